/*
 * Binds a list of Comment items to rows showing the commenter's image, name, comment date and
 * text, with no click handling. The list is kept by reference, and the constructor prints it and
 * its size to standard output, so a null list fails there before any row is built. No method here
 * replaces or extends the list. Changes go into the same list the caller passed in, followed by
 * one of the adapter's public notify calls.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.model.Comment;

import java.util.List;

public class CHTopicCommentsAdapter extends RecyclerView.Adapter<CHTopicCommentsAdapter.ViewHolder> {

    Context context;
    SharedPreferences preferences;
    List<Comment> commentList;

    public CHTopicCommentsAdapter(Context context, SharedPreferences preferences, List<Comment> commentList) {
        this.context = context;
        this.preferences = preferences;
        this.commentList = commentList;

        // Debug output of the list's contents and size. Because size() is called here, the adapter
        // cannot be constructed with a null list.
        System.out.println("###############################");
        System.out.println("adapter comments list ===" + commentList);
        System.out.println("adapter comments list size===" + commentList.size());
        System.out.println("###############################");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.ch_topic_comments_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Comment comment = commentList.get(position);

        // The profile_comments drawable is shown while the image loads and if it fails to load.
        Glide.with(context).load(comment.getImage()).apply(new RequestOptions().placeholder(R.drawable.profile_comments).error(R.drawable.profile_comments)).into(holder.imv_cmt_person);
        holder.tv_cmt_person_name.setText(comment.getName());
        holder.tv_cmt_time.setText(comment.getCommentDate());
        holder.tv_comment.setText(comment.getCommentText());

    }

    @Override
    public int getItemCount() {
        return commentList.size();
    }

    /**
     * Caches the four row views of ch_topic_comments_items, so they are found once and reused
     * across binds.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_cmt_person_name, tv_cmt_time, tv_comment;
        ImageView imv_cmt_person;

        public ViewHolder(View itemView) {
            super(itemView);
            imv_cmt_person = itemView.findViewById(R.id.imv_cmt_person);
            tv_cmt_person_name = itemView.findViewById(R.id.tv_cmt_person_name);
            tv_cmt_time = itemView.findViewById(R.id.tv_cmt_time);
            tv_comment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
