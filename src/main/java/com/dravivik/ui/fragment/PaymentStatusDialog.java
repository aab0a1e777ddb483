/*
 * Dialog that tells the outcome of a payment: the approved or declined mark and the server's
 * message. Closing it after an approved payment ends the payment screen with RESULT_OK, so the
 * screen that started it reloads; after a declined one the payment screen stays open.
 */
package com.dravivik.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravivik.R;

public class PaymentStatusDialog extends DialogFragment {
    boolean isApproved;
    private String message;

    public void setStatus(boolean isApproved, String message) {
        this.isApproved = isApproved;
        this.message = message;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the OK button closes it, so the outcome is always acted on.
        setCancelable(false);
        View v = inflater.inflate(R.layout.payment_status_dialog, container, false);
        ((ImageView) v.findViewById(R.id.status_img)).setImageResource(isApproved ? R.drawable.approved : R.drawable.declined);
        ((TextView) v.findViewById(R.id.status_text)).setText(message);
        v.findViewById(R.id.okBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (getActivity() != null)
                    onClosed(getActivity());
            }
        });
        return v;
    }

    void onClosed(Activity activity) {
        if (isApproved) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
