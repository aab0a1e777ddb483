/*
 * Spinner adapter over a caller-owned list of stores: each row is the layout given, whose "text"
 * view shows the store name. indexOf finds a store by its id.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.dravivik.R;
import com.dravivik.model.Contact;

import java.util.List;

public class StoreAdapter extends ArrayAdapter<Contact> {
    private List<Contact> storeList;

    public StoreAdapter(Context context, int resource, List<Contact> storeList) {
        super(context, resource, R.id.text, storeList);
        this.storeList = storeList;
    }

    // -1 when no store in the list has this id
    public int indexOf(String storeId) {
        Contact contact = new Contact();
        contact.setId(storeId);
        return storeList.indexOf(contact);
    }
}
