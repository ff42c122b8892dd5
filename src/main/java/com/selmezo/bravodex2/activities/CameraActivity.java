/*
 * Hosts a camera fragment and turns the picture it reports into a result for the activity that
 * started it. onCreate reads the image type and watermark mode from the starting intent and passes
 * them to the fragment. The fragment then calls onPictureTaken, which finishes the activity with
 * either the file path or a cancel.
 */
package com.selmezo.bravodex2.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selmezo.bravodex2.R;

import app.camera.fragment.CameraFragment;
import app.ui.base.BaseChildMainActivity;

public class CameraActivity extends BaseChildMainActivity implements CameraFragment.OnPictureTakenListener {

    @Override
    public void onPictureTaken(String file) {
        // A null or empty path counts as no picture, so the caller gets RESULT_CANCELED with no
        // extras; otherwise the path is returned under the "camera.imagefile" extra.
        if (file != null && file.length() > 0) {
            Intent result = new Intent();
            result.putExtra("camera.imagefile", file);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this call comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera);

        String imageFileType = getIntent().getStringExtra("imageFileType");
        // Either extra may be missing: imageFileType is then null, and watermarkMode falls back to
        // 0.
        int watermarkMode = getIntent().getIntExtra("watermark_mode", 0);

        FragmentManager fragmentManger = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManger.beginTransaction();

        CameraFragment cameraFragment = CameraFragment.newInstance(imageFileType, watermarkMode);
        fragmentTransaction.add(R.id.camera_container, cameraFragment);
        fragmentTransaction.commit();
    }
}
