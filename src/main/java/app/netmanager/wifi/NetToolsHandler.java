/*
 * Bridges a Flutter method channel to Android Wi-Fi, connectivity and location services and to
 * javax.crypto, answering each request through a MethodChannel.Result. onMethodCall dispatches by
 * method name, either to inline branches or to collectNetworkInfo, startWifiScan and
 * isLocationEnabled, and turns any thrown error into a "net_tools" error reply. Two pieces of
 * state last across calls: the lazily created multicast lock and the flag recording whether this
 * handler bound the process to a network. A scan registers a broadcast receiver and posts a
 * delayed task, both handed the same ScanSession and ReceiverHolder that finishScan uses.
 * finishScan marks the session finished, so it replies at most once per scan.
 */
package app.netmanager.wifi;

import app.util.VibrationEffects;

import text.Strings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;

import app.netmanager.netmanager_alfa.MainActivity;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import collections.CollectionSizes;
import collections.EmptyItems;
import collections.Maps;

import refs.ReceiverHolder;
import refs.ScanSession;

import tuples.KeyValue;

/**
 * Each public entry point ends in exactly one success, notImplemented or error call on the Result
 * it was given; a Flutter Result must not be answered twice.
 */
public final class NetToolsHandler implements MethodChannel.MethodCallHandler {
    public final MainActivity activity;
    /**
     * Bound to the main looper, so the delayed scan task posted by startWifiScan runs on the main
     * thread.
     */
    public final Handler handler;

    /**
     * Created on the first "multicast" enable request and then reused, so later enable and disable
     * calls act on the same lock.
     */
    public WifiManager.MulticastLock multicastLock = null;
    /**
     * Set only by a successful bind in the "bindWifi" branch, and cleared on unbind; an unbind
     * request clears the process binding only when this flag says this handler made it.
     */
    public boolean boundToNetwork = false;

