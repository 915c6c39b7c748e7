/*
 * An ImageView that draws its content clipped to a rounded rectangle covering the whole view. All
 * instances share one corner radius.
 */
package com.news.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CustomImageView extends ImageView {


    public CustomImageView(Context context) {
        super(context);

    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Static, so changing it changes the corner radius of every CustomImageView drawn afterwards;
     * the value is in canvas pixels, giving 12-pixel corners by default.
     */
    public static float radius = 12.0f;

    @Override
    protected void onDraw(Canvas canvas) {


        // The clip has to be set before super.onDraw so the image is painted only inside the
        // rounded shape; a 200 by 100 view keeps everything within a 200 by 100 rectangle with
        // 12-pixel corners.
        Path clipPath = new Path();
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);

    }


}
