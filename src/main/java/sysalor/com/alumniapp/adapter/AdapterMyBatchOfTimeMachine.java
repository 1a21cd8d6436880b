/*
 * RecyclerView adapter that shows memory items in my_batch_cell rows, each with the poster's name,
 * the topic date and text, an avatar, and a topic image loaded by Glide. A tap on a row passes the
 * topic id, as a string, and the avatar URL to the OnListInteraction given at construction. The
 * list is held by reference and read directly in both getItemCount and onBindViewHolder.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.customui.CircularImageView;
import sysalor.com.alumniapp.dataModel.MemoriesItem;
import sysalor.com.alumniapp.interfaces.OnListInteraction;

import java.util.List;

public class AdapterMyBatchOfTimeMachine extends RecyclerView.Adapter<AdapterMyBatchOfTimeMachine.MyViewHolder> {

    private Context context;
    private List<MemoriesItem> memoriesItems;
    private OnListInteraction onListInteraction;

    public AdapterMyBatchOfTimeMachine(Context context, List<MemoriesItem> memoriesItems, OnListInteraction onListInteraction) {
        this.context = context;
        // The caller's list reference is kept, so any change to that list shows only after the
        // caller calls a notify method.
        this.memoriesItems = memoriesItems;
        this.onListInteraction = onListInteraction;
    }

    @NonNull
    @Override
    public AdapterMyBatchOfTimeMachine.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_batch_cell, parent, false);

        return new AdapterMyBatchOfTimeMachine.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterMyBatchOfTimeMachine.MyViewHolder holder, final int position) {

        holder.tv_name.setText(memoriesItems.get(position).getName());
        holder.tv_date.setText(memoriesItems.get(position).getTopic_date());
        holder.tv_memory.setText(memoriesItems.get(position).getTopic());
        // No placeholder is set, so while a recycled row loads, Glide's request for the new URL
        // takes over the image view.
        Glide.with(context).load(memoriesItems.get(position).getImage()).into(holder.civ_image);
        Glide.with(context).load(memoriesItems.get(position).getTopic_image()).into(holder.iv_image);

        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is turned into a string by concatenation, so 42 becomes "42". The second
                // argument is the poster's avatar URL from getImage, not the topic image.
                onListInteraction.onItemClick(memoriesItems.get(position).getTopic_id()+"",memoriesItems.get(position).getImage());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the shared list, so it must match what the caller
        // last notified.
        return memoriesItems.size();
    }

    /**
     * Caches the cell's views so binding does not look them up again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_container;
        CircularImageView civ_image;
        ImageView iv_image;
        TextView tv_name, tv_memory, tv_date;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_container = itemView.findViewById(R.id.ll_container);
            civ_image = itemView.findViewById(R.id.civ_image);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_memory = itemView.findViewById(R.id.tv_memory);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_image = itemView.findViewById(R.id.iv_image);
        }
    }
}
