/*
 * Shows the customer's pre-order cart as a list and lets them remove items or place the order,
 * each action running as a background web call. onCreateView wires the list to a
 * PreOrderCartAdapter that shares cartList, then GetPreCartData loads the cart; fillData rebuilds
 * cartList and cartItems from the reply and updateUI refreshes the views. The adapter's
 * onItemClick callback runs RemoveItemFromCart, and the place-order button runs PlaceOrder after
 * one or two dialogs; on success both reload the cart through getData. All three tasks share one
 * progress dialog and report a null reply with the internet message from Preference.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.PreOrderCartAdapter;
import com.dravivik.model.CartDetail;
import com.dravivik.model.PreOrderCart;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.BackgroundTaskUtil;
import com.dravivik.util.ENUM_DIALOG_TYPE;
import com.dravivik.util.listeners.OnDialogButtonClickListener;
import com.dravivik.util.listeners.OnItemClickedListener;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.uihelper.RecyclerTouchListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PreOrderFragment extends BaseFragment implements OnItemClickedListener {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.btn_place_order)
    Button btn_place_order;
    @BindView(R.id.nodatafound)
    TextView nodatafound;
    /**
     * Created once in onCreateView and shared by all three tasks; each shows it in onPreExecute
     * and dismisses it when its reply is handled.
     */
    private Dialog progressDialog;
    private PreOrderCartAdapter mAdapter;
    /**
     * Null when the no-argument constructor is used; told onSuccess after a cart load and handed
     * to BackgroundTaskUtil.getCartList after a removal.
     */
    private OnResultListener onResultListener;

    /**
     * The same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced, and the adapter only sees the change after notifyDataSetChanged.
     */
    List<PreOrderCart> cartList = new ArrayList<PreOrderCart>();
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Last parsed cart reply; null until the first load succeeds, and placeOrder does nothing
     * while it is null.
     */
    private CartDetail cartItems;

    public PreOrderFragment() {
    }

    /**
     * Keeps the listener so cart loads and removals can report back to the caller.
     */
    public PreOrderFragment(String title, OnResultListener onResultListener) {
        super(title);
        this.onResultListener = onResultListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Runs first because the list set-up below reads recycler_view.
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        progressDialog = AppUtills.show_ProgressDialog(getActivity());

        // Passes this fragment as the item listener, so adapter callbacks arrive at onItemClick
        // with a position in cartList.
        mAdapter = new PreOrderCartAdapter(getActivity(), cartList, this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
        recycler_view.setAdapter(mAdapter);
        RecyclerTouchListener touchListener = new RecyclerTouchListener(getActivity(), recycler_view);
        recycler_view.addOnItemTouchListener(touchListener);
        // Starts the first load; the list stays empty until GetPreCartData fills it.
        getData();
        return view;
    }

    @Override
    public int layout() {
        return R.layout.cart_recyclerview_preorder;
    }

    /**
     * When the server flags a free-of-charge check, its message is shown first and only a positive
     * answer leads on to the order confirmation; a negative answer drops the order.
     */
    @OnClick(R.id.btn_place_order)
    void placeOrder() {
        if (cartItems == null) {
            return;
        }
        if (!cartItems.isFocCheck()) {
            showConfirmDialog();
        } else {
            AppUtills.alertDialog(getActivity(), cartItems.getFocMessage(), new OnDialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick(ENUM_DIALOG_TYPE dialogType) {
                    showConfirmDialog();
                }

                @Override
                public void onNegativeButtonClick(ENUM_DIALOG_TYPE dialogType) {

                }
            });
        }
    }

    /**
     * Reads cartItems without a null check, which holds because it is only reached from placeOrder
     * after cartItems was checked. Only the positive answer sends the order, and only when a
     * network is available.
     */
    private void showConfirmDialog() {
        AppUtills.showConfirmation(getActivity(), ENUM_DIALOG_TYPE.Order, new OnDialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(ENUM_DIALOG_TYPE dialogType) {
                if (AppUtills.isNetworkAvailable(getActivity())) {
                    new PlaceOrder().execute();
                } else {
                    AppUtills.alertDialog(getActivity(), Preference.getInternet());
                }
            }

            @Override
            public void onNegativeButtonClick(ENUM_DIALOG_TYPE dialogType) {

            }
        }, "", cartItems.getSubmitItemMessgae(), getString(R.string.yes), getString(R.string.no));
    }

    /**
     * Shared entry point for loading the cart, used at start-up and after a successful removal or
     * order.
     */
    private void getData() {
        if (AppUtills.isNetworkAvailable(getActivity())) {
            new GetPreCartData().execute();
        } else {
            AppUtills.alertDialog(getActivity(), Preference.getInternet());
        }
    }

    /**
     * The position is kept by the task and resolved against cartList only when the request body is
     * built.
     */
    @Override
    public void onItemClick(int position) {
        new RemoveItemFromCart(position).execute();
    }

    class GetPreCartData extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // Guarded because the dialog is only created in onCreateView.
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            String url = "https://api.store-backend.example/api/CustomerAppVersion7/PreOrderCart/";
            Boolean isFileUpload = false;
            // The request carries an empty JSON object.
            JSONObject parentObjInst = new JSONObject();
            try {
                String s = WebServiceuUtil.ParseData2Send(parentObjInst);
                result = WebServiceuUtil.callWebService(s, url, isFileUpload);
                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                // Closed before parsing, so the dialog goes away for every non-null reply whatever
                // the status.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // Status is compared without case; a missing Status, Data or Message key
                    // throws and lands in the catch below.
                    if (jsonObject.getString("Status").equalsIgnoreCase(
                            "success")) {
                        fillData(jsonObject.getJSONObject("Data"));
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject
                                    .getString("Message").toString());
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
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        /**
         * Clears the list first, so a reply without PreOrderCart leaves it empty and updateUI then
         * shows nodatafound. The stored count follows the list size, so three items set
         * PreOrderCartCount to 3. The currency label joins code and symbol with a space, so USD
         * and $ give "USD $". onSuccess fires only after parsing works, while updateUI runs even
         * after a JsonSyntaxException.
         */
        void fillData(JSONObject jsonObject) {
            cartList.clear();
            Gson gson = new Gson();
            try {
                final String json = jsonObject.toString();
                final Type type = new TypeToken<CartDetail>() {
                }.getType();
                cartItems = gson.fromJson(json, type);
                if (cartItems.getPreOrderCart() != null)
                    cartList.addAll(cartItems.getPreOrderCart());
                AppController.getDataInstance().PreOrderCartCount = cartList.size();
                if (cartItems.getStoreDetail() != null)
                    mAdapter.setCurrecySymbol(cartItems.getStoreDetail().getCurrencyCode() + " " + cartItems.getStoreDetail().getCurrencySymbol());
                if (onResultListener != null) {
                    onResultListener.onSuccess();
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            updateUI();
        }
    }

    class RemoveItemFromCart extends AsyncTask<String, Void, String> {
        /**
         * Index into cartList as it stood when the item callback fired.
         */
        int Position;

        RemoveItemFromCart(int pos) {
            Position = pos;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            String url = "https://api.store-backend.example/api/CustomerAppVersion7/DeleteItemPreOrder/";
            Boolean isFileUpload = false;
            JSONObject parentObjInst = new JSONObject();
            try {
                // The item is identified to the server by its SupplierDataHubId and Type, both
                // read from cartList at Position.
                parentObjInst.put("SupplierDataHubId", cartList.get(Position).getSupplierDataHubId());
                parentObjInst.put("Type", cartList.get(Position).getType());
                String s = WebServiceuUtil.ParseData2Send(parentObjInst);
                result = WebServiceuUtil.callWebService(s, url, isFileUpload);
                Log.e("final Result", "final result " + result);


            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // On success the dialog is left showing; the reload started by getData shows it again
            // and dismisses it when the fresh cart arrives.
            if (result != null) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equalsIgnoreCase(
                            "success")) {
                        AppUtills.showLongToast(jsonObject.getString("Message"), btn_place_order);
                        BackgroundTaskUtil.getCartList(getActivity(), null, onResultListener);
                        // Marks the pre-order cart as changed, and when the host activity was
                        // opened with the fromDetail extra also marks the detail item as changed.
                        AppController.getDataInstance().isPreItemModified = true;
                        if (getActivity().getIntent() != null && getActivity().getIntent().hasExtra("fromDetail")) {
                            AppController.getDataInstance().isPreItemModified = true;
                            AppController.getDataInstance().isDetailItemModified = true;
                        }
                        // Reloads so the removed item disappears and the cart count is updated.
                        getData();
                    } else {
                        // Failures close the dialog here since no reload follows.
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject.getString("Message").toString());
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
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }
    }

    /**
     * An empty list shows nodatafound and hides the order button; any item reverses both. The
     * button text comes from the server reply once one has been parsed.
     */
    private void updateUI() {
        nodatafound.setVisibility(cartList.size() == 0 ? View.VISIBLE : View.GONE);
        btn_place_order.setVisibility(cartList.size() == 0 ? View.GONE : View.VISIBLE);
        if (cartItems != null) {
            btn_place_order.setText(cartItems.getSubmitBtnText());
        }
        // Needed because cartList was changed in place behind the adapter.
        mAdapter.notifyDataSetChanged();
    }

    class PlaceOrder extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            String url = "https://api.store-backend.example/api/CustomerAppVersion7/PlaceOrder/";
            Boolean isFileUpload = false;
            // As with the cart load, an empty JSON object is sent.
            JSONObject parentObjInst = new JSONObject();
            try {
                String s = WebServiceuUtil.ParseData2Send(parentObjInst);
                result = WebServiceuUtil.callWebService(s, url, isFileUpload);
                Log.e("final Result", "final result " + result);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if (result != null) {
                // Closed before parsing; on success getData opens it again for the reload.
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("Status").equalsIgnoreCase(
                            "success")) {
                        AppUtills.showLongToast(jsonObject.getString("Message"), btn_place_order);
                        // Reloads the cart after the order is accepted so the list and button
                        // reflect the server's new state.
                        getData();
                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject.getString("Message"));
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
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }
    }
}
