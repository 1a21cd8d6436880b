/*
 * Loads the stored user's memories from the home/<user id>/memories endpoint with scope=2 into a
 * list, and opens a detail screen when one is tapped. onViewCreated binds the RecyclerView and
 * swipe-to-refresh, then calls getOtherBatchData once; every pull repeats that same request. A
 * successful reply is parsed into MyBatchTimeMachineData and shown through a new adapter. The
 * adapter's click callback hands the memory id and image URL to getMemoryDetails, which fetches
 * the details and starts ActivityMemoryDetails with the raw JSON, the image URL and scope 2 in one
 * Bundle.
 */
package sysalor.com.alumniapp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Service.ResponseCallback;
import sysalor.com.alumniapp.Service.ServiceRequest;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.ActivityMemoryDetails;
import sysalor.com.alumniapp.adapter.AdapterOtherBatchOfTimeMachine;
import sysalor.com.alumniapp.dataModel.MemoryDetailsData;
import sysalor.com.alumniapp.dataModel.MyBatchTimeMachineData;
import sysalor.com.alumniapp.interfaces.OnListInteraction;

public class FragmentMemoryOther extends Fragment {




    /**
     * Assigned in onViewCreated before the first fetch; both callbacks of getOtherBatchData stop
     * its indicator, so it must exist before any request is made.
     */
    private SwipeRefreshLayout swipeRefreshLayout;


    private RecyclerView rv_other;

    public FragmentMemoryOther() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_memory_other, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rv_other = (RecyclerView) view.findViewById(R.id.rv_other);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_other.setLayoutManager(layoutManager);
        rv_other.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                getOtherBatchData();
            }
        });

        // The first load starts here; the refresh listener covers only later pulls, and both paths
        // end in setRefreshing(false).
        getOtherBatchData();
    }


    private void getOtherBatchData() {
        // The path embeds the stored user id, e.g. an id of 42 gives home/42/memories?scope=2;
        // nothing is sent until execute() below.
        ServiceRequest request = new ServiceRequest(getActivity(),"home/"+PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_ID)+"/memories?scope=2","GET",new ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                Log.e("onSuccess",responseData);
                // The indicator is stopped before parsing, so it stops even when the JSON fails to
                // parse.
                swipeRefreshLayout.setRefreshing(false);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                MyBatchTimeMachineData timeMachineData = gson.fromJson(responseData, MyBatchTimeMachineData.class);
                Log.e("Model", gson.toJson(timeMachineData));

                // When success is false, the previous adapter, if any, stays in place and the user
                // sees no message.
                if(timeMachineData.isSuccess()){
                    // A new adapter replaces the old one on each refresh instead of updating it in
                    // place.
                    AdapterOtherBatchOfTimeMachine otherBatch = new AdapterOtherBatchOfTimeMachine(getContext(), timeMachineData.getMemories(), new OnListInteraction() {
                        @Override
                        public void onItemClick(String memoryId, String imageUrl) {

                            getMemoryDetails(memoryId, imageUrl);
                        }
                    });
                    rv_other.setAdapter(otherBatch);
                }

            }

            @Override
            public void onError(String error) {
                Log.e("onError",error);
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(getContext(),error,Toast.LENGTH_SHORT).show();
            }
        });
        request.execute();
    }

    private void getMemoryDetails(String memoryId, final String imageUrl) {
        ServiceRequest request = new ServiceRequest(getActivity(), "/home/" + memoryId + "/memory_details?user_id="+ PrefrenceHelper.retrieve(getContext(),PrefrenceHelper.USER_ID), "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String responseData) {
                Log.e("onSuccess", responseData);


                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                MemoryDetailsData memoryDetailsData = gson.fromJson(responseData, MemoryDetailsData.class);
                Log.e("Model", gson.toJson(memoryDetailsData));
                // Only a successful reply opens the detail screen; a failed one is logged and
                // dropped without a message.
                if (memoryDetailsData.isSuccess()) {
                    Intent intent = new Intent(getContext(), ActivityMemoryDetails.class);
                    Bundle bundle = new Bundle();
                    // The unparsed reply string is passed on rather than the parsed model, along
                    // with the tapped item's image URL.
                    bundle.putString("MEMORY_DATA", responseData);
                    bundle.putString("IMAGE", imageUrl);
                    bundle.putInt(FragmentTimeMachine.SCOPE, 2);
                    // The receiving activity must read the Bundle extra MEMORY_DATA first, then
                    // the MEMORY_DATA, IMAGE and SCOPE keys inside it.
                    intent.putExtra("MEMORY_DATA", bundle);
                    startActivity(intent);
                }

            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                // No refresh indicator is touched here because a detail request never starts one.
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        });
        request.execute();
    }



}
