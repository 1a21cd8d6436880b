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

/**
 * RecyclerView adapter that lists coffee house topics, each with the poster's image, name, topic
 * date and title. A tap on a card opens CHTopicdeatilsActivity with the topic id in the TOPIC_ID
 * extra. update swaps the whole list, while add appends one topic to the list already held; both
 * redraw every row.
 */
public class CHAllBatchAdapter extends RecyclerView.Adapter<CHAllBatchAdapter.ViewHolder>{

    Context context;
    List<CoffeeHouse> coffeeHouseList;
    SharedPreferences preferences;

    public CHAllBatchAdapter(Context context, SharedPreferences preferences, List<CoffeeHouse> coffeeHouseList) {
        this.context = context;
        this.preferences=preferences;
        this.coffeeHouseList = coffeeHouseList;
    }

    /**
     * Replaces the held list with the one given; later calls to add append to this new list
     * object.
     */
    public void update(List<CoffeeHouse> coffeeHouseList){
        this.coffeeHouseList=coffeeHouseList;
        notifyDataSetChanged();
    }

    /**
     * Appends to the list object currently held, which is the caller's own list, so the caller
     * sees the new topic too. Every row is redrawn, not just the new one.
     */
    public void add(CoffeeHouse coffeeHouse){
        this.coffeeHouseList.add(coffeeHouse);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ch_topic_items,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CoffeeHouse coffeeHouse=coffeeHouseList.get(position);

        // The same coffee house picture serves as placeholder and error image, so a missing or
        // broken URL still shows an image.
        Glide.with(context).load(coffeeHouse.getImage()).apply(new RequestOptions()
                .placeholder(R.drawable.coffeehouse_main_pic)
                .error(R.drawable.coffeehouse_main_pic)).into(holder.imv_user);

        holder.tv_name.setText(coffeeHouse.getName());
        holder.tv_topic_date.setText(coffeeHouse.getTopicDate());
        holder.tv_topic_title.setText(coffeeHouse.getTopicTitle());

        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, CHTopicdeatilsActivity.class);
                // The topic id travels as an intent extra under AppConstant.TOPIC_ID; the
                // receiving activity must read that key with the type that getTopicId returns.
                intent.putExtra(AppConstant.TOPIC_ID,coffeeHouse.getTopicId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is read from whichever list is held at the time, including items appended by
        // add.
        return coffeeHouseList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder  {

        CardView card_view;
        ImageView imv_user;
        TextView tv_name,tv_topic_date,tv_topic_title;

        public ViewHolder(final View itemView) {
            super(itemView);

            card_view=itemView.findViewById(R.id.card_view);
            imv_user=itemView.findViewById(R.id.imv_user);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_topic_date=itemView.findViewById(R.id.tv_topic_date);
            tv_topic_title=itemView.findViewById(R.id.tv_topic_title);


        }

    }
}
