/*
 * Dialog that asks how a subscribable issue goes into the cart: this issue only, a run order from
 * it up to a chosen later issue, or an ongoing order. The choice and, for a run order, the last
 * issue number go back through the CartOptionListener.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;

import com.dravivik.R;
import com.dravivik.util.CART_OPTION;
import com.dravivik.util.listeners.CartOptionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * setListener must be called before onCreateView, because the issue list is built from issueNumber
 * there. Without it the list starts after issue 0.
 */
public class AddCartOptionDialog extends DialogFragment {
    // How many following issues a run order can reach.
    private static final int RUN_ORDER_ISSUES = 12;
    /**
     * A float, so fractional issue numbers keep their fraction in the list built from them.
     */
    private float issueNumber;
    private CartOptionListener listener;

    public void setListener(float issueNumber, CartOptionListener listener) {
        this.issueNumber = issueNumber;
        // May stay null; the add button then only dismisses.
        this.listener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is shown embedded rather than as a dialog, so the
        // window is not touched then.
        if (dialog != null) {
            // Makes the dialog as wide as the screen and as tall as its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.add_cart_option_dialog, container, false);
        final RadioGroup optionGroup = v.findViewById(R.id.option_group);
        final Spinner issueSpinner = v.findViewById(R.id.issue_spinner);
        List<String> issues = new ArrayList<>();
        for (int i = 1; i <= RUN_ORDER_ISSUES; i++) {
            // Lists the next twelve issues after issueNumber. For example, 5 gives 6 through 17,
            // and 5.5 gives 6.5 through 17.5.
            float issue = issueNumber + i;
            // Whole numbers are shown without ".0": 6.0 equals (long) 6, so it shows "6", while
            // 6.5 keeps its fraction.
            issues.add(issue == (long) issue ? String.valueOf((long) issue) : String.valueOf(issue));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, issues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        issueSpinner.setAdapter(adapter);
        // Starts disabled, because no option is checked yet; only the run-order radio enables it.
        issueSpinner.setEnabled(false);
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                issueSpinner.setEnabled(checkedId == R.id.radio_runorder);
            }
        });
        v.findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        v.findViewById(R.id.addBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int checkedId = optionGroup.getCheckedRadioButtonId();
                // An unchecked group returns -1, which falls through to SINGLE, as does any id
                // other than the two checked here.
                CART_OPTION option = checkedId == R.id.radio_runorder ? CART_OPTION.RUNORDER
                        : checkedId == R.id.radio_ongoing ? CART_OPTION.ONGOING : CART_OPTION.SINGLE;
                // Dismisses before calling the listener, so the listener runs after the dialog is
                // already closing.
                dismiss();
                // The spinner's selected text is passed for every option, not only RUNORDER; the
                // list always has twelve entries, so it is one of the listed issues.
                if (listener != null)
                    listener.onOptionSelected(option, (String) issueSpinner.getSelectedItem());
            }
        });
        return v;
    }
}
