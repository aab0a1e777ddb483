/*
 * Shows a full-width list of checkable filter values with a touchable letter strip beside it, and
 * hands the list back to a listener when the user leaves. setDataAndListener must be called before
 * the view is created. The dialog then sorts the list by name, builds one section key per row
 * (header) and the distinct strip letters (alphabet), and moves checked rows to the top. Rows
 * write their checkbox state straight into that same list, so the listener receives the edited
 * list itself from either the Go button or the close icon. Touching the strip scrolls the list to
 * the first row whose key matches the touched letter.
 */
package com.dravivik.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.dravivik.R;
import com.dravivik.ui.FilterData;
import com.dravivik.util.ENUM_FILTER_TYPE;
import com.dravivik.util.listeners.OnFilterDataSelectedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilterDataDialog extends DialogFragment {
  /**
   * The caller's list, sorted and reordered in place. Rows write their checked state back into it.
   */
  List<FilterData> filterData;
  private ListView index_filter_list;
  private LinearLayout mIndexerLayout;
  private RelativeLayout mSectionToastLayout;
  private TextView mSectionToastText;
  OnFilterDataSelectedListener listener;
  ENUM_FILTER_TYPE type;
  Filter_Fragment_Adapter filter_Fragment_Adapter;
  /**
   * Distinct strip letters, in order of first appearance among the sorted, unchecked, non-empty
   * names. The strip gets one TextView per entry.
   */
  private List<String> alphabet;
  /**
   * One section key per row of filterData, at the same positions: an upper-case letter, # for
   * other or empty names, or * for checked rows.
   */
  private List<String> header;

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = getDialog();
    if (dialog != null) {
      int width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
      int height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
      // Once super.onStart has shown the dialog, its window is resized to the full screen width
      // and to the height of its content.
      dialog.getWindow().setLayout(width, height);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.setCancelable(false);
    // Outside taps do not close the dialog.
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Recreated by the system, setDataAndListener's list and listener are gone: the dialog closes.
    if (listener == null) {
      dismiss();
      return null;
    }
    View root = inflater.inflate(R.layout.filter_data, container, false);
    index_filter_list = root.findViewById(R.id.index_filter_list);
    mSectionToastLayout = root.findViewById(R.id.section_toast_layout);
    mSectionToastText = root.findViewById(R.id.section_toast_text);
    mIndexerLayout = root.findViewById(R.id.indexer_layout);
    TextView type_select = root.findViewById(R.id.type_select);
    type_select.setText(getHeaderFromType(type));
    mIndexerLayout.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // With no letters there is nothing to jump to, but the touch is still consumed.
        if (alphabet.isEmpty()) return true;
        float y = event.getY();
        float sectionHeight = mIndexerLayout.getHeight();
        int sectionPosition;

        // Maps the touch height to a letter slot as y / height * letter count, truncated. E.g.
        // height 500, 10 letters and y 260 give 0.52 / 0.1 = 5.2, which is slot 5.
        sectionPosition = (int) ((y / sectionHeight) / (1f / alphabet.size()));

        Log.v("sectionPosition", sectionPosition + "");
        // Touches above or below the strip are clamped. A slot equal to the count, as at the very
        // bottom, falls back to the last letter below.
        if (sectionPosition < 0) {
          sectionPosition = 0;
        } else if (sectionPosition > alphabet.size()) {
          sectionPosition = alphabet.size();
        }
        Log.v("sectionPosition", sectionPosition + "");
        String sectionLetter;
        if (sectionPosition < alphabet.size())
          sectionLetter = alphabet.get(sectionPosition) + "";
        else
          sectionLetter = alphabet.get(sectionPosition - 1) + "";

        TextView sectionView = (TextView) mIndexerLayout.getChildAt(sectionPosition);

        int pos = 0;

        // Finds the first row whose key matches the letter. If none matches, pos stays 0 and the
        // list scrolls to the top.
        for (int i = 0; i < header.size(); i++) {
          if (header.get(i).equalsIgnoreCase(sectionLetter)) {
            pos = i;
            break;
          }
        }
        index_filter_list.setSelection(pos);

        // The floating letter shows while pressing or dragging, and hides on release or on any
        // other action such as a cancel.
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            mSectionToastLayout.setVisibility(View.VISIBLE);
            mSectionToastText.setText(sectionLetter);
            break;
          case MotionEvent.ACTION_MOVE:
            mSectionToastLayout.setVisibility(View.VISIBLE);
            mSectionToastText.setText(sectionLetter);
            break;
          case MotionEvent.ACTION_UP:
            mSectionToastLayout.setVisibility(View.GONE);
            break;
          default:
            mSectionToastLayout.setVisibility(View.GONE);
            break;
        }

        return true;
      }
    });


    root.findViewById(R.id.btnGo).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both buttons report the same edited list, so leaving through the close icon does not
        // discard changes.
        listener.onSelectedData(type, filterData);
        dismiss();
      }
    });

    root.findViewById(R.id.closeIcon).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onSelectedData(type, filterData);
        dismiss();
      }
    });

    // Order-status values get no letter strip, though their keys are still built.
    if (type == ENUM_FILTER_TYPE.ORDERSTATUS) {
      mIndexerLayout.setVisibility(View.GONE);
    }


    // Order matters. Keys are built from the name-sorted list, then checked rows and their * keys
    // are moved to the front in the same way, which keeps header aligned with filterData.
    sort_filter_list(filterData);
    setSortkey(filterData);
    getListofChecked(filterData);
    filter_Fragment_Adapter = new Filter_Fragment_Adapter(filterData);
    index_filter_list.setAdapter(filter_Fragment_Adapter);
    return root;
  }

  /**
   * Stable move-to-front of checked items: each checked item is inserted at counter, and its old
   * copy, now shifted to i + 1, is removed. E.g. [a, B*, c, D*] becomes [B, a, c, D] and then [B,
   * D, a, c].
   */
  public void getListofChecked(List<FilterData> filterData) {

    int counter = 0;
    for (int i = 0; i < filterData.size(); i++) {
      if (filterData.get(i).isChecked()) {
        filterData.add(counter, filterData.get(i));
        filterData.remove(i + 1);
        counter++;
      }
    }
  }

  /**
   * Types not listed here leave the title empty.
   */
  private String getHeaderFromType(ENUM_FILTER_TYPE type) {
    String header = "";
    switch (type) {
      case PUBLISHER:
        header = getActivity().getString(R.string.select_publisher);
        break;
      case GENRE:
        header = getActivity().getString(R.string.select_genre);
        break;
      case BRAND:
        header = getActivity().getString(R.string.select_brand);
        break;
      case CATEGORY:
        header = getActivity().getString(R.string.select_category);
        break;
      case ARTIST:
        header = getActivity().getString(R.string.select_artist);
        break;
      case WRITER:
        header = getActivity().getString(R.string.select_writer);
        break;
      case ORDERSTATUS:
        header = getActivity().getString(R.string.select_order_status);
        break;
      case SUBSCRIPTION:
        header = getActivity().getString(R.string.select_subscription1);
        break;

    }
    return header;
  }

  /**
   * Each item adds exactly one key: in the first branch for an empty name, in the second
   * otherwise. So header ends up the same size as filterData.
   */
  public void setSortkey(List<FilterData> filterData) {
    alphabet = new ArrayList<String>();
    header = new ArrayList<String>();

    if (filterData.size() != 0) {
      for (int i = 0; i < filterData.size(); i++) {
        String name = filterData.get(i).getName();

        if (name.length() > 0 && !(name.equals("")) && name != null) {

        } else {
          // Empty names get * if checked and # otherwise, and never add a strip letter.
          if (filterData.get(i).isChecked()) header.add("*");
          else
            header.add("#");
        }
        String firstLetter;
        if (name.length() == 0) {

        } else {
          firstLetter = name.substring(0, 1);
          firstLetter = firstLetter.toUpperCase();
          // Checked rows are keyed * and add no letter, so the strip lists only letters of
          // unchecked names.
          if (filterData.get(i).isChecked()) header.add("*");
          else if (firstLetter.matches("[A-Z]")) {
            header.add(firstLetter);
            if (!alphabet.contains(firstLetter)) {
              alphabet.add(firstLetter);
            }
          } else {
            // Digits, symbols and first letters outside A to Z share the # section.
            header.add("#");
            if (!alphabet.contains("#")) {
              alphabet.add("#");
            }
          }
        }
      }
    }


    int counter = 0;
    // Same stable move-to-front as getListofChecked, applied to the keys. Every checked row is
    // keyed *, so both lists move the same positions.
    for (int i = 0; i < header.size(); i++) {
      if (header.get(i).contains("*")) {
        header.add(counter, "*");
        header.remove(i + 1);
        counter++;
      }
    }

    // Clears letters from an earlier build before the new ones are added.
    mIndexerLayout.removeAllViews();
    setAlaphaBatIndex();
  }

  public void setAlaphaBatIndex() {
    for (int i = 0; i < alphabet.size(); i++) {
      TextView sectionView = new TextView(getActivity());
      sectionView.setText(alphabet.get(i) + "");
      sectionView.setTextSize(14);
      sectionView.setTextColor(getResources().getColor(R.color.text_color_red));
      sectionView.setGravity(Gravity.CENTER);
      // A zero height with weight 1 splits the strip evenly, which the touch handler's slot
      // arithmetic relies on.
      sectionView.setLayoutParams(new LinearLayout.LayoutParams(50, 0, 1));
      sectionView.setPadding(4, 0, 2, 0);
      mIndexerLayout.addView(sectionView);
    }
  }


  public void sort_filter_list(List<FilterData> filterData) {

    Collections.sort(filterData, new Comparator<FilterData>() {
      public int compare(FilterData data, FilterData data2) {

        // Case-insensitive name order, applied to the caller's list in place.
        return data.getName().toLowerCase().compareTo(data2.getName().toLowerCase());
      }
    });
  }

  /**
   * Must be called before the dialog is shown. The list is kept by reference, not copied.
   */
  public void setDataAndListener(ENUM_FILTER_TYPE type, List<FilterData> data, OnFilterDataSelectedListener listener) {
    this.type = type;
    this.filterData = data;
    this.listener = listener;

  }

  /**
   * Rows are read by position from the dialog's filterData and header lists. hashMapArrayList
   * points at filterData as well.
   */
  public class Filter_Fragment_Adapter extends BaseAdapter implements Filterable {
    Filter myFilter;

    // Declare Variables
    protected static final String TAG = "Filter_Fragment_Adapter";
    private AlphabetIndexer mIndexer;
    List<FilterData> hashMapArrayList = new ArrayList<>();
    LayoutInflater inflater = null;

    public Filter_Fragment_Adapter(
            List<FilterData> data) {
      hashMapArrayList = data;
      inflater = (LayoutInflater) FilterDataDialog.this
              .getActivity()
              .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      myFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
          FilterResults results = new FilterResults();
          List<FilterData> FilteredArrayNames = new ArrayList<>();
          // A null constraint yields an empty result with count 0.
          if (constraint == null || hashMapArrayList == null) {
          } else {
            String filterString = "";
            // Collect the items whose name contains the search text
            for (int i = 0; i < hashMapArrayList.size(); i++) {
              filterString = hashMapArrayList.get(i).getName();
              // Case-insensitive substring match on the name.
              if (filterString.toLowerCase().contains(constraint.toString().toLowerCase()))
                FilteredArrayNames.add(hashMapArrayList.get(i));
            }
            results.values = FilteredArrayNames;
            results.count = FilteredArrayNames.size();
            Log.i("Filtering", "Filter result count size" + results.count);
          }
          return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
          // The matches in results.values are not stored here. Publishing invalidates the list
          // view when nothing matched and otherwise refreshes it.
          if (results.count == 0) {
            notifyDataSetInvalidated();
          } else {
            notifyDataSetChanged();

          }
        }
      };
    }

    public void setIndexer(AlphabetIndexer indexer) {
      mIndexer = indexer;
    }

    @Override
    public int getCount() {
      return hashMapArrayList.size();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    class Holder {
      LinearLayout sort_key_layout;
      CheckBox checkBox_filter;
      TextView sort_key;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      View vi = null;
      try {
        Holder holder = new Holder();

        // A new row is inflated on every call, and convertView is not reused.
        vi = inflater.inflate(R.layout.filter_fragment_adapter_temp, parent, false);
        holder = new Holder();
        holder.checkBox_filter = vi.findViewById(R.id.checkBox_filter);
        holder.sort_key = vi.findViewById(R.id.sort_key);
        holder.sort_key_layout = vi.findViewById(R.id.sort_key_layout);


        vi.setTag(holder);


        holder.checkBox_filter.setText(hashMapArrayList.get(position).getName());
        holder.checkBox_filter.setVisibility(View.VISIBLE);

        holder.checkBox_filter.setTag(position);
        // The listener finds its item through the position tag. It is attached before setChecked,
        // so the initial setChecked call fires it and writes the item's own state back.
        holder.checkBox_filter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

          @Override
          public void onCheckedChanged(CompoundButton buttonView,
                                       boolean isChecked) {
            int pos = (int) buttonView.getTag();
            filterData.get(pos).setChecked(isChecked);

          }
        });
        holder.checkBox_filter.setChecked(filterData.get(position).isChecked());
        holder.checkBox_filter.setFocusable(false);
        holder.checkBox_filter.setTag(position);

        holder.sort_key.setText(header.get(position));

        // A section header shows on the first row and wherever the key differs from the row above.
        // E.g. keys *, *, A, A, B show headers on rows 0, 2 and 4.
        if (position == 0) {
          holder.sort_key_layout.setVisibility(View.VISIBLE);

        } else {
          if (header.get(position).equals(header.get(position - 1))) {

            holder.sort_key_layout.setVisibility(View.GONE);
          } else {
            holder.sort_key_layout.setVisibility(View.VISIBLE);

          }
        }
      } catch (Exception e) {
        // An error while binding is printed, and the row is still returned, possibly half bound or
        // null.
        e.printStackTrace();
      }
      return vi;
    }

    @Override
    public Filter getFilter() {

      return myFilter;

    }
  }
}
