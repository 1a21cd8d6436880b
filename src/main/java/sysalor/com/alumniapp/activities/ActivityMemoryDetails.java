package sysalor.com.alumniapp.activities;

import android.os.Bundle;

import sysalor.com.alumniapp.fragment.FragmentMemoryDetails;

/**
 * Shows one memory through FragmentMemoryDetails. The memory lists put the fragment's arguments
 * ("MEMORY_DATA", "IMAGE", "SCOPE") in a Bundle extra that is itself named "MEMORY_DATA".
 */
public class ActivityMemoryDetails extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra hands the fragment a null bundle. This runs on every create, so after
        // recreation a fresh fragment replaces the restored one.
        setContentFragment(FragmentMemoryDetails.newInstance(getIntent().getBundleExtra("MEMORY_DATA")));
    }
}
