/*
 * Callback with one method that is handed a search text string.
 */
package com.garritro.core.search;

public interface IOnPerformSearchListener {
    void onPerformSearch(String searchText);
}
