/*
 * Shows one download row per attachment address and, on tap, hands that address to the system
 * DownloadManager to save into the public Downloads folder. The adapter keeps its own list:
 * updateList copies the caller's entries into it, so later changes to the caller's list are not
 * seen. Entries that are null, empty, or end with a fixed base address are hidden rather than
 * dropped, so getItemCount still counts them. The DownloadManager is looked up on the first tap
 * and reused, and the id of the latest enqueued download is kept in refid.
 */
package com.dravivik.adapter;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dravivik.R;
import com.dravivik.util.listeners.OnItemClickedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAdapter extends RecyclerView.Adapter<AttachmentAdapter.MyViewHolder> {

    private Context context;
    private List<String> attachmentList;
    private OnItemClickedListener clickedListener;
    private DownloadManager downloadManager;
    /**
     * Holds only the id returned by the most recent enqueue; each tap overwrites it.
     */
    private long refid;

    public AttachmentAdapter(Context context, OnItemClickedListener clickedListener) {
        this.attachmentList = new ArrayList<>();
        this.context = context;
        this.clickedListener = clickedListener;


    }

    /**
     * Clears the list before copying, so passing null leaves the adapter empty.
     * notifyDataSetChanged then rebinds every row, because no per-item change information is
     * available.
     */
    public void updateList(List<String> attachmentList) {
        this.attachmentList.clear();
        if (attachmentList != null)
            this.attachmentList.addAll(attachmentList);

        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.attachment_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Every visible row carries the same downloadattachment label; the address itself is never
        // displayed.
        holder.attachment_name.setText(Html.fromHtml(holder.attachment_name.getContext().getString(R.string.downloadattachment)));


        // A row is shown only for a non-empty entry that does not end with the fixed base address.
        // A bare base address has no file part, so its row is collapsed with GONE and takes no
        // space.
        holder.rootView.setVisibility(attachmentList.get(position) != null && !TextUtils.isEmpty(attachmentList.get(position)) && !attachmentList.get(position).endsWith("https://storage.example/customerissueticket/") ? View.VISIBLE : View.GONE);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told about the tap first, and then the download is built from
                // the same entry.
                clickedListener.onItemClick(position);

                Uri uri = Uri.parse(attachmentList.get(position));
                DownloadManager.Request request = new DownloadManager.Request(uri);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                // guessFileName derives a file name from the address. If it yields null or an
                // empty string, the whole entry string is used as the name instead.
                String filename = URLUtil.guessFileName(attachmentList.get(position), null, null);
                if (filename == null || TextUtils.isEmpty(filename))
                    filename = attachmentList.get(position);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                request.setAllowedOverRoaming(false);
                request.allowScanningByMediaScanner();
                request.setVisibleInDownloadsUi(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file is saved under that name in the public Downloads directory. The
                // notification stays visible after completion, and the file is listed in the
                // system Downloads UI.
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, File.separator + filename);
                // The DownloadManager is fetched lazily on the first tap and cached in the field
                // for later taps.
                if (downloadManager == null)
                    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                // enqueue returns at once with the download id. The toast only confirms that the
                // download was queued, not that it finished.
                refid = downloadManager.enqueue(request);
                Toast.makeText(context, "Downloading...", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return attachmentList.size();
    }

    BroadcastReceiver onComplete=new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

                if (refid == referenceId) {
                    Toast toast = Toast.makeText(context, "Download Completed", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    };


    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView attachment_name;
        View rootView;


        public MyViewHolder(View view) {
            super(view);

            rootView = view.findViewById(R.id.rootView);
            attachment_name = view.findViewById(R.id.attachment_name);


        }
    }

}