    public NetToolsHandler(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Everything below runs inside one try, so a missing argument, a bad key or a cipher
        // failure becomes result.error with the exception message instead of escaping to the
        // channel.
        try {
            String str = call.method;
            if (str == null) {
                result.notImplemented();
                return;
            }
            // The switch on hashCode only narrows the candidates; each case still compares the
            // full string, so a name that shares a hash falls through to notImplemented.
            switch (str.hashCode()) {
                case -1340934813:
                    if (str.equals("wifiInfo")) {
                        result.success(collectNetworkInfo());
                        return;
                    }
                    break;
                case -1206514696:
                    if (str.equals("multicast")) {
                        // Anything other than an exact Boolean.TRUE argument, including null or a
                        // string "true", counts as a release request.
                        boolean enable = Objects.equals(call.arguments, Boolean.TRUE);
                        if (enable) {
                            WifiManager.MulticastLock multicastLock = this.multicastLock;
                            if (multicastLock == null) {
                                WifiManager wifiManager = getWifiManager();
                                WifiManager.MulticastLock newLock;
                                if (wifiManager != null) {
                                    newLock = wifiManager.createMulticastLock("net-tools");
                                } else {
                                    newLock = null;
                                }
                                if (newLock != null) {
                                    // Without reference counting, acquiring twice and then
                                    // releasing once frees the lock; the isHeld check below also
                                    // keeps a second enable from acquiring again.
                                    newLock.setReferenceCounted(false);
                                    multicastLock = newLock;
                                    this.multicastLock = multicastLock;
                                } else {
                                    multicastLock = null;
                                }
                                // Reached only when no WifiManager or lock could be obtained; the
                                // reply is false and the field stays null, so the next enable
                                // request tries again.
                                if (multicastLock == null) {
                                    result.success(false);
                                    return;
                                }
                            }
                            if (!multicastLock.isHeld()) {
                                multicastLock.acquire();
                            }
                        } else {
                            WifiManager.MulticastLock heldLock = this.multicastLock;
                            if (heldLock != null && heldLock.isHeld()) {
                                heldLock.release();
                            }
                        }
                        // A disable request replies true even when no lock exists or it was never
                        // held.
                        result.success(true);
                        return;
                    }
                    break;
                case -1020262395:
                    if (str.equals("rsaEncrypt")) {
                        // n and e are hexadecimal strings; BigInteger with radix 16 treats them as
                        // unsigned, so e = "10001" parses to 65537, and a non-hex character throws
                        // NumberFormatException into the outer catch.
                        String modulusHex = Objects.requireNonNull(call.argument("n"));
                        String exponentHex = Objects.requireNonNull(call.argument("e"));
                        byte[] data = Objects.requireNonNull(call.argument("data"));
                        RSAPublicKeySpec publicKeySpec = new RSAPublicKeySpec(new BigInteger(modulusHex, 16), new BigInteger(exponentHex, 16));
                        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(publicKeySpec);
                        // PKCS#1 v1.5 padding limits the input to the modulus length in bytes
                        // minus 11, so a 2048-bit modulus accepts at most 245 bytes of data;
                        // longer input throws from doFinal.
                        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                        byte[] encrypted = cipher.doFinal(data);
                        result.success(encrypted);
                        return;
                    }
                    break;
                case -821636766:
                    if (str.equals("openLocationSettings")) {
                        boolean opened = false;
                        try {
                            // The new-task flag lets the settings screen open from any context;
                            // any failure to start it is swallowed and reported as false instead
                            // of an error.
                            this.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            opened = true;
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.valueOf(opened));
                        return;
                    }
                    break;
                case -454474302:
                    if (str.equals("openWifiSettings")) {
                        boolean opened = false;
                        try {
                            this.activity.startActivity(new Intent("android.settings.WIFI_SETTINGS").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            opened = true;
                        } catch (Throwable ignored) {
                        }
                        result.success(Boolean.valueOf(opened));
                        return;
                    }
                    break;
                case 96463:
                    if (str.equals("aes")) {
                        // The mode defaults to decryption: only an "encrypt" argument equal to
                        // Boolean.TRUE selects ENCRYPT_MODE.
                        boolean encrypt = Objects.equals(call.argument("encrypt"), Boolean.TRUE);
                        byte[] key = Objects.requireNonNull(call.argument("key"));
                        byte[] iv = Objects.requireNonNull(call.argument("iv"));
                        byte[] data = Objects.requireNonNull(call.argument("data"));
                        // The AES key must be 16, 24 or 32 bytes and the IV 16 bytes, otherwise
                        // init throws; a wrong key or corrupted ciphertext usually fails at
                        // doFinal during padding removal, and both reach the outer catch.
                        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(!encrypt ? Cipher.DECRYPT_MODE : Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
                        byte[] output = cipher.doFinal(data);
                        result.success(output);
                        return;
                    }
                    break;
                case 3524221:
                    if (str.equals("scan")) {
                        // The reply is not sent here; startWifiScan answers later from finishScan
                        // or immediately when no WifiManager is available.
                        startWifiScan(result);
                        return;
                    }
                    break;
                case 939581682:
                    if (str.equals("bindWifi")) {
                        boolean bind = Objects.equals(call.arguments, Boolean.TRUE);
                        Object systemService = this.activity.getSystemService("connectivity");
                        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
                        boolean success = false;
                        if (connectivityManager != null) {
                            if (!bind) {
                                if (this.boundToNetwork) {
                                    // Passing null clears any process-wide binding, so it is
                                    // skipped when this handler did not bind, leaving another
                                    // component's binding in place.
                                    connectivityManager.bindProcessToNetwork(null);
                                }
                                this.boundToNetwork = false;
                                success = true;
                            } else {
                                // findWifiNetwork may fall back to the active network, which can
                                // be cellular, so the transport is checked again before binding.
                                Network wifiNetwork = findWifiNetwork(connectivityManager);
                                if (wifiNetwork != null) {
                                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(wifiNetwork);
                                    if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                                        success = connectivityManager.bindProcessToNetwork(wifiNetwork);
                                        // Records the result of bindProcessToNetwork, so a failed
                                        // bind leaves the flag false and a later unbind does not
                                        // clear anything.
                                        this.boundToNetwork = success;
                                    }
                                }
                            }
                        }
                        result.success(Boolean.valueOf(success));
                        return;
                    }
                    break;
                case 1541836916:
                    if (str.equals("locationOn")) {
                        result.success(Boolean.valueOf(isLocationEnabled()));
                        return;
                    }
                    break;
            }
            result.notImplemented();
        } catch (Throwable e) {
            result.error("net_tools", e.getMessage(), null);
        }
    }

    /**
     * Read through the application context rather than the activity context; returns null when the
     * service is missing or of another type.
     */
    public final WifiManager getWifiManager() {
        Object systemService = this.activity.getApplicationContext().getSystemService("wifi");
        if (systemService instanceof WifiManager) {
            return (WifiManager) systemService;
        }
        return null;
    }

    public final boolean isLocationEnabled() {
        Object systemService = this.activity.getSystemService("location");
        LocationManager locationManager = systemService instanceof LocationManager ? (LocationManager) systemService : null;
        if (locationManager == null) {
            return false;
        }
        // On API 28 and later the platform query is used; older versions read the secure
        // location_mode setting, where a missing value defaults to 0 and counts as off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        }
        return Settings.Secure.getInt(this.activity.getContentResolver(), "location_mode", 0) != 0;
    }

    public final void startWifiScan(MethodChannel.Result result) {
        WifiManager wifiManager = getWifiManager();
        // With no WifiManager the reply is sent at once with an empty result list and started =
        // false, matching the shape finishScan produces.
        if (wifiManager == null) {
            KeyValue[] entries = new KeyValue[3];
            entries[0] = new KeyValue("results", EmptyItems.INSTANCE);
            entries[1] = new KeyValue("started", Boolean.FALSE);
            entries[2] = new KeyValue("locationOn", Boolean.valueOf(isLocationEnabled()));
            LinkedHashMap response = new LinkedHashMap(Maps.capacity(3));
            Maps.putAll(response, entries);
            result.success(response);
            return;
        }
        Context appCtx = this.activity.getApplicationContext();
        ScanSession scanSession = new ScanSession();
        // The holder is filled in after the receiver is built, so finishScan can unregister the
        // same receiver instance it receives through the holder.
        ReceiverHolder slot = new ReceiverHolder();
        WifiScanReceiver listener = new WifiScanReceiver(this, scanSession, slot, wifiManager, result, appCtx);
        slot.value = listener;
        IntentFilter filter = new IntentFilter("android.net.wifi.SCAN_RESULTS");
        // On API 33 and later the receiver is registered through VibrationEffects.registerReceiver
        // instead of registering directly on the context.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            VibrationEffects.registerReceiver(appCtx, listener, filter);
        } else {
            appCtx.registerReceiver(listener, filter);
        }
        boolean started = false;
        try {
            // startScan may return false when the system throttles or refuses the scan; both that
            // and a thrown exception leave started false.
            started = wifiManager.startScan();
        } catch (Throwable ignored) {
        }
        if (!started) {
            // A refused scan still unregisters the receiver and reads whatever scan results the
            // system already holds, reporting started = false.
            finishScan(scanSession, slot, this, wifiManager, result, appCtx, false);
            return;
        }
        // Fallback in case the scan-results broadcast never arrives
        WifiScanTask wifiScanTask = new WifiScanTask(scanSession, slot, this, wifiManager, result, appCtx, 0);
        // The delay is 6000 ms from the moment the scan starts.
        this.handler.postDelayed(wifiScanTask, 6000L);
    }

