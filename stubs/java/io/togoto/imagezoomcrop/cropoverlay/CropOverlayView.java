// Stand-in for AndroidImageZoomCrop's CropOverlayView (io.togoto.imagezoomcrop; not served by any
// registry). It draws a fixed crop frame of the ratio given to SET_RATION (the largest that fits,
// centred, with a margin) and dims what lies outside it; getImageBounds() is that frame, and the
// Edge values hold its sides.
package io.togoto.imagezoomcrop.cropoverlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import io.togoto.imagezoomcrop.cropoverlay.edge.Edge;

/**
 * layoutFrame runs on every size change and every SET_RATION call. It fits the frame inside a 16dp
 * margin and copies its sides into the Edge constants, which all overlays share. For example, a
 * 1080×1920 view at density 3 with ratio 4:3 gets a 984×738 frame at left 48, top 591.
 */
public class CropOverlayView extends View {
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    private int ratioX = 1;
    private int ratioY = 1;

    public CropOverlayView(Context context) {
        this(context, null);
    }

    public CropOverlayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dimPaint.setColor(0x99000000);
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** Fixes the frame to the ratio x:y (width:height). */
    public void SET_RATION(int x, int y) {
        ratioX = x;
        ratioY = y;
        layoutFrame(getWidth(), getHeight());
        invalidate();
    }

    public Rect getImageBounds() {
        return new Rect(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutFrame(w, h);
    }

    private void layoutFrame(int w, int h) {
        int margin = Math.round(16 * getResources().getDisplayMetrics().density);
        int availW = Math.max(0, w - 2 * margin);
        int availH = Math.max(0, h - 2 * margin);
        int frameW = availW;
        int frameH = ratioX == 0 ? availH : Math.round(availW * (float) ratioY / ratioX);
        if (frameH > availH) {
            frameH = availH;
            frameW = ratioY == 0 ? availW : Math.round(availH * (float) ratioX / ratioY);
        }
        int left = (w - frameW) / 2;
        int top = (h - frameH) / 2;
        frame.set(left, top, left + frameW, top + frameH);
        Edge.LEFT.setCoordinate(frame.left);
        Edge.TOP.setCoordinate(frame.top);
        Edge.RIGHT.setCoordinate(frame.right);
        Edge.BOTTOM.setCoordinate(frame.bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), frame.top, dimPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, dimPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, dimPaint);
        canvas.drawRect(frame, borderPaint);
    }
}
