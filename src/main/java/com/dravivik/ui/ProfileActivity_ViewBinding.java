/*
 * Connects a ProfileActivity to its layout through ButterKnife's Unbinder contract. The
 * constructor assigns each required view, found by id under a root view, into an activity field.
 * It wires three click handlers: the submit button calls submitInfo, the date-of-birth field calls
 * openCalender and the image area calls pickImage. unbind clears the activity fields and then
 * removes those three listeners, and it may run only once.
 */
package com.dravivik.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dravivik.R;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View submitClickView;

  private View dobClickView;

  private View imageLayoutClickView;

  public ProfileActivity_ViewBinding(ProfileActivity target) {
    // Searches from the decor view, so the content view must already be in place.
    this(target, target.getWindow().getDecorView());
  }

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    this.target = target;

    View view;
    // rootView and imageLayout are bound as plain View without a cast, so any view type with these
    // ids is accepted.
    target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btn_submit' and method 'submitInfo'");
    target.btn_submit = Utils.castView(view, R.id.btn_submit, "field 'btn_submit'", Button.class);
    submitClickView = view;
    // The listener captures target, so the activity stays reachable through this view until unbind
    // detaches it. Repeat taps arriving before the first is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitInfo();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_state = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'et_state'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // Unlike the EditText fields around it, this one must be a Spinner in the layout, or the cast
    // throws.
    target.spinner_fav_store = Utils.findRequiredViewAsType(source, R.id.spinner_fav_store, "field 'spinner_fav_store'", Spinner.class);
    target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
    // The field ProfilePic is filled from the id img. Renaming either one requires changing this
    // line.
    target.ProfilePic = Utils.findRequiredViewAsType(source, R.id.img, "field 'ProfilePic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.et_dob, "field 'et_dob' and method 'openCalender'");
    target.et_dob = Utils.castView(view, R.id.et_dob, "field 'et_dob'", EditText.class);
    dobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCalender();
      }
    });
    target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imageLayout, "field 'imageLayout' and method 'pickImage'");
    target.imageLayout = view;
    imageLayoutClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickImage();
      }
    });
  }

  @Override
  public void unbind() {
    // target is cleared before the fields, so a second call throws instead of running the cleanup
    // again.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.btn_submit = null;
    target.et_name = null;
    target.et_email = null;
    target.et_state = null;
    target.et_city = null;
    target.et_phone = null;
    target.spinner_fav_store = null;
    target.et_address = null;
    target.ProfilePic = null;
    target.et_dob = null;
    target.camera = null;
    target.imageLayout = null;

    // Listeners are removed through the kept view references, since the activity's own fields were
    // nulled above.
    submitClickView.setOnClickListener(null);
    submitClickView = null;
    dobClickView.setOnClickListener(null);
    dobClickView = null;
    imageLayoutClickView.setOnClickListener(null);
    imageLayoutClickView = null;
  }
}
