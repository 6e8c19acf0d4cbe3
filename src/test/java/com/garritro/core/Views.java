package com.garritro.core;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs posted work, then finds what a view hierarchy shows. */
public class Views {
    /** After idling, the first shown view of that type, with that text unless text is null. */
    public static <T extends TextView> T find(View view, Class<T> type, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        if (type.isInstance(view) && view.isShown() && (text == null || text.equals(((TextView) view).getText().toString())))
            return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    public static boolean shows(View root, String text) {
        return find(root, TextView.class, text) != null;
    }
}
