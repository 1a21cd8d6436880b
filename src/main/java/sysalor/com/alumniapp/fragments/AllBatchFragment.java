/*
 * Shows a friend list fetched from the getOtherBatchFriends endpoint and lets the user filter it
 * by year through a spinner. onCreateView binds the views and reads the user id and stored
 * profile, then starts two independent Retrofit calls. getBatchList fills the spinner with year
 * names behind a placeholder entry, and getAllBatchfriendList loads the first list for the user's
 * starting year. setUserVisibleHint attaches the spinner listener once the page is visible and its
 * view exists. Picking a year past the placeholder calls getBatchWisefriendList, which updates
 * allBatchAdapter or builds it if the first list left none. Each onResponse returns early when the
 * fragment has no activity.
 */
package sysalor.com.alumniapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.adapter.AllBatchAdapter;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.dataModel.GoogleLoginModel;
import sysalor.com.alumniapp.dataModel.UserProfile;
import sysalor.com.alumniapp.model.BatchFriendResponseModel;
import sysalor.com.alumniapp.model.BatchWiseYear;
import sysalor.com.alumniapp.model.BatchWiseYearModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllBatchFragment extends Fragment {

    View rootview;
    /**
     * Parsed in onCreateView from the PROFILE_MODEL preference; its user supplies the starting
     * year for both start-up requests.
     */
    private GoogleLoginModel googleLoginModel;
    private UserProfile userProfile;
    private RecyclerView rv_all_batch;
    private AllBatchAdapter allBatchAdapter;
    /**
     * Parsed from the USER_ID preference; only the initial friend request uses this field, while
     * the spinner listener re-reads the preference.
     */
    private int user_id;
    /**
     * The user's starting year, sent to getBatchWiseYears to fetch the spinner's entries.
     */
    private String batch;
    /**
     * Shared by both friend-list requests, which show it; getBatchList dismisses it without
     * showing it, so at start-up the first of the two replies to arrive closes it.
     */
    private ProgressDialog progressDialog;
    private BatchWiseYearModel batchWiseYearModel;
    /**
     * Replaced by the year reply with a placeholder at index 0; spinner position i and list index
     * i name the same year, which the selection listener relies on.
     */
    private List<BatchWiseYear> batchWiseYearList = new ArrayList<>();
    private TextView tvNoMembers;
    private Spinner spnrBatchwiseYear;
    private Bundle bundle;
    /**
     * Handed to every AllBatchAdapter this fragment builds.
     */
    private SharedPreferences preferences;
    private boolean is_shown=false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        System.out.println("onCreateView");
        System.out.println("getActivity===" + getActivity());
        System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");
        rootview = inflater.inflate(R.layout.fragment_all_batch, container, false);
        // Opened before any request, so the adapters built in the callbacks receive a non-null
        // preferences object.
        preferences = getActivity().getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
        tvNoMembers = rootview.findViewById(R.id.tvNoMembers);
        rv_all_batch = rootview.findViewById(R.id.rv_all_batch);
        spnrBatchwiseYear = rootview.findViewById(R.id.spnrBatchwiseYear);
        // a page already visible before its view existed gets its listener now
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        // Created before the requests below, since getAllBatchfriendList shows it at once and
        // getBatchList's reply dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        // USER_ID must hold a decimal integer; an empty or non-numeric value makes parseInt throw
        // NumberFormatException, and the view is never returned.
        user_id= Integer.parseInt(PrefrenceHelper.retrieve(getActivity(),PrefrenceHelper.USER_ID));

        // The stored profile JSON must contain a user with a starting year, as the next lines
        // dereference both without checks.
        googleLoginModel=new Gson().fromJson(PrefrenceHelper.retrieve(getContext(),AppConstant.PROFILE_MODEL),GoogleLoginModel.class);
        Log.e("Model REs", new Gson().toJson(googleLoginModel));
        userProfile=googleLoginModel.getUser();
        batch=userProfile.getYearOfStarting();

        Log.e("Year",""+batch);
        Log.e("Year",""+user_id);

        Log.e("Profile",new Gson().toJson(userProfile));
        // The year list and the initial friend list are requested independently, so their replies
        // may arrive in either order.
        getBatchList(batch);


        Log.e("Year",""+batch);

        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@");
        System.out.println("user profile===" + userProfile);
        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@");
        // The initial list uses the user's own starting year, the same value sent for the year
        // list.
        getAllBatchfriendList(user_id, userProfile.getYearOfStarting());



        return rootview;
    }

    private void getBatchList(String batch) {
        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks back on the main thread, so views can be touched there.
        ApiDao.getApis().getBatchWiseYears(batch).enqueue(new Callback<BatchWiseYearModel>() {
            @Override
            public void onResponse(Call<BatchWiseYearModel> call, Response<BatchWiseYearModel> response) {
                // The screen may have been left or rotated before the reply came.
                if (getActivity() == null) {
                    return;
                }
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                System.out.println("batch wise year list response===" + response.body());
                System.out.println("batch wise year list response code===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@222");
                // Retrofit leaves body() null for non-2xx replies, which falls through to the
                // toast below.
                if (response.body() != null){
                    batchWiseYearModel=response.body();
                    batchWiseYearList = response.body().getYear_list();
                    // An empty year list leaves the spinner without an adapter, so no selection
                    // can fire.
                    if (batchWiseYearList.size() > 0) {
                        if (response.code() == 200) {
                            // Example: a reply of [2015, 2016] becomes [placeholder, 2015, 2016],
                            // giving a three-entry spinner whose position 0 the listener ignores;
                            // the reply's own list is modified in place.
                            batchWiseYearList.add(0, new BatchWiseYear(0, "Select Batch(Admission Year)"));
                            // Sized after the insert, so it includes the placeholder.
                            String[] spinner_array = new String[batchWiseYearList.size()];

                            int j = 0;
                            for (BatchWiseYear year : batchWiseYearList) {
                                spinner_array[j] = year.getYear();
                                j++;
                            }

                            ArrayAdapter<String> spinner_adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinner_array);
                            spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Installing the adapter makes the spinner report position 0 on
                            // layout, which the listener's guard skips.
                            spnrBatchwiseYear.setAdapter(spinner_adapter);
                        } else {
                            AllMethods.errorMsg(getActivity(), "server not responding!!");
                        }
                    } else {
                        AllMethods.errorMsg(getActivity(), "years not found!!");
                    }
                } else {
                    Toast.makeText(getActivity(), "server not responding!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<BatchWiseYearModel> call, Throwable t) {

            }
        });
    }

    /**
     * The listener is attached only once the page becomes visible. This can run before
     * onCreateView, when the spinner field is still null; onCreateView then attaches it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && spnrBatchwiseYear != null) {

            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@222");
            System.out.println("all batch visible to user");
            System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@222");

            // Each visible transition replaces the earlier listener rather than adding a second
            // one.
            spnrBatchwiseYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // position 0 is the "Select Batch" placeholder
                    if (position > 0) {
                        // Re-read from preferences rather than taken from the user_id field.
                        int user_id=Integer.parseInt(PrefrenceHelper.retrieve(getActivity(),PrefrenceHelper.USER_ID));
                        // The year list and the spinner array share one order, so the selected
                        // position indexes straight into batchWiseYearList; the id is only logged.
                        int batch_id = batchWiseYearList.get(spnrBatchwiseYear.getSelectedItemPosition()).getId();
                        String batch_name = batchWiseYearList.get(spnrBatchwiseYear.getSelectedItemPosition()).getYear();

                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                        System.out.println("user id==" + user_id);
                        System.out.println("batch id==" + batch_id);
                        System.out.println("batch name==" + batch_name);
                        System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@2");
                        // The filter request sends the year string, e.g. picking 2016 at position
                        // 2 sends "2016".
                        getBatchWisefriendList(user_id, batch_name);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    private void getAllBatchfriendList(int userId, String batch_name) {
        // Shown before enqueueing; each callback that runs while an activity is attached dismisses
        // it.
        AllMethods.showProgressDialog(progressDialog, getString(R.string.loading));
        // Requests the friend list for the given year name, from a different endpoint than the one
        // the spinner filter uses.
        ApiDao.getApis().getOtherBatchFriends(userId, batch_name, "1").enqueue(new Callback<BatchFriendResponseModel>() {
            @Override
            public void onResponse(Call<BatchFriendResponseModel> call, Response<BatchFriendResponseModel> response) {
                if (getActivity() == null) {
                    return;
                }
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("ALL BATCH RESPONSE===" + response.body());
                System.out.println("ALL BATCH RESPONSE CODE===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                if (response.body() != null) {
                    BatchFriendResponseModel batchFriendResponseModel = response.body();
                    if (batchFriendResponseModel.getSuccess()) {
                        // A successful but empty list changes nothing: the views keep their layout
                        // state and allBatchAdapter stays null.
                        if (batchFriendResponseModel.getBatchFriends().size() > 0) {
                            tvNoMembers.setVisibility(View.GONE);
                            rv_all_batch.setVisibility(View.VISIBLE);
                            // Kept in a field so a later spinner selection can update this adapter
                            // instead of building a new one.
                            allBatchAdapter = new AllBatchAdapter(getActivity(),preferences, batchFriendResponseModel.getBatchFriends());
                            rv_all_batch.setAdapter(allBatchAdapter);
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
                AllMethods.dismissProgressDialog(progressDialog);
                // A transport failure, such as no connection, ends here rather than in onResponse.
                Toast.makeText(getActivity(), R.string.failed_to_connect, Toast.LENGTH_SHORT).show();

            }
        });
    }


    private void getBatchWisefriendList(int userId, String batchName) {
        // Uses the same progress handling as the initial load, through the shared progressDialog
        // field.
        AllMethods.showProgressDialog(progressDialog, getString(R.string.loading));
        ApiDao.getApis().getOtherBatchWiseFriends(userId, batchName, "1").enqueue(new Callback<BatchFriendResponseModel>() {
            @Override
            public void onResponse(Call<BatchFriendResponseModel> call, Response<BatchFriendResponseModel> response) {
                if (getActivity() == null) {
                    return;
                }
                AllMethods.dismissProgressDialog(progressDialog);
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("NEW BATCH LIST RESPONSE===" + response.body());
                System.out.println("NEW BATCH LIST RESPONSE CODE===" + response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                if (response.body() != null) {
                    BatchFriendResponseModel batchFriendResponseModel = response.body();
                    if (batchFriendResponseModel.getSuccess()) {
                        // When the filter finds no one, the list is emptied under the toast.
                        if (batchFriendResponseModel.getBatchFriends().size() > 0) {
                            // the initial list may have been empty, leaving no adapter yet
                            if (allBatchAdapter == null) {
                                tvNoMembers.setVisibility(View.GONE);
                                rv_all_batch.setVisibility(View.VISIBLE);
                                allBatchAdapter = new AllBatchAdapter(getActivity(), preferences, batchFriendResponseModel.getBatchFriends());
                                rv_all_batch.setAdapter(allBatchAdapter);
                            } else {
                                // Reuses the adapter so the RecyclerView keeps its instance;
                                // update receives the new list.
                                allBatchAdapter.update(batchFriendResponseModel.getBatchFriends());
                            }

                        } else {
                            if (allBatchAdapter != null) {
                                allBatchAdapter.update(batchFriendResponseModel.getBatchFriends());
                            }
                            Toast.makeText(getActivity(), "No friends available", Toast.LENGTH_SHORT).show();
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
                AllMethods.dismissProgressDialog(progressDialog);
                Toast.makeText(getActivity(), R.string.failed_to_connect, Toast.LENGTH_SHORT).show();

            }
        });
    }


}
