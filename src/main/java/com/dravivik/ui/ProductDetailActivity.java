/*
 * Shows one product's details, which a background web-service call fetches. onCreate reads the
 * SeoTitle, Type, SubType and flags from the launching Intent, GetProductDetails posts them as
 * JSON, and on success Gson maps the "Data" object to ComicDetails, which updateUI writes into the
 * bound views. The product's related images fill a paging slider (ThumbnailSliderAdapter) and a
 * horizontal thumbnail strip (SelectedImageAdapter). Both share the imageLists list and the
 * selected_pos index, and tapping another thumbnail loads that image's product. The cart buttons,
 * quantity stepper and cart badge follow the fetched item's cart and subscription state. Details
 * are fetched again after onSuccess, or on resume when a shared modified flag is set.
 */
package com.dravivik.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dravivik.AppController;
import com.dravivik.R;
import com.dravivik.model.ComicDetails;
import com.dravivik.model.Comics;
import com.dravivik.preference.Preference;
import com.dravivik.ui.fragment.PreviewDialog;
import com.dravivik.util.AppUtills;
import com.dravivik.util.Constants;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SubscriptionDialogHandler;
import com.dravivik.util.listeners.OnResultListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.dravivik.util.uihelper.CustomViewPager;
import com.dravivik.util.uihelper.TouchImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed as the OnResultListener to the SubscriptionDialogHandler built in onCreate, whose
 * onSuccess callback reloads the details and refreshes the cart badge.
 */
public class ProductDetailActivity extends BaseActivity implements OnResultListener {




