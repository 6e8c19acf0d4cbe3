package com.garritro.core;

import java.util.Date;

/**
 * Anything with a date, so DateUtilities.sortItems can order it newest first.
 */
public interface IHasDate {
    Date getDate();
}
