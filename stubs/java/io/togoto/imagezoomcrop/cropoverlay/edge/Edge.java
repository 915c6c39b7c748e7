// Stand-in for AndroidImageZoomCrop's Edge (io.togoto.imagezoomcrop; not served by any registry): the
// four edges of the crop frame, in view pixels, as the CropOverlayView last laid them out.
package io.togoto.imagezoomcrop.cropoverlay.edge;

public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }
}
