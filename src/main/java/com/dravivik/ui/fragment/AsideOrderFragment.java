/*
 * Shows a set-aside cart with three parts: the cart items, a horizontal strip of supply products
 * that can be added, and a list of freight options to pick one from. On creation it loads the cart
 * and the profile from the web service. Each add or remove task posts its change and then runs
 * GetAsideCartData again, and that task rebuilds every list from the response. The fields
 * cartList, magentoList, asideOrderCart, LastUsedShipping and ShippingCharges are shared by the
 * tasks, the adapters and proceed(). proceed() hands the cart and the chosen freight to the
 * payment screen, or asks for a shipping address first. One progress dialog is shown and dismissed
 * by all the tasks.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.AsideCartItemAdapter;
import com.dravivik.adapter.InCartHorizentalCardsAdapter;
import com.dravivik.model.AsideCartItemList;
import com.dravivik.model.AsideOrderCart;
import com.dravivik.model.Freight;
import com.dravivik.model.Magento;
import com.dravivik.model.ProfileItem;
import com.dravivik.preference.Preference;
import com.dravivik.ui.AddAddress;
import com.dravivik.ui.CartActivity;
import com.dravivik.ui.PaymentActivity;
import com.dravivik.util.AppUtills;
import com.dravivik.util.BackgroundTaskUtil;
import com.dravivik.util.listeners.OnCallBackListener;
import com.dravivik.util.listeners.OnItemClickListener;
import com.dravivik.util.listeners.OnItemClickedListener;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.DataController;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.uihelper.RecyclerTouchListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * onItemClick starts removal of the tapped cart row, and onItemClickAmount is the callback through
 * which ShippingOptionAdapter reports a freight choice.
 */
