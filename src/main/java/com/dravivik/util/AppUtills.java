/*
 * Static helpers that the screens share, all around the stored customer data in Preference.
 * savePreferences writes a sign-in reply into that store and logout clears it; both then call
 * startActivity, which reads the stored flags, picks the next screen and replaces the whole task
 * with it. Dialog helpers first check canShow, so they do nothing unless the context is a live
 * Activity. getPdf and getPdfTwwo set up a GetPdfAsync. It runs a web call in the background,
 * checks a fixed file in the app's files folder, and opens that file through a FileProvider or
 * shows the stored no-internet message.
 */
package com.dravivik.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.AddStore;
import com.dravivik.ui.Login;
import com.dravivik.ui.NavigationActivity;
import com.dravivik.ui.TermsAndCondition;
import com.dravivik.ui.Waiting_Sync;
import com.dravivik.util.listeners.OnCallBackListener;
import com.dravivik.util.listeners.OnDialogButtonClickListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * <h>AppUtills</h>
 * <p>Common helpers of the app: the start router, saving the signed-in customer, dialogs and
 * toasts, intent extras for the product detail screen, date and text formatting, images and
 * receipt/manual PDF download.</p>
 */
public class AppUtills {

    /**
     * The pattern is parsed with Locale.US, so the server's digits and 'T' separator read the same
     * whatever the device language.
     */
    private static final String SERVER_DATE = "yyyy-MM-dd'T'HH:mm:ss";
    /**
     * There is one fixed file name, so each download replaces the previous PDF.
     */
    private static final String PDF_NAME = "DraviVik1.pdf";

    // ================== START ROUTER ================== //

    /**
     * Opens the screen the customer has to see next and finishes the caller: Login while not
     * signed in, the agreement while it is not accepted, the sync wait while the chosen store is
     * not synced (IsSyncd 1; Waiting_Sync saves the store once it is), the favourite store choice
     * while none is set, else the main screen.
     */
    public static void startActivity(Activity activity) {
        // A favourite store saved through optString can be the text "null" for a JSON null, which
        // is why that text counts as no store below.
        String store = Preference.UserDetail.getStoreFavorite();
        Intent intent;
        // The first check that matches wins. For example, a signed-in customer who accepted the
        // agreement and has IsSyncd 1 goes to Waiting_Sync even with no favourite store.
        if (!Preference.isLogin()) {
            intent = new Intent(activity, Login.class);
        } else if (!Preference.UserDetail.getAcceptAgreement()) {
            intent = new Intent(activity, TermsAndCondition.class);
        } else if (Preference.UserDetail.getIsSyncd() == 1) {
            intent = new Intent(activity, Waiting_Sync.class);
        } else if (TextUtils.isEmpty(store) || store.equalsIgnoreCase("null")) {
            intent = new Intent(activity, AddStore.class).putExtra("fromLogin", true);
        } else {
            intent = new Intent(activity, NavigationActivity.class);
        }
        // The flags start the next screen as the root of a new task, and finish removes the caller
        // as well, so back never returns to it.
        activity.startActivity(setFlags(intent));
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        activity.finish();
    }

