/*
 * RecyclerView adapter that lists batch friends with their picture, name and place. A tap saves
 * the friend's id in preferences under U_ID_FOR_VIEW_PROFILE and then starts ViewProfileActivity,
 * which reads that key in setUI, so the id is handed over through preferences rather than intent
 * extras. update swaps in a new list and redraws every row.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.activities.ViewProfileActivity;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.model.BatchFriend;

import java.util.List;

public class AllBatchAdapter extends RecyclerView.Adapter<AllBatchAdapter.ViewHolder>{

    Context context;
    List<BatchFriend> batchFriends;
    SharedPreferences preferences;

    public AllBatchAdapter(Context context, SharedPreferences preferences, List<BatchFriend> batchFriends) {
        this.context = context;
        this.preferences=preferences;
        this.batchFriends = batchFriends;
    }

    /**
     * Replaces the list reference instead of changing the old list, then redraws every row,
     * because notifyDataSetChanged gives no item-level changes.
     */
    public void update(List<BatchFriend> batchFriends){
        this.batchFriends=batchFriends;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context given at construction, not the parent's, and passes false so
        // that RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.alumni_friends_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BatchFriend batchFriend=batchFriends.get(position);
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("picturee=========http:203.0.113.10"+batchFriend.getImage());
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");


        // The last argument is the drawable resource id that is passed to AllMethods.loadImage
        // together with the friend's image URL.
        AllMethods.loadImage(context,holder.friend_image,batchFriend.getImage(),R.drawable.retailer_profile_pic);
        holder.tv_friend_name.setText(batchFriend.getName());

        // The city wins over the village, the reverse of ViewProfileActivity. If both are empty
        // the text is cleared, so a recycled row does not show the previous friend's place.
        if (!TextUtils.isEmpty(batchFriend.getCity())){
            Log.e("City....",batchFriend.getCity());
            holder.tv_friend_city.setText(batchFriend.getCity());
        }else if (!TextUtils.isEmpty(batchFriend.getVillage())){
            Log.e("Village....",batchFriend.getVillage());
            holder.tv_friend_city.setText(batchFriend.getVillage());
        }else {
            holder.tv_friend_city.setText("");
        }


        holder.ll_cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is saved as a string, so 17 is stored as "17". The save must happen
                // before startActivity, because the new screen reads this key as soon as it is
                // created.
                PrefrenceHelper.save(context,AppConstant.U_ID_FOR_VIEW_PROFILE, String. valueOf(batchFriend.getId()));
                Intent intent=new Intent(context, ViewProfileActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from whichever list was last set by the constructor or update.
        return batchFriends.size();
    }

    /**
     * Caches the card container, picture and the two text views of one row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder  {

        LinearLayout ll_cardView;
        ImageView friend_image;
        TextView tv_friend_name,tv_friend_city;

        public ViewHolder(final View itemView) {
            super(itemView);

            ll_cardView=itemView.findViewById(R.id.ll_cardView);
            friend_image=itemView.findViewById(R.id.friend_image);
            tv_friend_name=itemView.findViewById(R.id.tv_friend_name);
            tv_friend_city=itemView.findViewById(R.id.tv_friend_city);

        }

    }
}
