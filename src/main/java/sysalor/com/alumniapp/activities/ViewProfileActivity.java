/*
 * Shows another member's profile fetched from the server and lets the viewer post a scrapbook
 * message to them, email them or open the dialer with their number. onCreate binds the views in
 * initUI. setUI then reads the member id that the list screen saved in preferences and calls
 * getProfileDetails, whose Retrofit callback either fills the views through setProfileDetails or
 * shows the error panel. A swipe runs the same load again with the same id. profileViewModel is
 * set only by a successful load, and the send, mail and call handlers read it, so they depend on
 * that load having finished.
 */
package sysalor.com.alumniapp.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.adapter.FriendScrapViewAdapter;
import sysalor.com.alumniapp.apiretrofit.ApiDao;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.model.FriendsProfileViewModel;
import sysalor.com.alumniapp.model.ScrapBook;
import sysalor.com.alumniapp.model.ScrapPostResponseModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnRefreshListener so that the swipe gesture on swipeRefreshLayout reaches onRefresh,
 * which repeats the profile load.
 */
public class ViewProfileActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    private TextView tv_degree,tv_batch,tv_present_loc,tv_present_org,tv_name;
    private ImageView imv_profile_img;
    private RecyclerView rv_scrap_book;
    private LinearLayout ll_full_view,ll_something_wrong;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Starts empty and is replaced by the server's list in setProfileDetails; sendScrapDetails
     * uses its size to tell whether an adapter has already been attached.
     */
    private List<ScrapBook> scrapBooks=new ArrayList<>();

    private FriendScrapViewAdapter scrapViewAdapter;

    private SharedPreferences preferences;

    /**
     * Read once in setUI and kept so that onRefresh can reload the same member without reading
     * preferences again.
     */
    private String friend_id;

    private EditText et_scrap;

    /**
     * Stays null until the first response with a non-null body; sendScrapBook, sendMail and
     * makePhoneCall all dereference it.
     */
    private FriendsProfileViewModel profileViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_profile);
        // initUI must run first because setUI ends in getProfileDetails, which calls
        // swipeRefreshLayout.setRefreshing at once.
        initUI();
        setUI();
    }

    private void setUI() {
        preferences=getSharedPreferences(AppConstant.PREFS_NAME,MODE_PRIVATE);
        // The id arrives through preferences rather than the intent; AllBatchAdapter saves it
        // under this key just before it starts this activity.
        friend_id= PrefrenceHelper. retrieve(ViewProfileActivity.this,AppConstant.U_ID_FOR_VIEW_PROFILE);
        Log.e("Friend Id",""+friend_id);
        getProfileDetails(friend_id);
    }

    private void initUI() {

        ll_full_view= (LinearLayout) findViewById(R.id.ll_full_view);
        ll_something_wrong= (LinearLayout) findViewById(R.id.ll_something_wrong);

        swipeRefreshLayout= (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);

        tv_name= (TextView) findViewById(R.id.tv_name);
        tv_degree= (TextView) findViewById(R.id.tv_degree);
        tv_batch= (TextView) findViewById(R.id.tv_batch);
        imv_profile_img= (ImageView) findViewById(R.id.imv_profile_img);
        tv_present_loc= (TextView) findViewById(R.id.tv_present_loc);
        tv_present_org= (TextView) findViewById(R.id.tv_present_org);
        rv_scrap_book= (RecyclerView) findViewById(R.id.rv_scrap_book);
        et_scrap= (EditText) findViewById(R.id.et_scrap);
    }

    private void getProfileDetails(String id){

        // The spinner is shown for the first load as well as for a swipe, and both callbacks turn
        // it off again.
        swipeRefreshLayout.setRefreshing(true);

        ApiDao.getApis().getProfileDetails(id).enqueue(new Callback<FriendsProfileViewModel>() {
            @Override
            public void onResponse(Call<FriendsProfileViewModel> call, Response<FriendsProfileViewModel> response) {

                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                System.out.println("response ==="+String.valueOf(response.body()));
                System.out.println("response code ==="+response.code());
                System.out.println("@@@@@@@@@@@@@@@@@@@@@@@@@@@");

                swipeRefreshLayout.setRefreshing(false);

                // Any non-null body counts as success, whatever the HTTP code; Retrofit gives a
                // null body for non-2xx replies, so those show the error panel.
                if (response.body()!=null){
                    ll_something_wrong.setVisibility(View.GONE);
                    ll_full_view.setVisibility(View.VISIBLE);

                    profileViewModel=response.body();
                    setProfileDetails(profileViewModel);

                }else {
                    ll_full_view.setVisibility(View.GONE);
                    ll_something_wrong.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onFailure(Call<FriendsProfileViewModel> call, Throwable t) {

                swipeRefreshLayout.setRefreshing(false);

                System.out.println("########################");
                System.out.println("failed to connect server"+t.getMessage());
                System.out.println("########################");
                ll_full_view.setVisibility(View.GONE);
                ll_something_wrong.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setProfileDetails(FriendsProfileViewModel friendsProfileViewModel){

        // The same drawable is used as placeholder and error image, so a missing or failed URL
        // still shows the default profile icon.
        Glide.with(this).load(friendsProfileViewModel.getProfileDetails().getImage()).apply(new RequestOptions()
                .placeholder(R.drawable.ic_profile)
                .error(R.drawable.ic_profile)).into(imv_profile_img);

        tv_name.setText(friendsProfileViewModel.getProfileDetails().getName());

        tv_degree.setText(friendsProfileViewModel.getProfileDetails().getDegree());

        // Wraps the year in brackets with a leading space, so a passing year of 2015 shows as "
        // (2015)" after the degree.
        tv_batch.setText(" ("+friendsProfileViewModel.getProfileDetails().getPassingYear()+")");

        // The village is preferred and the city is the fallback; TextUtils.isEmpty is true for
        // both null and "", so either sends it to the city.
        if (!TextUtils.isEmpty(friendsProfileViewModel.getProfileDetails().getVillage()))
            tv_present_loc.setText(friendsProfileViewModel.getProfileDetails().getVillage());
        else
            tv_present_loc.setText(friendsProfileViewModel.getProfileDetails().getCity());

        // The organization is preferred over the institution, and ", " is appended in both
        // branches.
        if (!TextUtils.isEmpty(friendsProfileViewModel.getProfileDetails().getOrganization()))
            tv_present_org.setText(friendsProfileViewModel.getProfileDetails().getOrganization()+", ");
        else
            tv_present_org.setText(friendsProfileViewModel.getProfileDetails().getInstitution()+", ");

        // With a null or empty list no adapter is attached here; the first successful post in
        // sendScrapDetails creates one.
        if (friendsProfileViewModel.getScrapBook()!=null){
            scrapBooks=friendsProfileViewModel.getScrapBook();

            if (scrapBooks.size()>0){

                scrapViewAdapter=new FriendScrapViewAdapter(ViewProfileActivity.this,preferences,scrapBooks);
                rv_scrap_book.setAdapter(scrapViewAdapter);
            }
        }

    }

    /**
     * Dispatches on the clicked view's id; an id that is not listed does nothing.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.imb_tlbr_back:
                onBackPressed();
                break;

            case R.id.imbtn_send:
                sendScrapBook();

                break;

            case R.id.imbtn_email:
                sendMail();
                break;

            case R.id.imbtn_phone_call:
                makePhoneCall();
                break;
        }
    }

    private void sendScrapBook(){

        // Only an empty field is skipped; whitespace-only text is not empty and is sent as it
        // stands.
        if (!TextUtils.isEmpty(et_scrap.getText().toString())){
            // The sender is the logged-in user's id, parsed from the string saved under USER_ID,
            // which must be a decimal integer. The receiver comes from the loaded profile, not
            // from friend_id.
            sendScrapDetails(Integer.parseInt( PrefrenceHelper.retrieve(ViewProfileActivity.this,PrefrenceHelper.USER_ID)),
                    profileViewModel.getProfileDetails().getId(),
                    et_scrap.getText().toString());
        }

    }

    private void sendMail(){
        // Only null is checked, so an empty email string still goes to AllMethods.sendMail with
        // the fixed subject text.
        if (profileViewModel.getProfileDetails().getEmail()!=null)
            AllMethods.sendMail(ViewProfileActivity.this,new String[]{profileViewModel.getProfileDetails().getEmail()},"Edit your subject here");
        else
            Toast.makeText(ViewProfileActivity.this, "Email id not available", Toast.LENGTH_SHORT).show();
    }

    private void makePhoneCall(){
        if (profileViewModel.getProfileDetails().getMobileNo()!=null) {
            // For a mobile number of 9876543210 this builds "tel:9876543210". ACTION_DIAL opens
            // the dialer with the number filled in and does not place the call.
            String urltocall = "tel:" + profileViewModel.getProfileDetails().getMobileNo();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(urltocall));
            startActivity(intent);
        }else
            Toast.makeText(ViewProfileActivity.this, "Phone number not available", Toast.LENGTH_SHORT).show();
    }

    private void sendScrapDetails(int sender_id,int receiver_id,String message){

        ApiDao.getApis().scrapBookPost(sender_id,receiver_id,message).enqueue(new Callback<ScrapPostResponseModel>() {
            @Override
            public void onResponse(Call<ScrapPostResponseModel> call, Response<ScrapPostResponseModel> response) {
                // A non-null body means the post succeeded, and the returned scrap is appended to
                // the end of the list.
                if (response.body()!=null){

                    ScrapPostResponseModel scrapPostResponseModel=response.body();

                    // A non-empty list means setProfileDetails attached an adapter over this list,
                    // so a notify is enough. Otherwise a new adapter is built over the list, which
                    // now holds one item. The field is cleared only on success, so the typed text
                    // survives a failed post.
                    if (scrapBooks.size()>0){

                        scrapBooks.add(scrapPostResponseModel.getScrapBook());
                        scrapViewAdapter.notifyDataSetChanged();
                        et_scrap.getText().clear();

                    }else {
                        scrapBooks.add(scrapPostResponseModel.getScrapBook());
                        scrapViewAdapter=new FriendScrapViewAdapter(ViewProfileActivity.this,preferences,scrapBooks);
                        rv_scrap_book.setAdapter(scrapViewAdapter);
                        et_scrap.getText().clear();
                    }
                }else {
                    Toast.makeText(ViewProfileActivity.this, getString(R.string.something_wrong), Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ScrapPostResponseModel> call, Throwable t) {
                // On a network failure only a toast is shown, and the message stays in the field
                // so it can be sent again.
                Toast.makeText(ViewProfileActivity.this, getString(R.string.failed_to_connect), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRefresh() {
        // Reloads by the stored id. setProfileDetails replaces scrapBooks and builds a new adapter
        // only when the returned list is non-empty.
        getProfileDetails(friend_id);
    }
}
