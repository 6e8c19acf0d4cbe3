/*
 * Supplies the current moment as a java.util.Date through one method.
 */
package com.garritro.core;

import java.util.Date;

public interface IRightNow {
    Date getRightNow();
}
