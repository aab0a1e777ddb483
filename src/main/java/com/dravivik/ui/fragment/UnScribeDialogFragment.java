/*
 * Dialog that lets the user choose which of three email subscriptions to keep, backed by a list
 * handed in through setListener. onCreateView labels three fixed checkboxes from the first three
 * list items and ticks each one from its item's selected flag. Unsubscribe asks for confirmation,
 * then passes the three ticks to the listener as a JSON object and closes. setListener must be
 * called before the dialog is shown, and the list needs at least three items. An inner
 * RecyclerView adapter, which shows one checkbox per item and writes changes back into the item,
 * is also declared.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.UnSubscribeEmail;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ENUM_DIALOG_TYPE;
import com.dravivik.util.listeners.OnClickResultListener;
import com.dravivik.util.listeners.OnDialogButtonClickListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UnScribeDialogFragment extends DialogFragment {
    /**
     * Positions are fixed: alert arrivals, GMO and marketing map to list items 0, 1 and 2 and to
     * the three JSON keys sent on confirm.
     */
    CheckBox checkbox_alertarrival, checkbox_gmo, checkbox_marketing;
    private OnClickResultListener clickListener;
    /**
     * Held only in a field, not in the fragment's arguments, so it is lost when the system
     * recreates the dialog.
     */
    private List<UnSubscribeEmail> unSubscribeEmails;

    /**
     * Must be called before the view is created; the list is read in onCreateView and setChecked,
     * and the listener in the confirmation callback.
     */
    public void setListener(OnClickResultListener listener, List<UnSubscribeEmail> unSubscribeEmails) {
        this.clickListener = listener;
        this.unSubscribeEmails = unSubscribeEmails;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to full screen width while its height follows the
            // content; this is done in onStart, when the window exists.
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Recreated by the system, setListener's list is gone: the dialog closes.
        if (unSubscribeEmails == null) {
            dismiss();
            return null;
        }
        View v = inflater.inflate(R.layout.email_unsubscribe_dialog, container, false);
        Button btnUnsubscribe = (Button) v.findViewById(R.id.btn_unsubscribe);
        Button btnClose = (Button) v.findViewById(R.id.btn_close);
        TextView txtDialogTitle = (TextView) v.findViewById(R.id.txt_DialogTitle);
        checkbox_alertarrival = (CheckBox) v.findViewById(R.id.checkbox_alertarrival);
        checkbox_gmo = (CheckBox) v.findViewById(R.id.checkbox_gmo);
        checkbox_marketing = (CheckBox) v.findViewById(R.id.checkbox_marketing);
        // Items 0 to 2 are read directly, so a list with fewer than three items throws here.
        checkbox_alertarrival.setText(unSubscribeEmails.get(0).getTitle());
        checkbox_gmo.setText(unSubscribeEmails.get(1).getTitle());
        checkbox_marketing.setText(unSubscribeEmails.get(2).getTitle());
        setChecked();
        // The dialog's heading comes from the first item's message, parsed as HTML.
        txtDialogTitle.setText(Html.fromHtml(unSubscribeEmails.get(0).getUnSubEmailMsg()));
        btnUnsubscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent until the user confirms in a second dialog.
                AppUtills.showConfirmation(getActivity(), ENUM_DIALOG_TYPE.UNSCRIBE, new OnDialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(ENUM_DIALOG_TYPE enum_dialog_type) {
                        JSONObject object = new JSONObject();
                        try {
                            // Each flag is sent as the string "true" or "false", not a JSON
                            // boolean; for example, a ticked marketing box gives
                            // IsMarketingEmailsStoreNews = "true".
                            object.put("IsAlertArrivals", String.valueOf(checkbox_alertarrival.isChecked()));
                            object.put("IsGmo", String.valueOf(checkbox_gmo.isChecked()));
                            object.put("IsMarketingEmailsStoreNews", String.valueOf(checkbox_marketing.isChecked()));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // clickListener must be non-null here; the dialog closes only after the
                        // listener returns.
                        clickListener.onClickOk(object);
                        dismiss();
                    }

                    @Override
                    public void onNegativeButtonClick(ENUM_DIALOG_TYPE enum_dialog_type) {
                        // Cancelling the confirmation restores all three boxes to the list's
                        // selected flags, dropping the user's unsent changes.
                        setChecked();
                    }
                }, "", getString(R.string.areyousure), getString(R.string.yes), getString(R.string.cancel));

            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    /**
     * Copies each item's selected flag onto its checkbox; ticking the fixed boxes never changes
     * the list, so this always restores the state that was passed in.
     */
    private void setChecked() {
        if (unSubscribeEmails == null) {
            return;
        }
        checkbox_alertarrival.setChecked(unSubscribeEmails.get(0).isSelected());
        checkbox_gmo.setChecked(unSubscribeEmails.get(1).isSelected());
        checkbox_marketing.setChecked(unSubscribeEmails.get(2).isSelected());
    }

    /**
     * Adapter that binds one checkbox per list item; unlike the fixed boxes, ticking one here
     * writes the new state straight into its item through setSelected.
     */
    class UnscribeListAdapter extends RecyclerView.Adapter<UnscribeListAdapter.MyViewHolder> {
        private Context context;
        private List<UnSubscribeEmail> unSubscribeEmails;

        public UnscribeListAdapter(Context context, List<UnSubscribeEmail> cartlist) {
            this.context = context;
            this.unSubscribeEmails = cartlist;
        }

        @Override
        public UnscribeListAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.unsubscribe_item, viewGroup, false);
            return new UnscribeListAdapter.MyViewHolder(itemView);
        }

        private UnSubscribeEmail getItem(int position) {
            return unSubscribeEmails.get(position);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            UnSubscribeEmail unSubscribeEmail = getItem(position);
            holder.checkbox.setSelected(unSubscribeEmail.isSelected());
            holder.checkbox.setText(unSubscribeEmail.getTitle());
            // Each bind attaches a new listener that replaces the previous one, so a recycled view
            // writes only to the item it now shows.
            holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                    unSubscribeEmail.setSelected(checked);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Count follows the list reference passed to the constructor, so it is read from that
            // list each time it is called.
            return unSubscribeEmails.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public CheckBox checkbox;

            public MyViewHolder(View view) {
                super(view);
                checkbox = view.findViewById(R.id.checkbox);
            }
        }
    }
}
