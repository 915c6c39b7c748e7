// Stand-in for AndroidImageZoomCrop's IGetImageBounds (io.togoto.imagezoomcrop; not served by any
// registry): where the crop frame is, in the PhotoView's coordinates.
package io.togoto.imagezoomcrop.photoview;

import android.graphics.Rect;

public interface IGetImageBounds {
    Rect getImageBounds();
}
