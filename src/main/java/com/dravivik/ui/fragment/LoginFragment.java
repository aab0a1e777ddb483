/*
 * Signs a customer in from an email and password form, then caches home-screen labels for later
 * screens. login validates the fields and starts LoginAsync. LoginAsync posts the credentials on a
 * background thread and, on a success status, stores the returned Data block, the
 * search-suggestion texts and the remember-me choice, then calls callThis to fetch home data with
 * Retrofit. One progress dialog, built in onCreateView, is shared by both requests and dismissed
 * on their result paths. onCreateView uses the annotated views right after super.onCreateView
 * returns, so that call must already have bound them.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.ModelHome;
import com.dravivik.preference.Preference;
import com.dravivik.ui.ForgotPassword;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.google.gson.JsonObject;
import com.preference.PowerPreference;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_toggle_password)
    ImageView iv_toggle_password;
    /**
     * Built in onCreateView and reused by both LoginAsync and callThis; the task checks it for
     * null before each use.
     */
    private Dialog progressDialog;
    @BindView(R.id.rememberme_checkbox)
    CheckBox rememberme_checkbox;
    private final String TAG = getClass().getSimpleName();
    /**
     * False means the field has the masked password input type; it flips after every tap on the
     * eye icon.
     */
    private boolean isPasswordVisible = false;
    @BindView(R.id.txt_welcome)
    TextView txt_welcome;

    public LoginFragment() {
    }

    /**
     * Passes the title to BaseFragment; the empty constructor above is the one the framework needs
     * to recreate the fragment.
     */
    public LoginFragment(String title) {
        super(title);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        this.progressDialog = AppUtills.show_ProgressDialog(getActivity());
        // Shows the guest greeting when remember-me is off or no customer name is stored,
        // otherwise formats the stored name into the welcome string; Html.fromHtml renders any
        // markup in either resource.
        this.txt_welcome.setText(Html.fromHtml(!Preference.isRememberMe() || TextUtils.isEmpty(Preference.UserDetail.getCustomerName()) ? getString(R.string.hello_guest_txt) : getString(R.string.login_wc_txt, Preference.UserDetail.getCustomerName())));
        // Prefills both fields only for a remembered user; performRememberMe saved them after the
        // last successful sign-in.
        if (Preference.isRememberMe()) {
            this.et_email.setText(Preference.getEmail());
            this.et_password.setText(Preference.getPassword());
        }
        this.rememberme_checkbox.setChecked(Preference.isRememberMe());
        this.iv_toggle_password.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If the password is showing, switch back to the masked type and its icon;
                // otherwise switch to the visible-password type.
                if (LoginFragment.this.isPasswordVisible) {
                    LoginFragment.this.et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    LoginFragment.this.iv_toggle_password.setImageResource(R.drawable.eye_in_visiable);
                } else {
                    LoginFragment.this.et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    LoginFragment.this.iv_toggle_password.setImageResource(R.drawable.eye_visiable);
                }
                // The flag flips only after the type is set, so the next tap takes the other
                // branch.
                LoginFragment.this.isPasswordVisible = !LoginFragment.this.isPasswordVisible;
                // Changing the input type can move the cursor, so it is put back after the last
                // character.
                LoginFragment.this.et_password.setSelection(LoginFragment.this.et_password.getText().length());
            }
        });
        return view;
    }

    @OnClick({R.id.btn_login})
    void login() {
        // Checks run in order and stop at the first failure: empty email, badly formed email,
        // empty password, then no network. Each failure shows an error or toast on the view
        // concerned.
        if (TextUtils.isEmpty(this.et_email.getText().toString().trim())) {
            this.et_email.setError(getString(R.string.enter_email));
            AppUtills.showLongToast(getString(R.string.enter_email), this.et_email);
        } else if (!AppUtills.isEmailValid(this.et_email.getText().toString().trim())) {
            this.et_email.setError(getString(R.string.enter_valid_email));
            AppUtills.showLongToast(getString(R.string.enter_valid_email), this.et_email);
        } else if (TextUtils.isEmpty(this.et_password.getText().toString().trim())) {
            this.et_password.setError(getString(R.string.enter_password));
            AppUtills.showLongToast(getString(R.string.enter_password), this.et_password);
        } else if (!AppUtills.isNetworkAvailable(getActivity())) {
            AppUtills.showLongToast(getString(R.string.no_internet), this.btn_login);
        } else {
            // The trimmed email and password become params[0] and params[1] in doInBackground;
            // nothing is sent if any check above fails.
            new LoginAsync().execute(new String[]{this.et_email.getText().toString().trim(), this.et_password.getText().toString().trim()});
        }
    }

    @OnClick({R.id.tv_forgot_password})
    void forgotPassword() {
        startActivity(new Intent(getActivity(), ForgotPassword.class));
        // Replaces the default activity transition with a fade; it has to follow startActivity to
        // apply to that launch.
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Requests the home data for the stored user id. On a "success" status it saves three label
     * texts and three image values under fixed keys in the default PowerPreference file.
     * LoginAsync calls it only after a successful sign-in.
     */
    private void callThis() {
        JsonObject jobj = new JsonObject();
        String s = "";
        try {
            s = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Integer.valueOf boxes the id so it goes into the JSON as a number.
        jobj.addProperty("UserId", Integer.valueOf(Preference.UserDetail.getUserId()));
        Log.e("jobj", "" + jobj);
        ApiInterfaceProvider.getInstance(getActivity()).getApiInterface().getHome(jobj).enqueue(new Callback<ModelHome>() {
            public void onResponse(Call<ModelHome> call, Response<ModelHome> response) {
                // handleResp judges the HTTP code and success flag; a null body skips everything
                // here and leaves the dialog as it is.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), LoginFragment.this.getActivity()) && response.body() != null) {
                    Log.e("respose-->", "" + response.body().status);
                    // The status is compared ignoring case, so "Success" also counts.
                    if (response.body().status.equalsIgnoreCase("success")) {
                        LoginFragment.this.progressDialog.dismiss();
                        PowerPreference.getDefaultFile().setString("name1", response.body().data.asideItemsText);
                        PowerPreference.getDefaultFile().setString("name2", response.body().data.shopInStockText);
                        PowerPreference.getDefaultFile().setString("name3", response.body().data.commingSoonkText);
                        PowerPreference.getDefaultFile().setString("image1", response.body().data.asideItemsImage);
                        PowerPreference.getDefaultFile().setString("image2", response.body().data.shopInStockImage);
                        PowerPreference.getDefaultFile().setString("image3", response.body().data.commingSoonImage);
                        return;
                    }
                    // Any other status only hides the dialog and saves nothing.
                    LoginFragment.this.progressDialog.dismiss();
                }
            }

            // Network or conversion failures only hide the dialog, with no message to the user.
            public void onFailure(Call<ModelHome> call, Throwable t) {
                LoginFragment.this.progressDialog.dismiss();
            }
        });
    }

    /**
     * Runs the sign-in request off the main thread; params must be the email followed by the
     * password.
     */
    class LoginAsync extends AsyncTask<String, Void, String> {
        LoginAsync() {
        }

        protected void onPreExecute() {
            if (LoginFragment.this.progressDialog != null) {
                LoginFragment.this.progressDialog.show();
            }
        }

        /**
         * Returns whatever callWebService returned, or null if building the JSON or the call
         * threw; onPostExecute treats null as no connection.
         */
        protected String doInBackground(String... params) {
            String response = null;
            try {
                JSONObject data = new JSONObject();
                data.put("Email", params[0]);
                data.put("Password", params[1]);
                response = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(data), "https://api.storefront.example/api/CustomerAppVersion7/SignIn/", false);
                Log.e("final Result", "final result " + response);
                return response;
            } catch (Exception e1) {
                e1.printStackTrace();
                return response;
            }
        }

        protected void onPostExecute(String response) {
            // A null response skips parsing and falls to the no-internet alert at the bottom.
            if (response != null) {
                // The dialog is hidden before parsing, so every non-null response clears it
                // whatever its status.
                if (LoginFragment.this.progressDialog != null && LoginFragment.this.progressDialog.isShowing()) {
                    LoginFragment.this.progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws if Status is missing; the outer catch then only logs.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        AppUtills.showShortToast(jsonObject.getString("Message"), null);
                        // The login flag, the offline message and the Data block are saved before
                        // the remember-me choice and the home request.
                        Preference.setLogin(true);
                        Preference.setNoInternet(jsonObject.getJSONObject("Data").getString("NoInternetMessage"));
                        AppUtills.savePreferences(LoginFragment.this.getActivity(), jsonObject.getJSONObject("Data"));
                        Log.e("tag-->", "" + jsonObject.getJSONObject("Data").getString("SearchSuggestionHeaderText"));
                        // Data is looked up again for each field. A missing key throws and skips
                        // the remaining saves, performRememberMe and callThis.
                        String headerText = jsonObject.getJSONObject("Data").getString("SearchSuggestionHeaderText");
                        String detailText = jsonObject.getJSONObject("Data").getString("SearchSuggestionDetailText");
                        String isSearchSuggestion = jsonObject.getJSONObject("Data").getString("IsSearchSuggestion");
                        // The three search-suggestion values are stored as strings under the
                        // "title", "message" and "isCheck" keys.
                        PowerPreference.getDefaultFile().setString("title", headerText);
                        PowerPreference.getDefaultFile().setString("message", detailText);
                        PowerPreference.getDefaultFile().setString("isCheck", isSearchSuggestion);
                        LoginFragment.this.performRememberMe();
                        LoginFragment.this.callThis();
                    } else {
                        if (LoginFragment.this.progressDialog != null && LoginFragment.this.progressDialog.isShowing()) {
                            LoginFragment.this.progressDialog.dismiss();
                        }
                        try {
                            // A non-success status shows the server's Message in an alert; a
                            // missing Message is caught here and only logged.
                            AppUtills.alertDialog(LoginFragment.this.getActivity(), jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (LoginFragment.this.progressDialog != null && LoginFragment.this.progressDialog.isShowing()) {
                        LoginFragment.this.progressDialog.dismiss();
                        Log.e("error", "" + e.getMessage());
                    }
                    e.printStackTrace();
                }
            } else {
                if (LoginFragment.this.progressDialog != null && LoginFragment.this.progressDialog.isShowing()) {
                    LoginFragment.this.progressDialog.dismiss();
                }
                AppUtills.alertDialog(LoginFragment.this.getActivity(), LoginFragment.this.getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Saves the checkbox state. When it is checked, it also stores the trimmed email and password
     * used to sign in; when it is not, it overwrites both with empty strings.
     */
    private void performRememberMe() {
        Preference.setRememberMe(this.rememberme_checkbox.isChecked());
        if (this.rememberme_checkbox.isChecked()) {
            Preference.setEmail(this.et_email.getText().toString().trim());
            Preference.setPassword(this.et_password.getText().toString().trim());
            return;
        }
        Preference.setEmail("");
        Preference.setPassword("");
    }

    public int layout() {
        return R.layout.login_form;
    }
}
