/*
 * Static wrappers over newer platform APIs. They cover an ImageReader.Builder set up for
 * private-format, GPU-sampled images capped at seven, back-callback registration at default or
 * overlay priority, package-manager flag objects, and a typed notification extra read. They also
 * disable auto-handwriting and wait on a fence. The ImageReader setters act on a builder from
 * newImageReaderBuilder, which the caller then builds; the other methods share nothing.
 */
package app.netmanager.wifi;

import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.HardwareBuffer;
import android.hardware.SyncFence;
import android.media.ImageReader;
import android.view.View;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import navigation.BackInvokeCallback;

public abstract class PlatformApiCompat {
    public static void setImageFormatPrivate(ImageReader.Builder builderInstance) {
        // PRIVATE leaves the buffer layout to the producer, which fits GPU sampling but not CPU
        // reads of the pixels.
        builderInstance.setImageFormat(ImageFormat.PRIVATE);
    }

    public static void registerDefaultBackCallback(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) {
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, callback);
    }

    public static void setUsageGpuSampledImage(ImageReader.Builder builderInstance) {
        builderInstance.setUsage(HardwareBuffer.USAGE_GPU_SAMPLED_IMAGE);
    }

    public static PackageManager.PackageInfoFlags packageInfoFlags() {
        // Package info requested with these flags includes the package's permission data.
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS);
    }

    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        // Zero adds no extra resolve flags.
        return PackageManager.ResolveInfoFlags.of(0L);
    }

    public static ImageReader.Builder newImageReaderBuilder(int w, int h) {
        return new ImageReader.Builder(w, h);
    }

    public static OnBackInvokedCallback toBackCallback(Object callback) {
        // Throws ClassCastException if the object is not an OnBackInvokedCallback.
        return (OnBackInvokedCallback) callback;
    }

    public static Object notificationExtra(Intent intent) {
        // The typed getParcelableExtra returns null when the extra is absent or is not a
        // Notification.
        return intent.getParcelableExtra("notification", Notification.class);
    }

    public static void noOp() {
        // intentionally empty
    }

    public static void awaitFence(SyncFence fence) {
        // Blocks the calling thread with no timeout until the fence signals.
        fence.awaitForever();
    }

    public static void setMaxImages(ImageReader.Builder builderInstance) {
        // At most seven images can be held at once; acquiring another before closing one fails.
        builderInstance.setMaxImages(7);
    }

    public static void disableAutoHandwriting(View view) {
        view.setAutoHandwritingEnabled(false);
    }

    public static void registerPriorityBackCallback(OnBackInvokedDispatcher dispatcher, BackInvokeCallback callback) {
        // This callback is offered the back event before default-priority ones.
        dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
