/*
 * Holds one notification that can be filled by Gson from JSON or built by hand. Fields are
 * package-private: Gson reads and writes them directly by reflection, while outside code uses the
 * accessors. Each of the eighteen fields has exactly one getter and one setter that return or
 * assign the value with no checks or conversion. Primitive fields read 0 or false when a key is
 * absent, and String fields stay null.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

public class Notification {

    @SerializedName("StoreId")
    String StoreId;

    @SerializedName("ItemId")
    String ItemId;

    @SerializedName("UserId")
    String UserId;


    @SerializedName("NotificationType")
    int NotificationType;

    /**
     * A long, so counts beyond the int range still parse.
     */
    @SerializedName("NotificationCount")
    long NotificationCount;
    /**
     * Id, Title, Detail and RcdInsTs carry no annotation. Under Gson's default naming policy they
     * bind to JSON keys spelled exactly like the field names.
     */
    long Id;
    String Title;
    String Detail;
    String RcdInsTs;
    @SerializedName("IsRead")
    boolean IsRead;
    @SerializedName("IsDownloadPdf ")
    boolean IsDownloadPdf;
    /**
     * Reads false when absent, like IsRead and IsDownloadPdf.
     */
    @SerializedName("ReceiptFor")
    boolean ReceiptFor;
    @SerializedName("TransactionId")
    String TransactionId;
    @SerializedName("SaleHeaderId")
    String SaleHeaderId;
    /**
     * DateFormateDate and RcdInsTs stay raw strings, and nothing here parses or formats them.
     */
    @SerializedName("DateFormateDate")
    String DateFormateDate;
    @SerializedName("DocumentName")
    String DocumentName;

    @SerializedName("PdfFile")
    String PdfFile;

    @SerializedName("ImageUrl")
    String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getPdfFile() {
        return PdfFile;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public int getNotificationType() {
        return NotificationType;
    }

    public void setNotificationType(int notificationType) {
        NotificationType = notificationType;
    }

    /**
     * The boolean accessors are named setRead/isRead and setDownloadPdf/isDownloadPdf, not after
     * their fields. Code that finds accessors by bean naming sees the properties read and
     * downloadPdf.
     */
    public void setRead(boolean read) {
        IsRead = read;
    }

    /**
     * Changing the Java value does not change the JSON key; Gson still reads and writes this field
     * under Id.
     */
    public void setId(long id) {
        Id = id;
    }

    public void setPdfFile(String pdfFile) {
        PdfFile = pdfFile;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public void setDetail(String detail) {
        Detail = detail;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public void setDownloadPdf(boolean downloadPdf) {
        IsDownloadPdf = downloadPdf;
    }

    public void setReceiptFor(boolean receiptFor) {
        ReceiptFor = receiptFor;
    }

    public void setTransactionId(String transactionId) {
        TransactionId = transactionId;
    }

    public void setSaleHeaderId(String saleHeaderId) {
        SaleHeaderId = saleHeaderId;
    }

    public void setNotificationCount(long notificationCount) {
        NotificationCount = notificationCount;
    }

    public void setDateFormateDate(String dateFormateDate) {
        DateFormateDate = dateFormateDate;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setStoreId(String storeId) {
        StoreId = storeId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public void setRcdInsTs(String rcdInsTs) {
        RcdInsTs = rcdInsTs;
    }

    public long getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDetail() {
        return Detail;
    }

    public String getRcdInsTs() {
        return RcdInsTs;
    }

    public boolean isRead() {
        return IsRead;
    }

    public boolean isDownloadPdf() {
        return IsDownloadPdf;
    }

    public boolean isReceiptFor() {
        return ReceiptFor;
    }

    public String getTransactionId() {
        return TransactionId;
    }

    public String getSaleHeaderId() {
        return SaleHeaderId;
    }

    public long getNotificationCount() {
        return NotificationCount;
    }

    public String getDateFormateDate() {
        return DateFormateDate;
    }

    public String getUserId() {
        return UserId;
    }

    public String getStoreId() {
        return StoreId;
    }

    public String getItemId() {
        return ItemId;
    }
}
