/*
 * Adds a comic or store product to the server-side cart in two steps. First it may ask the user to
 * confirm using the item's display text, then it picks an order type directly or through
 * AddCartOptionDialog (single, run order, ongoing). AddToCartAsync then posts a JSON body to
 * either the aside-cart or the pre-order-cart endpoint. On success it refreshes the cart list,
 * broadcasts "Action_Cart_Count" locally and calls the result listener. Each entry point stores
 * the item in the comics field before starting a task, because the background task builds its
 * request from that field. isRunning blocks new adds while a request shown with a progress dialog
 * is in flight.
 */
package com.dravivik.util;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.ProductDetailActivity;
import com.dravivik.ui.ViewAllActivity;
import com.dravivik.ui.fragment.AddCartOptionDialog;
import com.dravivik.util.listeners.CartOptionListener;
import com.dravivik.util.listeners.OnDialogButtonClickListener;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one activity's progress dialog, fragment manager and result listener, and reuses them for
 * every add request made through this handler.
 */
public class SubscriptionDialogHandler {

    /**
     * May be null; every use checks for null first, and isRunning is only raised when it exists.
     */
    private Dialog progressDialog;
    private AppCompatActivity appCompatActivity;
    private FragmentManager fragmentManager;
    /**
     * Set by each public entry point just before a task starts; doInBackground reads it off the UI
     * thread to fill the request.
     */
    private Comics comics;
    private OnResultListener resultListener;
    private String whichTypeCome;
    private String comeFrom;
    /**
     * True from onPreExecute until onPostExecute; addItemToCart and addItemToCartForDetail return
     * without doing anything while it is set, so repeated taps during a request are ignored.
     */
    private boolean isRunning;

    /**
     * The activity must be non-null, since its fragment manager is taken here once for showing the
     * option dialog later.
     */
    public SubscriptionDialogHandler(AppCompatActivity appCompatActivity, Dialog progressDialog, OnResultListener resultListener, String whichTypeCome) {
        this.appCompatActivity = appCompatActivity;
        this.progressDialog = progressDialog;
        this.fragmentManager = appCompatActivity.getSupportFragmentManager();
        this.resultListener = resultListener;
        this.whichTypeCome = whichTypeCome;
    }

