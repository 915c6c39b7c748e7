// Stand-in for MediaPicker's MediaItem (vn.tungdx.mediapicker; not served by any registry): one
// picked photo or video, as a file. The stand-in picker does not crop, so there is no cropped copy
// (getUriCropped/getPathCropped return null).
package vn.tungdx.mediapicker;

import android.content.Context;
import android.net.Uri;

public class MediaItem {
    public static final int PHOTO = 1;
    public static final int VIDEO = 2;

    private final int type;
    private final Uri uriOrigin;

    public MediaItem(int type, Uri uriOrigin) {
        this.type = type;
        this.uriOrigin = uriOrigin;
    }

    public boolean isVideo() {
        return type == VIDEO;
    }

    public Uri getUriOrigin() {
        return uriOrigin;
    }

    public String getPathOrigin(Context context) {
        return uriOrigin.getPath();
    }

    public Uri getUriCropped() {
        return null;
    }

    public String getPathCropped(Context context) {
        return null;
    }
}