    @BindView(R.id.btn_status)
    Button btn_status;
    @BindView(R.id.btn_addtocart)
    Button btn_addtocart;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    @BindView(R.id.fullTitle)
    TextView fullTitle;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.priceLayout)
    LinearLayout priceLayout;
    @BindView(R.id.page_count)
    TextView page_count;
    @BindView(R.id.issue)
    TextView issue;
    @BindView(R.id.description)
    TextView description;
    @BindView(R.id.brand)
    TextView brand;
    @BindView(R.id.publisher)
    TextView publisher;
    @BindView(R.id.genre)
    TextView genre;
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.pageCountLayout)
    LinearLayout pageCountLayout;
    @BindView(R.id.brandLayout)
    LinearLayout brandLayout;
    @BindView(R.id.publisherLayout)
    LinearLayout publisherLayout;
    @BindView(R.id.genreLayout)
    LinearLayout genreLayout;
    @BindView(R.id.categoryLayout)
    LinearLayout categoryLayout;
    @BindView(R.id.descriptionLayout)
    LinearLayout descriptionLayout;
    @BindView(R.id.imgPreview)
    TextView imgPreview;
    @BindView(R.id.qty_layout)
    LinearLayout qty_layout;
    @BindView(R.id.coverartist)
    TextView coverartist;
    @BindView(R.id.artist)
    TextView artist;
    @BindView(R.id.writer)
    TextView writer;
    @BindView(R.id.releaseDate)
    TextView releaseDate;
    @BindView(R.id.txt_qty)
    TextView txt_qty;
    @BindView(R.id.qty_minus)
    TextView qty_minus;
    @BindView(R.id.qty_plus)
    TextView qty_plus;
    @BindView(R.id.artistLayout)
    LinearLayout artistLayout;
    @BindView(R.id.writerLayout)
    LinearLayout writerLayout;
    @BindView(R.id.coverartistLayout)
    LinearLayout coverartistLayout;
    @BindView(R.id.releaseLayout)
    LinearLayout releaseLayout;
    @BindView(R.id.availability)
    TextView availability;
    @BindView(R.id.availabilityLayout)
    LinearLayout availabilityLayout;
    @BindView(R.id.selected_img_recyclerview)
    RecyclerView selected_img_recyclerview;


    /**
     * Backs both image adapters at once; setImageSlideAdapter clears and refills this same list in
     * place, so the adapters pick up new items through notifyDataSetChanged without being
     * recreated.
     */
    List<ComicDetails.SubscriptionImageList> imageLists=new ArrayList<>();
    private ThumbnailSliderAdapter mAdapter;
    private Dialog progressDialog;
    private String SeoTitle;
    private ComicDetails comicDetails;
    private boolean isFromNextWeek;
    /**
     * Index into imageLists of the image shown in the pager; SelectedImageAdapter reads it to mark
     * the highlighted thumbnail.
     */
    private int selected_pos;
    private SelectedImageAdapter selectedImagAdapter;
    private PageChangelistener pageChangelistener;
    private SubscriptionDialogHandler dialogHandler;
    /**
     * Taken from the Intent with a default of 0; sent in every detail request, copied into the
     * Comics built for the cart, and Type also decides whether the preview link is shown.
     */
    private int Type,SubType;

    private boolean isFromOrder;
    /**
     * Stays false unless the Intent carries the extra; it is sent as IsStoreItem only for
     * Collection-type requests and is copied into the cart payload.
     */
    private boolean IsMagento;

    @Override
    int layout() {
        return R.layout.activity_product_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The progress dialog is created first because the SubscriptionDialogHandler on the next
        // line receives it.
        progressDialog = AppUtills.show_ProgressDialog(this);
        dialogHandler = new SubscriptionDialogHandler(this, progressDialog, this, "");
        displayHome();
        setTitle(getString(R.string.product_detail));
        imgPreview.setText(Html.fromHtml(getResources().getString(R.string.imagePreview)));

        // Without a network this only shows the alert and returns, so view setup and the first
        // fetch are skipped for this instance.
        if (!AppUtills.isNetworkAvailable(this)) {
            AppUtills.alertDialog(this, Preference.getInternet());
            return;
        }

        // Must run before getData, because updateUI relies on mAdapter and selectedImagAdapter,
        // which are created here.
        initializeView();

        SeoTitle = getIntent().getStringExtra(Constants.SeoTitle);
        isFromNextWeek = getIntent().getBooleanExtra(Constants.isFromNextWeek, false);
        isFromOrder = getIntent().getBooleanExtra(Constants.isFromOrder, false);
        Log.e("isFromOrder-->",""+isFromOrder);
        Type = getIntent().getIntExtra("Type", 0);
        SubType = getIntent().getIntExtra("SubType", 0);

        // Checks hasExtra before reading, so a missing extra yields false.
        IsMagento=(getIntent()!=null  &&  getIntent().hasExtra("IsMagento")) ? getIntent().getBooleanExtra("IsMagento",false) : false;

        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shared flag is cleared right after the check, so one change elsewhere causes at most
        // one reload here; the badge is refreshed every time because the cart count can change in
        // other screens.
        if (AppController.getDataInstance().isDetailItemModified)
            getData();
        AppController.getDataInstance().isDetailItemModified = false;
        setupBadge();
    }

    @Override
    boolean isFullScreen() {
        return false;
    }

    /**
     * Each call starts a new AsyncTask with the current SeoTitle. getDialogData replaces SeoTitle
     * with the fetched item's own title, so later reloads request that item.
     */
    private void getData() {
        new GetProductDetails().execute(SeoTitle);
    }


    @OnClick(R.id.imgPreview)
    void imgPreview() {
        if (comicDetails != null && comicDetails.getDetail() != null) {
            if (comicDetails.getDetail().getIsPreviewPDF()) {
                startActivity(new Intent(this, LookInsideWebView.class).putExtra("PdfUrl", comicDetails.getDetail().getPreviewPDFPath()));
            } else {
                PreviewDialog previewDialog = new PreviewDialog();
                previewDialog.setImages(true, comicDetails.getDetail().getPreviewImages(), comicDetails.getDetail().getSupplierDataHubId(),
                        comicDetails.getDetail().getMarketingId());
                previewDialog.show(getSupportFragmentManager().beginTransaction(), "dialog_preview");

            }
        }
    }


    @OnClick(R.id.qty_minus)
    void decreaseQty() {
        int qty = Integer.parseInt(txt_qty.getText().toString());
        if (qty <= 1) return;
        txt_qty.setText(String.valueOf(--qty));
    }

    @OnClick(R.id.qty_plus)
    void increaseQty() {
        int qty = Integer.parseInt(txt_qty.getText().toString());
        txt_qty.setText(String.valueOf(++qty));
    }

    @OnClick(R.id.btn_status)
    void goToCart() {
        if (!btn_status.getText().toString().equals(getString(R.string.goto_cart))) return;
        startActivity(new Intent(this, CartActivity.class).putExtra("fromOrder", isFromOrder).putExtra("fromDetail", true));
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }





    /**
     * Paging by swipe is turned off, so the pager moves only through setCurrentItem calls from the
     * thumbnail strip or setImageSlideAdapter.
     */
    private void initializeView() {

        mAdapter = new ThumbnailSliderAdapter(this,imageLists);
        viewPager.setAdapter(mAdapter);
        viewPager.setPagingEnabled(false);
        pageChangelistener=new PageChangelistener();
        setUiPageViewController();

        viewPager.addOnPageChangeListener(pageChangelistener);

    }

    class PageChangelistener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int pageposition) {
            if(pageposition==viewPager.getCurrentItem()) return;
            updateSelectedImage(pageposition);
        }


    }

    /**
     * The whole body is wrapped in one try/catch, so any exception (for example a null detail) is
     * only logged, and views set before it keep their new values.
     */
    private void updateUI(ComicDetails comicDetails) {
        this.comicDetails = comicDetails;
        try {

            ComicDetails.ProductDetail detailBean = comicDetails.getDetail();
            if (!TextUtils.isEmpty(detailBean.getFullTitle())) {
                fullTitle.setText(detailBean.getFullTitle().trim());
            }

            Log.e("price-->", ""+detailBean.getPrice());
           // A price of exactly 0 shows the please-enquire text. Otherwise the formatted string
           // gets the currency code, the symbol and the price, e.g. code, symbol and 12.5.
           price.setText(Html.fromHtml(detailBean.getPrice()==0f ? getResources().getString(R.string.price_please_enquire) : getResources().getString(R.string.price_with_symbol, comicDetails.getCurrencyCode(),comicDetails.getCurrencySymbol(),detailBean.getPrice())));

            page_count.setText("" + detailBean.getNumberOfPages());

            issue.setText(Html.fromHtml(getResources().getString(R.string.issue,detailBean.getIssueNumber())));

            priceLayout.setVisibility(View.VISIBLE);

            pageCountLayout.setVisibility(detailBean.getNumberOfPages() > 0 ? View.VISIBLE : View.GONE);

            issue.setVisibility(View.VISIBLE);


            // Each metadata row is shown only when its value is non-null, non-empty and not the
            // matching placeholder text, compared ignoring case.
            brandLayout.setVisibility((detailBean.getBrandName() != null && !TextUtils.isEmpty(detailBean.getBrandName()) &&  !detailBean.getBrandName().equalsIgnoreCase("- No Brand -")) ? View.VISIBLE : View.GONE);
            publisherLayout.setVisibility((detailBean.getPublisherName() != null &&  !TextUtils.isEmpty(detailBean.getPublisherName()) && !detailBean.getPublisherName().equalsIgnoreCase("- No Publisher -")) ? View.VISIBLE : View.GONE);
            genreLayout.setVisibility((detailBean.getGenreName() != null && !TextUtils.isEmpty(detailBean.getGenreName()) &&  !detailBean.getGenreName().equalsIgnoreCase("- No Genre -")) ? View.VISIBLE : View.GONE);
            categoryLayout.setVisibility((detailBean.getCategoryName() != null &&  !TextUtils.isEmpty(detailBean.getCategoryName()) && !detailBean.getCategoryName().equalsIgnoreCase("- No Category -")) ? View.VISIBLE : View.GONE);
            // This second assignment wins over the earlier one, so the page-count row is visible
            // for any nonzero count.
            pageCountLayout.setVisibility(detailBean.getNumberOfPages() != 0 ? View.VISIBLE : View.GONE);

            availabilityLayout.setVisibility((detailBean.getDisplayText() != null && !TextUtils.isEmpty(detailBean.getDisplayText())) ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(detailBean.getDisplayText())) {
                availability.setText(detailBean.getDisplayText().trim());
            }


            // Text is only written when the value is non-empty, so an empty value leaves the
            // earlier text in place; the visibility checks around it hide such rows.
            if (!TextUtils.isEmpty(detailBean.getDescription1())) {
                description.setText(detailBean.getDescription1().trim());
            }

            if (!TextUtils.isEmpty(detailBean.getBrandName())) {
                brand.setText(detailBean.getBrandName().trim());
            }

            if (!TextUtils.isEmpty(detailBean.getPublisherName())) {
                publisher.setText(detailBean.getPublisherName().trim());
            }

            if (!TextUtils.isEmpty(detailBean.getGenreName())) {
                genre.setText(detailBean.getGenreName().trim());
            }


            if (!TextUtils.isEmpty(detailBean.getCategoryName())) {
                category.setText(detailBean.getCategoryName().trim());
            }

            if (!TextUtils.isEmpty(detailBean.getWriter())) {
                // Writer, artist and cover artist values go through AppUtills.getNameFromTag
                // before display.
                writer.setText(AppUtills.getNameFromTag(detailBean.getWriter()).trim());
            }

            if (!TextUtils.isEmpty(detailBean.getArtist())) {
                artist.setText(AppUtills.getNameFromTag(detailBean.getArtist()).trim());
            }

            if (!TextUtils.isEmpty(detailBean.getCoverArtists())) {
                coverartist.setText(AppUtills.getNameFromTag(detailBean.getCoverArtists()).trim());
            }

            descriptionLayout.setVisibility((detailBean.getDescription1() != null && !TextUtils.isEmpty(detailBean.getDescription1())) ? View.VISIBLE : View.GONE);

            qty_layout.setVisibility(View.VISIBLE);

            // Opened from an order, the price and quantity rows are hidden after being made
            // visible above.
            if (isFromOrder) {
                priceLayout.setVisibility(View.GONE);
                qty_layout.setVisibility(View.GONE);
            }

            releaseDate.setText(detailBean.getShipDate());

            releaseLayout.setVisibility((detailBean.getShipDate() != null && !TextUtils.isEmpty(detailBean.getShipDate()))  ? View.VISIBLE : View.GONE);
            writerLayout.setVisibility((detailBean.getWriter() != null && !TextUtils.isEmpty(detailBean.getWriter()) &&  !detailBean.getWriter().equalsIgnoreCase("- No Writer -") ) ? View.VISIBLE : View.GONE);
            artistLayout.setVisibility((detailBean.getArtist() != null && !TextUtils.isEmpty(detailBean.getArtist()) &&   !detailBean.getArtist().equalsIgnoreCase("- No Artist -") ) ? View.VISIBLE : View.GONE);
            coverartistLayout.setVisibility((detailBean.getCoverArtists() != null && !TextUtils.isEmpty(detailBean.getCoverArtists()) &&  !detailBean.getCoverArtists().equalsIgnoreCase("- No Cover Artist -")) ? View.VISIBLE : View.GONE);

            // Reads the description back from the view after it was set, and replaces it with the
            // shortened read-more form when long.
            if(!TextUtils.isEmpty(description.getText().toString())) {
                addReadMore(description.getText().toString().trim(), description);
            }

            // Fills the slider with the product's image list and passes this item's id, so the
            // matching image becomes selected.
            setImageSlideAdapter(comicDetails.getDetail().getSupplierDataHubId(),comicDetails.getDetail().getMarketingId(),comicDetails.getList());
            // The preview link needs a recommended-product Type and non-null preview images, plus
            // either the PDF flag or a non-empty image string.
            imgPreview.setVisibility(PRODUCT_TYPE.isRecommendedProduct(Type) && comicDetails.getDetail().getPreviewImages() !=null && (comicDetails.getDetail().getIsPreviewPDF() || !TextUtils.isEmpty(comicDetails.getDetail().getPreviewImages())) ? View.VISIBLE : View.GONE);

            // For this case both buttons are hidden and the method returns, so the cart and
            // subscription branches below and the stepper enabling are skipped.
            if (comicDetails.isNzMint()) {
                btn_status.setVisibility(View.GONE);
                btn_addtocart.setVisibility(View.GONE);
                return;
            }

            // Three states: if the item is not in the cart and has no subscription status, show
            // add-to-cart with an active stepper. If it is in the cart, show the go-to-cart label.
            // Otherwise show the subscription status text. The last two lock the stepper.
            if (!comicDetails.getDetail().isItemExistsIncart() && (comicDetails.getDetail().getSubscriptionStatus() == null || TextUtils.isEmpty(comicDetails.getDetail().getSubscriptionStatus()))) {
                btn_status.setVisibility(View.GONE);
                btn_addtocart.setVisibility(View.VISIBLE);
                qty_plus.setEnabled(true);
                qty_minus.setEnabled(true);
            } else if (comicDetails.getDetail().isItemExistsIncart()) {
                btn_status.setVisibility(View.VISIBLE);
                btn_addtocart.setVisibility(View.GONE);
                btn_status.setText(getString(R.string.goto_cart));
                qty_plus.setEnabled(false);
                qty_minus.setEnabled(false);
            } else {
                btn_status.setVisibility(View.VISIBLE);
                btn_addtocart.setVisibility(View.GONE);
                btn_status.setText(comicDetails.getDetail().getSubscriptionStatus());
                qty_plus.setEnabled(false);
                qty_minus.setEnabled(false);
            }
        }catch (Exception e){
            Log.e("ProductDetail", ""+e.getMessage());
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_addtocart)
    void addToCart() {


        if (comicDetails != null && comicDetails.getDetail() != null) {


            Comics comics = getDialogData();
            dialogHandler.addItemToCartForDetail(comics, PRODUCT_TYPE.getType(comics.getType()) == PRODUCT_TYPE.MagentoList ? false : comicDetails.getDetail().isSubscriptionBtn());

        }
    }
    /**
     * Builds the cart payload from the loaded detail, the Intent's Type and SubType and the shown
     * quantity text. It also overwrites SeoTitle with the product's own title as a side effect,
     * which later getData calls use.
     */
    private Comics getDialogData() {

        if(comicDetails==null) return null;

        SeoTitle = comicDetails.getDetail().getSeoTitle();

        Comics comics = new Comics();
        comics.setSubscriptionHubId(comicDetails.getDetail().getSubscriptionHubId());
        comics.setType(Type);
        comics.setSubType(SubType);
        comics.setIssueNumber(comicDetails.getDetail().getIssueNumber());
        comics.setId(comicDetails.getDetail().getSupplierDataHubId());
        comics.setOwnQty(txt_qty.getText().toString().trim());
        comics.setComictype(comicDetails.getDetail().getComicType());
        comics.setDisplayText(comicDetails.getDetail().getDisplayText());
        comics.setMagento(IsMagento);
        return comics;
    }

    /**
     * The thumbnail adapter is given the pager adapter's list, which is imageLists itself, so both
     * show the same items in the same order.
     */
    private void setUiPageViewController() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.HORIZONTAL, false);
        selected_img_recyclerview.setLayoutManager(linearLayoutManager);
        selectedImagAdapter = new SelectedImageAdapter(this, mAdapter.getImg_ar());
        selected_img_recyclerview.setAdapter(selectedImagAdapter);
    }


    /**
     * Called after a cart or subscription action succeeds; refetching redraws the button state and
     * the badge shows the new count.
     */
    @Override
    public void onSuccess() {
        getData();
        setupBadge();
    }

    /**
     * One page per image in imageLists. id and marketingId come from setData and are passed to the
     * preview dialog when a page is tapped.
     */
    public class ThumbnailSliderAdapter extends PagerAdapter {

        private Context mContext;
        private List<ComicDetails.SubscriptionImageList> imageList;
        private String id;
        private String marketingId;

        public ThumbnailSliderAdapter(Context context, List<ComicDetails.SubscriptionImageList> image_array) {
            this.mContext = context;
            this.imageList = image_array;
        }

        public List<ComicDetails.SubscriptionImageList> getImg_ar(){
            return imageList;
        }

        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.preview_image_adapter_item, container, false);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.lay);
            final TouchImageView imageView = new TouchImageView(mContext);

            imageView.setTag(position);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);

            //Applies the maximum zoom
            imageView.setMaxZoom(4f);


            linearLayout.addView(imageView);
            Glide.with(mContext).load("https://media.example/high/" + imageList.get(position).getId() + ".jpg.").placeholder(R.mipmap.ic_launcher).into(imageView);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A PDF product opens the PDF viewer; otherwise the tapped image, found
                    // through the tag, opens in the preview dialog with the adapter's ids.
                    if (comicDetails != null && comicDetails.getDetail() != null && comicDetails.getDetail().getIsPreviewPDF()) {
                        startActivity(new Intent(ProductDetailActivity.this, LookInsideWebView.class).putExtra("PdfUrl", comicDetails.getDetail().getPreviewPDFPath()));
                    } else {

                        PreviewDialog previewDialog = new PreviewDialog();
                        int position = (int) v.getTag();
                        previewDialog.setImages(false,"https://media.example/high/" + imageList.get(position).getId() + ".jpg.", id,marketingId);
                        previewDialog.show(getSupportFragmentManager().beginTransaction(), "dialog_preview");

                    }
                }
            });

            container.addView(itemView);


            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        public void setData(String id, String marketingId) {
              this.id=id;
              this.marketingId=marketingId;
        }
    }

    /**
     * Horizontal strip of small images; tapping one moves the pager and may load that image's
     * product.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {
        private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

        private Context context;
        private List<ComicDetails.SubscriptionImageList> images;

        public SelectedImageAdapter(Context context, List<ComicDetails.SubscriptionImageList> images) {
            this.context = context;
            this.images = images;
        }


        @Override
        public void onViewRecycled(ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.small_imageview, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
           // Only the item at selected_pos is marked selected; others are cleared, since holders
           // are reused.
           holder.fl_root.setSelected(position==selected_pos);
            holder.fl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // onPageSelected runs before setCurrentItem, so its guard compares against the
                    // old item. The pager's own callback from setCurrentItem then sees matching
                    // positions and returns, which prevents a second fetch.
                    if(pageChangelistener!=null) {
                        pageChangelistener.onPageSelected(position);
                        viewPager.setCurrentItem(position);
                    }
                }
            });

            // Reads from imageLists, the same list the adapter was built with, and uses the same
            // image address pattern as the pager.
            Glide.with(context).load("https://media.example/high/" + imageLists.get(position).getId() + ".jpg.").placeholder(R.mipmap.ic_launcher).into(holder.img);
        }


        @Override
        public int getItemCount() {
            return images.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView img;
            public View fl_root;

            public ViewHolder(View itemView) {
                super(itemView);
                img = itemView.findViewById(R.id.img);
                fl_root = (FrameLayout) itemView.findViewById(R.id.fl_root);
            }
        }
    }

    /**
     * Fetches product details off the main thread for the SeoTitle given to execute and applies
     * them in onPostExecute.
     */
    class GetProductDetails extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            if (progressDialog != null)
                progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String result = null;
            try {


                JSONObject jsonObject = new JSONObject();

                // IsStoreItem is included only for Collection-type requests; the other keys are
                // always sent.
                if (Type == PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)) {
                    jsonObject.put("IsStoreItem", IsMagento);
                }

                jsonObject.put("SeoTitle", params[0]);
                jsonObject.put("IsNextWeek", isFromNextWeek);
                jsonObject.put("IsFromOrder", isFromOrder);
                jsonObject.put("Type", Type);
                jsonObject.put("SubType", SubType);


                // The JSON is encoded through WebServiceuUtil before being posted; any exception
                // leaves result null.
                String encrData = WebServiceuUtil.ParseData2Send(jsonObject);
                result = WebServiceuUtil.callWebService(encrData, "https://api.example/api/CustomerAppVersion7/ProductDetail/", false);

                Log.e("final Result", "final result " + result);

                return result;


            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null result is treated as a connection failure: the dialog is dismissed and the
            // internet message shown.
            if (result != null) {
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Status is matched ignoring case. Success passes the "Data" object on; any
                    // other status shows the server's Message, and parse errors are only logged
                    // after the dialog is dismissed.
                    if (jsonObject.getString("Status").equalsIgnoreCase("success")) {
                        JSONObject jsonArray = jsonObject.getJSONObject("Data");

                        fillData(jsonArray);
                    } else {
                        if (null != progressDialog && progressDialog.isShowing())
                            progressDialog.dismiss();
                        try {
                            AppUtills.alertDialog(ProductDetailActivity.this, jsonObject.getString("Message").toString());
                        } catch (JSONException e) {
                            Log.e("errorrrrr-->", e.getMessage() + "");
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {

                    if (null != progressDialog && progressDialog.isShowing())
                        progressDialog.dismiss();
                    Log.e("errorrrrr1-->", e.getMessage() + "");
                    e.printStackTrace();
                }
            } else {
                if (null != progressDialog && progressDialog.isShowing())
                    progressDialog.dismiss();
                AppUtills.alertDialog(ProductDetailActivity.this, Preference.getInternet());
            }
        }

        /**
         * Maps the data object to ComicDetails with Gson and updates the views; it runs on the
         * main thread because onPostExecute calls it.
         */
        private void fillData(JSONObject jsonObject) {

            Gson gson = new Gson();

            Type type = new TypeToken<ComicDetails>() {
            }.getType();

            ComicDetails comicDetails = gson.fromJson(jsonObject.toString(), type);

            updateUI(comicDetails);

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.cart) {
            startActivity(new Intent(this, CartActivity.class).putExtra("fromOrder", isFromOrder).putExtra("fromDetail", true));
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the index and requests the product tied to that image by its own SeoTitle, so the
     * whole screen switches to that product; the reply then recomputes selected_pos in
     * setImageSlideAdapter.
     */
    private void updateSelectedImage(int pos) {
       this.selected_pos=pos;
        new GetProductDetails().execute(imageLists.get(pos).getSeoTitle());
    }

    /**
     * Text over 120 characters is cut to its first 120, followed by "... " and the read-more
     * label. A 200-character text thus shows 120 characters, the dots and the label. The clickable
     * span covers the last 10 characters, and tapping it switches to the full text through
     * addReadLess.
     */
    private void addReadMore(String str, final TextView tv)
    {
        //If text-Length are more than 120 then Add "Read More" with Text.
        if(str.length()>120){
            SpannableString spannableResult = new SpannableString(str.substring(0, 120) + "... " +getString(R.string.readmore));
            spannableResult.setSpan(new ClickableSpan() {
                @Override public void onClick(View widget) {
                    addReadLess(str, tv);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                    if (Build.VERSION.SDK_INT >= 23) {
                        ds.setColor(getResources().getColor(R.color.colorPrimary,getTheme()));
                    } else {
                        ds.setColor(getResources().getColor(R.color.colorPrimary));
                    }
                }
            }, spannableResult.length()-10,spannableResult.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(spannableResult);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        }else{
            tv.setText(str);
        }
    }

    /**
     * Shows the full text plus the read-less label, with the last 10 characters clickable to
     * switch back to the short form; the two methods call each other on each tap.
     */
    private void addReadLess(String str, final TextView tv)
    {
        //set Read-Less..
        SpannableString spannableResult = new SpannableString(str + " " + getString(R.string.readlesss));
        spannableResult.setSpan(new ClickableSpan() {
            @Override public void onClick(View widget) {
                addReadMore(str, tv);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                if (Build.VERSION.SDK_INT >= 23) {
                    ds.setColor(getResources().getColor(R.color.colorPrimary,getTheme()));
                } else {
                    ds.setColor(getResources().getColor(R.color.colorPrimary));
                }
            }
        }, spannableResult.length()-10, spannableResult.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spannableResult);
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Null until the options menu is created, which is why setupBadge checks it before use.
     */
    TextView textCartItemCount;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.order_history, menu);
        final MenuItem menuItem = menu.findItem(R.id.cart);

        // Taps on a custom action view do not reach onOptionsItemSelected by themselves, so the
        // click is forwarded to it.
        View actionView = menuItem.getActionView();
        textCartItemCount = actionView.findViewById(R.id.cart_badge);
        setupBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(menuItem);
            }
        });


        return super.onCreateOptionsMenu(menu);
    }
    /**
     * A count of 0 hides the badge; otherwise the count is shown capped at 99, so 150 displays
     * "99". Visibility is only changed when it differs from the current value.
     */
    private void setupBadge() {

        if (textCartItemCount != null) {
            if (AppController.getDataInstance().getCount() == 0) {
                if (textCartItemCount.getVisibility() != View.GONE) {
                    textCartItemCount.setVisibility(View.GONE);
                }
            } else {
                textCartItemCount.setText(String.valueOf(Math.min(AppController.getDataInstance().getCount(), 99)));
                if (textCartItemCount.getVisibility() != View.VISIBLE) {
                    textCartItemCount.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Refills the shared list and sets selected_pos to the first image whose id equals _id; with
     * no match, selected_pos keeps its earlier value. For ids [a, b, c] and _id b it becomes 1.
     */
    private void setImageSlideAdapter(String _id, String marketingId,List<ComicDetails.SubscriptionImageList> list) {
        imageLists.clear();
        imageLists.addAll(list);

        for(int i = 0;  i<list.size();i++) {
            if(list.get(i).getId().equals(_id)) {
                selected_pos=i;
                break;
            }
        }
        mAdapter.setData(_id,marketingId);
        mAdapter.notifyDataSetChanged();
        selectedImagAdapter.notifyDataSetChanged();

        // The thumbnail strip is only shown when there is more than one image to choose from.
        selected_img_recyclerview.setVisibility(list.size() > 1 ? View.VISIBLE : View.GONE);

        // Moves the pager to the chosen image; since the pager's callback then sees the same
        // position as the current item, no extra fetch follows.
        viewPager.setCurrentItem(selected_pos);

    }
}
