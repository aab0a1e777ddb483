/*
 * Holds one chat message of a support ticket as Gson reads it from JSON, with sender, text, dates,
 * reply count and close flag. Attachment names arrive as one comma-separated string, and the
 * attachments list stays null until updateAttachments is called, so callers must run it before
 * getAttachments.
 */
package com.dravivik.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Chat {

    @SerializedName("Name")
    String Name;
    @SerializedName("Email")
    String Email;
    @SerializedName("Message")
    String Message;
    @SerializedName("TicketId")
    int TicketId;
    @SerializedName("MsgDate")
    String MsgDate;
    @SerializedName("SendBy")
    String SendBy;
    @SerializedName("ProfileImage")
    String ProfileImage;
    @SerializedName("Reply")
    int Reply;
    @SerializedName("IsClose")
    boolean IsClose;
    @SerializedName("AttachFileName")
    String AttachFileName;

    /**
     * Not filled from a named key; only updateAttachments sets it.
     */
    private List<String> attachments;

    public String getName() {
        return Name;
    }

    public String getEmail() {
        return Email;
    }

    public String getMessage() {
        return Message;
    }

    public int getTicketId() {
        return TicketId;
    }

    public String getMsgDate() {
        return MsgDate;
    }

    public String getSendBy() {
        return SendBy;
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public int getReply() {
        return Reply;
    }

    public boolean isClose() {
        return IsClose;
    }

    public String getAttachFileName() {
        return AttachFileName;
    }

    public List<String> getAttachments() {
        return attachments;
    }

    // Splits the comma-separated AttachFileName into the attachments list
    public void updateAttachments(){

        // When AttachFileName is null or empty the list is left unchanged, which means null if it
        // was never set.
        if (AttachFileName != null && !TextUtils.isEmpty(AttachFileName)){
            // String.split keeps spaces and drops trailing empty parts, so "a.png,b.pdf," gives
            // two entries, "a.png" and "b.pdf".
            String[] splArr = AttachFileName.split(",");
            // A new list replaces any earlier one, so calling this twice does not add the names
            // twice.
            attachments = new ArrayList<>(splArr.length);
            for (int i = 0;i<splArr.length;i++){
                attachments.add(splArr[i]);
            }
        }
    }
}
