/*
 * Bottom sheet with the actions of one order-history item: open its product details, preview its
 * pages (when it has a preview) or email the store about it. Preview and email go to the host
 * activity's OnItemOptionClickListenerTwo, which shows the preview or the email dialog.
 */
package com.dravivik.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivik.R;
import com.dravivik.model.Comics;
import com.dravivik.ui.ProductDetailActivity;
import com.dravivik.util.AppUtills;
import com.dravivik.util.ITEM_SUB_OPTION;
import com.dravivik.util.listeners.OnItemOptionClickListenerTwo;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * setData must be called before the sheet's view is created, because onCreateView reads comics and
 * closes the sheet when comics is null.
 */
public class ActionBottomDialogFragment extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Only the setData field holds this; nothing puts it in the arguments. A sheet the system
     * recreates therefore starts with null and closes itself.
     */
    private Comics comics;

    public static ActionBottomDialogFragment newInstance() {
        return new ActionBottomDialogFragment();
    }

    public void setData(Comics comics) {
        this.comics = comics;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.action_bottom_sheet, container, false);
        // With no item the sheet dismisses at once. It still returns the inflated layout, so no
        // listeners are set and no title is read from a null item.
        if (comics == null) {
            dismiss();
            return v;
        }
        ((TextView) v.findViewById(R.id.item_title)).setText(comics.getFullTitle());
        v.findViewById(R.id.action_detail).setOnClickListener(this);
        v.findViewById(R.id.action_email).setOnClickListener(this);
        View preview = v.findViewById(R.id.action_preview);
        preview.setOnClickListener(this);
        // Preview shows when the item has a PDF preview or a non-empty preview image string. For
        // example, getIsPreviewPDF false with previewImages "" or null hides the row.
        preview.setVisibility(comics.getIsPreviewPDF() || !TextUtils.isEmpty(comics.getPreviewImages()) ? View.VISIBLE : View.GONE);
        return v;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first closes the sheet on every tap, even when the host activity is not a
        // listener and nothing else happens.
        dismiss();
        // Only action_detail opens the detail screen; every other id goes to the listener, where
        // any id other than action_preview counts as EMAIL and the last argument is always 0.
        if (view.getId() == R.id.action_detail) {
            // Starts ProductDetailActivity directly with the item's data that
            // AppUtills.putIntentData puts on the intent; the host activity is not involved.
            startActivity(AppUtills.putIntentData(new Intent(getActivity(), ProductDetailActivity.class), comics));
        } else if (getActivity() instanceof OnItemOptionClickListenerTwo) {
            ((OnItemOptionClickListenerTwo) getActivity()).onOptionClick(
                    view.getId() == R.id.action_preview ? ITEM_SUB_OPTION.PREVIEW : ITEM_SUB_OPTION.EMAIL, comics, 0);
        }
    }
}
