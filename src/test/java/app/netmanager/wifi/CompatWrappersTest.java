/*
 * Runs the compat wrappers on real platform builders under Robolectric, then reads the values back
 * from what those builders build, so each test shows a wrapper passing its value through to the
 * platform call. The tests cover window insets, audio attributes, media metrics events, content
 * info, the image reader, package query flags and back-callback registration. The back-callback
 * test swaps in a dispatcher that only records priorities, so it checks what gets registered and
 * in what order.
 */
package app.netmanager.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ClipData;
import android.graphics.Insets;
import android.media.AudioAttributes;
import android.media.ImageReader;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.ContentInfo;
import android.view.WindowInsets;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.ArrayList;
import java.util.List;

import navigation.BackInvokeCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompatWrappersTest {
    @Test
    public void insetsAndAudioBuildersTakeTheValues() {
        WindowInsets.Builder builder = InsetsBuilderCompat.newInsetsBuilder();
        InsetsBuilderCompat.setSystemWindowInsets(builder, Insets.of(1, 2, 3, 4));
        InsetsBuilderCompat.setStableInsets(builder, Insets.of(5, 6, 7, 8));
        // newInsetsBuilderFrom starts from an existing WindowInsets, so the rebuilt insets keep
        // the system window and stable values set on the first builder.
        WindowInsets insets = InsetsBuilderCompat.newInsetsBuilderFrom(builder.build()).build();
        assertEquals(Insets.of(1, 2, 3, 4), insets.getSystemWindowInsets());
        assertEquals(Insets.of(5, 6, 7, 8), insets.getStableInsets());
        AudioAttributes.Builder audio = new AudioAttributes.Builder();
        // setCapturePolicy takes no policy argument, and the assertion pins the one it applies to
        // ALLOW_CAPTURE_BY_ALL.
        InsetsBuilderCompat.setCapturePolicy(audio);
        assertEquals(AudioAttributes.ALLOW_CAPTURE_BY_ALL, audio.build().getAllowedCapturePolicy());
    }

    @Test
    public void mediaBuildersTakeTheValues() {
        // The video track type comes from the plain constructor, while codec name, width and
        // reason come through the wrappers and must survive build.
        TrackChangeEvent.Builder track = new TrackChangeEvent.Builder(TrackChangeEvent.TRACK_TYPE_VIDEO);
        MediaBuilderCompat.setCodecName(track, "avc");
        MediaBuilderCompat.setWidth(track, 640);
        MediaBuilderCompat.setTrackChangeReason(track, TrackChangeEvent.TRACK_CHANGE_REASON_MANUAL);
        TrackChangeEvent event = track.build();
        assertEquals("avc", event.getCodecName());
        assertEquals(640, event.getWidth());
        assertEquals(TrackChangeEvent.TRACK_CHANGE_REASON_MANUAL, event.getTrackChangeReason());
        // The wrapper takes the clip and the source in that order, and the built ContentInfo must
        // report the same source, flags and link URI.
        ContentInfo.Builder content = MediaBuilderCompat.newContentInfoBuilder(
                ClipData.newPlainText("label", "text"), ContentInfo.SOURCE_CLIPBOARD);
        MediaBuilderCompat.setFlags(content, ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT);
        MediaBuilderCompat.setLinkUri(content, Uri.parse("content://x/1"));
        ContentInfo info = content.build();
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, info.getSource());
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, info.getFlags());
        assertEquals(Uri.parse("content://x/1"), info.getLinkUri());
    }

    @Test
    public void platformWrappersTakeTheValues() {
        // The reader builder gets 64 as the width and 32 as the height.
        ImageReader.Builder builder = PlatformApiCompat.newImageReaderBuilder(64, 32);
        PlatformApiCompat.setImageFormatPrivate(builder);
        PlatformApiCompat.setUsageGpuSampledImage(builder);
        // setMaxImages takes no count; the assertion below fixes the count it applies at 7.
        PlatformApiCompat.setMaxImages(builder);
        ImageReader reader = builder.build();
        // These numbers are the raw values the format, usage and flag wrappers hand to the
        // platform, so changing a wrapper's constant shows up here.
        assertEquals(34, reader.getImageFormat());
        assertEquals(256L, reader.getUsage());
        assertEquals(7, reader.getMaxImages());
        assertEquals(4096L, PlatformApiCompat.packageInfoFlags().getValue());
        assertEquals(0L, PlatformApiCompat.resolveInfoFlags().getValue());
        // toBackCallback only casts, so an argument that is not a callback fails with
        // ClassCastException.
        assertThrows(ClassCastException.class, () -> PlatformApiCompat.toBackCallback("not a callback"));

        List<Integer> priorities = new ArrayList<>();
        // Records only the priority of each registration, in call order, and ignores
        // unregistration.
        OnBackInvokedDispatcher dispatcher = new OnBackInvokedDispatcher() {
            @Override
            public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
                priorities.add(priority);
            }

            @Override
            public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
            }
        };
        BackInvokeCallback callback = () -> { };
        PlatformApiCompat.registerDefaultBackCallback(dispatcher, PlatformApiCompat.toBackCallback(callback));
        // The default registration must arrive as PRIORITY_DEFAULT and the priority one as
        // PRIORITY_OVERLAY, in that order; the same BackInvokeCallback serves both because it is
        // an OnBackInvokedCallback.
        PlatformApiCompat.registerPriorityBackCallback(dispatcher, callback);
        assertEquals(List.of(OnBackInvokedDispatcher.PRIORITY_DEFAULT, OnBackInvokedDispatcher.PRIORITY_OVERLAY), priorities);
    }
}
