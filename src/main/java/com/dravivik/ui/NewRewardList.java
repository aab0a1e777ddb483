/*
 * Lets the user tick rewards to apply to an order and hands the ticked rewards back to the calling
 * screen. The rewards are fetched into list, which the adapter shares, and each tick or untick
 * posts all ticked ids to the apply endpoint. A successful apply stores the returned totals, and
 * the ids it sent become appliedIds; a refused or failed apply rolls the ticks back to appliedIds.
 * A selection passed in by the caller is re-applied at start. Each exit path returns RESULT_OK
 * with the ticked rewards and the last apply data.
 */
package com.dravivik.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.adapter.AdapterReward;
import com.dravivik.model.ModelGetReward;
import com.dravivik.model.ModelReward;
import com.dravivik.preference.Preference;
import com.dravivik.util.ApiInterfaceProvider;
import com.dravivik.util.responceHandler;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives tick changes from AdapterReward through onRewardSelect.
 */
public class NewRewardList extends AppCompatActivity implements AdapterReward.OnReward {

    private RecyclerView recyclerView;
    /**
     * Data from the last successful apply call; it is returned with every result and stays null
     * until an apply succeeds.
     */
    ModelReward.DataDTO rewardsListDTO;
    private AdapterReward adapterReward;
    /**
     * Rewards shown by the adapter. The adapter gets this same instance, so getApi refills it in
     * place and notifies rather than replacing it.
     */
    ArrayList<ModelGetReward.DataDTO.RewardsListDTO> list = new ArrayList<>();
    ProgressBar progress_bar;
    private Button btnDone;
    String SubTotal;
    /**
     * Last parsed subtotal. It starts at 0.01 so a first tick, made before any apply response, is
     * not taken as a zero subtotal: 0.01 minus 0 is 0.01, which is above epsilon.
     */
    public float value = 0.01f;
    /**
     * Tolerance for comparing the float subtotal with zero; a subtotal of 0.00005 counts as zero.
     */
    float epsilon = 0.0001f;
    /**
     * The flag and the charge come from the caller's intent and are sent unchanged with each apply
     * request.
     */
    boolean isPickFrom;
    float shippingCharges;
    /**
     * Info text from the last successful apply, shown by showPopup when a tick is refused.
     */
    String message;
    /**
     * The in-flight apply request, kept so that a newer selection can cancel it.
     */
    Call<ModelReward> applyCall;
    /**
     * Ids the server last accepted; restoreApplied rolls the ticks back to this set.
     */
    ArrayList<Integer> appliedIds = new ArrayList<>();

