/*
 * Shows batch-mates as rows with a photo, a name and a place line, and opens ViewProfileActivity
 * when a row is tapped. The tapped friend's id is not put into the intent. It is first written
 * with PrefrenceHelper.save under AppConstant.U_ID_FOR_VIEW_PROFILE, and that write comes before
 * startActivity, so the value is stored before the next screen starts. The list is held by
 * reference, and this class has no method to update it.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.ViewProfileActivity;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.model.BatchFriend;

import java.util.List;

public class MyBatchAdapter extends RecyclerView.Adapter<MyBatchAdapter.ViewHolder> {

    Context context;
    SharedPreferences preferences;
    List<BatchFriend> batchFriends;

    public MyBatchAdapter(Context context, SharedPreferences preferences, List<BatchFriend> batchFriends) {
        this.context = context;
        this.preferences = preferences;
        this.batchFriends = batchFriends;
    }

    @Override
    public MyBatchAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyBatchAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.alumni_friends_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyBatchAdapter.ViewHolder holder, final int position) {
        // Declared final so the anonymous click listener captures the friend for this bind. Each
        // bind installs a new listener, so a recycled row opens the friend it currently shows.
        final BatchFriend batchFriend = batchFriends.get(position);

        // The retailer_profile_pic drawable is shown while the photo loads and when it fails to
        // load.
        Glide.with(context).load(batchFriend.getImage()).apply(new RequestOptions().placeholder(R.drawable.retailer_profile_pic).error(R.drawable.retailer_profile_pic)).into(holder.friend_image);
        holder.tv_friend_name.setText(batchFriend.getName());
        // City wins over village. If both are empty, the text is cleared, so a reused holder does
        // not keep the place of a row shown before.
        if (!TextUtils.isEmpty(batchFriend.getCity())) {
            // TextUtils.isEmpty treats null the same as an empty string, so a null city with the
            // village "A" falls through and shows "A". A city of a single space is not empty and
            // is shown as is.
            holder.tv_friend_city.setText(batchFriend.getCity());
        } else if (!TextUtils.isEmpty(batchFriend.getVillage())) {
            holder.tv_friend_city.setText(batchFriend.getVillage());
        } else {
            holder.tv_friend_city.setText("");
        }

        holder.ll_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debug print of the tapped friend's id on standard output.
                System.out.println("@@@@@@@@@@@@22");
                System.out.println("batch friend id===" + batchFriend.getId());
                System.out.println("@@@@@@@@@@@@22");
                // String.valueOf turns the id into a string, so an id of 42 is saved as "42". The
                // value goes into shared preferences rather than the intent, and it is written
                // before the activity starts.
                PrefrenceHelper.save(context, AppConstant.U_ID_FOR_VIEW_PROFILE, String.valueOf(batchFriend.getId()));
                Intent iViewProfile = new Intent(context, ViewProfileActivity.class);
                context.startActivity(iViewProfile);
            }
        });

    }

    @Override
    public int getItemCount() {
        return batchFriends.size();
    }

    /**
     * Caches the name, place, photo and clickable container views of alumni_friends_list_item.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_friend_name, tv_friend_city;
        ImageView friend_image;
        LinearLayout ll_cardView;

        public ViewHolder(View view) {
            super(view);
            ll_cardView = view.findViewById(R.id.ll_cardView);
            friend_image = view.findViewById(R.id.friend_image);
            tv_friend_name = view.findViewById(R.id.tv_friend_name);
            tv_friend_city = view.findViewById(R.id.tv_friend_city);
        }
    }
}
