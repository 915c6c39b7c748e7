// Stand-in for AndroidImageZoomCrop's PhotoView (io.togoto.imagezoomcrop; not served by any
// registry). An ImageView whose picture can be dragged, pinched (between the minimum and maximum
// scale), double-tapped to the medium scale and back, and turned. Without a scale set it fits the
// picture in the view. With an image-bounds listener (the crop frame) the picture is centred on
// that frame, and getCroppedImage() returns the part of the picture inside the frame, at the
// picture's own resolution.
package io.togoto.imagezoomcrop.photoview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * updateMatrix rebuilds the picture's matrix each time: it centres the drawable on the origin,
 * scales by currentScale, rotates, then moves the result to the frame's centre plus the drag
 * offset, so dragging, pinching and turning all act around the frame centre. currentScale is the
 * set scale when positive; otherwise it is the fit of the picture inside the whole view. The
 * minimum, medium and maximum limits apply only when positive. getCroppedImage redraws through
 * that matrix, scaled by 1/s and shifted to the frame, so a 900×900 frame at scale 3 yields a
 * 300×300 bitmap, and corners that the rotated picture leaves uncovered stay transparent.
 */
public class PhotoView extends ImageView {
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;
    private IGetImageBounds boundsListener;
    private float scale;
    private float minScale;
    private float mediumScale;
    private float maxScale;
    private float rotation;
    private float panX;
    private float panY;
    private float lastX;
    private float lastY;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float current = currentScale();
                float next = current * detector.getScaleFactor();
                if (minScale > 0) {
                    next = Math.max(minScale, next);
                }
                if (maxScale > 0) {
                    next = Math.min(maxScale, next);
                }
                scale = next;
                updateMatrix();
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mediumScale > 0) {
                    scale = currentScale() < mediumScale ? mediumScale : minScale;
                    updateMatrix();
                }
                return true;
            }
        });
    }

    public void setImageBoundsListener(IGetImageBounds listener) {
        boundsListener = listener;
        updateMatrix();
    }

    /** The scale at which the picture just covers the crop frame (or the view); it becomes the minimum. */
    public float setMinimumScaleToFit(Drawable drawable) {
        Rect bounds = frame();
        int dw = drawable.getIntrinsicWidth();
        int dh = drawable.getIntrinsicHeight();
        float fit = bounds.isEmpty() || dw <= 0 || dh <= 0 ? 1f
                : Math.max(bounds.width() / (float) dw, bounds.height() / (float) dh);
        minScale = fit;
        return fit;
    }

    public void setMediumScale(float mediumScale) {
        this.mediumScale = mediumScale;
    }

    public void setMaximumScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public void setScale(float scale) {
        this.scale = scale;
        updateMatrix();
    }

    /**
     * setRotationBy(d, false) turns the picture by d more degrees (the seek bar's drags);
     * setRotationBy(d, true) sets its angle to d, which the code uses with 0 to undo the rotation.
     */
    public void setRotationBy(float degrees, boolean animate) {
        rotation = animate ? degrees : rotation + degrees;
        updateMatrix();
    }

    /** Back to the starting scale, no rotation, centred. */
    public void reset() {
        scale = minScale;
        rotation = 0;
        panX = 0;
        panY = 0;
        updateMatrix();
    }

    public Bitmap getCroppedImage() {
        Rect bounds = frame();
        float s = currentScale();
        int width = Math.max(1, Math.round(bounds.width() / s));
        int height = Math.max(1, Math.round(bounds.height() / s));
        Bitmap cropped = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Drawable drawable = getDrawable();
        if (drawable != null) {
            Canvas canvas = new Canvas(cropped);
            canvas.scale(1f / s, 1f / s);
            canvas.translate(-bounds.left, -bounds.top);
            canvas.concat(getImageMatrix());
            drawable.draw(canvas);
        }
        return cropped;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    panX += event.getX() - lastX;
                    panY += event.getY() - lastY;
                    updateMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                lastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                lastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            default:
                break;
        }
        return true;
    }

    private Rect frame() {
        Rect bounds = boundsListener == null ? null : boundsListener.getImageBounds();
        return bounds == null || bounds.isEmpty() ? new Rect(0, 0, getWidth(), getHeight()) : bounds;
    }

    private float currentScale() {
        Drawable drawable = getDrawable();
        if (scale > 0 || drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || getWidth() == 0 || getHeight() == 0) {
            return scale > 0 ? scale : 1f;
        }
        return Math.min(getWidth() / (float) drawable.getIntrinsicWidth(), getHeight() / (float) drawable.getIntrinsicHeight());
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        Rect bounds = frame();
        float s = currentScale();
        Matrix matrix = new Matrix();
        matrix.postTranslate(-drawable.getIntrinsicWidth() / 2f, -drawable.getIntrinsicHeight() / 2f);
        matrix.postScale(s, s);
        matrix.postRotate(rotation);
        matrix.postTranslate(bounds.exactCenterX() + panX, bounds.exactCenterY() + panY);
        setImageMatrix(matrix);
    }
}
