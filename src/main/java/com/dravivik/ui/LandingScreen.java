/*
 * Fragment that gives BaseFragment the landing layout and declares three click handlers. All three
 * are bound to the same asideImg view and all are empty, so the generated binding runs them one
 * after another on each tap.
 */
package com.dravivik.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.dravivik.R;
import com.dravivik.ui.fragment.BaseFragment;

public class LandingScreen extends BaseFragment {
    public LandingScreen() {
    }

    public LandingScreen(String title) {
        super(title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int layout() {
        return R.layout.activity_landing_screen;
    }

    @OnClick(R.id.asideImg)
    void asideImgClick() {

    }

    @OnClick(R.id.asideImg)
    void inStockImgClick() {

    }

    @OnClick(R.id.asideImg)
    void shopComingImgClick() {

    }


}
