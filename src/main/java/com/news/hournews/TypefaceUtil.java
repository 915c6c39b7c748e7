package com.news.hournews;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Replaces one of the default typefaces (e.g. "SERIF") with a font from the assets, so that every
 * view using that default family draws with the app's font.
 */
public class TypefaceUtil {

    public static void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        try {
            Typeface customFontTypeface = Typeface.createFromAsset(context.getAssets(), customFontFileNameInAssets);
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            defaultFontTypefaceField.set(null, customFontTypeface);
            // the family name ("serif") resolves through the system font map too
            Field systemFontMapField = Typeface.class.getDeclaredField("sSystemFontMap");
            systemFontMapField.setAccessible(true);
            @SuppressWarnings("unchecked")
            Map<String, Typeface> systemFontMap = (Map<String, Typeface>) systemFontMapField.get(null);
            systemFontMap.put(defaultFontNameToOverride.toLowerCase(), customFontTypeface);
        } catch (Exception e) {
            Log.e("TypefaceUtil", "Can not set custom font " + customFontFileNameInAssets + " instead of " + defaultFontNameToOverride, e);
        }
    }
}
