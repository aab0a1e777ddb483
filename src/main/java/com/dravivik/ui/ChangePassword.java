/*
 * Lets a signed-in user set a new password. The submit handler checks the password and its
 * confirmation in order, then starts an AsyncTask that posts the stored email, the password and
 * the confirmation to the change-password endpoint. The progress dialog made in onCreate is shown
 * before the request and dismissed on every result path. The JSON reply is shown in an alert
 * dialog, and on success the screen closes after that dialog ends.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.listeners.OnCallBackListener;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassword extends BaseActivity {

  @BindView(R.id.btn_submit) Button btn_submit;
  @BindView(R.id.et_password) EditText et_password;
  @BindView(R.id.et_confirmpass) EditText et_confirmpass;
  @BindView(R.id.iv_toggle_password) ImageView iv_toggle_password;
  @BindView(R.id.iv_toggle_password_two) ImageView iv_toggle_password_two;

  private Dialog progressDialog;
  /**
   * Holds the runtime simple class name.
   */
  private final String TAG = getClass().getSimpleName();
  /**
   * Each flag tracks whether its field currently shows plain text; both fields start masked.
   */
  private boolean isPasswordVisible = false;
  private boolean isPasswordVisibleTwo = false;

  @Override public int layout() {
    return R.layout.activity_change_password;
  }

  @Override boolean isFullScreen() {
    return false;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);


    progressDialog = AppUtills.show_ProgressDialog(this);

    iv_toggle_password.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Changing the input type moves the cursor, so the last line puts it back at the end of
        // the text.
        if (isPasswordVisible) {
          et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          iv_toggle_password.setImageResource(R.drawable.eye_in_visiable);
        } else {
          et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
          iv_toggle_password.setImageResource(R.drawable.eye_visiable);
        }
        isPasswordVisible = !isPasswordVisible;
        et_password.setSelection(et_password.getText().length());
      }
    });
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

    displayHome();
    setTitle(getString(R.string.changepassword));
  }

  /**
   * Checks run in order: empty, format through AppUtills.isPasswordValid, confirmation match,
   * network. The first failure marks the field, shows a toast and stops. Both fields are compared
   * after trimming.
   */
  @OnClick(R.id.btn_submit) void forgotPassword() {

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

    if (!et_password.getText().toString().trim().equals(et_confirmpass.getText().toString().trim())) {
      et_confirmpass.setError(getString(R.string.confirm_pass_not_match));
      AppUtills.showLongToast(getString(R.string.confirm_pass_not_match), et_confirmpass);
      return;
    }

    if (!AppUtills.isNetworkAvailable(ChangePassword.this)) {
      AppUtills.showLongToast(Preference.getInternet(), btn_submit);
      return;
    }
    // The order of the arguments matters: doInBackground reads str[0] as Password and str[1] as
    // ConfirmPassword.
    new ForgotPasswordAsync().execute(et_password.getText().toString().trim(), et_confirmpass.getText().toString().trim());
  }

  class ForgotPasswordAsync extends AsyncTask<String, Void, String> {
    @Override protected void onPreExecute() {
      super.onPreExecute();
      if (progressDialog != null) {
        progressDialog.show();
      }
    }

    /**
     * Runs off the main thread. Any exception leaves the result null, and onPostExecute then shows
     * the internet message from Preference.
     */
    @Override protected String doInBackground(String... str) {

      String jsonObject = null;

      final JSONObject mainObject = new JSONObject();
      try {
        mainObject.put("Email", Preference.UserDetail.getEmail());
        mainObject.put("Password", str[0]);
        mainObject.put("ConfirmPassword", str[1]);

        jsonObject =
            WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(mainObject), "https://api.storefront.example/api/CustomerAppVersion7/ChangePassword/", false);

        Log.e("final Result", "final result " + jsonObject);
      } catch (Exception e) {
        e.printStackTrace();
      }

      return jsonObject;
    }

    @Override protected void onPostExecute(String s) {
      super.onPostExecute(s);

      if (s != null) {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }

        try {
          final JSONObject obj = new JSONObject(s);
          // The reply must carry "Status" and "Message". Status is compared without regard to
          // case, and only "success" closes the screen, after the user dismisses the dialog.
          if (obj.getString("Status").equalsIgnoreCase("success")) {
            AppUtills.alertDialog(ChangePassword.this, obj.getString("Message"), new OnCallBackListener() {
              @Override public void onFinish() {
                finish();
              }
            });
          } else {
            if (progressDialog != null && progressDialog.isShowing()) {
              progressDialog.dismiss();
            }
            try {
              AppUtills.alertDialog(ChangePassword.this, obj.getString("Message").toString());
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        } catch (Exception e) {
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
          }
          e.printStackTrace();
        }
      } else {
        if (progressDialog != null && progressDialog.isShowing()) {
          progressDialog.dismiss();
        }
        AppUtills.alertDialog(ChangePassword.this, Preference.getInternet());
      }
    }
  }
}
