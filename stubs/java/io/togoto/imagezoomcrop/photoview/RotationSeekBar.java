// Stand-in for AndroidImageZoomCrop's RotationSeekBar (io.togoto.imagezoomcrop; not served by any
// registry). A SeekBar for an angle of -180..180 degrees, 0 in the middle; reset() goes back to 0.
// OnRotationSeekBarChangeListener turns progress changes into (total angle, change since last).
package io.togoto.imagezoomcrop.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Progress 0..360 maps to -180..180 degrees by subtracting CENTER. The listener remembers the last
 * angle, so a drag from progress 190 to 200 reports a total of 20 and a delta of 10. Its start and
 * stop callbacks do nothing.
 */
public class RotationSeekBar extends SeekBar {
    static final int CENTER = 180;

    public RotationSeekBar(Context context) {
        this(context, null);
    }

    public RotationSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public RotationSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMax(2 * CENTER);
        setProgress(CENTER);
    }

    public void reset() {
        setProgress(CENTER);
    }

    public abstract static class OnRotationSeekBarChangeListener implements OnSeekBarChangeListener {
        private final RotationSeekBar seekBar;
        private float lastAngle;

        public OnRotationSeekBarChangeListener(RotationSeekBar seekBar) {
            this.seekBar = seekBar;
            lastAngle = seekBar.getProgress() - CENTER;
        }

        public abstract void onRotationProgressChanged(RotationSeekBar seekBar, float totalRotation, float delta, boolean fromUser);

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            float angle = progress - CENTER;
            float delta = angle - lastAngle;
            lastAngle = angle;
            onRotationProgressChanged(seekBar, angle, delta, fromUser);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
        }
    }
}
