/*
 * Base of the app's fragments: each names its layout in layout(), which onCreateView inflates and
 * binds with ButterKnife. The title is the one a pager shows on the fragment's tab.
 */
package com.dravivik.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

public abstract class BaseFragment extends Fragment {
    private String title;

    public BaseFragment() {
    }

    public BaseFragment(String title) {
        this.title = title;
    }

    public abstract int layout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
