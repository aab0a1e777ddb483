/*
 * Lets a customer pay all or part of a lay-away order's balance through whichever gateways the
 * store's payment detail enables. onCreate reads the order, amount, currency and store from the
 * launching intent. It then shows the matching radio buttons and configures the PayPal and Square
 * SDKs. proceedToPay routes the tap to one of four flows: a Cardknox web view, Square card entry,
 * a server-issued PayPal page, or a hosted purchase session. Each flow reports back through
 * onActivityResult or the Square background handler, and most outcomes end in callPaymentApi. That
 * method posts an acknowledgement to the store backend and then shows a PaymentStatusDialog. The
 * async tasks share progressDialog, the amount and currency fields, paymentDetail and, for the
 * session flow, sessionId.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.model.LayAwayItem;
import com.dravivik.model.SquareUpPaymentResponse;
import com.dravivik.model.StorePayDetail;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.PaymentStatusDialog;
import com.dravivik.util.Amount_money;
import com.dravivik.util.AppUtills;
import com.dravivik.util.Constants;
import com.dravivik.util.DataDto;
import com.dravivik.util.PAYMENT_STATUS;
import com.dravivik.util.PAYMENT_TYPE;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sqip.CardDetails;
import sqip.CardEntry;
import sqip.CardEntryActivityCommand;
import sqip.CardNonceBackgroundHandler;
import sqip.InAppPaymentsSdk;

/**
 * Only the close icon calls finish here: touches outside the window are disabled in onCreate, and
 * Back is swallowed in onBackPressed, so a payment in progress is not abandoned by accident.
 */
public class PaymentDialogActivity extends AppCompatActivity {

    /**
     * Request code passed to Square card entry; its outcome is delivered through
     * CardEntryBackgroundHandler rather than through onActivityResult.
     */
    private final int SQUAREUP_DEFAULT_CARD_ENTRY_REQUEST_CODE = 99;
    /**
     * Request code for the PayPalCustomPayment web flow started by CreatePaypalPayment; its result
     * carries a "transctionId" extra.
     */
    private static final int REQUEST_CODE_PAYPAL_CUSTOM = 350;
    @BindView(R.id.et_cardNumber)
    EditText et_cardNumber;
    @BindView(R.id.et_cardExpiryMonth)
    EditText et_cardExpiryMonth;
    @BindView(R.id.et_cardExpiryYear)
    EditText et_cardExpiryYear;
    @BindView(R.id.radio_creditcard)
    RadioButton radio_creditcard;
    @BindView(R.id.radio_paypal)
    RadioButton radio_paypal;
    /**
     * Written by Payment when the hosted session is created and read by QuerySession after the web
     * view returns, so Payment must complete before QuerySession runs.
     */
    private String sessionId;
    @BindView(R.id.radio_cardKnox)
    RadioButton radio_cardKnox;
    /**
     * Request code for the PayPal SDK's own PaymentActivity started by proceedWithPayPal.
     */
    private final int PAYPAL_REQUEST_CODE_PAYMENT = 1001;
    /**
     * Filled with environment and client id only when PayPal is enabled, and passed to both the
     * PayPal service and its activity.
     */
    private PayPalConfiguration config = new PayPalConfiguration();
    @BindView(R.id.cardDetailsLayout)
    LinearLayout cardDetailsLayout;
    @BindView(R.id.closeIcon)
    ImageView closeIcon;
    @BindView(R.id.paymentTypeRadioGrp)
    RadioGroup paymentTypeRadioGrp;
    private FragmentManager fragmentManager;
    /**
     * One progress dialog created in onCreate and shared by every async task; each task checks
     * isShowing before dismissing, so overlapping tasks don't throw on a double dismiss.
     */
    private Dialog progressDialog;
    /**
     * The lay-away order being paid; its OrderId and Balance go into the acknowledgement body and
     * its OrderId into the Cardknox web view.
     */
    private LayAwayItem.LayWayPayListItem layWayPayListItem;
    /**
     * Amount to charge, read as a float extra that defaults to 0 when absent; it is sent as a
     * float, a string or minor units, depending on the gateway.
     */
    private float PayAmount;
    private String CurrencyCode;
    private String Currency;
    /**
     * Created lazily on the first Square payment and registered with CardEntry once, so repeated
     * taps reuse the same handler.
     */
    CardEntryBackgroundHandler cardHandler;
    private String StoreId;
    @BindView(R.id.proceed_to_pay_txt)
    TextView proceed_to_pay_txt;
    private static final int REQUEST_CODE_CARDKNOX_WEB = 351;
    /**
     * Store gateway flags, credentials and the fallback message; nearly every method dereferences
     * it without a null check.
     */
    private StorePayDetail paymentDetail;
    @BindView(R.id.paymentMessage)
    TextView paymentMessage;
    /**
     * Request code for the hosted purchase-session web view opened by Payment.
     */
    private static final int REQUEST_CODE_PAYPxPay = 349;

