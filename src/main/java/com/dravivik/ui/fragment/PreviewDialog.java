/*
 * Shows a full-screen dialog that pages through a comma-separated list of image paths, with a
 * horizontal strip of thumbnails that marks the page on screen. setImages must run before the view
 * is created, because onCreateView builds the pager adapter from stringList, and the thumbnail
 * adapter then takes its list from that pager adapter's getImg_ar(). Every page change goes
 * through PageChangelistener, whether it comes from a swipe, a thumbnail tap or the first direct
 * call. The listener stores selected_pos and redraws the strip. When tracking is on, it also
 * starts a background request that reports the shown image path with the marketing and supplier
 * ids.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dravivik.R;
import com.dravivik.adapter.ViewPagerAdapter;
import com.dravivik.util.parser.WebServiceuUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class PreviewDialog extends DialogFragment {
    private ViewPagerAdapter mAdapter;
    private ViewPager pager;
    private RecyclerView selected_img_recyclerview;

    private PageChangelistener pageChangelistener;
    private List<String> stringList = new ArrayList<>();
    private int selected_pos;
    private SelectedImageAdapter selectedImagAdapter;
    private ImageView closeIcon;
    private boolean isNeedTracking;
    private String SupplierDataHubId;
    private String MarketingId;

    public PreviewDialog() {
        // Required empty public constructor
    }

    /**
     * Fills stringList from the comma-separated path and keeps the ids and tracking flag for later
     * tracking requests. A null or empty path leaves an empty list and returns before the ids and
     * flag are stored.
     */
    public void setImages(boolean isNeedTracking, String pImagePath, String pSupplierDataHubId, String pMarketingId) {
        if (pImagePath == null || TextUtils.isEmpty(pImagePath)) {
            stringList = new ArrayList<>();
            return;
        }
        this.isNeedTracking = isNeedTracking;
        this.SupplierDataHubId = pSupplierDataHubId;
        this.MarketingId = pMarketingId;
        // Arrays.asList gives a fixed-size list, so its items are copied into stringList, which
        // stays resizable for the remove below. String.split drops trailing empty strings, so
        // "a.jpg,b.jpg," gives two entries.
        List<String> images = Arrays.asList(pImagePath.split(","));
        stringList.clear();
        stringList.addAll(images);
        // A leading comma yields an empty first entry
        if (pImagePath.trim().startsWith(",")) {
            stringList.remove(0);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The window exists only after the dialog is shown, so the full-screen size is applied here.
     * The transparent background leaves the layout's own background visible. getDialog() is null
     * when the fragment is not shown as a dialog.
     */
    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();

        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setLayout(width, height);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the content do not dismiss; closeIcon does.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.preview_fragment, container, false);
        closeIcon = view.findViewById(R.id.closeIcon);
        pager = view.findViewById(R.id.pager);
        selected_img_recyclerview = view.findViewById(R.id.selected_img_recyclerview);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs after the views are found, because setImageSlideAdapter uses pager and
        // selected_img_recyclerview.
        setImageSlideAdapter();
        return view;
    }


    /**
     * The pager adapter must exist before setUiPageViewController, which reads its image list.
     * setCurrentItem runs before the listener is registered, so it fires no callback. The direct
     * onPageSelected call then marks and tracks the first page exactly once.
     */
    private void setImageSlideAdapter() {
        mAdapter = new ViewPagerAdapter(getActivity(), stringList);
        pager.setAdapter(mAdapter);
        setUiPageViewController();
        pager.setCurrentItem(selected_pos);
        pageChangelistener = new PageChangelistener();
        pageChangelistener.onPageSelected(selected_pos);
        pager.addOnPageChangeListener(pageChangelistener);
    }

    private void setUiPageViewController() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        selected_img_recyclerview.setLayoutManager(mLayoutManager);
        selectedImagAdapter = new SelectedImageAdapter(getActivity(), mAdapter.getImg_ar());
        selected_img_recyclerview.setAdapter(selectedImagAdapter);
    }


    /**
     * onBindViewHolder reads selected_pos, and rebinding every thumbnail moves the selected mark
     * to the new position.
     */
    private void updateSelectedImage(int pos) {
        this.selected_pos = pos;
        selectedImagAdapter.notifyDataSetChanged();
    }


    /**
     * Removes the fragment with dismissAllowingStateLoss, which does not throw if the host's state
     * has already been saved.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissAllowingStateLoss();
    }

    class PageChangelistener implements ViewPager.OnPageChangeListener {


        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * position indexes stringList directly because the pager adapter was built from that list.
         */
        @Override
        public void onPageSelected(int position) {
            updateSelectedImage(position);
            {// update visited product API
                if (!isNeedTracking)
                    return;
                UpdateVisitedProduct updateVisitedProduct = new UpdateVisitedProduct(stringList.get(position));
                // The thread pool lets several tracking requests run at once, so fast swiping does
                // not queue them behind each other.
                updateVisitedProduct.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Reports one viewed image path. The path comes from the constructor because the task is
     * started with no params. MarketingId and SupplierDataHubId are read from the dialog when the
     * task runs.
     */
    class UpdateVisitedProduct extends AsyncTask<String, Void, String> {
        String path;

        UpdateVisitedProduct(String path) {
            this.path = path;
        }

        protected void onPreExecute() {

        }

        protected String doInBackground(String... params) {

            JSONObject jsonObject = new JSONObject();
            String finalResult = null;
            try {
                jsonObject.put("MarketingId", MarketingId);
                jsonObject.put("SupplierDataHubId", SupplierDataHubId);
                jsonObject.put("PreviewImgUrl", path);

                // finalResult stays null if building the body or the call throws.
                finalResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(jsonObject), "http://backend.example/api/CustomerAppVersion7/PreviewPageTrack/", false);
                Log.e("final Result", "final result " + finalResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return finalResult;
        }

        /**
         * Only parses Status. A malformed body is caught and printed, so tracking results never
         * change the UI.
         */
        protected void onPostExecute(String result) {
            if (result != null) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("Status");
                    status.equalsIgnoreCase("success");

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * Its list is the pager adapter's image list, so thumbnail positions match pager pages.
     */
    public class SelectedImageAdapter extends RecyclerView.Adapter<SelectedImageAdapter.ViewHolder> {

        private Context context;
        private RecyclerView.RecycledViewPool viewPool
                = new RecyclerView.RecycledViewPool();
        List<String> stringList;

        public SelectedImageAdapter(Context context, List<String> stringList) {
            this.context = context;
            this.stringList = stringList;
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.small_imageview, parent, false);

            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // Only the thumbnail at selected_pos is marked selected.
            holder.fl_root.setSelected(position == selected_pos);
            Glide.with(context)
                    .load(stringList.get(position))
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.img);
            holder.fl_root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting the current item to the page already shown fires no onPageSelected.
                    // So a tap on the current thumbnail calls the listener directly to redraw the
                    // strip and send tracking again. Other taps reach the listener through
                    // setCurrentItem.
                    if (pageChangelistener != null) {
                        if (pager.getCurrentItem() == position) {
                            pageChangelistener.onPageSelected(position);
                        }
                        pager.setCurrentItem(position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView img;
            public View fl_root;

            public ViewHolder(View itemView) {
                super(itemView);

                img = (ImageView) itemView.findViewById(R.id.img);
                fl_root = (FrameLayout) itemView.findViewById(R.id.fl_root);

            }
        }


    }

}
