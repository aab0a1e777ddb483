/*
 * Login screen with a two-page pager, login at index 0 and sign-up at index 1; tab taps and the
 * switch link change the page, and changePage restyles the tabs, indicators and profile picture to
 * match. A saved profile picture appears only when remember-me is on and a picture URL is stored.
 * Facebook sign-in runs as a chain: onFbClick starts the SDK login, onActivityResult forwards the
 * result to the shared CallbackManager, the success callback asks the Graph API for the profile,
 * and SocialLoginAsync posts that profile to the server and stores the returned user data. The
 * progress dialog is created once in onCreate and shared with that task.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.BasePagerAdapter;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.LoginFragment;
import com.dravivik.ui.fragment.SignUpFragment;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.uihelper.CustomViewPager;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class Login extends BaseActivity {

    /**
     * Created in onCreate and reused by SocialLoginAsync; every result path of that task dismisses
     * it if it is showing.
     */
    private Dialog progressDialog;
    @BindView(R.id.loginuplayout)
    LinearLayout loginuplayout;
    @BindView(R.id.signuplayout)
    LinearLayout signuplayout;
    @BindView(R.id.loginview)
    View loginview;
    @BindView(R.id.signupview)
    View signupview;
    @BindView(R.id.txt_login)
    TextView txt_login;
    @BindView(R.id.txt_signup)
    TextView txt_signup;
    @BindView(R.id.pager)
    CustomViewPager pager;

    @BindView(R.id.signupprofileimg)
    CardView signupprofileimg;

    @BindView(R.id.img)
    ImageView profilepic;
    @BindView(R.id.imageLayout)
    View imageLayout;

    @BindView(R.id.account_switch_txt)
    TextView account_switch_txt;
    /**
     * Holds the pages in the order addFragment adds them, so index 0 is login and index 1 is
     * sign-up.
     */
    private BasePagerAdapter pagerAdapter;

    // Facebook Call back Handler
    private CallbackManager mCallbackManager;

    @Override
    int layout() {
        return R.layout.activity_login;
    }

    @Override
    boolean isFullScreen() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any task can start, so SocialLoginAsync finds a non-null dialog; it is not
        // shown yet.
        progressDialog = AppUtills.show_ProgressDialog(this);
        // Page 0 is shown first, and onPageSelected does not fire for the starting page, so the
        // login tab and the picture state are set by hand here instead of through changePage.
        txt_login.setSelected(true);
        // Set up Facebook callback handler
        mCallbackManager = CallbackManager.Factory.create();
        pagerAdapter = new BasePagerAdapter(getSupportFragmentManager());
        // Adds login, then sign-up; this order fixes the indices that changePage, createAccount
        // and the tab clicks rely on.
        addFragment();
        pager.setAdapter(pagerAdapter);
        // Pages are changed from code through setCurrentItem in loginClick, signupClick,
        // createAccount and updateSelection.
        pager.setPagingEnabled(false);
        account_switch_txt.setText(Html.fromHtml(getString(R.string.createaccount)));
        if (isProfileImgAvailable()) {
            imageLayout.setVisibility(View.VISIBLE);
            signupprofileimg.setVisibility(View.GONE);
            // Both the memory cache and the disk cache are skipped, so the picture is fetched
            // again from the stored URL each time and a replaced picture at the same URL is not
            // shown stale.
            Glide.with(Login.this).load(Preference.UserDetail.getProfilePic())
                    .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                    .placeholder(R.mipmap.ic_launcher)
                    .into(profilepic);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires only when the selected index changes, so every switch, from any caller,
                // passes through changePage.
                changePage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * Both conditions must hold: remember-me is on and the stored picture URL is non-empty; a null
     * or empty URL gives false.
     */
    private boolean isProfileImgAvailable() {
        return Preference.isRememberMe() && !TextUtils.isEmpty(Preference.UserDetail.getProfilePic());
    }

    @OnClick(R.id.account_switch_txt)
    void createAccount() {
        // Toggles the page: from 0 it goes to 1, and from any other index it goes back to 0.
        updateSelection(pager.getCurrentItem() == 0 ? 1 : 0);
    }


    /**
     * Setting the current index fires onPageSelected, and so changePage, only when the index
     * actually differs.
     */
    public void updateSelection(int id) {
        pager.setCurrentItem(id);
    }

    /**
     * Position 0 selects the login tab, shows its indicator, sets the create-account prompt and
     * shows either the saved picture or the sign-up card. Position 1 selects sign-up, hides the
     * saved picture, and shows the sign-up card and indicator with the login prompt. Any other
     * position leaves the views as they are.
     */
    private void changePage(int position) {
        switch (position) {
            case 0:
                txt_login.setSelected(true);
                txt_signup.setSelected(false);
                AppController.getInstance().setVisibility(View.INVISIBLE, signupview);
                AppController.getInstance().setVisibility(View.VISIBLE, loginview);
                account_switch_txt.setText(Html.fromHtml(getString(R.string.createaccount)));
                // Page 1 leaves the sign-up card visible and the picture hidden, so both branches
                // set both views explicitly to undo or keep that state.
                if (isProfileImgAvailable()) {
                    imageLayout.setVisibility(View.VISIBLE);
                    signupprofileimg.setVisibility(View.GONE);
                } else {
                    imageLayout.setVisibility(View.GONE);
                    signupprofileimg.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                txt_login.setSelected(false);
                txt_signup.setSelected(true);
                AppController.getInstance().setVisibility(View.INVISIBLE, loginview);
                AppController.getInstance().setVisibility(View.GONE, imageLayout);
                AppController.getInstance().setVisibility(View.VISIBLE, signupview,signupprofileimg);
                account_switch_txt.setText(Html.fromHtml(getString(R.string.login_now)));
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.loginuplayout)
    void loginClick() {
        pager.setCurrentItem(0);
    }

    private void addFragment() {
        pagerAdapter.addFragment(new LoginFragment(getString(R.string.login)));
        pagerAdapter.addFragment(new SignUpFragment(getString(R.string.signup)));
    }

    @OnClick(R.id.signuplayout)
    void signupClick() {
        pager.setCurrentItem(1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Facebook SDK delivers its login result through this activity result; without
        // forwarding it to mCallbackManager, the callback registered in onFbClick would never run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }


    @OnClick(R.id.fb_icon)
    void onFbClick() {
        // Without a connection, no login starts and only an alert is shown.
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, getResources().getString(R.string.no_internet));
            return;
        }
        try {
            // Any existing Facebook session is ended first, so each tap starts a new login with
            // the requested permissions.
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile", "user_friends"));
            // The login result arrives later through onActivityResult, so registering the callback
            // after starting the login still catches it.
            LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult importSuccess) {
                    getUserProfile(AccessToken.getCurrentAccessToken());
                }

                @Override
                public void onCancel() {
                    // Cancel and error are only logged; the user sees no message and no server
                    // call is made.
                    Log.e("cancel", "cancel");

                }

                @Override
                public void onError(FacebookException exception) {
                    Log.e("cancel", "cancel " + exception.getMessage());
                    exception.printStackTrace();
                }
            });
        } catch (Exception ico) {
            ico.printStackTrace();
        }


    }


    /**
     * Asks the Graph API for the signed-in user's first name, last name, email and id, and passes
     * them to SocialLoginAsync when the request completes.
     */
    private void getUserProfile(AccessToken currentAccessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                currentAccessToken, (object, response) -> {
                    // A null object means the request failed; the error is logged and the login
                    // stops here.
                    if (object == null) {
                        Log.e("fb profile ", "error " + response.getError());
                        return;
                    }
                    Log.d("TAG", object.toString());
                    try {
                        // first_name and id are required: getString throws JSONException when
                        // either is missing, the catch below logs it, and no server login happens.
                        // last_name and email use optString and become an empty string instead.
                        String first_name = object.getString("first_name");
                        String last_name = object.optString("last_name");
                        String email = object.optString("email");
                        String id = object.getString("id");
                        // The picture URL is built from the user id alone, so no extra Graph
                        // request is needed.
                        String image_url = "https://graph.facebook.com/" + id + "/picture?type=normal";
                        Log.e("fb profile ", "name " + first_name + " lastname " + last_name + " email " + email + " image_url  " + image_url);
                        String UserName;
                        // Example: first name Ann with no last name gives Ann; Ann and Lee give
                        // Ann Lee, joined by one space.
                        if (last_name == null || TextUtils.isEmpty(last_name)) {
                            UserName = first_name;
                        } else {
                            UserName = first_name + " " + last_name;
                        }
                        // The argument order must match the indices read in doInBackground: 0
                        // name, 1 email, 2 Facebook id, 3 picture URL.
                        new SocialLoginAsync(true).execute(UserName, email, id, image_url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                });
        Bundle parameters = new Bundle();
        // Limits the response to the fields read above.
        parameters.putString("fields", "first_name,last_name,email,id");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Posts the social profile to the server off the main thread and applies the JSON reply on the
     * main thread, with the shared progress dialog shown in between.
     */
    class SocialLoginAsync extends AsyncTask<String, Void, String> {
        boolean isFbLogin;

        SocialLoginAsync(boolean isFbLogin) {
            this.isFbLogin = isFbLogin;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null when building or sending the request throws, and onPostExecute treats
            // that as no connection.
            String responseStr = null;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("UserName", strings[0]);
                jsonObject.put("Email", strings[1]);
                jsonObject.put("FacebookId", strings[2]);
                jsonObject.put("ProfilePic", strings[3]);
                // Sent as an empty string on this Facebook path.
                jsonObject.put("GoogleId", "");
                responseStr = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "http://api.example/api/CustomerAppVersion7/LoginWithSocialMedia/", false);
                Log.e("final Result", "final result " + responseStr);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return responseStr;
        }

        @Override
        protected void onPostExecute(String s) {
            // Three outcomes: a null reply shows the no-internet alert; a reply whose Status is
            // success, in any letter case, logs the user in; anything else, including unparsable
            // JSON, shows an alert.
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // On success the server message is toasted, the login flag is set and the Data
                    // object is saved. If Data is missing, getJSONObject throws after the flag is
                    // already set, and the outer catch shows the alert.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        AppUtills.showShortToast(jsonObject.getString("Message"), null);
                        Preference.setLogin(true);
                        AppUtills.savePreferences(Login.this, jsonObject.getJSONObject("Data"));
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            // Shows the server's Message as the failure reason; if Message is
                            // missing, only the stack trace is printed.
                            AppUtills.alertDialog(Login.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                    // Parse failures, such as a non-JSON reply or a missing Status key, end here
                    // with the stored internet message.
                    AppUtills.alertDialog(Login.this, Preference.getInternet());
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(Login.this, getResources().getString(R.string.no_internet));
            }
        }
    }

}
