// Working replacement for the PermissionManager library, which no registry here serves: it asks
// Android for the permissions that the app's manifest declares and sorts the answer.
package com.karan.churi.PermissionManager;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

public abstract class PermissionManager {
    private static final int REQUEST_CODE = 1;

    private final ArrayList<Status> status = new ArrayList<>();

    public static class Status {
        public ArrayList<String> granted = new ArrayList<>();
        public ArrayList<String> denied = new ArrayList<>();
    }

    /** Asks Android for the permissions that the manifest declares and that are not granted yet. */
    public void checkAndRequestPermissions(Activity activity) {
        String[] declared;
        try {
            declared = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                    PackageManager.GET_PERMISSIONS).requestedPermissions;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : declared) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
    }

    /** Sorts the answer to this manager's request into granted and denied. */
    public void checkResult(int requestCode, String[] permissions, int[] grantResults) {
        status.clear();
        Status result = new Status();
        if (requestCode == REQUEST_CODE) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    result.granted.add(permissions[i]);
                } else {
                    result.denied.add(permissions[i]);
                }
            }
        }
        status.add(result);
    }

    public ArrayList<Status> getStatus() {
        return status;
    }
}
