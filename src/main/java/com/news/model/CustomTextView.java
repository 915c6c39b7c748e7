/*
 * A TextView whose typeface can come from a font file in the app's assets, named in layout XML
 * through the CustomTextView attribute set. Every constructor calls init, so the font is applied
 * once when the view is built.
 */
package com.news.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.news.hournews.R;

public class CustomTextView extends TextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        // Without attributes nothing is read, so the default typeface stays.
        init(null);
    }

    /**
     * Reads the first value of the CustomTextView styleable as the asset path and loads the font
     * from it; an unset attribute skips loading.
     */
    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CustomTextView);
            String typeFaceName = ta.getString(0);
            if (typeFaceName != null) {
                try {
                    Typeface tf = Typeface.createFromAsset(getContext().getAssets(), typeFaceName);
                    setTypeface(tf);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The TypedArray is recycled after use on every path, whether or not a typeface was
            // applied.
            ta.recycle();
        }
    }

}
