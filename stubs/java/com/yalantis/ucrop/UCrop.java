// Stand-in for uCrop's UCrop builder (com.yalantis.ucrop; the served 2.2.0-native needs support
// libraries and native code, other versions are not served). start() opens the stand-in
// UCropActivity, which writes the source image cropped to the asked ratio to the destination and
// answers with it; getOutput() reads that answer.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;

    static final String EXTRA_INPUT_URI = "ucrop.InputUri";
    static final String EXTRA_OUTPUT_URI = "ucrop.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "ucrop.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "ucrop.AspectRatioY";
    static final String EXTRA_COMPRESSION_FORMAT = "ucrop.CompressionFormatName";
    static final String EXTRA_COMPRESSION_QUALITY = "ucrop.CompressionQuality";
    static final String EXTRA_ERROR = "ucrop.Error";

    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT_URI, source);
        extras.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /** Keep the source image's own ratio (no crop). */
    public UCrop useSourceImageAspectRatio() {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, 0);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, 0);
        return this;
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_RATIO_X, x);
        extras.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.optionBundle);
        return this;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UCropActivity.class).putExtras(extras), requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result == null ? null : (Uri) result.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    /** Output settings. The crop screen's look (bottom controls, free-style frame) has no stand-in. */
    public static class Options {
        final Bundle optionBundle = new Bundle();

        public void setCompressionFormat(Bitmap.CompressFormat format) {
            optionBundle.putString(EXTRA_COMPRESSION_FORMAT, format.name());
        }

        public void setCompressionQuality(int quality) {
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }

        public void setHideBottomControls(boolean hide) {
        }

        public void setFreeStyleCropEnabled(boolean enabled) {
        }
    }
}
