// Stand-in for MediaPicker's MediaOptions (vn.tungdx.mediapicker; not served by any registry): what
// may be picked, photos (the default), videos, or either. The stand-in picker hands back the picked
// file as it is, so the crop settings are accepted and have no effect.
package vn.tungdx.mediapicker;

import java.io.Serializable;

public class MediaOptions implements Serializable {
    private final boolean photos;
    private final boolean videos;

    private MediaOptions(boolean photos, boolean videos) {
        this.photos = photos || !videos;
        this.videos = videos;
    }

    public boolean canSelectPhoto() {
        return photos;
    }

    public boolean canSelectVideo() {
        return videos;
    }

    public static class Builder {
        private boolean photos;
        private boolean videos;

        public Builder selectPhoto() {
            photos = true;
            return this;
        }

        public Builder selectVideo() {
            videos = true;
            return this;
        }

        public Builder canSelectBothPhotoVideo() {
            photos = true;
            videos = true;
            return this;
        }

        public Builder setIsCropped(boolean cropped) {
            return this;
        }

        public Builder setFixAspectRatio(boolean fixAspectRatio) {
            return this;
        }

        public Builder setAspectX(int aspectX) {
            return this;
        }

        public Builder setAspectY(int aspectY) {
            return this;
        }

        public MediaOptions build() {
            return new MediaOptions(photos, videos);
        }
    }
}
