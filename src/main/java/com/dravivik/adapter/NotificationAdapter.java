/*
 * Binds notification entries to rows and hands row clicks to an OnItemOptionClickListener1. Each
 * row shows either a PDF icon or a detail label, and the read flag sets the title's selected
 * state, the background colour and the unread badge. The list is kept by reference, so the caller
 * owns changes to it and the matching notify calls.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.model.ModelNotification;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {
    private Context context;
    private List<ModelNotification.DataDTO> notifications;
    private OnItemOptionClickListener1 itemClickListener;

    public NotificationAdapter(Context context, List<ModelNotification.DataDTO> notifications, OnItemOptionClickListener1 itemClickListener) {
        this.context = context;
        this.notifications = notifications;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_item, parent, false);
        return new MyViewHolder(itemView);
    }

    private ModelNotification.DataDTO getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        ModelNotification.DataDTO model = getItem(holder.getAdapterPosition());

        // The PDF icon and the detail label are exclusive: exactly one of the two is visible.
        holder.pdfIcon.setVisibility(model.isDownloadPdf ? View.VISIBLE : View.GONE);
        holder.viewDetail.setVisibility(model.isDownloadPdf ? View.GONE : View.VISIBLE);

        holder.title.setText(model.notificationMsg);
        holder.date_text.setText(model.dateFormateDate);
        holder.title.setSelected(model.isRead);
        // Label choice by type: 5 uses viewInvoice_, 2 uses storeReply, and any other value uses
        // viewInvoice.
        if (model.notificationType == 5) {
            holder.viewDetail.setText(context.getString(R.string.viewInvoice_));
        } else holder.viewDetail.setText(model.notificationType == 2 ? context.getString(R.string.storeReply) : context.getString(R.string.viewInvoice));
        Log.e("notificationisRead", "" + model.isRead);
        // Read rows get a white background and unread rows the gray strip colour.
        holder.parentLayout.setBackgroundColor
                (context.getResources().getColor(model.isRead ? R.color.white : R.color.gray_strip));

        if (model.isRead) {
            holder.unRead.setVisibility(View.GONE);
        } else {
            holder.unRead.setVisibility(View.VISIBLE);
        }

        // The launcher icon shows while the image loads.
        Glide.with(context).load(model.imageUrl).placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes both the holder's position at click time and the position captured at
                // bind; they can differ if items were inserted or removed without a rebind.
                itemClickListener.onAdapteClick(holder.getAdapterPosition(), holder.unRead, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date_text, unRead;
        public ImageView img, pdfIcon;
        TextView viewDetail;
        RelativeLayout parentLayout;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            date_text = view.findViewById(R.id.date_text);
            pdfIcon = view.findViewById(R.id.pdfIcon);
            unRead = view.findViewById(R.id.unRead);
            img = view.findViewById(R.id.img);
            viewDetail = view.findViewById(R.id.viewDetail);
            parentLayout = view.findViewById(R.id.parentLayout);
        }
    }

    public interface OnItemOptionClickListener1 {
        /**
         * position is the current adapter position, readText is the row's unread badge so the
         * caller can change it directly, and fullPos is the position the row was bound at.
         */
        void onAdapteClick(int position, TextView readText, int fullPos);
    }

}
