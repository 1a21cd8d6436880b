/*
 * Supplies titled fragments to a ViewPager from a list of title and fragment pairs filled by
 * addFragment. The page count is the size fixed in the constructor, not the length of the list, so
 * at least that many pairs must be added before the pager asks for pages.
 */
package sysalor.com.alumniapp.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class TimaMachineAdapter extends FragmentStatePagerAdapter {

    private int size;
    private List<Pair<String,Fragment>> fragments=new ArrayList<>();

    public TimaMachineAdapter(FragmentManager fm,int size) {
        super(fm);
        this.size=size;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to size-1 index straight into the list. A position with no pair added throws
        // IndexOutOfBoundsException, and getPageTitle behaves the same way.
        return fragments.get(position).second;
    }

    @Override
    public @Nullable CharSequence getPageTitle(int position) {
        return fragments.get(position).first;
    }

    @Override
    public int getCount() {
        return size;
    }

    public void addFragment(String title,Fragment fragment){
        fragments.add(new Pair<String, Fragment>(title,fragment));
    }

    /**
     * Returning POSITION_NONE makes the pager drop and recreate every page whenever
     * notifyDataSetChanged is called.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