    /**
     * Sets up the screen from the intent extras. Any exception in setup is caught and only logged,
     * which leaves the remaining steps undone; a missing paymentDetail, for example, stops at
     * managePaymentView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layaway_dialog_payment);
        ButterKnife.bind(this);
        try {
            // Tapping outside a dialog-themed window would otherwise finish the activity in the
            // middle of a payment.
            setFinishOnTouchOutside(false);
            fragmentManager = getSupportFragmentManager();
            // Created once here and shown or dismissed by the async tasks below.
            progressDialog = AppUtills.show_ProgressDialog(this);
            if (getIntent() != null) {
                layWayPayListItem = (LayAwayItem.LayWayPayListItem) getIntent().getParcelableExtra("data");
                PayAmount = getIntent().getFloatExtra("PayAmount", 0);
                CurrencyCode = getIntent().getStringExtra("CurrencyCode");
                Currency = getIntent().getStringExtra("Currency");
                StoreId = getIntent().getStringExtra("StoreId");
                paymentDetail = getIntent().getParcelableExtra("paymentDetail");
            }
            // Both calls read paymentDetail, so they must run after the extras are read;
            // configuration has to happen before any SDK flow is started from proceedToPay.
            managePaymentView();
            configurePaymentGateWay();
            // Label is the currency symbol followed by the amount to two decimals, for example "$"
            // with 12.5 gives "$12.50"; String.format uses the default locale, so some locales
            // show a comma separator.
            proceed_to_pay_txt.setText(Currency + String.format("%.2f", PayAmount));
            // Any change of payment type hides the manual card-details form.
            paymentTypeRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    cardDetailsLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one radio per enabled gateway and preselects one. Square is preferred, then PayPal.
     * With neither, Cardknox is checked only when ProPaxPay is off; with both Cardknox and
     * ProPaxPay on, nothing is checked. ProPaxPay has no radio of its own and is chosen later in
     * goToPayment when no other option matches.
     */
    private void managePaymentView() {
        radio_creditcard.setVisibility(paymentDetail.isSqureUp() ? View.VISIBLE : View.GONE);
        radio_paypal.setVisibility(paymentDetail.isPayPal() ? View.VISIBLE : View.GONE);
        radio_cardKnox.setVisibility(paymentDetail.isCardKnox() ? View.VISIBLE : View.GONE);
        // ProPaxPay counts as available even though it has no radio, so the pay button can show
        // with no visible choice; the store message replaces the button only when all four flags
        // are false.
        boolean isAnyPaymentAvailable = paymentDetail.isPayPal() || paymentDetail.isSqureUp() || paymentDetail.isProPaxPay() || paymentDetail.isCardKnox();
        proceed_to_pay_txt.setVisibility(isAnyPaymentAvailable ? View.VISIBLE : View.GONE);
        paymentMessage.setText(paymentDetail.getMessage());
        paymentMessage.setVisibility(isAnyPaymentAvailable ? View.GONE : View.VISIBLE);
        if (paymentDetail.isSqureUp()) {
            radio_creditcard.setChecked(true);
            radio_paypal.setChecked(false);
        } else if (!paymentDetail.isSqureUp() && paymentDetail.isPayPal()) {
            radio_creditcard.setChecked(false);
            radio_paypal.setChecked(true);
        } else if (!paymentDetail.isSqureUp() && !paymentDetail.isPayPal() && !(paymentDetail.isCardKnox() && !paymentDetail.isProPaxPay())) {
            radio_creditcard.setChecked(false);
            radio_paypal.setChecked(false);
        } else if (!paymentDetail.isSqureUp() && !paymentDetail.isPayPal() && paymentDetail.isCardKnox()) {
            radio_creditcard.setChecked(false);
            radio_paypal.setChecked(false);
            radio_cardKnox.setChecked(true);
        } else {
            radio_creditcard.setChecked(false);
            radio_paypal.setChecked(false);
            radio_cardKnox.setChecked(false);
        }
    }

    private void configurePaymentGateWay() {
        if (paymentDetail.isPayPal()) {
            // Sandbox or live environment follows the store's flag; the client id is trimmed when
            // present, and a null id is passed through unchanged.
            config.environment(Constants.getPayPalEnvironment(paymentDetail.isSandBoxPayPal()));
            config.clientId(paymentDetail.getPayPalClientId() != null ? paymentDetail.getPayPalClientId().trim() : paymentDetail.getPayPalClientId());
        }
        Log.e("square up", " square up app id " + paymentDetail.getSqureUpApplicationId());
        if (paymentDetail.isSqureUp()) {
            // The Square SDK keeps the application id globally, so it must be set before CardEntry
            // is started in proceedWithSquareUp.
            InAppPaymentsSdk.setSquareApplicationId(paymentDetail.getSqureUpApplicationId());
        }
    }

