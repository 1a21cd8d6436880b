/*
 * Shows the logged-in user's batch mates, fetched from the server. onCreateView reads the user id
 * and a JSON login model from preferences, takes the user profile out of that model, and starts
 * the first request. onRefresh sends the same request again, using the id and profile fields saved
 * during onCreateView. Each reply builds a new adapter, sets whether the empty-state label shows,
 * and stops the swipe spinner, so the values stored in onCreateView must exist before any refresh.
 */
package sysalor.com.alumniapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.adapter.MyBatchAdapter;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.dataModel.GoogleLoginModel;
import sysalor.com.alumniapp.dataModel.UserProfile;
import sysalor.com.alumniapp.model.BatchFriend;
import sysalor.com.alumniapp.model.BatchFriendResponseModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyBatchFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private List<BatchFriend> batchFriendList = new ArrayList<>();
    private RecyclerView d_recyclerView;
    private MyBatchAdapter myBatchAdapter;
    View rootview;
    private SharedPreferences preferences;
    private ProgressDialog progressDialog;
    private RecyclerView rv_my_batch;
    private TextView tvNoMembers;
    /**
     * Parsed once in onCreateView and reused by every refresh, so a changed stored id is only seen
     * after the view is recreated.
     */
    private int user_id;
    private String batch;
    private GoogleLoginModel googleLoginModel;
    /**
     * Supplies the start year and institution id for each request, alongside user_id.
     */
    private UserProfile userProfile;
    private SwipeRefreshLayout swipeRefreshLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        System.out.println("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
        System.out.println("onCreateView");
        System.out.println("getActivity===" + getActivity());
        System.out.println("MMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMMM");
        rootview = inflater.inflate(R.layout.fragment_my_batch, container, false);

        // Kept so it can be handed to each MyBatchAdapter built when a reply arrives.
        preferences = getActivity().getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);

        tvNoMembers = (TextView) rootview.findViewById(R.id.tvNoMembers);
        rv_my_batch = (RecyclerView) rootview.findViewById(R.id.rv_my_batch);
        progressDialog = new ProgressDialog(getActivity());
        swipeRefreshLayout = (SwipeRefreshLayout) rootview.findViewById(R.id.swipeRefreshLayout);
        // A pull-down gesture then calls onRefresh, which reloads the whole list.
        swipeRefreshLayout.setOnRefreshListener(this);
        // Configure the refreshing colors
        swipeRefreshLayout.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN);

        // Integer.parseInt throws NumberFormatException unless the stored value is a decimal
        // integer string.
        user_id = Integer.parseInt(PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.USER_ID));
        batch = PrefrenceHelper.retrieve(getActivity(), PrefrenceHelper.BATCH);

        // Gson turns the stored JSON string into a GoogleLoginModel, whose user holds the values
        // the request needs.
        googleLoginModel = new Gson().fromJson(PrefrenceHelper.retrieve(getContext(), AppConstant.PROFILE_MODEL), GoogleLoginModel.class);

        userProfile = googleLoginModel.getUser();


        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("user profile===" + userProfile);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@");


        // The call is asynchronous, so the view is returned before any data arrives; the spinner
        // shows meanwhile.
        getMyBatchfriendList(user_id, userProfile.getYearOfStarting(), userProfile.getInstitutionId());


        return rootview;
    }




    private void getMyBatchfriendList(int user_id, String yearOfStarting, int instituteId) {

        // Set before the call; both onResponse and onFailure clear it, so the spinner stops
        // whether the request succeeds or fails.
        swipeRefreshLayout.setRefreshing(true);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("user_id===" + user_id);
        System.out.println("starting year===" + yearOfStarting);
        System.out.println("institution id===" + instituteId);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

        // Retrofit's enqueue runs the request off the main thread and, on Android, delivers the
        // callbacks on the main thread, which is why they touch views directly.
        ApiDao.getApis().getMyBatchFriends(user_id, yearOfStarting, instituteId).enqueue(new Callback<BatchFriendResponseModel>() {


            @Override
            public void onResponse(Call<BatchFriendResponseModel> call, Response<BatchFriendResponseModel> response) {
                // The screen may have been left or rotated before the reply came.
                if (getActivity() == null) {
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("MY BATCH RESPONSE===" + response.body());
                System.out.println("MY BATCH RESPONSE CODE===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");

                // Retrofit leaves the body null for non-2xx replies or an empty body, and this
                // branch then shows the not-responding toast.
                if (response.body() != null) {
                    BatchFriendResponseModel batchFriendResponseModel = response.body();

                    // A false success flag leaves whatever list is already shown unchanged and
                    // only shows a toast.
                    if (batchFriendResponseModel.getSuccess()) {

                        if (batchFriendResponseModel.getBatchFriends().size() > 0) {

                            tvNoMembers.setVisibility(View.GONE);
                            rv_my_batch.setVisibility(View.VISIBLE);
                            // A fresh adapter replaces the old one on every reply, so a refresh
                            // swaps out the full list instead of merging into it.
                            myBatchAdapter = new MyBatchAdapter(getActivity(), preferences, batchFriendResponseModel.getBatchFriends());
                            rv_my_batch.setAdapter(myBatchAdapter);


                        } else {

                            // The adapter is still replaced with the empty list, so rows from an
                            // earlier load disappear while the label shows.
                            tvNoMembers.setVisibility(View.VISIBLE);
                            myBatchAdapter = new MyBatchAdapter(getActivity(), preferences, batchFriendResponseModel.getBatchFriends());
                            rv_my_batch.setAdapter(myBatchAdapter);
                        }
                    } else {

                        Toast.makeText(getActivity(), R.string.something_wrong, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    Toast.makeText(getActivity(), R.string.not_responding, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BatchFriendResponseModel> call, Throwable t) {
                if (getActivity() == null) {
                    return;
                }

                swipeRefreshLayout.setRefreshing(false);

                Toast.makeText(getActivity(), R.string.failed_to_connect, Toast.LENGTH_SHORT).show();

            }
        });


    }

    @Override
    public void onRefresh() {
        // Uses the profile read at onCreateView; profile changes saved since then are not picked
        // up here.
        getMyBatchfriendList(user_id, userProfile.getYearOfStarting(), userProfile.getInstitutionId());

    }
}
