/*
 * Holds typed, final references to the views of the change-address layout. Its static factories
 * either inflate that layout or bind to a view already inflated from it. Each factory without a
 * component argument fills in DataBindingUtil's default component and forwards to a deprecated
 * overload. That overload hands R.layout.activity_change_address to the ViewDataBinding base and
 * casts the result to this type. Only a subclass can call the constructor, which sets each view
 * field once, so the field list and constructor parameters must change together with the layout.
 */
package com.dravivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dravivik.R;
import com.dravivik.util.uihelper.CustomFontButton;
import com.dravivik.util.uihelper.CustomFontEditText;

public abstract class ActivityChangeAddressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final CustomFontButton btnSubmit;

  @NonNull
  public final CustomFontEditText etCity;

  @NonNull
  public final CustomFontEditText etEmail;

  @NonNull
  public final CustomFontEditText etFirstName;

  @NonNull
  public final CustomFontEditText etLastName;

  @NonNull
  public final CustomFontEditText etStreetAdd1;

  @NonNull
  public final CustomFontEditText etStreetAdd2;

  @NonNull
  public final CustomFontEditText etTelephoneNo;

  @NonNull
  public final CustomFontEditText etZipcode;

  /**
   * The name matches the view id R.id.progrss that the view is looked up by.
   */
  @NonNull
  public final ProgressBar progrss;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Spinner spinnerCountry;

  @NonNull
  public final Spinner spinnerState;

  /**
   * Stores each view exactly as passed; _localFieldCount tells the base how many observable fields
   * to track, and the concrete subclass passes 0.
   */
  protected ActivityChangeAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout addressLayout, CustomFontButton btnSubmit, CustomFontEditText etCity,
      CustomFontEditText etEmail, CustomFontEditText etFirstName, CustomFontEditText etLastName,
      CustomFontEditText etStreetAdd1, CustomFontEditText etStreetAdd2,
      CustomFontEditText etTelephoneNo, CustomFontEditText etZipcode, ProgressBar progrss,
      ScrollView scrollView, Spinner spinnerCountry, Spinner spinnerState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressLayout = addressLayout;
    this.btnSubmit = btnSubmit;
    this.etCity = etCity;
    this.etEmail = etEmail;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.etStreetAdd1 = etStreetAdd1;
    this.etStreetAdd2 = etStreetAdd2;
    this.etTelephoneNo = etTelephoneNo;
    this.etZipcode = etZipcode;
    this.progrss = progrss;
    this.scrollView = scrollView;
    this.spinnerCountry = spinnerCountry;
    this.spinnerState = spinnerState;
  }

  /**
   * The parent only supplies layout params unless attachToRoot is true, in which case the inflated
   * tree is also added to it; root may be null.
   */
  @NonNull
  public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeAddressBinding>inflateInternal(inflater, R.layout.activity_change_address, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view gets no parent layout params and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChangeAddressBinding>inflateInternal(inflater, R.layout.activity_change_address, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_change_address instead of inflating a new one.
   */
  public static ActivityChangeAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChangeAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The base returns a generic ViewDataBinding, so the cast narrows it to this layout's type.
    return (ActivityChangeAddressBinding)bind(component, view, R.layout.activity_change_address);
  }
}
