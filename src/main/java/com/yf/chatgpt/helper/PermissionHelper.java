/*
 * Handles one pending runtime-permission request. checkAndRequestPermission stores the callback,
 * then either answers at once or asks the system for the missing permissions. The activity must
 * forward its result to onRequestPermissionsResult, which rechecks and answers. The list starts
 * empty, so each check succeeds at once until justStoragePermission sets the two storage
 * permissions.
 */
package com.yf.chatgpt.helper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for a set of runtime permissions and tells the callback whether all of them were granted.
 */
public class PermissionHelper {
    /**
     * Tags this helper's requests, so results carrying other request codes are ignored.
     */
    private static final int REQUEST_CODE = 2000;
    /**
     * With the empty default, getMissingPermissions returns nothing, so checkAndRequestPermission
     * reports success without asking.
     */
    private String[] mPermissions = new String[0];
    private OnRequestPermissionsCallback mCallback;

    public interface OnRequestPermissionsCallback {
        void onRequestPermissionSuccess();

        void onRequestPermissionError();
    }

    public void justStoragePermission() {
        mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    /**
     * Calls back at once when everything is granted; otherwise asks for what is missing, and
     * onRequestPermissionsResult calls back with the answer.
     */
    public void checkAndRequestPermission(Activity activity, OnRequestPermissionsCallback callback) {
        mCallback = callback;
        List<String> missing = getMissingPermissions(activity);
        if (missing.isEmpty()) {
            callback.onRequestPermissionSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode) {
        // Drops results with another request code, and any result that arrives before a check
        // stored a callback.
        if (requestCode != REQUEST_CODE || mCallback == null) {
            return;
        }
        // Rechecks the grant state instead of reading the result arrays, so success means every
        // listed permission is held now.
        if (getMissingPermissions(activity).isEmpty()) {
            mCallback.onRequestPermissionSuccess();
        } else {
            mCallback.onRequestPermissionError();
        }
    }

    private List<String> getMissingPermissions(Activity activity) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
