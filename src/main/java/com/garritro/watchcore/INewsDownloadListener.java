/*
 * Callbacks a news download uses to report no connection, an empty result or the finished items.
 */
package com.garritro.watchcore;

import java.util.List;

public interface INewsDownloadListener {
    void onNetworkNotConnected();
    void onEmptyDownloadedList();
    void onFinished(List<IDisplayableNewsItem> items);
    boolean shouldReturnSuccessOnEmptyDownloadedList();
}
