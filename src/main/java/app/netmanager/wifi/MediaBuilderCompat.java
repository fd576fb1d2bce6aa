/*
 * Static pass-through setters for two platform builders. TrackChangeEvent.Builder takes
 * media-metrics track details: MIME types, codec, width, height, bitrate and change reason.
 * ContentInfo.Builder wraps a ClipData with its source, flags, link URI and extras. Each setter
 * mutates the builder it receives and returns nothing, so the caller creates the builder, applies
 * the setters it needs and builds it itself.
 */
package app.netmanager.wifi;

import android.content.ClipData;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class MediaBuilderCompat {
    public static void setSampleMimeType(TrackChangeEvent.Builder builderInstance, String sampleMimeType) {
        builderInstance.setSampleMimeType(sampleMimeType);
    }

    public static void setWidth(TrackChangeEvent.Builder builderInstance, int width) {
        builderInstance.setWidth(width);
    }

    public static void setCodecName(TrackChangeEvent.Builder builderInstance, String codecName) {
        builderInstance.setCodecName(codecName);
    }

    public static void setHeight(TrackChangeEvent.Builder builderInstance, int height) {
        builderInstance.setHeight(height);
    }

    public static ContentInfo.Builder newContentInfoBuilder(ClipData clip, int source) {
        // source is one of ContentInfo's SOURCE_ constants and records where the clip came from,
        // such as the clipboard or drag and drop.
        return new ContentInfo.Builder(clip, source);
    }

    public static void setTrackChangeReason(TrackChangeEvent.Builder builderInstance, int trackChangeReason) {
        // The value is passed unchecked; TrackChangeEvent defines the accepted reason constants.
        builderInstance.setTrackChangeReason(trackChangeReason);
    }

    public static void setContainerMimeType(TrackChangeEvent.Builder builderInstance, String containerMimeType) {
        builderInstance.setContainerMimeType(containerMimeType);
    }

    public static void setFlags(ContentInfo.Builder builderInstance, int flags) {
        builderInstance.setFlags(flags);
    }

    public static void setLinkUri(ContentInfo.Builder builderInstance, Uri linkUri) {
        builderInstance.setLinkUri(linkUri);
    }

    public static void setExtras(ContentInfo.Builder builderInstance, Bundle extras) {
        builderInstance.setExtras(extras);
    }

    public static void setBitrate(TrackChangeEvent.Builder builderInstance, int bitrate) {
        builderInstance.setBitrate(bitrate);
    }
}
