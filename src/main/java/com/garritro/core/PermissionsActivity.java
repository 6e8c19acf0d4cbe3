/*
 * Base activity that asks for one runtime permission and then runs caller-supplied work, or shows
 * an explanation snackbar after a denial. requestPermission stores the permission and a wrapping
 * callback under a random request code in mPermissionResultData. It then either runs the work at
 * once, when the permission is already granted, or asks the system. The system's answer arrives in
 * onRequestPermissionsResult, which hands the map to the static parsePermissionsResult to look up
 * the entry by request code and pick a callback branch.
 */
package com.garritro.core;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class PermissionsActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String CLASS_NAME = PermissionsActivity.class.getSimpleName();

    /**
     * Maps each issued request code to the permission and callback that must answer it; entries
     * are looked up, not removed, when the result arrives.
     */
    private final HashMap<Integer, PermissionResultData> mPermissionResultData = new HashMap<>();

    /**
     * Static and given the map as a parameter, so it uses no state of this activity. An unknown
     * request code logs an error and shows a toast. Only grantResults[0] is read, since each
     * request asks for one permission, and an empty array does nothing.
     */
    public static void parsePermissionsResult(final Activity activity, int requestCode, @NonNull int[] grantResults, @NonNull HashMap<Integer, PermissionResultData> permissionResultData) {
        PermissionResultData data = permissionResultData.get(requestCode);

        if (data == null) {
            LogRepository.logError(CLASS_NAME, "The PermissionResultData retrieved with requestCode '" + requestCode + "' was null");
            Utilities.showToast(activity, "Error getting permission result");
            return;
        }

        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (data.getCallback() != null) {
                    data.getCallback().performWork();
                }
            }
            else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                // After a denial the explanation appears only while the system still reports that
                // a rationale should be shown; otherwise nothing happens.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, data.getPermission()) &&
                    data.getCallback() != null) {
                    data.getCallback().showPermissionExplanation();
                }
            }
        }
    }

    protected void requestPermission(String permission, final IGetSnackbarContainerView snackbarContainerView, final String permissionExplanation, @NonNull final IWorkNeedsPermissionCallback callback) {
        // Storage permissions that this build does not need, as decided by
        // BuildDependentPermissionsUtilities, skip both registration and the system request.
        if (Arrays.asList(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE).contains(permission) && !BuildDependentPermissionsUtilities.needsReadOrWritePermission()) {
            callback.performWork();
            return;
        }

        int requestCode = generateNewRequestCode();

        // The wrapper forwards granted work to the caller and shows permissionExplanation in the
        // snackbar container, skipping that step when the container is null.
        mPermissionResultData.put(requestCode, new PermissionResultData(permission, new IPermissionRequestCallback() {
            @Override
            public void performWork() {
                callback.performWork();
            }

            @Override
            public void showPermissionExplanation() {
                if (snackbarContainerView != null) {
                    snackbarContainerView.showSnackbar(permissionExplanation);
                }
            }
        }));

        requestPermissionOrJustDoIt(permission, requestCode, callback);
    }

    /**
     * Yields 1 to 65535: nextInt(65535) gives 0 to 65534, then 1 is added.
     */
    private int generateNewRequestCode() {
        Random random = new Random();

        // Generate a random requestCode.
        return random.nextInt(65535) + 1;
    }

    public void requestPermissionOrJustDoIt(String permission, int requestCode, @NonNull IWorkNeedsPermissionCallback callback) {
        // If already granted, the work runs synchronously here and no result callback follows;
        // otherwise the outcome comes back through onRequestPermissionsResult with the same code.
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission},
                    requestCode);
        }
        else {
            callback.performWork();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        parsePermissionsResult(this, requestCode, grantResults, mPermissionResultData);
    }
}