    /**
     * addFlags returns the same intent, so callers can chain or pass the result on directly.
     */
    public static Intent setFlags(Intent intent) {
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Saves the customer and store data of a sign-in / sign-up reply and routes on.
     */
    public static void savePreferences(Context context, JSONObject data) {
        // Missing keys fall back to defaults: 0 for optInt, "" for optString and false for
        // optBoolean. A reply without AcceptAgreement therefore routes to TermsAndCondition, and
        // one without IsSyncd skips the sync wait.
        Preference.UserDetail.setUserId(data.optInt("UserId"));
        Preference.UserDetail.setHubId(data.optString("HubId"));
        Preference.UserDetail.setCustomerName(data.optString("CustomerName"));
        Preference.UserDetail.setEmail(data.optString("Email"));
        Preference.UserDetail.setDOB(data.optString("DOB"));
        Preference.UserDetail.setProfilePic(data.optString("ProfilePic"));
        Preference.UserDetail.setHomePhone(data.optString("HomePhone"));
        Preference.UserDetail.setCity(data.optString("CityString"));
        Preference.UserDetail.setState(data.optString("State"));
        Preference.UserDetail.setCurrencyCode(data.optString("CurrencyCode"));
        Preference.UserDetail.setCurrencySymbol(data.optString("CurrencySymbol"));
        Preference.UserDetail.setRewardName(data.optString("RewardName"));
        Preference.UserDetail.setIsDraviVikPro(data.optBoolean("IsDraviVikPro"));
        Preference.UserDetail.setAcceptAgreement(data.optBoolean("AcceptAgreement"));
        Preference.UserDetail.setAcceptAgreementMessage(data.optString("AcceptAgreementMessage"));
        Preference.UserDetail.setStoreFavorite(data.optString("StoreFavorite"));
        Preference.UserDetail.setIsSyncd(data.optInt("IsSyncd"));
        Preference.UserDetail.setStoreFavoriteName(data.optString("StoreFavoriteName"));
        Preference.UserDetail.setStoreName(data.optString("StoreName"));
        Preference.UserDetail.setStoreAddress(data.optString("StoreAddress"));
        Preference.UserDetail.setStoreCity(data.optString("StoreCity"));
        Preference.UserDetail.setStoreState(data.optString("StoreState"));
        Preference.UserDetail.setStoreCountryCode(data.optString("StoreCountryCode"));
        Preference.UserDetail.setStoreZipCode(data.optString("StoreZipCode"));
        Preference.UserDetail.setStorePhone(data.optString("StorePhone"));
        Preference.UserDetail.setStoreEmail(data.optString("StoreEmail"));
        Preference.UserDetail.setStoreWebsite(data.optString("StoreWebsite"));
        Preference.UserDetail.setStoreLogo(data.optString("StoreLogo"));
        Preference.UserDetail.setNoInternetMessage(data.optString("NoInternetMessage"));
        // The no-internet text is kept both with the customer details and at the Preference level
        // through setNoInternet.
        Preference.setNoInternet(data.optString("NoInternetMessage"));
        Preference.UserDetail.setSearchSuggestionHeaderText(data.optString("SearchSuggestionHeaderText"));
        Preference.UserDetail.setSearchSuggestionDetailText(data.optString("SearchSuggestionDetailText"));
        // With a non-Activity context the data is still saved, but no screen is opened.
        if (context instanceof Activity) {
            startActivity((Activity) context);
        }
    }

    /**
     * Forgets the signed-in customer (the remember-me login, with the name and photo that the sign-in
     * screen shows, and the push token stay) and opens Login.
     */
    public static void logout(Activity activity) {
        // The stored data is cleared before the router runs, so it reads the cleared state. Login
        // opens only if isLogin is false afterwards.
        Preference.clearLocale();
        AppController.getDataInstance().clearData();
        startActivity(activity);
    }

    // ================== DIALOGS ================== //

    public static void alertDialog(Context context, String message) {
        // The cast picks the OnCallBackListener overload, because a bare null would be ambiguous
        // between the two listener types.
        alertDialog(context, message, (OnCallBackListener) null);
    }

    public static void alertDialog(Context context, String message, final OnCallBackListener listener) {
        if (!canShow(context)) return;
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The listener is optional; with null the OK button only closes the dialog.
                    if (listener != null) listener.onFinish();
                }).show();
    }

    public static void alertDialog(Context context, String message, OnDialogButtonClickListener listener) {
        if (!canShow(context)) return;
        // There is no title and the dialog type is null, so the listener gets null back in its
        // type argument.
        showConfirmation(context, null, listener, null, message, context.getString(R.string.ok), context.getString(R.string.cancel));
    }

    /**
     * Yes/no dialog; the answer goes back to the listener with the given type.
     */
    public static void showConfirmation(Context context, final ENUM_DIALOG_TYPE type, final OnDialogButtonClickListener listener,
                                        String title, String message, String positive, String negative) {
        // The listener must not be null, because both buttons call it unconditionally.
        if (!canShow(context)) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> listener.onPositiveButtonClick(type))
                .setNegativeButton(negative, (dialog, which) -> listener.onNegativeButtonClick(type));
        // An empty or null title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        builder.show();
    }

    /**
     * A progress dialog for the caller to show and dismiss; it is not shown here.
     */
    public static Dialog show_ProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // The transparent window background leaves only the spinner visible, and being
        // non-cancelable means back does not close it. The caller must dismiss it.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A message dialog with a title text (txt_DialogTitle) and submit / cancel buttons
     * (btn_DialogSubmit, btn_DialogCancel) for the caller to fill in.
     */
    public static Dialog createDialog(Context context, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels, for example 32 px at density 2.0.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setId(R.id.txt_DialogTitle);
        layout.addView(title);
        LinearLayout buttons = new LinearLayout(context);
        // The buttons are right-aligned with cancel before submit. Only cancel gets a listener
        // here, and it dismisses the dialog. The caller sets the submit action through its id.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setId(R.id.btn_DialogCancel);
        cancel.setText(R.string.cancel);
        buttons.addView(cancel);
        Button submit = new Button(context);
        submit.setId(R.id.btn_DialogSubmit);
        submit.setText(R.string.ok);
        buttons.addView(submit);
        layout.addView(buttons);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        cancel.setOnClickListener(v -> dialog.dismiss());
        return dialog;
    }

    private static boolean canShow(Context context) {
        // Showing a dialog on an activity that is finishing or destroyed fails with a window token
        // error, so such contexts, and any non-Activity context, are skipped.
        return context instanceof Activity && !((Activity) context).isFinishing() && !((Activity) context).isDestroyed();
    }

    /**
     * The amount typed in a field, with a decimal point or comma; 0 when it cannot be read, so the
     * callers' check for a positive amount refuses it.
     */
    public static float parseAmount(String text) {
        try {
            // "12,50" becomes 12.5. "1.234,5" becomes "1.234.5", which does not parse, so the
            // result is 0.
            return Float.parseFloat(text.trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * A snackbar on the given view, or a toast when there is no view.
     */
    public static void showLongToast(String message, View view) {
        // A snackbar needs a view to attach to. The toast uses the application context, so it
        // works without any screen.
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShortToast(String message, View view) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
        } else {
            Toast.makeText(AppController.getInstance(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Draws a line between the tabs of the layout.
     */
    public static void setTabVerticalDivider(Context context, TabLayout tabLayout) {
        // TabLayout's first child is the strip that holds the tab views. If it is not a
        // LinearLayout the tabs are left unchanged.
        View strip = tabLayout.getChildAt(0);
        if (!(strip instanceof LinearLayout)) return;
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(ContextCompat.getColor(context, R.color.disable_gray));
        // The divider is 1 dp wide, which is 3 px at density 3.0. The 12 dp padding shortens it at
        // the top and bottom.
        divider.setSize((int) context.getResources().getDisplayMetrics().density, 1);
        ((LinearLayout) strip).setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        ((LinearLayout) strip).setDividerDrawable(divider);
        ((LinearLayout) strip).setDividerPadding((int) (12 * context.getResources().getDisplayMetrics().density));
    }

    // ================== CHECKS ================== //

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isEmailValid(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isPasswordValid(String password) {
        // The only rule is length: "abcde" fails and "abcdef" passes; null fails.
        return password != null && password.length() >= 6;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isGpsOn(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public static boolean checkDeviceSupportCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean isQ() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * True when the app's store listing shows a version other than the installed one.
     */
    public static boolean isVersionUpdate(Context context, String tag) throws Exception {
        // This does network I/O on the calling thread, so it must not be called from the main
        // thread. Any I/O or package lookup error is thrown to the caller.
        String installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        InputStream in = new URL("https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&hl=en").openStream();
        // The \A delimiter makes the whole page a single token, and an empty page gives an empty
        // string.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        // The pattern matches a dotted version such as 1.5 or 2.0.3 wrapped in three brackets and
        // quotes. A version without a dot does not match.
        Matcher matcher = Pattern.compile("\\[\\[\\[\"(\\d+(\\.\\d+)+)\"\\]\\]").matcher(scanner.hasNext() ? scanner.next() : "");
        in.close();
        // With no match the installed version is used, so the result is false. The test is
        // inequality, not newer: installed 1.5 against listed 1.4 also returns true.
        String latest = matcher.find() ? matcher.group(1) : installed;
        Log.d(tag, "installed " + installed + ", listed " + latest);
        return !latest.equals(installed);
    }

    // ================== PRODUCT DETAIL ================== //

    /**
     * Adds the extras ProductDetailActivity reads for the comic.
     */
    public static Intent putIntentData(Intent intent, Comics comics) {
        // Only NextWeek sets isFromNextWeek. OrderHistory, OnOrder and Subscription set
        // isFromOrder; every other type sets both to false.
        PRODUCT_TYPE type = PRODUCT_TYPE.getType(comics.getType());
        return intent.putExtra(Constants.SeoTitle, comics.getSeoTitle())
                .putExtra("Type", comics.getType())
                .putExtra("SubType", comics.getSubType())
                .putExtra("IsMagento", comics.isMagento())
                .putExtra(Constants.isFromNextWeek, type == PRODUCT_TYPE.NextWeek)
                .putExtra(Constants.isFromOrder, type == PRODUCT_TYPE.OrderHistory || type == PRODUCT_TYPE.OnOrder
                        || type == PRODUCT_TYPE.Subscription);
    }

    /**
     * As putIntentData, for an item of the customer's own collection (always an ordered item).
     */
    public static Intent putIntentDataTwo(Intent intent, Comics comics) {
        // The later putExtra overwrites the isFromOrder value set inside putIntentData.
        return putIntentData(intent, comics).putExtra(Constants.isFromOrder, true);
    }

    // ================== TEXT ================== //

    /**
     * A server date (yyyy-MM-ddTHH:mm:ss) as dd/MM/yyyy; other text is returned as it is.
     */
    public static String getFormatedDate(String date) {
        return formatDate(date, "dd/MM/yyyy");
    }

    public static String getFormatedDateWithTime(String date) {
        // hh is the 12-hour clock and a adds the AM/PM marker in the device language.
        return formatDate(date, "dd/MM/yyyy hh:mm a");
    }

    private static String formatDate(String date, String pattern) {
        // Null becomes empty text instead of an exception.
        if (date == null) return "";
        try {
            // New formatter instances on each call avoid sharing SimpleDateFormat, which is not
            // thread-safe. parse reads from the start and ignores trailing text, so fractional
            // seconds after ss do not cause a failure.
            return new SimpleDateFormat(pattern, Locale.getDefault()).format(new SimpleDateFormat(SERVER_DATE, Locale.US).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    /**
     * The plain names of a writer / artist text that may hold markup tags.
     */
    public static String getNameFromTag(String tag) {
        // "<b>Name</b>" becomes "Name". Entities such as &amp; are left as they are.
        return tag.replaceAll("<[^>]*>", "");
    }

    // ================== FILES AND IMAGES ================== //

    /**
     * The image at the path, scaled down so that its longer side is at most 1024 px.
     */
    public static Bitmap compressBitmapImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills in outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // The sample size doubles until the longer side fits. For 4000x3000: 4000/1 and 4000/2 are
        // over 1024, and 4000/4 = 1000 is not, so the image decodes at about 1000x750. An
        // unreadable file reports -1, the loop ends at 1, and the final decode returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1024) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] compressByteImage(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 80, so any alpha channel is lost.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static byte[] getBytesFromFile(String path) throws IOException {
        File file = new File(path);
        // The buffer is sized from the file length at this moment.
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            // A single read can return fewer bytes, so reading repeats until the buffer is full.
            // If the file ends early, the rest of the buffer stays zero.
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) break;
                read += count;
            }
        } finally {
            // The stream is closed on both the normal and the error path.
            in.close();
        }
        return bytes;
    }

    // ================== PDF ================== //

    /**
     * Posts the request to the endpoint of the shop API, saves the PDF it answers and opens it.
     */
    public static void getPdf(Activity activity, Dialog progressDialog, JSONObject request, String endpoint) {
        GetPdfAsync task = new GetPdfAsync(activity, progressDialog);
        task.request = request;
        // The full URL is ApiClient's base URL for this activity followed by the endpoint.
        task.execute(ApiClient.getBaseUrl(activity) + endpoint);
    }

    /**
     * As getPdf, with a progress bar in the screen instead of a dialog.
     */
    public static void getPdfTwwo(Activity activity, ProgressBar progressBar, JSONObject request, String endpoint) {
        GetPdfAsync task = new GetPdfAsync(activity, null);
        // progressBar and request must be set before execute, because onPreExecute reads
        // progressBar and doInBackground reads request.
        task.progressBar = progressBar;
        task.request = request;
        task.execute(ApiClient.getBaseUrl(activity) + endpoint);
    }

    /**
     * Downloads the PDF at the given URL (or posts the request to it) into the app files and opens
     * it in a PDF viewer.
     */
    public static class GetPdfAsync extends AsyncTask<String, Void, File> {
        /**
         * Keeps the context, usually the calling activity, for as long as the task runs, because
         * the result is shown through it.
         */
        private final Context context;
        private final Dialog progressDialog;
        private ProgressBar progressBar;
        private JSONObject request;

        public GetPdfAsync(Context context, Dialog progressDialog) {
            this.context = context;
            this.progressDialog = progressDialog;
        }

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) progressDialog.show();
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected File doInBackground(String... urls) {
            File pdf = new File(AppController.getInstance().getFilesDir(), PDF_NAME);
            // The previous file is deleted first, so an old download cannot pass the size check
            // below as this call's result.
            pdf.delete();
            try {
                // With no request only the URL is passed; otherwise the request goes through
                // ParseData2Send to callWebServiceForPdf.
                if (request == null) {
                    WebServiceuUtil.getPdfCallWebService("", urls[0]);
                } else {
                    WebServiceuUtil.callWebServiceForPdf(WebServiceuUtil.ParseData2Send(request), urls[0], false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A file that does not exist has length 0, so both an empty file and a missing one
            // give null.
            return pdf.length() > 0 ? pdf : null;
        }

        @Override
        protected void onPostExecute(File pdf) {
            // The isShowing check skips a dialog that was already dismissed.
            if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            if (pdf == null) {
                // On failure the stored no-internet message is shown, but only if the context is
                // still a live Activity.
                alertDialog(context, Preference.getInternet());
                return;
            }
            // The authority must match a FileProvider whose paths cover the files folder, or
            // getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(context, "com.dravivik.fileprovider", pdf);
            // The read grant lets the chosen viewer open a file that is otherwise private to this
            // app.
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, null));
        }
    }
}
