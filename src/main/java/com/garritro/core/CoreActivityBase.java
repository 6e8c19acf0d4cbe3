/*
 * An activity base that adds navigation, result handling, snackbar, keyboard and menu helpers on
 * top of PermissionsActivity. The home button and the first press of back both end the activity
 * with RESULT_CANCELED through goBackUpToParentActivity, which subclasses can override. Snackbars
 * appear in the view whose id is passed to the constructor. If that id is -1 or not found in the
 * current layout, the snackbar methods log a warning and show nothing.
 */
package com.garritro.core;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.snackbar.Snackbar;

public class CoreActivityBase extends PermissionsActivity implements IGetSnackbarContainerView {
    private static final String CLASS_NAME = CoreActivityBase.class.getSimpleName();
    /**
     * A value of -1 turns snackbars off.
     */
    private int _snackbarContainerId;

    public CoreActivityBase(int snackbarContainerId) {
        _snackbarContainerId = snackbarContainerId;
    }

    /**
     * Restarts with the same intent, so the new instance receives the same action and extras.
     */
    protected void restartActivity() {
        final Intent intent = getIntent();
        finish();
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        LogRepository.logInformation(CLASS_NAME, "onOptionsItemSelected");

        if (item.getItemId() == android.R.id.home) {
            goBackUpToParentActivity();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the initial key-down is handled; auto-repeat events from a held key go to the
        // superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) &&
            event.getRepeatCount() == 0) {
            goBackUpToParentActivity();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    protected void goBackUpToParentActivity() {
        setResultAndFinish(Activity.RESULT_CANCELED);
    }

    public void setResultAndFinish(int resultCode) {
        setResultAndFinish(resultCode, null);
    }

    public void setResultAndFinish(int resultCode, Intent data) {
        // An activity embedded in a parent reports its result through that parent instead of
        // itself.
        if (getParent() == null) {
            setResult(resultCode, data);
        } else {
            getParent().setResult(resultCode, data);
        }

        finish();
    }

    /**
     * Returns null for both the -1 id and the not-found case; every caller checks before showing.
     */
    private View getSnackbarContainerView() {
        if (_snackbarContainerId == -1) {
            LogRepository.logWarning(CLASS_NAME, "_snackbarContainerId is -1");
        } else {
            final View view = findViewById(_snackbarContainerId);
            if (view == null) {
                LogRepository.logWarning(CLASS_NAME, "view from _snackbarContainerId is null");
            } else {
                return view;
            }
        }

        return null;
    }

    public void showToast(String message) {
        Utilities.showToast(this, message);
    }

    public void showSnackbar(String message) {
        final View view = getSnackbarContainerView();

        if (view != null) {
            Utilities.showSnackbar(view, message);
        }
    }

    @Override
    public void showSnackbar(String message, int duration, String actionText, View.OnClickListener onActionClickListener, Snackbar.Callback callback) {
        final View view = getSnackbarContainerView();

        if (view != null) {
            Utilities.showSnackbar(view, message, duration, actionText, onActionClickListener, callback);
        }
    }

    @Override
    public void showSnackbar(String message, int duration, String actionText, View.OnClickListener onActionClickListener, Snackbar.Callback callback, View anchorView) {
        final View view = getSnackbarContainerView();

        if (view != null) {
            Utilities.showSnackbar(view, message, duration, actionText, onActionClickListener, callback, anchorView);
        }
    }

    /**
     * The keyboard is forced visible only when the focus request succeeds.
     */
    protected void setFocus(EditText area) {
        if (area.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    protected void showKeyboard(View view) {
        Utilities.showKeyboard(this, view);
    }

    protected void hideKeyboard() {
        Utilities.hideKeyboard(this);
    }

    protected void showMenuItem(Menu menu, int menuItemId) {
        setMenuItemVisibility(menu, menuItemId, true);
    }

    protected void hideMenuItem(Menu menu, int menuItemId) {
        setMenuItemVisibility(menu, menuItemId, false);
    }

    protected void setMenuItemVisibility(Menu menu, int menuItemId, boolean visibility) {
        final MenuItem menuItem = menu.findItem(menuItemId);

        if (menuItem != null) {
            menuItem.setVisible(visibility);
        }
    }

    /**
     * The id must exist in the current layout; the result is used without a null check.
     */
    protected void setText(int textViewId, CharSequence text) {
        final TextView textView = findViewById(textViewId);

        textView.setText(text);
    }

    protected void setOnClickListener(int viewId, View.OnClickListener onClickListener) {
        final View view = findViewById(viewId);
        view.setOnClickListener(onClickListener);
    }
}
