// Stand-in for IndicatorsView (net.alexandroid.utils.indicators; not served by any registry). The
// code only looks the view up and calls none of its members, so it is a plain container here.
package net.alexandroid.utils.indicators;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class IndicatorsView extends LinearLayout {
    public IndicatorsView(Context context) {
        super(context);
    }

    public IndicatorsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
