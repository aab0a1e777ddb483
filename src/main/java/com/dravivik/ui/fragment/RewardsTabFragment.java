/*
 * Builds a rewards screen whose tabs depend on per-store counts fetched from the server. On view
 * creation it makes one progress dialog, then, if the network is up, runs GetRewardCount; offline
 * it only shows an alert and no tabs are ever built. When the request succeeds, the four counts
 * are stored and setUpView fills a pager with one child fragment per non-zero count, each child
 * receiving the same progress dialog.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.uihelper.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;

public class RewardsTabFragment extends BaseFragment {
    public static final int REQUEST_CODE_ASIDE = 121;
    private BasePagerAdapter adapter;
    /**
     * All four start at zero and are written only by a successful GetRewardCount response, so
     * before that, or after any failure, addFragment would add no tabs.
     */
    private int RewardsCount, PointsCount, LayawayCount, PreorderCount;
    /**
     * A single dialog instance, created in onCreateView, is shown and dismissed by GetRewardCount
     * and also handed to every child tab fragment.
     */
    private Dialog progressDialog;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.pager)
    CustomViewPager pager;

    public RewardsTabFragment() {
    }

    public RewardsTabFragment(String title) {
        super(title);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // The dialog has to exist before the task starts, because onPreExecute shows it only when
        // it is non-null.
        progressDialog = AppUtills.show_ProgressDialog(getActivity());
        if (AppUtills.isNetworkAvailable(getActivity())) {
            new GetRewardCount().execute();
        } else {
            AppUtills.alertDialog(getActivity(), Preference.getInternet());
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Must run only after the counts are set, because addFragment reads them to choose which tabs
     * exist; it is called only from onPostExecute on success.
     */
    private void setUpView() {
        adapter = new BasePagerAdapter(getChildFragmentManager());
        addFragment();
        pager.setAdapter(adapter);
        tab_layout.setupWithViewPager(pager);
        pager.setOffscreenPageLimit(1);
        pager.setPagingEnabled(false);
        AppUtills.setTabVerticalDivider(getActivity(), tab_layout);
    }

    /**
     * Tab order is fixed as Rewards, Points, Layaway, Pre-order, skipping zero counts; for example
     * Rewards=0, Points=3, Layaway=0, Preorder=2 gives two tabs, Points then Pre-order.
     */
    private void addFragment() {

        if (RewardsCount > 0) {
            adapter.addFragment(new RewardFragment(Preference.UserDetail.getRewardName(), progressDialog));
        }

        if (PointsCount > 0) {
            adapter.addFragment(new PointsFragment(getString(R.string.points), progressDialog));
        }

        if (LayawayCount > 0) {
            adapter.addFragment(new LayAwayFragment(getString(R.string.layaway), progressDialog));
        }

        if (PreorderCount > 0) {
            adapter.addFragment(new PreOrderRewardsFragment(getString(R.string.pre_order), progressDialog));
        }


    }


    @Override
    public int layout() {
        return R.layout.activity_rewards_tab;
    }

    class GetRewardCount extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {

            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String getUrl = "GetRewardCounts/";
            JSONObject json = new JSONObject();
            String getResult = null;
            try {
                {
                    // The counts are requested for the user's favourite store, taken from the
                    // stored user details.
                    json.put("StoreId", Preference.UserDetail.getStoreFavorite());
                    getResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(json), "https://backend.example/api/" + "CustomerAppVersion7/" + getUrl, false);
                }

                Log.e("final Result", "final result " + getResult);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the call or JSON building throws, which onPostExecute treats as nothing to
            // show.
            return getResult;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes even when the response is
            // unusable.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Left before the counts came back: there is no screen to build the tabs on.
            if (!isAdded())
                return;

            if (result != null) {
                try {
                    final JSONObject jsonObject = new JSONObject(result);

                    // A missing Status, Data or count key makes getString, getJSONObject or getInt
                    // throw, which the catch below swallows, leaving the screen without tabs.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject obj = jsonObject.getJSONObject("Data");
                        LayawayCount = obj.getInt("Layaway");
                        PointsCount = obj.getInt("Points");
                        RewardsCount = obj.getInt("Rewards");
                        PreorderCount = obj.getInt("Preorder");
                        setUpView();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
