/*
 * Gson target for a paged notification response: paging counters at the top and a list of
 * notification entries under Data. Every number and flag is boxed, so a missing key leaves null
 * rather than 0 or false.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelNotification {
    /**
     * Null, not empty, when the Data key is absent, so check before iterating.
     */
    @SerializedName("Data")
    public List<DataDTO> data;
    @SerializedName("Message")
    public String message;
    /**
     * Boxed Integers: unboxing a missing value, as in int n = totalPages, throws
     * NullPointerException.
     */
    @SerializedName("PageNum")
    public Integer pageNum;
    @SerializedName("PageSize")
    public Integer pageSize;
    @SerializedName("RCount")
    public Integer rCount;
    @SerializedName("Status")
    public String status;
    @SerializedName("TotalPages")
    public Integer totalPages;

    /**
     * Each entry repeats its own PageNum, PageSize, Rcount and Rownum alongside the top-level
     * paging values; nothing here checks that they agree.
     */
    public static class DataDTO {
        @SerializedName("City")
        public String city;
        @SerializedName("DateFormateDate")
        public String dateFormateDate;
        @SerializedName("Detail")
        public String detail;
        /**
         * Typed Object, so Gson stores any JSON type here, with numbers arriving as Double.
         */
        @SerializedName("DeviceId")
        public Object deviceId;
        @SerializedName("Id")
        public Integer id;
        @SerializedName("ImageUrl")
        public String imageUrl;
        /**
         * Null when absent, so compare with Boolean.TRUE.equals rather than unboxing.
         */
        @SerializedName("IsDownloadPdf")
        public Boolean isDownloadPdf;
        @SerializedName("IsRead")
        public Boolean isRead;
        @SerializedName("ItemId")
        public String itemId;
        @SerializedName("NotificationCount")
        public Integer notificationCount;
        @SerializedName("NotificationMsg")
        public String notificationMsg;
        @SerializedName("NotificationType")
        public Integer notificationType;
        @SerializedName("PageNum")
        public Integer pageNum;
        @SerializedName("PageSize")
        public Integer pageSize;
        @SerializedName("Phone")
        public String phone;
        /**
         * Timestamps stay as raw strings; no parsing happens in this class.
         */
        @SerializedName("RcdInsTs")
        public String rcdInsTs;
        @SerializedName("Rcount")
        public Integer rcount;
        @SerializedName("Rownum")
        public Integer rownum;
        @SerializedName("SaleHeaderId")
        public Integer saleHeaderId;
        @SerializedName("StoreId")
        public String storeId;
        @SerializedName("StoreImage")
        public String storeImage;
        @SerializedName("StoreName")
        public String storeName;
        @SerializedName("StreetAddress")
        public String streetAddress;
        @SerializedName("TransactionNo")
        public Integer transactionNo;
        @SerializedName("UserId")
        public Integer userId;
        @SerializedName("ZipCode")
        public String zipCode;
    }
}
