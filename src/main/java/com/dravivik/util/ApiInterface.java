/*
 * Declares the shop API endpoints for Retrofit to implement. Each method sends a JsonObject as the
 * JSON body of a POST and returns a Call whose response body Gson converts into the named model
 * class. Paths are relative with no leading slash, so they are appended to ApiClient's base URL,
 * which ends in a slash. For example, getSliderList posts to CustomerAppVersion7/GetSliderList. No
 * request is sent until the caller executes or enqueues the returned Call.
 */
package com.dravivik.util;

import com.dravivik.model.ModelAddress;
import com.dravivik.model.ModelAddressShiping;
import com.dravivik.model.ModelFailour;
import com.dravivik.model.ModelGetAddress;
import com.dravivik.model.ModelGetCartSelect;
import com.dravivik.model.ModelGetGenre;
import com.dravivik.model.ModelGetReward;
import com.dravivik.model.ModelHome;
import com.dravivik.model.ModelNotification;
import com.dravivik.model.ModelReward;
import com.dravivik.model.ModelSearch;
import com.dravivik.model.ModelSearchList;
import com.dravivik.model.ModelSend;
import com.dravivik.model.ModelSilderList;
import com.dravivik.model.ModelState;
import com.dravivik.model.ModelUpdate;
import com.dravivik.model.ModelViewAll;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("GetSliderList")
    Call<ModelSilderList> getSliderList(@Body JsonObject json);

    @POST("GetHomepageImageList")
    Call<ModelHome> getHome(@Body JsonObject json);

    @POST("Search")
    Call<ModelSearchList> searchList(@Body JsonObject json);

    @POST("ViewAllNew")
    Call<ModelViewAll> viewAll(@Body JsonObject json);

    @POST("StoreSearchnew")
    Call<ModelSearch> searchItem(@Body JsonObject json);

    @POST("UpdateSearchSuggestion")
    Call<ModelSend> updateSuggestion(@Body JsonObject json);

    /**
     * Only this endpoint sets Accept and Content-Type headers explicitly; the others rely on the
     * Gson converter's JSON content type for the body. It posts to the paged notification endpoint
     * and parses ModelNotification.
     */
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json"
    })
    @POST("AllNotificationWithPaging")
    Call<ModelNotification> sendFcmToken(@Body JsonObject json);

    @POST("ReadAllNotification")
    Call<ModelSend> readAll(@Body JsonObject json);

    @POST("GetUpdateMsgText")
    Call<ModelUpdate> saveUpate(@Body JsonObject json);

    /**
     * Returns the same model as getSliderList, so a story response is read with the slider list's
     * fields.
     */
    @POST("GetStoryByStoryId")
    Call<ModelSilderList> getStoryByStoryId(@Body JsonObject json);

    @POST("GetStateListByCountryCode")
    Call<ModelState> getState(@Body JsonObject json);

    @POST("SameAsShippingAddress")
    Call<ModelAddress> makeAsShpping(@Body JsonObject json);

    @POST("GetAddressByAddressId")
    Call<ModelAddress> getEditAddress(@Body JsonObject json);

    @POST("GetAddressforCheckout")
    Call<ModelGetAddress> getAddress(@Body JsonObject json);

    /**
     * This call and the next two save calls answer with ModelGetAddress, the same model getAddress
     * returns, so billing, shipping and new-address results are read the same way.
     */
    @POST("AddUpdateBillingAddress")
    Call<ModelGetAddress> saveAddress(@Body JsonObject json);

    @POST("UpdateShippingAddress")
    Call<ModelGetAddress> editShipping(@Body JsonObject json);

    @POST("addaddress")
    Call<ModelGetAddress> saveNewAddress(@Body JsonObject json);

    @POST("GetShippingAddressList")
    Call<ModelAddressShiping> getShippingAddressList(@Body JsonObject json);

    @POST("SetDefaultShippingAddress")
    Call<ModelAddressShiping> setDefultAddress(@Body JsonObject json);

    /**
     * The AsideCart response is read as ModelGetReward, while applyReward below parses
     * ModelReward.
     */
    @POST("AsideCart")
    Call<ModelGetReward> getRewarad(@Body JsonObject json);

    @POST("ApplyRewardsAsideNew")
    Call<ModelReward> applyReward(@Body JsonObject json);

    @POST("GetCardKnoxCustomErrorMsg")
    Call<ModelFailour> paymentFail(@Body JsonObject json);

    @POST("GetCustomerCartType")
    Call<ModelGetCartSelect> getCartItem(@Body JsonObject json);

    @POST("GetAllFiltersOnly")
    Call<ModelGetGenre> getGenre(@Body JsonObject json);

}
