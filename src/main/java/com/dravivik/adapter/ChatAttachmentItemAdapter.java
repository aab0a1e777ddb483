/*
 * Shows thumbnails of picked image files, each with a close button that reports its row position
 * to OnCrossIconClickListener. The path list is shared with the caller, so a caller that removes a
 * path when close is tapped must also notify this adapter. Images load from disk with both Glide
 * caches bypassed, so a path whose file contents change shows the new image rather than a cached
 * one.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravivik.R;
import com.dravivik.util.listeners.OnCrossIconClickListener;

import java.io.File;
import java.util.List;

public class ChatAttachmentItemAdapter extends RecyclerView.Adapter<ChatAttachmentItemAdapter.MyViewHolder> {

    private Context context;
    private OnCrossIconClickListener onCrossIconClickListener;
    /**
     * File system paths, read through getItemCount and wrapped in a File at bind time.
     */
    private List<String> ImagePath;

    public ChatAttachmentItemAdapter(Context context, List<String> ImagePath, OnCrossIconClickListener onCrossIconClickListener) {
        this.context = context;
        this.ImagePath = ImagePath;
        this.onCrossIconClickListener = onCrossIconClickListener;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_img_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    private String getItem(int pos) {
        return ImagePath.get(pos);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Caching is skipped in memory and on disk, so each bind reads the file again. The
        // launcher icon shows until the file is decoded, or if it cannot be.
        Glide.with(context).load(new File(ImagePath.get(position))).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.ic_launcher).into(holder.img);
        holder.btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when it is null, tapping close does nothing.
                int currentPosition = holder.getAdapterPosition();
                if (onCrossIconClickListener != null && currentPosition != RecyclerView.NO_POSITION) {
                    onCrossIconClickListener.onCrossClickListener(currentPosition);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ImagePath.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView btn_close;
        ImageView img;


        public MyViewHolder(View view) {
            super(view);

            btn_close = view.findViewById(R.id.btn_close);
            img = view.findViewById(R.id.img);


        }
    }

}
