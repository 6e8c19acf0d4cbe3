/*
 * Callback with one method that is handed the current search text.
 */
package com.garritro.core.search;

public interface IOnSearchTextChangedListener {
    void onSearchTextChanged(String searchText);
}
