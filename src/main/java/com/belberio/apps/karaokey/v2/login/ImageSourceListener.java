package com.belberio.apps.karaokey.v2.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * The picture source dialog of the sign-up screen: the first choice takes a photo with the camera,
 * the second picks one from the gallery.
 */
class ImageSourceListener implements DialogInterface.OnClickListener {
    final SignUpActivity activity;

    ImageSourceListener(SignUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.launchCamera();
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent, SignUpActivity.REQUEST_IMAGE_GALLERY);
        }
    }
}
