/*
 * Binds a list of CommentModel rows into a RecyclerView. onCreateViewHolder inflates one row,
 * MyViewHolder looks up its four views once, and onBindViewHolder fills them from the comment at
 * that position. getItemCount reads the size of the same list, so the rows follow whatever list
 * the constructor received.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.dataModel.CommentModel;

import java.util.List;

/**
 * Shows the comments of one memory, each with author image, name, time and text. The list is kept
 * by reference, so FragmentMemoryDetails adds a new comment to it and notifies this adapter. The
 * rows use the topic comment row (ch_topic_comments_items): comment_cell_ui is the comment dialog.
 */
public class MemoryDetailsAdapter extends RecyclerView.Adapter<MemoryDetailsAdapter.MyViewHolder> {

    /**
     * Used only to start the Glide image request in onBindViewHolder.
     */
    private Context context;
    /**
     * The constructor stores this reference, not a copy, so changes by the owner show only after
     * it calls one of the adapter's notify methods.
     */
    private List<CommentModel> commentModels;

    public MemoryDetailsAdapter(Context context, List<CommentModel> commentModels) {
        this.context = context;
        this.commentModels = commentModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the RecyclerView's
        // layout params, while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ch_topic_comments_items, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        CommentModel commentModel = commentModels.get(position);

        // The same drawable serves as the placeholder while loading and as the image after a
        // failed load, so a row always shows a profile icon.
        Glide.with(context).load(commentModel.getImage()).apply(new RequestOptions().placeholder(R.drawable.profile_comments).error(R.drawable.profile_comments)).into(holder.imv_cmt_person);
        holder.tv_cmt_person_name.setText(commentModel.getName());
        // The date goes on screen exactly as the server sent it, with no formatting.
        holder.tv_cmt_time.setText(commentModel.getCommentDate());
        holder.tv_comment.setText(commentModel.getCommentText());
    }

    @Override
    public int getItemCount() {
        // An empty list gives no rows.
        return commentModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cmt_person_name, tv_cmt_time, tv_comment;
        ImageView imv_cmt_person;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Each id must exist in ch_topic_comments_items, or the lookup returns null and
            // binding that view fails.
            imv_cmt_person = itemView.findViewById(R.id.imv_cmt_person);
            tv_cmt_person_name = itemView.findViewById(R.id.tv_cmt_person_name);
            tv_cmt_time = itemView.findViewById(R.id.tv_cmt_time);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
