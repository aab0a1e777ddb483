/*
 * Shows the contact details of the store chosen on the Contact Us screen: name, street address,
 * email, phone and website (the row's text links them to mail, dialer and browser).
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.model.Contact;

import java.util.List;

/**
 * Holds the caller's Contact list by reference and binds one contact_us_item row per entry.
 * MyViewHolder finds the five text views once per inflated row, and onBindViewHolder copies the
 * matching getters into them on each bind or rebind. Rows have no click handling of their own.
 */
public class ContactUsAdapter extends RecyclerView.Adapter<ContactUsAdapter.MyViewHolder> {
    private List<Contact> contacts;

    public ContactUsAdapter(Context context, List<Contact> contacts) {
        this.contacts = contacts;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_us_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Each field goes straight to its view; a null value leaves that line blank, since
        // TextView shows null text as empty.
        Contact contact = contacts.get(position);
        holder.store_name.setText(contact.getStoreName());
        holder.street_address.setText(contact.getStreetAddress());
        holder.email.setText(contact.getEmail());
        holder.phone.setText(contact.getPhone());
        holder.website.setText(contact.getWebsite());
    }

    @Override
    public int getItemCount() {
        // Row count follows the list's current size, so entries added later appear once the caller
        // notifies the adapter.
        return contacts.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView store_name, street_address, email, phone, website;

        public MyViewHolder(View view) {
            super(view);
            store_name = view.findViewById(R.id.store_name);
            street_address = view.findViewById(R.id.street_address);
            email = view.findViewById(R.id.email);
            phone = view.findViewById(R.id.phone);
            website = view.findViewById(R.id.website);
        }
    }
}
