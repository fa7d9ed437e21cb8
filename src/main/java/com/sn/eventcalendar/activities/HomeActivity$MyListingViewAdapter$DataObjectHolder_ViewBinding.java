/*
 * Connects a post-list row holder to the views of its row layout. The constructor looks up each
 * required child of the source view by id, checks its type and assigns it to the matching holder
 * field. Unbind then nulls the same twelve fields, so the holder no longer refers to the row's
 * views. The binder keeps the holder in target between the two calls and clears it first in
 * unbind, so a second unbind throws IllegalStateException instead of clearing twice.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

public class HomeActivity$MyListingViewAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  private HomeActivity.MyListingViewAdapter.DataObjectHolder target;

  public HomeActivity$MyListingViewAdapter$DataObjectHolder_ViewBinding(
      HomeActivity.MyListingViewAdapter.DataObjectHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent from the row or the view has
    // another type, so the layout must contain all twelve ids.
    target.tvUserFullName = Utils.findRequiredViewAsType(source, R.id.tvUserFullName, "field 'tvUserFullName'", SnTextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", SnTextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.tvTotaltime = Utils.findRequiredViewAsType(source, R.id.tvTotaltime, "field 'tvTotaltime'", SnTextView.class);
    target.relVideo = Utils.findRequiredViewAsType(source, R.id.relVideo, "field 'relVideo'", RelativeLayout.class);
    target.relAudio = Utils.findRequiredViewAsType(source, R.id.relAudio, "field 'relAudio'", RelativeLayout.class);
    target.imgAudioPlay = Utils.findRequiredViewAsType(source, R.id.imgAudioPlay, "field 'imgAudioPlay'", ImageView.class);
    target.imgVideoThumb = Utils.findRequiredViewAsType(source, R.id.imgVideoThumb, "field 'imgVideoThumb'", ImageView.class);
    target.imgVideoPlay = Utils.findRequiredViewAsType(source, R.id.imgVideoPlay, "field 'imgVideoPlay'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekBar'", SeekBar.class);
    target.tvtimeStamp = Utils.findRequiredViewAsType(source, R.id.tvtimeStamp, "field 'tvtimeStamp'", SnTextView.class);
  }

  @Override
  public void unbind() {
    HomeActivity.MyListingViewAdapter.DataObjectHolder target = this.target;
    // Copying target to a local and nulling the field before the views are cleared is what makes
    // unbind one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserFullName = null;
    target.tvComment = null;
    target.imgDelete = null;
    target.tvTotaltime = null;
    target.relVideo = null;
    target.relAudio = null;
    target.imgAudioPlay = null;
    target.imgVideoThumb = null;
    target.imgVideoPlay = null;
    target.imgProfile = null;
    target.audioSeekBar = null;
    target.tvtimeStamp = null;
  }
}
