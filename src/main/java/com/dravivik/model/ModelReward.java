/*
 * Carries a reward-calculation response that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. The outer object parcels its status, message and nested
 * Data, and Data flattens its list of price entries into the parcel by hand, because the entry
 * type is not Parcelable. Reads must follow writes field for field, so any field added to one side
 * has to be added to the other in the same position.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ModelReward implements Parcelable {

    @SerializedName("Data")
    public DataDTO data;
    @SerializedName("Message")
    public String message;
    @SerializedName("Status")
    public String status;

    /**
     * Reads in the order writeToParcel writes: status, message, then data; swapping two reads
     * would put the message into status.
     */
    protected ModelReward(Parcel in) {
        status = in.readString();
        message = in.readString();
        // The class loader lets the parcel locate DataDTO.CREATOR; a null data written by
        // writeParcelable comes back as null.
        data = in.readParcelable(DataDTO.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<ModelReward> CREATOR = new Creator<ModelReward>() {
        @Override
        public ModelReward createFromParcel(Parcel in) {
            return new ModelReward(in);
        }

        @Override
        public ModelReward[] newArray(int size) {
            return new ModelReward[size];
        }
    };

    public static class DataDTO implements Parcelable {
        @SerializedName("InsufficientQty")
        public boolean insufficientQty;
        /**
         * The amounts arrive as Strings, so arithmetic on them needs parsing first.
         */
        @SerializedName("SubTotal")
        public String subTotal;
        @SerializedName("SaleTax")
        public String saleTax;
        @SerializedName("ProvincialTax")
        public String provincialTax;
        @SerializedName("RewardsTotal")
        public String rewardsTotal;
        @SerializedName("TotalAmount")
        public String totalAmount;
        @SerializedName("RewardsValueMsg")
        public String rewardsValueMsg;
        @SerializedName("PaymentType")
        public String paymentType;
        @SerializedName("RewardsInfoMsg")
        public String rewardsInfoMsg;
        @SerializedName("RewoardAppledNewPrice")
        public List<RewoardAppledNewPriceDTO> rewoardAppledNewPrice;

        public DataDTO(Parcel in) {
            // The boolean travels as one byte, 1 for true and 0 for false, so any nonzero byte
            // reads as true.
            insufficientQty = in.readByte() != 0;
            subTotal = in.readString();
            saleTax = in.readString();
            provincialTax = in.readString();
            rewardsTotal = in.readString();
            totalAmount = in.readString();
            rewardsValueMsg = in.readString();
            paymentType = in.readString();
            rewardsInfoMsg = in.readString();
            int count = in.readInt();
            // A count of -1 marks a null list and leaves the field null, while 0 yields an empty
            // list, so both states survive the round trip.
            if (count >= 0) {
                rewoardAppledNewPrice = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    // Each entry is rebuilt from four values, int, double, int, double, in the
                    // order id, price, qty, subTotal.
                    RewoardAppledNewPriceDTO item = new RewoardAppledNewPriceDTO();
                    item.id = in.readInt();
                    item.price = in.readDouble();
                    item.qty = in.readInt();
                    item.subTotal = in.readDouble();
                    rewoardAppledNewPrice.add(item);
                }
            }
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeByte((byte) (insufficientQty ? 1 : 0));
            dest.writeString(subTotal);
            dest.writeString(saleTax);
            dest.writeString(provincialTax);
            dest.writeString(rewardsTotal);
            dest.writeString(totalAmount);
            dest.writeString(rewardsValueMsg);
            dest.writeString(paymentType);
            dest.writeString(rewardsInfoMsg);
            // Writes -1 for a null list so the reader can tell it from an empty one; a list of two
            // entries writes 2 followed by two groups of four values.
            if (rewoardAppledNewPrice == null) {
                dest.writeInt(-1);
            } else {
                dest.writeInt(rewoardAppledNewPrice.size());
                for (RewoardAppledNewPriceDTO item : rewoardAppledNewPrice) {
                    dest.writeInt(item.id);
                    dest.writeDouble(item.price);
                    dest.writeInt(item.qty);
                    dest.writeDouble(item.subTotal);
                }
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<DataDTO> CREATOR = new Creator<DataDTO>() {
            @Override
            public DataDTO createFromParcel(Parcel in) {
                return new DataDTO(in);
            }

            @Override
            public DataDTO[] newArray(int size) {
                return new DataDTO[size];
            }
        };

        /**
         * Plain fields without Parcelable; DataDTO parcels them directly, so a new field here
         * needs matching write and read steps there.
         */
        public static class RewoardAppledNewPriceDTO {
            @SerializedName("Id")
            public int id;
            @SerializedName("Price")
            public double price;
            @SerializedName("Qty")
            public int qty;
            @SerializedName("SubTotal")
            public double subTotal;
        }
    }
}
