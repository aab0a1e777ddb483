/*
 * Gives the app's screens a shared setup: each subclass supplies a layout id and a full-screen
 * flag, and onCreate applies the flag, sets the layout, binds views and then wires the bottom
 * navigation if the layout has one. Picking a bottom navigation item never switches screens here.
 * It closes the activity and returns the item's id to the caller under the "Id" extra. Badges on
 * menu items 2 and 1 show the notification and saved-search counts read from AppController's data
 * instance. The up arrow goes back unless a subclass turns it off with isHomeEnable(false).
 */
package com.dravivik.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.dravivik.AppController;
import com.dravivik.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Resource id passed to setContentView. It must be a valid layout because view binding and the
     * navigation lookup both run after it.
     */
    abstract int layout() ;
    /**
     * Checked before setContentView, so the full-screen window flag is in place before the content
     * is attached.
     */
    abstract boolean isFullScreen();

    /**
     * When false, the home/up item is not consumed here and falls through to the superclass
     * handler.
     */
    private boolean HomeEnable=true;
    private TextView notificationCount,SearchCountTxtView;
    /**
     * The inflated badge views are kept so they can be removed from their menu item once the count
     * drops to zero.
     */
    View notificationBadge,searchBadge;

     BottomNavigationView nav_View ;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(layout());

        // Binding must follow setContentView, because the bound views only exist once the layout
        // is inflated.
        ButterKnife.bind(this);
        initNaviagationView();
    }
    /**
     * Layouts without bottom_navigation1 skip all navigation setup. Any exception from the badge
     * code is printed, and onCreate still completes.
     */
    void initNaviagationView(){
        try {
            nav_View=findViewById(R.id.bottom_navigation1);

            if (nav_View!=null){
                nav_View.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

                updateNotificationCount(nav_View);
                updateSearchCount(nav_View);
            }
        } catch (Exception e) {
            e.printStackTrace();;
        }
    }
    /**
     * Needs the theme to provide a support action bar. Subclasses call it after super.onCreate.
     */
    void displayHome(){
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_new);
    }
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == android.R.id.home && HomeEnable) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Despite its name, this sets the flag rather than reading it.
     */
    void isHomeEnable(boolean isit){
        HomeEnable= isit;
    }
    // Returns the selected navigation item id to the caller and closes this screen.
    void finish(int id){
        setResult(RESULT_OK, new Intent().putExtra("Id",id));
        finish();
    }
    /**
     * Each of the four known items closes the screen and reports its own id. Any other id returns
     * false, so that item is not marked selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.home:
                    finish(R.id.home);
                    return true;
                case R.id.categories:
                    finish(R.id.categories);
                    return true;
                case R.id.notification:
                    finish(R.id.notification);
                    return true;
                case R.id.myprofile:
                    finish(R.id.myprofile);
                    return true;
            }
            return false;
        }
    };
    /**
     * Works on menu item index 2. A zero count removes the badge and nulls the text reference, so
     * the next nonzero count inflates a fresh badge. Otherwise the existing text view is reused.
     * For example, a count of 5 with no badge inflates one and shows "5". A later 0 removes it.
     */
    private void updateNotificationCount(BottomNavigationView navigationView) {
        if (AppController.getDataInstance().NotificationCount == 0) {
            BottomNavigationItemView itemView
                    = (BottomNavigationItemView) ((BottomNavigationMenuView) navigationView.getChildAt(0)).getChildAt(2);

            if (notificationBadge!=null)itemView.removeView(notificationBadge);
            notificationCount=null;
        } else {
            if (notificationCount==null)getBadge(navigationView,2);
            // The count is concatenated into a String because setText with a plain int would be
            // read as a string resource id.
            notificationCount.setText(""+AppController.getDataInstance().NotificationCount);
        }
    }
    /**
     * Same flow as the notification badge, but for the saved-search count on menu item index 1.
     */
    private void updateSearchCount(BottomNavigationView navigationView) {
        if (AppController.getDataInstance().SavedSearchCount == 0) {
            BottomNavigationItemView itemView
                    = (BottomNavigationItemView) ((BottomNavigationMenuView) navigationView.getChildAt(0)).getChildAt(1);

           if (searchBadge!=null) itemView.removeView(searchBadge);
            SearchCountTxtView=null;
        } else {
            if (SearchCountTxtView==null)getBadge(navigationView,1);
            SearchCountTxtView.setText(""+AppController.getDataInstance().SavedSearchCount);
        }
    }
    // Adds a count badge to the menu item at the given index (2 = notifications, otherwise saved searches).
    private void getBadge(BottomNavigationView navigationView,int id) {
        BottomNavigationItemView itemView
                = (BottomNavigationItemView) ((BottomNavigationMenuView) navigationView.getChildAt(0)).getChildAt(id);
        View badge = LayoutInflater.from(this)
                .inflate(R.layout.notification_badge_layout, itemView, false);
        if (id==2){
            notificationBadge=badge;
            notificationCount=badge.findViewById(R.id.count);
            itemView.addView(notificationBadge);
        }else {
            searchBadge=badge;
            SearchCountTxtView=badge.findViewById(R.id.count);
            itemView.addView(searchBadge);
        }
    }
    /**
     * Hides the whole bottom bar. It does nothing on layouts without one.
     */
    void updateFooter() {
        if (nav_View==null)return;
        nav_View.setVisibility(View.GONE);
    }
}
