/*
 * Screen where the signed-in user writes a topic with a required title, an optional description
 * and an optional picture, then posts it as a multipart request. The picture takes the path
 * onClick → openPictureIntent → permission request → image chooser → square crop → compression →
 * decoded bitmap kept in bmp_topic_image, which prepareFilePart turns into a PNG part when
 * posting. The post scope is fixed once in setUI from the batch stored in shared preferences. On
 * success the created topic goes back to the calling activity with RESULT_OK and this screen
 * finishes.
 */
package sysalor.com.alumniapp.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.customui.BitmapManager;
import sysalor.com.alumniapp.customui.CaptureImage;
import sysalor.com.alumniapp.customui.ImageCompresseor;
import sysalor.com.alumniapp.model.CreateTopicResponseModel;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateTopicActivity extends AppCompatActivity {

    private ImageView imv_member, imv_topic;
    /**
     * batch is read from shared preferences in setUI; scope is derived from it there and sent with
     * every post.
     */
    private int batch, scope;
    private EditText et_topic_title, et_topic_desc;
    private ProgressDialog progressDialog;
    private SharedPreferences preferences;
    private TextView tv_add_photo, tv_Topic_image, tv_post;
    /**
     * Null until a crop succeeds; it is only replaced, never cleared, so the last good picture is
     * what gets posted.
     */
    private Bitmap bmp_topic_image;
    /**
     * Request code that ties the three-permission request in openPictureIntent to its handler in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_WRITE_PERMISSION = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_topic);
        initUI();
    }

    /**
     * Binds the views, then hands off to setUI, which needs imv_member to be bound before loading
     * the profile picture into it.
     */
    private void initUI() {
        imv_member = (ImageView) findViewById(R.id.imv_member);
        imv_topic = (ImageView) findViewById(R.id.imv_topic);
        et_topic_title = (EditText) findViewById(R.id.et_topic_title);
        et_topic_desc = (EditText) findViewById(R.id.et_topic_desc);
        tv_add_photo = (TextView) findViewById(R.id.tv_add_photo);
        tv_Topic_image = (TextView) findViewById(R.id.tv_Topic_image);
        tv_post = (TextView) findViewById(R.id.tv_post);
        setUI();
    }

    private void setUI() {
        progressDialog = new ProgressDialog(CreateTopicActivity.this);
        // A missing CH_BATCH key reads as 0, so it falls to the else branch below unless
        // CH_BATCH_M is itself 0.
        preferences=getSharedPreferences(AppConstant.PREFS_NAME,MODE_PRIVATE);
        batch = preferences.getInt(AppConstant.CH_BATCH, 0);
        Glide.with(CreateTopicActivity.this)
                .load(PrefrenceHelper.retrieve(CreateTopicActivity.this,PrefrenceHelper.USER_IMAGE))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.profile_topic)
                        .error(R.drawable.profile_topic))
                .into(imv_member);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("batch===" + batch);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        // Only a stored batch equal to CH_BATCH_M gives CH_MY_BATCH; any other value, including
        // the default, gives CH_OTHER_BATCH.
        if (batch == AppConstant.CH_BATCH_M) {
            scope = AppConstant.CH_MY_BATCH;
        } else {
            scope = AppConstant.CH_OTHER_BATCH;
        }
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("scope===" + scope);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
    }

    /**
     * Dispatches clicks by view id; clicks from any other view fall through the switch and do
     * nothing.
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
                postTopic();
                break;
        }
    }

    /**
     * Only the title is checked; an empty description is still sent as an empty text part.
     */
    private void postTopic() {
        if (TextUtils.isEmpty(et_topic_title.getText().toString())) {
            Toast.makeText(this, "enter topic title", Toast.LENGTH_SHORT).show();
        } else {
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            System.out.println("scope===" + scope);
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
            // The stored id must be a decimal integer string, since parseInt accepts nothing else;
            // a stored 0 is treated as no user.
            int userId = Integer.parseInt(PrefrenceHelper.retrieve(this,PrefrenceHelper.USER_ID));
            if (userId != 0) {
                // Disabled before the request so repeated taps can't post the same topic twice;
                // each callback branch turns it back on.
                tv_post.setEnabled(false);
                createCHTopic(userId, et_topic_title.getText().toString(), et_topic_desc.getText().toString(), scope);
            } else
                Toast.makeText(this, "user not found", Toast.LENGTH_SHORT).show();
        }
    }

    private void createCHTopic(int user_id, String topic, String description, final int scope) {
        // The dialog is shown before enqueueing and dismissed first in both callbacks, so it
        // closes whatever the outcome.
        AllMethods.showProgressDialog(progressDialog, getString(R.string.please_wait));
        // When no picture was cropped, prepareFilePart returns null for the images[] part.
        Call<CreateTopicResponseModel> call = ApiDao.getApis().createCoffeeHouseTopic(user_id, AllMethods.parseRequestBody(topic), AllMethods.parseRequestBody(description), prepareFilePart("images[]", bmp_topic_image),
                AllMethods.parseRequestBody(scope));
        call.enqueue(new Callback<CreateTopicResponseModel>() {
            @Override
            public void onResponse(Call<CreateTopicResponseModel> call, Response<CreateTopicResponseModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                // Retrofit leaves body() null for non-2xx responses, so HTTP errors end up in the
                // not_responding branch below.
                if (response.body() != null) {
                    CreateTopicResponseModel responseModel = response.body();
                    // A response with success false is reported as something_wrong and keeps the
                    // screen open for another try.
                    if (responseModel.getSuccess()) {
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra(AppConstant.NEW_CH_TOPIC, responseModel.getCoffee_house());
                        setResult(RESULT_OK, returnIntent);
                        finish();
                        tv_post.setEnabled(true);
                    } else {
                        tv_post.setEnabled(true);
                        Toast.makeText(CreateTopicActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    tv_post.setEnabled(true);
                    Toast.makeText(CreateTopicActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CreateTopicResponseModel> call, Throwable t) {
                // Reached on network or conversion failures; the button is re-enabled so the user
                // can post again.
                AllMethods.dismissProgressDialog(progressDialog);
                tv_post.setEnabled(true);
                Toast.makeText(CreateTopicActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The chooser opens only when storage write, storage read and camera are all granted;
     * otherwise they are requested together and the chooser is retried from
     * onRequestPermissionsResult.
     */
    private void openPictureIntent() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            CropImage.startPickImageActivity(CreateTopicActivity.this);
        } else {
            // Below API 23 nothing is requested, so a tap without all three permissions does
            // nothing.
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
            openPictureIntent();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CropImage.ActivityResult result;
        System.out.println("request code=====" + requestCode);
        switch (requestCode) {
            // The request code that CropImage.startPickImageActivity returns its result
            // under; a granted pick leads straight into the crop screen.
            case CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    // This read request uses code 0, while onRequestPermissionsResult acts only on
                    // REQUEST_WRITE_PERMISSION, so after granting it the user has to pick again.
                    Uri imageUri = CropImage.getPickImageResultUri(CreateTopicActivity.this, data);
                    // For API >= 23 we need to check specifically that we have permissions to read external storage.
                    if (CropImage.isReadExternalStoragePermissionsRequired(CreateTopicActivity.this, imageUri)) {
                        // request permissions and handle the result in onRequestPermissionsResult()
                        if (Build.VERSION.SDK_INT >= 23)
                            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                    }
                    else {
                        // no permissions required or already granted, can start crop image activity
                        startCropImageActivity(imageUri);
                    }
                }
                break;
            // The crop screen's request code; result is read before checking resultCode so
            // the error branch can report result.getError().
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                result = CropImage.getActivityResult(data);
                if (resultCode == RESULT_OK) {
                    try {
                        // Path lookup, compression and decoding are all inside the try, so a
                        // failure at any step leaves the earlier bitmap and label as they were.
                        ImageCompresseor compresseor = new ImageCompresseor(CreateTopicActivity.this);
                        String path = CaptureImage.getPath(CreateTopicActivity.this, result.getUri());
                        String compressedPath = compresseor.compressImage(path);
                        // Keeps the text after the last slash, e.g. "/a/b/IMG_1.jpg" gives
                        // "IMG_1.jpg"; with no slash lastIndexOf is -1 and the whole path is kept.
                        String filename = compressedPath.substring(compressedPath.lastIndexOf("/") + 1);
                        // decodeFile returns null when the file can't be decoded, in which case
                        // prepareFilePart sends no picture even though the label shows a file
                        // name.
                        bmp_topic_image = BitmapFactory.decodeFile(compressedPath);
                        tv_Topic_image.setText(filename);
                        tv_Topic_image.setTextColor(Color.DKGRAY);
                    } catch (Exception e) {
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                        System.out.println("CROP_IMAGE_ACTIVITY_REQUEST_CODE Exception:" + e);
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE)
                    Toast.makeText(this, "Cropping failed: " + result.getError(), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * Start crop image activity for the given image.
     */
    private void startCropImageActivity(Uri imageUri) {
        // Crops to a 1:1 square with guidelines and multi-touch on; the result comes back under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE in onActivityResult.
        CropImage.activity(imageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setMultiTouchEnabled(true)
                .setAspectRatio(1, 1)
                .start(CreateTopicActivity.this);
    }

    /**
     * Turns the cropped bitmap into a form-data part, labelled image/png and named from partName,
     * e.g. "images[]" gives the file name "images[].png".
     */
    private MultipartBody.Part prepareFilePart(String partName, Bitmap bitmap) {
        if (bitmap != null) {
            byte[] imgByte = BitmapManager.bitmapToByte(bitmap);
            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/png"), imgByte);
            // MultipartBody.Part is used to send also the actual file name
            return MultipartBody.Part.createFormData(partName, partName + ".png", requestFile);
        }
        // No bitmap means no part, which is how a post without a picture is sent.
        return null;
    }
}
