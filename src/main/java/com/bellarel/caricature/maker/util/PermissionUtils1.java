/*
 * Checks the app's runtime permissions and asks the user for any that are denied. A static counter
 * shared across calls records how many times a request was issued. A separate check uses that
 * counter to open a dedicated permission screen once it passes two. Both methods cast the given
 * Context to Activity, so they must be called with an Activity.
 */
package com.bellarel.caricature.maker.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellarel.caricature.maker.notification.PermissomAct;

import java.util.ArrayList;

public class PermissionUtils1 {
    private static final int MY_PERMISSIONS_REQUEST = 123;
    /**
     * On API 33 and above, checkPermission overwrites this array with a two-entry list. From then
     * on, every reader of this field sees the replaced list.
     */
    public static String permissions[] = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * This list is cleared at the start of each checkPermission call, so it only holds the
     * permissions denied in the latest check.
     */
    public static ArrayList<String> rejected = new ArrayList<>();
    public static int count = 0;


    public static void anaylyze(Context context) {

        // The counter rises once per issued request, so the permission screen opens from the
        // fourth request onward. Request code 111 lets the caller's onActivityResult recognise the
        // return.
        if (count > 2) {
            Activity activity = (Activity) context;
            Intent location = new Intent(activity, PermissomAct.class);
            activity.startActivityForResult(location, 111);
        }
    }

    public static boolean checkPermission(Context context) {
        rejected.clear();


        int currentApiVersion = Build.VERSION.SDK_INT;


        if (currentApiVersion >= 33) {
            String permission[] = new String[]{"android.permission.READ_MEDIA_IMAGES",
                    Manifest.permission.CAMERA};

            permissions = permission;
        }


        if (currentApiVersion >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                int result = ContextCompat.checkSelfPermission(context, permission);
                // Only denied permissions are collected. Granted ones are skipped, so the request
                // asks just for what is missing.
                if (result == PackageManager.PERMISSION_DENIED) {
                    Log.d("ContentValues", "checkPermission: rationale false");
                    if (!rejected.contains(permission)) {
                        rejected.add(permission);
                    }
                }
            }
            if (rejected.size() > 0) {
                String array[] = new String[rejected.size()];
                array = rejected.toArray(array);
                count++;
                // The request runs asynchronously. Returning false here means not everything was
                // granted yet, and the user's answer arrives in the activity's
                // onRequestPermissionsResult with code 123.
                ActivityCompat.requestPermissions((Activity) context, array, MY_PERMISSIONS_REQUEST);
                return false;
            }
            return true;
        } else {
            // Below API 23, permissions are granted at install time, so there is nothing to ask.
            return true;
        }
    }
}