    /**
     * Keys are added only when their source is available, so a caller can see a key missing, which
     * differs from a key present with a null value.
     */
    public final HashMap collectNetworkInfo() {
        WifiManager wifiManager = getWifiManager();
        HashMap info = new HashMap();
        Object systemService = this.activity.getSystemService("connectivity");
        ConnectivityManager connectivityManager = systemService instanceof ConnectivityManager ? (ConnectivityManager) systemService : null;
        String transport = "none";
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities activeCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (activeCapabilities != null) {
                    // Wi-Fi is checked first, so a network that reports several transports is
                    // labelled by the first match in the order wifi, ethernet, cellular; "none"
                    // means there is no active network or it has no capabilities.
                    transport = activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                            : activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ethernet"
                            : activeCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "other";
                }
            }
        }
        info.put("transport", transport);
        info.put("wifiEnabled", Boolean.valueOf(wifiManager != null && wifiManager.isWifiEnabled()));
        info.put("locationOn", Boolean.valueOf(isLocationEnabled()));
        if (wifiManager != null) {
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // Connection details are read only when the frequency is positive and the RSSI is
            // above -127; otherwise the connection fields are left out entirely.
            if (connectionInfo != null && connectionInfo.getFrequency() > 0 && connectionInfo.getRssi() > -127) {
                String ssid = connectionInfo.getSSID();
                if (ssid != null) {
                    // The SSID is passed through Strings.trim with the double-quote character
                    // before the empty and "<unknown ssid>" checks, and any of these cases is
                    // stored as null.
                    ssid = Strings.trim(ssid, '\"');
                }
                boolean hiddenSsid = ssid == null || ssid.length() == 0 || ssid.equals("<unknown ssid>");
                info.put("ssid", hiddenSsid ? null : ssid);
                String bssid = connectionInfo.getBSSID();
                // A null BSSID, or one equal to that fixed address string, is stored as null
                // instead of the raw value.
                info.put("bssid", bssid == null || bssid.equals("02:00:00:00:00:00") ? null : bssid);
                info.put("rssi", Integer.valueOf(connectionInfo.getRssi()));
                info.put("linkMbps", Integer.valueOf(connectionInfo.getLinkSpeed()));
                info.put("freqMhz", Integer.valueOf(connectionInfo.getFrequency()));
                // Tx and Rx speeds need API 29 and the Wi-Fi standard needs API 30; on older
                // devices those keys are absent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    info.put("txMbps", Integer.valueOf(connectionInfo.getTxLinkSpeedMbps()));
                    info.put("rxMbps", Integer.valueOf(connectionInfo.getRxLinkSpeedMbps()));
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    info.put("standard", Integer.valueOf(connectionInfo.getWifiStandard()));
                }
            }
            Object wifiSystemService = this.activity.getSystemService("connectivity");
            ConnectivityManager wifiConnectivity = wifiSystemService instanceof ConnectivityManager ? (ConnectivityManager) wifiSystemService : null;
            Network wifiNetwork = wifiConnectivity != null ? findWifiNetwork(wifiConnectivity) : null;
            // Link details come from the network found by findWifiNetwork, which may be the active
            // non-Wi-Fi network when no Wi-Fi network exists, so gateway, ip and dns can describe
            // that network.
            LinkProperties linkProperties = wifiNetwork != null ? wifiConnectivity.getLinkProperties(wifiNetwork) : null;
            if (linkProperties != null) {
                RouteInfo defaultRoute = null;
                for (RouteInfo route : linkProperties.getRoutes()) {
                    // Only the first default route with an IPv4 gateway counts; IPv6 default
                    // routes are skipped, and with none found "gateway" is null.
                    if (route.isDefaultRoute() && (route.getGateway() instanceof Inet4Address)) {
                        defaultRoute = route;
                        break;
                    }
                }
                InetAddress gateway = defaultRoute != null ? defaultRoute.getGateway() : null;
                info.put("gateway", gateway != null ? gateway.getHostAddress() : null);
                LinkAddress ipv4Address = null;
                for (LinkAddress linkAddress : linkProperties.getLinkAddresses()) {
                    if (linkAddress.getAddress() instanceof Inet4Address) {
                        ipv4Address = linkAddress;
                        break;
                    }
                }
                InetAddress address = ipv4Address != null ? ipv4Address.getAddress() : null;
                info.put("ip", address != null ? address.getHostAddress() : null);
                info.put("prefix", ipv4Address != null ? Integer.valueOf(ipv4Address.getPrefixLength()) : null);
                ArrayList ipv4DnsServers = new ArrayList();
                // DNS servers are filtered to IPv4 first and then converted to text, so "dns" is
                // an empty list when only IPv6 servers are configured.
                for (Object dnsServer : linkProperties.getDnsServers()) {
                    if (dnsServer instanceof Inet4Address) {
                        ipv4DnsServers.add(dnsServer);
                    }
                }
                ArrayList dnsAddresses = new ArrayList();
                for (Object dnsServer : ipv4DnsServers) {
                    String hostAddress = ((Inet4Address) dnsServer).getHostAddress();
                    if (hostAddress != null) {
                        dnsAddresses.add(hostAddress);
                    }
                }
                info.put("dns", dnsAddresses);
            }
            NetworkCapabilities wifiCapabilities = null;
            if (wifiNetwork != null) {
                wifiCapabilities = wifiConnectivity.getNetworkCapabilities(wifiNetwork);
            }
            // metered is the inverse of NOT_METERED; these two keys are set only when the chosen
            // network really has Wi-Fi transport.
            if (wifiCapabilities != null && wifiCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                info.put("metered", Boolean.valueOf(!wifiCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)));
                info.put("validated", Boolean.valueOf(wifiCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)));
            }
        }
        return info;
    }

    /**
     * Can be reached more than once for the same scan; only the first call runs past the finished
     * check, so the Result is answered at most once.
     */
    public static final void finishScan(ScanSession scanSession, ReceiverHolder receiverHolder, NetToolsHandler tools, WifiManager wifiManager, MethodChannel.Result result, Context context, boolean started) {
        if (scanSession.finished) {
            return;
        }
        scanSession.finished = true;
        BroadcastReceiver receiver = (BroadcastReceiver) receiverHolder.value;
        if (receiver != null) {
            try {
                // Unregistering a receiver that is no longer registered throws
                // IllegalArgumentException; any such error is ignored so the reply is still sent.
                context.unregisterReceiver(receiver);
            } catch (Throwable ignored) {
            }
        }
        Object scanResults;
        try {
            // Reading results without location permission throws SecurityException, which is
            // turned into an empty list while started and locationOn are still reported.
            scanResults = scanResultsToMaps(wifiManager.getScanResults());
        } catch (SecurityException e) {
            scanResults = EmptyItems.INSTANCE;
        }
        KeyValue[] entries = new KeyValue[3];
        entries[0] = new KeyValue("results", scanResults);
        entries[1] = new KeyValue("started", Boolean.valueOf(started));
        entries[2] = new KeyValue("locationOn", Boolean.valueOf(tools.isLocationEnabled()));
        // A LinkedHashMap keeps the keys in the order results, started, locationOn.
        LinkedHashMap response = new LinkedHashMap(Maps.capacity(3));
        Maps.putAll(response, entries);
        result.success(response);
    }

    // Prefers any network with Wi-Fi transport, else the active network
    public static Network findWifiNetwork(ConnectivityManager cm) {
        // A linear search stops at the first network whose capabilities include Wi-Fi transport;
        // networks whose capabilities come back null are skipped.
        Network wifiNetwork = null;
        Network[] allNetworks = cm.getAllNetworks();
        int length = allNetworks.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                break;
            }
            Network candidate = allNetworks[index];
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(candidate);
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                wifiNetwork = candidate;
                break;
            }
            index++;
        }
        if (wifiNetwork == null) {
            // May return null when there is no active network, and callers check for that.
            return cm.getActiveNetwork();
        }
        return wifiNetwork;
    }

    public static ArrayList scanResultsToMaps(List list) {
        // ScanResult.timestamp is in microseconds since boot
        long nowMicros = SystemClock.elapsedRealtime() * 1000;
        if (list == null) {
            // A null list gives an empty result instead of a NullPointerException in the loop.
            list = EmptyItems.INSTANCE;
        }
        ArrayList maps = new ArrayList(CollectionSizes.sizeOrDefault(list));
        for (ScanResult scanResult : (List<ScanResult>) list) {
            HashMap map = new HashMap();
            String str;
            // On API 33 and later the SSID comes from getWifiSsid and is trimmed of quotes; older
            // versions use the raw SSID field without trimming.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                WifiSsid wifiSsid = scanResult.getWifiSsid();
                if (wifiSsid != null) {
                    String rawSsid = wifiSsid.toString();
                    if (rawSsid != null) {
                        str = Strings.trim(rawSsid, '\"');
                    } else {
                        str = null;
                    }
                } else {
                    str = null;
                }
            } else {
                str = scanResult.SSID;
            }
            String ssid = null;
            if (str != null && str.length() != 0 && !str.equals("<unknown ssid>")) {
                ssid = str;
            }
            map.put("ssid", ssid);
            map.put("bssid", scanResult.BSSID);
            map.put("level", Integer.valueOf(scanResult.level));
            map.put("freqMhz", Integer.valueOf(scanResult.frequency));
            // Integer division truncates toward zero: now = 120,000,000 µs and timestamp =
            // 115,500,000 µs give 4 seconds, and a timestamp later than now gives a negative age
            // that max clamps to 0.
            long ageSec = (nowMicros - scanResult.timestamp) / 1000000L;
            map.put("ageSec", Long.valueOf(Math.max(0L, ageSec)));
            String capabilities = scanResult.capabilities;
            map.put("caps", capabilities != null ? capabilities : "");
            int widthMhz;
            // 80+80 MHz is reported as 160, the same total width as a contiguous 160 MHz channel;
            // 20 MHz and any unlisted value map to 20.
            switch (scanResult.channelWidth) {
                case ScanResult.CHANNEL_WIDTH_40MHZ:
                    widthMhz = 40;
                    break;
                case ScanResult.CHANNEL_WIDTH_80MHZ:
                    widthMhz = 80;
                    break;
                case ScanResult.CHANNEL_WIDTH_160MHZ:
                case ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ:
                    widthMhz = 160;
                    break;
                default:
                    widthMhz = 20;
                    break;
            }
            map.put("widthMhz", Integer.valueOf(widthMhz));
            // centerFreq0 is copied unchanged, so it may be 0 when the scan result does not report
            // a center frequency.
            map.put("center0Mhz", Integer.valueOf(scanResult.centerFreq0));
            maps.add(map);
        }
        return maps;
    }
}
