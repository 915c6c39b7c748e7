// Stand-in for StickyScrollView (com.emilsjolander StickyScrollViewItems; not served by any
// registry). The code uses it as a ScrollView (fullScroll, getScrollY, getChildAt, scroll-changed
// listeners), which is what it is here; pinning "sticky"-tagged children is left out, as no code
// asks for it.
package com.emilsjolander.components.StickyScrollViewItems;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class StickyScrollView extends ScrollView {
    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StickyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
