package sysalor.com.alumniapp.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.adapter.SliderPager;
import sysalor.com.alumniapp.dataModel.MemoryImage;

import java.util.List;

/**
 * Pages through all pictures of one memory. FragmentMemoryDetails hands them on as the JSON of a
 * MemoryImage list under the "IMAGE" extra.
 */
public class ActivitySlider extends AppCompatActivity {

    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        // Gson gives null when the extra is missing or empty, and throws on text that is not a
        // JSON list.
        List<MemoryImage> memoryImages = new Gson().fromJson(getIntent().getStringExtra("IMAGE"),
                new TypeToken<List<MemoryImage>>() {
                }.getType());
        viewPager.setAdapter(new SliderPager(ActivitySlider.this, memoryImages));
    }
}
