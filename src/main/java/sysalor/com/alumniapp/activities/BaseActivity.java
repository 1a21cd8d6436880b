package sysalor.com.alumniapp.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import sysalor.com.alumniapp.R;

/**
 * Activity whose whole content is one fragment, placed in the container of activity_base.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses call setContentFragment after super.onCreate, once fl_container exists.
        setContentView(R.layout.activity_base);
    }

    /**
     * Replaces whatever fragment the container holds, so a fragment restored after recreation
     * gives way to the new one.
     */
    public void setContentFragment(Fragment fragment) {
        // commit() runs the change later, not at once, and throws IllegalStateException if called
        // after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commit();
    }

    /**
     * Does nothing under a theme without an action bar.
     */
    public void hideActionBar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
    }
}
