/*
 * Butter Knife view binding for the AddAddressTwo screen. The constructor finds eleven views by id
 * and stores them in the target's fields, and a click on the save button calls
 * target.saveAddress(). unbind() nulls those fields and detaches the listener, and it may run only
 * once per binding.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class AddAddressTwo_ViewBinding implements Unbinder {
  private AddAddressTwo target;

  /**
   * Kept only so that unbind() can remove the click listener, which holds a reference to the
   * target.
   */
  private View btnSaveAddressView;

  public AddAddressTwo_ViewBinding(AddAddressTwo target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AddAddressTwo_ViewBinding(final AddAddressTwo target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the id is missing or the view has a different
    // type; the quoted string names the field in that message.
    target.addressLayout = Utils.findRequiredViewAsType(source, R.id.addressLayout, "field 'addressLayout'", LinearLayout.class);
    target.gridview = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'gridview'", GridView.class);
    target.et_firstName = Utils.findRequiredViewAsType(source, R.id.et_firstName, "field 'et_firstName'", EditText.class);
    target.et_lastName = Utils.findRequiredViewAsType(source, R.id.et_lastName, "field 'et_lastName'", EditText.class);
    target.et_telephone_no = Utils.findRequiredViewAsType(source, R.id.et_telephone_no, "field 'et_telephone_no'", EditText.class);
    target.et_street_add_1 = Utils.findRequiredViewAsType(source, R.id.et_street_add_1, "field 'et_street_add_1'", EditText.class);
    target.et_street_add_2 = Utils.findRequiredViewAsType(source, R.id.et_street_add_2, "field 'et_street_add_2'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.spinner_state = Utils.findRequiredViewAsType(source, R.id.spinner_state, "field 'spinner_state'", Spinner.class);
    target.spinner_country = Utils.findRequiredViewAsType(source, R.id.spinner_country, "field 'spinner_country'", Spinner.class);
    target.et_zipcode = Utils.findRequiredViewAsType(source, R.id.et_zipcode, "field 'et_zipcode'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.btn_save_address, "method 'saveAddress'");
    btnSaveAddressView = view;
    // The debouncing listener ignores clicks that arrive before a re-enable posted to the main
    // thread has run, so a quick double tap calls saveAddress() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    AddAddressTwo target = this.target;
    // Because this.target is cleared on the first call, a second unbind() fails here instead of
    // nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addressLayout = null;
    target.gridview = null;
    target.et_firstName = null;
    target.et_lastName = null;
    target.et_telephone_no = null;
    target.et_street_add_1 = null;
    target.et_street_add_2 = null;
    target.et_city = null;
    target.spinner_state = null;
    target.spinner_country = null;
    target.et_zipcode = null;

    // Removing the listener drops the view's reference to the target, so the activity is not kept
    // reachable through it.
    btnSaveAddressView.setOnClickListener(null);
    btnSaveAddressView = null;
  }
}
