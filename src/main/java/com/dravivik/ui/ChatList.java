/*
 * Lists the conversations returned by the service and opens one in ChatDetail when tapped.
 * onCreate attaches ChatListAdapter to chatList, with this activity as the click listener, and
 * starts GetChatListAsync. That task posts TicketId 0 off the main thread and, on a success
 * status, fills chatList from Data.ChatList. onItemClick passes the tapped item's TicketId and
 * IsClose flag as extras, which ChatDetail reads to load that history and to hide its reply area.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dravivik.R;
import com.dravivik.adapter.ChatListAdapter;
import com.dravivik.model.Chat;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.listeners.OnItemClickedListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatList extends BaseActivity implements OnItemClickedListener {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.no_text_found)
    TextView no_text_found;

    /**
     * onItemClick indexes this list with the adapter position, so it is refilled in place and the
     * adapter is notified after each change.
     */
    private List<Chat> chatList = new ArrayList<>();
    private Dialog progressDialog;
    private ChatListAdapter adapter;


    @Override
    int layout() {
        return R.layout.chatlist;
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        displayHome();
        setTitle(getString(R.string.messaging));
        displayHome();
        progressDialog = AppUtills.show_ProgressDialog(this);
        adapter = new ChatListAdapter(this, chatList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(adapter);

        new GetChatListAsync().execute();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(int position) {
        // Both extras come from the tapped item; ChatDetail falls back to 0 and false when they
        // are missing.
        startActivity(new Intent(this, ChatDetail.class).putExtra("TicketId", chatList.get(position).getTicketId()).putExtra("IsClose", chatList.get(position).isClose()));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    class GetChatListAsync extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(Void... params) {

            JSONObject obj = new JSONObject();
            String final_Result = null;
            try {
                // Sends 0 where ChatDetail sends the chosen TicketId; the rest of the request
                // matches its history call.
                obj.put("TicketId", 0);

                String Url = "https://chat-api.example/api/CustomerAppVersion7/ChatList";
                String path = WebServiceuUtil.ParseData2Send(obj);
                final_Result = WebServiceuUtil.callWebService(path, Url, false);
                Log.e("final Result", "final result " + final_Result);

            } catch (Exception e) {

                e.printStackTrace();
            }
            // Null when the call threw; onPostExecute then shows the Preference.getInternet()
            // alert.
            return final_Result;
        }

        @Override
        protected void onPostExecute(String result) {

            if (result != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Any other Status shows the server's Message and leaves the current list
                    // unchanged.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject objRestuarant_Details = jsonObject.getJSONObject("Data");
                        JSONArray array = objRestuarant_Details.getJSONArray("ChatList");
                        fillData(array);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(ChatList.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A parse failure still updates the empty-state text from what chatList
                    // already holds, so a failed first load shows it.
                    no_text_found.setVisibility(chatList.size() > 0 ? View.GONE : View.VISIBLE);
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(ChatList.this, Preference.getInternet());
            }
        }

        /**
         * Items are used as Gson builds them, with no updateAttachments call, and the list is
         * replaced rather than appended to.
         */
        private void fillData(JSONArray array) {

            Gson gson = new Gson();
            Type listType = new TypeToken<List<Chat>>(){}.getType();
            List<Chat> Chat = gson.fromJson(array.toString(), listType);

            chatList.clear();
            chatList.addAll(Chat);
            // The empty-state text appears only when the server returned no conversations.
            no_text_found.setVisibility(chatList.size() > 0 ? View.GONE : View.VISIBLE);

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }


}
