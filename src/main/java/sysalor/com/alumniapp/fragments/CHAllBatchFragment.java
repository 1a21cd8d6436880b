/*
 * Lists the user's own-batch... rather, lists coffee-house topics of batches other than the user's
 * in a pull-to-refresh list, and lets the user add a topic through the topic creation screen.
 * onCreateView reads the stored user id, wires the views and starts the first load.
 * getCHAllBatchTopicList fetches asynchronously and, on a non-empty success, binds a fresh adapter
 * over the returned list. The floating button opens the creation screen using CH_OTHER_BATCH, the
 * same constant the fetch passes as its list id, as the request code. onActivityResult then
 * appends the returned topic to coffeeHouses, so the load callback and the result handler share
 * that list and chAllBatchAdapter.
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
import sysalor.com.alumniapp.adapter.CHAllBatchAdapter;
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

public class CHAllBatchFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView tvNoMembers;
    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean is_shown = false;
    private static final int REQUEST_WRITE_PERMISSION = 1;
    private RecyclerView rv_all_batch;

    private String batch;
    private FloatingActionButton fab_button;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private int user_id;
    /**
     * Starts as an empty list rather than null, so onActivityResult can test its size before any
     * load has succeeded. The list only becomes non-empty at the same moment an adapter is bound,
     * so a non-empty list means chAllBatchAdapter is set.
     */
    private List<CoffeeHouse> coffeeHouses = new ArrayList<>();
    private CHAllBatchAdapter chAllBatchAdapter;
    private ImageView imv_topic;
    private Bitmap bmp_topic_image;
    private Bundle bundle;

    View rootview;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        System.out.println("onCreateView");
        System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        rootview = inflater.inflate(R.layout.ch_fragment_all_batch, container, false);

        // Passed to every adapter built here. The floating button also writes to it before the
        // creation screen opens.
        preferences = getActivity().getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);

        fab_button = (FloatingActionButton) rootview.findViewById(R.id.fab_button);
        fab_button.setOnClickListener(this);

        tvNoMembers = (TextView) rootview.findViewById(R.id.tvNoMembers);

        rv_all_batch = (RecyclerView) rootview.findViewById(R.id.rv_all_batch);

        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(
                Color.RED, Color.YELLOW, Color.GREEN);

        progressDialog = new ProgressDialog(getActivity());
        // The stored id must be a decimal integer string; otherwise Integer.parseInt throws
        // NumberFormatException before any view is returned.
        user_id = Integer.parseInt(PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.USER_ID));
        batch = PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.BATCH);

        // Must run after swipeRefreshLayout is found, because the load begins by turning its
        // spinner on.
        getCHAllBatchTopicList();

        return rootview;
    }

    private void getCHAllBatchTopicList() {
        // The spinner is shown for both the first load and a pull. Each callback that finds the
        // activity still attached turns it off again.
        swipeRefreshLayout.setRefreshing(true);
        // list id 2 selects the topics of all batches
        Call<CHTopicResponseModel> call = ApiDao.getApis().getCoffeeHouseTopics(user_id, AppConstant.CH_OTHER_BATCH);
        // enqueue runs the request off the main thread. Retrofit on Android delivers both
        // callbacks on the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<CHTopicResponseModel>() {
            @Override
            public void onResponse(Call<CHTopicResponseModel> call, Response<CHTopicResponseModel> response) {
                // The screen may have been left or rotated before the reply came.
                if (getActivity() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("ALL BATCH RESPONSE===" + String.valueOf(response.body()));
                System.out.println("ALL BATCH RESPONSE CODE===" + String.valueOf(response.code()));
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

                // A null body means Retrofit produced no parsed reply, as with a non-2xx status,
                // so the case is reported as the server not responding.
                if (response.body() != null) {
                    CHTopicResponseModel model = response.body();
                    // A parsed reply flagged as unsuccessful only gets a toast; the list on screen
                    // stays as it was.
                    if (model.getSuccess()) {
                        // On an empty or null list, the previous adapter and the coffeeHouses
                        // reference are left as they were and only the empty label is shown. A
                        // later non-empty load hides it again.
                        if (model.getCoffeeHouse() != null && model.getCoffeeHouse().size() > 0) {
                            coffeeHouses = model.getCoffeeHouse();
                            // A new adapter is built for each successful load instead of updating
                            // the old one, so the bound adapter wraps the list just assigned.
                            chAllBatchAdapter = new CHAllBatchAdapter(getActivity(), preferences, coffeeHouses);
                            rv_all_batch.setAdapter(chAllBatchAdapter);
                            tvNoMembers.setVisibility(View.GONE);
                        }
                        else {
                            tvNoMembers.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(getActivity(), "No topic in open adda", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), R.string.not_responding, Toast.LENGTH_SHORT).show();
                }
            }

            // Runs on network errors or a reply that could not be converted. Only a connection
            // toast is shown, and the list is left untouched.
            @Override
            public void onFailure(Call<CHTopicResponseModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }
                swipeRefreshLayout.setRefreshing(false);
                System.out.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
                System.out.println("getAllBatchTopicList Coffe House" + t.getMessage());
                System.out.println("FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF");
                Toast.makeText(getActivity(), R.string.failed_to_connect, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fab_button:
                // The request code matches the check in onActivityResult, which is how a result
                // from this launch is told apart from other results.
                startActivityForResult(new Intent(getActivity(), CreateTopicActivity.class), AppConstant.CH_OTHER_BATCH);
                // Marks the topic being created as an other-batch topic. commit() writes
                // synchronously, and the launched screen starts only after this click handler
                // returns.
                preferences.edit().putInt(AppConstant.CH_BATCH, AppConstant.CH_BATCH_O).commit();
                break;
        }
    }

    /**
     * Builds a bottom-sheet form with a title field, a member image, a topic image and add-photo
     * and post actions. Its child views are looked up after setContentView, which is when they
     * exist in the sheet.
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
                // An empty title produces an error message through AllMethods.errorMsg. Text made
                // only of spaces counts as non-empty, because isEmpty does not trim.
                if (et_topic.getText().toString().isEmpty()) {
                    AllMethods.errorMsg(getActivity(), "Please enter title");
                } else {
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
        System.out.println("all batch request code====="+requestCode);
        // Both the request code and RESULT_OK must match, so a cancelled creation or a result from
        // another launch is ignored.
        if (requestCode == AppConstant.CH_OTHER_BATCH && resultCode == Activity.RESULT_OK){
            CoffeeHouse newCoffeeHouse = (CoffeeHouse) data.getSerializableExtra(AppConstant.NEW_CH_TOPIC);
            // A non-empty list already has an adapter bound to this same list object. Appending
            // and notifying is therefore enough, and the new topic appears last.
            if (coffeeHouses.size() > 0){
                coffeeHouses.add(newCoffeeHouse);
                chAllBatchAdapter.notifyDataSetChanged();
            }
            else {
                // An empty list means no adapter has been bound yet, so there is nothing to
                // notify. One is built around the list that now holds only the new topic, and the
                // empty label is hidden.
                coffeeHouses.add(newCoffeeHouse);
                chAllBatchAdapter = new CHAllBatchAdapter(getActivity(), preferences, coffeeHouses);
                rv_all_batch.setAdapter(chAllBatchAdapter);
                tvNoMembers.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // The load turns the spinner on itself, so a pull follows exactly the same path as the
        // initial load.
        getCHAllBatchTopicList();
    }
}