    @OnClick(R.id.closeIcon)
    void close() {
        finish();
    }


    /**
     * Entry point for the pay button. With no network it only shows an alert. Cardknox is taken
     * only when both enabled and selected; everything else is decided by goToPayment.
     */
    @OnClick(R.id.proceed_to_pay_txt)
    void proceedToPay() {
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, Preference.getInternet());
            return;
        }
        if (paymentDetail.isCardKnox() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_cardKnox) {
            Date time = Calendar.getInstance().getTime();
            System.out.println("Current time => " + time);
            // Transaction number is "TXN" plus the user id plus a minute-resolution timestamp, so
            // it is distinct only per user per minute; it is stored in Preference and read back
            // for the intent extra and for the success message in onActivityResult.
            SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyyyyHHmm", Locale.getDefault());
            String randomNumber = dateFormat.format(time);
            Log.e("randomNumber", (Preference.UserDetail.getUserId() + randomNumber));
            Preference.setTxnNo("TXN" + Preference.UserDetail.getUserId() + randomNumber);
            startActivityForResult(new Intent(this, CardKnoxWebView.class)
                            .putExtra("OrderId", layWayPayListItem.getOrderId())
                            .putExtra("isOrder", 0)
                            .putExtra("amount", PayAmount)
                            .putExtra("txnNo", "" + Preference.getTxn())
                    , REQUEST_CODE_CARDKNOX_WEB);
        } else {
            goToPayment();
        }
    }

    /**
     * CardEntry collects the card and hands the nonce to cardHandler off the main thread; the
     * handler both charges the card and decides whether the card entry screen closes or shows an
     * error.
     */
    private void proceedWithSquareUp() {
        if (cardHandler == null) {
            cardHandler = new CardEntryBackgroundHandler();
            CardEntry.setCardNonceBackgroundHandler(cardHandler);
        }
        CardEntry.startCardEntryActivity(this, true, SQUAREUP_DEFAULT_CARD_ENTRY_REQUEST_CODE);
    }

    /**
     * Starts the PayPal SDK service with the shared config before opening its PaymentActivity; the
     * confirmation comes back under PAYPAL_REQUEST_CODE_PAYMENT, and onDestroy stops the service.
     */
    public void proceedWithPayPal() {
        try {
            Intent intent = new Intent(this, PayPalService.class);
            intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
            startService(intent);
            PayPalPayment paypalPayment = getPrice("sale");
            Intent intent2 = new Intent(this, com.paypal.android.sdk.payments.PaymentActivity.class);
            intent2.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
            intent2.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, paypalPayment);
            startActivityForResult(intent2, PAYPAL_REQUEST_CODE_PAYMENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * BigDecimal is built from String.valueOf(float), so 12.5f becomes exactly 12.5 rather than a
     * long binary expansion; returns null if construction throws.
     */
    private PayPalPayment getPrice(String paymentIntent) {
        try {
            return new PayPalPayment(new BigDecimal(String.valueOf(PayAmount)), CurrencyCode, "Total Amount", paymentIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Square and PayPal need both the gateway flag and the matching radio. ProPaxPay is used
     * whenever it is enabled and neither of those matched, whatever radio is checked. If nothing
     * matches, the tap does nothing.
     */
    private void goToPayment() {
        if (paymentDetail.isSqureUp() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_creditcard) {
            proceedWithSquareUp();
        } else if (paymentDetail.isPayPal() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_paypal) {
            new CreatePaypalPayment().execute();
        } else if (paymentDetail.isProPaxPay()) {
            new Payment().execute();
        }
    }

    /**
     * Turns each gateway's activity result into an acknowledgement; the Square card entry code is
     * not handled here because its handler reports directly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CARDKNOX_WEB) {
            // A result code of -9 from the Cardknox web view returns without acknowledging
            // anything or showing a dialog.
            if (resultCode == -9)
                return;
            if (resultCode != RESULT_OK) {
                callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.CARDKNOX, "");
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();

                // On success the status dialog is shown locally with the stored transaction
                // number; no acknowledgement is posted from this branch.
                PaymentStatusDialog statusDialog = new PaymentStatusDialog();
                statusDialog.setStatus(true, "Your payment has been sent! Your Transaction id : "+Preference.getTxn());
                statusDialog.show(fragmentManager.beginTransaction(), "dialog_payment");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_CODE_PAYPAL_CUSTOM) {
            // A null result intent, for example after a cancel, gives an empty transaction id; a
            // non-OK result is still acknowledged as declined.
            String transctionId = data != null ? data.getStringExtra("transctionId") : "";
            Log.e("onActivity", "onActivtyRes  transctionId" + transctionId);
            callPaymentApi(resultCode == RESULT_OK ? PAYMENT_STATUS.APPROVED : PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PAYPAL, transctionId);
        } else if (requestCode == REQUEST_CODE_PAYPxPay) {
            if (resultCode == RESULT_OK) {
                // An OK result from the hosted page does not prove approval, so the session is
                // queried for the real outcome using sessionId.
                new QuerySession().execute();
            } else {
                callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PXPAY, "");
            }
        } else if (requestCode == PAYPAL_REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                PaymentConfirmation confirm =
                        data.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        Log.i("Paypal onActivity", confirm.toJSONObject().toString(4));
                        Log.i("Paypal onActivity", confirm.getPayment().toJSONObject().toString(4));
                        // The acknowledged transaction id is the "id" inside the confirmation's
                        // "response" object; if that JSON is missing, the error is only logged and
                        // no acknowledgement is sent.
                        callPaymentApi(PAYMENT_STATUS.APPROVED, PAYMENT_TYPE.PAYPAL, confirm.toJSONObject().getJSONObject("response").getString("id"));
                    } catch (JSONException e) {
                        Log.e("Paypal onActivity error", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else {
                callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PAYPAL, "");
            }
        }
    }


    /**
     * Builds the acknowledgement body and posts it through AcknowledgePayment. With no network it
     * only alerts, so that outcome is not recorded. A JSON error while building is logged and the
     * partial body is still sent.
     */
    private void callPaymentApi(PAYMENT_STATUS payment_status, PAYMENT_TYPE paymentType, String transactionId) {
        if (!AppUtills.isNetworkAvailable(PaymentDialogActivity.this)) {
            AppUtills.alertDialog(PaymentDialogActivity.this, Preference.getInternet());
            return;
        }
        JSONObject jObj = new JSONObject();
        try {
            jObj.put("StoreId", StoreId);
            jObj.put("OrderId", layWayPayListItem.getOrderId());
            jObj.put("PaidAmount", PayAmount);
            jObj.put("Balance", layWayPayListItem.getBalance());
            jObj.put("PaymentResponseId", transactionId);
            jObj.put("PaymentStatus", payment_status == PAYMENT_STATUS.APPROVED ? "APPROVED" : "DECLINED");
            // Types map to backend strings: PAYPAL to "paypal", SQUAREUP to "squreup", CARDKNOX to
            // "cardknox", and any other type, such as PXPAY, to "propay".
            jObj.put("PaymentType", paymentType == PAYMENT_TYPE.PAYPAL ? "paypal" : paymentType == PAYMENT_TYPE.SQUAREUP ? "squreup" : (paymentType == PAYMENT_TYPE.CARDKNOX) ? "cardknox" : "propay");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The flag is true only for a Square decline carrying error text; AcknowledgePayment then
        // skips its status dialog because the card entry screen already shows that error through
        // ShowError.
        new AcknowledgePayment(payment_status, paymentType, paymentType == PAYMENT_TYPE.SQUAREUP && !TextUtils.isEmpty(transactionId) && payment_status == PAYMENT_STATUS.DECLINED).execute(jObj);

    }

    /*Method for creating square up payment data*/
    private String getSquareUpPaymentDatial(String nonce, float PayAmount, String CurrencyCode) {
        // A fresh random key per call, so each card submission counts as a new charge request, not
        // a replay of an earlier one.
        String idempotencyKey = UUID.randomUUID().toString();
        Amount_money amount_money = new Amount_money();
        // Amount goes in minor units with truncation toward zero, for example 12.5 becomes 1250.
        amount_money.setAmount((int) (PayAmount * 100));
        amount_money.setCurrency(CurrencyCode);
        DataDto dtoObject = new DataDto();
        dtoObject.setIdempotency_key(idempotencyKey);
        dtoObject.setSource_id(nonce);
        dtoObject.setAmount_money(amount_money);
        Gson gson = new Gson();
        Log.e("gson to", "gson.toJson " + gson.toJson(dtoObject));
        return gson.toJson(dtoObject);
    }

    /**
     * Runs on the Square SDK's background thread. It charges the nonce synchronously, then posts
     * the acknowledgement back to the UI thread and tells card entry whether to close.
     */
    public class CardEntryBackgroundHandler implements CardNonceBackgroundHandler {
        @Override
        public CardEntryActivityCommand handleEnteredCardInBackground(CardDetails cardDetails) {
            try {
                Log.e("result", "result" + cardDetails);

                final SquareUpPaymentResponse squareUpPaymentResponse;
                squareUpPaymentResponse = callApiWithUrlCo(getSquareUpPaymentDatial(cardDetails.getNonce(), PayAmount, CurrencyCode), paymentDetail.getSqureUpAccessToken());
                Log.e("result", "result" + squareUpPaymentResponse);
                // Only a payment whose status is "COMPLETED", compared case-insensitively, is
                // approved; the Square order id becomes the acknowledged transaction id.
                if (squareUpPaymentResponse != null && squareUpPaymentResponse.getPayment() != null && squareUpPaymentResponse.getPayment().getStatus().equalsIgnoreCase("COMPLETED")) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            callPaymentApi(PAYMENT_STATUS.APPROVED, PAYMENT_TYPE.SQUAREUP, squareUpPaymentResponse.getPayment().getOrder_id());
                        }
                    });
                    // Finish closes card entry; ShowError in the other branch keeps it open with
                    // the gateway's error text.
                    return new CardEntryActivityCommand.Finish();
                } else {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.SQUAREUP, squareUpPaymentResponse == null ? "" : squareUpPaymentResponse.getError());
                        }
                    });
                    return new CardEntryActivityCommand.ShowError(squareUpPaymentResponse != null ? squareUpPaymentResponse.getError() : "");
                }
            } catch (Exception e) {
                // Any exception, including a missing payment status, shows the network-failure
                // text and skips the acknowledgement.
                return new CardEntryActivityCommand.ShowError(getResources().getString(R.string.network_failure));
            }
        }
    }

    /*Method for posting the square up payment and parsing the response*/
    private SquareUpPaymentResponse callApiWithUrlCo(String postData, String access_Token) {
        StringBuffer result = new StringBuffer();
        try {
            URL url = new URL(Constants.getSquareUpBaseUrl(paymentDetail.isSandBoxSqureUp()));
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setRequestProperty("Content-Type", "application/json");
            con.setRequestProperty("Accept", "application/json");
            con.setRequestProperty("Square-Version", "2020-06-25");
            con.setRequestProperty("Authorization", "Bearer " + access_Token);
            con.setDoOutput(true);
            con.setRequestMethod("POST");

            OutputStreamWriter out = new OutputStreamWriter(con.getOutputStream());
            out.write(postData);
            out.flush();
            out.close();
            BufferedReader bufferedReader;
            int statusCode = con.getResponseCode();
            try {
                Log.e("status", "status  " + con.getResponseCode() + " message  " + con.getResponseMessage());
                InputStream inputStream;
                // The body is read from the error stream for any non-200 status, so gateway error
                // details are still captured.
                if (statusCode == HttpURLConnection.HTTP_OK) {
                    inputStream = con.getInputStream();
                } else {
                    inputStream = con.getErrorStream();
                }
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                bufferedReader = new BufferedReader(inputStreamReader);
                String inputLine = bufferedReader.readLine();
                while (inputLine != null) {
                    result.append(inputLine);
                    inputLine = bufferedReader.readLine();
                }
                bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            con.disconnect();
            Log.e("response", "response " + result);
            Gson gson = new Gson();
            Type empMapType = new TypeToken<SquareUpPaymentResponse>() {
            }.getType();
            SquareUpPaymentResponse employees = null;
            try {
                // Parsing through JSONObject first rejects an empty or non-JSON body before Gson
                // sees it, leaving the result null.
                JSONObject jsonObject = new JSONObject(result.toString());
                employees = gson.fromJson(jsonObject.toString(), empMapType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (statusCode != 200) {
                if (employees != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        // For failed calls the raw "errors" array text becomes the error message
                        // shown by card entry and sent as the declined transaction id.
                        employees.setError(jsonObject.getJSONArray("errors").toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return employees;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Posts the acknowledgement in the background and then shows the backend's verdict in a
     * PaymentStatusDialog, unless isSquareUpPage suppresses it.
     */
    class AcknowledgePayment extends AsyncTask<JSONObject, Void, String> {
        int selected = 0;
        private PAYMENT_STATUS payment_status;
        private PAYMENT_TYPE paymentType;
        private boolean isSquareUpPage;

        AcknowledgePayment(PAYMENT_STATUS payment_status, PAYMENT_TYPE paymentType, boolean isSquareUpPage) {
            this.payment_status = payment_status;
            this.paymentType = paymentType;
            this.isSquareUpPage = isSquareUpPage;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(JSONObject... params) {
            String finalResult = null;
            try {
                // Returns the raw backend reply, or null if the call throws; onPostExecute treats
                // null as a connectivity failure.
                String response = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(params[0]), "https://api.storefront.example/api/CustomerAppVersion7/LayAwayPayment/", false);
                Log.e("final Result", "final result " + response);
                finalResult = response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalResult;
        }

        @Override
        protected void onPostExecute(String aResponse) {
            if (aResponse != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jObj = new JSONObject(aResponse);
                    // The reply is still parsed before this early return, so a malformed reply
                    // takes the catch path instead.
                    if (isSquareUpPage) {
                        return;
                    }
                    // The dialog is delayed 500 ms only for approved Square payments, whose card
                    // entry screen is closing at that moment; every other case posts it with no
                    // delay.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                openStatusDialog(jObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, (paymentType == PAYMENT_TYPE.SQUAREUP && payment_status == PAYMENT_STATUS.APPROVED ? 500 : 0));
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(PaymentDialogActivity.this, Preference.getInternet());
            }
        }


        /**
         * Treats a "Status" of "success", in any case, as success and shows "Message"; if either
         * key is missing, the error is only logged and no dialog appears.
         */
        private void openStatusDialog(JSONObject jObj) {
            try {
                String strStatusId = jObj.getString("Status");
                PaymentStatusDialog statusDialog = new PaymentStatusDialog();
                statusDialog.setStatus(strStatusId.equalsIgnoreCase("success"), jObj.getString("Message"));
                statusDialog.show(fragmentManager.beginTransaction(), "dialog_payment");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        // Stops the PayPal service started by proceedWithPayPal; stopping a service that isn't
        // running has no effect.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Asks the store backend for a PayPal checkout URL for this amount and store, then opens it in
     * PayPalCustomPayment; the result returns under REQUEST_CODE_PAYPAL_CUSTOM.
     */
    class CreatePaypalPayment extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            String finalResult = null;
            try {
                JSONObject jObj = new JSONObject();
                // Amount is sent as the float's string form, for example 12.5 becomes "12.5".
                jObj.put("Amount", "" + PayAmount);
                jObj.put("StoreId", StoreId);
                String response = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jObj), "http://api.storefront.example/api/CustomerAppVersion7/LayWayPayPalUrl", false);
                Log.e("final Result", "final result " + response);
                finalResult = response;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalResult;
        }

        @Override
        protected void onPostExecute(String aResponse) {
            if (aResponse != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(aResponse);
                    // This check is case-sensitive, unlike openStatusDialog. A non-success status
                    // or an empty URL only dismisses the progress dialog, with no message.
                    if (jsonObject.getString("Status").equals("success")) {
                        String url = jsonObject.getJSONObject("Data").getString("PayPalUrl");
                        if (url != null && !url.isEmpty()) {
                            startActivityForResult(new Intent(PaymentDialogActivity.this, PayPalCustomPayment.class).putExtra("url", url), REQUEST_CODE_PAYPAL_CUSTOM);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(PaymentDialogActivity.this, Preference.getInternet());
            }
        }
    }

    /**
     * Checks the manual card form in order and stops at the first problem, marking that field and
     * showing a toast. Month must be exactly two characters and year exactly four, so "3" fails
     * and "03" passes; digits and ranges are not checked.
     */
    private boolean isCardDetailsvalidate(){
        if (TextUtils.isEmpty(et_cardNumber.getText().toString())) {
            et_cardNumber.setError(getString(R.string.plz_enter_card_number));
            AppUtills.showLongToast(getString(R.string.plz_enter_card_number), proceed_to_pay_txt);

            return false;
        }else if (TextUtils.isEmpty(et_cardExpiryMonth.getText().toString())) {
            et_cardExpiryMonth.setError(getString(R.string.plz_enter_expirymonth));
            AppUtills.showLongToast(getString(R.string.plz_enter_expirymonth), proceed_to_pay_txt);

            return false;
        }else if (TextUtils.isEmpty(et_cardExpiryYear.getText().toString())) {
            et_cardExpiryYear.setError(getString(R.string.plz_enter_expiry_year));
            AppUtills.showLongToast(getString(R.string.plz_enter_expiry_year), proceed_to_pay_txt);
            return false;
        }else if (et_cardExpiryMonth.getText().toString().length() != 2) {
            et_cardExpiryMonth.setError(getString(R.string.plz_enter_correct_month));
            AppUtills.showLongToast(getString(R.string.plz_enter_correct_month), proceed_to_pay_txt);
            return false;
        }else if (et_cardExpiryYear.getText().toString().length() != 4) {
            et_cardExpiryYear.setError(getString(R.string.plz_enter_correct_year));
            AppUtills.showLongToast(getString(R.string.plz_enter_correct_year), proceed_to_pay_txt);
            return false;
        }else {
            return true;
        }
    }

    /**
     * Together with setFinishOnTouchOutside(false), this leaves the close icon as the only way out
     * of the screen.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while the payment dialog is open
    }

    /**
     * Charges the card typed into the manual form through the Cardknox JSON gateway and
     * acknowledges the result; the edit fields are read from the background thread in
     * callCardKnoxWebService.
     */
    class CardKnoxPayment extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return callCardKnoxWebService();
        }

        @Override
        protected void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (responseText != null && !TextUtils.isEmpty(responseText)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.e("jsonObject", "jsonObject" + jsonObject);
                try {
                    // Approval is matched case-insensitively on "xStatus". Declines are
                    // acknowledged and also alerted with "xError". A missing field shows the raw
                    // reply in an alert instead.
                    if (jsonObject.getString("xStatus").toLowerCase().equals("approved")) {
                        callPaymentApi(PAYMENT_STATUS.APPROVED, PAYMENT_TYPE.CARDKNOX, getTransactionId(jsonObject, false));
                    } else {
                        callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.CARDKNOX, getTransactionId(jsonObject, true));
                        AppUtills.alertDialog(PaymentDialogActivity.this, jsonObject.getString("xError"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtills.alertDialog(PaymentDialogActivity.this, jsonObject.toString());
                }
            }
        }

        /**
         * Packs gateway fields into one "name:value" string joined by "::", with xError and
         * xErrorCode for declines and xRefNum and xToken for approvals; if any field is missing,
         * it returns an empty string.
         */
        private String getTransactionId(JSONObject jsonObject, boolean isDecline) {
            String transactionId = "";
            try {
                transactionId = isDecline ?
                        "xResult:" + jsonObject.getString("xResult") + "::xStatus:" + jsonObject.getString("xStatus") + "::xError:" + jsonObject.getString("xError") + "::xErrorCode:" + jsonObject.getString("xErrorCode")
                        : "xResult:" + jsonObject.getString("xResult") + "::xStatus:" + jsonObject.getString("xStatus") + "::xRefNum:" + jsonObject.getString("xRefNum") + "::xToken:" + jsonObject.getString("xToken");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return transactionId;
        }

        /**
         * Returns the reply body, or an empty string when the request fails with an IOException;
         * callers treat empty as nothing to report.
         */
        String callCardKnoxWebService() {
            StringBuffer finalData = new StringBuffer();
            try {
                URL url = new URL("https://x1.cardknox.com/gatewayjson");
                Log.w("Url", "Url " + "https://x1.cardknox.com/gatewayjson");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                String base64EncodedCredentials = Base64.encodeToString((paymentDetail.getPxPayUserId() + ":" + paymentDetail.getPxPayKey()).getBytes("UTF-8"), Base64.NO_WRAP);
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                int resCode;
                JSONObject postDataParams = new JSONObject();
                try {
                    postDataParams.put("xKey", paymentDetail.getXkey());
                    postDataParams.put("xVersion", "4.5.9");
                    postDataParams.put("xSoftwareName", "storefront");
                    postDataParams.put("xSoftwareVersion", "1.0");
                    postDataParams.put("xCommand", "cc:sale");
                    postDataParams.put("XAmount", PayAmount);
                    postDataParams.put("xCardnum", et_cardNumber.getText().toString());
                    // Expiry is the two-character month followed by the last two characters of the
                    // four-character year, which is why the validator insists on exactly four.
                    postDataParams.put("xExp", et_cardExpiryMonth.getText().toString() + et_cardExpiryYear.getText().toString().substring(2, 4));
                    postDataParams.put("xName", Preference.UserDetail.getCustomerName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                OutputStream os = conn.getOutputStream();
                os.write(postDataParams.toString().getBytes());
                os.flush();
                os.close();
                os.close();

                resCode = conn.getResponseCode();
                Log.w("Response Code", "Response Code " + resCode);
                if (resCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;

                    while ((line = in.readLine()) != null) {
                        finalData.append(line);
                    }

                    in.close();
                    Log.w("Final Response", " response " + finalData);

                    return finalData.toString();
                } else {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        finalData.append(line);
                    }
                    in.close();
                    Log.w("Final Response", " response " + finalData);
                    return finalData.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return finalData.toString();
        }
    }


    /**
     * Creates a hosted purchase session, stores its id in sessionId, and opens the returned
     * payment page in PayPxWebView under REQUEST_CODE_PAYPxPay.
     */
    class Payment extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return callWebService();
        }

        @Override
        protected void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            if (responseText != null && !TextUtils.isEmpty(responseText)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseText);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();

                }
                Log.e("jsonObject", "jsonObject" + jsonObject);
                try {
                    // The page URL is taken from the second entry of "links", so the reply must
                    // list at least two links; otherwise the catch only dismisses the progress
                    // dialog.
                    String paypayUrl = jsonObject.getJSONArray("links").getJSONObject(1).getString("href");
                    sessionId = jsonObject.getString("id");

                    startActivityForResult(new Intent(PaymentDialogActivity.this, PayPxWebView.class).putExtra("url", paypayUrl), REQUEST_CODE_PAYPxPay);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    // The progress dialog stays up for 1.5 s after starting the web view so it
                    // covers the screen transition.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }, 1500);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
        }

        String callWebService() {
            StringBuffer finalData = new StringBuffer();
            try {
                URL url = new URL("https://sec.windcave.com/api/v1/sessions");
                Log.w("Url", "Url " + "https://sec.windcave.com/api/v1/sessions");
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                String base64EncodedCredentials = Base64.encodeToString((paymentDetail.getPxPayUserId() + ":" + paymentDetail.getPxPayKey()).getBytes("UTF-8"), Base64.NO_WRAP);
                conn.setRequestProperty("Content-Type", "application/json");
                // Basic auth is the base64 of "userId:key"; NO_WRAP keeps line breaks out of the
                // header value.
                conn.setRequestProperty("Authorization", "Basic " + base64EncodedCredentials);
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setDoInput(true);
                conn.setDoOutput(true);
                int resCode;
                JSONObject postDataParams = new JSONObject();
                try {
                    // A purchase for the order amount in the store currency, with separate return
                    // pages for approved, declined and cancelled outcomes.
                    postDataParams.put("type", "purchase");
                    postDataParams.put("amount", PayAmount);
                    postDataParams.put("currency", CurrencyCode);
                    JSONObject jsonObjectUrls = new JSONObject();
                    jsonObjectUrls.put("approved", "https://customer.storefront.example/");
                    jsonObjectUrls.put("declined", "https://storefront.example/");
                    jsonObjectUrls.put("cancelled", "https://customer.storefront.example/ContactAndSupport");
                    postDataParams.put("callbackUrls", jsonObjectUrls);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OutputStream os = conn.getOutputStream();
                os.write(postDataParams.toString().getBytes());
                os.flush();
                os.close();
                os.close();

                resCode = conn.getResponseCode();
                Log.w("Response Code", "Response Code " + resCode);
                if (resCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;

                    while ((line = in.readLine()) != null) {
                        finalData.append(line);
                    }

                    in.close();
                    Log.w("Final Response", " response " + finalData);

                    return finalData.toString();
                } else {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        finalData.append(line);
                    }
                    in.close();
                    Log.w("Final Response", " response " + finalData);
                    return finalData.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
            }
            return finalData.toString();
        }
    }

    /**
     * Fetches the session created by Payment and acknowledges its first transaction. An empty
     * reply only dismisses the progress dialog; unparseable JSON shows the network-failure alert.
     */
    class QuerySession extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return callWebService();
        }

        @Override
        protected void onPostExecute(String responseText) {
            super.onPostExecute(responseText);
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
            if (responseText != null && !TextUtils.isEmpty(responseText)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(responseText);
                    JSONArray jsonArray = jsonObject.getJSONArray("transactions");
                    // Only an exact "APPROVED" responseText counts as approved; the transaction's
                    // "id" becomes the acknowledged transaction id.
                    callPaymentApi(jsonArray.getJSONObject(0).getString("responseText").equals("APPROVED") ? PAYMENT_STATUS.APPROVED : PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PXPAY, jsonArray.getJSONObject(0).getString("id"));
                    Log.e("jsonObject", "jsonObject" + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                    AppUtills.alertDialog(PaymentDialogActivity.this, getString(R.string.network_failure));
                }
            }
        }

        String callWebService() {
            StringBuffer finalData = new StringBuffer();
            try {
                // The session id from Payment is appended to the sessions path; if Payment never
                // stored one, the path ends in "null".
                URL url = new URL("https://sec.windcave.com/api/v1/sessions/" + sessionId);
                Log.w("Url", "Url " + url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                String base64EncodedCredentials = Base64.encodeToString((paymentDetail.getPxPayUserId() + ":" + paymentDetail.getPxPayKey()).getBytes("UTF-8"), Base64.NO_WRAP);
                conn.setRequestProperty("Authorization", "Basic " + base64EncodedCredentials);
                conn.setReadTimeout(30000);
                conn.setConnectTimeout(30000);
                // A plain authenticated GET with no request body, unlike the POST in Payment.
                conn.setRequestMethod("GET");

                int resCode = conn.getResponseCode();
                Log.w("Response Code", "Response Code " + resCode);
                if (resCode == HttpURLConnection.HTTP_OK) {

                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;

                    while ((line = in.readLine()) != null) {
                        finalData.append(line);
                    }

                    in.close();
                    Log.w("Final Response", " response " + finalData);

                    return finalData.toString();
                } else {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(conn.getInputStream()));
                    String line;
                    while ((line = in.readLine()) != null) {
                        finalData.append(line);
                    }
                    in.close();
                    Log.w("Final Response", " response " + finalData);
                    return finalData.toString();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
            }
            return finalData.toString();
        }
    }
}
