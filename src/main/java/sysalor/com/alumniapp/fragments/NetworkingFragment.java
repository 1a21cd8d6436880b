/*
 * Hosts two tabbed child pages, the user's own batch and the other batches, in a ViewPager tied to
 * a TabLayout. onCreateView inflates the layout, initUI looks up the views, and setUI fills the
 * pager and links the tabs. That order matters because the tabs take their titles from the adapter
 * already set on the pager.
 */
package sysalor.com.alumniapp.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.adapter.FragPagerAdapter;
import sysalor.com.alumniapp.apputils.AppConstant;

public class NetworkingFragment extends Fragment {
    private static final String TAG = "NetworkingFragment";
    View rootView;

    private SharedPreferences preferences;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    private View rootview;


    private ProgressDialog progressDialog;
    private ImageButton imbtn_back;

    private MyBatchFragment myBatchFragment;
    private AllBatchFragment allBatchFragment;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_friends, container, false);
        initUI();
        setUI();

        return rootView;
    }


    private void initUI() {
        preferences = rootView.getContext().getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        imbtn_back = (ImageButton) rootView.findViewById(R.id.imbtn_back);

    }

    private void setUI() {



        setupViewPager(viewPager);
        // Creates one tab for each adapter page, titled from the names given to addFrag, so it
        // must run after setupViewPager has set the adapter.
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the two pages are nested inside this
        // fragment, not the activity.
        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager());

        myBatchFragment = new MyBatchFragment();
        allBatchFragment = new AllBatchFragment();

        adapter.addFrag(myBatchFragment, "MY BATCH");
        adapter.addFrag(allBatchFragment, "OTHER BATCH");

        // Keeps every page but the current one alive off screen. With two pages the count is 2 and
        // the limit is 1, so switching tabs does not recreate MyBatchFragment and re-send its
        // request. A single page also gives 1.
        int limit = (adapter.getCount() > 1 ? adapter.getCount() - 1 : 1);
        viewPager.setOffscreenPageLimit(limit);
        viewPager.setAdapter(adapter);

    }


}
