/*
 * Loads one topic in onCreate, then keeps the screen in step with each later action.
 * getTopicDetails fills the header, counts and comment list from a single reply. doLike and
 * doUnlike each send one request and redraw both counts and both icons from that reply through
 * setLikeDislike. postComment puts the returned comment at the head of the comments list, which
 * the adapter shares. topicId and userId are set in setUI before any call, and every request
 * carries both; only the first load shows the progress dialog.
 */
package sysalor.com.alumniapp.activities;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.adapter.CHTopicCommentsAdapter;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.model.Comment;
import sysalor.com.alumniapp.model.CommentPostResponseModel;
import sysalor.com.alumniapp.model.DislikeResponseModel;
import sysalor.com.alumniapp.model.LikeResponseModel;
import sysalor.com.alumniapp.model.TopicDetailResponseModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows one coffee-house topic, passed in as the "topic_id" extra, with its likes, unlikes and
 * comments. The signed-in member can like, unlike and comment; the counts always come from the
 * backend's reply.
 */
public class CHTopicdeatilsActivity extends AppCompatActivity {

    private ImageView imv_user, imv_topic, iv_like, iv_dislike;
    private TextView tv_name, tv_topic_date, tv_topic_title, tv_description, tv_likes, tv_unlikes;
    private RecyclerView rv_topic_comments;
    private EditText et_comment;
    private ProgressDialog progressDialog;
    /**
     * Opened on the AppConstant.PREFS_NAME file and used here only to hand to the comments
     * adapter.
     */
    private SharedPreferences preferences;
    /**
     * Set once in setUI and sent unchanged with every request.
     */
    private int topicId, userId;
    /**
     * Filled and emptied in place and never reassigned, so the adapter built on it keeps seeing
     * every change.
     */
    private List<Comment> comments = new ArrayList<>();
    private CHTopicCommentsAdapter commentsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ch_topic_details);
        initUI();
        // setUI must run after initUI: it attaches the adapter to rv_topic_comments and starts the
        // load that writes into the views found there.
        setUI();
    }

    private void initUI() {
        imv_user = (ImageView) findViewById(R.id.imv_user);
        imv_topic = (ImageView) findViewById(R.id.imv_topic);
        iv_like = (ImageView) findViewById(R.id.iv_like);
        iv_dislike = (ImageView) findViewById(R.id.iv_dislike);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_topic_date = (TextView) findViewById(R.id.tv_topic_date);
        tv_topic_title = (TextView) findViewById(R.id.tv_topic_title);
        tv_description = (TextView) findViewById(R.id.tv_description);
        tv_likes = (TextView) findViewById(R.id.tv_likes);
        tv_unlikes = (TextView) findViewById(R.id.tv_unlikes);
        rv_topic_comments = (RecyclerView) findViewById(R.id.rv_topic_comments);
        et_comment = (EditText) findViewById(R.id.et_comment);
    }

    private void setUI() {
        // Used only by the first load; like, unlike and comment calls show no dialog.
        progressDialog = new ProgressDialog(CHTopicdeatilsActivity.this);
        preferences = getSharedPreferences(AppConstant.PREFS_NAME, MODE_PRIVATE);
        // The adapters put the topic id under "topic_id"; 0 when the extra is missing.
        topicId = getIntent().getIntExtra(AppConstant.TOPIC_ID, 0);
        // Throws NumberFormatException if the stored user id is missing or not numeric, as in
        // CreateTopicActivity.
        userId = Integer.parseInt(PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_ID));
        // The adapter shares this list, so comments added later show after a notify.
        commentsAdapter = new CHTopicCommentsAdapter(CHTopicdeatilsActivity.this, preferences, comments);
        rv_topic_comments.setAdapter(commentsAdapter);
        // Started only after the adapter is attached, so setTopicDetails can notify it.
        getTopicDetails();
    }

    /**
     * Bound to views by id in the layout; ids not listed here are ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imb_tlbr_back:
                onBackPressed();
                break;
            case R.id.iv_like:
                doLike();
                break;
            case R.id.iv_dislike:
                doUnlike();
                break;
            case R.id.bt_comment:
                postComment();
                break;
        }
    }

    /**
     * The user id is sent so the reply carries this member's own like and dislike flags.
     */
    private void getTopicDetails() {
        AllMethods.showProgressDialog(progressDialog, getString(R.string.please_wait));
        // Retrofit on Android delivers these callbacks on the main thread, so they touch views
        // directly.
        ApiDao.getApis().getCHTopicDetails(topicId, userId).enqueue(new Callback<TopicDetailResponseModel>() {
            @Override
            public void onResponse(Call<TopicDetailResponseModel> call, Response<TopicDetailResponseModel> response) {
                AllMethods.dismissProgressDialog(progressDialog);
                // A null body comes from a non-2xx or unconvertible reply and gets not_responding;
                // a reply that reports failure gets something_wrong.
                if (response.body() != null) {
                    TopicDetailResponseModel model = response.body();
                    if (model.getSuccess()) {
                        setTopicDetails(model);
                    } else {
                        Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<TopicDetailResponseModel> call, Throwable t) {
                AllMethods.dismissProgressDialog(progressDialog);
                Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setTopicDetails(TopicDetailResponseModel model) {
        // The poster's picture shows profile_topic both while it loads and if loading fails.
        Glide.with(CHTopicdeatilsActivity.this).load(model.getImage()).apply(new RequestOptions()
                .placeholder(R.drawable.profile_topic)
                .error(R.drawable.profile_topic)).into(imv_user);
        // A topic without a picture shows the coffee-house default picture, as the lists do.
        Glide.with(CHTopicdeatilsActivity.this).load(model.getTopicImage()).apply(new RequestOptions()
                .placeholder(R.drawable.coffeehouse_main_pic)
                .error(R.drawable.coffeehouse_main_pic)).into(imv_topic);
        tv_name.setText(model.getName());
        tv_topic_date.setText(model.getTopicDate());
        tv_topic_title.setText(model.getTopicTitle());
        tv_description.setText(model.getStoryText());
        setLikeDislike(model.getLikeCount(), model.getLikeStatus(), model.getDislikeCount(), model.getDislikeStatus());

        // Clearing and refilling the same list keeps it shared with the adapter; a reply without
        // comments leaves it empty, and the whole list is then redrawn.
        comments.clear();
        if (model.getComments() != null) {
            comments.addAll(model.getComments());
        }
        commentsAdapter.notifyDataSetChanged();
    }

    /**
     * The active icon marks the member's own like or unlike; the backend clears one when the other
     * is set.
     */
    private void setLikeDislike(Integer likeCount, boolean likeStatus, Integer dislikeCount, boolean dislikeStatus) {
        // Counts 3 and 1 show as "3 Likes" and "1 Unlikes", with no singular form.
        tv_likes.setText(likeCount + " Likes");
        tv_unlikes.setText(dislikeCount + " Unlikes");
        // Each icon follows only its own status flag from the reply, never a local toggle.
        iv_like.setImageResource(likeStatus ? R.drawable.like_active : R.drawable.like);
        iv_dislike.setImageResource(dislikeStatus ? R.drawable.unlike_active : R.drawable.unlike);
    }

    private void doLike() {
        // No dialog and no guard: each tap sends a new request, and the view shows whichever reply
        // arrives last.
        ApiDao.getApis().doLike(topicId, userId).enqueue(new Callback<LikeResponseModel>() {
            @Override
            public void onResponse(Call<LikeResponseModel> call, Response<LikeResponseModel> response) {
                // A null body and a reply that reports failure share the same toast here, unlike
                // in getTopicDetails.
                if (response.body() != null && response.body().getSuccess()) {
                    LikeResponseModel model = response.body();
                    // Both counts and both flags are taken from getLikeDetails, so an unlike the
                    // backend cleared on this like disappears at once.
                    setLikeDislike(model.getLikeDetails().getLikeCount(), model.getLikeDetails().getLikeStatus(),
                            model.getLikeDetails().getDislikeCount(), model.getLikeDetails().getDislikeStatus());
                } else {
                    Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LikeResponseModel> call, Throwable t) {
                Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void doUnlike() {
        ApiDao.getApis().doUnlike(topicId, userId).enqueue(new Callback<DislikeResponseModel>() {
            @Override
            public void onResponse(Call<DislikeResponseModel> call, Response<DislikeResponseModel> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    DislikeResponseModel model = response.body();
                    // Mirrors doLike, reading the same four values from getDislikeDetails so a
                    // cleared like is redrawn too.
                    setLikeDislike(model.getDislikeDetails().getLikeCount(), model.getDislikeDetails().getLikeStatus(),
                            model.getDislikeDetails().getDislikeCount(), model.getDislikeDetails().getDislikeStatus());
                } else {
                    Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<DislikeResponseModel> call, Throwable t) {
                Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Blank or whitespace-only text is refused; otherwise the trimmed text is posted and the new
     * comment goes first in the list, newest first as the backend lists them.
     */
    private void postComment() {
        String comment = et_comment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(this, "Enter Comment", Toast.LENGTH_SHORT).show();
            return;
        }
        // No dialog is shown; the text stays in the field until a successful reply, so a failed
        // post can be sent again.
        ApiDao.getApis().postComment(topicId, userId, comment).enqueue(new Callback<CommentPostResponseModel>() {
            @Override
            public void onResponse(Call<CommentPostResponseModel> call, Response<CommentPostResponseModel> response) {
                if (response.body() != null && response.body().getSuccess()) {
                    // Inserting at 0, notifying that single position and scrolling there keeps the
                    // new comment in view; for example, with four comments the new one becomes
                    // index 0 and the others move to 1 to 4.
                    comments.add(0, response.body().getComment());
                    commentsAdapter.notifyItemInserted(0);
                    rv_topic_comments.scrollToPosition(0);
                    // The field is cleared only after the backend confirms the comment.
                    et_comment.getText().clear();
                } else {
                    Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CommentPostResponseModel> call, Throwable t) {
                // The typed comment is left in the field.
                Toast.makeText(CHTopicdeatilsActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
