/*
 * Shows a Material Snackbar message, either by text alone or with duration, action text, click
 * listener and callback, optionally anchored to a view.
 */
package com.garritro.core;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public interface IGetSnackbarContainerView {
    void showSnackbar(String message);
    void showSnackbar(String message, int duration, String actionText, View.OnClickListener onClickListener, Snackbar.Callback callback);
    void showSnackbar(String message, int duration, String actionText, View.OnClickListener onClickListener, Snackbar.Callback callback, View anchorView);
}
