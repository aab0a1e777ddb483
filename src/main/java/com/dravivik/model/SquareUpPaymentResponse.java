/*
 * Maps a payment API response as Gson reads it from the keys shown: a payment object and an errors
 * array. A separate errorsStr lets a caller attach one plain error message through setError, kept
 * apart from the parsed errors list.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SquareUpPaymentResponse {

    @SerializedName("payment")
    Payment payment;

    @SerializedName("errors")
    List<errors> errorsList;

    /**
     * Set only through setError in this class; getError returns this string, not errorsList.
     */
    private String errorsStr;

    public void setError(String error) {
        errorsStr = error;
    }

    public String getError() {
        return errorsStr;
    }

    public List<errors> getErrorsList() {
        return errorsList;
    }

    public Payment getPayment() {
        return payment;
    }

    public class Payment {
        @SerializedName("status")
        String status;

        @SerializedName("location_id")
        String location_id;

        @SerializedName("order_id")
        String order_id;

        @SerializedName("id")
        String id;

        public String getStatus() {
            return status;
        }

        public String getLocation_id() {
            return location_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getId() {
            return id;
        }

        /**
         * Builds a debug string labelled with the outer class name, and null fields print as null.
         * For example, status s and id 7 with the rest unset gives
         * SquareUpPaymentResponse{status='s', location_id='null', order_id='null', id=7}.
         */
        @Override
        public String toString() {
            return "SquareUpPaymentResponse{" +
                    "status='" + status + '\'' +
                    ", location_id='" + location_id + '\'' +
                    ", order_id='" + order_id + '\'' +
                    ", id=" + id +
                    '}';
        }
    }

    /**
     * Each instance holds the code, detail and category strings of one element of the errors
     * array.
     */
    public class errors {

        @SerializedName("code")
        String code;

        @SerializedName("detail")
        String detail;

        @SerializedName("category")
        String category;

        public String getCode() {
            return code;
        }

        public String getDetail() {
            return detail;
        }

        public String getCategory() {
            return category;
        }
    }
}
