/*
 * Lets an implementer supply an Android Context to code needing one.
 */
package com.garritro.core;

import android.content.Context;

public interface IContextHolder {
    Context getContext();
}
