/*
 * Connects an event-list row holder to its layout: the constructor finds the required SnTextView
 * by id in the row view and stores it in tvEventName, and unbind clears that field and the stored
 * target. Unbind can run once; a second call throws IllegalStateException.
 */
package com.sn.eventcalendar.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

public class HomeActivity$EventListViewAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private HomeActivity.EventListViewAdapter.DataObjectHolder target;

  public HomeActivity$EventListViewAdapter$DataObjectHolder_ViewBinding(
      HomeActivity.EventListViewAdapter.DataObjectHolder target, View source) {
    this.target = target;

    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", SnTextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity.EventListViewAdapter.DataObjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEventName = null;
  }
}