public class AsideOrderFragment extends BaseFragment implements OnItemClickedListener, View.OnClickListener, OnItemClickListener {

    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.horizental_recyclerview)
    RecyclerView horizental_recyclerview;
    @BindView(R.id.add_shipping_address)
    Button add_shipping_address;
    @BindView(R.id.bottomLayout2)
    LinearLayout bottomLayout2;
    @BindView(R.id.nodatafound)
    TextView nodatafound;
    @BindView(R.id.recycler_view_shipping)
    RecyclerView recycler_view_shipping;
    @BindView(R.id.supplierLayout)
    LinearLayout supplierLayout;
    @BindView(R.id.shippingListLayout)
    LinearLayout shippingListLayout;
    @BindView(R.id.btn_aside_proceed)
    Button btn_aside_proceed;
    @BindView(R.id.shippingExpandLayout)
    TextView shippingExpandLayout;
    @BindView(R.id.supplyExpandLayout)
    TextView supplyExpandLayout;
    /**
     * Both lists are given by reference to their adapters, so reloads clear and refill them in
     * place rather than assigning new lists.
     */
    List<AsideCartItemList> cartList = new ArrayList<>();
    List<Magento> magentoList = new ArrayList<>();
    /**
     * Name of the chosen freight option; it can come from the first freight entry, from the
     * server's LastUsedShipping field or from a tap. proceed() refuses to continue while it is
     * empty.
     */
    String LastUsedShipping;
    /**
     * Set after a supply item is added, so the next cart reload keeps the supplies strip expanded.
     */
    boolean isSupplies = false;
    /**
     * The parsed Data node of the last successful cart response; it stays null until the first
     * load succeeds, and proceed(), updateUI() and onItemClickAmount read it directly.
     */
    AsideOrderCart asideOrderCart;
    private AsideCartItemAdapter mAdapter;
    private InCartHorizentalCardsAdapter horizentalCardsAdapter;
    private ShippingOptionAdapter shippingOptionAdapter;
    /**
     * Price of the chosen freight option, sent to PaymentActivity together with its name.
     */
    private float ShippingCharges;
    /**
     * A single dialog shared by every task; each task's onPreExecute shows it, and its result
     * handling dismisses it.
     */
    private Dialog progressDialog;
    /**
     * Notified after a cart load and passed on to BackgroundTaskUtil.getCartList; it is null when
     * the no-argument constructor is used.
     */
    private OnResultListener onResultListener;

    private ProfileItem profileItem;

    public AsideOrderFragment(String layout, OnResultListener onResultListener) {
        super(layout);
        this.onResultListener = onResultListener;
    }

    /**
     * Leaves onResultListener null; the fragment's own calls to it check for null first.
     */
    public AsideOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound views used below are read right after this call.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Created before getData() so that the tasks' onPreExecute has a dialog to show.
        progressDialog = AppUtills.show_ProgressDialog(getActivity());
        // Passing this as listener routes a row tap to onItemClick, which removes that row from
        // the cart.
        mAdapter = new AsideCartItemAdapter(getActivity(), cartList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recycler_view.setAdapter(mAdapter);
        RecyclerTouchListener recycle_priority_touch_listener = new RecyclerTouchListener(getActivity(), recycler_view);
        recycler_view.addOnItemTouchListener(recycle_priority_touch_listener);
        // Tapping a supply card posts that Magento item to the add-to-cart task, which reloads the
        // cart on success.
        horizentalCardsAdapter = new InCartHorizentalCardsAdapter(getActivity(), magentoList, new OnItemClickedListener() {
            @Override
            public void onItemClick(int position) {
                new AddToCartAsync().execute(magentoList.get(position));
            }
        });
        horizental_recyclerview.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManagaer
                = new LinearLayoutManager(horizental_recyclerview.getContext(), LinearLayoutManager.HORIZONTAL, false);
        horizental_recyclerview.setLayoutManager(horizontalLayoutManagaer);
        horizental_recyclerview.setAdapter(horizentalCardsAdapter);
        // Runs last, so both adapters already exist when the task results arrive.
        getData();
        return v;
    }

    /**
     * Starts two independent tasks whose completion order is not fixed, and either one may dismiss
     * the shared dialog. When offline, only an alert is shown and no state changes.
     */
    public void getData() {
        if (AppUtills.isNetworkAvailable(getActivity())) {
            new GetAsideCartData().execute();
            new GetProfileAsync().execute();
        } else
            AppUtills.alertDialog(getActivity(), Preference.getInternet());
    }

    @Override
    public int layout() {
        return R.layout.cart_recyclerview_asidelayout;
    }

    @Override
    public void onItemClick(int position) {
        new RemoveItemFromCart(position).execute();
    }

    /**
     * The position indexes asideOrderCart's freight list, the same list that ShippingOptionAdapter
     * displays, so the name and price copied here match the tapped row.
     */
    @Override
    public void onItemClickAmount(int position) {
        ShippingCharges = asideOrderCart.getFreightList().get(position).getValue();
        LastUsedShipping = asideOrderCart.getFreightList().get(position).getName();
        Log.e("prize", asideOrderCart.getFreightList().get(position).getValue() + "");
    }

    /**
     * Continues to payment when no address is required, a default address exists, or the order is
     * picked up from the store. Example: address check on, no default address, no pickup, so an
     * alert appears and then the AddAddress screen opens.
     */
    @OnClick(R.id.btn_aside_proceed)
    void proceed() {
        Log.e("LastUsedShipping", LastUsedShipping + "");
        if (!asideOrderCart.isAddressCheck() || asideOrderCart.isDefaultAddressAvailable() || asideOrderCart.isPickupFromStore()) {
            if (!TextUtils.isEmpty(LastUsedShipping)) {
                // The cart travels as the "data" extra with the charge as a float, and the result
                // returns to the activity under REQUEST_CODE_ASIDE.
                getActivity().startActivityForResult(new Intent(getActivity(), PaymentActivity.class).putExtra("data", asideOrderCart)
                        .putExtra("ShippingCharges", ShippingCharges
                        ).putExtra("ShippingName", LastUsedShipping), CartActivity.REQUEST_CODE_ASIDE);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } else
                AppUtills.showShortToast(getString(R.string.please_select_address), add_shipping_address);
        } else {
            AppUtills.alertDialog(getActivity(), getString(R.string.enter_shipping_address), new OnCallBackListener() {
                @Override
                public void onFinish() {
                    // When the profile has not loaded yet, it is fetched again and the user must
                    // tap once more; the address screen needs its address, state and country
                    // lists.
                    if (profileItem == null) {
                        new GetProfileAsync().execute();
                        return;
                    }
                    // The extra "from" = "order" is what sets this launch apart from the one in
                    // onShippingAddress().
                    getActivity().startActivityForResult(new Intent(getActivity(), AddAddress.class)
                            .putParcelableArrayListExtra("address", profileItem.getAddressList())
                            .putParcelableArrayListExtra("state", profileItem.getStateList())
                            .putParcelableArrayListExtra("country", profileItem.getCountryList())
                            .putExtra("from", "order"), CartActivity.REQUEST_CODE_ASIDE);
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
        }
    }

    /**
     * Opens AddAddress with the profile's lists, or refetches the profile first if it is still
     * null.
     */
    @OnClick(R.id.add_shipping_address)
    void onShippingAddress() {
        if (profileItem == null) {
            new GetProfileAsync().execute();
            return;
        }
        getActivity().startActivityForResult(new Intent(getActivity(), AddAddress.class)
                .putParcelableArrayListExtra("address", profileItem.getAddressList())
                .putParcelableArrayListExtra("state", profileItem.getStateList())
                .putParcelableArrayListExtra("country", profileItem.getCountryList()), CartActivity.REQUEST_CODE_ASIDE);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Recomputes the visibility of the empty message, the bottom bar and the address button from
     * cartList and asideOrderCart, then refreshes both adapters and the freight list;
     * asideOrderCart must already be loaded.
     */
    private void updateUI() {
        Log.e("cartList-->", cartList.size() + "");
        Log.e("cartList-->", magentoList.size() + "");
        nodatafound.setVisibility(cartList.size() == 0 ? View.VISIBLE : View.GONE);
        bottomLayout2.setVisibility(cartList.size() > 0 ? View.VISIBLE : View.GONE);
        add_shipping_address.setVisibility(!asideOrderCart.isAddressCheck() || asideOrderCart.isDefaultAddressAvailable() ? View.GONE : View.VISIBLE);
        mAdapter.notifyDataSetChanged();
        horizentalCardsAdapter.notifyDataSetChanged();
        addRadioButtons();
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Deletes one aside-cart row on the server and reloads the cart on success.
     */
    class RemoveItemFromCart extends AsyncTask<String, Void, String> {
        /**
         * Captured when the task is created; doInBackground reads cartList at this index, so the
         * list must not shrink before the task runs.
         */
        int Position;

        RemoveItemFromCart(int position) {
            Position = position;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("CartId", cartList.get(Position).getId());
                String data = WebServiceuUtil.ParseData2Send(jsonObject);
                response = WebServiceuUtil.callWebService(data, "https://api.shop.example/api/CustomerAppVersion7/DeleteItemAside/", false);
                Log.e("final Result", "final result " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // Skips all UI work once the hosting activity is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing())
                return;
            if (result != null) {
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    // On success the dialog is left up, because the following GetAsideCartData
                    // reshows it and dismisses it when it finishes.
                    if (jsonObj.getString("Status").equalsIgnoreCase("success")) {
                        AppUtills.showLongToast(jsonObj.getString("Message"), btn_aside_proceed);
                        BackgroundTaskUtil.getCartList(getActivity(), null, onResultListener);
                        // Marks the aside and pre-order data as modified through the shared
                        // DataController, so other screens know to reload it.
                        AppController.getDataInstance().isAsideItemModified = true;
                        AppController.getDataInstance().isPreItemModified = true;
                        // When the activity was opened with a "fromDetail" extra, the detail
                        // view's flag is set too.
                        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("fromDetail")) {
                            DataController dataController = AppController.getDataInstance();
                            AppController.getDataInstance().isAsideItemModified = true;
                            dataController.isDetailItemModified = true;
                        }
                        new GetAsideCartData().execute();
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObj.getString("Message").toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                // A null response means the request threw or returned nothing, and the network
                // alert is shown.
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }
    }


    /**
     * Posts an empty JSON body and replaces all cart state (lists, parsed cart, freight choice,
     * currency) with the server's response.
     */
    class GetAsideCartData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                String data = WebServiceuUtil.ParseData2Send(jsonObject);
                response = WebServiceuUtil.callWebService(data, "https://api.shop.example/api/CustomerAppVersion7/AsideCart/", false);
                Log.e("final Result", "final result " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("Status").equalsIgnoreCase("success")) {
                        // With items present, the cart list shows and the supplies strip collapses
                        // unless an add just happened (isSupplies). With no items, the strip is
                        // shown in place of the list.
                        if (jsonObj.getJSONObject("Data").getJSONArray("CartItemList").length() > 0) {
                            recycler_view.setVisibility(View.VISIBLE);
                            nodatafound.setVisibility(View.GONE);
                            bottomLayout2.setVisibility(View.VISIBLE);
                            horizental_recyclerview.setVisibility(View.GONE);
                            supplyExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_24px, 0);
                            if (isSupplies) {
                                horizental_recyclerview.setVisibility(View.VISIBLE);
                                supplyExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_24px, 0);
                            }

                        } else {
                            recycler_view.setVisibility(View.GONE);
                            nodatafound.setVisibility(View.VISIBLE);
                            bottomLayout2.setVisibility(View.GONE);
                            horizental_recyclerview.setVisibility(View.VISIBLE);
                        }
                        // This raw item count is replaced below by the size of the parsed list.
                        AppController.getDataInstance().AsideCartCount = jsonObj.getJSONObject("Data").getJSONArray("CartItemList").length();
                        Log.e("CountCart", AppController.getDataInstance().AsideCartCount + "");
                        // The lists are cleared before parsing so that they mirror this response
                        // only.
                        cartList.clear();
                        magentoList.clear();

                        // fillData only notifies onResultListener, and it does so before the
                        // parsing below.
                        fillData(jsonObj.getJSONObject("Data"));

                        Gson gson = new Gson();
                        String json = jsonObj.getJSONObject("Data").toString();
                        Type cons = new TypeToken<AsideOrderCart>() {
                        }.getType();
                        // Gson maps the Data node onto AsideOrderCart, including the item, supply
                        // and freight lists and the address and pickup flags.
                        asideOrderCart = gson.fromJson(json, cons);
                        if (asideOrderCart.getCartItemList() != null)
                            cartList.addAll(asideOrderCart.getCartItemList());
                        if (asideOrderCart.getMagentoList() != null)
                            magentoList.addAll(asideOrderCart.getMagentoList());
                        Log.e("magentoList", magentoList.size() + "");
                        // With no choice yet, the first freight option becomes the default.
                        // Example: options [A at 5.0, B at 0.0] and an empty choice give A with a
                        // charge of 5.0; a later reload keeps an existing choice.
                        if (TextUtils.isEmpty(LastUsedShipping) && asideOrderCart.getFreightList() != null && !asideOrderCart.getFreightList().isEmpty()) {
                            LastUsedShipping = asideOrderCart.getFreightList().get(0).getName();
                            ShippingCharges = asideOrderCart.getFreightList().get(0).getValue();
                            Log.e("magentoList", LastUsedShipping + "");
                        }
                        AppController.getDataInstance().AsideCartCount = cartList.size();
                        try {
                            if (asideOrderCart != null && asideOrderCart.getStorePayDetail() != null) {
                                mAdapter.setCurrecySymbol(asideOrderCart.getStorePayDetail().getCurrencyCode() + " " + asideOrderCart.getStorePayDetail().getCurrencySymbol());
                            }
                        } catch (Exception e) {
                            Log.e("error10", "" + e.getMessage());
                            e.printStackTrace();
                        }
                        // A non-empty LastUsedShipping from the server overrides the default or
                        // tapped choice.
                        if (!jsonObj.getJSONObject("Data").isNull("LastUsedShipping") && !TextUtils.isEmpty(jsonObj.getJSONObject("Data").getString("LastUsedShipping"))) {
                            Log.e("ifCondition", "yes");
                            LastUsedShipping = jsonObj.getJSONObject("Data").getString("LastUsedShipping");
                        } else
                            Log.e("ifCondition", "false");
                        // The add-address button shows only when an address is required and no
                        // default address exists.
                        add_shipping_address.setVisibility(!asideOrderCart.isAddressCheck() || asideOrderCart.isDefaultAddressAvailable() ? View.GONE : View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                        horizentalCardsAdapter.notifyDataSetChanged();
                        // The freight list is rebuilt after LastUsedShipping is final, so the
                        // matching row is the one drawn as checked.
                        addRadioButtons();
                        try {
                            // The charge comes from LastUsedShippingCharge. A missing key raises
                            // JSONException, caught just below, while a non-numeric value raises
                            // NumberFormatException, which goes to the outer catch instead.
                            if (!TextUtils.isEmpty(LastUsedShipping)) {
                                String charges = jsonObj.getJSONObject("Data").getString("LastUsedShippingCharge");
                                ShippingCharges = Float.parseFloat(charges);
                            }
                        } catch (JSONException e) {
                            // When this branch is reached, ShippingCharges keeps the value set
                            // earlier in this method or by a previous tap.
                            Log.e("error-->1", "" + e.getMessage());
                            Log.e("LastUsedShipping-->", "" + LastUsedShipping);
                            e.printStackTrace();

                            AppController.getDataInstance().AsideCartCount = jsonObj.getJSONArray("Data").length();
                            if (onResultListener != null)
                                onResultListener.onSuccess();
                        }
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObj.getString("Message").toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    Log.e("error-->", "" + e.getMessage());
                    e.printStackTrace();
                }

            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        void fillData(JSONObject date) {
            if (onResultListener != null)
                onResultListener.onSuccess();
        }
    }

    /**
     * A new adapter is built on each call instead of updating the old one, so the rows always
     * reflect the current freight list and LastUsedShipping.
     */
    public void addRadioButtons() {
        if (asideOrderCart != null && asideOrderCart.getFreightList() != null) {
            // Marks store pickup before the adapter is built, so proceed() sees it without any
            // tap.
            updateSelectionFreightList(asideOrderCart.getFreightList());
            Log.e("LastUsedShipping", LastUsedShipping + "");
            shippingOptionAdapter = new ShippingOptionAdapter(
                    getActivity(), asideOrderCart.getFreightList(), LastUsedShipping, this
            );
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recycler_view_shipping.setLayoutManager(mLayoutManager);
            recycler_view_shipping.setItemAnimator(new DefaultItemAnimator());
            // Checked because addItemDecoration adds another divider on each call, and this method
            // runs on every reload.
            if (recycler_view_shipping.getItemDecorationCount() == 0)
                recycler_view_shipping.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
            recycler_view_shipping.setAdapter(shippingOptionAdapter);
        }
    }

    // A selected free shipping option means the order is picked up from the store.
    private void updateSelectionFreightList(List<Freight> freightList) {
        // This loop only ever sets the flag to true; clearing it happens in the shipping adapter's
        // click handler.
        for (Freight freight : freightList) {
            if (freight.isSelected() && freight.getValue() == 0.0f)
                asideOrderCart.IsPickupFromStore = true;
        }
    }

    /**
     * Toggles the supplies strip and switches the arrow icon to match; a cart reload resets this
     * state from the item count and isSupplies.
     */
    @OnClick(R.id.supplyExpandLayout)
    void expandSupply() {
        if (horizental_recyclerview.getVisibility() == View.GONE) {
            horizental_recyclerview.setVisibility(View.VISIBLE);
            supplyExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_24px, 0);
        } else {
            horizental_recyclerview.setVisibility(View.GONE);
            supplyExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_24px, 0);
        }
    }

    /**
     * Toggles the freight list and switches the arrow icon to match.
     */
    @OnClick(R.id.shippingExpandLayout)
    void expandShipping() {
        if (shippingListLayout.getVisibility() == View.GONE) {
            shippingListLayout.setVisibility(View.VISIBLE);
            shippingExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_less_24px, 0);
        } else {
            shippingListLayout.setVisibility(View.GONE);
            shippingExpandLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_24px, 0);
        }
    }

    /**
     * Adds one supply item to the aside cart using its id, type, current quantity and subscription
     * id, then reloads the cart.
     */
    class AddToCartAsync extends AsyncTask<Magento, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(Magento... model) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                Magento magento = model[0];
                jsonObject.put("SupplierDataHubId", magento.getId());
                jsonObject.put("forAdd", "");
                jsonObject.put("Type", magento.getType());
                jsonObject.put("Qty", magento.getCurrentQty());
                jsonObject.put("SubscriptionHubId", magento.getSubscriptionHubId());
                String data = WebServiceuUtil.ParseData2Send(jsonObject);
                response = WebServiceuUtil.callWebService(data, "https://api.shop.example/api/CustomerAppVersion7/AddInAsideCart", false);
                Log.e("final Result", "final result " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed here as well, since no reload will follow to close it.
            if (getActivity() == null || getActivity().isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
            }
            if (result != null) {
                // Dismissed at once; on success the reload below shows it again.
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("Status").equalsIgnoreCase("success")) {

                        BackgroundTaskUtil.getCartList(getActivity(), null, onResultListener);
                        AppController.getDataInstance().isAsideItemModified = true;
                        // Makes the reloaded view keep the supplies strip expanded, so the user
                        // sees where the item came from.
                        isSupplies = true;
                        new GetAsideCartData().execute();
                    } else {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing())
                                progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObj.getString("Message").toString());
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }

            } else {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }
    }

    /**
     * Loads the profile data needed by the address screen. It does not show the dialog, but it
     * dismisses it on any non-null response, even while another task is still running.
     */
    class GetProfileAsync extends AsyncTask<Integer, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(Integer... params) {
            String response = null;
            try {
                JSONObject jsonObject = new JSONObject();
                String data = WebServiceuUtil.ParseData2Send(jsonObject);
                response = WebServiceuUtil.callWebService(data, "https://api.shop.example/api/CustomerAppVersion7/GetAllProfileData/"
                        , false);
                Log.e("final Result", "final result " + response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                if (progressDialog != null) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObj = new JSONObject(result);
                    if (jsonObj.getString("Status").equalsIgnoreCase("success")) {

                        Gson gson = new Gson();
                        Type type = new TypeToken<ProfileItem>() {
                        }.getType();
                        // profileItem stays null if the status is not success or parsing fails,
                        // and both address buttons then refetch instead of opening the screen.
                        profileItem = gson.fromJson(jsonObj.getJSONObject("Data").toString(), type);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }
    }

    /**
     * An inner adapter that reads the enclosing fragment's asideOrderCart for the currency label
     * and reports taps through the listener's onItemClickAmount.
     */
    public class ShippingOptionAdapter extends RecyclerView.Adapter<ShippingOptionAdapter.MyViewHolder> {

        private List<Freight> freightList;
        /**
         * The name of the checked option, starting from LastUsedShipping and updated on each tap.
         */
        private String lastPayment;
        private Context context;
        private OnItemClickListener listener;

        public ShippingOptionAdapter(Context context, List<Freight> freightList, String lastPayment, OnItemClickListener listener) {
            this.context = context;
            this.freightList = freightList;
            this.lastPayment = lastPayment;
            this.listener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.radiobtn_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            Freight model = getItem(position);
            holder.name.setText(model.getName());
            String price_new_sub;
            // Formats the price with two decimals in the default locale. Example: code "USD",
            // symbol "$" and a value of 5.0 give "USD $5.00".
            price_new_sub = String.format("%.2f", model.getValue());
            String currency = asideOrderCart.getStorePayDetail() != null ? asideOrderCart.getStorePayDetail().getCurrencyCode() + " " + asideOrderCart.getStorePayDetail().getCurrencySymbol() : "";
            holder.shippingcharges.setText(currency + price_new_sub);
            boolean isSelected = false;
            // With no choice yet, only a row named "Pick Up from Store" (compared ignoring case)
            // is given the checked image here.
            if (TextUtils.isEmpty(lastPayment)) {
                for (int i = 0; i < freightList.size(); i++) {
                    if ("Pick Up from Store".equalsIgnoreCase(freightList.get(position).getName())) {
                        holder.ivCheck.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                    }
                }
            } else {
                // With a choice, a row is checked exactly when its name equals lastPayment,
                // ignoring case.
                for (int i = 0; i < freightList.size(); i++) {
                    isSelected = lastPayment.equalsIgnoreCase(freightList.get(position).getName());
                }
                if (isSelected) {
                    holder.ivCheck.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_radio_button_checked_24));
                } else {
                    holder.ivCheck.setImageDrawable(context.getDrawable(R.drawable.ic_baseline_radio_button_unchecked_24));
                }
            }

            // A tap clears every option's selected flag, selects this one and stores its name,
            // then sets store pickup when its value is 0.0 (a 7.5 option clears it). It then
            // informs the fragment and rebinds all rows so that only one shows checked.
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < freightList.size(); i++) {
                        freightList.get(i).setSelected(false);
                    }
                    freightList.get(position).setSelected(true);
                    lastPayment = freightList.get(position).getName();
                    asideOrderCart.IsPickupFromStore = (freightList.get(position).getValue() == 0.0f) ? true : false;
                    listener.onItemClickAmount(position);
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Returns the list entry directly; the position must be within 0 to getItemCount() - 1.
         */
        private Freight getItem(int position) {
            return freightList.get(position);
        }

        @Override
        public int getItemCount() {
            return freightList.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView name, shippingcharges;
            private ImageView ivCheck;
            RelativeLayout rootView;

            /**
             * Looks up the row's views once so that onBindViewHolder only sets their content.
             */
            public MyViewHolder(View view) {
                super(view);
                rootView = view.findViewById(R.id.rootView);
                shippingcharges = (TextView) view.findViewById(R.id.shippingcharges);
                name = (TextView) view.findViewById(R.id.name);
                ivCheck = view.findViewById(R.id.ivCheck);
            }
        }
    }
}
