/*
 * Shows the camera-or-gallery chooser layout as a bottom sheet. newInstance just calls the empty
 * constructor, and onCreateView returns the inflated sheet content.
 */
package com.bellarel.caricature.maker.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.bellarel.caricature.maker.R;

public class CameraGalleryDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    public static final String TAG = "GalleryCameraDialoge";

    public CameraGalleryDialogFragment() {
        // Required empty public constructor
    }

    public static CameraGalleryDialogFragment newInstance() {

        return new CameraGalleryDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment adds the returned view itself.
        View v = inflater.inflate(R.layout.pickcameraorgallerylayout, container, false);

        return v;
    }

    @Override
    public void onClick(View view) {

    }
}
