/*
 * Inflates a tab strip and a view pager, then fills the pager with a my-batch page and an
 * other-batch topic page. onCreateView calls initUI, which opens preferences and finds the views,
 * and then setUI, which builds the pager and links the tabs to it. That order matters because
 * setUI uses the views that initUI finds.
 */
package sysalor.com.alumniapp.fragments;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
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

/**
 *
 * Hosts the CoffeeHouse tabs and allows the user
 * to switch between the topic lists (My Batch, Other).
 */
public class CoffeHouseFragment extends Fragment {

    private static final String TAG = "CoffeeHouseFragment";

    private CHMyBatchFragment chMyBatchFragment;
    private CHAllBatchFragment chAllBatchFragment;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    private SharedPreferences preferences;

    private View rootview;
    private ProgressDialog progressDialog;
    private ImageButton imbtn_back;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_friends, container, false);

        initUI();

        setUI();

        return rootView;
    }

    private void initUI() {

        preferences = rootView.getContext().getSharedPreferences(AppConstant.PREFS_NAME, rootView.getContext().MODE_PRIVATE);
        progressDialog = new ProgressDialog(getActivity());

        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        imbtn_back = (ImageButton) rootView.findViewById(R.id.imbtn_back);
    }

    private void setUI() {

        setupViewPager(viewPager);
        // Runs after the adapter is set, so the tabs are created from the pager's pages.
        tabLayout.setupWithViewPager(viewPager);

        // The first color is for unselected tab text and the second is for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor("#919191"), Color.parseColor("#212121"));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#616161"));
    }

    // setup tabs
    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager is used because the pages are nested inside this fragment.
        FragPagerAdapter adapter = new FragPagerAdapter(getChildFragmentManager());
        chMyBatchFragment=new CHMyBatchFragment();
        chAllBatchFragment=new CHAllBatchFragment();

        adapter.addFrag(chMyBatchFragment, getString(R.string.my_batch));
        adapter.addFrag(chAllBatchFragment, getString(R.string.other));

        // Keeps every page except the current one alive. With two pages the limit is 1. With one
        // page the formula would give 0, so 1 is used instead, which is the pager's minimum.
        viewPager.setOffscreenPageLimit((adapter.getCount() > 1 ? adapter.getCount() - 1 : 1));
        viewPager.setAdapter(adapter);
    }
}