    int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_reward_list);

        recyclerView = findViewById(R.id.recycler_view);
        progress_bar = findViewById(R.id.progress_bar);
        btnDone = findViewById(R.id.btnDone);

        Intent intent = getIntent();
        ArrayList<ModelGetReward.DataDTO.RewardsListDTO> listOfSize = new ArrayList<>();

        // Missing extras default to not picking up from the store and to zero shipping.
        isPickFrom = intent.getBooleanExtra("isPickFrom", false);
        shippingCharges = intent.getFloatExtra("shippingCharges", 0.00f);


        if (intent != null) {
            listOfSize = (ArrayList<ModelGetReward.DataDTO.RewardsListDTO>) intent.getSerializableExtra(
                    "myArrayListKey");

            Log.e("listOfSize", "" + listOfSize.size());

            // A non-empty earlier selection is re-applied so that value, message, appliedIds and
            // rewardsListDTO reflect it. This request and getApi run at the same time and may
            // finish in either order.
            if (listOfSize.size() > 0) {
                callApiAfterEdit(listOfSize);
            }
        }

        getApi();

        // listOfSize, the earlier selection, is handed to the adapter alongside the freshly
        // fetched list.
        adapterReward = new AdapterReward(getApplicationContext(), this, list, listOfSize);

        LinearLayoutManager linearLayoutmanager = new LinearLayoutManager(getApplicationContext());

        recyclerView.setLayoutManager(linearLayoutmanager);
        recyclerView.setAdapter(adapterReward);

        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects the ticked rewards from the fetched list; they go back as selectedList
                // together with the last apply data.
                ArrayList<ModelGetReward.DataDTO.RewardsListDTO> selectedList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {

                    if (list.get(i).isCheked) {
                        selectedList.add(list.get(i));
                    }
                }


                Intent resultIntent = new Intent();
                resultIntent.putExtra("selectedList", selectedList);
                resultIntent.putExtra("rewardsListDTO", rewardsListDTO);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();

            }
        });

    }

    /**
     * Fetches the rewards available to the user and replaces list with them. On a success status
     * the progress bar is hidden. On a network failure it is hidden and a toast is shown.
     */
    private void getApi() {

        JsonObject jobj = new JsonObject();
        // Stays empty if the package lookup fails, so InstalledVersion is then sent blank.
        String versionName = "";
        try {
            PackageInfo packageInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("Device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);

        Log.e("jobj", "" + jobj);

        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().getRewarad(jobj).enqueue(new Callback<ModelGetReward>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<ModelGetReward> call, Response<ModelGetReward> responce) {
                // handleResp decides whether the HTTP result is usable; when it returns false this
                // callback does nothing more.
                if (!responceHandler.handleResp(responce.code(), responce.isSuccessful(), getApplicationContext()))
                    return;

                if (responce != null && responce.body() != null) {

                    Log.e("respose-->", "" + responce.body().status);

                    if (responce.body().status.equalsIgnoreCase("success")) {
                        progress_bar.setVisibility(View.GONE);

                        list.clear();
                        list.addAll(responce.body().data.rewardsList);
                        adapterReward.notifyDataSetChanged();


                    }
                }

            }

            @Override
            public void onFailure(Call<ModelGetReward> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);
                Toast.makeText(getApplicationContext(), "Unable to load rewards", Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Handles a tick change from the adapter. A new tick is refused while the subtotal is already
     * zero, for example after an apply returned subtotal "0.00": the box is unticked and the popup
     * shows the message. Otherwise the item's flag follows the box and the whole selection is sent
     * again.
     */
    @Override
    public void onRewardSelect(int position, CheckBox cbSelect) {

        if (cbSelect.isChecked()) {

            if (Math.abs(value - 0.00f) < epsilon) {
                cbSelect.setChecked(false);
                showPopup();
            } else {

                list.get(position).isCheked = true;

                callApi();
            }

        } else {

            list.get(position).isCheked = false;
            callApi();
        }


    }

    /**
     * Shows the last apply message in a dialog that cannot be cancelled; its close button returns
     * the current selection and closes the screen.
     */
    private void showPopup() {

        View view = LayoutInflater.from(this).inflate(R.layout.popup_reward_message, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.myDialog);
        builder.setView(view);

        TextView txtMessage = view.findViewById(R.id.txtMessage);
        txtMessage.setText(message);
        AppCompatButton btnClose = view.findViewById(R.id.btnClose);
        builder.setCancelable(false);

        final AlertDialog alertDialogCongratulations = builder.create();
        alertDialogCongratulations.show();
        // The window layout is set after show(), once the dialog window exists, so that the dialog
        // spans the screen width.
        alertDialogCongratulations.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callBack();

                alertDialogCongratulations.dismiss();
            }
        });

    }

    /**
     * Returns the ticked rewards and the last apply data with RESULT_OK, then finishes. The
     * popup's close button and a zero subtotal both end the screen here.
     */
    private void callBack() {
        ArrayList<ModelGetReward.DataDTO.RewardsListDTO> selectedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).isCheked) {
                selectedList.add(list.get(i));
            }
        }


        Intent resultIntent = new Intent();
        resultIntent.putExtra("selectedList", selectedList);
        resultIntent.putExtra("rewardsListDTO", rewardsListDTO);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Back also returns RESULT_OK with the current selection rather than cancelling, so the caller
     * receives whatever was applied.
     */
    @Override
    public void onBackPressed() {
        ArrayList<ModelGetReward.DataDTO.RewardsListDTO> selectedList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).isCheked) {
                selectedList.add(list.get(i));
            }
        }


        Intent resultIntent = new Intent();
        resultIntent.putExtra("selectedList", selectedList);
        resultIntent.putExtra("rewardsListDTO", rewardsListDTO);
        Log.e("selectedListSize", "" + selectedList.size());
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

    }

    /**
     * Sends the full set of ticked ids, not only the one that changed, so the server computes
     * totals for the whole selection. On success the reply becomes the confirmed state. A refused
     * response, a non-success status or a network failure rolls the ticks back to appliedIds.
     */
    private void callApi() {
        progress_bar.setVisibility(View.VISIBLE);

        ArrayList<Integer> list1 = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {

            if (list.get(i).isCheked) {
                list1.add(list.get(i).id);
            }
        }
        Log.e("list1-->", "" + list1);

        // Joins the ids as text: [3, 7, 12] becomes "3,7,12", and with no ticks the result is an
        // empty string.
        String commaSeparatedInts = list1.stream().map(String::valueOf).collect(Collectors.joining(","));
        Log.e("Comma-separated IDs -->", commaSeparatedInts);

        JsonObject jobj = new JsonObject();
        String versionName = "";
        try {
            PackageInfo packageInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        jobj.addProperty("IsPickUpFromStore", isPickFrom);
        jobj.addProperty("ShippingCharges", shippingCharges);
        jobj.addProperty("RewardsId", commaSeparatedInts);
        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("Device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);

        Log.e("jobj-->", "" + jobj);


        // Cancelling the earlier request means that only the latest selection's response updates
        // state.
        if (applyCall != null)
            applyCall.cancel();
        applyCall = ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().applyReward(jobj);
        applyCall.enqueue(new Callback<ModelReward>() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onResponse(Call<ModelReward> call, Response<ModelReward> responce) {
                // Unlike getApi's callback, a refused response here also hides the progress bar
                // and rolls the ticks back.
                if (!responceHandler.handleResp(responce.code(), responce.isSuccessful(), getApplicationContext())) {
                    progress_bar.setVisibility(View.GONE);
                    restoreApplied();
                    return;
                }

                if (responce != null && responce.body() != null) {

                    Log.e("respose-->", "" + responce.body().status);

                    if (responce.body().status.equalsIgnoreCase("success")) {

                        rewardsListDTO = responce.body().data;
                        // The ids just sent become the confirmed set for later rollbacks.
                        appliedIds = list1;
                        progress_bar.setVisibility(View.GONE);

                        SubTotal = responce.body().data.subTotal;

                        Log.e("SubTotalIn", "" + SubTotal);

                        value = Float.parseFloat(responce.body().data.subTotal);

                        // A zero subtotal closes the screen at once with the current selection.
                        if (Math.abs(value - 0.00f) < epsilon) {
                            callBack();

                        } else {

                            System.out.println("Value is not 0.00");
                        }

                        message = responce.body().data.rewardsInfoMsg;


                        // When every reward is ticked the screen returns straight away; an empty
                        // list also counts as all ticked.
                        boolean allChecked = true;

                        for (int i = 0; i < list.size(); i++) {
                            if (!list.get(i).isCheked) {
                                allChecked = false;
                                Log.e("isCheked", "" + list.get(i).isCheked);

                                break;
                            }
                        }
                        Log.e("allChecked", "" + allChecked);

                        if (allChecked) {

                            ArrayList<ModelGetReward.DataDTO.RewardsListDTO> selectedList = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {

                                if (list.get(i).isCheked) {
                                    selectedList.add(list.get(i));
                                }
                            }


                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("selectedList", selectedList);
                            resultIntent.putExtra("rewardsListDTO", rewardsListDTO);
                            setResult(Activity.RESULT_OK, resultIntent);
                            finish();

                        }


                    } else {
                        // A non-success status from the server rolls the ticks back in the same
                        // way.
                        progress_bar.setVisibility(View.GONE);
                        restoreApplied();
                    }
                }

            }

            @Override
            public void onFailure(Call<ModelReward> call, Throwable t) {
                // A cancelled call has been replaced by a newer one, so it must not roll back the
                // ticks or hide the progress bar that the newer call showed.
                if (call.isCanceled())
                    return;
                progress_bar.setVisibility(View.GONE);
                restoreApplied();

            }
        });
    }

    /**
     * Sets each reward's tick to whether its id is in appliedIds. For example, appliedIds is [3,
     * 7] and the user just ticked 12: after a failure 12 is unticked again, while 3 and 7 stay
     * ticked.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void restoreApplied() {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).isCheked = appliedIds.contains(list.get(i).id);
        }
        adapterReward.notifyDataSetChanged();
    }

    /**
     * Re-applies a selection passed in by the caller, using its isCheked flags, with the same
     * request body as callApi. On success it records the apply data, subtotal, message and
     * confirmed ids, but it neither closes the screen nor restores ticks. It is not stored in
     * applyCall, so callApi cannot cancel it.
     */
    private void callApiAfterEdit(ArrayList<ModelGetReward.DataDTO.RewardsListDTO> listAfterSelection) {

        ArrayList<Integer> list1 = new ArrayList<>();
        for (int i = 0; i < listAfterSelection.size(); i++) {

            if (listAfterSelection.get(i).isCheked) {
                list1.add(listAfterSelection.get(i).id);
            }
        }
        Log.e("list1-->", "" + list1);

        String commaSeparatedInts = list1.stream().map(String::valueOf).collect(Collectors.joining(","));
        Log.e("Comma-separated IDs -->", commaSeparatedInts);

        JsonObject jobj = new JsonObject();
        String versionName = "";
        try {
            PackageInfo packageInfo = AppController.getInstance().getPackageManager().getPackageInfo(AppController.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        jobj.addProperty("IsPickUpFromStore", isPickFrom);
        jobj.addProperty("ShippingCharges", shippingCharges);
        jobj.addProperty("RewardsId", commaSeparatedInts);
        jobj.addProperty("UserId", Preference.UserDetail.getUserId());
        jobj.addProperty("Device", "AndroidApp");
        jobj.addProperty("InstalledVersion", versionName);

        Log.e("jobj-->", "" + jobj);

        ApiInterfaceProvider.getInstance(getApplicationContext()).getApiInterface().applyReward(jobj).enqueue(new Callback<ModelReward>() {
            @Override
            public void onResponse(Call<ModelReward> call, Response<ModelReward> responce) {
                if (!responceHandler.handleResp(responce.code(), responce.isSuccessful(), getApplicationContext()))
                    return;

                if (responce != null && responce.body() != null) {

                    Log.e("respose-->", "" + responce.body().status);

                    if (responce.body().status.equalsIgnoreCase("success")) {

                        rewardsListDTO = responce.body().data;
                        appliedIds = list1;
                        SubTotal = responce.body().data.subTotal;

                        Log.e("SubTotalIn", "" + SubTotal);

                        value = Float.parseFloat(responce.body().data.subTotal);

                        // Both branches only print; the zero case takes effect later, when
                        // onRewardSelect reads value.
                        if (Math.abs(value - 0.00f) < epsilon) {
                            System.out.println("Value is 0.00");

                        } else {

                            System.out.println("Value is not 0.00");
                        }

                        message = responce.body().data.rewardsInfoMsg;


                    }
                }

            }

            @Override
            public void onFailure(Call<ModelReward> call, Throwable t) {
                progress_bar.setVisibility(View.GONE);

            }
        });
    }

}
