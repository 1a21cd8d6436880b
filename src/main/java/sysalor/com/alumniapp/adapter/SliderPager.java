/*
 * Pages through a list of MemoryImage items in a ViewPager, inflating pager_item for each page and
 * loading the item's getMemory_image value into it with Glide. instantiateItem adds the inflated
 * view to the container and returns that same view as the page key. This is why isViewFromObject
 * compares by identity and destroyItem removes the key itself. The page count follows the list
 * passed in.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.dataModel.MemoryImage;

import java.util.List;

public class SliderPager extends PagerAdapter {

    Context mContext;
    LayoutInflater mLayoutInflater;
    List<MemoryImage> memoryImages;

    public SliderPager(Context context, List<MemoryImage> memoryImages) {
        this.mContext = context;
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.memoryImages = memoryImages;
    }

    @Override
    public int getCount() {
        return memoryImages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Casts the key to LinearLayout, so the root of pager_item must be a LinearLayout or this
        // throws ClassCastException.
        return view == ((LinearLayout) object);

    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);

        ImageView imageView = itemView.findViewById(R.id.imageView);
        // No placeholder or error image is set, so the page's ImageView shows whatever the layout
        // gives it until the load finishes.
        Glide.with(mContext).load(memoryImages.get(position).getMemory_image()).into(imageView);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Uses the same LinearLayout cast as isViewFromObject. Removing the view undoes the
        // addView done in instantiateItem.
        container.removeView((LinearLayout) object);
    }
}
