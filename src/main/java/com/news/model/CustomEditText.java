/*
 * An EditText that can take its typeface from a font file in the app's assets, named in layout XML
 * through the CustomTextView attribute set. Every constructor funnels into init so the font is set
 * once when the field is created.
 */
package com.news.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

import com.news.hournews.R;

public class CustomEditText extends EditText {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CustomEditText(Context context) {
        super(context);
        // No attributes exist when built from code, so init does nothing and the platform font is
        // used.
        init(null);
    }

    /**
     * Uses the first entry of the CustomTextView styleable as the asset path; if the attribute is
     * absent the default font stays.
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
            // The TypedArray is returned to the system after reading, whether or not a font was
            // found.
            ta.recycle();
        }
    }

}
