package com.canhub.cropper;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the Android Image Cropper library's CropImage: activity() gives a builder whose
 * start asks the system for an image (there is no crop screen here) for a result under the
 * library's crop request code.
 */
public final class CropImage {

    private static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;

    private CropImage() {
    }

    public static ActivityBuilder activity() {
        return new ActivityBuilder();
    }

    public static final class ActivityBuilder {

        private ActivityBuilder() {
        }

        public void start(Context context, Fragment fragment) {
            fragment.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"),
                    CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }
}
