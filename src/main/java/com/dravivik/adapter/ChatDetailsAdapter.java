/*
 * Renders a chat thread as message bubbles, choosing the sender or receiver layout for each
 * message from who sent it. Each row holds a nested vertical list driven by its own
 * AttachmentAdapter, created once per view holder. Binding reattaches that adapter and replaces
 * its list with the message's attachments, so a recycled row never shows the previous message's
 * files. Tapping an attachment starts its download inside AttachmentAdapter itself.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravivik.R;
import com.dravivik.model.Chat;
import com.dravivik.util.listeners.OnItemClickedListener;

import java.util.List;

public class ChatDetailsAdapter extends RecyclerView.Adapter<ChatDetailsAdapter.MyViewHolder> {

    private Context context;
    private List<Chat> chatList;
    /**
     * Only two view types exist. Messages whose sendBy is exactly "customer" use the sender
     * layout, and every other value uses the receiver layout.
     */
    private final int ITEM_TYPE_SENDER = 1, ITEM_TYPE_RECEIVER = 2;


    public ChatDetailsAdapter(Context context, List<Chat> chatList) {
        this.context = context;
        this.chatList = chatList;
    }

    @Override
    public int getItemViewType(int position) {
        // The comparison is exact and case-sensitive, and sendBy must be non-null for equals to be
        // called on it.
        return chatList.get(position).getSendBy().equals("customer") ? ITEM_TYPE_SENDER : ITEM_TYPE_RECEIVER;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = viewType == ITEM_TYPE_SENDER ? LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sender_msg_item, parent, false) :
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.receive_msg_item, parent, false);

        return new MyViewHolder(itemView);
    }

    private Chat getItem(int pos) {
        return chatList.get(pos);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Chat item = getItem(position);

        holder.message.setText(item.getMessage());
        holder.time.setText(item.getMsgDate());
        // The profile image bypasses both Glide caches, so each bind fetches it again. The
        // launcher icon shows meanwhile.
        Glide.with(context).load(item.getProfileImage()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.ic_launcher).into(holder.imageView);
        holder.recycler_view.setAdapter(holder.adapter);
        // updateList clears the nested list before copying, so a message with null or no
        // attachments leaves the nested list empty.
        holder.adapter.updateList(item.getAttachments());
    }

    @Override
    public int getItemCount() {
        return chatList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView message, time;
        ImageView imageView;
        RecyclerView recycler_view;
        /**
         * Created once per holder and reused across binds, so the nested adapter's contents always
         * belong to the message bound most recently.
         */
        AttachmentAdapter adapter;
        LinearLayoutManager layoutManager;


        public MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
            time = view.findViewById(R.id.time);
            imageView = view.findViewById(R.id.imageView);
            recycler_view = view.findViewById(R.id.recycler_view);


            // The listener does nothing, but tapping an attachment still downloads it, because
            // AttachmentAdapter enqueues the download itself after calling the listener.
            adapter = new AttachmentAdapter(context, new OnItemClickedListener() {
                @Override
                public void onItemClick(int pos) {

                }
            });
            recycler_view.setHasFixedSize(true);
            // Attachments stack vertically inside the bubble, in list order.
            layoutManager = new LinearLayoutManager(recycler_view.getContext(), RecyclerView.VERTICAL, false);
            recycler_view.setLayoutManager(layoutManager);
        }
    }

}
