/*
 * Inflates coffee_house_items rows for a list of TestModel items, one row per element. The view
 * holder finds the member and topic images, the like and comment buttons and five text fields.
 * onBindViewHolder only fetches the item at the position and writes nothing to those views, so
 * each row shows what the layout itself defines. The row count follows the size of the list passed
 * to the constructor, which is kept by reference.
 */
package sysalor.com.alumniapp.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.model.TestModel;

import java.util.List;

public class CoffeeHouseAdapter extends RecyclerView.Adapter<CoffeeHouseAdapter.ViewHolder> {

    List<TestModel> testModelList;
    Context context;
    SharedPreferences preferences;

    public CoffeeHouseAdapter(Context context, SharedPreferences preferences, List<TestModel> testModelList) {
        this.context = context;
        this.preferences = preferences;
        this.testModelList = testModelList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.coffee_house_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Reading the element throws IndexOutOfBoundsException if the shared list shrank without
        // the adapter being notified.
        TestModel testModel = testModelList.get(position);


    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list on every call, so changes the caller makes to that
        // list show up after a notify call.
        return testModelList.size();
    }

    /**
     * Holds the row's nine views (two images, two buttons, five text fields), looked up once when
     * the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imv_member, imv_topic;
        ImageButton imbtn_like, imbtn_comment;
        TextView tv_share_name, tv_date_time, tv_description, tv_likes, tv_comments;

        public ViewHolder(View itemView) {
            super(itemView);

            imv_member = itemView.findViewById(R.id.imv_member);
            imv_topic = itemView.findViewById(R.id.imv_topic);
            imbtn_like = itemView.findViewById(R.id.imbtn_like);
            imbtn_comment = itemView.findViewById(R.id.imbtn_comment);
            tv_share_name = itemView.findViewById(R.id.tv_share_name);
            tv_date_time = itemView.findViewById(R.id.tv_date_time);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_likes = itemView.findViewById(R.id.tv_likes);
            tv_comments = itemView.findViewById(R.id.tv_comments);
        }
    }
}
