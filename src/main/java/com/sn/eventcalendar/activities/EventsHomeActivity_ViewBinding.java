/*
 * Binds the view fields of an EventsHomeActivity from its layout and forwards imgBack clicks to
 * the activity's onClick. unbind reverses the binding. It uses the same ids as the details screen
 * minus relSpinner, so the home layout need not contain that view. The layout must contain every
 * other id, since a missing or mistyped view throws at construction.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

import ru.tinkoff.scrollingpagerindicator.ScrollingPagerIndicator;

public class EventsHomeActivity_ViewBinding implements Unbinder {
  private EventsHomeActivity target;

  /**
   * Reference to imgBack kept only so unbind can remove the click listener it installs.
   */
  private View imgBackView;

  public EventsHomeActivity_ViewBinding(EventsHomeActivity target) {
    // The decor view is the lookup root, so call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EventsHomeActivity_ViewBinding(final EventsHomeActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rvHome, "field 'rvHome'", RecyclerView.class);
    target.fabAddPost = Utils.findRequiredViewAsType(source, R.id.fabAddPost, "field 'fabAddPost'", FloatingActionButton.class);
    target.spinnerCountry = Utils.findRequiredViewAsType(source, R.id.spinnerCountry, "field 'spinnerCountry'", AppCompatSpinner.class);
    target.pager_indicator2 = Utils.findRequiredViewAsType(source, R.id.pager_indicator2, "field 'pager_indicator2'", ScrollingPagerIndicator.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    // The quoted text names the target method in the error message if imgBack is absent.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    // Wraps onClick in a debouncing listener so repeated rapid taps on back produce one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    EventsHomeActivity target = this.target;
    // A null target means unbind already ran; the exception makes the double call visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rvHome = null;
    target.fabAddPost = null;
    target.spinnerCountry = null;
    target.pager_indicator2 = null;
    target.linHeader = null;

    // Detaching the listener releases the captured activity reference held by imgBack.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
