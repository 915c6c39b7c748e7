/*
 * A Button that can use a font file from the app's assets, chosen in layout XML through the
 * CustomTextView attribute set. Each constructor passes its attributes to init, which loads the
 * font once at creation.
 */
package com.news.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

import com.news.hournews.R;

public class CustomButton extends Button {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomButton(Context context) {
        super(context);
        // Created from code there are no attributes, so the default typeface stays.
        init(null);
    }

    /**
     * Reads the first attribute of the CustomTextView styleable as an asset path, for example a
     * path such as fonts/x.ttf, and applies it; a missing attribute leaves the default font.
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
            // Releases the TypedArray once the value is read; it is recycled even when no font was
            // named.
            ta.recycle();
        }
    }

}
