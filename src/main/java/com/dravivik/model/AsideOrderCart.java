/*
 * Holds a whole cart with its totals, taxes, freight options, rewards, items and store payment
 * detail, filled by Gson and passed along as a Parcelable. writeToParcel writes fields in an order
 * that differs from the declaration order, and the Parcel constructor must read back in that same
 * written order. Nested values go through their own parcel logic: the store payment detail as a
 * Parcelable, rewards and cart items through each type's CREATOR, freights as a generic list.
 * magentoList is not parceled, so it is null after a round trip.
 */
package com.dravivik.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AsideOrderCart implements Parcelable {

    @SerializedName("IsAddressCheck")
    boolean IsAddressCheck;
    @SerializedName("IsDefaultAddressAvailable")
    boolean IsDefaultAddressAvailable;
    @SerializedName("MagentoList")
    List<Magento> magentoList;
    @SerializedName("IsTaxInclude")
    boolean IsTaxInclude;
    @SerializedName("SubTotal")
    String SubTotal;
    @SerializedName("SaleTax")
    String SaleTax;
    @SerializedName("CouriesCharges")
    String CouriesCharges;
    @SerializedName("TotalWithFreightRate")
    String TotalWithFreightRate;
    @SerializedName("FreightList")
    List<Freight> freightList;
    @SerializedName("RewardsList")
    List<Reward> rewards;
    @SerializedName("CartItemList")
    List<AsideCartItemList> cartItemList;
    @SerializedName("StorePayDetail")
    StorePayDetail storePayDetail;
    /**
     * Public and without a SerializedName key, so Gson fills it only from a JSON key spelled
     * "IsPickupFromStore"; it is also parceled, unlike magentoList.
     */
    public boolean IsPickupFromStore;
    @SerializedName("TotalWithoutFreightRate")
    String TotalWithoutFreightRate;
    @SerializedName("ProvincialTax")
    float ProvincialTax;

    public boolean isAddressCheck() {
        return IsAddressCheck;
    }

    public boolean isDefaultAddressAvailable() {
        return IsDefaultAddressAvailable;
    }

    public String getTotalWithoutFreightRate() {
        return TotalWithoutFreightRate;
    }

    /**
     * Returns the same static CREATOR that Android uses to rebuild this cart from a Parcel.
     */
    public static Parcelable.Creator getCREATOR() {
        return CREATOR;
    }

    public List<Magento> getMagentoList() {
        return magentoList;
    }

    public boolean isPickupFromStore() {
        return IsPickupFromStore;
    }

    public float getProvincialTax() {
        return ProvincialTax;
    }

    public boolean isTaxInclude() {
        return IsTaxInclude;
    }

    public String getSubTotal() {
        return SubTotal;
    }

    public String getSaleTax() {
        return SaleTax;
    }

    public String getCouriesCharges() {
        return CouriesCharges;
    }

    public String getTotalWithFreightRate() {
        return TotalWithFreightRate;
    }

    public List<Freight> getFreightList() {
        return freightList;
    }

    public List<Reward> getRewards() {
        return rewards;
    }

    public StorePayDetail getStorePayDetail() {
        return storePayDetail;
    }

    public List<AsideCartItemList> getCartItemList() {
        return cartItemList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence written here is the contract with the Parcel constructor; any new field must be
     * appended in both places at the same position.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(isTaxInclude() ? 1 : 0);
        parcel.writeString(SubTotal);
        parcel.writeString(SaleTax);
        parcel.writeString(CouriesCharges);
        parcel.writeString(TotalWithFreightRate);
        // The flags are forwarded so the nested payment detail writes itself under the same parcel
        // conditions.
        parcel.writeParcelable(storePayDetail, i);
        // writeTypedList writes no class names, only each element's own data, so the reader must
        // supply Reward.CREATOR and AsideCartItemList.CREATOR in this same order.
        parcel.writeTypedList(rewards);
        parcel.writeTypedList(cartItemList);
        parcel.writeInt(IsPickupFromStore ? 1 : 0);
        parcel.writeFloat(ProvincialTax);
        parcel.writeString(TotalWithoutFreightRate);
        parcel.writeInt(IsAddressCheck ? 1 : 0);
        parcel.writeInt(IsDefaultAddressAvailable ? 1 : 0);
        // writeList tags each element with its type, so readList needs a class loader that can
        // find Freight.
        parcel.writeList(freightList);

    }

    /**
     * Reads the values in the order writeToParcel wrote them: the tax flag, four total strings,
     * the payment detail, rewards, cart items, pickup flag, provincial tax, the total without
     * freight, two address flags, then freights.
     */
    public AsideOrderCart(Parcel parcel) {

        IsTaxInclude = parcel.readInt() == 1;
        SubTotal = parcel.readString();
        SaleTax = parcel.readString();
        CouriesCharges = parcel.readString();
        TotalWithFreightRate = parcel.readString();
        storePayDetail = parcel.readParcelable(StorePayDetail.class.getClassLoader());
        // Each list is a new ArrayList before reading, because readTypedList and readList add into
        // an existing list instead of making one.
        rewards = new ArrayList<>();
        parcel.readTypedList(rewards, Reward.CREATOR);
        cartItemList = new ArrayList<>();
        parcel.readTypedList(cartItemList, AsideCartItemList.CREATOR);
        IsPickupFromStore = parcel.readInt() == 1;
        ProvincialTax = parcel.readFloat();
        TotalWithoutFreightRate= parcel.readString();
        IsAddressCheck = parcel.readInt() == 1;
        IsDefaultAddressAvailable = parcel.readInt() == 1;
        freightList = new ArrayList<>();
        parcel.readList(freightList, Freight.class.getClassLoader());
    }

    public static final Parcelable.Creator CREATOR
            = new Parcelable.Creator() {
        public AsideOrderCart createFromParcel(Parcel in) {
            return new AsideOrderCart(in);
        }

        public AsideOrderCart[] newArray(int size) {
            return new AsideOrderCart[size];
        }
    };
}
