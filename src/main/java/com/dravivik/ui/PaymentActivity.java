/*
 * Runs checkout for a cart passed in through the intent: it shows the receipt, the saved shipping
 * and billing addresses, a reward picker and the payment options the store enables, then takes one
 * payment through to a reported result. Pressing pay runs ProceedToPay, which creates the order on
 * the server and stores the reply in asideOrderCreatedData and its CartTotal in Amount; the
 * gateway steps read those fields, so no gateway may start before that task succeeds. The chosen
 * gateway (Square card entry, a PayPal page, a CardKnox web view or a hosted session in
 * PayPxWebView) reports back through onActivityResult or the Square background handler. Outcomes
 * go to callPaymentApi or callPaymentApiTwo, which confirm approvals through AcknowledgePayment
 * and report declines to paymentFail. Reward choices are re-priced on the server into rewardApply,
 * and updateReceipt redraws the totals from it.
 */
package com.dravivik.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.AsideOrderCart;
import com.dravivik.model.AsideOrderCreatedData;
import com.dravivik.model.ModelAddress;
import com.dravivik.model.ModelFailour;
import com.dravivik.model.ModelGetAddress;
import com.dravivik.model.ModelGetReward;
import com.dravivik.model.ModelReward;
import com.dravivik.model.Reward;
import com.dravivik.model.RewardApply;
import com.dravivik.model.SquareUpPaymentResponse;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.PaymentStatusDialog;
import com.dravivik.ui.fragment.PaymentStatusDialogTwo;
import com.dravivik.util.Amount_money;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.AppUtills;
import com.dravivik.util.Constants;
import com.dravivik.util.DataDto;
import com.dravivik.util.PAYMENT_STATUS;
import com.dravivik.util.PAYMENT_TYPE;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.responceHandler;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.paypal.android.sdk.payments.PayPalConfiguration;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.preference.PowerPreference;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sqip.CardDetails;
import sqip.CardEntry;
import sqip.CardEntryActivityCommand;
import sqip.CardNonceBackgroundHandler;
import sqip.InAppPaymentsSdk;

/**
 * Screen state is shared between the UI thread, several AsyncTasks and the Square background
 * handler; the fields below carry the order, the amount and the address data from one step to the
 * next.
 */
public class PaymentActivity extends BaseActivity {

    /**
     * Request code handed to Square card entry; that payment's outcome is handled in
     * CardEntryBackgroundHandler, so onActivityResult has no branch for this code.
     */
    private final int SQUAREUP_DEFAULT_CARD_ENTRY_REQUEST_CODE = 99;
    /**
     * onActivityResult routes results by comparing requestCode with this and the other request
     * constants, so each one must stay distinct from the rest.
     */
    private static final int REQUEST_CODE_PAYPxPay = 349;
    private static final int REQUEST_CODE_PAYPAL_CUSTOM = 350;
    private static final int REQUEST_CODE_CARDKNOX_WEB = 351;
    int REQUEST_CODE_PREVIEW;

    /**
     * Amount to charge, set only from the CartTotal of the order created in ProceedToPay; it is 0
     * until then, and Square charging, PayPal SDK pricing and the hosted session request all read
     * it.
     */
    private float Amount;
    /**
     * Delivery fee from the "ShippingCharges" extra, 0 when absent; it is added to the
     * freight-free total for delivery orders when no server re-pricing exists, and sent with the
     * order and reward requests.
     */
    private float ShippingCharges;

    /**
     * One progress dialog is shared by every request on this screen; each task shows it when
     * starting and dismisses it only if it is still showing.
     */
    private Dialog progressDialog;

    /**
     * Cart from the "data" parcelable extra; nearly every method reads its getStorePayDetail()
     * flags and its totals, so onCreate must set it before anything else runs.
     */
    private AsideOrderCart asideOrderCart;

    /**
     * Launcher for the reward picker; it is registered in onCreate, as the activity-result API
     * requires registration before the activity starts, and performSpinnerClick launches it.
     */
    private ActivityResultLauncher<Intent> activityResultLauncher;

    @BindView(R.id.subtotal)
    TextView subtotal;

    @BindView(R.id.saletax)
    TextView saletax;

    @BindView(R.id.cartLayout)
    LinearLayout cartLayout;

    @BindView(R.id.proceed_to_pay_txt)
    TextView proceed_to_pay_txt;

    @BindView(R.id.paymentTypeRadioGrp)
    RadioGroup paymentTypeRadioGrp;

    @BindView(R.id.radio_creditcard)
    RadioButton radio_creditcard;

    @BindView(R.id.radio_paypal)
    RadioButton radio_paypal;

    @BindView(R.id.et_cardNumber)
    EditText et_cardNumber;

    @BindView(R.id.et_cardExpiryMonth)
    EditText et_cardExpiryMonth;

    @BindView(R.id.et_cardExpiryYear)
    EditText et_cardExpiryYear;

    @BindView(R.id.cardDetailsLayout)
    LinearLayout cardDetailsLayout;

    @BindView(R.id.paymentLayout)
    LinearLayout paymentLayout;

    @BindView(R.id.paymentMessage)
    TextView paymentMessage;

    @BindView(R.id.provincialtax)
    TextView provincialtax;

    @BindView(R.id.ordertotal)
    TextView ordertotal;

    @BindView(R.id.shipping)
    TextView shipping;

    @BindView(R.id.provincialtaxLayout)
    LinearLayout provincialtaxLayout;

    @BindView(R.id.saleTaxLayout)
    LinearLayout saleTaxLayout;

