/*
 * Binds the views of a HomeActivity's layout, including the applandeo CalendarView and the month
 * title, to the activity's fields. unbind clears them. No click listeners are installed here, so
 * this binding keeps no view references of its own beyond target. The constructor runs each lookup
 * in order and stops at the first id that is missing or of the wrong class. Construct after the
 * content view is set and unbind at most once.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.applandeo.materialcalendarview.CalendarView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as root, which holds the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if tvMonthTitle is absent or not an SnTextView, so the layout
    // must declare it with that class.
    target.tvMonthTitle = Utils.findRequiredViewAsType(source, R.id.tvMonthTitle, "field 'tvMonthTitle'", SnTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
    target.fabAddPost = Utils.findRequiredViewAsType(source, R.id.fabAddPost, "field 'fabAddPost'", FloatingActionButton.class);
    target.imgLogOut = Utils.findRequiredViewAsType(source, R.id.imgLogOut, "field 'imgLogOut'", ImageView.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", LinearLayout.class);
    target.imgEvents = Utils.findRequiredViewAsType(source, R.id.imgEvents, "field 'imgEvents'", ImageView.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.img365 = Utils.findRequiredViewAsType(source, R.id.img365, "field 'img365'", ImageView.class);
    // dpDateTime must be a com.applandeo CalendarView in the layout, not the platform
    // CalendarView.
    target.dpDateTime = Utils.findRequiredViewAsType(source, R.id.dpDateTime, "field 'dpDateTime'", CalendarView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Guards against a second unbind; target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity instance is still around.
    target.tvMonthTitle = null;
    target.tvTitle = null;
    target.rvHome = null;
    target.fabAddPost = null;
    target.imgLogOut = null;
    target.linMenu = null;
    target.imgEvents = null;
    target.spinnerCountry = null;
    target.img365 = null;
    target.dpDateTime = null;
  }
}
