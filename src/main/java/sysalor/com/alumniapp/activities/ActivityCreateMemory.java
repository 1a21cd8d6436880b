/*
 * Lets the signed-in member gather photos one at a time and post them with a title and story in a
 * single multipart call. openPictureIntent checks camera and storage permissions and opens the
 * chooser. onActivityResult passes each pick to a square crop, then compresses and decodes the
 * result and appends it to bmp_memory_images, while imageNames lists the file names on screen.
 * postMemory checks the title, a photo and the stored user id before createMemory turns every
 * bitmap into an images[] part and enqueues the call. The screen closes only when the backend
 * reports success.
 */
package sysalor.com.alumniapp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.customui.BitmapManager;
import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.fragment.FragmentTimeMachine;
import sysalor.com.alumniapp.model.CreateTopicResponseModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Posts a new memory: a title, a story and one or more photos, in the scope handed on under
 * FragmentTimeMachine.SCOPE (1 my batch, 2 other batches). Each photo goes through pick, square
 * crop and compression, as in CreateTopicActivity.
 */
public class ActivityCreateMemory extends AppCompatActivity {

    /**
     * Read once in initUI and passed unchanged to createMemory.
     */
    private int scope;
    private EditText et_topic_title, et_topic_desc;
    private ProgressDialog progressDialog;
    private TextView tv_add_photo, tv_Topic_image, tv_post;
    /**
     * Entries are only appended, one per cropped photo and never removed, so every photo picked on
     * this screen is sent.
     */
    private List<Bitmap> bmp_memory_images = new ArrayList<>();
    /**
     * Holds just the part after the last "/" of each compressed path, in the same order as the
     * bitmaps, shown joined by newlines in tv_Topic_image.
     */
    private List<String> imageNames = new ArrayList<>();
    /**
     * onRequestPermissionsResult matches on this code; the storage request made after a pick uses
     * 0, so its result never reopens the picker.
     */
    private static final int REQUEST_WRITE_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_memory);
        initUI();
    }

    private void initUI() {
        et_topic_title = (EditText) findViewById(R.id.et_topic_title);
        et_topic_desc = (EditText) findViewById(R.id.et_topic_desc);
        tv_add_photo = (TextView) findViewById(R.id.tv_add_photo);
        tv_Topic_image = (TextView) findViewById(R.id.tv_Topic_image);
        tv_post = (TextView) findViewById(R.id.tv_post);
        // One dialog serves every call: createMemory shows it, and both callbacks dismiss it.
        progressDialog = new ProgressDialog(ActivityCreateMemory.this);
        // 0 when the extra is missing; parseRequestBody then leaves the scope part out.
        scope = getIntent().getIntExtra(FragmentTimeMachine.SCOPE, 0);
    }

    /**
     * Dispatches by view id; ids not listed here are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_tlbr_back:
                onBackPressed();
                break;
            case R.id.tv_add_photo:
                openPictureIntent();
                break;
            case R.id.tv_post:
                postMemory();
                break;
        }
    }

    /**
     * The title and at least one photo are required (the details screen opens on the first photo);
     * an empty story is still sent.
     */
    private void postMemory() {
        // TextUtils.isEmpty only tests for zero length, so a title made only of spaces passes this
        // check.
        if (TextUtils.isEmpty(et_topic_title.getText().toString())) {
            Toast.makeText(this, "enter memory title", Toast.LENGTH_SHORT).show();
        } else if (bmp_memory_images.isEmpty()) {
            Toast.makeText(this, "add a photo", Toast.LENGTH_SHORT).show();
        } else {
            // A missing id reads as an empty string, and parseInt then throws
            // NumberFormatException; only an id that parses to 0 reaches the "user not found"
            // toast.
            int userId = Integer.parseInt(PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_ID));
            if (userId != 0) {
                // Disabled so a second tap cannot post the same memory twice while in flight.
                tv_post.setEnabled(false);
                // Title and story are sent untrimmed.
                createMemory(userId, et_topic_title.getText().toString(), et_topic_desc.getText().toString(), scope);
            } else
                Toast.makeText(this, "user not found", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends title, story, one images[] part a photo and the scope as one multipart call; the
     * screen closes on success.
     */
    private void createMemory(int user_id, String title, String story, int scope) {
        // Shown before the loop, because every bitmap is encoded synchronously on this thread
        // before the call is enqueued.
        AllMethods.showProgressDialog(progressDialog, getString(R.string.please_wait));
        // One part per photo, all under the same name: three crops give an array of three images[]
        // parts.
        MultipartBody.Part[] images = new MultipartBody.Part[bmp_memory_images.size()];
        for (int i = 0; i < bmp_memory_images.size(); i++) {
            images[i] = prepareFilePart("images[]", bmp_memory_images.get(i));
        }
        // Title and story become plain request bodies through AllMethods.parseRequestBody; the
        // user id goes as an int.
        Call<CreateTopicResponseModel> call = ApiDao.getApis().createMemory(user_id, AllMethods.parseRequestBody(title),
                AllMethods.parseRequestBody(story), images, AllMethods.parseRequestBody(scope));
        call.enqueue(new Callback<CreateTopicResponseModel>() {
            @Override
            public void onResponse(Call<CreateTopicResponseModel> call, Response<CreateTopicResponseModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                // Re-enabled on every reply so a failed post can be tried again; on success the
                // screen finishes anyway.
                tv_post.setEnabled(true);
                // Retrofit gives a null body for a non-2xx reply or one that could not be
                // converted; a 2xx reply reporting failure gets the separate something_wrong
                // toast.
                if (response.body() != null) {
                    if (response.body().getSuccess()) {
                        // No result is set for the caller.
                        finish();
                    } else {
                        Toast.makeText(ActivityCreateMemory.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ActivityCreateMemory.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreateTopicResponseModel> call, Throwable t) {
                // Same cleanup as a reply, so the button is usable again after a network failure.
                AllMethods.dismissProgressDialog(progressDialog);
                tv_post.setEnabled(true);
                Toast.makeText(ActivityCreateMemory.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void openPictureIntent() {
        // The picker offers camera and gallery, so all three permissions must be granted first.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            // The chooser offers camera and gallery, and its answer comes back to onActivityResult
            // under PICK_IMAGE_CHOOSER_REQUEST_CODE.
            CropImage.startPickImageActivity(ActivityCreateMemory.this);
        } else {
            // Below API 23 nothing is requested, since runtime permission requests do not exist
            // there.
            if (Build.VERSION.SDK_INT >= 23)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, REQUEST_WRITE_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The picker is opened again only when all three are granted: asking at once for one
        // that was refused for good would be refused at once, over and over.
        if (requestCode == REQUEST_WRITE_PERMISSION && grantResults.length == 3 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            // Re-entering openPictureIntent re-checks the three permissions, which now pass, and
            // starts the picker.
            openPictureIntent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropImage.ActivityResult result;
        switch (requestCode) {
            // The pick leads straight into the crop screen.
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // Resolves a camera capture or a gallery pick into one Uri.
                    Uri imageUri = CropImage.getPickImageResultUri(ActivityCreateMemory.this, data);
                    if (CropImage.isReadExternalStoragePermissionsRequired(ActivityCreateMemory.this, imageUri)) {
                        // The picture is not cropped in this case; the user must pick again once
                        // the permission is granted.
                        if (Build.VERSION.SDK_INT >= 23)
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    } else {
                        startCropImageActivity(imageUri);
                    }
                }
                break;
            // Each cropped photo is added to the ones before it.
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                // Read before resultCode is checked so the error branch can report
                // result.getError().
                result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    try {
                        ImageCompresseor compresseor = new ImageCompresseor(ActivityCreateMemory.this);
                        // The cropped Uri becomes a file path, and compressImage returns the path
                        // of the compressed file.
                        String path = CaptureImage.getPath(ActivityCreateMemory.this, result.getUri());
                        String compressedPath = compresseor.compressImage(path);
                        // The decoded bitmap stays in memory until posting, when prepareFilePart
                        // encodes it again.
                        bmp_memory_images.add(BitmapFactory.decodeFile(compressedPath));
                        // For example, "/a/b/photo.jpg" yields "photo.jpg"; a path without "/"
                        // gives lastIndexOf -1, so the whole path is kept.
                        imageNames.add(compressedPath.substring(compressedPath.lastIndexOf("/") + 1));
                        // The whole list is redrawn each time, one name per line.
                        tv_Topic_image.setText(TextUtils.join("\n", imageNames));
                        tv_Topic_image.setTextColor(Color.DKGRAY);
                    } catch (Exception e) {
                        // An exception in lookup, compression or decoding is only printed, with no
                        // message to the user.
                        System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                // A crop cancelled by the user is neither OK nor error and is passed over
                // silently.
                break;
            default:
                break;
        }
    }

    private void startCropImageActivity(Uri imageUri) {
        // A 1:1 ratio keeps every memory photo square; guidelines and multi-touch only change how
        // the crop screen behaves.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .start(ActivityCreateMemory.this);
    }

    /**
     * The bytes are labelled image/png and named after the part, e.g. "images[].png".
     */
    private MultipartBody.Part prepareFilePart(String partName, Bitmap bitmap) {
        // The whole image is held as a byte array in memory for the request body.
        byte[] imgByte = BitmapManager.bitmapToByte(bitmap);
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), imgByte);
        // Every photo gets the same file name, so the parts are told apart only by their order in
        // the array.
        return MultipartBody.Part.createFormData(partName, partName + ".png", requestFile);
    }
}