    /**
     * Does nothing for a null item or while a request runs. Otherwise it wraps the add in a
     * Runnable and runs it at once, or only after the user accepts a confirmation showing the
     * item's display text.
     */
    public void addItemToCart(final Comics comics, final boolean isShowConfirmation, String comeFrom) {
        // Order type sent for items with no subscription.
        final String s = "N";
        this.comeFrom = comeFrom;
        if (comics != null && !isRunning) {
            this.comics = comics;

            final Runnable run = new Runnable() {
                @Override
                public void run() {

                    // Magento collections, AsideItems and MagentoList items count as aside items;
                    // their request goes to the aside cart and is built from the item's fields,
                    // not from the type and end-issue params.
                    boolean isAsideItem = (comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection) && comics.isMagento()) || PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.AsideItems || PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.MagentoList;

                    // The option dialog is only possible when confirmation was asked for and
                    // getComictype() is 0; every other case picks the order type directly below.
                    if (isShowConfirmation && comics.getComictype() == 0) {
                        // Items whose hub id equals Constants.NonSubscriptionId skip the dialog
                        // and go as type "N", with their own issue number as the end issue.
                        if (comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId)) {
                            Log.e("call-->", "two");
                            new AddToCartAsync(isAsideItem, false).execute("N", comics.getIssueNumber() + "");  // to bypass cart option dialog
                        } else {
                            AddCartOptionDialog dialog = new AddCartOptionDialog();
                            final boolean isAsideItem1 = isAsideItem;

                            // Each option maps to a type letter and end issue. SINGLE sends "S"
                            // with start and end both the item's issue. RUNORDER sends "R" up to
                            // the issue the user checked. ONGOING sends "O" with a fixed end
                            // value.
                            dialog.setListener(comics.getIssueNumber(), new CartOptionListener() {
                                @Override
                                public void onOptionSelected(CART_OPTION cart_option, String checkedItem) {
                                    Log.e("cart_option", "" + cart_option);
                                    switch (cart_option) {
                                        case SINGLE:
                                            new AddToCartAsync(isAsideItem1, false).execute("S", comics.getIssueNumber() + "");
                                            break;
                                        case RUNORDER:
                                            new AddToCartAsync(isAsideItem1, false).execute("R", checkedItem);
                                            break;
                                        case ONGOING:
                                            new AddToCartAsync(isAsideItem1, false).execute("O", "99999999.99");
                                            break;
                                    }
                                }
                            });

                            // Shown through a new transaction on the activity's fragment manager;
                            // no request starts until the user picks an option.
                            dialog.show(fragmentManager.beginTransaction(), "dialog");
                        }

                    } else {
                        Log.e("call-->", "one");
                        // Subscribed items go as "S", others as "N"; for issue 12 the request
                        // carries StartIssue 12 and EndIssue "12".
                        new AddToCartAsync(isAsideItem, false).execute(!comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId) ? "S" : s, comics.getIssueNumber() + "");
                    }

                }
            };

            Log.e("error-->", comics.isDisplayText() + "");

            // With display text the add runs only from the positive button, so cancelling sends no
            // request at all.
            if (comics.isDisplayText()) {
                Log.e("callThis", "yes");
                AppUtills.showConfirmation(appCompatActivity, null, new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(ENUM_DIALOG_TYPE enumDialogType) {
                        run.run();
                    }

                    @Override
                    public void onNegativeButtonClick(ENUM_DIALOG_TYPE enumDialogType) {
                        /*Do nothing*/
                    }
                }, null, comics.getDisplayText(), appCompatActivity.getString(R.string.ok), appCompatActivity.getString(R.string.cancel));
            } else {
                run.run();
            }
        }
    }

    /**
     * Detail-screen variant with the same guards and confirmation step as addItemToCart, but it
     * sorts the item by product type before any option dialog is considered.
     */
    public void addItemToCartForDetail(final Comics comics, final boolean isShowConfirmation) {
        if (comics != null && !isRunning) {
            this.comics = comics;

            Log.e("comicsQtu", "" + comics.getOwnQty());

            final Runnable run = new Runnable() {
                @Override
                public void run() {

                    // Without confirmation, MagentoList items and magento collections go to the
                    // aside cart; no params are passed because the aside branch of doInBackground
                    // never reads them.
                    if (!isShowConfirmation && (PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.MagentoList || (comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection) && comics.isMagento()))) {
                        Log.e("inSearch", "0");
                        new AddToCartAsync(true, false).execute();
                    } else if (comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.INSTOCKSEARCH) || (comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection) && comics.isMagento()) || comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.JUSTARRIVED) || comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.PREVIEWSLIDER) || comics.getType() == PRODUCT_TYPE.getType(PRODUCT_TYPE.RETAILERCAROUSEL)) {
                        Log.e("inSearch", "1");
                        new AddToCartAsync(true, false).execute();
                    } else if (!isShowConfirmation) {
                        Log.e("inSearch", "4");
                        new AddToCartAsync(false, false).execute(!comics.getSubscriptionHubId().equals(Constants.NonSubscriptionId) ? "S" : "N", comics.getIssueNumber() + "");
                    } else {
                        Log.e("inSearch", "8");

                        // Otherwise the user chooses, with the same type letters and end issues as
                        // in addItemToCart.
                        AddCartOptionDialog dialog = new AddCartOptionDialog();
                        dialog.setListener(comics.getIssueNumber(), new CartOptionListener() {
                            @Override
                            public void onOptionSelected(CART_OPTION cart_option, String checkedItem) {
                                switch (cart_option) {
                                    case SINGLE:
                                        new AddToCartAsync(false, false).execute("S", comics.getIssueNumber() + "");
                                        break;
                                    case RUNORDER:
                                        new AddToCartAsync(false, false).execute("R", checkedItem);
                                        break;
                                    case ONGOING:
                                        new AddToCartAsync(false, false).execute("O", "99999999.99");
                                        break;
                                }
                            }
                        });

                        dialog.show(fragmentManager.beginTransaction(), "dialog");
                    }
                }
            };

            if (comics.isDisplayText()) {
                AppUtills.showConfirmation(appCompatActivity, null, new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(ENUM_DIALOG_TYPE enumDialogType) {
                        run.run();
                    }

                    @Override
                    public void onNegativeButtonClick(ENUM_DIALOG_TYPE enumDialogType) {
                        /*Do nothing*/
                    }
                }, null, comics.getDisplayText(), appCompatActivity.getString(R.string.ok), appCompatActivity.getString(R.string.cancel));
            } else {
                run.run();
            }
        }
    }

    /**
     * Sends the whole aside selection in one request: isAddAll makes the task send
     * Constants.NonSubscriptionId as supplier id and "AddAll" in forAdd. It runs at once, without
     * the isRunning guard or a confirmation step.
     */
    public void addAsideItem(Comics comics) {
        this.comics = comics;
        new AddToCartAsync(true, true).execute();
    }

    /**
     * One request per instance. isAsideItem picks both the endpoint and the JSON shape, while
     * isAddAll only matters on the aside branch.
     */
    class AddToCartAsync extends AsyncTask<String, Void, String> {

        private boolean isAsideItem;
        private boolean isAddAll;

        AddToCartAsync(boolean isAsideItem, boolean isAddAll) {
            this.isAsideItem = isAsideItem;
            this.isAddAll = isAddAll;
        }

        @Override
        protected void onPreExecute() {
            // Raised on the UI thread together with the dialog, before the background work begins.
            if (progressDialog != null) {
                progressDialog.show();
                isRunning = true;
            }
        }

        @Override
        protected String doInBackground(String... params) {
            Log.e("comeFrom", "" + comeFrom);
            JSONObject jsonObject = new JSONObject();
            String result = null;
            try {
                // Aside requests take every value from the stored item, with the quantity from
                // getOwnQty.
                if (isAsideItem) {
                    Log.e("isAsideItem", "inStcok");
                    jsonObject.put("SupplierDataHubId", isAddAll ? Constants.NonSubscriptionId : comics.getId());
                    jsonObject.put("forAdd", isAddAll ? "AddAll" : "");
                    jsonObject.put("Type", comics.getType());
                    jsonObject.put("SubType", comics.getSubType());
                    jsonObject.put("Qty", comics.getOwnQty());
                    jsonObject.put("SubscriptionHubId", comics.getSubscriptionHubId());
                } else {
                    Log.e("isAsideItem", "commingSooon");
                    // Pre-order requests need both params: params[0] is the type letter and
                    // params[1] the end issue. Callers on this branch must pass two values, or the
                    // exception ends in a null result.
                    jsonObject.put("Type", params[0]);
                    jsonObject.put("SubscriptionHubId", comics.getSubscriptionHubId());
                    jsonObject.put("SupplierDataHubId", comics.getId());
                    jsonObject.put("StartIssue", comics.getIssueNumber());
                    jsonObject.put("EndIssue", params[1]);
                    jsonObject.put("isComingSoon", comics.getType() == 35);
                    jsonObject.put("marketingType", "");
                    jsonObject.put("Qty", comics.getOwnQty());
                    jsonObject.put("sliderType", comics.getType());

                    // SubType repeats the item's type for every type except 104, which sends the
                    // item's own subtype.
                    if (comics.getType() == 104) {
                        jsonObject.put("SubType", comics.getSubType());
                    } else {
                        jsonObject.put("SubType", comics.getType());
                    }
                }


                // Collection items on either branch also say whether they are store items.
                if (  comics.getType()==PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    jsonObject.put("IsStoreItem", comics.isMagento());

                }


                // Only the path differs between the aside and pre-order endpoints; the same JSON
                // encoding and call are used for both.
                result = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "https://api.shop.example/api/CustomerAppVersion7/" + (isAsideItem ? "AddInAsideCart" : "AddInPreOrderCart/"), false);
                Log.e("final Result", "final result " + result);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // Cleared first, so a new add can start whatever the outcome.
            isRunning = false;
            // If the activity is closing, only the dialog is dismissed; no alert or listener call
            // touches a finishing activity.
            if (appCompatActivity.isFinishing()) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                return;
            }
            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // A Status of "success" in any letter case refreshes the cart list, broadcasts
                    // "Action_Cart_Count" so cart counts can update, and calls onSuccess; any
                    // other status shows the server's Message instead.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        BackgroundTaskUtil.getCartList(appCompatActivity, null, resultListener);

                        LocalBroadcastManager.getInstance(appCompatActivity).
                                sendBroadcast(new Intent("Action_Cart_Count"));
                        resultListener.onSuccess();
                        Log.e("isAsideItem", "" + isAsideItem);
                        if (isAsideItem) {
                            BackgroundTaskUtil.getCartList(appCompatActivity, null, resultListener);

                        }
                        // From the product detail screen, both pre-order and aside data are
                        // flagged as modified so other screens reload them.
                        if (appCompatActivity instanceof ProductDetailActivity) {
                            AppController.getDataInstance().isPreItemModified = true;
                            AppController.getDataInstance().isAsideItemModified = true;
                        }
                        ViewAllActivity.apiCall = 1;


                    } else {
                        if (progressDialog != null && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            // If the reply has no Message, the JSONException is only printed and
                            // the user sees nothing.
                            AppUtills.alertDialog(appCompatActivity, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                } catch (Exception e) {
                    // A body that is not JSON or lacks Status only dismisses the dialog, with no
                    // message to the user.
                    if (progressDialog != null && progressDialog.isShowing())
                        progressDialog.dismiss();
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // A null result, from no response or from any exception in doInBackground, shows
                // the message returned by Preference.getInternet().
                AppUtills.alertDialog(appCompatActivity, Preference.getInternet());

            }
        }
    }
}
