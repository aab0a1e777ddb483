/*
 * Lists the user's saved searches in an expandable list and lets them create, edit, delete or
 * browse each one. The list is reloaded from the LoadCollection endpoint every time the fragment
 * resumes, so returning from the create or edit screen shows fresh data. The adapter draws from
 * savedSearches and calls back onOptionClick with a row position and an option; that position
 * indexes savedSearches directly. Deleting asks for confirmation, then DeleteSearchRecordAsync
 * removes the record on the server and, on success, removes the same record locally. Both tasks
 * toggle one ProgressBar and report server messages or a connection alert in a dialog.
 */
package com.dravivik.ui.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.adapter.CustomizedExpandableListAdapter;
import com.dravivik.model.SavedSearch;
import com.dravivik.preference.Preference;
import com.dravivik.ui.CreateSearchActivity;
import com.dravivik.ui.ViewAllActivity;
import com.dravivik.util.AppUtills;
import com.dravivik.util.BackgroundTaskUtil;
import com.dravivik.util.PRODUCT_TYPE;
import com.dravivik.util.SEARCH_ITEM_OPTIONS;
import com.dravivik.util.listeners.OnSearchOptionClickListener;
import com.dravivik.util.parser.WebServiceuUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SavedSearchListFragment extends BaseFragment implements OnSearchOptionClickListener {

    @BindView(R.id.expandableListViewSample)
    ExpandableListView expandableListViewExample;

    @BindView(R.id.progress11)
    ProgressBar progressDialog;
    /**
     * This list instance is handed to the adapter in onCreateView and is only ever cleared or
     * mutated in place afterwards, each change followed by notifyDataSetChanged.
     */
    private List<SavedSearch.Collection> savedSearches = new ArrayList<>();
    private CustomizedExpandableListAdapter adapter;

    /**
     * -1 means no group has been expanded yet; otherwise it holds the most recently expanded
     * group.
     */
    int lastExpandedPosition = -1;

    public SavedSearchListFragment() {
    }

    public SavedSearchListFragment(String title) {
        super(title);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return to this screen, so each visit fetches the list
        // again.
        progressDialog.setVisibility(View.VISIBLE);
        new GetSavedSearchesAsync().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        setHasOptionsMenu(true);

        // The fragment is passed as the option listener, so the adapter's per-row actions land in
        // onOptionClick.
        adapter = new CustomizedExpandableListAdapter(getActivity(), savedSearches, this);
        // setting list adapter
        expandableListViewExample.setAdapter(adapter);


        expandableListViewExample.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });

        // Keep only one group expanded at a time
        expandableListViewExample.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding group 3 while group 1 was last expanded collapses 1 and records 3;
                // expanding the recorded group again collapses nothing.
                if (lastExpandedPosition != -1
                        && groupPosition != lastExpandedPosition) {
                    expandableListViewExample.collapseGroup(lastExpandedPosition);
                }
                lastExpandedPosition = groupPosition;
            }
        });

        expandableListViewExample.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });

        expandableListViewExample.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                return false;
            }
        });

        return view;
    }

    @OnClick(R.id.createSearchBtn)
    void createSearch() {
        // A chooser dialog that decides which catalogue the new search is built against.
        final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.select_catelog);
        // The dialog can't be dismissed by back or an outside tap, so it closes only through one
        // of its two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        Button btnCurrent = (Button) dialog.findViewById(R.id.btnCurrent);
        Button btnAll = (Button) dialog.findViewById(R.id.btnAll);

        btnCurrent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // "0" selects the current catalogue and "1" below selects all; "from" = "add"
                // tells CreateSearchActivity this is a new search.
                startActivity(new Intent(getActivity(), CreateSearchActivity.class).putExtra("from", "add").putExtra("catelog", "0"));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        btnAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startActivity(new Intent(getActivity(), CreateSearchActivity.class).putExtra("from", "add").putExtra("catelog", "1"));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);


            }
        });
        dialog.show();
    }

    /**
     * position is an index into savedSearches, so it must still match the list as the adapter
     * shows it.
     */
    @Override
    public void onOptionClick(int position, SEARCH_ITEM_OPTIONS item) {
        switch (item) {
            case EDIT:
                // Edit opens the same creation screen with the search's HubId and name and "from"
                // = "edit", always against catalogue "0".
                startActivity(new Intent(getActivity(), CreateSearchActivity.class).
                        putExtra("HubId", savedSearches.get(position).getHubId()).
                        putExtra("CollectionName", savedSearches.get(position).getName()).putExtra("from", "edit").putExtra("catelog", "0"));
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                break;

            case DELETE:
                showAlert(position);
                break;
            case PREORDER:
                // Pre-order and in-store browsing open the same results screen for this collection
                // and differ only in InStock, 0 here and 1 below.
                startActivityForResult(new Intent(getActivity(), ViewAllActivity.class).
                        putExtra("from", "search").putExtra("title", savedSearches.get(position).getName()).
                        putExtra("type", PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)).
                        putExtra("CollectionId", savedSearches.get(position).getHubId()).putExtra("InStock", 0), 114);

                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case INSTORE:

                startActivityForResult(new Intent(getActivity(), ViewAllActivity.class).
                        putExtra("from", "search").putExtra("title", savedSearches.get(position).getName()).
                        putExtra("type", PRODUCT_TYPE.getType(PRODUCT_TYPE.Collection)).
                        putExtra("CollectionId", savedSearches.get(position).getHubId()).putExtra("InStock", 1), 114);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                break;
        }

    }

    /**
     * Nothing is deleted until the user confirms with the positive button.
     */
    private void showAlert(final int position) {
        final SavedSearch.Collection record = savedSearches.get(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(getString(R.string.are_you_want_delete));
        builder.setCancelable(true);
        builder.setPositiveButton(
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        new DeleteSearchRecordAsync(record).execute();
                        dialog.cancel();
                    }
                });


        builder.setNegativeButton(
                getString(R.string.notnow),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });


        AlertDialog alert11 = builder.create();
        alert11.show();
    }

    /**
     * Deletes one saved search on the server, then removes it from the local list by the record
     * picked when the user asked to delete it.
     */
    class DeleteSearchRecordAsync extends AsyncTask<Integer, Void, String> {

        SavedSearch.Collection record;

        DeleteSearchRecordAsync(SavedSearch.Collection record) {
            this.record = record;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... params) {
            String getUrl = "CollectionDeleteById/";
            JSONObject json = new JSONObject();
            String getResult = null;
            try {
                // The HubId is read from the row captured when the user picked it.
                json.put("HubId", record.getHubId());
                getResult = WebServiceuUtil.callWebService(WebServiceuUtil.ParseData2Send(json), "https://backend.example/api/" + "CustomerAppVersion7/" + getUrl, false);

                Log.e("final Result", "final result " + getResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getResult;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.setVisibility(View.GONE);
            if (result != null) {
                try {
                    final JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("Status").equalsIgnoreCase("success")) {
                        try {
                            // Removes by object, not by index, so a reload since the task
                            // started does not shift which row is removed.
                            savedSearches.remove(record);
                            adapter.notifyDataSetChanged();
                            // After a successful delete the cart list is fetched again through
                            // BackgroundTaskUtil.
                            BackgroundTaskUtil.getCartList(getActivity(), null, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If updating the list throws, the whole local list is cleared rather
                            // than left half updated.
                            savedSearches.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.setVisibility(View.GONE);
                        try {
                            // A non-success status shows the server's own Message text.
                            AppUtills.alertDialog(getActivity(), jsonObject1.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    progressDialog.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                // A null result, from a failed call or an exception in doInBackground, is reported
                // with the stored no-internet text.
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }
    }

    /**
     * Loads every saved search from the server and replaces the local list.
     */
    class GetSavedSearchesAsync extends AsyncTask<Integer, Void, String> {
        @Override
        protected void onPreExecute() {
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(Integer... params) {
            String getUrl = "LoadCollection/";
            JSONObject json = new JSONObject();
            String getResult = null;
            try {
                // The request body is built from an empty JSON object; no filters are sent.
                String requestData = WebServiceuUtil.ParseData2Send(json);
                Log.e("getResult", "" + json);
                getResult = WebServiceuUtil.callWebService(requestData, "https://backend.example/api/" + "CustomerAppVersion7/" + getUrl, false);
                Log.e("final Result", "final result " + getResult);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return getResult;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.setVisibility(View.GONE);
            if (result != null) {
                try {
                    final JSONObject jsonObject1 = new JSONObject(result);
                    if (jsonObject1.getString("Status").equalsIgnoreCase("success")) {
                        progressDialog.setVisibility(View.GONE);
                        // Data is read as a single object holding the collection list, not as an
                        // array.
                        final JSONObject jsonArray1 = jsonObject1.getJSONObject("Data");
                        try {
                            fillData(jsonArray1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            savedSearches.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        progressDialog.setVisibility(View.GONE);
                        try {
                            AppUtills.alertDialog(getActivity(), jsonObject1.getString("Message").toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    progressDialog.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            } else {
                AppUtills.alertDialog(getActivity(), Preference.getInternet());
            }
        }

        /**
         * Replaces savedSearches with the collections parsed from Data and refreshes the adapter.
         */
        private void fillData(JSONObject jsonObject) {
            savedSearches.clear();
            // An empty Data object returns here, after the list is cleared and the adapter is
            // notified.
            if (jsonObject.length() == 0) {
                adapter.notifyDataSetChanged();
                return;
            }
            Gson gson = new Gson();
            Type listType = new TypeToken<SavedSearch>() {
            }.getType();
            // Gson maps the whole Data object onto SavedSearch; a null result or a null collection
            // list leaves the list empty.
            SavedSearch savedSearch = gson.fromJson(jsonObject.toString(), listType);
            savedSearches.clear();
            if (savedSearch != null) {
                if (savedSearch.getCollectionList() != null)
                    savedSearches.addAll(savedSearch.getCollectionList());
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int layout() {
        return R.layout.saved_search_list_activity;
    }
}
