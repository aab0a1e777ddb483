/*
 * Gson model for one product or carousel entry, where annotated fields take the values of their
 * JSON keys and a few unannotated fields hold local state. Because Products is a List<Comics>, an
 * entry can contain further entries, forming a tree reached through getProducts next to the
 * IsNested flag. The class has a default constructor, so each new instance starts from the field
 * initializers: OwnQty "1", isAdd false, headerIndex -1. Getters return fields directly and
 * setters overwrite them without checks.
 */
package com.dravivik.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Comics {
	/**
	 * IsRetailer is private and reached through isRetailer and setRetailer; like the other
	 * booleans here it is false when the key is absent.
	 */
	@SerializedName("IsRetailer")
	private boolean IsRetailer;

	@SerializedName("HubId")
	String HubId;
	@SerializedName("Name")
	String Name;
	@SerializedName("ImageName")
	String ImageName;
	@SerializedName("HeaderTitle")
	private String HeaderTitle;
	@SerializedName("Id")
	private String Id;
	private String OwnQty = "1";
	public String getOwnQty() {
		return OwnQty;
	}

	public void setOwnQty(String ownQty) {
		OwnQty = ownQty;
	}

	/**
	 * Overloaded by argument type: setDisplayText(true) writes IsDisplayText, while
	 * setDisplayText("x") writes DisplayText.
	 */
	public void setDisplayText(boolean displayText) {
		IsDisplayText = displayText;
	}

	public void setDisplayText(String displayText) {
		DisplayText = displayText;
	}

	@SerializedName("SupplierHubId")
	private String SupplierHubId;
	@SerializedName("MarketingId")
	String MarketingId;
	@SerializedName("SubscriptionHubId")
	private String SubscriptionHubId;
	@SerializedName("FullTitle")
	private String FullTitle;
	@SerializedName("ItemStoreId")
	private String ItemStoreId;
	/**
	 * Srp is a double while IssueNumber is a float, so the two numbers carry different precision.
	 */
	@SerializedName("Srp")
	private double Srp;
	@SerializedName("IssueNumber")
	private float IssueNumber;
	/**
	 * An int here, whereas ComicDetails.ProductDetail reads a boolean from the differently spelled
	 * key "ItemExistsIncart".
	 */
	@SerializedName("ItemExistInCart")
	private int ItemExistInCart;
	@SerializedName("Type")
	private int Type;
	/**
	 * InStock has no annotation and two accessor pairs: getInStock and getInStockType both read
	 * it, and setInStockType is its only setter.
	 */
	int InStock;
	@SerializedName("SubType")
	private int SubType;
	@SerializedName("Row_Count")
	int Row_Count;
	@SerializedName("BrandName")
	private String BrandName;
	@SerializedName("GenreName")
	private String GenreName;
	@SerializedName("PublisherName")
	private String PublisherName;
	@SerializedName("RetailerText")
	private String RetailerText;
	@SerializedName("CurrencySymbol")
	private String CurrencySymbol;
	/**
	 * The key is "Comictype" here but "ComicType" in ComicDetails; each must match the data
	 * exactly.
	 */
	@SerializedName("Comictype")
	private int Comictype;
	@SerializedName("Category")
	private String Category;
	@SerializedName("CurrencyCode")
	String CurrencyCode;
	@SerializedName("CarouselId")
	String CarouselId;
	@SerializedName("StoryId")
	String StoryId;
	@SerializedName("StoryName")
	String StoryName;
	@SerializedName("ThemeId")
	String ThemeId;
	@SerializedName("PreviewImages")
	private String PreviewImages;
	/**
	 * OrderNumber is private and has no setter, so only deserialization or this class can set it.
	 */
	@SerializedName("OrderNumber")
	private int OrderNumber;
	/**
	 * IsAllBtnShow, IsNested and several id fields are package-private with getters only, so other
	 * classes in this package can still write them directly.
	 */
	@SerializedName("IsAllBtnShow")
	boolean IsAllBtnShow;
	@SerializedName("IsNzMint")
	boolean IsNzMint;
	@SerializedName("IsNested")
	boolean IsNested;
	/**
	 * Child entries of the same type; null unless the data or a caller supplied a list, so check
	 * before iterating.
	 */
	@SerializedName("Products")
	List<Comics> Products;
	@SerializedName("SliderName")
	String SliderName;
	/**
	 * Annotated with "isAdd", so incoming data can set it; otherwise it starts false.
	 */
	@SerializedName("isAdd")
	boolean isAdd = false;
	/**
	 * Not annotated; -1 means no index has been assigned, and within this class only
	 * setHeaderIndex changes it.
	 */
	private int headerIndex = -1;
	@SerializedName("SeoTitle")
	private String SeoTitle;
	@SerializedName("DisplayText")
	String DisplayText;


	@SerializedName("IsPreviewPDF")
	boolean IsPreviewPDF;
	@SerializedName("PreviewPDFPath")
	String PreviewPDFPath;
	@SerializedName("IsDisplayText")
	boolean IsDisplayText;
	@SerializedName("IsMagento")
	boolean IsMagento;
	public boolean isDisplayText() {
		return IsDisplayText;
	}

	public String getDisplayText() {
		return DisplayText;
	}


	/**
	 * Named getIsPreviewPDF rather than isPreviewPDF, the same name ComicDetails.ProductDetail
	 * uses.
	 */
	public boolean getIsPreviewPDF() {
		return IsPreviewPDF;
	}

	public void setIsPreviewPDF(boolean previewPDF) {
		IsPreviewPDF = previewPDF;
	}

	public String getPreviewPDFPath() {
		return PreviewPDFPath;
	}

	public void setPreviewPDFPath(String previewPDFPath) {
		PreviewPDFPath = previewPDFPath;
	}

	public String getCurrencyCode() {
		return CurrencyCode;
	}

	public String getStoryId() {
		return StoryId;
	}

	public boolean isAdd() {
		return isAdd;
	}

	public void setAdd(boolean add) {
		isAdd = add;
	}

	public boolean isNzMint() {
		return IsNzMint;
	}

	public void setNzMint(boolean nzMint) {
		IsNzMint = nzMint;
	}

	public boolean isAllBtnShow() {
		return IsAllBtnShow;

	}

	public int getOrderNumber() {
		return OrderNumber;
	}

	public String getPreviewImages() {
		return PreviewImages;

	}

	public void setPreviewImages(String previewImages) {
		PreviewImages = previewImages;
	}

	public String getThemeId() {
		return ThemeId;
	}

	public void setThemeId(String themeId) {
		ThemeId = themeId;
	}

	public String getStoryName() {
		return StoryName;
	}

	public boolean isNested() {
		return IsNested;
	}

	public String getCarouselId() {
		return CarouselId;
	}

	public String getSliderName() {
		return SliderName;
	}

	/**
	 * Returns the live list, so changes through it alter this entry's children.
	 */
	public List<Comics> getProducts() {
		return Products;
	}

	public int getHeaderIndex() {
		return headerIndex;
	}

	public void setHeaderIndex(int headerIndex) {
		this.headerIndex = headerIndex;
	}

	public int getSubType() {
		return SubType;
	}

	public String getSeoTitle() {
		return SeoTitle;
	}

	public void setSeoTitle(String seoTitle) {
		SeoTitle = seoTitle;
	}

	public void setMagento(boolean magento) {
		IsMagento = magento;
	}

	public boolean isMagento() {
		return IsMagento;
	}

	public int getInStock() {
		return InStock;
	}

	public String getHeaderTitle() {
		return HeaderTitle;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getSupplierHubId() {
		return SupplierHubId;
	}

	public void setSupplierHubId(String supplierHubId) {
		SupplierHubId = supplierHubId;
	}

	public String getSubscriptionHubId() {
		return SubscriptionHubId;
	}

	public void setSubscriptionHubId(String subscriptionHubId) {
		SubscriptionHubId = subscriptionHubId;
	}

	public String getFullTitle() {
		return FullTitle;
	}

	public void setFullTitle(String fullTitle) {
		FullTitle = fullTitle;
	}

	public double getSrp() {
		return Srp;
	}

	public void setSrp(double srp) {
		Srp = srp;
	}

	public float getIssueNumber() {
		return IssueNumber;
	}

	public void setIssueNumber(float issueNumber) {
		IssueNumber = issueNumber;
	}

	public int getItemExistInCart() {
		return ItemExistInCart;
	}

	public void setItemExistInCart(int itemExistInCart) {
		ItemExistInCart = itemExistInCart;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
	}

	public void setSubType(int subType) {
		SubType = subType;
	}

	public int getRow_Count() {
		return Row_Count;
	}

	public void setRow_Count(int row_Count) {
		Row_Count = row_Count;
	}

	public String getBrandName() {
		return BrandName;
	}

	public void setBrandName(String brandName) {
		BrandName = brandName;
	}

	public String getGenreName() {
		return GenreName;
	}

	public void setGenreName(String genreName) {
		GenreName = genreName;
	}

	public String getPublisherName() {
		return PublisherName;
	}

	public void setPublisherName(String publisherName) {
		PublisherName = publisherName;
	}

	public String getRetailerText() {
		return RetailerText;
	}

	public void setRetailerText(String retailerText) {
		RetailerText = retailerText;
	}

	public String getCurrencySymbol() {
		return CurrencySymbol;
	}

	public void setCurrencySymbol(String currencySymbol) {
		CurrencySymbol = currencySymbol;
	}

	public int getComictype() {
		return Comictype;
	}

	public void setComictype(int comictype) {
		Comictype = comictype;
	}

	public String getItemStoreId() {
		return ItemStoreId;
	}

	public void setItemStoreId(String itemStoreId) {
		ItemStoreId = itemStoreId;
	}

	public String getCategory() {
		return Category;
	}

	public int getItemFocCheck() {
		return ItemFocCheck;
	}

	public void setItemFocCheck(int itemFocCheck) {
		ItemFocCheck = itemFocCheck;
	}

	@SerializedName("ItemFocCheck")
	private int ItemFocCheck;
	@SerializedName("OrderedCustomerId")
	private int OrderedCustomerId;

	public int getOrderedCustomerId() {
		return OrderedCustomerId;
	}

	public void setOrderedCustomerId(int orderedCustomerId) {
		OrderedCustomerId = orderedCustomerId;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	@SerializedName("Status")
	private String Status;

	public boolean isRetailer() {
		return IsRetailer;
	}

	public void setRetailer(boolean retailer) {
		IsRetailer = retailer;
	}

	public String getHubId() {
		return HubId;
	}

	public String getName() {
		return Name;
	}

	public String getImageName() {
		return ImageName;
	}

	public void setHubId(String hubId) {
		HubId = hubId;
	}

	public void setName(String name) {
		Name = name;
	}

	public void setImageName(String imageName) {
		ImageName = imageName;
	}

	/**
	 * Writes the same field that getInStock reads.
	 */
	public   void  setInStockType(int inStock) {
		InStock=inStock;
	}

	public int getInStockType() {
		return InStock;
	}

	public String getMarketingId() {
		return MarketingId;
	}
}
