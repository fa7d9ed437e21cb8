/*
 * Fills an ImageDetailsActivity's title and image fields from its layout and sends imgBack clicks
 * to its onClick. unbind nulls both fields, detaches the listener and allows one call only. Both
 * ids and imgBack must exist under the root view, or construction throws.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

public class ImageDetailsActivity_ViewBinding implements Unbinder {
  private ImageDetailsActivity target;

  /**
   * Kept to detach the imgBack listener in unbind.
   */
  private View imgBackView;

  public ImageDetailsActivity_ViewBinding(ImageDetailsActivity target) {
    // The decor view root means the layout must already be inflated into the window.
    this(target, target.getWindow().getDecorView());
  }

  public ImageDetailsActivity_ViewBinding(final ImageDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    target.imgDetails = Utils.findRequiredViewAsType(source, R.id.imgDetails, "field 'imgDetails'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    // Debounced so a rapid second tap on back does not call onClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImageDetailsActivity target = this.target;
    // Throws if unbind runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgDetails = null;

    // Clearing the listener frees its captured target reference.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
