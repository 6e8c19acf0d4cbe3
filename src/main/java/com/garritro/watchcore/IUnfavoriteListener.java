/*
 * Notified with the row whose news item was unfavorited.
 */
package com.garritro.watchcore;

public interface IUnfavoriteListener {
    void OnUnfavorited(NewsItemComponent newsItemComponent);
}
