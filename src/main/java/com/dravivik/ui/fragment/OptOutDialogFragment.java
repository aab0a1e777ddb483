/*
 * A dialog that lets the user switch four email categories on or off. setListener supplies the
 * profile whose opt-out message holds the saved flags and all display texts, and it must run
 * before the view is created. Clicking a checkbox shows the opposite of the saved flag and opens a
 * confirmation. Yes sends the current state of all four boxes through an AsyncTask. No, or a later
 * successful reply, redraws the boxes from the saved flags. A successful reply replaces the saved
 * message on the shared ProfileItem, so the caller's object holds the new choices too.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dravivik.R;
import com.dravivik.model.ProfileItem;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ENUM_DIALOG_TYPE;
import com.dravivik.util.listeners.OnDialogButtonClickListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class OptOutDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * One box per category. Their checked states, not the saved flags, are what getRequest sends.
     */
    private CheckBox checkbox_marketing, checkbox_sales_voucher, checkbox_storenewevents, checkbox_order_arrival;

    /**
     * The last saved state from the server. updateCheckBox and onClick read it, and fillUnEmail
     * replaces it.
     */
    private ProfileItem.OptOutOfEmailMessage optOutOfEmailMessage;

    private ProfileItem profileItem;

    private boolean isProfile;
    private Dialog progressDialog;

    /**
     * A null profileItem throws NullPointerException here. The same ProfileItem instance is later
     * updated in place by fillUnEmail.
     */
    public void setListener(ProfileItem profileItem, boolean isProfile) {

        this.profileItem = profileItem;
        this.isProfile = isProfile;
        this.optOutOfEmailMessage = profileItem.getOptOutOfEmailMessage();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = WindowManager.LayoutParams.MATCH_PARENT;
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            // The dialog's window fills the screen width, and its height wraps the content.
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the window does not cancel the dialog. The close icon calls dismiss().
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Recreated by the system, setListener's choices are gone: the dialog closes.
        if (optOutOfEmailMessage == null) {
            dismiss();
            return null;
        }

        // The progress dialog is created up front but only shown when an update request starts, in
        // onPreExecute.
        progressDialog = AppUtills.show_ProgressDialog(getActivity());
        View view = inflater.inflate(R.layout.optout_email_dialog, container, false);
        checkbox_marketing = view.findViewById(R.id.checkbox_marketing);
        checkbox_sales_voucher = view.findViewById(R.id.checkbox_sales_voucher);
        checkbox_storenewevents = view.findViewById(R.id.checkbox_storenewevents);
        checkbox_order_arrival = view.findViewById(R.id.checkbox_order_arrival);

        checkbox_marketing.setText(optOutOfEmailMessage.getProductMarketingTitle());
        checkbox_sales_voucher.setText(optOutOfEmailMessage.getSalesAndVouchersTitle());
        checkbox_storenewevents.setText(optOutOfEmailMessage.getStoreNewsAndEventsTitle());
        checkbox_order_arrival.setText(optOutOfEmailMessage.getOrdersAndArrivalsTitle());

        // The boxes start from the saved flags. setChecked does not fire the click listeners
        // attached below, so this sends no request.
        updateCheckBox();

        checkbox_marketing.setOnClickListener(this);
        checkbox_sales_voucher.setOnClickListener(this);
        checkbox_storenewevents.setOnClickListener(this);
        checkbox_order_arrival.setOnClickListener(this);

        view.findViewById(R.id.closeIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }

    /**
     * The positive answer sends all four current box states, not only the one that was toggled.
     * The negative answer resets every box to the saved flags.
     */
    private void showConfirmationDialog(String headertext, String message) {

        AppUtills.showConfirmation(getActivity(), ENUM_DIALOG_TYPE.UNSCRIBE, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(ENUM_DIALOG_TYPE type) {

                new UpdateOptOutEmail().execute(getRequest());
            }

            @Override
            public void onNegativeButtonClick(ENUM_DIALOG_TYPE type) {
                updateCheckBox();
            }
        }, headertext, message, getString(R.string.yes), getString(R.string.no));
    }

    /**
     * For example, with every saved flag true, unticking marketing sends IsProductMarketing false
     * and the other three true.
     */
    private JSONObject getRequest() {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("IsProductMarketing", checkbox_marketing.isChecked());
            jsonObject.put("IsSalesAndVouchers", checkbox_sales_voucher.isChecked());
            jsonObject.put("IsStoreNewsAndEvents", checkbox_storenewevents.isChecked());
            jsonObject.put("IsOrdersAndArrivals", checkbox_order_arrival.isChecked());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onClick(View v) {

        // Show the toggled state and ask for confirmation; a negative answer restores the saved state
        switch (v.getId()) {

            case R.id.checkbox_marketing:

                // The new state is the inverse of the saved flag, not of the box's current state.
                // Repeated clicks therefore always propose the same change. If isProductMarketing
                // is false, the box becomes checked, and the confirmation uses SubMsgPopUpTitle
                // and ProductMarketingSubMsg. If it is true, the UnSub title and message are used
                // instead.
                checkbox_marketing.setChecked(!optOutOfEmailMessage.isProductMarketing());
                showConfirmationDialog(checkbox_marketing.isChecked() ? optOutOfEmailMessage.getSubMsgPopUpTitle() : optOutOfEmailMessage.getUnSubMsgPopUpTitle()
                        , checkbox_marketing.isChecked() ? optOutOfEmailMessage.getProductMarketingSubMsg() : optOutOfEmailMessage.getProductMarketingUnSubMsg());
                break;
            case R.id.checkbox_order_arrival:

                checkbox_order_arrival.setChecked(!optOutOfEmailMessage.isOrdersAndArrivals());
                showConfirmationDialog(checkbox_order_arrival.isChecked() ? optOutOfEmailMessage.getSubMsgPopUpTitle() : optOutOfEmailMessage.getUnSubMsgPopUpTitle()
                        , checkbox_order_arrival.isChecked() ? optOutOfEmailMessage.getOrdersAndArrivalsSubMsg() : optOutOfEmailMessage.getOrdersAndArrivalsUnSubMsg());
                break;
            case R.id.checkbox_sales_voucher:

                checkbox_sales_voucher.setChecked(!optOutOfEmailMessage.isSalesAndVouchers());
                showConfirmationDialog(checkbox_sales_voucher.isChecked() ? optOutOfEmailMessage.getSubMsgPopUpTitle() : optOutOfEmailMessage.getUnSubMsgPopUpTitle()
                        , checkbox_sales_voucher.isChecked() ? optOutOfEmailMessage.getSalesAndVouchersSubMsg() : optOutOfEmailMessage.getSalesAndVouchersUnSubMsg());

                break;
            case R.id.checkbox_storenewevents:

                checkbox_storenewevents.setChecked(!optOutOfEmailMessage.isStoreNewsAndEvents());
                showConfirmationDialog(checkbox_storenewevents.isChecked() ? optOutOfEmailMessage.getSubMsgPopUpTitle() : optOutOfEmailMessage.getUnSubMsgPopUpTitle()
                        , checkbox_storenewevents.isChecked() ? optOutOfEmailMessage.getStoreNewsAndEventsSubMsg() : optOutOfEmailMessage.getStoreNewsAndEventsUnSubMsg());
                break;
        }
    }

    /**
     * Copies the four saved flags onto the boxes. It runs on first display, on a No answer, and
     * after a successful update.
     */
    private void updateCheckBox() {
        checkbox_marketing.setChecked(optOutOfEmailMessage.isProductMarketing());
        checkbox_sales_voucher.setChecked(optOutOfEmailMessage.isSalesAndVouchers());
        checkbox_storenewevents.setChecked(optOutOfEmailMessage.isStoreNewsAndEvents());
        checkbox_order_arrival.setChecked(optOutOfEmailMessage.isOrdersAndArrivals());
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, while doInBackground performs the
     * network call. The task reads the enclosing fragment's fields, so the fragment's views must
     * still exist when the reply arrives.
     */
    class UpdateOptOutEmail extends AsyncTask<JSONObject, Void, String> {

        @Override
        protected void onPreExecute() {

            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(JSONObject... params) {

            // Any exception during encoding or the call leaves result null. onPostExecute treats
            // null as a connection failure.
            String result = null;
            try {
                String str = WebServiceuUtil.ParseData2Send(params[0]);
                String url = "https://api.shop-backend.example/api/CustomerAppVersion7/UpdateOptOutEmail/";
                result = WebServiceuUtil.callWebService(str, url, false);
                Log.e("final Result", "final result " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String jsonObject) {


            if (jsonObject != null) {

                // The progress dialog is hidden as soon as any reply arrives, before the reply is
                // parsed.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                try {

                    JSONObject jsonObj = new JSONObject(jsonObject);
                    // Status is compared ignoring case. On success, the new flags are read from
                    // Data.OptOutOfEmailMessage. A missing key throws JSONException, which the
                    // outer catch logs, and the boxes keep the user's toggled state.
                    if (jsonObj.getString("Status").equalsIgnoreCase("success")) {
                        fillUnEmail(jsonObj.getJSONObject("Data").getJSONObject("OptOutOfEmailMessage"));
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();

                        try {
                            // Any Status other than success shows the server's Message text to the
                            // user.
                            AppUtills.alertDialog(getActivity(),jsonObj.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                    e.printStackTrace();
                }
            } else {

                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();

                // A null result means no response was received, so the text from
                // Preference.getInternet() is shown.
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }

        }

        /**
         * Gson maps the returned object onto OptOutOfEmailMessage. When that yields null, the
         * saved state and the boxes stay unchanged.
         */
        private void fillUnEmail(JSONObject jsonObject) {


            Gson gson = new Gson();
            Type type = new TypeToken<ProfileItem.OptOutOfEmailMessage>() {
            }.getType();

            ProfileItem.OptOutOfEmailMessage optOutOfEmailMessage = gson.fromJson(jsonObject.toString(), type);

            if (optOutOfEmailMessage != null) {
                profileItem.setOptOutOfEmailMessage(optOutOfEmailMessage);
                // The qualified name is needed because the local variable above shadows the
                // fragment field. The field is read back from profileItem, so both refer to the
                // same stored message.
                OptOutDialogFragment.this.optOutOfEmailMessage = profileItem.getOptOutOfEmailMessage();
                updateCheckBox();
            }

        }
    }
}
