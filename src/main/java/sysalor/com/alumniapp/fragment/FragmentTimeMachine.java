package sysalor.com.alumniapp.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.adapter.TimaMachineAdapter;

/**
 * Hosts the two memory lists, the user's own batch (scope 1) and the other batches (scope 2), in
 * tabs.
 */
public class FragmentTimeMachine extends Fragment {

    /**
     * Name of the int extra that carries the scope of a memory list (1 my batch, 2 other batches).
     */
    public static final String SCOPE = "SCOPE";

    private TabLayout tabLayout;
    private ViewPager viewPager;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the activity_friends layout, which must hold views with the ids tabs and
        // viewPager.
        rootView = inflater.inflate(R.layout.activity_friends, container, false);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // The adapter is set first, so that setupWithViewPager can make one tab per page, titled
        // from the adapter.
        setupViewPager(viewPager);
        tabLayout.setupWithViewPager(viewPager);
        // Unselected tab text is grey and the selected tab's text is darker.
        tabLayout.setTabTextColors(Color.parseColor("#919191"), Color.parseColor("#212121"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#616161"));

        return rootView;
    }

    /**
     * Uses the child fragment manager, not the activity's, so the pages belong to this fragment
     * and go with it.
     */
    private void setupViewPager(ViewPager viewPager) {
        // The page count is fixed at two, one per fragment added below.
        TimaMachineAdapter adapter = new TimaMachineAdapter(getChildFragmentManager(), 2);
        // Tabs follow the order of adding: my batch first, the other batches second.
        adapter.addFragment(getString(R.string.my_batch), new FragmentMemoryMyBatch());
        adapter.addFragment(getString(R.string.other), new FragmentMemoryOther());

        // Both pages stay in memory, so switching tabs does not reload their lists.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setAdapter(adapter);
    }
}
