/*
 * Drives the net-tools channel through a started MainActivity using Robolectric's Wi-Fi,
 * connectivity and location shadows, and checks each method's reply: link info, scans, the
 * multicast lock, process binding, the location setting, settings screens, AES, RSA, and the
 * answers to unknown or failing calls. Networks are cleared before every test, so a test sees a
 * network only if it adds one through addWifiNetwork. Replies are read as text for simple values
 * and as the raw Map, List or byte array otherwise.
 */
package app.netmanager.wifi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.IpPrefix;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.RouteInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiSsid;
import android.os.Looper;
import android.os.SystemClock;

import app.netmanager.netmanager_alfa.MainActivity;
import app.netmanager.netmanager_alfa.Reply;

import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class NetToolsHandlerTest {
    MainActivity activity;
    WifiManager wifi;
    ConnectivityManager connectivity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes every network the shadow starts with, so only networks a test adds are visible
        // to the handler.
        shadowOf(connectivity).clearAllNetworks();
    }

    /**
     * Every call here goes to the net-tools channel of the started activity.
     */
    Reply call(String method, Object arguments) {
        return Reply.send(activity, "net-tools", method, arguments);
    }

    /** A Wi-Fi network with an IPv6 and an IPv4 default route, address and DNS server. */
    Network addWifiNetwork() throws Exception {
        Network network = ShadowNetwork.newInstance(7);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // With VALIDATED present and NOT_METERED absent, the wifiInfo test expects validated and
        // metered both to be true.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).addNetwork(network, null);
        shadowOf(connectivity).setNetworkCapabilities(network, capabilities);
        LinkProperties link = new LinkProperties();
        link.setInterfaceName("wlan0");
        link.addRoute(new RouteInfo(new IpPrefix("::/0"), InetAddress.getByName("fe80::1"), "wlan0"));
        link.addRoute(new RouteInfo(new IpPrefix("0.0.0.0/0"), InetAddress.getByName("192.168.1.1"), "wlan0"));
        link.addLinkAddress(new LinkAddress("fe80::23/64"));
        link.addLinkAddress(new LinkAddress("192.168.1.23/24"));
        link.addDnsServer(InetAddress.getByName("fe80::53"));
        link.addDnsServer(InetAddress.getByName("192.168.1.53"));
        shadowOf(connectivity).setLinkProperties(network, link);
        return network;
    }

    /**
     * Sets the connection info the handler reads: the given SSID and RSSI, plus a 300 Mbps link on
     * 5180 MHz.
     */
    void connect(String ssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // Only the BSSID is fixed; the wifiInfo test expects its key to be present with a null
        // value for this address.
        shadowOf(info).setBSSID("02:00:00:00:00:00");
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setLinkSpeed(300);
        shadowOf(info).setFrequency(5180);
        shadowOf(wifi).setConnectionInfo(info);
    }

    @Test
    public void wifiInfoReportsTheConnectedWifiLink() throws Exception {
        addWifiNetwork();
        // The SSID is given in double quotes and is expected back as Home without them.
        connect("\"Home\"", -50);
        Map info = (Map) call("wifiInfo", null).value;
        assertEquals("Home", info.get("ssid"));
        assertTrue(info.containsKey("bssid"));
        // containsKey plus a null value separates a reported-but-null BSSID from a key that is
        // missing.
        assertNull(info.get("bssid"));
        assertEquals(-50, info.get("rssi"));
        assertEquals(300, info.get("linkMbps"));
        assertEquals(5180, info.get("freqMhz"));
        assertEquals("192.168.1.1", info.get("gateway"));
        assertEquals("192.168.1.23", info.get("ip"));
        assertEquals(24, info.get("prefix"));
        assertEquals(List.of("192.168.1.53"), info.get("dns"));
        assertEquals(true, info.get("metered"));
        assertEquals(true, info.get("validated"));
        assertEquals(true, info.get("wifiEnabled"));
    }

    @Test
    public void wifiInfoLeavesOutTheLinkWhenNotConnected() {
        // No network is added and the RSSI is -127; the reply then leaves out the link keys and
        // reports transport none.
        connect("Home", -127);
        Map info = (Map) call("wifiInfo", null).value;
        assertFalse(info.containsKey("ssid"));
        assertFalse(info.containsKey("rssi"));
        assertEquals("none", info.get("transport"));
    }

    /**
     * timestamp is in microseconds since boot, the same clock as SystemClock.elapsedRealtime()
     * times 1000.
     */
    ScanResult scanResult(String ssid, int channelWidth, long timestampMicros) {
        ScanResult result = new ScanResult();
        result.setWifiSsid(WifiSsid.fromBytes(ssid.getBytes(StandardCharsets.UTF_8)));
        result.BSSID = "aa:bb:cc:dd:ee:ff";
        result.level = -60;
        result.frequency = 5180;
        result.channelWidth = channelWidth;
        result.timestamp = timestampMicros;
        return result;
    }

    @Test
    public void scanRepliesOnceWithTheBroadcastResults() {
        long nowMicros = SystemClock.elapsedRealtime() * 1000;
        // The first result is three seconds old, so ageSec is expected to be 3; the second is five
        // seconds in the future, and its ageSec is expected to be 0, not -5.
        shadowOf(wifi).setScanResults(Arrays.asList(
                scanResult("Home", ScanResult.CHANNEL_WIDTH_80MHZ_PLUS_MHZ, nowMicros - 3_000_000),
                scanResult("", ScanResult.CHANNEL_WIDTH_40MHZ, nowMicros + 5_000_000)));
        Reply reply = call("scan", null);
        // idle runs the main looper's pending work, after which exactly one reply carrying the set
        // results must have arrived.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, reply.count);
        Map response = (Map) reply.value;
        assertEquals(true, response.get("started"));
        List<Map> results = (List<Map>) response.get("results");
        assertEquals("Home", results.get(0).get("ssid"));
        // CHANNEL_WIDTH_80MHZ_PLUS_MHZ is expected as 160 and CHANNEL_WIDTH_40MHZ as 40, both in
        // MHz.
        assertEquals(160, results.get(0).get("widthMhz"));
        assertEquals(3L, results.get(0).get("ageSec"));
        // The empty SSID comes back as null, not as an empty string.
        assertNull(results.get(1).get("ssid"));
        assertEquals(40, results.get(1).get("widthMhz"));
        assertEquals(0L, results.get(1).get("ageSec"));
        // Running past the 6 s fallback must not add a second reply once the scan has answered.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, reply.count);
    }

    @Test
    public void scanFallsBackAfterSixSecondsOrRepliesAtOnceWhenItCannotStart() {
        Reply reply = call("scan", null);
        // With no results delivered, nothing is answered at 5999 ms; the next 2 s pass the 6 s
        // mark, and the fallback reply arrives still saying started is true.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5999));
        assertEquals(0, reply.count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, reply.count);
        assertEquals(true, ((Map) reply.value).get("started"));

        // When startScan reports failure, the reply comes at once with empty results, started
        // false and locationOn true, and no fallback reply follows.
        shadowOf(wifi).setStartScanSucceeds(false);
        Reply failed = call("scan", null);
        // This text comparison also depends on the reply map's key order.
        assertEquals("success: {results=[], started=false, locationOn=true}", failed.text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(1, failed.count);
    }

    @Test
    public void multicastAcquiresOneLockAndReleasesIt() {
        // Reads the registered handler so the test can reach its multicastLock field directly.
        NetToolsHandler handler = (NetToolsHandler) activity.getFlutterEngine().getDartExecutor().handlers.get("net-tools");
        assertEquals("success: true", call("multicast", true).text);
        WifiManager.MulticastLock lock = handler.multicastLock;
        assertTrue(lock.isHeld());
        // A second true reuses the held lock instead of creating another one.
        call("multicast", true);
        assertSame(lock, handler.multicastLock);
        // Any argument other than true, even the string yes, releases the lock, and the reply is
        // still true.
        assertEquals("success: true", call("multicast", "yes").text);
        assertFalse(lock.isHeld());
    }

    @Test
    public void bindWifiBindsOnlyToAWifiNetworkAndUnbinds() throws Exception {
        // With no Wi-Fi network present, binding fails and answers false.
        assertEquals("success: false", call("bindWifi", true).text);
        Network network = addWifiNetwork();
        assertEquals("success: true", call("bindWifi", true).text);
        // The process must be bound to exactly the Network the test added.
        assertEquals(network, connectivity.getBoundNetworkForProcess());
        assertEquals("success: true", call("bindWifi", false).text);
        // false unbinds, which leaves no network bound for the process.
        assertNull(connectivity.getBoundNetworkForProcess());
    }

    @Test
    public void locationOnFollowsTheLocationSetting() {
        LocationManager location = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setLocationEnabled(false);
        // The reply follows the location setting each time it is asked, not a value kept from an
        // earlier call.
        assertEquals("success: false", call("locationOn", null).text);
        shadowOf(location).setLocationEnabled(true);
        assertEquals("success: true", call("locationOn", null).text);
    }

    @Test
    public void settingsScreensStartOrAnswerFalse() {
        assertEquals("success: true", call("openWifiSettings", null).text);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.WIFI_SETTINGS", started.getAction());
        // The intent carries FLAG_ACTIVITY_NEW_TASK and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags());
        assertEquals("success: true", call("openLocationSettings", null).text);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());

        // checkActivities(true) makes Robolectric throw when no activity resolves an intent, and
        // both settings calls then answer false instead of an error.
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals("success: false", call("openWifiSettings", null).text);
        assertEquals("success: false", call("openLocationSettings", null).text);
    }

    @Test
    public void aesRoundTripsAndRejectsABadKey() {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        byte[] data = "hello".getBytes(StandardCharsets.UTF_8);
        // encrypt true selects encryption; a map without that key decrypts, as the next call
        // shows.
        byte[] encrypted = (byte[]) call("aes", Map.of("encrypt", true, "key", key, "iv", iv, "data", data)).value;
        // Five bytes of plaintext come out as one 16-byte block.
        assertEquals(16, encrypted.length);
        assertArrayEquals(data, (byte[]) call("aes", Map.of("key", key, "iv", iv, "data", encrypted)).value);
        // A 5-byte key is not a valid AES key length, so the call fails and answers with the error
        // code net_tools.
        assertTrue(call("aes", Map.of("encrypt", true, "key", new byte[5], "iv", iv, "data", data))
                .text.startsWith("error: net_tools "));
    }

    @Test
    public void rsaEncryptIsReadByThePrivateKey() throws Exception {
        KeyPair pair = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        RSAPublicKey publicKey = (RSAPublicKey) pair.getPublic();
        byte[] data = "secret".getBytes(StandardCharsets.UTF_8);
        // The modulus and exponent travel as hexadecimal strings made by BigInteger.toString(16).
        byte[] encrypted = (byte[]) call("rsaEncrypt", Map.of("n", publicKey.getModulus().toString(16),
                "e", publicKey.getPublicExponent().toString(16), "data", data)).value;
        // Decrypting with the private key under PKCS1Padding shows that the handler encrypts to
        // the given public key with PKCS #1 v1.5 padding.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertArrayEquals(data, cipher.doFinal(encrypted));
    }

    @Test
    public void unknownMethodsAndThrowingCallsAreAnswered() {
        assertEquals("notImplemented", call("ping", null).text);
        // A null method name is also answered notImplemented instead of failing.
        assertEquals("notImplemented", call(null, null).text);
        // With n and data missing, the call throws inside the handler; the reply is an error coded
        // net_tools that carries the exception's message, which is null here.
        assertEquals("error: net_tools null", call("rsaEncrypt", Map.of("e", "10001")).text);
    }
}
