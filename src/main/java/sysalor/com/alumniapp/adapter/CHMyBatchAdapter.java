/*
 * Shows a list of CoffeeHouse topics in a RecyclerView, one card per entry with an image, name,
 * topic date and title, and opens CHTopicdeatilsActivity for the tapped topic. The adapter keeps
 * the list it was given by reference, not a copy. update swaps in a new list and add appends to
 * whichever list is current, and both then redraw every row with notifyDataSetChanged. The stored
 * preferences are not read by any method here.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.activities.CHTopicdeatilsActivity;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.model.CoffeeHouse;

import java.util.List;

public class CHMyBatchAdapter extends RecyclerView.Adapter<CHMyBatchAdapter.ViewHolder> {

    Context context;
    SharedPreferences preferences;
    List<CoffeeHouse> coffeeHouseList;

    public CHMyBatchAdapter(Context context, SharedPreferences preferences, List<CoffeeHouse> coffeeHouseList) {
        this.context = context;
        this.preferences = preferences;
        this.coffeeHouseList = coffeeHouseList;
    }

    /**
     * Replaces the backing list outright, and later calls to add append to this new list, so it
     * must be mutable. The caller's list object is shared with the adapter, not copied.
     */
    public void update(List<CoffeeHouse> coffeeHouseLists)
    {
        coffeeHouseList = coffeeHouseLists;
        notifyDataSetChanged();
    }

    /**
     * Appends and then redraws every row rather than notifying a single insert. List.add throws
     * UnsupportedOperationException if the current list is fixed-size or unmodifiable.
     */
    public void add(CoffeeHouse coffeeHouse)
    {
        coffeeHouseList.add(coffeeHouse);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ch_topic_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's item. A new listener
        // is set on each bind, so a recycled card opens the topic it now shows.
        final CoffeeHouse coffeeHouse = coffeeHouseList.get(position);

        // The coffeehouse_main_pic drawable is shown while the image loads and again if the load
        // fails.
        Glide.with(context).load(coffeeHouse.getImage()).apply(new RequestOptions().placeholder(R.drawable.coffeehouse_main_pic).error(R.drawable.coffeehouse_main_pic)).into(holder.imv_user);
        holder.tv_name.setText(coffeeHouse.getName());
        holder.tv_topic_date.setText(coffeeHouse.getTopicDate());
        holder.tv_topic_title.setText(coffeeHouse.getTopicTitle());

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CHTopicdeatilsActivity.class);
                // Only the topic id is passed, under the key AppConstant.TOPIC_ID; no other field
                // of the item goes into the intent.
                intent.putExtra(AppConstant.TOPIC_ID, coffeeHouse.getTopicId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coffeeHouseList.size();
    }

    /**
     * Looks up the card's five views once per inflated row, so binding does not repeat
     * findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_topic_date, tv_topic_title;
        ImageView imv_user;
        CardView card_view;

        public ViewHolder(View itemView) {
            super(itemView);

            card_view = itemView.findViewById(R.id.card_view);
            imv_user = itemView.findViewById(R.id.imv_user);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_topic_date = itemView.findViewById(R.id.tv_topic_date);
            tv_topic_title = itemView.findViewById(R.id.tv_topic_title);
        }
    }
}
