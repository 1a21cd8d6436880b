/*
 * Shows one memory post from a JSON string passed in the fragment arguments, and lets the user
 * like it, dislike it or comment on it. onViewCreated parses that string once into
 * memoryDetailsData. It then fills the header, thumbnails and comment list from that object and
 * wires click handlers that all read it. The like, dislike and comment requests go through
 * ServiceRequest, and on success they update the counters, icons and comment list from the server
 * reply, not from local counts. Views must be bound before setImage and setLikeDislike run,
 * because both write to them directly.
 */
package sysalor.com.alumniapp.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.ActivityCreateMemory;
import sysalor.com.alumniapp.activities.ActivitySlider;
import sysalor.com.alumniapp.adapter.MemoryDetailsAdapter;
import sysalor.com.alumniapp.customui.CircularImageView;
import sysalor.com.alumniapp.dataModel.CommentModel;
import sysalor.com.alumniapp.dataModel.DataModel;
import sysalor.com.alumniapp.dataModel.LikeDetailsModel;
import sysalor.com.alumniapp.dataModel.MemoryDetails;
import sysalor.com.alumniapp.dataModel.MemoryDetailsData;
import sysalor.com.alumniapp.dataModel.MemoryImage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMemoryDetails extends Fragment {
    private TextView tv_more;
    private CircularImageView civ_image;
    private ImageView iv_image1;
    private ImageView iv_image2;
    private ImageView iv_image3;
    private TextView tv_like;
    private TextView tv_unlikes;
    private TextView tv_topic;
    private TextView tv_name;
    private TextView tv_comment;
    private ImageView iv_image;
    private RecyclerView rv_memory_details;
    private FloatingActionButton fab_post;
    private ImageView iv_like;
    private ImageView iv_dislike;
    private ImageView iv_comment;

    /**
     * Parsed once in onViewCreated and read by every click handler afterwards. Like, dislike and
     * comment replies never reassign it, so its counts and statuses keep the values the screen
     * opened with.
     */
    private MemoryDetailsData memoryDetailsData;
    /**
     * Stays null when the memory opened with no comments; postComment then creates it on the first
     * successful comment.
     */
    MemoryDetailsAdapter memoryDetailsAdapter;
    /**
     * Scope taken from the arguments; its only use here is being forwarded to
     * ActivityCreateMemory.
     */
    int scope;
    /**
     * Backs the comment list. When the memory has comments, this is replaced by the list from the
     * parsed data, so later comments are inserted into that same list.
     */
    List<CommentModel> commentModels = new ArrayList<>();

    /**
     * onViewCreated reads three arguments: "MEMORY_DATA" (the raw memory-details JSON), "IMAGE"
     * (the avatar URL) and FragmentTimeMachine.SCOPE. Parsing and all view setup depend on the
     * JSON entry.
     */
    public static FragmentMemoryDetails newInstance(Bundle bundle) {
        FragmentMemoryDetails memoryDetails = new FragmentMemoryDetails();
        memoryDetails.setArguments(bundle);
        return memoryDetails;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.time_machine_details_batch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tv_more = view.findViewById(R.id.tv_more);
        tv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Serializes the whole topic image list, not only the images beyond the three
                // thumbnails, and hands it to ActivitySlider as a JSON string under "IMAGE".
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                Log.e("Json", gson.toJson(memoryDetailsData.getMemoryDetails().getTopicImage()));
                Intent intent = new Intent(getContext(), ActivitySlider.class);
                intent.putExtra("IMAGE", gson.toJson(memoryDetailsData.getMemoryDetails().getTopicImage()));
                startActivity(intent);
            }
        });

        // The thumbnails, like tv_more above, must be bound before setImage is called below,
        // because it loads images straight into them.
        iv_image1 = view.findViewById(R.id.iv_image1);
        iv_image2 = view.findViewById(R.id.iv_image2);
        iv_image3 = view.findViewById(R.id.iv_image3);


        Bundle bundle = getArguments();
        String data = bundle.getString("MEMORY_DATA");
        scope = bundle.getInt(FragmentTimeMachine.SCOPE);
        Log.e("Scope", scope + "");

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        // Parsed once here; everything below reads from this object.
        memoryDetailsData = gson.fromJson(data, MemoryDetailsData.class);

        tv_topic = view.findViewById(R.id.tv_topic);
        tv_topic.setText(memoryDetailsData.getMemoryDetails().getTopic());
        setImage(memoryDetailsData.getMemoryDetails().getTopicImage());

        tv_like = view.findViewById(R.id.tv_like);
        // The like and dislike labels written here are replaced by setLikeDislike at the end of
        // this method, which also sets the matching icons.
        tv_like.setText(memoryDetailsData.getMemoryDetails().getLikeCount() + " Likes");

        tv_unlikes = view.findViewById(R.id.tv_unlikes);
        tv_unlikes.setText(memoryDetailsData.getMemoryDetails().getDislikeCount() + " Unlike");

        tv_comment = view.findViewById(R.id.tv_comment);
        tv_comment.setText(memoryDetailsData.getMemoryDetails().getComment() + " Comment");

        tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(memoryDetailsData.getMemoryDetails().getName());

        civ_image = view.findViewById(R.id.civ_image);
        // The avatar comes from the separate "IMAGE" argument, not from the parsed memory.
        Glide.with(getContext()).load(bundle.getString("IMAGE")).into(civ_image);

        iv_image = view.findViewById(R.id.iv_image);
        // The main image starts on the first topic image; a memory without images shows none,
        // as the size-checked thumbnail handlers below do.
        if (memoryDetailsData.getMemoryDetails().getTopicImage().size() > 0) {
            Glide.with(getContext()).load(memoryDetailsData.getMemoryDetails().getTopicImage().get(0).getMemory_image()).into(iv_image);
        }


        rv_memory_details = view.findViewById(R.id.rv_memory_details);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_memory_details.setLayoutManager(layoutManager);
        rv_memory_details.setItemAnimator(new DefaultItemAnimator());
        // An adapter is attached only when there are comments. With none, the list stays empty and
        // memoryDetailsAdapter remains null until postComment creates it.
        if (!memoryDetailsData.getMemoryDetails().getComments().isEmpty()) {
            // This shares the parsed list, so comments added later also land in memoryDetailsData.
            commentModels = memoryDetailsData.getMemoryDetails().getComments();
            memoryDetailsAdapter = new MemoryDetailsAdapter(getContext(), commentModels);
            rv_memory_details.setAdapter(memoryDetailsAdapter);
        }

        fab_post = view.findViewById(R.id.fab_post);
        fab_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityCreateMemory.class);
                Log.e("Scope_send", "" + scope);
                // Forwards the scope received in the arguments; for example, 1 when the arguments
                // were built by FragmentMemoryMyBatch.
                intent.putExtra(FragmentTimeMachine.SCOPE, scope);
                startActivity(intent);
            }
        });

        iv_like = view.findViewById(R.id.iv_like);
        iv_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                likeRequest(memoryDetailsData.getMemoryDetails().getTopicId());
            }
        });

        iv_dislike = view.findViewById(R.id.iv_dislike);
        iv_dislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dislikeRequest(memoryDetailsData.getMemoryDetails().getTopicId());
            }
        });

        iv_comment = view.findViewById(R.id.iv_comment);
        iv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCommentDialog(memoryDetailsData.getMemoryDetails().getTopicId());
            }
        });

        // Each thumbnail swaps the main image to the topic image at its own index. The size check
        // makes a tap on a missing thumbnail do nothing instead of indexing past the end of the
        // list.
        iv_image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (memoryDetailsData.getMemoryDetails().getTopicImage().size() > 0) {
                    Glide.with(getContext()).load(memoryDetailsData.getMemoryDetails().getTopicImage().get(0).getMemory_image()).into(iv_image);
                }
            }
        });

        iv_image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (memoryDetailsData.getMemoryDetails().getTopicImage().size() > 1) {
                    Glide.with(getContext()).load(memoryDetailsData.getMemoryDetails().getTopicImage().get(1).getMemory_image()).into(iv_image);
                }
            }
        });

        iv_image3.setOnClickListener(view1 -> {
            if (memoryDetailsData.getMemoryDetails().getTopicImage().size() > 2) {
                Glide.with(getContext()).load(memoryDetailsData.getMemoryDetails().getTopicImage().get(2).getMemory_image()).into(iv_image);
            }
        });

        // Runs last so its labels and icons override the plain counts set above.
        setLikeDislike(memoryDetailsData.getMemoryDetails());

    }

    /**
     * Posts the stored user id as "user_dislike" to home/{topicId}/topic_dislike. On success, both
     * counts come from the reply's dislike details, and the icons switch to dislike active and
     * like inactive. On failure, only a toast appears and the screen is left as it was.
     */
    private void dislikeRequest(int topicId) {
        Map<String, String> param = new HashMap<>();
        param.put("user_dislike", PrefrenceHelper.retrieve(getContext(), PrefrenceHelper.USER_ID) + "");
        new ServiceRequest(getActivity(), param, "home/" + topicId + "/topic_dislike", "POST", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                DataModel dataModel = gson.fromJson(response, DataModel.class);
                Log.e("Model", gson.toJson(dataModel));


                tv_unlikes.setText(dataModel.getDislikeDetails().getDislikeCount() + " Dislike");
                iv_dislike.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.unlike_active));
                iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.like));
                tv_like.setText(dataModel.getDislikeDetails().getLikeCount() + " Like");

            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Opens a dialog with one text field. Blank or whitespace-only input keeps the dialog open and
     * shows a prompt. Any other text is trimmed and sent by postComment, and the dialog is
     * dismissed at once, before the server answers.
     */
    private void showCommentDialog(int topicId) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View view = inflater.inflate(R.layout.comment_cell_ui, null);
        builder.setView(view);
        AlertDialog alert = builder.create();

        EditText et_comment = view.findViewById(R.id.et_comment);
        Button bt_comment = view.findViewById(R.id.bt_comment);
        bt_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(et_comment.getText().toString().trim())) {
                    Toast.makeText(getContext(), "Enter Comment", Toast.LENGTH_SHORT).show();
                } else {
                    postComment(topicId, et_comment.getText().toString().trim());
                    alert.dismiss();
                }
            }
        });
        alert.show();

    }

    /**
     * Sends the comment with a PUT to home/{topicId}/topic_comment. The reply's "comments" object
     * is parsed into one CommentModel and placed at the top of the list. The counter is taken from
     * that model's comment count, not counted locally.
     */
    private void postComment(int topicId, String comment) {
        Map<String, String> param = new HashMap<>();
        param.put("comment_data", comment);
        param.put("user_id", PrefrenceHelper.retrieve(getContext(), PrefrenceHelper.USER_ID));
        new ServiceRequest(getActivity(), param, "home/" + topicId + "/topic_comment", "PUT", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without a "comments" object throws JSONException before anything is
                    // added, so the list stays unchanged and the parse-error toast is shown.
                    CommentModel commentModel = gson.fromJson(jsonObject.getJSONObject("comments").toString(), CommentModel.class);
                    Log.e("Model", gson.toJson(commentModel));

                    // Index 0 puts the newest comment first; the notify call below uses the same
                    // position.
                    commentModels.add(0, commentModel);

                    tv_comment.setText(commentModel.getComment_count() + " Comments");
                    // Handles a memory that opened with no comments, where no adapter had been
                    // attached yet.
                    if (memoryDetailsAdapter == null) {
                        memoryDetailsAdapter = new MemoryDetailsAdapter(getContext(), commentModels);
                        rv_memory_details.setAdapter(memoryDetailsAdapter);
                    }
                    memoryDetailsAdapter.notifyItemInserted(0);

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "Data Parsing Error", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Works like dislikeRequest but for likes. It posts the user id as "user_like" to
     * home/{topicId}/topic_like and parses the reply as LikeDetailsModel. It takes both counts
     * from that reply, then marks like active and dislike inactive.
     */
    private void likeRequest(int topicId) {
        Map<String, String> param = new HashMap<>();
        param.put("user_like", PrefrenceHelper.retrieve(getContext(), PrefrenceHelper.USER_ID) + "");
        new ServiceRequest(getActivity(), param, "home/" + topicId + "/topic_like", "POST", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                LikeDetailsModel detailsModel = gson.fromJson(response, LikeDetailsModel.class);
                Log.e("Model", gson.toJson(detailsModel));

                tv_like.setText(detailsModel.getLikeDetails().getLikeCount() + " Like");

                iv_like.setImageDrawable(getResources().getDrawable(R.drawable.like_active));
                iv_dislike.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.unlike));
                tv_unlikes.setText(detailsModel.getLikeDetails().getDislikeCount() + " Dislike");
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);

                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    /**
     * Loads at most the first three images into the thumbnails, by index. For example, five images
     * fill all three thumbnails and reveal tv_more, so images four and five can only be reached
     * through ActivitySlider. Two images leave iv_image3 untouched, and an empty list loads
     * nothing.
     */
    private void setImage(List<MemoryImage> memoryImageList) {
        // More than three images reveals tv_more; nothing here hides it when there are three or
        // fewer.
        if (memoryImageList.size() > 3) {
            tv_more.setVisibility(View.VISIBLE);
            tv_more.setText("View More Images");
        }
        for (int i = 0; i < memoryImageList.size(); i++) {
            if (i == 0) {
                Glide.with(getContext()).load(memoryImageList.get(0).getMemory_image()).into(iv_image1);
            } else if (i == 1) {
                Glide.with(getContext()).load(memoryImageList.get(1).getMemory_image()).into(iv_image2);
            } else if (i == 2) {
                Glide.with(getContext()).load(memoryImageList.get(2).getMemory_image()).into(iv_image3);
            }
        }
    }

    /**
     * Like status takes priority, so if both flags are set the like branch wins. In the other
     * branch, the dislike icon changes only when disliked; otherwise it keeps whatever drawable
     * the layout gave it. Both count labels are set in either branch.
     */
    private void setLikeDislike(MemoryDetails memoryDetails){
        if(memoryDetails.isLikeStatus()){
            iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.like_active));
            tv_like.setText(memoryDetails.getLikeCount()+" Like");
            iv_dislike.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.unlike));
            tv_unlikes.setText(memoryDetails.getDislikeCount()+" Dislike");

        }else{
            if(memoryDetails.isDislikeStatus()){
                iv_dislike.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.unlike_active));
            }
            tv_unlikes.setText(memoryDetails.getDislikeCount()+" Dislike");
            iv_like.setImageDrawable(ContextCompat.getDrawable(getContext(),R.drawable.like));
            tv_like.setText(memoryDetails.getLikeCount()+" Like");
        }
    }
}