    @BindView(R.id.none_selected)
    TextView none_selected;

    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.spinnerLayout)
    RelativeLayout spinnerLayout;

    @BindView(R.id.rewardsAppliedLayout)
    LinearLayout rewardsAppliedLayout;

    @BindView(R.id.rewardsSelected_txt)
    TextView rewardsSelected_txt;

    @BindView(R.id.rewardsApplied_txt)
    TextView rewardsApplied_txt;

    /**
     * Used to show the payment status dialogs from task callbacks.
     */
    private FragmentManager fragmentManager;

    /**
     * Id of the hosted payment session created by Payment; QuerySession appends it to the session
     * URL, so it must be set before PayPxWebView returns.
     */
    private String sessionId;

    /**
     * Order created by ProceedToPay, mapped by Gson from the reply's Data object; the CardKnox
     * intent, session tracking and both payment reporters read its order id and TxnNo.
     */
    private AsideOrderCreatedData asideOrderCreatedData;

    /**
     * Created on the first Square payment and registered with CardEntry once; later card entries
     * reuse it.
     */
    CardEntryBackgroundHandler cardHandler;

    /**
     * Request code for the PayPal SDK payment screen opened by proceedWithPayPal.
     */
    private final int PAYPAL_REQUEST_CODE_PAYMENT = 1001;

    /**
     * Server re-pricing for the current reward choice; when non-null, updateReceipt takes
     * subtotal, taxes and total from it instead of from the cart.
     */
    private RewardApply rewardApply;

    /**
     * PayPal SDK settings; configurePaymentGateWay fills environment and client id, and the same
     * object goes to both the service and the payment screen.
     */
    private PayPalConfiguration config = new PayPalConfiguration();

    /**
     * Copy of the cart's rewards, filled in onCreate.
     */
    ArrayList<Reward> list;

    boolean isRewardActive;

    @BindView(R.id.radio_cardKnox)
    RadioButton radio_cardKnox;

    @BindView(R.id.btnAddNewAddress)
    AppCompatButton btnAddNewAddress;

    @BindView(R.id.txtShipFirstName)
    TextView txtShipFirstName;
    @BindView(R.id.txtShipMobile)
    TextView txtShipMobile;
    @BindView(R.id.txtShipAddress)
    TextView txtShipAddress;
    @BindView(R.id.btnChangeAddress1)
    AppCompatButton btnChangeAddress1;
    @BindView(R.id.txtBillFirstName)
    TextView txtBillFirstName;
    @BindView(R.id.txtBillShipMobile)
    TextView txtBillShipMobile;
    @BindView(R.id.txtBillAddress)
    TextView txtBillAddress;
    @BindView(R.id.shippingExpandLayout)
    TextView shippingExpandLayout;
    @BindView(R.id.llShipingAddress)
    LinearLayout llShipingAddress;
    @BindView(R.id.billingExpandLayout)
    TextView billingExpandLayout;
    @BindView(R.id.llBillingAddress)
    LinearLayout llBillingAddress;
    @BindView(R.id.btnAddAddress)
    TextView btnAddAddress;

    /**
     * True only when the last address reply held a billing address; the credit-card dialog shows
     * the confirm button only then.
     */
    boolean isAddress = false;
    /**
     * Billing fields saved by getAddressApi for the credit-card dialog; shppingId and
     * shppingCoutry start as empty strings so they are not null before the first address reply.
     */
    String fName, lName, Mobile, address, city, state, country, zip, shppingId = "", shppingCoutry = "", addressId, creditMessage;
    /**
     * Info text from the last successful ApplyRewards reply.
     */
    String RewardsInfoMsg = "";
    /**
     * Reward list returned by NewRewardList; entries with isCheked set are joined into RewardsId
     * by ProceedToPay and ApplyRewards, and the whole list is passed back to the picker so it
     * reopens with the same choice.
     */
    ArrayList<ModelGetReward.DataDTO.RewardsListDTO> listDTOS = new ArrayList<>();
    /**
     * Shipping address id from the last address reply, passed to AddAddressTwo; 0 until an address
     * arrives.
     */
    int CustomerAddressId;
    private String ShippingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayHome();
        fragmentManager = getSupportFragmentManager();

        // Reads the cart, delivery fee and delivery name, then copies each cart reward into list
        // one at a time.
        if (getIntent() != null) {
            asideOrderCart = getIntent().getParcelableExtra("data");
            ShippingCharges = getIntent().getFloatExtra("ShippingCharges", 0f);
            ShippingName = getIntent().getStringExtra("ShippingName");
            list = new ArrayList<>();
            for (int i = 0; i < asideOrderCart.getRewards().size(); i++) {
                list.addAll(Collections.singleton(asideOrderCart.getRewards().get(i)));
                Log.e("name-->", asideOrderCart.getRewards().get(i).getRewardId());
            }
            Log.e("list-->", "" + list.size());
        }

        Log.e("ShippingCharges", " ShippingCharges " + ShippingCharges);
        Log.e("ShippingName", " ShippingName " + ShippingName);
        Log.e("isPickupFromStore", " isPickupFromStore " + asideOrderCart.isPickupFromStore());


        // Gateway setup runs before anything can start a payment, since Square card entry needs
        // the application id set there.
        configurePaymentGateWay();

        // Created before updateReceipt and ApplyRewardsNew, which may show or dismiss it.
        progressDialog = AppUtills.show_ProgressDialog(PaymentActivity.this);

        // First draw uses cart figures only, because rewardApply is still null; ApplyRewardsNew
        // redraws once the server answers.
        updateReceipt();
        managePaymentView();

        if (asideOrderCart != null) {
            // The spinner lists the cart's rewards as checkboxes; MyAdapter flips their selected
            // flags and asks the server to re-price.
            MyAdapter adapter = new MyAdapter(this, 0, asideOrderCart.getRewards());
            spinner.setAdapter(adapter);
        }

        // Initial server pricing with no rewards chosen; its reply fills rewardApply and redraws
        // the receipt.
        new ApplyRewardsNew().execute();

        // Any change of payment option hides the card entry fields.
        paymentTypeRadioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                cardDetailsLayout.setVisibility(View.GONE);
            }
        });

        // Toggles the shipping panel and swaps the arrow icon to match its new state.
        shippingExpandLayout.setOnClickListener(view -> {
            if (llShipingAddress.getVisibility() == View.GONE) {
                llShipingAddress.setVisibility(View.VISIBLE);
                shippingExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_24px, 0);
            } else {
                llShipingAddress.setVisibility(View.GONE);
                shippingExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_24px, 0);
            }
        });

        // Sends the billing address id from the last address reply; it is null until getAddressApi
        // has answered once.
        btnAddNewAddress.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), AddNewAddress.class).putExtra("id", addressId));
        });
        // Opens the shipping address editor with the country and id saved by getAddressApi;
        // onResume reloads addresses on return.
        btnChangeAddress1.setOnClickListener(view -> {
            startActivity(new Intent(getApplicationContext(), AddAddressTwo.class)
                    .putExtra("shppingCoutry", shppingCoutry)
                    .putExtra("CustomerAddressId", CustomerAddressId));
        });
        // Calls makeAsShpping through callApi, which reloads both addresses on success.
        btnAddAddress.setOnClickListener(view -> {
            callApi();
        });
        // The billing panel and its add button are shown and hidden together.
        billingExpandLayout.setOnClickListener(view -> {
            if (llBillingAddress.getVisibility() == View.GONE) {
                Log.e("print::>", "yes");
                llBillingAddress.setVisibility(View.VISIBLE);
                btnAddAddress.setVisibility(View.VISIBLE);
                billingExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_24px, 0);
            } else {
                Log.e("print::>", "no");
                llBillingAddress.setVisibility(View.GONE);
                btnAddAddress.setVisibility(View.GONE);
                billingExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_24px, 0);
            }
        });
        // Handles the reward picker result; a cancelled result or a null intent leaves the
        // selection and receipt as they were.
        activityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            result -> {
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // The returned list replaces the whole previous selection, and the label
                        // counts every entry in it.
                        listDTOS = (ArrayList<ModelGetReward.DataDTO.RewardsListDTO>) data.getSerializableExtra("selectedList");
                        none_selected.setText(listDTOS.size() + " Rewards Selected");
                        ModelReward.DataDTO rewardsListDTO = data.getParcelableExtra("rewardsListDTO");
                        // Example: a returned list of two entries sets "2 Rewards Selected" and
                        // draws the totals from the returned rewardsListDTO; an empty list resets
                        // the label and redraws from rewardApply or the cart.
                        if (listDTOS.size() > 0) {
                            updateReceiptCopy(rewardsListDTO);
                        } else {
                            none_selected.setText("Select Rewards");
                            updateReceipt();
                        }
                    }
                }
            }
        );
    }

    /**
     * Posts user id, device type, app version and push device id to makeAsShpping; on a success
     * status it reloads addresses through getAddressApi, and it toasts the server message whether
     * or not the status is success.
     */
    private void callApi() {
        if (progressDialog != null) {
            progressDialog.show();
        }
        JsonObject jobj = new JsonObject();
        String versionName = "";
        // A missing package leaves the version empty instead of stopping the request.
        try {
            versionName = AppController.getInstance().getPackageManager()
                    .getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj", "" + jobj);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().makeAsShpping(jobj).enqueue(new Callback<ModelAddress>() {
            @Override
            public void onResponse(Call<ModelAddress> call, Response<ModelAddress> response) {
                // Dismissed before any status check, so the dialog closes on every HTTP reply.
                progressDialog.dismiss();
                // Only replies that responceHandler.handleResp accepts are read further here.
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null) {
                        if (response.body().status.equalsIgnoreCase("success")) {
                            getAddressApi();
                            Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ModelAddress> call, Throwable t) {
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reloads addresses each time the screen returns to the front, so edits made in the address
     * screens appear and the billing fields for the credit-card dialog stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAddressApi();
    }

    /**
     * Fetches saved addresses with the same user and device body as callApi. Shipping fields are
     * set only when a shipping address is present; billing fields set isAddress true when present
     * and false otherwise. A failed call or a non-success status leaves earlier values in place.
     */
    private void getAddressApi() {

        JsonObject jobj = new JsonObject();
        String versionName = "";
        try {
            versionName = AppController.getInstance().getPackageManager()
                    .getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);
        jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
        Log.e("jobj", "" + jobj);
        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getAddress(jobj).enqueue(new Callback<ModelGetAddress>() {
            @Override
            public void onResponse(Call<ModelGetAddress> call, Response<ModelGetAddress> response) {
                if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                    if (response.body() != null) {
                        if (response.body().status.equalsIgnoreCase("success")) {
                            if (response.body().data.shippingAddress != null) {
                                // Kept as a string; the empty default stays when no shipping
                                // address comes back.
                                shppingId = String.valueOf(response.body().data.shippingAddressId);
                                txtShipFirstName.setText(response.body().data.shippingAddress.firstName + " " + response.body().data.shippingAddress.lastName);
                                txtShipMobile.setText(response.body().data.shippingAddress.telephone);
                                shppingCoutry = response.body().data.shippingAddress.countryName;
                                CustomerAddressId = response.body().data.shippingAddress.customerAddressId;
                                Log.e("CustomerAddressId", "" + CustomerAddressId);
                                Log.e("CustomerAddressId", "" + response.body().data.shippingAddress.customerAddressId);
                                // Example layout of the label: "street street2", then "city,
                                // state, zip", then the address name, each on its own line.
                                txtShipAddress.setText(response.body().data.shippingAddress.streetAddress + " " + response.body().data.shippingAddress.streetAddress2 + "\n" +
                                        response.body().data.shippingAddress.city + ", " + response.body().data.shippingAddress.state + ", " + response.body().data.shippingAddress.zip + "\n" +
                                        response.body().data.shippingAddress.name);
                            }
                            // Taken even when no billing address exists, so the dialog message and
                            // the ChangeAddress id are set either way.
                            creditMessage = response.body().data.billingAddressMsg;
                            addressId = "" + response.body().data.billingAddressId;
                            if (response.body().data.billingAddress != null) {
                                isAddress = true;
                                city = response.body().data.billingAddress.city;
                                txtBillFirstName.setText(response.body().data.billingAddress.firstName + " " + response.body().data.billingAddress.lastName);
                                txtBillShipMobile.setText(response.body().data.billingAddress.telephone);
                                txtBillAddress.setText(response.body().data.billingAddress.streetAddress + " " + response.body().data.billingAddress.streetAddress2 + "\n" +
                                        city + ", " + response.body().data.billingAddress.state + ", " + response.body().data.billingAddress.zip + "\n" +
                                        response.body().data.billingAddress.name);
                                fName = response.body().data.billingAddress.firstName;
                                lName = response.body().data.billingAddress.lastName;
                                Mobile = response.body().data.billingAddress.telephone;
                                // Both street lines joined with a space, as shown in the
                                // credit-card dialog.
                                address = response.body().data.billingAddress.streetAddress + " " + response.body().data.billingAddress.streetAddress2;
                                state = response.body().data.billingAddress.state;
                                zip = response.body().data.billingAddress.zip;
                                country = response.body().data.billingAddress.countryName;
                            } else {
                                isAddress = false;
                                Log.e("printElse", "yes");
                            }
                        }
                    }
                }
            }
            @Override
            public void onFailure(Call<ModelGetAddress> call, Throwable t) {

            }
        });
    }

    @Override
    int layout() {
        return R.layout.activity_payment;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * Shows one radio per enabled gateway (ProPaxPay has no radio of its own) and, when no gateway
     * is enabled, hides the payment area and shows the store message instead. It then pre-checks
     * one option; every reachable branch checks a button, which proceedToPay relies on when it
     * reads the checked button's text.
     */
    private void managePaymentView() {

        radio_creditcard.setVisibility(asideOrderCart.getStorePayDetail().isSqureUp() ? View.VISIBLE : View.GONE);
        radio_paypal.setVisibility(asideOrderCart.getStorePayDetail().isPayPal() ? View.VISIBLE : View.GONE);
        radio_cardKnox.setVisibility(asideOrderCart.getStorePayDetail().isCardKnox() ? View.VISIBLE : View.GONE);

        // True when at least one of the four gateway flags is set.
        boolean areAnyPaymentMethodAvialable = asideOrderCart.getStorePayDetail().isPayPal()
                || asideOrderCart.getStorePayDetail().isSqureUp() || asideOrderCart.getStorePayDetail().isProPaxPay() || asideOrderCart.getStorePayDetail().isCardKnox();

        paymentLayout.setVisibility(areAnyPaymentMethodAvialable ? View.VISIBLE : View.GONE);

        paymentMessage.setText(asideOrderCart.getStorePayDetail().getMessage());
        paymentMessage.setVisibility(areAnyPaymentMethodAvialable ? View.GONE : View.VISIBLE);

        // With Square on, the credit-card radio is checked no matter which other gateways are
        // enabled.
        if (asideOrderCart.getStorePayDetail().isSqureUp()) {
            Log.e("one--", "1");
            radio_creditcard.setChecked(true);
            radio_paypal.setChecked(false);
        } else if (!asideOrderCart.getStorePayDetail().isSqureUp() && asideOrderCart.getStorePayDetail().isPayPal()) {
            radio_creditcard.setChecked(false);
            radio_paypal.setChecked(true);
            Log.e("one--", "2");
        } else if (!asideOrderCart.getStorePayDetail().isSqureUp() && !asideOrderCart.getStorePayDetail().isPayPal() && !(asideOrderCart.getStorePayDetail().isCardKnox() && !asideOrderCart.getStorePayDetail().isProPaxPay())) {
            radio_creditcard.setChecked(true);
            radio_creditcard.setChecked(true);
            radio_paypal.setChecked(false);
            Log.e("one--", "3");
        } else if (!asideOrderCart.getStorePayDetail().isSqureUp() && !asideOrderCart.getStorePayDetail().isPayPal() && asideOrderCart.getStorePayDetail().isCardKnox()) {
            radio_creditcard.setChecked(false);
            radio_paypal.setChecked(false);
            radio_cardKnox.setChecked(true);
            Log.e("one--", "4");
        } else {
            radio_creditcard.setChecked(true);
            radio_paypal.setChecked(false);
            radio_cardKnox.setChecked(false);
            Log.e("one--", "5");
        }
    }

    /**
     * Applies store settings to the gateway SDKs: the PayPal environment is chosen from the
     * sandbox flag only when PayPal is enabled, and the Square application id is set only when
     * Square is enabled.
     */
    private void configurePaymentGateWay() {

        if (asideOrderCart.getStorePayDetail().isPayPal()) {
            config.environment(Constants.getPayPalEnvironment(asideOrderCart.getStorePayDetail().isSandBoxPayPal()));
        }
        // Trims stray whitespace from the stored PayPal client id; a null id is passed through
        // unchanged.
        config.clientId((asideOrderCart.getStorePayDetail().getPayPalClientId() != null) ? asideOrderCart.getStorePayDetail().getPayPalClientId().trim() : asideOrderCart.getStorePayDetail().getPayPalClientId());

        Log.e("square up", " square up app id " + asideOrderCart.getStorePayDetail().getSqureUpApplicationId());
        if (asideOrderCart.getStorePayDetail().isSqureUp()) {
            InAppPaymentsSdk.setSquareApplicationId(asideOrderCart.getStorePayDetail().getSqureUpApplicationId());
        }
    }

    @OnClick(R.id.proceed_to_pay_txt)
    void proceedToPay() {
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, Preference.getInternet());
            return;
        }
        int selectedId = paymentTypeRadioGrp.getCheckedRadioButtonId();
        Log.e("getPaymentName",""+ getPaymentName());
        // find the radiobutton by returned id
        RadioButton radioButton = (RadioButton) findViewById(selectedId);
        Log.e("selectedId",""+ radioButton.getText());
        if(!radioButton.getText().equals("Credit Card")){
            // Blocks a second order request until ProceedToPay.onPostExecute clears the flag.
            if(isPaymentInProcess)
                return;
            // CardKnox is sent as "cardKnox" here because getPaymentName has no CardKnox case.
            if (asideOrderCart.getStorePayDetail().isCardKnox() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_cardKnox){
                isPaymentInProcess = true;
                new ProceedToPay().execute("cardKnox");
            }else {
                isPaymentInProcess = true;
                new ProceedToPay().execute(getPaymentName());
            }
        } else {
            // Confirmation dialog that shows the saved billing address before a card payment.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.popup_cridet, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.myDialog);
            dialogBuilder.setView(dialogView);
            AlertDialog alertDialogCongratulations = dialogBuilder.create();
            alertDialogCongratulations.show();
            alertDialogCongratulations.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView txtMessage = dialogView.findViewById(R.id.txtMessage);
            LinearLayout llAddress = dialogView.findViewById(R.id.llAddress);
            AppCompatButton btnChangeAddress = dialogView.findViewById(R.id.btnChangeAddress);
            AppCompatButton btnCofirm = dialogView.findViewById(R.id.btnCofirm);
            TextView txtName = dialogView.findViewById(R.id.txtName);
            TextView txtLastName = dialogView.findViewById(R.id.txtLastName);
            TextView txtTelephone = dialogView.findViewById(R.id.txtTelephone);
            TextView txtaddress = dialogView.findViewById(R.id.txtaddress);
            TextView txtCity = dialogView.findViewById(R.id.txtCity);
            TextView txtState = dialogView.findViewById(R.id.txtState);
            TextView txtZip = dialogView.findViewById(R.id.txtZip);
            TextView txtContry = dialogView.findViewById(R.id.txtContry);

            txtMessage.setText(creditMessage);
            // Without a saved billing address the confirm button is hidden, so the user can only
            // add details and payment cannot start from this dialog.
            if (isAddress) {
                txtName.setText(fName);
                txtLastName.setText(lName);
                txtTelephone.setText(Mobile);
                txtaddress.setText(address);
                txtCity.setText(city);
                txtState.setText(state);
                txtZip.setText(zip);
                txtContry.setText(country);
                btnChangeAddress.setText("Change Billing Details");
                llAddress.setVisibility(View.VISIBLE);
                btnCofirm.setVisibility(View.VISIBLE);
            } else {
                llAddress.setVisibility(View.GONE);
                btnCofirm.setVisibility(View.GONE);
                btnChangeAddress.setText("Add Billing Details");
            }
            // Closes the dialog and opens ChangeAddress with the billing id and country; onResume
            // reloads addresses on return.
            btnChangeAddress.setOnClickListener(v -> {
                alertDialogCongratulations.dismiss();
                startActivity(new Intent(getApplicationContext(), ChangeAddress.class).putExtra("addressId", addressId)
                        .putExtra("country", country).putExtra("from", "payment"));
            });
            // Starts the same order request as the non-card path, with the same in-progress guard.
            btnCofirm.setOnClickListener(v -> {
                alertDialogCongratulations.dismiss();
                if (isPaymentInProcess) return;
                if (asideOrderCart.getStorePayDetail().isCardKnox() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_cardKnox){
                    isPaymentInProcess = true;
                    new ProceedToPay().execute("cardKnox");
                }else {
                    isPaymentInProcess = true;
                    new ProceedToPay().execute(getPaymentName());
                }
            });
        }
    }

    /**
     * Checks the card fields in order and stops at the first failure, marking that field and
     * showing a toast: number, month and year must be non-empty, the month exactly two characters
     * and the year exactly four. Example: month "7" fails the length test and "07" passes; only
     * lengths are checked, not digits or ranges.
     */
    private boolean isCardDetailsvalidate() {
        if (TextUtils.isEmpty(et_cardNumber.getText().toString())) {
            et_cardNumber.setError(getString(R.string.plz_enter_card_number));
            AppUtills.showLongToast(getString(R.string.plz_enter_card_number), proceed_to_pay_txt);
            return false;
        }
        if (TextUtils.isEmpty(et_cardExpiryMonth.getText().toString())) {
            et_cardExpiryMonth.setError(getString(R.string.plz_enter_expirymonth));
            AppUtills.showLongToast(getString(R.string.plz_enter_expirymonth), proceed_to_pay_txt);
            return false;
        }
        if (TextUtils.isEmpty(et_cardExpiryYear.getText().toString())) {
            et_cardExpiryYear.setError(getString(R.string.plz_enter_expiry_year));
            AppUtills.showLongToast(getString(R.string.plz_enter_expiry_year), proceed_to_pay_txt);
            return false;
        }
        if (et_cardExpiryMonth.getText().toString().length() != 2) {
            et_cardExpiryMonth.setError(getString(R.string.plz_enter_correct_month));
            AppUtills.showLongToast(getString(R.string.plz_enter_correct_month), proceed_to_pay_txt);
            return false;
        }
        if (et_cardExpiryYear.getText().toString().length() != 4) {
            et_cardExpiryYear.setError(getString(R.string.plz_enter_correct_year));
            AppUtills.showLongToast(getString(R.string.plz_enter_correct_year), proceed_to_pay_txt);
            return false;
        }
        return true;
    }

    /**
     * Maps the enabled gateway and checked radio to the name sent as PaymentFor, testing Square,
     * then PayPal, then ProPaxPay. Example: Square enabled but the PayPal radio checked with
     * PayPal enabled gives "PayPal"; when ProPaxPay is enabled and the first two fail, "propay"
     * comes back whatever radio is checked; with no match the result is an empty string.
     */
    private String getPaymentName() {
        if (asideOrderCart.getStorePayDetail().isSqureUp() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_creditcard) {
            return "squreup";
        } else if (asideOrderCart.getStorePayDetail().isPayPal() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_paypal) {
            return "PayPal";
        } else if (asideOrderCart.getStorePayDetail().isProPaxPay()) {
            return "propay";
        }
        return "";
    }

    private void proceedWithSquareUp() {
        // Registers the background handler only once, then opens Square card entry; the card is
        // charged inside CardEntryBackgroundHandler, which uses Amount from the created order.
        if (cardHandler == null) CardEntry.setCardNonceBackgroundHandler(cardHandler = new CardEntryBackgroundHandler());
        CardEntry.startCardEntryActivity(this, true, SQUAREUP_DEFAULT_CARD_ENTRY_REQUEST_CODE);
    }

    /**
     * Method to proceed with paypal payment
     */
    public void proceedWithPayPal() {

        // Starts PayPalService with the configuration before the SDK payment screen opens;
        // onDestroy stops it.
        Intent intentService = new Intent(this, PayPalService.class);
        intentService.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        startService(intentService);

        // Priced from Amount; the result returns under PAYPAL_REQUEST_CODE_PAYMENT.
        PayPalPayment thingToBuy = getPrice("sale");
        Intent intent = new Intent(this, com.paypal.android.sdk.payments.PaymentActivity.class);
        intent.putExtra(PayPalService.EXTRA_PAYPAL_CONFIGURATION, config);
        intent.putExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_PAYMENT, thingToBuy);
        startActivityForResult(intent, PAYPAL_REQUEST_CODE_PAYMENT);
    }

    /**
     * Builds the SDK payment from the String form of Amount so the BigDecimal holds the printed
     * value (12.5f gives "12.5" and then 12.5), with the store currency code and the given intent;
     * if construction throws, it logs and returns null.
     */
    private PayPalPayment getPrice(String paymentIntent) {
        PayPalPayment payPalPayment = null;
        try {
            payPalPayment = new PayPalPayment(new BigDecimal(String.valueOf(Amount)), asideOrderCart.getStorePayDetail().getCurrencyCode(), "Total Amount", paymentIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payPalPayment;
    }

    /**
     * Redraws the receipt from a picker result with the same rules as updateReceipt, but taxes and
     * totals come from rewardsListDTO when it is non-null. Any parse or null error is logged, and
     * views set before the failure keep their new text while the rest keep their old text.
     */
    private void updateReceiptCopy(ModelReward.DataDTO rewardsListDTO) {
        try {
            if (asideOrderCart == null)
                return;

            saleTaxLayout.setVisibility(View.VISIBLE);
            // Code and symbol separated by two spaces, e.g. "USD  $"; updateReceipt later splits
            // the total on that gap.
            String currencySymbol = asideOrderCart.getStorePayDetail().getCurrencyCode() + "  " +
                    asideOrderCart.getStorePayDetail().getCurrencySymbol();

            // The reduced subtotal appears in brackets only when rewardApply exists. Example: cart
            // subtotal "40" and rewardsListDTO.subTotal "35" give "USD  $40.00(35.00)".
            subtotal.setText(currencySymbol + String.format("%.2f", Float.parseFloat(asideOrderCart.getSubTotal()))
                    + (rewardApply != null ? "(" + String.format("%.2f", Float.parseFloat(rewardsListDTO.subTotal)) + ")" : ""));

            saletax.setText(currencySymbol + String.format("%.2f", Float.parseFloat(rewardsListDTO != null ? rewardsListDTO.saleTax : asideOrderCart.getSaleTax())));

            proceed_to_pay_txt.setText(getString(R.string.proceedtopay,
                    currencySymbol + String.format("%.2f", Float.parseFloat(rewardsListDTO != null ? rewardsListDTO.totalAmount :
                            asideOrderCart.isPickupFromStore() ? asideOrderCart.getTotalWithoutFreightRate() : asideOrderCart.getTotalWithFreightRate()))));


            shipping.setText(currencySymbol + String.format("%.2f", ShippingCharges));
            ordertotal.setText(currencySymbol + String.format("%.2f", Float.parseFloat(rewardsListDTO != null ? rewardsListDTO.totalAmount :
                    asideOrderCart.isPickupFromStore() ? asideOrderCart.getTotalWithoutFreightRate() : "" + (Float.parseFloat(asideOrderCart.getTotalWithoutFreightRate()) + ShippingCharges))));

            // Same value as the order total: the picker's total, else the freight-free total for
            // pickup, else the freight-free total plus ShippingCharges.
            float finalPrice = Float.parseFloat(rewardsListDTO != null ? rewardsListDTO.totalAmount :
                    asideOrderCart.isPickupFromStore() ? asideOrderCart.getTotalWithoutFreightRate() : "" + (Float.parseFloat(asideOrderCart.getTotalWithoutFreightRate()) + ShippingCharges));
            // Replaces the label set above, so the button shows the same figure as the order
            // total.
            proceed_to_pay_txt.setText(getString(R.string.proceedtopay, currencySymbol + String.format("%.2f", finalPrice)));

            // A zero or negative total hides the cart breakdown.
            cartLayout.setVisibility(finalPrice > 0 ? View.VISIBLE : View.GONE);

            provincialtaxLayout.setVisibility(asideOrderCart.getStorePayDetail().isProvincialTax() ? View.VISIBLE : View.GONE);

            // Provincial tax is drawn either way; its row shows only when the store enables
            // provincial tax.
            provincialtax.setText(currencySymbol + String.format("%.2f", rewardsListDTO != null ? Float.parseFloat(rewardsListDTO.provincialTax) : asideOrderCart.getProvincialTax()));

            double rewardTax = Double.parseDouble(rewardsListDTO.rewardsTotal);
            Log.e("rewardTax", "" + rewardTax);
            if (!TextUtils.isEmpty(rewardsListDTO.rewardsTotal)) {
                // A positive reward total shows the rewards rows with the server's value message;
                // zero hides them.
                if (rewardTax > 0) {
                    rewardsAppliedLayout.setVisibility(View.VISIBLE);
                    rewardsSelected_txt.setVisibility(View.VISIBLE);
                    rewardsApplied_txt.setText(currencySymbol + rewardsListDTO.rewardsTotal);
                    rewardsSelected_txt.setText(rewardsListDTO.rewardsValueMsg);
                } else {
                    rewardsAppliedLayout.setVisibility(View.GONE);
                    rewardsSelected_txt.setVisibility(View.GONE);
                }
            } else {
                rewardsAppliedLayout.setVisibility(View.GONE);
                rewardsSelected_txt.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("apiCall", "no");
            Log.e("apiCall", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Draws subtotal, taxes, delivery, order total and the pay-button amount, preferring
     * rewardApply's server figures over the cart's. The total is rewardApply's total if present,
     * else the freight-free total for store pickup, else the freight-free total plus
     * ShippingCharges. Example: no rewardApply, a delivery order, freight-free "20.00" and
     * ShippingCharges 5 give "25.0", parsed to 25 and shown as "25.00".
     */
    private void updateReceipt() {
        try {
            if (asideOrderCart == null)
                return;

            saleTaxLayout.setVisibility(View.VISIBLE);
            String currencySymbol = asideOrderCart.getStorePayDetail().getCurrencyCode() + "  " +
                    asideOrderCart.getStorePayDetail().getCurrencySymbol();

            subtotal.setText(currencySymbol + String.format("%.2f", Float.parseFloat(asideOrderCart.getSubTotal()))
                    + (rewardApply != null ? "(" + String.format("%.2f", Float.parseFloat(rewardApply.getSubTotal())) + ")" : ""));

            saletax.setText(currencySymbol + String.format("%.2f", Float.parseFloat(rewardApply != null ? rewardApply.getSaleTax() : asideOrderCart.getSaleTax())));

            proceed_to_pay_txt.setText(getString(R.string.proceedtopay,
                    currencySymbol + String.format("%.2f", Float.parseFloat(rewardApply != null ? rewardApply.getTotalAmount() :
                            asideOrderCart.isPickupFromStore() ? asideOrderCart.getTotalWithoutFreightRate() : asideOrderCart.getTotalWithFreightRate()))));


            shipping.setText(currencySymbol + String.format("%.2f", ShippingCharges));
            ordertotal.setText(currencySymbol + String.format("%.2f", Float.parseFloat(rewardApply != null ? rewardApply.getTotalAmount() :
                    asideOrderCart.isPickupFromStore() ? asideOrderCart.getTotalWithoutFreightRate() : "" + (Float.parseFloat(asideOrderCart.getTotalWithoutFreightRate()) + ShippingCharges))));

            Log.e("subTotal", ""+ordertotal.getText().toString());
            // Splits on the two-space gap in currencySymbol; "USD  $25.00" gives ["USD",
            // "$25.00"], so name[1] is symbol plus amount.
            String[] name = ordertotal.getText().toString().split("  ");
            String n = name[0];
            String finalPrice1 = name[1];
            Log.e("name1", ""+name);
            Log.e("name1", ""+finalPrice1);
            float finalPrice = Float.parseFloat(rewardApply != null ? rewardApply.getTotalAmount() :
                    asideOrderCart.isPickupFromStore() ? asideOrderCart.getTotalWithoutFreightRate() : "" + (Float.parseFloat(asideOrderCart.getTotalWithoutFreightRate()) + ShippingCharges));
            // Replaces the label set above, so the button matches the order total.
            proceed_to_pay_txt.setText(getString(R.string.proceedtopay, currencySymbol + String.format("%.2f", finalPrice)));

            // A zero or negative total hides the cart breakdown.
            cartLayout.setVisibility(finalPrice > 0 ? View.VISIBLE : View.GONE);

            provincialtaxLayout.setVisibility(asideOrderCart.getStorePayDetail().isProvincialTax() ? View.VISIBLE : View.GONE);

            provincialtax.setText(currencySymbol + String.format("%.2f", rewardApply != null ? Float.parseFloat(rewardApply.getProvincialTax()) : asideOrderCart.getProvincialTax()));

            // Parsing happens only when rewardApply exists and rewardsTotal is non-empty, so a
            // missing figure hides the rewards rows instead of throwing.
            boolean hasRewardsTotal = rewardApply != null && !TextUtils.isEmpty(rewardApply.getRewardsTotal());
            double rewardTax = hasRewardsTotal ? Double.parseDouble(rewardApply.getRewardsTotal()) : 0;
            Log.e("rewardTax", "" + rewardTax);
            if (hasRewardsTotal) {
                // Example: "3.50" shows "USD  $3.50" with the server's value message; "0" hides
                // both rewards views.
                if (rewardTax > 0) {
                    rewardsAppliedLayout.setVisibility(View.VISIBLE);
                    rewardsSelected_txt.setVisibility(View.VISIBLE);
                    rewardsApplied_txt.setText(currencySymbol + rewardApply.getRewardsTotal());
                    rewardsSelected_txt.setText(rewardApply.getRewardsValueMsg());
                } else {
                    rewardsAppliedLayout.setVisibility(View.GONE);
                    rewardsSelected_txt.setVisibility(View.GONE);
                }
            } else {
                rewardsAppliedLayout.setVisibility(View.GONE);
                rewardsSelected_txt.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            Log.e("apiCall", "no");
            Log.e("apiCall", "" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Opens the reward picker with the current list, the pickup flag and the delivery fee so it
     * can price choices the same way; the result is handled by the launcher registered in
     * onCreate.
     */
    @OnClick(R.id.spinnerLayout)
    void performSpinnerClick() {
        Intent intent = new Intent(this, NewRewardList.class);
        intent.putExtra("myArrayListKey", listDTOS);
        intent.putExtra("isPickFrom", asideOrderCart.IsPickupFromStore);
        intent.putExtra("shippingCharges", ShippingCharges);
        activityResultLauncher.launch(intent);
    }

    /**
     * Called after the order is created; it opens the gateway that matches both the enabled flag
     * and the checked radio, testing Square, then CardKnox, then ProPaxPay, and starts nothing
     * when none match.
     */
    private void goToPayment() {
        if (asideOrderCart.getStorePayDetail().isSqureUp() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_creditcard){
            Log.e("check-->", "yes");
            proceedWithSquareUp();
        }else if (asideOrderCart.getStorePayDetail().isCardKnox() && paymentTypeRadioGrp.getCheckedRadioButtonId() == R.id.radio_cardKnox){
            Log.e("check-->", "no");
            // The CardKnox page gets the created order's id and TxnNo, isOrder 1 and amount 0f;
            // its result returns under REQUEST_CODE_CARDKNOX_WEB.
            startActivityForResult(new Intent(this, CardKnoxWebView.class)
                    .putExtra("OrderId", asideOrderCreatedData.getOrderId())
                    .putExtra("isOrder", 1)
                    .putExtra("amount", 0f)
                    .putExtra("txnNo", asideOrderCreatedData.getTxnNo()), REQUEST_CODE_CARDKNOX_WEB);
        }else if(asideOrderCart.getStorePayDetail().isProPaxPay()){
            Log.e("check-->", "pro");
            // ProPaxPay goes through a hosted session that Payment creates.
            new Payment().execute();
        }
    }

    /**
     * True from the moment an order request is sent until its reply is handled; proceedToPay and
     * the dialog confirm button ignore taps while it is set.
     */
    private boolean isPaymentInProcess = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CARDKNOX_WEB){
            Log.e("pay-->", "1");
            // A result code of -9 from the CardKnox page ends handling with nothing reported.
            if (resultCode == -9)
                return;
            try {
                Log.e("pay-->", ""+requestCode);
                String transctionId = "";
                Log.e("PAYMENT-->" , "");
                // No transaction id comes back from CardKnox here, so an empty id is sent;
                // callPaymentApiTwo's decline path shows a dialog instead of leaving the screen.
                callPaymentApiTwo(resultCode == RESULT_OK ? PAYMENT_STATUS.APPROVED : PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.CARDKNOX, transctionId);
                PowerPreference.getDefaultFile().setBoolean("isInStock", true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if (requestCode == REQUEST_CODE_PAYPAL_CUSTOM){
            Log.e("pay-->", "3");
            String transctionId = "";
            // When the custom PayPal page returns no intent, the id stays empty.
            if (data != null) {
                transctionId = data.getStringExtra("transctionId");
            }
            Log.e("onActivity", "onActivtyRes  transctionId" + transctionId);
            callPaymentApi(resultCode == RESULT_OK ? PAYMENT_STATUS.APPROVED : PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PAYPAL, transctionId);
            PowerPreference.getDefaultFile().setBoolean("isInStock", true);
        }else if (requestCode == REQUEST_CODE_PAYPxPay) {
            // RESULT_OK queries the session for the transaction result before reporting; any other
            // result reports a decline with no id.
            if (resultCode == Activity.RESULT_OK) {
                PowerPreference.getDefaultFile().setBoolean("isInStock", true);
                new QuerySession().execute();
                Log.e("pay-->", "4");
            } else {
                callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PXPAY, "");
            }
            Log.e("pay-->", "5");
        } else if (requestCode == PAYPAL_REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                PowerPreference.getDefaultFile().setBoolean("isInStock", true);
                // Only a non-null confirmation is reported, with response.id from its JSON as the
                // transaction id; a missing confirmation or a JSON error reports nothing.
                PaymentConfirmation confirm = data.getParcelableExtra(com.paypal.android.sdk.payments.PaymentActivity.EXTRA_RESULT_CONFIRMATION);
                if (confirm != null) {
                    try {
                        Log.i("Paypal onActivity", confirm.toJSONObject().toString(4));
                        Log.i("Paypal onActivity", confirm.getPayment().toJSONObject().toString(4));
                        String transctionId = confirm.toJSONObject().getJSONObject("response").getString("id");
                        callPaymentApi(PAYMENT_STATUS.APPROVED, PAYMENT_TYPE.PAYPAL, transctionId);
                    } catch (JSONException e) {
                        Log.e("Paypal onActivity error", "an extremely unlikely failure occurred: ", e);
                    }
                }
            } else {
                // A cancelled or failed SDK payment is reported as declined with no id.
                callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PAYPAL, "");
            }
        }
    }

    /**
     * Reports a CardKnox outcome. Approval needs network and a created order, then posts the
     * confirmation body through AcknowledgePayment; any other status posts to paymentFail and, on
     * a success status, shows PaymentStatusDialogTwo with the order id and the server message.
     */
    private void callPaymentApiTwo(PAYMENT_STATUS payment_status, PAYMENT_TYPE payment_type, String paymentResponseId) {
        String versionName = "";
        Log.e("payment_status", "" + payment_status);
        if (String.valueOf(payment_status).equals("APPROVED")) {
            if (!AppUtills.isNetworkAvailable(this)) {
                AppUtills.alertDialog(this, getResources().getString(R.string.no_internet));
                return;
            }

            // No created order means there is nothing to confirm, so the approval is dropped.
            if (asideOrderCreatedData == null)
                return;
            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("PaymentResponseId", paymentResponseId);
                jsonParams.put("OrderId", asideOrderCreatedData.getOrderId());
                jsonParams.put("TxnNo", asideOrderCreatedData.getTxnNo());
                jsonParams.put("RewardsDicount", asideOrderCreatedData.getRewardsDicount());
                jsonParams.put("PaymentStatus", payment_status == PAYMENT_STATUS.APPROVED ? "APPROVED" : "DECLINED");
                // Gateway names as the server expects them; any type other than PayPal, Square or
                // CardKnox, such as PXPAY, is sent as "propay".
                jsonParams.put("PaymentType", payment_type == PAYMENT_TYPE.PAYPAL ? "paypal" :
                        payment_type == PAYMENT_TYPE.SQUAREUP ? "squreup" : payment_type == PAYMENT_TYPE.CARDKNOX ? "cardknox" : "propay");

                StringBuffer sb = new StringBuffer();
                // Joins the ids of cart rewards marked selected. Example: ids 3 and 8 give "3,8,",
                // and dropping the last comma leaves "3,8"; with none selected, versionName is
                // sent, which is still an empty string in this branch.
                for (Reward r : asideOrderCart.getRewards()) {
                    if (r.isSelected()) {
                        sb.append(r.getId() + ",");
                    }
                }
                jsonParams.put("RewardsId", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : versionName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The last argument is true only for a declined Square payment with a response id;
            // within this approved branch it stays false.
            new AcknowledgePayment(payment_status, payment_type, payment_type == PAYMENT_TYPE.SQUAREUP &&
                    !TextUtils.isEmpty(paymentResponseId) && payment_status == PAYMENT_STATUS.DECLINED).execute(jsonParams);
        } else {
            JsonObject jobj = new JsonObject();
            try {
                versionName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            jobj.addProperty("UserId", Preference.UserDetail.getUserId());
            jobj.addProperty("device", "AndroidApp");
            jobj.addProperty("InstalledVersion", versionName);
            jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
            // The decline report carries the same user and device fields as the address calls plus
            // the order id.
            jobj.addProperty("orderId", asideOrderCreatedData.getOrderId());
            ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().paymentFail(jobj).enqueue(new Callback<ModelFailour>() {
                @Override
                public void onResponse(Call<ModelFailour> call, Response<ModelFailour> response) {
                    if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                        if (response.body() != null) {
                            Log.e("status->", "" + response.body().status);
                            if (response.body().status.equalsIgnoreCase("success")) {
                                PaymentStatusDialogTwo fragment = new PaymentStatusDialogTwo();
                                fragment.setStatus(false, "Your payment has been declined!\n Your Transaction id: \n" + asideOrderCreatedData.getOrderId() + "\n" + response.body().message);
                                fragment.show(fragmentManager.beginTransaction(), "dialog_payment");
                                // Set only after a successful decline report.
                                PowerPreference.getDefaultFile().setBoolean("isInStock", true);
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelFailour> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "failour", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Reports Square, PayPal and hosted-session outcomes the same way as callPaymentApiTwo; the
     * difference is the decline path, which on HTTP 200 toasts the server message, opens
     * NavigationActivity and closes every activity in this task with finishAffinity.
     */
    private void callPaymentApi(PAYMENT_STATUS payment_status, PAYMENT_TYPE payment_type, String paymentResponseId) {
        String versionName = "";
        Log.e("payment_status", "" + payment_status);
        if (String.valueOf(payment_status).equals("APPROVED")) {
            Log.e("callThis", "yes");
            if (!AppUtills.isNetworkAvailable(this)) {
                AppUtills.alertDialog(this, getResources().getString(R.string.no_internet));
                return;
            }

            // No created order means there is nothing to confirm, so the approval is dropped.
            if (asideOrderCreatedData == null)
                return;
            JSONObject jsonParams = new JSONObject();

            try {
                jsonParams.put("PaymentResponseId", paymentResponseId);
                jsonParams.put("OrderId", asideOrderCreatedData.getOrderId());
                jsonParams.put("TxnNo", asideOrderCreatedData.getTxnNo());
                jsonParams.put("RewardsDicount", asideOrderCreatedData.getRewardsDicount());
                jsonParams.put("PaymentStatus", payment_status == PAYMENT_STATUS.APPROVED ? "APPROVED" : "DECLINED");
                jsonParams.put("PaymentType", payment_type == PAYMENT_TYPE.PAYPAL ? "paypal" : payment_type == PAYMENT_TYPE.SQUAREUP ? "squreup" :
                        payment_type == PAYMENT_TYPE.CARDKNOX ? "cardknox" : "propay");

                StringBuffer sb = new StringBuffer();
                // Example: selected cart rewards 3 and 8 give "3,8"; none selected gives an empty
                // string.
                for (Reward r : asideOrderCart.getRewards()) {
                    if (r.isSelected()) {
                        sb.append(r.getId() + ",");
                    }
                }
                jsonParams.put("RewardsId", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : versionName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new AcknowledgePayment(payment_status, payment_type, payment_type == PAYMENT_TYPE.SQUAREUP &&
                    !TextUtils.isEmpty(paymentResponseId) && payment_status ==
                    PAYMENT_STATUS.DECLINED).execute(jsonParams);
        } else {
            Log.e("callThis", "no");
            JsonObject jobj = new JsonObject();
            try {
                versionName = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            jobj.addProperty("UserId", Preference.UserDetail.getUserId());
            jobj.addProperty("device", "AndroidApp");
            jobj.addProperty("InstalledVersion", versionName);
            jobj.addProperty("DeviceId", Preference.getGCMDeviceId());
            jobj.addProperty("orderId", asideOrderCreatedData.getOrderId());
            ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().paymentFail(jobj).enqueue(new Callback<ModelFailour>() {
                @Override
                public void onResponse(Call<ModelFailour> call, Response<ModelFailour> response) {
                    if (responceHandler.handleResp(response.code(), response.isSuccessful(), getApplicationContext())) {
                        if (response.body() != null) {
                            // Only an HTTP 200 with a body leaves the screen; other accepted
                            // replies with a body do nothing.
                            if(response.code() == 200){
                                Toast.makeText(getApplicationContext(), response.body().message, Toast.LENGTH_SHORT).show();
                                Intent intent = new Intent(getApplicationContext(), NavigationActivity.class);
                                startActivity(intent);
                                finishAffinity();
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ModelFailour> call, Throwable t) {
                    Toast.makeText(getApplicationContext(), "failour", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Builds the Square payment request body: a new random idempotency key, the card nonce as
     * source_id and the amount in minor units. Example: 12.50 becomes 1250 with the given currency
     * code; the int cast drops any fraction left after multiplying by 100.
     */
    private String getSquareUpPaymentDatial(String nonce, float amount, String currencyCode) {
        // A fresh key on each call makes every card submission a separate payment request.
        String idempotencyKey = UUID.randomUUID().toString();

        Amount_money amount_money = new Amount_money();
        amount_money.setAmount((int) (amount * 100));
        amount_money.setCurrency(currencyCode);

        DataDto data = new DataDto();
        data.setIdempotency_key(idempotencyKey);
        data.setSource_id(nonce);
        data.setAmount_money(amount_money);
        Gson gson = new Gson();

        Log.e("gson to", "gson.toJson " + gson.toJson(data));

        return gson.toJson(data);
    }

    /**
     * Runs on the card-entry background thread: POSTs the body with the store's access token as a
     * bearer token to the sandbox or live base URL, reads the reply and maps it to
     * SquareUpPaymentResponse. It returns null when the connection fails or the body is not a JSON
     * object.
     */
    private SquareUpPaymentResponse callApiWithUrlCo(String paymentDetail, String accessToken) {
        SquareUpPaymentResponse squareUpPaymentResponse = null;
        StringBuffer response = new StringBuffer();
        try {
            URL url = new URL(Constants.getSquareUpBaseUrl(asideOrderCart.getStorePayDetail().isSandBoxSqureUp()));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Square-Version", "2020-06-25");
            conn.setRequestProperty("Authorization", "Bearer " + accessToken);
            conn.setDoOutput(true);

            conn.setRequestMethod("POST");
            OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
            out.write(paymentDetail);
            out.flush();
            out.close();

            int status = conn.getResponseCode();

            try {
                Log.e("status", "status  " + conn.getResponseCode() + " message  " + conn.getResponseMessage());
                InputStream inputStream;
                // Success bodies are read from the input stream and error bodies from the error
                // stream, since HttpURLConnection throws on getInputStream for error statuses.
                if (status == HttpURLConnection.HTTP_OK) {
                    inputStream = conn.getInputStream();
                } else {
                    inputStream = conn.getErrorStream();
                }

                InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String inputLine = reader.readLine();
                while (inputLine != null) {
                    response.append(inputLine);
                    inputLine = reader.readLine();
                }
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            conn.disconnect();
            Log.e("response", "response " + response);

            Gson gson = new Gson();
            Type listType = new TypeToken<SquareUpPaymentResponse>() {
            }.getType();
            try {
                // Going through JSONObject first makes a non-object body throw JSONException,
                // leaving the result null.
                squareUpPaymentResponse = gson.fromJson(new JSONObject(response.toString()).toString(), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // For a non-200 reply the raw errors array is kept as the error text, which the
            // handler passes both to callPaymentApi and to the card screen; a reply without that
            // array keeps no error text.
            if (status != 200 && squareUpPaymentResponse != null) {
                try {
                    squareUpPaymentResponse.setError(new JSONObject(response.toString()).getJSONArray("errors").toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return squareUpPaymentResponse;
    }

    @Override
    public void onDestroy() {
        // Stops the PayPalService that proceedWithPayPal starts.
        stopService(new Intent(this, PayPalService.class));
        super.onDestroy();
    }

    /**
     * Shows PaymentStatusDialog as a success when Status equals "success" ignoring case, with the
     * server Message; a reply missing either key shows nothing.
     */
    private void openStatusDialog(JSONObject jObj) {
        try {
            String status = jObj.getString("Status");
            Log.e("status-->", "" + status);
            PaymentStatusDialog fragment = new PaymentStatusDialog();
            fragment.setStatus(status.equalsIgnoreCase("success"), jObj.getString("Message"));
            fragment.show(fragmentManager.beginTransaction(), "dialog_payment");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Square calls this off the main thread with the entered card. It charges the card directly,
     * posts the report to callPaymentApi on the UI thread, and tells the card screen to close
     * (Finish) or stay open with an error (ShowError).
     */
    public class CardEntryBackgroundHandler implements CardNonceBackgroundHandler {
        @Override
        public CardEntryActivityCommand handleEnteredCardInBackground(CardDetails cardDetails) {
            // This method is NOT called on the main thread; it is okay to do long-running tasks here, like network calls
            try {
                final SquareUpPaymentResponse squareUpPaymentResponse = callApiWithUrlCo(getSquareUpPaymentDatial(cardDetails.getNonce(), Amount, asideOrderCart.getStorePayDetail().getCurrencyCode()), asideOrderCart.getStorePayDetail().getSqureUpAccessToken());
                Log.e("result", "result" + squareUpPaymentResponse);
                // Only a payment status of COMPLETED counts as approval; a null response, a
                // missing payment or any other status is a decline. The Square order id is
                // reported as the transaction id.
                if ((squareUpPaymentResponse != null && squareUpPaymentResponse.getPayment() != null) &&
                        squareUpPaymentResponse.getPayment().getStatus().equalsIgnoreCase("COMPLETED")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callPaymentApi(PAYMENT_STATUS.APPROVED, PAYMENT_TYPE.SQUAREUP, squareUpPaymentResponse.getPayment().getOrder_id());
                        }
                    });
                    return new CardEntryActivityCommand.Finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callPaymentApi(PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.SQUAREUP, squareUpPaymentResponse != null ? squareUpPaymentResponse.getError() : "");
                        }
                    });
                    // The card screen shows the stored error text, or an empty message when no
                    // response came back.
                    return new CardEntryActivityCommand.ShowError(squareUpPaymentResponse != null ? squareUpPaymentResponse.getError() : "");
                }
            } catch (Exception e) {
                // Any exception, including a null response id, leaves the card screen open with
                // the network-failure text.
                return new CardEntryActivityCommand.ShowError(getResources().getString(R.string.network_failure));
            }
        }
    }

    /**
     * Creates the order on the server for the chosen gateway name, sending the pickup flag,
     * delivery fee and name, and the checked reward ids. On success it stores the created order
     * and CartTotal, then shows a paid-by-rewards success, opens the PayPal URL, or calls
     * goToPayment.
     */
    class ProceedToPay extends AsyncTask<String, Void, String> {

        /**
         * Gateway name passed to execute; onPostExecute compares it with "PayPal".
         */
        String Type;
        /**
         * Number of reward ids sent; counted but not read after the request.
         */
        int selected = 0;

        @Override
        protected void onPreExecute() {
            // Also set here so the in-progress guard covers tasks started from any caller.
            isPaymentInProcess = true;
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... str) {
            String result = null;
            JSONObject object = new JSONObject();
            try {
                Type = str[0];
                object.put("PaymentFor", str[0]);

                object.put("IsPickUpFromStore", asideOrderCart.IsPickupFromStore);
                object.put("ShippingCharges", ShippingCharges);
                object.put("ShippingName", ShippingName);

                // Example: checked ids 4 and 9 give "4,9," and then "4,9", so selected becomes 2;
                // no checked entries give an empty RewardsId.
                StringBuffer sb = new StringBuffer();
                for (ModelGetReward.DataDTO.RewardsListDTO r : listDTOS) {
                    if (r.isCheked) {
                        sb.append(r.id + ",");
                    }
                }

                Log.e("strbuffer before", "string buffer before " + sb);
                String rewardsId = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
                Log.w("strbuffer after", "string buffer after " + rewardsId);
                try {
                    if (!TextUtils.isEmpty(rewardsId)) {
                        String[] selectedRew = rewardsId.split(",");
                        selected = selectedRew.length;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                object.put("RewardsId", rewardsId);

                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(object), "http://api.store.example/api/CustomerAppVersion7/CreateAsideOrderForPayNew/", false);
                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared before the reply is parsed, so a failed reply lets the user try again.
            isPaymentInProcess = false;
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {

                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("Status").equalsIgnoreCase("success")) {
                        // Fills asideOrderCreatedData before the paid-by-rewards test below reads
                        // it.
                        fillData(jObj.getJSONObject("Data"));
                        Amount = Float.parseFloat(jObj.getJSONObject("Data").getString("CartTotal"));
                        // Example: CartTotal "0" on an order not paid by rewards stops here with
                        // an invalid-request toast, and no gateway starts.
                        if (!asideOrderCreatedData.isPaidByRewards() && Amount <= 0) {
                            AppUtills.showShortToast(getString(R.string.invalidrequest), proceed_to_pay_txt);
                            return;

                        }
                        // An order fully covered by rewards needs no gateway, so success is shown
                        // straight away.
                        if (asideOrderCreatedData != null && asideOrderCreatedData.isPaidByRewards()) {
                            PaymentStatusDialog fragment = new PaymentStatusDialog();
                            fragment.setStatus(true, jObj.getString("Message"));
                            fragment.show(fragmentManager.beginTransaction(), "dialog_payment");
                        } else if (Type != null && Type.equals("PayPal")) {
                            String url = jObj.getJSONObject("Data").getString("PayPalUrl");
                            // An empty PayPalUrl starts nothing.
                            if (url != null && !TextUtils.isEmpty(url)) {
                                startActivityForResult(new Intent(PaymentActivity.this, PayPalCustomPayment.class)
                                        .putExtra("url", url), REQUEST_CODE_PAYPAL_CUSTOM);
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        } else {
                            goToPayment();
                        }
                    } else {

                        // A non-success status shows the server message in an alert.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(PaymentActivity.this, jObj.getString("Message").toString());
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
                // With no result from the request, the internet message is shown.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(PaymentActivity.this, Preference.getInternet());
            }
        }

        /**
         * Maps the Data object onto asideOrderCreatedData with Gson.
         */
        void fillData(JSONObject dataObj) {
            Gson gsonObj = new Gson();
            String jsonOutput = dataObj.toString();
            Type listType = new TypeToken<AsideOrderCreatedData>() {
            }.getType();
            asideOrderCreatedData = gsonObj.fromJson(jsonOutput, listType);
            Log.e("asideOrderCreatedData", "" + asideOrderCreatedData.isPaidByRewards());
        }


    }

    /**
     * Re-prices the order on the server for the entries checked in listDTOS; it runs when a
     * spinner checkbox is tapped. On success it updates the selection label and RewardsInfoMsg,
     * hides the spinner when every cart reward is selected, and fills rewardApply and redraws the
     * receipt.
     */
    class ApplyRewards extends AsyncTask<String, Void, String> {

        int selected = 0;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... str) {
            String result = null;
            JSONObject object = new JSONObject();
            try {
                object.put("IsPickUpFromStore", asideOrderCart.IsPickupFromStore);
                object.put("ShippingCharges", ShippingCharges);

                StringBuffer sb = new StringBuffer();
                for (ModelGetReward.DataDTO.RewardsListDTO r : listDTOS) {
                    if (r.isCheked) {
                        sb.append(r.id + ",");
                    }
                }
                Log.e("strbuffer before", "string buffer before " + sb);
                // Example: checked ids 4 and 9 give "4,9", so selected becomes 2.
                String rewardsId = (sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                Log.w("strbuffer after", "string buffer after " + rewardsId);
                try {
                    if (!TextUtils.isEmpty(rewardsId)) {
                        String[] selectedRew = rewardsId.split(",");
                        selected = selectedRew.length;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                object.put("RewardsId", rewardsId);
                Log.e("json-->", "" + object);
                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(object), "http://api.store.example/api/CustomerAppVersion7/ApplyRewardsAsideNew/", false);
                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {

                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("Status").equalsIgnoreCase("success")) {
                        // selected counts the ids sent; e.g. 2 shows "2 Rewards Selected", and 0
                        // shows the noselected text.
                        none_selected.setText(selected > 0 ? selected + " Rewards Selected" : getString(R.string.noselected));
                        Log.e("callThisIs", "oo");
                        RewardsInfoMsg = jObj.getJSONObject("Data").getString("RewardsInfoMsg");

                        boolean allRewardsSelected = true;
                        // Stops at the first unselected reward; a cart with no rewards leaves the
                        // flag true.
                        for (Reward reward : asideOrderCart.getRewards()) {
                            if (!reward.isSelected()) {
                                allRewardsSelected = false;
                                break; // No need to check further; one unselected reward is enough
                            }
                        }

                        if (allRewardsSelected) {
                            // With every reward chosen there is nothing left to pick, so the
                            // spinner is hidden and its adapter removed.
                            spinner.setVisibility(View.GONE);
                            spinner.setAdapter(null);
                            Log.e("SelectionStatus", "All rewards are selected.");
                        } else {
                            Log.e("SelectionStatus", "Not all rewards are selected.");
                        }

                        fillData(jObj.getJSONObject("Data"));
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(PaymentActivity.this, jObj.getString("Message").toString());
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
                AppUtills.alertDialog(PaymentActivity.this, Preference.getInternet());
            }
        }

        /**
         * Maps Data onto rewardApply with Gson and redraws, so the receipt shows the server's
         * figures for this choice.
         */
        void fillData(JSONObject dataObj) {
            Gson gsonObj = new Gson();
            String jsonOutput = dataObj.toString();
            Log.e("jsonOutput", "" + jsonOutput);
            Type listType = new TypeToken<RewardApply>() {}.getType();
            rewardApply = gsonObj.fromJson(jsonOutput, listType);
            Log.e("listType", "" + rewardApply.getRewardsValueMsg());

            updateReceipt();
        }


    }

    /**
     * Initial pricing request made from onCreate with no rewards; selected stays 0, so the label
     * shows the noselected text. Its reply fills rewardApply and redraws the receipt, and a
     * failure leaves the cart figures from the first draw.
     */
    class ApplyRewardsNew extends AsyncTask<String, Void, String> {

        int selected = 0;

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... str) {
            String result = null;
            JSONObject object = new JSONObject();
            try {
                object.put("IsPickUpFromStore", asideOrderCart.IsPickupFromStore);
                object.put("ShippingCharges", ShippingCharges);
                object.put("RewardsId ", "");

                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(object), "http://api.store.example/api/CustomerAppVersion7/ApplyRewardsAsideNew/", false);
                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {

                    JSONObject jObj = new JSONObject(result);
                    if (jObj.getString("Status").equalsIgnoreCase("success")) {
                        none_selected.setText(selected > 0 ? selected + " Rewards Selected" : getString(R.string.noselected));

                        fillData(jObj.getJSONObject("Data"));
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(PaymentActivity.this, jObj.getString("Message").toString());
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
                AppUtills.alertDialog(PaymentActivity.this, Preference.getInternet());
            }
        }

        /**
         * Same mapping as ApplyRewards.fillData, without its logging.
         */
        void fillData(JSONObject dataObj) {
            Gson gsonObj = new Gson();
            String jsonOutput = dataObj.toString();
            Type listType = new TypeToken<RewardApply>() {
            }.getType();
            rewardApply = gsonObj.fromJson(jsonOutput, listType);
            updateReceipt();
        }


    }

    /**
     * Starts a hosted payment session for ProPaxPay: callWebService creates it in the background,
     * and onPostExecute opens its page in PayPxWebView under REQUEST_CODE_PAYPxPay after reporting
     * the session id to the server.
     */
    class Payment extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown only if not already showing, since ProceedToPay may have just dismissed or
            // left it up.
            if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return callWebService();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null && !TextUtils.isEmpty(s)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }

                Log.e("jsonObject", "jsonObject" + jsonObject);
                try {
                    // The second entry of links is the page to open and id becomes sessionId; a
                    // reply with fewer than two links throws JSONException, which only closes the
                    // dialog.
                    String url = jsonObject.getJSONArray("links").getJSONObject(1).getString("href");
                    sessionId = jsonObject.getString("id");
                    // send session id to server
                    try {
                        // Session tracking runs in its own task and its failure does not stop the
                        // page from opening.
                        new SendSession().execute(sessionId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(new Intent(PaymentActivity.this, PayPxWebView.class).putExtra("url", url), REQUEST_CODE_PAYPxPay);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                    // The dialog closes 1.5 s after the page opens rather than at once.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (progressDialog != null && progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                    }, 1500);

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                }
            } else {
                // An empty reply shows the network-failure alert.
                if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
                AppUtills.alertDialog(PaymentActivity.this, getString(R.string.network_failure));
            }

        }

        /**
         * POSTs a purchase for Amount in the store currency with approved, declined and cancelled
         * callback URLs, using Basic auth built from "userId:key" Base64-encoded without line
         * breaks, and 30 s connect and read timeouts.
         */
        String callWebService() {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                URL url = new URL("https://sec.windcave.com/api/v1/sessions");
                Log.w("Url", "Url " + "https://sec.windcave.com/api/v1/sessions");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                String authValue = asideOrderCart.getStorePayDetail().getPxPayUserId() + ":" + asideOrderCart.getStorePayDetail().getPxPayKey();

                String auth = Base64.encodeToString(authValue.getBytes("UTF-8"), Base64.NO_WRAP);
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("Authorization", "Basic " + auth);
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("POST");
                connection.setDoInput(true);
                connection.setDoOutput(true);

                JSONObject postDataParams = new JSONObject();
                try {
                    postDataParams.put("type", "purchase");
                    postDataParams.put("amount", Amount);
                    postDataParams.put("currency", asideOrderCart.getStorePayDetail().getCurrencyCode());
                    JSONObject object1 = new JSONObject();
                    object1.put("approved", "https://customer.store.example/");
                    object1.put("declined", "https://store.example/");
                    object1.put("cancelled", "https://customer.store.example/ContactAndSupport");
                    //callbackUrls
                    postDataParams.put("callbackUrls", object1);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(postDataParams.toString().getBytes());
                outputStream.flush();
                outputStream.close();
                outputStream.close();

                int responseCode = connection.getResponseCode();
                Log.w("Response Code", "Response Code " + responseCode);

                // Statuses below 400 are read from the input stream; for 400 and above
                // getInputStream throws IOException, so the empty buffer is returned and the
                // caller shows the network-failure alert.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String str = "";
                    while ((str = br.readLine()) != null) {
                        stringBuffer.append(str);
                    }
                    br.close();
                    String response = stringBuffer.toString();
                    Log.w("Final Response", " response " + response);
                    return response;
                } else {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String str = "";
                    while ((str = br.readLine()) != null) {
                        stringBuffer.append(str);
                    }
                    br.close();
                    String response = stringBuffer.toString();
                    Log.w("Final Response", " response " + response);
                    return response;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Reads the hosted session after PayPxWebView returns RESULT_OK. The first transaction's
     * responseText decides: exactly "APPROVED" reports an approval and anything else a decline,
     * with that transaction's id; a reply without transactions reports nothing.
     */
    class QuerySession extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null && !progressDialog.isShowing()) progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            return callWebService();
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Dismissed before parsing, so the dialog closes whatever the reply holds.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();

            if (s != null && !TextUtils.isEmpty(s)) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(s);
                    JSONArray array = jsonObject.getJSONArray("transactions");
                    callPaymentApi(array.getJSONObject(0).getString("responseText").equals("APPROVED") ? PAYMENT_STATUS.APPROVED : PAYMENT_STATUS.DECLINED, PAYMENT_TYPE.PXPAY, array.getJSONObject(0).getString("id"));
                    Log.e("jsonObject", "jsonObject" + jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                AppUtills.alertDialog(PaymentActivity.this, getString(R.string.network_failure));
            }
        }

        /**
         * GETs the session by sessionId with the same Basic auth and timeouts as
         * Payment.callWebService.
         */
        String callWebService() {
            StringBuffer stringBuffer = new StringBuffer();
            try {
                String baseUrl = "https://sec.windcave.com/api/v1/sessions/" + sessionId;

                URL url = new URL(baseUrl);
                Log.w("Url", "Url " + baseUrl);

                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                String authValue = asideOrderCart.getStorePayDetail().getPxPayUserId() + ":" + asideOrderCart.getStorePayDetail().getPxPayKey();

                String auth = Base64.encodeToString(authValue.getBytes("UTF-8"), Base64.NO_WRAP);

                connection.setRequestProperty("Authorization", "Basic " + auth);
                connection.setReadTimeout(30000);
                connection.setConnectTimeout(30000);
                connection.setRequestMethod("GET");

                int responseCode = connection.getResponseCode();
                Log.w("Response Code", "Response Code " + responseCode);

                // As in Payment, a status of 400 or more makes getInputStream throw, so an empty
                // string comes back and the alert is shown.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String str = "";
                    while ((str = br.readLine()) != null) {
                        stringBuffer.append(str);
                    }
                    br.close();
                    String response = stringBuffer.toString();
                    Log.w("Final Response", " response " + response);
                    return response;
                } else {
                    BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    String str = "";
                    while ((str = br.readLine()) != null) {
                        stringBuffer.append(str);
                    }
                    br.close();
                    String response = stringBuffer.toString();
                    Log.w("Final Response", " response " + response);
                    return response;
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
            return stringBuffer.toString();
        }
    }

    /**
     * Tells the server which hosted session belongs to the created order; the reply is only
     * logged.
     */
    class SendSession extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... str) {
            String result = null;
            try {

                JSONObject object = new JSONObject();

                object.put("SessionId", str[0]);
                // Needs asideOrderCreatedData, which ProceedToPay sets before Payment runs.
                object.put("OrderId", asideOrderCreatedData.getOrderId());

                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(object), "http://api.store.example/api/CustomerAppVersion7/WindcaveSessionIdTracking/", false);
                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

        }
    }

    /**
     * Posts an approval body to the payment-success endpoint and shows the server's status dialog.
     * When isSquareUpPage is set, the reply is parsed but no dialog is shown.
     */
    class AcknowledgePayment extends AsyncTask<JSONObject, Void, String> {

        int selected = 0;
        private PAYMENT_STATUS payment_status;
        private PAYMENT_TYPE payment_type;
        private boolean isSquareUpPage;

        /**
         * The status and type decide the dialog delay, and isSquareUpPage suppresses the dialog.
         */
        AcknowledgePayment(PAYMENT_STATUS payment_status, PAYMENT_TYPE payment_type, boolean isSquareUpPage) {
            this.payment_status = payment_status;
            this.payment_type = payment_type;
            this.isSquareUpPage = isSquareUpPage;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(JSONObject... object) {
            String result = null;
            try {

                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(object[0]), "https://api.store.example/api/CustomerAppVersion7/AsidePaymentSuccess/", false);
                Log.e("final Result", "final result " + result);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    // A reply that is not JSON ends in the catch below, which only closes the
                    // dialog.
                    JSONObject jObj = new JSONObject(result);

                    if (isSquareUpPage)
                        return;

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                openStatusDialog(jObj);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, (payment_type == PAYMENT_TYPE.SQUAREUP && payment_status == PAYMENT_STATUS.APPROVED ? 500 : 0));

                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }

            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // With no result from the request, the no-internet alert is shown.
                AppUtills.alertDialog(PaymentActivity.this, getResources().getString(R.string.no_internet));
            }
        }
    }

    /**
     * Spinner adapter that draws each cart reward as a checkbox labelled with its reward id;
     * tapping a box flips that reward's selected flag and, when online, starts ApplyRewards.
     */
    public class MyAdapter extends ArrayAdapter<Reward> {
        private Context mContext;
        private List<Reward> listState;
        private MyAdapter myAdapter;
        /**
         * True only while getCustomView pushes the stored state into the checkbox; the click
         * handler flips the model only when it is false.
         */
        private boolean isFromView = false;


        public MyAdapter(Context context, int resource, List<Reward> objects) {
            super(context, resource, objects);
            mContext = context;
            this.listState = objects;
            this.myAdapter = this;
        }


        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // Drop-down rows use the same checkbox view with padding removed.
            View view = getCustomView(position, convertView, parent);
            view.setPadding(0, 0, 0, 0);
            return view;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getCustomView(position, convertView, parent);
        }

        public View getCustomView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates the checkbox row only when no recycled view is given; otherwise the holder
            // stored in the tag is reused.
            if (convertView == null) {
                LayoutInflater layoutInflator = LayoutInflater.from(mContext);
                convertView = layoutInflator.inflate(R.layout.spinner_checkbox, null);
                holder = new ViewHolder();
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.checkbox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.mCheckBox.setText(listState.get(position).getRewardId());
            isFromView = true;
            // Restores the stored selection on every bind, since a recycled view may still show
            // another row's state.
            holder.mCheckBox.setChecked(listState.get(position).isSelected());
            isFromView = false;

            // The tag holds the position so a recycled view's listener acts on the row it
            // currently shows.
            holder.mCheckBox.setTag(position);
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int getPosition = (Integer) v.getTag();
                    if (!isFromView) {
                        Log.e("isFromView", "" + isFromView);
                        listState.get(getPosition).setSelected(!listState.get(getPosition).isSelected());
                    }
                    // Offline, the flag change stays local and the server is not asked to
                    // re-price.
                    if (!AppUtills.isNetworkAvailable(PaymentActivity.this)) {
                        AppUtills.alertDialog(PaymentActivity.this, Preference.getInternet());
                        return;
                    } else {
                        Log.e("isFromView", "" + isFromView);
                        new ApplyRewards().execute();
                    }
                }
            });

            return convertView;
        }

        @Override
        public boolean isEnabled(int position) {
            if (position == 0) {
                return false;
            } else {
                return true;
            }
        }

        /**
         * Holds the row's checkbox so recycled views skip findViewById.
         */
        private class ViewHolder {
            private CheckBox mCheckBox;
        }
    }

}
