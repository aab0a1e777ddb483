/*
 * Sends a password-reset request for the email typed on this screen and shows the server's reply.
 * A submit click checks the text for emptiness, then email format, then network access, and stops
 * at the first failure with a field error or a toast. Only input that passes all three checks
 * starts ForgotPasswordAsync. That task shows the shared progress dialog, posts the trimmed email
 * off the main thread, then back on the main thread hides the dialog and alerts the reply's
 * Message, finishing the activity through the alert callback on success.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.util.AppUtills;
import com.dravivik.util.listeners.OnCallBackListener;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPassword extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    /**
     * Created once in onCreate and reused by every request; each use checks it for null before
     * showing or dismissing.
     */
    private Dialog progressDialog;

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.activity_forgot_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any click can start a request, since the task only shows the dialog when it
        // is non-null.
        progressDialog = AppUtills.show_ProgressDialog(ForgotPassword.this);
        displayHome();
        setTitle(getString(R.string.forgotpassword));
    }

    @OnClick(R.id.btn_submit)
    void forgotPassword() {
        // Trimmed, so whitespace-only input counts as empty; for example, three spaces fail here
        // and never reach the format check.
        if (TextUtils.isEmpty(et_email.getText().toString().trim())) {
            et_email.setError(getString(R.string.enter_email));
            AppUtills.showLongToast(getString(R.string.enter_email), et_email);
        } else if (!AppUtills.isEmailValid(et_email.getText().toString().trim())) {
            et_email.setError(getString(R.string.enter_valid_email));
            AppUtills.showLongToast(getString(R.string.enter_valid_email), et_email);
        } else if (!AppUtills.isNetworkAvailable(ForgotPassword.this)) {
            AppUtills.showLongToast(getString(R.string.no_internet), btn_submit);
        } else {

            // The trimmed text, not the raw field content, becomes strings[0] in the task.
            new ForgotPasswordAsync().execute(et_email.getText().toString().trim());

        }
    }

    /**
     * onPreExecute and onPostExecute run on the main thread and doInBackground on a worker thread;
     * the string passed between them is the raw response or null.
     */
    class ForgotPasswordAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... strings) {
            String result = null;
            JSONObject paramObject = new JSONObject();
            try {

                // The body is a JSON object with a single Email key, passed through ParseData2Send
                // before it is posted.
                paramObject.put("Email", strings[0]);
                String data2Send = WebServiceuUtil.ParseData2Send(paramObject);
                result = WebServiceuUtil.callWebService(data2Send, "http://api.shop.example/api/CustomerAppVersion7/ForgotPassword/", false);
                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // result stays null if any step above threw, and onPostExecute reports that case as no
            // internet.
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            JSONObject resultObject;
            // A non-null result is parsed here; text that is not JSON, or that lacks Status, falls
            // into the catch below and gets the same no-internet alert as a null result.
            if (s != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    resultObject = new JSONObject(s);

                    // Status is compared ignoring case, so SUCCESS and Success both count; any
                    // other value shows Message without closing the screen.
                    if (resultObject.getString("Status").equalsIgnoreCase("success")) {

                        AppUtills.alertDialog(ForgotPassword.this, resultObject.getString("Message"), new OnCallBackListener() {
                            @Override
                            public void onFinish() {
                                finish();
                            }
                        });

                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // If Message is absent, the exception is caught here and no alert appears.
                        try {
                            AppUtills.alertDialog(ForgotPassword.this, resultObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                    AppUtills.alertDialog(ForgotPassword.this, getResources().getString(R.string.no_internet));
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                AppUtills.alertDialog(ForgotPassword.this, getResources().getString(R.string.no_internet));
            }
        }
    }
}
