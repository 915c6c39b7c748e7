// Stand-in for TagsEditText (mabbas007.tagsedittext; not served by any registry). An EditText in
// which words separated by spaces or commas are the tags; getTags() returns them in order.
package mabbas007.tagsedittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public class TagsEditText extends EditText {
    public TagsEditText(Context context) {
        super(context);
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<String> getTags() {
        List<String> tags = new ArrayList<>();
        for (String tag : getText().toString().split("[\\s,]+")) {
            if (!tag.isEmpty()) {
                tags.add(tag);
            }
        }
        return tags;
    }
}
