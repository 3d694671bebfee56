/*
 * Drawer-based home screen that swaps fragments into one frame according to the navigation item
 * picked. A menu tap sets the static navItemIndex and CURRENT_TAG. loadHomeFragment then uses
 * both: it checks the matching menu item, sets the toolbar title, and either just closes the
 * drawer if a fragment with that tag already exists, or posts a runnable that replaces the frame
 * with a new fragment from getHomeFragment. Back presses close the drawer first, then ask before
 * exiting when a known fragment is visible. Storage permission is requested at startup through
 * DashBoardActivityPermissionsDispatcher, which calls back into the three permission methods.
 */
package com.zalrania.mpay.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zalrania.mpay.R;
import com.zalrania.mpay.fragment.ChangePasswordFragment;
import com.zalrania.mpay.fragment.DashBoardFragment;
import com.zalrania.mpay.fragment.transactionpin.ChangeTransactionPINFragment;
import com.google.android.material.navigation.NavigationView;

public class DashBoardActivity extends AppCompatActivity {

    // index to identify current nav menu item
    public static int navItemIndex = 0;
    // tags used to attach the fragments
    public static String CURRENT_TAG = "home";
    /**
     * These are static, so other classes can reach them without a reference to the activity; each
     * onCreate overwrites them, so they point at the most recently created instance.
     */
    public static DrawerLayout drawer;
    public static FragmentManager fragmentManager;
    public static Toolbar toolbar;
    RelativeLayout main_view;
    ImageView imgNotification, imgProfile;
    TextView tvToolbarTitle;
    private NavigationView navigationView;
    /**
     * Created in onCreate on the main thread, so runnables posted to it run only after the current
     * message, onCreate included, has finished.
     */
    private Handler mHandler;
    /**
     * Indexed directly by navItemIndex, so the string array needs at least three entries (indices
     * 0 to 2).
     */
    private String[] activityTitles;
    Menu menu;

    /**
     * The dispatcher calls this when WRITE_EXTERNAL_STORAGE is already held or has just been
     * granted; it has no body.
     */
    public void allowPermission() {

    }

    /**
     * The dispatcher calls this when the request is refused and the system still allows a
     * rationale to be shown.
     */
    void showDeniedForPhoneCall() {
        Toast.makeText(DashBoardActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dispatcher calls this when the request is refused and
     * shouldShowRequestPermissionRationale returns false; it has no body.
     */
    void showNeverAskForPhoneCall() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        // Runs on every creation. When the permission is missing, the answer arrives later through
        // onRequestPermissionsResult below.
        DashBoardActivityPermissionsDispatcher.allowPermissionWithPermissionCheck(this);

        // Initializing toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        // The title is shown in this TextView inside the toolbar layout, and setToolbarTitle
        // writes to it.
        tvToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);

        imgNotification = (ImageView) toolbar.findViewById(R.id.toolbar_notification_icon);

        imgProfile = (ImageView) toolbar.findViewById(R.id.toolbar_profile_icon);

        main_view = (RelativeLayout) findViewById(R.id.activity_dashboard_main_view);

        setSupportActionBar(toolbar);

        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);

        // A null tint list turns off the view's default icon tint, so the colours set per item in
        // setMenuItemTint are what appear.
        navigationView.setItemIconTintList(null);


        mHandler = new Handler();

        // load toolbar titles from string resources
        activityTitles = getResources().getStringArray(R.array.nav_item_activity_titles);

        // initializing navigation menu
        setUpNavigationView(savedInstanceState);

