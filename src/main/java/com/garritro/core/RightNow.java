/*
 * Supplies the current time through a replaceable IRightNow; the lazily created default returns a
 * new Date per call.
 */
package com.garritro.core;

import java.util.Date;

public class RightNow {
    public static IRightNow mInstance;

    public static IRightNow getInstance() {
        if (mInstance == null) {
            mInstance = Date::new;
        }

        return mInstance;
    }

    public static void setInstance(IRightNow aInstance) {
        mInstance = aInstance;
    }
}
