/*
 * Holds a saved-search payload from Gson: a title, create-button text, a pro flag and a list of
 * collections. Each Collection carries display text, an image name, a rank, owner and hub ids, and
 * five Integer settings. Unlike every other field, those five settings have setters, so callers
 * can change them after deserialization.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavedSearch {

    @SerializedName("Title")
    String Title;

    @SerializedName("CollectionList")
    List<Collection> CollectionList;

    @SerializedName("CreateButtonText")
    String CreateButtonText;
    /**
     * Read through isDraviVikPro; the key spelling differs from the Collection key
     * IsDravivikGenerated, and each must match its JSON key exactly.
     */
    @SerializedName("IsDraviVikPro")
    boolean IsDraviVikPro;

    public boolean isDraviVikPro() {
        return IsDraviVikPro;
    }

    public String getTitle() {
        return Title;
    }

    public String getCreateButtonText() {
        return CreateButtonText;
    }

    public List<Collection> getCollectionList() {
        return CollectionList;
    }

    /**
     * Non-static inner class filled by Gson from each element of CollectionList.
     */
    public class Collection {

        @SerializedName("CatalogCount")
        int CatalogCount;

        @SerializedName("ImageName")
        String ImageName;

        @SerializedName("Name")
        String Name;

        /**
         * Rank and UserId are long, so JSON numbers beyond the int range still fit.
         */
        @SerializedName("Rank")
        long Rank;

        @SerializedName("UserId")
        long UserId;

        @SerializedName("IsDravivikGenerated")
        boolean IsDravivikGenerated;

        @SerializedName("HeaderTitle")
        String HeaderTitle;

        @SerializedName("HubId")
        String HubId;

        /**
         * Boxed Integer rather than int, so a missing key leaves null instead of 0. Unboxing a
         * null into int throws NullPointerException, so check for null before comparing.
         */
        @SerializedName("HideInStock")
        Integer HideInStock;

        @SerializedName("HideComingSoon")
        Integer HideComingSoon;

        @SerializedName("HideDelete")
        Integer HideDelete;

        @SerializedName("HideEdit")
        Integer HideEdit;

        @SerializedName("SearchFrom")
        Integer SearchFrom;

        /**
         * Setters exist only for the five Integer settings; every other Collection field is
         * read-only once deserialized.
         */
        public Integer getHideEdit() {
            return HideEdit;
        }

        public void setHideEdit(Integer hideEdit) {
            HideEdit = hideEdit;
        }

        public Integer getHideDelete() {
            return HideDelete;
        }

        public void setHideDelete(Integer hideDelete) {
            HideDelete = hideDelete;
        }

        public Integer getHideComingSoon() {
            return HideComingSoon;
        }

        public void setHideComingSoon(Integer hideComingSoon) {
            HideComingSoon = hideComingSoon;
        }

        public Integer getHideInStock() {
            return HideInStock;
        }

        public void setHideInStock(Integer hideInStock) {
            HideInStock = hideInStock;
        }

        public Integer getSearchFrom() {
            return SearchFrom;
        }

        public void setSearchFrom(Integer searchFrom) {
            SearchFrom = searchFrom;
        }

        public boolean isDravivikGenerated() {
            return IsDravivikGenerated;
        }

        public int getCatalogCount() {
            return CatalogCount;
        }

        public String getHubId() {
            return HubId;
        }

        public String getName() {
            return Name;
        }

        public long getUserId() {
            return UserId;
        }

        public String getImageName() {
            return ImageName;
        }

        public String getHeaderTitle() {
            return HeaderTitle;
        }

        public long getRank() {
            return Rank;
        }
    }
}
