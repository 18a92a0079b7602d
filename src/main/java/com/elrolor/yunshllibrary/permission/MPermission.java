/*
 * Each with call makes a new single-use builder around the activity. permissions sets the names,
 * and request checks each one with ContextCompat.checkSelfPermission and asks for the rest in a
 * single ActivityCompat.requestPermissions call.
 */
package com.elrolor.yunshllibrary.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: MPermission.with(activity).permissions(...).request(). Only the
 * permissions not granted yet are requested; the answer arrives in the activity's
 * onRequestPermissionsResult.
 */
public class MPermission {

    /**
     * Every request from this class carries this same code.
     */
    private static final int REQUEST_CODE = 0x4d50;

    private final Activity activity;
    /**
     * Starts empty, so request() without permissions(...) checks and asks for nothing.
     */
    private String[] permissions = new String[0];

    private MPermission(Activity activity) {
        this.activity = activity;
    }

    public static MPermission with(Activity activity) {
        return new MPermission(activity);
    }

    public MPermission permissions(String... permissions) {
        // A second call replaces the earlier names rather than adding to them.
        this.permissions = permissions;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // With nothing missing no request is made, so no result callback follows.
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }
}
