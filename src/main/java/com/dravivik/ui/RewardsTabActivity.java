/*
 * Shows a rewards screen whose tabs depend on per-category counts fetched from a web service for
 * the user's favorite store. onCreate builds no tabs itself; it starts GetRewardCount, whose
 * onPostExecute stores the four counts on a "success" status and then calls setUpView, which fills
 * the adapter through addFragment. The progress dialog shown during the fetch is the same one
 * handed to every tab fragment. With no network, a null reply or a parse error an alert is shown
 * and no tabs appear; a non-success status builds no tabs and shows nothing.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.LayAwayFragment;
import com.dravivik.ui.fragment.PointsFragment;
import com.dravivik.ui.fragment.PreOrderRewardsFragment;
import com.dravivik.ui.fragment.RewardFragment;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

public class RewardsTabActivity extends  BaseActivity {


    @BindView(R.id.pager)
    CustomViewPager pager;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    private BasePagerAdapter adapter;

    private Dialog progressDialog;
    public static final int REQUEST_CODE_ASIDE=121;

    /**
     * Counts stay 0 until a successful response sets them, and a count of 0 or below leaves that
     * category without a tab.
     */
    private int RewardsCount , PointsCount,LayawayCount,PreorderCount;



    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    int layout() {
        return R.layout.activity_rewards_tab;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayHome();
        setTitle(getString(R.string.rewards));
        // Created once here, shown by GetRewardCount while it loads, and then passed into each tab
        // fragment.
        progressDialog = AppUtills.show_ProgressDialog(this);


        // Without network the count request is skipped, so setUpView never runs and the pager
        // stays empty.
        if (!AppUtills.isNetworkAvailable(this))
            AppUtills.alertDialog(this, Preference.getInternet());
        else
            new GetRewardCount().execute();

    }


    private void setUpView(){
        adapter=new BasePagerAdapter(getSupportFragmentManager());
        addFragment();
        pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(pager);
        // Keeps up to two pages on each side of the current tab alive instead of the default of
        // one.
        pager.setOffscreenPageLimit(2);
        pager.setPagingEnabled(false);
       AppUtills.setTabVerticalDivider(this,tab_layout);


    }

    // Only tabs that have at least one entry are shown
    private void addFragment() {
        // The order of these checks fixes the tab order; for example, counts of Rewards 0, Points
        // 3, Layaway 1 and Preorder 0 give two tabs, Points then Layaway.
        if (RewardsCount > 0){
            adapter.addFragment(new RewardFragment(Preference.UserDetail.getRewardName(), progressDialog));
        }
        if (PointsCount > 0){
            adapter.addFragment(new PointsFragment(getString(R.string.points), progressDialog));
        }

        if (LayawayCount > 0){
            adapter.addFragment(new LayAwayFragment(getString(R.string.layaway), progressDialog));
        }

        if (PreorderCount > 0){
            adapter.addFragment(new PreOrderRewardsFragment(getString(R.string.pre_order), progressDialog));
        }
    }




    /**
     * Fetches the four category counts off the main thread and builds the tabs from them on the
     * main thread.
     */
    class GetRewardCount extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {

            JSONObject jsonObject = new JSONObject();

            String result = null;

            try {

                // The request body carries only the favorite store id.
                jsonObject.put("StoreId", Preference.UserDetail.getStoreFavorite());

                // Any exception here is only printed and leaves result null, which onPostExecute
                // treats like a network failure.
                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "https://api.rewardsapp.example/api/CustomerAppVersion7/GetRewardCounts/", false);

                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes on every path, including parse
            // errors.
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (result != null) {

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String status = jsonObject.getString("Status");

                    if (status.equalsIgnoreCase("success")) {

                        JSONObject dataObj = jsonObject.getJSONObject("Data");

                        // getInt throws if a key is missing; the catch below then shows the alert
                        // and no tabs are built.
                        LayawayCount=dataObj.getInt("Layaway");
                        PointsCount=dataObj.getInt("Points");
                        RewardsCount=dataObj.getInt("Rewards");
                        PreorderCount = dataObj.getInt("Preorder");

                        // Runs only after all four counts have parsed, so addFragment never sees a
                        // partial set.
                        setUpView();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures reuse the no-internet message.
                    AppUtills.alertDialog(RewardsTabActivity.this, Preference.getInternet());
                }
            } else {
                AppUtills.alertDialog(RewardsTabActivity.this, Preference.getInternet());
            }
        }
    }

}