        menu = navigationView.getMenu();
        // Assigned after setUpNavigationView, which may already have posted a transaction that
        // reads this field. The post delays that read until onCreate has returned, so the field is
        // set by then.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results so the dispatcher can match request code 0 and route to
        // allowPermission or one of the denial methods.
        DashBoardActivityPermissionsDispatcher.onRequestPermissionsResult(DashBoardActivity.this, requestCode,
                grantResults);
    }

    /**
     * On a fresh start this resets the statics to home and loads the dashboard. When
     * savedInstanceState is non-null, no fragment is loaded here: the FragmentManager restores the
     * previous one, and navItemIndex keeps its static value.
     */
    private void setUpNavigationView(final Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            navItemIndex = 0;
            CURRENT_TAG = "home";

            // Highlights the home icon and greys every other item before the first fragment loads.
            setMenuItemTint(navigationView.getMenu(), R.id.nav_home);
            loadHomeFragment();

        }
        //Setting Navigation View Item Selected Listener to handle the item click of the navigation menu
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {

            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                //Check to see which item was being clicked and perform appropriate action
                switch (menuItem.getItemId()) {
                    // Each id maps to a menu position and a fragment tag; loadHomeFragment looks
                    // the tag up to decide whether a new fragment is needed.
                    case R.id.nav_home:
                        navItemIndex = 0;
                        CURRENT_TAG = "home";
                        break;
                    case R.id.nav_change_pw:
                        navItemIndex = 1;
                        CURRENT_TAG = "change password";
                        break;
                    case R.id.nav_change_txn_pin:
                        navItemIndex = 2;
                        CURRENT_TAG = "change transaction pin";
                        break;
                    // Logout leaves navItemIndex and CURRENT_TAG unchanged. The loadHomeFragment
                    // call below therefore finds the current fragment by its tag and only closes
                    // the drawer, while the dialog decides whether to finish.
                    case R.id.nav_logout:
                        showLogoutAlert();
                        break;
                    default:
                        navItemIndex = 0;
                }

                // Tapping an item that is already checked unchecks it and skips the re-tint, but
                // selectNavMenu inside loadHomeFragment checks the item at navItemIndex again. For
                // example, tapping Home while on Home leaves Home checked and only closes the
                // drawer.
                if (menuItem.isChecked()) {
                    menuItem.setChecked(false);
                } else {
                    menuItem.setChecked(true);
                    setMenuItemTint(navigationView.getMenu(), menuItem.getItemId());
                }

                // Runs for every item, logout included, so the title and checked item always
                // follow navItemIndex.
                loadHomeFragment();

                // Returning true marks the tap as handled so the item is displayed as selected.
                return true;
            }
        });


        // Links the drawer to the toolbar's navigation button so tapping it opens or closes the
        // drawer.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.openDrawer,
                R.string.closeDrawer) {

            @Override
            public void onDrawerClosed(View drawerView) {
                // Code here will be triggered once the drawer closes as we dont want anything to happen so we leave this blank
                super.onDrawerClosed(drawerView);

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Code here will be triggered once the drawer open as we dont want anything to happen so we leave this blank
                super.onDrawerOpened(drawerView);
            }
        };

        //Setting the actionbarToggle to drawer layout
        drawer.addDrawerListener(actionBarDrawerToggle);

        //calling sync state is necessary or else your hamburger icon wont show up
        actionBarDrawerToggle.syncState();
    }

    /**
     * Reads navItemIndex and CURRENT_TAG, so callers must set both first. The fragment swap is
     * posted rather than run directly, and the drawer starts closing at once.
     */
    private void loadHomeFragment() {
        // selecting appropriate nav menu item
        selectNavMenu();

        // set toolbar title
        setToolbarTitle();

        // if user select the current navigation menu again, don't do anything
        // just close the navigation drawer
        if (getSupportFragmentManager().findFragmentByTag(CURRENT_TAG) != null) {
            drawer.closeDrawers();

            return;
        }

        // Deferred through mHandler so the transaction runs after the current callback, for
        // example after onCreate has assigned fragmentManager.
        Runnable mPendingRunnable = new Runnable() {
            @Override
            public void run() {
                // update the main content by replacing fragments
                Fragment fragment = getHomeFragment();

                // Tagging with CURRENT_TAG lets the findFragmentByTag check above spot the same
                // screen next time. commitAllowingStateLoss lets the commit proceed even if state
                // was saved before the runnable ran.
                fragmentManager
                        .beginTransaction()
                        .setCustomAnimations(R.anim.in_from_bottom, R.anim.out_to_top)
                        .replace(R.id.frame, fragment, CURRENT_TAG)
                        .commitAllowingStateLoss();
            }
        };

        // add the fragment transaction to the message queue
        mHandler.post(mPendingRunnable);
        // Closing drawer on item click
        drawer.closeDrawers();

        // refresh toolbar menu
        invalidateOptionsMenu();
    }


    /**
     * Returns a new instance on every call. Index 0 and any value outside 0 to 2 both give a
     * DashBoardFragment.
     */
    private Fragment getHomeFragment() {
        switch (navItemIndex) {
            case 0:
                // home
                DashBoardFragment dashBoardFragment = new DashBoardFragment();
                return dashBoardFragment;
            case 1:
                // change password
                ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
                return changePasswordFragment;
            case 2:
                ChangeTransactionPINFragment changeTransactionPINFragment = new ChangeTransactionPINFragment();
                return changeTransactionPINFragment;

            default:
                return new DashBoardFragment();
        }
    }

    private void selectNavMenu() {
        // Uses navItemIndex as a menu position, so menu items 0 to 2 must be in the same order as
        // the indices the listener assigns.
        navigationView.getMenu().getItem(navItemIndex).setChecked(true);
    }

    private void setToolbarTitle() {
        tvToolbarTitle.setText("");
        // For example, navItemIndex 1 shows activityTitles[1], the second title in the array.
        tvToolbarTitle.setText(activityTitles[navItemIndex]);
    }

    @Override
    public void onBackPressed() {

        // An open drawer absorbs the back press; only a closed drawer leads to the exit check.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawers();
            return;
        } else {
            showExitAlert();
        }
    }

    /**
     * Colours the icon of resId with fialogo and every other item's icon with gray. For a
     * four-item menu with nav_change_pw selected, that item gets fialogo and the other three get
     * gray.
     */
    public void setMenuItemTint(Menu menu, int resId) {
        Drawable drawable = menu.findItem(resId).getIcon();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(this, R.color.fialogo));
        menu.findItem(resId).setIcon(drawable);

        Log.d("menusize", String.valueOf(menu.size()));
        // Walks every item by position and skips only the selected id, so earlier highlights are
        // reset to gray.
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getItemId() != resId) {
                Drawable drawable2 = menu.findItem(menu.getItem(i).getItemId()).getIcon();
                drawable2 = DrawableCompat.wrap(drawable2);
                DrawableCompat.setTint(drawable2, ContextCompat.getColor(this, R.color.gray));
                menu.findItem(menu.getItem(i).getItemId()).setIcon(drawable2);
            }
        }
    }

    /**
     * currentPosition works as a flag: it becomes 1 if any fragment in this fixed tag list exists
     * and is visible.
     */
    private void showExitAlert() {
        int currentPosition = 0;
        String allFrag[] = {"transaction reports", "change password","change transaction pin", "home", "logout", "rate us"};
        for (int i = 0; i < allFrag.length; i++) {

            Fragment fragment = getSupportFragmentManager().findFragmentByTag(allFrag[i]);
            if (fragment != null) {

                if (fragment.isVisible()) {

                    currentPosition = 1;
                }
            }
        }

        // When a listed fragment is showing, the user must confirm before the activity finishes;
        // otherwise the default back behaviour runs.
        if (currentPosition != 0) {

            new AlertDialog.Builder(this).setIcon(R.drawable.fialogoround).setTitle("MPay")
                    .setMessage("Do you want to exit").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d("yes", "yes");
                            DashBoardActivity.this.finish();
                        }
                    }).setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();

        } else {
            // Calls the superclass directly, not this class's onBackPressed, so the press does not
            // come back into this dialog.
            super.onBackPressed();
        }
    }

    /**
     * Choosing Yes only finishes this activity; this code does no other logout work. Choosing No
     * dismisses the dialog and keeps the current screen.
     */
    private void showLogoutAlert() {
        new AlertDialog.Builder(this).setIcon(R.drawable.fialogoround).setTitle("MPay")
                .setMessage("Confirm to Logout!").setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.d("yes", "yes");
                        DashBoardActivity.this.finish();
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();

    }
}
