/*
 * Screen shown when a permission is missing: the back button leaves, and one button either
 * rechecks the permission or, once relabelled, opens the app's system settings page.
 */
package com.bellarel.caricature.maker.notification;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bellarel.caricature.maker.R;
import com.bellarel.caricature.maker.databinding.ActivityPermissionBinding;
import com.bellarel.caricature.maker.util.PermissionUtils1;

public class PermissomAct extends AppCompatActivity {
    ActivityPermissionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(PermissomAct.this, R.layout.activity_permission);
        Glide.with(this).load(R.drawable.permission_deny).into(binding.image);

        binding.backBtn.setOnClickListener(view -> onBackClick(view));
        binding.btn.setOnClickListener(view -> onPermissionButtonClick(view));

    }


    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onPermissionButtonClick(View view) {
        // The button label doubles as state and is compared case-insensitively: after a failed
        // check it reads the settings text, so the next tap goes to settings instead.
        if (binding.btn.getText().toString().equalsIgnoreCase(getString(R.string.settingallow))) {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI points the settings screen at this app's own details page.
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
            finish();
        } else {
            if (PermissionUtils1.checkPermission(this)) {
                // RESULT_OK lets the starting activity know the permission is now granted.
                setResult(RESULT_OK);
                finish();
            } else {
                binding.btn.setText(getString(R.string.settingallow));
            }

        }
    }

}
