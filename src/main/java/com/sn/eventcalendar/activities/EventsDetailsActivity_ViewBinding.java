/*
 * Fills an EventsDetailsActivity's view fields from its layout and sends clicks on imgBack to the
 * activity's onClick, then undoes both in unbind. The two-argument constructor looks up each id
 * under a root view. A missing id or a view of the wrong class throws, so the layout must contain
 * every id used here. unbind nulls the same fields and detaches the listener. Each instance binds
 * one target and can be unbound once.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class EventsDetailsActivity_ViewBinding implements Unbinder {
  private EventsDetailsActivity target;

  /**
   * Holds the imgBack view so unbind can detach its listener; the anonymous listener captures
   * target, so leaving it attached would keep the activity reachable.
   */
  private View imgBackView;

  public EventsDetailsActivity_ViewBinding(EventsDetailsActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this runs or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public EventsDetailsActivity_ViewBinding(final EventsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Every findRequiredViewAsType call both finds the id and checks its class; the quoted string
    // only names the field in the error message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
    target.fabAddPost = Utils.findRequiredViewAsType(source, R.id.fabAddPost, "field 'fabAddPost'", FloatingActionButton.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.relSpinner = Utils.findRequiredViewAsType(source, R.id.relSpinner, "field 'relSpinner'", RelativeLayout.class);
    target.pager_indicator2 = Utils.findRequiredViewAsType(source, R.id.pager_indicator2, "field 'pager_indicator2'", ScrollingPagerIndicator.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a fast
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EventsDetailsActivity target = this.target;
    // Clearing this.target first makes a second unbind call fail here rather than null fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvHome = null;
    target.fabAddPost = null;
    target.spinnerCountry = null;
    target.relSpinner = null;
    target.pager_indicator2 = null;
    target.linHeader = null;

    // Removing the listener drops the last reference this binding left on the view pointing back
    // to target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
