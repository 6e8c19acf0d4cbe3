package com.garritro.core;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: runs posted work, waits for background work, and finds what a view hierarchy shows. */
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

    /** Runs the main looper until the condition holds; downloads and loaders run on background threads. */
    public static void waitFor(BooleanSupplier condition, long millis) {
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    public static boolean shows(View root, String text) {
        return find(root, TextView.class, text) != null;
    }
}
