/*
 * Lists coffee-house topics of the user's own batch in a pull-to-refresh list and adds newly
 * created topics to it. The view is inflated first, then the stored user id is read and
 * getMyBatchTopicList is started. That method fetches through Retrofit using CH_MY_BATCH and, when
 * topics come back, binds a new CHMyBatchAdapter over them. The floating button launches the
 * creation screen with CH_MY_BATCH as the request code. onActivityResult takes the created topic
 * from the returned intent and adds it to coffeeHouses, the list that the load callback also
 * replaces.
 */
package sysalor.com.alumniapp.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.CreateTopicActivity;
import sysalor.com.alumniapp.adapter.CHMyBatchAdapter;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.model.CHTopicResponseModel;
import sysalor.com.alumniapp.model.CoffeeHouse;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CHMyBatchFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener{
    private TextView tvNoMembers;
    private SwipeRefreshLayout swipeRefreshLayout;
    private static final int REQUEST_WRITE_PERMISSION = 1;
    private RecyclerView rv_my_batch;
    private String batch;
    private FloatingActionButton fab_button;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private int user_id;
    /**
     * An empty list, not null, is the starting state, so the size check in onActivityResult works
     * before the first reply. Both places that make this list non-empty also bind
     * chMyBatchAdapter, so the adapter exists whenever the list has items.
     */
    private List<CoffeeHouse> coffeeHouses = new ArrayList<>();
    private CHMyBatchAdapter chMyBatchAdapter;
    private ImageView imv_topic;
    private Bitmap bmp_topic_image;

    View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        System.out.println("MMMMMMMMMMMMMMMMMMMMMMMMMMM");
        System.out.println("onCreateView");
        System.out.println("MMMMMMMMMMMMMMMMMMMMMMMMMMM");
        rootview = inflater.inflate(R.layout.ch_fragment_my_batch,container,false);

        // The same preferences object goes to each adapter and receives the batch marker written
        // by the floating button.
        preferences = getActivity().getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);

        fab_button = (FloatingActionButton) rootview.findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);

        tvNoMembers = (TextView) rootview.findViewById(R.id.tvNoMembers);

        rv_my_batch = (RecyclerView) rootview.findViewById(R.id.rv_my_batch);

        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                Color.RED, Color.YELLOW, Color.GREEN);

        progressDialog = new ProgressDialog(getActivity());
        // PrefrenceHelper must hold the user id as a numeric string; any other value makes
        // Integer.parseInt throw NumberFormatException here, before the view is returned.
        user_id = Integer.parseInt(PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.USER_ID));
        batch = PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.BATCH);

        // Called last, after swipeRefreshLayout and the list view are found, since both the
        // request start and the reply use them.
        getMyBatchTopicList();

        return rootview;
    }

    private void getMyBatchTopicList() {
        // Both the first load and a pull show the spinner. It is cleared in onResponse or
        // onFailure once the activity check passes.
        swipeRefreshLayout.setRefreshing(true);
        // list id 1 selects the topics of the user's own batch
        Call<CHTopicResponseModel>call = ApiDao.getApis().getCoffeeHouseTopics(user_id, AppConstant.CH_MY_BATCH);
        // The call runs in the background, and its callbacks arrive on the Android main thread, so
        // updating views inside them is allowed.
        call.enqueue(new Callback<CHTopicResponseModel>() {
            @Override
            public void onResponse(Call<CHTopicResponseModel> call, Response<CHTopicResponseModel> response) {
                // The screen may have been left or rotated before the reply came.
                if (getActivity() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("MY BATCH RESPONSE===" + String.valueOf(response.body()));
                System.out.println("MY BATCH RESPONSE CODE===" + String.valueOf(response.code()));
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

                // Retrofit leaves the body null when the reply could not be parsed into a model,
                // for example on an error status; this is shown as the server not responding.
                if (response.body() != null){
                    CHTopicResponseModel model = response.body();
                    // If the model reports failure, the toast is the only effect, and the current
                    // list and adapter remain.
                    if (model.getSuccess()){
                        // On an empty result the old adapter and list stay in place and the empty
                        // label becomes visible; a later load with topics hides it again.
                        if (model.getCoffeeHouse() != null && model.getCoffeeHouse().size() > 0){
                            coffeeHouses = model.getCoffeeHouse();
                            // Each successful non-empty load binds a brand-new adapter around the
                            // freshly assigned list, so coffeeHouses and the adapter's data are
                            // the same object.
                            chMyBatchAdapter = new CHMyBatchAdapter(getActivity(), preferences,coffeeHouses);
                            rv_my_batch.setAdapter(chMyBatchAdapter);
                            tvNoMembers.setVisibility(View.GONE);
                        }
                        else {
                            tvNoMembers.setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        Toast.makeText(getActivity(), "No topic in batch adda", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(getActivity(), R.string.not_responding, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<CHTopicResponseModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                System.out.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
                System.out.println("getMyBatchTopicList Coffe House" + t.getMessage());
                System.out.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
                Toast.makeText(getActivity(), R.string.failed_to_connect, Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_button:
                // CH_MY_BATCH serves as the request code here and is checked again in
                // onActivityResult to pick out this launch's result.
                startActivityForResult(new Intent(getActivity(), CreateTopicActivity.class), AppConstant.CH_MY_BATCH);
                // CH_BATCH_M marks the topic being created as a my-batch topic for the shared
                // creation screen. It is stored synchronously through commit().
                preferences.edit().putInt(AppConstant.CH_BATCH, AppConstant.CH_BATCH_M).commit();
                break;
        }
    }

    /**
     * Shows a bottom sheet for entering a topic title and choosing a photo. The views are found
     * inside the dialog after setContentView has installed its layout.
     */
    private void dialogForCreateTopic() {
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(getActivity());
        mBottomSheetDialog.setContentView(R.layout.dialog_create_topic);
        mBottomSheetDialog.show();

        EditText et_topic = (EditText) mBottomSheetDialog.findViewById(R.id.et_topic);
        ImageView imvMember = (ImageView) mBottomSheetDialog.findViewById(R.id.imv_member);
        imv_topic = (ImageView) mBottomSheetDialog.findViewById(R.id.imv_topic);
        TextView tvAddPhoto = (TextView) mBottomSheetDialog.findViewById(R.id.tv_add_photo);
        TextView tvPost = (TextView) mBottomSheetDialog.findViewById(R.id.tv_post);

        tvPost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field triggers AllMethods.errorMsg. A title made only of spaces passes,
                // because isEmpty compares against zero length without trimming.
                if (et_topic.getText().toString().isEmpty()){
                    AllMethods.errorMsg(getActivity(), "Please enter title");
                }
                else {
                    String topic_title = et_topic.getText().toString();
                }
            }
        });

        tvAddPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getActivity(), "add photo", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("my batch request code====="+requestCode);


        // Only a result from this fragment's own launch with RESULT_OK is handled; a cancel or an
        // unrelated request code falls through.
        if (requestCode == AppConstant.CH_MY_BATCH && resultCode == Activity.RESULT_OK){
            // The created topic arrives as a Serializable extra under NEW_CH_TOPIC and is cast
            // back to CoffeeHouse.
            CoffeeHouse newCoffeeHouse = (CoffeeHouse) data.getSerializableExtra(AppConstant.NEW_CH_TOPIC);
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@");
            System.out.println("new topic ==="+newCoffeeHouse);
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@");
            // With items present, the bound adapter wraps this very list, so adding the topic and
            // calling notifyDataSetChanged shows it at the end.
            if (coffeeHouses.size() > 0){
                coffeeHouses.add(newCoffeeHouse);
                chMyBatchAdapter.notifyDataSetChanged();
            }
            else {
                // An empty list has never had an adapter bound, so a new one is made around the
                // single new topic and the empty label is hidden.
                coffeeHouses.add(newCoffeeHouse);
                chMyBatchAdapter = new CHMyBatchAdapter(getActivity(), preferences, coffeeHouses);
                rv_my_batch.setAdapter(chMyBatchAdapter);
                tvNoMembers.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // getMyBatchTopicList sets the spinner on itself, so pull-to-refresh and the initial load
        // share one path.
        getMyBatchTopicList();
    }
}
