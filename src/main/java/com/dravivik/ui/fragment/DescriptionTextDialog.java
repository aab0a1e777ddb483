/*
 * Dialog that shows an item's description text (the retailer's review text of a product card),
 * read as HTML, in a scrolling view with a close button.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravivik.R;

public class DescriptionTextDialog extends DialogFragment {
    private String text;

    public void setText(String text) {
        this.text = text;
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
        View v = inflater.inflate(R.layout.description_text_dialog, container, false);
        ((TextView) v.findViewById(R.id.description_text)).setText(text == null ? "" : Html.fromHtml(text));
        v.findViewById(R.id.closeBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }
}
