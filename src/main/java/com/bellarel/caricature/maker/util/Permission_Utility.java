/*
 * Decides, by API level, how to obtain image and camera access. On API 33 and above, the code
 * always launches a request for the media-image and camera permissions, then reports their current
 * state. On API 23 to 32, it returns true at once if storage and camera are granted. Otherwise it
 * either requests them directly or first shows a blocking dialog that can end the activity. All
 * requests share request code 123, so the activity's result callback must handle that code.
 */
package com.bellarel.caricature.maker.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bellarel.caricature.maker.R;

public class Permission_Utility {
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * Returns true when nothing more is needed now. Returns false when a request or an explanation
     * dialog was started. From API 33 on, the request is launched every time, and true means both
     * permissions are already granted.
     */
    public static boolean checkPermission(Context context, final Activity activity, boolean fromsub) {

        // The message is used only by the dialog path, but it is read on every call, so activity
        // must never be null.
        final String message = activity.getResources().getString(R.string.permission_message);

        int currentapiVersion = Build.VERSION.SDK_INT;

        if (currentapiVersion >= Build.VERSION_CODES.TIRAMISU) {// Android 13+ uses media permissions
            // The request is issued before the check. The value returned therefore reflects the
            // state before the user answers the new prompt.
            requestPrmissionForTiramiusVersion(activity);
            return ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES") == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        } else if (currentapiVersion >= Build.VERSION_CODES.M) {// runtime storage and camera permissions
            return requestPermissionOlderversion(context, activity, fromsub, message);
        } else {
            return true;
        }
    }

    /**
     * Launches the API 33 request for media images and camera with no prior check. If both are
     * already granted, the system returns the result without showing a prompt.
     */
    private static void requestPrmissionForTiramiusVersion(Activity activity) {

        int currentApiVersion = Build.VERSION.SDK_INT;


        if (currentApiVersion >= 33) {
            String permissions[] = new String[]{"android.permission.READ_MEDIA_IMAGES",
                    Manifest.permission.CAMERA};

            ActivityCompat.requestPermissions(activity, permissions, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }



    }

    /**
     * Returns true only when read storage, camera and write storage are all granted. Every other
     * branch returns false after starting a request or showing the dialog.
     */
    private static boolean requestPermissionOlderversion(Context context, final Activity activity, boolean fromsub, String message) {
        if (ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            // Because && binds tighter than ||, this reads as: no rationale is needed for any of
            // the three, or fromsub is set. In either case the system prompt is shown directly,
            // without the explanation dialog.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.CAMERA) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) || fromsub) {
                ActivityCompat.requestPermissions(activity, new String[]{
                                Manifest.permission.READ_EXTERNAL_STORAGE
                                , Manifest.permission.CAMERA
                                , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
            } else {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
                // The later setCancelable(false) wins, so the dialog cannot be dismissed by back
                // or outside taps. The user must pick one of the two buttons.
                alertBuilder.setCancelable(true);
                alertBuilder.setCancelable(false);
                alertBuilder.setMessage(message + "?");
                alertBuilder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining closes the calling activity rather than continuing without
                        // access.
                        activity.finish();
                    }
                });
                alertBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Accepting issues the same three-permission request as the direct path,
                        // with the same request code, so the result is handled in one place.
                        ActivityCompat.requestPermissions(activity, new String[]{
                                        Manifest.permission.READ_EXTERNAL_STORAGE
                                        , Manifest.permission.CAMERA
                                        , Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);

                    }
                });

                alertBuilder.create().show();


            }
            return false;
        }
    }


}
