/*
 * Shows one conversation picked by the TicketId intent extra and lets the user reply with text
 * plus file attachments. onCreate wires two RecyclerViews: messages (chatList through
 * ChatDetailsAdapter) and a horizontal strip of picked files (ImagePath through
 * ChatAttachmentItemAdapter). It then starts GetChatListAsync to load the history. The attach icon
 * goes through a storage permission check to a system file chooser, and onActivityResult adds the
 * resolved path to ImagePath. The send button runs ReplyAsync, which posts the text and every path
 * in ImagePath as one multipart request, and on success clears the draft and reloads the history.
 */
package com.dravivik.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.adapter.ChatAttachmentItemAdapter;
import com.dravivik.adapter.ChatDetailsAdapter;
import com.dravivik.model.Chat;
import com.dravivik.preference.Preference;
import com.dravivik.util.AppUtills;
import com.dravivik.util.RealFilePathUtil;
import com.dravivik.util.UtilHelper;
import com.dravivik.util.listeners.OnCrossIconClickListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatDetail extends BaseActivity {


    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.button)
    Button button;
    @BindView(R.id.attachmentRecyclerView)
    RecyclerView attachmentRecyclerView;
    @BindView(R.id.no_text_found)
    TextView no_text_found;
    @BindView(R.id.bottom_layout)
    View bottom_layout;


    /**
     * Passed to ChatDetailsAdapter in onCreate; fillData clears and refills this same instance and
     * then calls notifyDataSetChanged, rather than assigning a new list.
     */
    private List<Chat> chatList = new ArrayList<>();
    /**
     * Created once in onCreate and shown by each task's onPreExecute; every branch of both
     * onPostExecute methods dismisses it if it is showing.
     */
    private Dialog progressDialog;
    private ChatDetailsAdapter adapter;

    /**
     * Request code for the file chooser; onActivityResult ignores results that carry any other
     * code.
     */
    int PICKFILE_RESULT_CODE = 205;
    /**
     * Matched in onRequestPermissionsResult; it has to stay a final field set from a literal,
     * because it is used as a switch case label.
     */
    private final int permission_Code = 200;


    /**
     * File paths from RealFilePathUtil for the next reply, in pick order. The attachment strip
     * shows them, its cross icon removes one by position, and ReplyAsync uploads each one and
     * clears the list after a successful reply.
     */
    private List<String> ImagePath = new ArrayList<>();
    private ChatAttachmentItemAdapter attachmentItemAdapter;

    /**
     * Read from the intent in onCreate, and 0 if the extra is missing. It is sent as TicketId in
     * both the history and reply requests and is shown in the title, for example #42.
     */
    private int TicketId;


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
        progressDialog = AppUtills.show_ProgressDialog(this);
        adapter = new ChatDetailsAdapter(this, chatList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Items run top to bottom in list order, so fillData scrolls to the last index to reach
        // the final item.
        layoutManager.setReverseLayout(false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(adapter);

        attachmentRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // Removing by position and then calling updateImageAdapter keeps the strip in step with
        // ImagePath and hides it once the last entry is gone.
        attachmentItemAdapter = new ChatAttachmentItemAdapter(this, ImagePath, new OnCrossIconClickListener() {
            @Override
            public void onCrossClickListener(int position) {
                ImagePath.remove(position);
                updateImageAdapter();
            }
        });
        attachmentRecyclerView.setAdapter(attachmentItemAdapter);
        TicketId = getIntent().getIntExtra("TicketId", 0);

        setTitle("#" + TicketId);
        // Hides bottom_layout when the IsClose extra is true; a missing extra defaults to false
        // and leaves it visible.
        bottom_layout.setVisibility((getIntent() != null && getIntent().getBooleanExtra("IsClose", false)) ? View.GONE : View.VISIBLE);
        // History loads here and again only after a successful reply.
        new GetChatListAsync().execute();
    }

    /**
     * Asks for WRITE and READ external storage together only when neither is granted; if either
     * one is already granted, the chooser opens at once. A grant comes back through
     * onRequestPermissionsResult, which calls this method again.
     */
    @OnClick(R.id.attachIcon)
    void attach() {
        try {
            UtilHelper.hideKeyboard(ChatDetail.this);

            if (!AppUtills.isPermissionGranted(ChatDetail.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && !AppUtills.isPermissionGranted(ChatDetail.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(ChatDetail.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        permission_Code);
            } else {
                chooseFile();
            }

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @OnClick(R.id.button)
    void onReply() {
        // Blank or whitespace-only text sends nothing, so picked attachments cannot go out on
        // their own; the trimmed text is what ReplyAsync posts.
        if ((TextUtils.isEmpty(editText.getText().toString().trim())))
            return;
        new ReplyAsync().execute(editText.getText().toString().trim());
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    String path = "";

    /**
     * Accepts any MIME type from openable sources; the choice comes back to onActivityResult under
     * PICKFILE_RESULT_CODE.
     */
    public void chooseFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(Intent.createChooser(intent, "Choose a file"), PICKFILE_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a different request code falls through with no change.
        if (requestCode == PICKFILE_RESULT_CODE && resultCode == RESULT_OK) {
            try {
                Uri uri = data.getData();
                // Turns the content URI into a file path; ReplyAsync later reads the bytes from
                // this path, so a URI that gives no path cannot be attached.
                path = RealFilePathUtil.getPath(this, uri);
                Log.w("uri", "uri " + uri);
                Log.e("path", "path " + path);


                // A null or empty path shows the toast instead of adding an entry.
                if (ImagePath != null && !TextUtils.isEmpty(path)) {
                    ImagePath.add(path);
                    updateImageAdapter();
                    // The new entry is always the last index, so the strip scrolls to size minus
                    // one.
                    attachmentRecyclerView.smoothScrollToPosition(ImagePath.size() - 1);
                } else
                    Toast.makeText(this, "Selected file is supported or not downloaded", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void getDropboxIMGSize(String uri) {

        try {

            Bitmap bm = BitmapFactory.decodeFile(uri);
            Log.w("hei wid", "height  " + bm.getHeight() + "" + " width " + bm.getWidth());
        } catch (OutOfMemoryError e) {
            try {

                // retry decoding at half resolution
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap b = BitmapFactory.decodeFile(uri, options);
                Log.e("hei wid", "height  " + b.getHeight() + "" + " width " + b.getWidth() + " option height " + options.outHeight + " op wid " + options.outWidth);
            } catch (Exception ex) {
                Log.e("exception ", "exception " + ex.getMessage());
            }
        }
    }

    /**
     * Call after each change to ImagePath: it refreshes the strip and hides it while the list is
     * empty, for example after a successful reply clears it.
     */
    private void updateImageAdapter() {
        attachmentItemAdapter.notifyDataSetChanged();
        attachmentRecyclerView.setVisibility(ImagePath.size() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case permission_Code:
                // Calls attach() on the first granted result and then leaves the loop; denied
                // results before it are only logged. If every result is denied, or the array is
                // empty, nothing opens and the user has to tap again.
                for (int i = 0, len = permissions.length; i < len; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        // Permission Granted
                        attach();
                        break;
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // Permission Denied
                        Log.d("Permissions", "Permission Denied: " + permissions[i]);
                    }
                }
                break;
        }
    }




    /**
     * The network call runs off the main thread and returns the raw response string, or null if
     * anything threw; onPostExecute parses it on the main thread.
     */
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
                obj.put("TicketId", TicketId);

                String Url = "https://chat-api.example/api/CustomerAppVersion7/ChatList";
                // ParseData2Send turns the request JSON into the payload string that
                // callWebService posts to the URL.
                String path = WebServiceuUtil.ParseData2Send(obj);
                final_Result = WebServiceuUtil.callWebService(path, Url, false);
                Log.e("final Result", "final result " + final_Result);

            } catch (Exception e) {

                e.printStackTrace();
            }
            // Null here means the call threw; onPostExecute treats that as a connection failure
            // and shows Preference.getInternet().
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
                    // Status is compared case-insensitively with success; on success the messages
                    // sit at Data.ChatHistory, otherwise Message holds the alert text. A missing
                    // field throws into the outer catch, which only dismisses the dialog and
                    // leaves the list as it was.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject objRestuarant_Details = jsonObject.getJSONObject("Data");
                        JSONArray array = objRestuarant_Details.getJSONArray("ChatHistory");
                        fillData(array);
                    } else {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(ChatDetail.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(ChatDetail.this, Preference.getInternet());
            }
        }

        /**
         * Gson maps each array element onto Chat, and updateAttachments runs on every item before
         * the list is refreshed.
         */
        private void fillData(JSONArray array) {

            Gson gson = new Gson();
            Type listType = new TypeToken<List<Chat>>(){}.getType();
            List<Chat> Chat = gson.fromJson(array.toString(), listType);
            for (Chat i : Chat) {
              i.updateAttachments();
            }


            // The list is replaced rather than appended to, so the reload after a reply does not
            // duplicate earlier messages.
            chatList.clear();
            chatList.addAll(Chat);
            // The empty-state text shows only when the server returned no messages.
            no_text_found.setVisibility(chatList.size() > 0 ? View.GONE : View.VISIBLE);

            recycler_view.smoothScrollToPosition(chatList.size() - 1);

            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts one reply; params[0] is the trimmed text from onReply. ImagePath is read when the task
     * runs, so every attachment picked up to then goes with it.
     */
    class ReplyAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        protected String doInBackground(String... params) {

            JSONObject param = new JSONObject();

            try {

                // The same TicketId field as the history request, plus the message text.
                param.put("TicketId", TicketId);
                param.put("Message", params[0]);


            } catch (Exception e1) {

                e1.printStackTrace();
            }

            String final_Result = null;
            try {

                // Multipart body: one AttachFile part per path in ImagePath, each holding the
                // whole file read into memory under its file name, then a single MessageData part
                // with the converted JSON.
                MultipartEntity entity = new MultipartEntity();

                Log.e("ImagePath", "ImagePath " + ImagePath);

                // With no attachments the loop adds nothing and only MessageData is sent. A
                // failure reading any file jumps to the outer catch, so nothing is posted and the
                // result is null.
                for (String path : ImagePath) {
                    File file = new File(path);
                    byte[] data = AppUtills.getBytesFromFile(path);
                    Log.v("data.......", "" + data);
                    ByteArrayBody bab = new ByteArrayBody(data, file.getName());
                    entity.addPart("AttachFile", bab);
                }

                // A new client for each reply; the finally block shuts its connection manager down
                // whether execute returns or throws.
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpPost httpPost = new HttpPost("https://chat-api.example/api/CustomerAppVersion7/ReplyMessage");
                    String path = WebServiceuUtil.ParseData2Send(param);
                    // UTF-8 keeps non-ASCII message text intact in the part.
                    StringBody sb = new StringBody(path, Charset.forName("UTF-8"));
                    entity.addPart("MessageData", sb);
                    httpPost.setEntity(entity);
                    Log.v("ProfileActivity", "entity    " + entity);
                    HttpResponse response = httpClient.execute(httpPost);
                    HttpEntity httpEntity = response.getEntity();
                    // The whole response body becomes the string that onPostExecute parses.
                    final_Result = EntityUtils.toString(httpEntity);
                } finally {
                    httpClient.getConnectionManager().shutdown();
                }
                Log.v("ProfileActivity", " Image upload result   " + final_Result);
                Log.v("ProfileActivity", " Image upload result   " + final_Result);
                Log.e("final Result", "final result " + final_Result);


            } catch (Exception e) {

                e.printStackTrace();
            }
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
                    // The draft is cleared before the history reloads, so the same text and files
                    // are not sent twice; the new message appears only when GetChatListAsync
                    // finishes.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {

                        ImagePath.clear();
                        editText.setText("");
                        // The dialog was dismissed above and is shown again by this task's
                        // onPreExecute.
                        new GetChatListAsync().execute();
                        updateImageAdapter();

                    } else {

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        try {
                            AppUtills.alertDialog(ChatDetail.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    e.printStackTrace();
                }
            } else {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                AppUtills.alertDialog(ChatDetail.this, Preference.getInternet());
            }
        }
    }
}
