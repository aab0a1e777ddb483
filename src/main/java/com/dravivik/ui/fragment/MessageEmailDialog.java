/*
 * Dialog that lets the signed-in customer send a subject and message to the store id returned by
 * getStoreFavorite. The caller sets the subject through setListener before the view is built.
 * onCreateView fills the subject and store-name header and wires the close and send buttons. Send
 * needs a non-empty message and starts ContactUsAsync, which posts the data in the background. On
 * a success status the task shows a toast and closes the dialog; otherwise it shows an alert. The
 * progress dialog built in onCreateView is shared with the task.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravivik.R;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageEmailDialog extends DialogFragment {
    /**
     * Subject text copied into the title field; it stays null until setListener is called.
     */
    private String FullTitle;
    private Dialog progressDialog;

    /**
     * Must run before onCreateView, which copies the value into the title field; later calls do
     * not change the text already shown.
     */
    public void setListener(String fullTitle) {
        this.FullTitle = fullTitle;
    }

    /**
     * Once the dialog is showing, widens its window to the full width and keeps its height to the
     * content. getDialog is null when the fragment is not shown as a dialog.
     */
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.message_email_dialog, container, false);
        this.progressDialog = AppUtills.show_ProgressDialog(getActivity());
        EditText title = (EditText) v.findViewById(R.id.title);
        EditText message = (EditText) v.findViewById(R.id.message);
        TextView address = (TextView) v.findViewById(R.id.address);
        address.setText(Preference.UserDetail.getStoreAddress());
        TextView phone = (TextView) v.findViewById(R.id.phone);
        phone.setText(Preference.UserDetail.getStorePhone());
        final TextView site = (TextView) v.findViewById(R.id.site);
        site.setText(Preference.UserDetail.getStoreWebsite());
        // Address, phone and site are filled in but then hidden, so the site link below cannot be
        // tapped while it stays gone.
        address.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        site.setVisibility(View.GONE);
        site.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Opens the website with ACTION_VIEW, reading the preference again at tap time
                // rather than using the text shown.
                MessageEmailDialog.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Preference.UserDetail.getStoreWebsite())));
            }
        });
        title.setText(this.FullTitle);
        ((TextView) v.findViewById(R.id.headerTitle)).setText(Preference.UserDetail.getStoreName());
        v.findViewById(R.id.closeIcon).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MessageEmailDialog.this.dismiss();
            }
        });
        v.findViewById(R.id.sendButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Only the message is required, and an empty subject is allowed. The check uses
                // the untrimmed text, so a message of only spaces passes and is sent as an empty
                // string after trimming.
                if (TextUtils.isEmpty(message.getText().toString())) {
                    message.setError(MessageEmailDialog.this.getString(R.string.message_required));
                    message.requestFocus();
                    return;
                }
                // The trimmed subject and message become params[0] and params[1].
                new ContactUsAsync().execute(new String[]{title.getText().toString().trim(), message.getText().toString().trim()});
            }
        });
        return v;
    }

    class ContactUsAsync extends AsyncTask<String, Void, String> {
        ContactUsAsync() {
        }

        protected void onPreExecute() {
            if (MessageEmailDialog.this.progressDialog != null) {
                MessageEmailDialog.this.progressDialog.show();
            }
        }

        /**
         * Sends the stored user email and favourite store id along with the subject and message.
         * Returns callWebService's result, or null if anything threw, which onPostExecute treats
         * as a connection failure.
         */
        protected String doInBackground(String... params) {
            String response = null;
            try {
                JSONObject data = new JSONObject();
                data.put("UserEmail", Preference.UserDetail.getEmail());
                data.put("StoreId", Preference.UserDetail.getStoreFavorite());
                data.put("Subject", params[0]);
                data.put("Message", params[1]);
                response = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(data), "https://api.storefront.example/api/CustomerAppVersion7/SendMessage/", false);
                Log.e("final Result", "final result " + response);
                return response;
            } catch (Exception e1) {
                e1.printStackTrace();
                return response;
            }
        }

        protected void onPostExecute(String response) {
            if (response != null) {
                // Hidden before parsing, so any non-null response clears the spinner.
                if (MessageEmailDialog.this.progressDialog != null && MessageEmailDialog.this.progressDialog.isShowing()) {
                    MessageEmailDialog.this.progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the server's Message appears as a toast and the dialog closes.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        AppUtills.showLongToast(jsonObject.getString("Message"), null);
                        MessageEmailDialog.this.dismiss();
                        jsonObject.getJSONArray("Data");
                    } else {
                        // Other statuses leave the dialog open so the user can send again, and
                        // show the server's Message in an alert.
                        if (MessageEmailDialog.this.progressDialog != null && MessageEmailDialog.this.progressDialog.isShowing()) {
                            MessageEmailDialog.this.progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(MessageEmailDialog.this.getActivity(), jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Unparseable JSON or a missing Status only hides the spinner and logs; the
                    // user sees no message.
                    if (MessageEmailDialog.this.progressDialog != null && MessageEmailDialog.this.progressDialog.isShowing()) {
                        MessageEmailDialog.this.progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                if (MessageEmailDialog.this.progressDialog != null && MessageEmailDialog.this.progressDialog.isShowing()) {
                    MessageEmailDialog.this.progressDialog.dismiss();
                }
                // With no response, the alert text comes from Preference.getInternet rather than
                // from a string resource.
                AppUtills.alertDialog(MessageEmailDialog.this.getActivity(), Preference.getInternet());
            }
        }
    }
}
