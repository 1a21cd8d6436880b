package sysalor.com.alumniapp.activities;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.fragment.FragmentProfile;
import sysalor.com.alumniapp.fragment.FragmentProfileZilaSchool;

/**
 * Hosts the profile form of an institution: FragmentProfileZilaSchool when the int extra
 * INSTITUTION_ID is 2, FragmentProfile otherwise. The fragments start the picture pick and crop
 * with this activity, so both results come here; the compressed picture's path is handed to the
 * fragment through OnActivityInteraction.
 */
public class ActivityProfile extends BaseActivity {

    /**
     * Read as an int. A missing extra counts as 1, which picks FragmentProfile.
     */
    public static final String INSTITUTION_ID = "institution_id";

    /**
     * Null until the fragment registers. A crop result that arrives before then throws inside the
     * try and is only logged.
     */
    private OnActivityInteraction onActivityInteraction;

    /**
     * Set by the hosted fragment when its view is created.
     */
    public interface OnActivityInteraction {
        void getData(String data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs again after recreation: the restored fragment is replaced by a fresh one, which has
        // to register its listener again.
        if (getIntent().getIntExtra(INSTITUTION_ID, 1) == 2) {
            setContentFragment(new FragmentProfileZilaSchool());
        } else {
            setContentFragment(new FragmentProfile());
        }
    }

    public void setOnActivityInteraction(OnActivityInteraction onActivityInteraction) {
        // Holds one listener at a time; a later call replaces the earlier one.
        this.onActivityInteraction = onActivityInteraction;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results under any other request code are ignored.
        switch (requestCode) {

            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Uri imageUri = CropImage.getPickImageResultUri(this, data);
                    Log.e("Image Uri", imageUri.getPath());
                    // As in ActivityProfileBckv, a picture that needs the storage permission is
                    // not cropped; the user picks it again once the permission is granted.
                    if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    } else {
                        startCropImageActivity(imageUri);
                    }
                }
                break;

            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Read before the result check so the error branch can show the library's error.
                CropImage.ActivityResult result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    try {
                        ImageCompresseor compresseorImg = new ImageCompresseor(this);
                        // Only the path of the compressed copy reaches the fragment, not the
                        // crop's own uri.
                        String new_bitmapPath = compresseorImg.compressImage(CaptureImage.getPath(this, result.getUri()));
                        Log.e("Selected Path", new_bitmapPath);
                        onActivityInteraction.getData(new_bitmapPath);
                    } catch (Exception e) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                        System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Square crop, as the fragments ask for their circular picture.
     */
    private void startCropImageActivity(Uri imageUri) {
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .start(this);
    }
}
