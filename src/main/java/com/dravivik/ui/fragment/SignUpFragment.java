/*
 * Sign-up form screen that checks six text fields in a fixed order and, once all pass and the
 * network is up, posts them as JSON to a sign-up endpoint on a background AsyncTask. onCreateView
 * builds the shared progress dialog and wires two eye icons that switch the password and confirm
 * fields between hidden and plain text, each with its own flag. signup() validates the fields and
 * starts SignUpAsync, whose onPreExecute shows the dialog and whose onPostExecute dismisses it and
 * either records the login and returned data or shows a message. The dialog is created in
 * onCreateView before any request can start; the null checks let the task run without it.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends BaseFragment {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.et_fname)
    EditText et_fname;
    @BindView(R.id.et_lname)
    EditText et_lname;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_confirmpass)
    EditText et_confirmpass;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.signup)
    Button signup;
    @BindView(R.id.txt_guestwelcome)
    TextView txt_guestwelcome;
    @BindView(R.id.iv_toggle_password)
    ImageView iv_toggle_password;
    @BindView(R.id.iv_toggle_password_two)
    ImageView iv_toggle_password_two;
    /**
     * Created once in onCreateView and shared with SignUpAsync, which shows it before the request
     * and dismisses it on every path through onPostExecute.
     */
    private Dialog progressDialog;
    /**
     * Track whether each password field currently shows plain text; both start hidden and are
     * flipped only by their own eye icon.
     */
    private boolean isPasswordVisible = false;
    private boolean isPasswordVisibleTwo = false;

    public SignUpFragment() {
    }

    public SignUpFragment(String title) {
        super(title);
    }

    @Override
    public int layout() {
        // Layout for this form; every @BindView id above must exist in it for ButterKnife to bind
        // the fields.
        return R.layout.signup_form;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Built here, before any click can start a request, so the task's show and dismiss calls
        // find it; it is only shown when a request starts.
        progressDialog = AppUtills.show_ProgressDialog(getActivity());
        // The greeting string is parsed as HTML so markup in the resource renders as styled text.
        txt_guestwelcome.setText(Html.fromHtml(getString(R.string.hello_guest_txt)));
        iv_toggle_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the text is visible, switch back to masked password input with the
                // crossed-eye icon, otherwise show plain text with the open eye; the flag flips
                // only after the input type has changed.
                if (isPasswordVisible) {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_toggle_password.setImageResource(R.drawable.eye_in_visiable);
                } else {
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_toggle_password.setImageResource(R.drawable.eye_visiable);
                }
                isPasswordVisible = !isPasswordVisible;
                // Changing the input type can move the cursor, so it is put back after the last
                // character and typing continues at the end.
                et_password.setSelection(et_password.getText().length());
            }
        });

        // Same toggle for the confirm field, with its own flag so the two fields switch
        // independently.
        iv_toggle_password_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPasswordVisibleTwo) {
                    et_confirmpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    iv_toggle_password_two.setImageResource(R.drawable.eye_in_visiable);
                } else {
                    et_confirmpass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    iv_toggle_password_two.setImageResource(R.drawable.eye_visiable);
                }
                isPasswordVisibleTwo = !isPasswordVisibleTwo;
                et_confirmpass.setSelection(et_confirmpass.getText().length());
            }
        });
        return view;
    }

    @OnClick(R.id.signup)
    void signup() {
        // Checks run top to bottom and stop at the first failure, marking that field with an error
        // and a toast; each value is trimmed first, so a field of only spaces counts as empty.
        if (TextUtils.isEmpty(et_fname.getText().toString().trim())) {
            et_fname.setError(getString(R.string.error_firstname));
            AppUtills.showLongToast(getString(R.string.error_firstname), et_fname);
            return;
        }
        if (TextUtils.isEmpty(et_lname.getText().toString().trim())) {
            et_lname.setError(getString(R.string.error_lastname));
            AppUtills.showLongToast(getString(R.string.error_lastname), et_lname);
            return;
        }
        if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            et_email.setError(getString(R.string.enter_email));
            AppUtills.showLongToast(getString(R.string.enter_email), et_email);
            return;
        }
        if (!AppUtills.isEmailValid(et_email.getText().toString().trim())) {
            et_email.setError(getString(R.string.enter_valid_email));
            AppUtills.showLongToast(getString(R.string.enter_valid_email), et_email);
            return;
        }
        if (TextUtils.isEmpty(et_password.getText().toString().trim())) {
            et_password.setError(getString(R.string.enter_password));
            AppUtills.showLongToast(getString(R.string.enter_password), et_password);
            return;
        }
        if (!AppUtills.isPasswordValid(et_password.getText().toString().trim())) {
            et_password.setError(getString(R.string.enter_valid_password));
            AppUtills.showLongToast(getString(R.string.enter_valid_password), et_password);
            return;
        }
        // Both passwords are compared after trimming, so "abc1 " and "abc1" count as a match; the
        // password has already passed isPasswordValid by this point.
        if (!et_password.getText().toString().trim().equals(et_confirmpass.getText().toString().trim())) {
            et_confirmpass.setError(getString(R.string.confirm_pass_not_match));
            AppUtills.showLongToast(getString(R.string.confirm_pass_not_match), et_confirmpass);
            return;
        }
        if (TextUtils.isEmpty(et_phone.getText().toString().trim())) {
            et_phone.setError(getString(R.string.error_phonenumber));
            AppUtills.showLongToast(getString(R.string.error_phonenumber), et_phone);
            return;
        }
        // When offline, only a toast is shown and no task starts.
        if (!AppUtills.isNetworkAvailable(getActivity())) {
            AppUtills.showLongToast(getString(R.string.no_internet), signup);
        } else {
            // Argument order matters: email, password, confirm, first name, last name and phone
            // become params[0] through params[5] in doInBackground.
            new SignUpAsync().execute(et_email.getText().toString().trim(), et_password.getText().toString().trim(), et_confirmpass.getText().toString().trim(), et_fname.getText().toString().trim(), et_lname.getText().toString().trim(), et_phone.getText().toString().trim());
        }
    }

    /**
     * Runs the sign-up request off the main thread: it takes the six trimmed fields and returns
     * the raw response text, or null when any step throws.
     */
    class SignUpAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            // Stays null if building the JSON, encoding it or the web call throws; onPostExecute
            // treats null as a connection failure.
            String sRespone = null;
            JSONObject json = new JSONObject();
            try {
                json.put("Email", params[0]);
                json.put("Password", params[1]);
                json.put("ConfirmPassword", params[2]);
                json.put("FirstName", params[3]);
                json.put("LastName", params[4]);
                json.put("Phone", params[5]);

                // The JSON object is first converted by ParseData2Send, and that converted text is
                // what callWebService sends.
                String sData = WebServiceuUtil.ParseData2Send(json);
                sRespone = WebServiceuUtil.callWebService(sData, "https://shop-api.example/api/CustomerAppVersion7/NewSignUp/", false);
                Log.e("final Result", "final result " + sRespone);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return sRespone;
        }

        @Override
        protected void onPostExecute(String response) {
            // Any non-null text first dismisses the progress dialog, then is parsed as JSON that
            // must hold a Status field.
            if (response != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String status = jsonObject.getString("Status");
                    // Status is compared ignoring case, so "Success" or "SUCCESS" also count; any
                    // other value shows the server's Message in an alert.
                    if (status.equalsIgnoreCase("success")) {
                        // mark the user as logged in and save the returned data
                        AppUtills.showShortToast(jsonObject.getString("Message"), null);
                        Preference.setLogin(true);
                        AppUtills.savePreferences(getActivity(), jsonObject.getJSONObject("Data"));
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // A missing Message key is caught here, so no alert appears, but the
                        // dialog has already been closed.
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Reached when the response is not JSON or lacks Status, or when the success
                    // branch cannot read Message or Data; the dialog closes and the user sees no
                    // message.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A null from doInBackground, whatever its cause, is reported to the user as no
                // internet.
                AppUtills.alertDialog(getActivity(), getResources().getString(R.string.no_internet));
            }
        }
    }
}
