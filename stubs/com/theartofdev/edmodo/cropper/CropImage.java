/*
 * Stand-in for the image cropper library's CropImage (not served by the registries reachable
 * here): picking asks the system for an image (request code 200) and cropping asks the system's
 * crop for the picked one (request code 203); the results are read back from their intents.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class CropImage {
    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;
    private static final String CROP_IMAGE_EXTRA_ERROR = "CROP_IMAGE_EXTRA_ERROR";

    public static void startPickImageActivity(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        // A null intent gives null here, whereas the library falls back to its camera capture Uri
        // in that case.
        return data == null ? null : data.getData();
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return new ActivityResult(data);
    }

    public static class ActivityBuilder {
        private final Uri uri;

        ActivityBuilder(Uri uri) {
            this.uri = uri;
        }

        /**
         * Ignores its argument, as setMultiTouchEnabled does, because start opens the system crop
         * action rather than the library's own crop screen, where these options apply.
         */
        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setMultiTouchEnabled(boolean enabled) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    .putExtra("crop", "true");
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    public static class ActivityResult {
        private final Intent data;

        ActivityResult(Intent data) {
            this.data = data;
        }

        public Uri getUri() {
            return data == null ? null : data.getData();
        }

        public Exception getError() {
            return data == null ? null : (Exception) data.getSerializableExtra(CROP_IMAGE_EXTRA_ERROR);
        }
    }
}
