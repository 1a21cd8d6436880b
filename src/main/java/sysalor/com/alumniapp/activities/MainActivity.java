/*
 * Runs the app's main screen: a side drawer with the user's stored name, email and picture plus
 * menu rows, a toolbar, and a four-page pager whose page is picked by tab labels. onCreate
 * inflates the layout, then initUI binds views and listeners and calls setUI. setUI builds the
 * toolbar, the drawer toggle and the pager in that order, then opens the first page. Drawer rows
 * and tab labels share one onClick handler. Fragments implementing OnSearchListener can register
 * here to be told each time the search button is pressed.
 */
package sysalor.com.alumniapp.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sysalor.com.alumniapp.R;
import sysalor.com.alumniapp.Util.PrefrenceHelper;
import sysalor.com.alumniapp.adapter.FragPagerAdapter;
import sysalor.com.alumniapp.apputils.AllMethods;
import sysalor.com.alumniapp.apputils.AppConstant;
import sysalor.com.alumniapp.customui.NonSwipeableViewPager;
import sysalor.com.alumniapp.fragment.FragmentTimeMachine;
import sysalor.com.alumniapp.fragments.CoffeHouseFragment;
import sysalor.com.alumniapp.fragments.NetworkingFragment;
import sysalor.com.alumniapp.fragments.PledgeFragment;
import sysalor.com.alumniapp.interfaces.OnSearchHandler;
import sysalor.com.alumniapp.interfaces.OnSearchListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Acts as the click listener for drawer rows and tabs, the drawer and navigation listener, and the
 * OnSearchHandler that fragments register with.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener,
        DrawerLayout.DrawerListener, OnSearchHandler {

    private NavigationView navView;
    private DrawerLayout drawerLayout;
    private ImageView imv_nav_dp;
    private TextView tv_nav_name, tv_nav_email;

    private LinearLayout ll_nav_profile, ll_nav_friends, ll_nav_memories, ll_nav_my_topics, ll_nav_logout;

    private NonSwipeableViewPager mainPager;
    private TextView tv_networking, tv_coffee_house, tv_time_machine, tv_pledge;
    private Toolbar toolbar;
    private ActionBarDrawerToggle drawerToggle;
    private FragPagerAdapter fragAdapter;
    private FragmentManager fragmentManager;
    private SharedPreferences preferences;

    private ImageButton btnSearch;

    /**
     * Listeners told about search presses. Being a HashSet, registering the same listener twice
     * keeps a single entry, and the order they are called in is not fixed.
     */
    private Set<OnSearchListener> searchListeners = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initUI();
    }

    private void initUI() {
        preferences = getSharedPreferences(AppConstant.PREFS_NAME, Context.MODE_PRIVATE);
        fragmentManager = getSupportFragmentManager();
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The four drawer callbacks below are empty, so adding this listener has no visible effect
        // by itself.
        drawerLayout.addDrawerListener(this);
        navView = (NavigationView) findViewById(R.id.navView);
        navView.setNavigationItemSelectedListener(this);

        imv_nav_dp = (ImageView) findViewById(R.id.imv_nav_dp);
        imv_nav_dp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.e("Click","Click");

                // Copies the stored USER_ID into U_ID_FOR_VIEW_PROFILE before ViewProfileActivity
                // starts, so the value is in place when that screen opens.
                PrefrenceHelper.save(MainActivity.this, AppConstant.U_ID_FOR_VIEW_PROFILE, PrefrenceHelper.retrieve(MainActivity.this,PrefrenceHelper.USER_ID));

                Intent intent= new Intent(MainActivity.this,ViewProfileActivity.class);
                startActivity(intent);
            }
        });
        tv_nav_name = (TextView) findViewById(R.id.tv_nav_name);
        tv_nav_email = (TextView) findViewById(R.id.tv_nav_email);

        mainPager = (NonSwipeableViewPager) findViewById(R.id.mainPager);

        ll_nav_profile = (LinearLayout) findViewById(R.id.ll_nav_profile);
        ll_nav_profile.setOnClickListener(this);
        ll_nav_friends = (LinearLayout) findViewById(R.id.ll_nav_friends);
        ll_nav_friends.setOnClickListener(this);
        ll_nav_memories = (LinearLayout) findViewById(R.id.ll_nav_memories);
        ll_nav_memories.setOnClickListener(this);
        ll_nav_my_topics = (LinearLayout) findViewById(R.id.ll_nav_my_topics);
        ll_nav_my_topics.setOnClickListener(this);
        ll_nav_logout = (LinearLayout) findViewById(R.id.ll_nav_logout);
        ll_nav_logout.setOnClickListener(this);

        tv_networking = (TextView) findViewById(R.id.tv_networking);
        tv_coffee_house = (TextView) findViewById(R.id.tv_coffee_house);
        tv_time_machine = (TextView) findViewById(R.id.tv_time_machine);
        tv_pledge = (TextView) findViewById(R.id.tv_pledge);

        btnSearch = (ImageButton) findViewById(R.id.imbtn_search);

        // Each press sends the same fixed text to every registered listener; null entries are
        // skipped.
        btnSearch.setOnClickListener(v -> {
            for (OnSearchListener listener: searchListeners) {
                if (listener != null) {
                    listener.onSearchPush("Searching data");
                }
            }

        });

        // setUI must come after all the findViewById calls above, because it uses toolbar,
        // drawerLayout, mainPager and the four tab labels.
        setUI();
    }

    private void setUI() {
        // The toolbar must be the support action bar before initDrawerLayout builds the toggle on
        // it and before setNetworkingActive sets the title through getSupportActionBar.
        setToolbar();
        initDrawerLayout();
        // The adapter has to be on the pager before setNetworkingActive calls setCurrentItem(0).
        setupViewPager(mainPager);
        setNetworkingActive();
    }



    @Override
    public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerClosed(@NonNull View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Returning false leaves the item unselected. The drawer's actions run through the
        // ll_nav_* rows and onClick instead.
        return false;
    }

    private void setToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.networking_title));
    }

    /**
     * Fills the drawer header from PrefrenceHelper values. It runs once, from initDrawerLayout, so
     * changes to the stored name, email or image show only after this activity is created again.
     */
    private void setNavDetails() {

        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("picturee main activity========="+"http:203.0.113.10" + PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_IMAGE));
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");
        System.out.println("PPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPPP");


        // AllMethods.loadImage gets the stored USER_IMAGE value and
        // R.drawable.coffeehouse_main_pic as its last argument.
        AllMethods.loadImage(this, imv_nav_dp, PrefrenceHelper.retrieve(MainActivity.this, PrefrenceHelper.USER_IMAGE), R.drawable.coffeehouse_main_pic);
        tv_nav_name.setText(PrefrenceHelper.retrieve(this, PrefrenceHelper.USER_NAME));
        tv_nav_email.setText(PrefrenceHelper.retrieve(this, PrefrenceHelper.EMAIL));
    }

    private void initDrawerLayout() {
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0);
        // With the drawer indicator off, the toggle shows nav_icon and does not open the drawer by
        // itself, so the navigation click listener below opens and closes it.
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawerToggle.setHomeAsUpIndicator(R.drawable.nav_icon);
        // The toggle receives drawer events from here on.
        drawerLayout.setDrawerListener(drawerToggle);
        // Brings the toolbar icon in line with whether the drawer is open right now.
        drawerToggle.syncState();

        // Toggles the left drawer: if it is open, the tap closes it; otherwise the tap opens it.
        drawerToggle.setToolbarNavigationClickListener(v -> {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });

        setNavDetails();
    }

    /**
     * Page order here fixes the indices used by the set*Active methods: 0 networking, 1 coffee
     * house, 2 time machine, 3 pledge.
     */
    private void setupViewPager(ViewPager pager) {
        fragAdapter = new FragPagerAdapter(getSupportFragmentManager());
        fragAdapter.addFrag(new NetworkingFragment(), NetworkingFragment.class.getSimpleName());
        fragAdapter.addFrag(new CoffeHouseFragment(), CoffeHouseFragment.class.getSimpleName());
        fragAdapter.addFrag(new FragmentTimeMachine(), FragmentTimeMachine.class.getSimpleName());
        fragAdapter.addFrag(new PledgeFragment(), PledgeFragment.class.getSimpleName());
        // Keeps every page other than the visible one loaded. With four fragments the limit is 4 -
        // 1 = 3, so no page is destroyed on switching. With one page the limit falls back to 1.
        pager.setOffscreenPageLimit(fragAdapter.getCount() > 1 ? fragAdapter.getCount() - 1 : 1);
        pager.setAdapter(fragAdapter);
    }

    @Override
    public void onClick(View v) {
        // The drawer starts closing before the action runs, for every click this handler receives,
        // including tab clicks while it is already closed.
        drawerLayout.closeDrawer(GravityCompat.START);

        // Even with a 0 ms delay, the switch runs on a later pass of the main looper, after this
        // click callback has returned.
        new Handler().postDelayed(() -> {
            switch (v.getId()) {
                // initUI sets this activity as the listener of the ll_nav_* rows; the tab labels
                // reach it through android:onClick in activity_main. imv_nav_dp has its own
                // listener, so its case does not run.
                case R.id.imv_nav_dp:

                    Log.e("Click1","Click1");

                    PrefrenceHelper.save(MainActivity.this, AppConstant.U_ID_FOR_VIEW_PROFILE, PrefrenceHelper.retrieve(MainActivity.this,PrefrenceHelper.USER_ID));

                    startActivity(new Intent(MainActivity.this,ViewProfileActivity.class));

                    break;
                case R.id.ll_nav_profile:
                    showAlertDialog();
                    break;
                case R.id.ll_nav_friends:
                    break;
                case R.id.ll_nav_memories:
                    Toast.makeText(MainActivity.this, "In progress", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_nav_my_topics:
                    Toast.makeText(MainActivity.this, "In progress", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.ll_nav_logout:
                    // NEW_TASK together with CLEAR_TASK removes every activity in the task, so
                    // Back from the login screen cannot return here.
                    Intent intent = new Intent(this, ActivityLoginUpdated.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);

                    // Stored user data is cleared after the login screen is requested and before
                    // this activity finishes.
                    PrefrenceHelper.clear(MainActivity.this);
                    finish();
                    break;
                case R.id.tv_networking:
                    setNetworkingActive();
                    break;
                case R.id.tv_coffee_house:
                    setCoffeeHouseActive();
                    break;
                case R.id.tv_time_machine:
                    setTimeMachineActive();
                    break;
                case R.id.tv_pledge:
                    setPledgeActive();
                    break;
            }
        }, 0);
    }

    /**
     * Asks for confirmation before opening ProfileActivity. OK starts it and closes the dialog.
     * Cancel, Back or a tap outside only closes it, since the dialog is cancelable.
     */
    private void showAlertDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Add the buttons
        builder.setMessage("You have to edit all fields again");
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                startActivity(new Intent(MainActivity.this,ProfileActivity.class));
                dialog.cancel();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // User cancelled the dialog
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows page 0 and gives its tab the active icon and #00718f text. The other three tabs get
     * their plain icon and #919191 text, so exactly one tab looks selected.
     */
    private void setNetworkingActive() {
        mainPager.setCurrentItem(0);
        getSupportActionBar().setTitle(R.string.networking_title);
        tv_networking.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network_active, 0, 0);
        tv_coffee_house.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.coffee_house, 0, 0);
        tv_time_machine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.time_machine, 0, 0);
        tv_pledge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pledge, 0, 0);

        tv_networking.setTextColor(Color.parseColor("#00718f"));
        tv_coffee_house.setTextColor(Color.parseColor("#919191"));
        tv_time_machine.setTextColor(Color.parseColor("#919191"));
        tv_pledge.setTextColor(Color.parseColor("#919191"));
    }

    /**
     * Same pattern as setNetworkingActive, for page 1.
     */
    private void setCoffeeHouseActive() {
        mainPager.setCurrentItem(1);
        getSupportActionBar().setTitle(R.string.coffee_house_title);
        tv_coffee_house.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.coffee_house_active, 0, 0);
        tv_networking.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network, 0, 0);
        tv_time_machine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.time_machine, 0, 0);
        tv_pledge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pledge, 0, 0);

        tv_coffee_house.setTextColor(Color.parseColor("#00718f"));
        tv_networking.setTextColor(Color.parseColor("#919191"));
        tv_time_machine.setTextColor(Color.parseColor("#919191"));
        tv_pledge.setTextColor(Color.parseColor("#919191"));
    }

    /**
     * Same pattern, for page 2.
     */
    private void setTimeMachineActive() {
        mainPager.setCurrentItem(2);
        getSupportActionBar().setTitle(R.string.time_machine_title);
        tv_time_machine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.time_machine_active, 0, 0);
        tv_networking.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network, 0, 0);
        tv_coffee_house.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.coffee_house, 0, 0);
        tv_pledge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pledge, 0, 0);

        tv_time_machine.setTextColor(Color.parseColor("#00718f"));
        tv_networking.setTextColor(Color.parseColor("#919191"));
        tv_coffee_house.setTextColor(Color.parseColor("#919191"));
        tv_pledge.setTextColor(Color.parseColor("#919191"));
    }

    /**
     * Same pattern, for page 3.
     */
    private void setPledgeActive() {
        mainPager.setCurrentItem(3);
        getSupportActionBar().setTitle(R.string.pledge_title);
        tv_pledge.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.pledge_active, 0, 0);
        tv_coffee_house.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.coffee_house, 0, 0);
        tv_networking.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.network, 0, 0);
        tv_time_machine.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.time_machine, 0, 0);

        tv_pledge.setTextColor(Color.parseColor("#00718f"));
        tv_coffee_house.setTextColor(Color.parseColor("#919191"));
        tv_networking.setTextColor(Color.parseColor("#919191"));
        tv_time_machine.setTextColor(Color.parseColor("#919191"));
    }

    @Override
    public void register(OnSearchListener listener) {
        // Adding a listener that is already registered changes nothing.
        searchListeners.add(listener);
    }

    @Override
    public void unregister(OnSearchListener listener) {
        // Removing a listener that was never registered is a no-op.
        if (searchListeners.contains(listener)){
            searchListeners.remove(listener);
        }
    }
}
