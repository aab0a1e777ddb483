/*
 * Lists support conversations, one row per ticket. Each row shows the ticket number, last message,
 * time, avatar and reply count. Row taps are reported to the listener by position. The list is
 * shared with the caller and read on every bind, so changes to it need an adapter notification
 * before they appear.
 */
package com.dravivik.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dravivik.R;
import com.dravivik.model.Chat;
import com.dravivik.util.listeners.OnItemClickedListener;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.MyViewHolder> {

    private Context context;
    /**
     * Shared with the caller rather than copied, so getItemCount and binds reflect the caller's
     * current contents.
     */
    private List<Chat> ContactList;
    private OnItemClickedListener clickedListener;

    public ChatListAdapter(Context context, List<Chat> ContactList,OnItemClickedListener clickedListener) {
        this.context = context;
        this.ContactList = ContactList;
        this.clickedListener = clickedListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatlist_item, parent, false);

        return new MyViewHolder(itemView);
    }

    private Chat getItem(int pos) {
        return ContactList.get(pos);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final Chat item = getItem(position);

        // The ticket id is shown with a leading "#": for example, ticket 42 reads "#42".
        holder.name.setText("#"+String.valueOf(item.getTicketId()));
        holder.message.setText(item.getMessage());
        holder.time.setText(item.getMsgDate());
        // The reply count is formatted into the reply string. The label is shown only for counts
        // above zero: 3 replies shows it, while 0 hides it with GONE, so it takes no space.
        holder.reply.setText(context.getResources().getString(R.string.reply,item.getReply()));
        holder.reply.setVisibility(item.getReply()>0?View.VISIBLE:View.GONE);
        // The avatar bypasses both Glide caches and shows the launcher icon until it loads.
        Glide.with(context).load(item.getProfileImage()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).placeholder(R.mipmap.ic_launcher).into(holder.circularImage);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this row was bound at; the listener resolves it against its
                // own copy of the list.
                clickedListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return ContactList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, message, time,reply;
        ImageView circularImage;
        View rootView;


        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            message = view.findViewById(R.id.message);
            time = view.findViewById(R.id.time);
            circularImage = view.findViewById(R.id.circularImage);
            rootView = view.findViewById(R.id.rootView);
            reply = view.findViewById(R.id.reply);
        }
    }

}
