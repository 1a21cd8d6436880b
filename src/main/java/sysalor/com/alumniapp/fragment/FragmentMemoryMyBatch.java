/*
 * Lists the scope-1 memories of the stored user and opens the one chosen. getMyBatchData fetches
 * home/{userId}/memories?scope=1 when the view is created and on each swipe-to-refresh, and builds
 * a fresh adapter from the reply. Tapping an item calls getMemoryDetails, which fetches that
 * memory's details and starts ActivityMemoryDetails. The bundle it sends holds the raw JSON under
 * "MEMORY_DATA", the item's image URL under "IMAGE" and scope 1, which are the keys
 * FragmentMemoryDetails reads from its arguments.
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
import sysalor.com.alumniapp.adapter.AdapterMyBatchOfTimeMachine;
import sysalor.com.alumniapp.dataModel.MemoryDetailsData;
import sysalor.com.alumniapp.dataModel.MyBatchTimeMachineData;
import sysalor.com.alumniapp.interfaces.OnListInteraction;

public class FragmentMemoryMyBatch extends Fragment {
    private RecyclerView rv_my_batch;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_memory_my_batch, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rv_my_batch = view.findViewById(R.id.rv_my_batch);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        rv_my_batch.setLayoutManager(layoutManager);
        rv_my_batch.setItemAnimator(new DefaultItemAnimator());

        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyBatchData();
            }
        });

        getMyBatchData();
    }

    /**
     * The refresh spinner is stopped in both callbacks, so a failed reload does not leave it
     * spinning. When the reply does not report success, the previous adapter, if any, stays in
     * place.
     */
    private void getMyBatchData() {
        new ServiceRequest(getActivity(), "home/" + PrefrenceHelper.retrieve(getContext(), PrefrenceHelper.USER_ID) + "/memories?scope=1", "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                swipeRefreshLayout.setRefreshing(false);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                MyBatchTimeMachineData myBatchTimeMachineData = gson.fromJson(response, MyBatchTimeMachineData.class);
                Log.e("Model", gson.toJson(myBatchTimeMachineData));

                if (myBatchTimeMachineData.isSuccess()) {
                    // Each successful load replaces the old adapter with a new one. Item taps pass
                    // the memory id and image URL on to getMemoryDetails.
                    AdapterMyBatchOfTimeMachine machineAdapter = new AdapterMyBatchOfTimeMachine(getContext(), myBatchTimeMachineData.getMemories(), new OnListInteraction() {
                        @Override
                        public void onItemClick(String id, String imageUrl) {
                            Log.e("Memory_id", id);
                            getMemoryDetails(id, imageUrl);
                        }
                    });

                    rv_my_batch.setAdapter(machineAdapter);
                }

            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
                swipeRefreshLayout.setRefreshing(false);

            }
        }).execute();
    }

    /**
     * The user id travels in the query string. Only a successful reply opens the details screen,
     * and it passes the response text itself, so that screen parses it again. A reply without
     * success is ignored with no message.
     */
    private void getMemoryDetails(String memory_id, String imageUrl) {
        new ServiceRequest(getActivity(), "home/" + memory_id + "/memory_details?user_id=" + PrefrenceHelper.retrieve(getContext(), PrefrenceHelper.USER_ID), "GET", new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("onSuccess", response);
                Gson gson = new GsonBuilder().setPrettyPrinting().create();
                MemoryDetailsData memoryDetailsData = gson.fromJson(response, MemoryDetailsData.class);
                Log.e("Model", gson.toJson(memoryDetailsData));
                if (memoryDetailsData.isSuccess()) {
                    Intent intent = new Intent(getContext(), ActivityMemoryDetails.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("MEMORY_DATA", response);
                    bundle.putString("IMAGE", imageUrl);
                    bundle.putInt(FragmentTimeMachine.SCOPE, 1);
                    // The bundle is nested inside the intent under "MEMORY_DATA", the same key the
                    // inner bundle uses for the JSON.
                    intent.putExtra("MEMORY_DATA", bundle);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                Log.e("onError", error);
                Toast.makeText(getContext(), error, Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }
}
