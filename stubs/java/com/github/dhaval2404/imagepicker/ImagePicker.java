package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * Small working replacement for the ImagePicker library (not served). start(requestCode) opens
 * the system's gallery pick (or the camera with cameraOnly()) for that request code, so the
 * picture comes back to the activity's onActivityResult. Cropping and size limits are left to the
 * screens that receive the picture.
 */
public class ImagePicker {
    public static final int REQUEST_CODE = 2404;
    private final Activity activity;
    private boolean camera;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker with(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker galleryOnly() {
        camera = false;
        return this;
    }

    public ImagePicker cameraOnly() {
        camera = true;
        return this;
    }

    public ImagePicker crop() {
        return this;
    }

    public ImagePicker crop(float x, float y) {
        return this;
    }

    public ImagePicker maxResultSize(int width, int height) {
        return this;
    }

    /** Starts the pick for the library's own request code. */
    public void start() {
        start(REQUEST_CODE);
    }

    public void start(int requestCode) {
        Intent intent = camera
                ? new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                : new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}
