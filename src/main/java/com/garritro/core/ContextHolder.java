/*
 * Wraps a Context behind IContextHolder. hold is a shorthand for the constructor, and the holder
 * keeps a strong reference to the given context.
 */
package com.garritro.core;

import android.content.Context;

public class ContextHolder implements IContextHolder {
    private Context _context;

    public static IContextHolder hold(Context context) {
        return new ContextHolder(context);
    }

    public ContextHolder(Context context) {
        _context = context;
    }

    @Override
    public Context getContext() {
        return _context;
    }
}
