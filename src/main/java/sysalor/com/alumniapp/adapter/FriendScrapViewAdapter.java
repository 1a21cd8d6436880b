/*
 * Lists ScrapBook entries in a RecyclerView, each row showing the writer's profile image, name,
 * story text and story date from view_friends_scrap_items. onCreateViewHolder inflates the layout
 * and lets the view holder look up its five views. onBindViewHolder then fills them from the item
 * at that position. The list and the preferences are stored as given, and the preferences are not
 * used by any method here.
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
import sysalor.com.alumniapp.model.ScrapBook;

import java.util.List;

public class FriendScrapViewAdapter extends RecyclerView.Adapter<FriendScrapViewAdapter.ViewHolder> {

    List<ScrapBook> scrapBookList;
    Context context;
    SharedPreferences preferences;

    public FriendScrapViewAdapter(Context context, SharedPreferences preferences, List<ScrapBook> scrapBookList) {
        this.context = context;
        this.preferences = preferences;
        this.scrapBookList = scrapBookList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.view_friends_scrap_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ScrapBook scrapBook = scrapBookList.get(position);

        // ic_profile serves as both the loading placeholder and the error image, so a recycled row
        // does not keep the previous row's picture while the new one loads.
        Glide.with(context).load(scrapBook.getImage()).apply(new RequestOptions().placeholder(R.drawable.ic_profile).error(R.drawable.ic_profile)).into(holder.imv_scrap_profile);
        holder.tv_scrap_name.setText(scrapBook.getName());
        holder.tv_scrap_text.setText(scrapBook.getStoryText());
        // Name, text and date are set on every bind, so no text is left over from an earlier item
        // in a reused holder.
        holder.tv_scrap_text_date.setText(scrapBook.getStoryDate());

        holder.tv_scrap_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public int getItemCount() {
        // The row count is read live from the shared list, so items the caller adds appear only
        // after a notify call on this adapter.
        return scrapBookList.size();
    }

    /**
     * Caches the row's image and four text views. tv_scrap_comment receives a click listener
     * during binding, while the other three text views receive item text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imv_scrap_profile;
        TextView tv_scrap_name, tv_scrap_text, tv_scrap_text_date, tv_scrap_comment;

        public ViewHolder(View itemView) {
            super(itemView);

            imv_scrap_profile = itemView.findViewById(R.id.imv_scrap_profile);
            tv_scrap_name = itemView.findViewById(R.id.tv_scrap_name);
            tv_scrap_text = itemView.findViewById(R.id.tv_scrap_text);
            tv_scrap_text_date = itemView.findViewById(R.id.tv_scrap_text_date);
            tv_scrap_comment = itemView.findViewById(R.id.tv_scrap_comment);

        }
    }
}
