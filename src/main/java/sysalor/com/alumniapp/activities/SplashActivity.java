/*
 * Splash screen that shows SplashFragment as its content and hides the action bar once the base
 * activity is created.
 */
package sysalor.com.alumniapp.activities;

import android.os.Bundle;

import sysalor.com.alumniapp.fragment.SplashFragment;

public class SplashActivity extends BaseActivity {
    private static final int DELAY_MILLIS = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentFragment(new SplashFragment());
        hideActionBar();
    }
}
