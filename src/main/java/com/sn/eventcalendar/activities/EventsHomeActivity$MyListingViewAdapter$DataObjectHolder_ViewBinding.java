/*
 * Copies each of a row holder's 19 views out of the row's inflated view into the holder's fields,
 * looking each one up by resource id and checking its class, and later clears them again. The
 * constructor does every lookup at once, so a holder is fully bound as soon as this object exists.
 * unbind may be called once per object and sets every bound field back to null.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnTextView;

/**
 * View binding of the data object holder.
 */
public class EventsHomeActivity$MyListingViewAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. It stays set until unbind, and null here marks bindings that
   * are already cleared.
   */
  private EventsHomeActivity.MyListingViewAdapter.DataObjectHolder target;

  /**
   * Instantiates a new view binding of the data object holder.
   *
   * @param target the target
   * @param source the source
   */
  public EventsHomeActivity$MyListingViewAdapter$DataObjectHolder_ViewBinding(EventsHomeActivity.MyListingViewAdapter.DataObjectHolder target, View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup searches source for the id and casts the view to the given class. If the view is
    // absent or of another type, the library call throws and the quoted text names the field in
    // the error. A layout missing any of these ids therefore fails at bind time rather than on
    // first use.
    target.tvUserFullName = Utils.findRequiredViewAsType(source, R.id.tvUserFullName, "field 'tvUserFullName'", SnTextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", SnTextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.tvTotaltime = Utils.findRequiredViewAsType(source, R.id.tvTotaltime, "field 'tvTotaltime'", SnTextView.class);
    target.tvInstructerName = Utils.findRequiredViewAsType(source, R.id.tvInstructerName, "field 'tvInstructerName'", SnTextView.class);
    target.tvEventLocation = Utils.findRequiredViewAsType(source, R.id.tvEventLocation, "field 'tvEventLocation'", SnTextView.class);
    target.tvEventDesc = Utils.findRequiredViewAsType(source, R.id.tvEventDesc, "field 'tvEventDesc'", SnTextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tvEventDate, "field 'tvEventDate'", SnTextView.class);
    target.imgLink = Utils.findRequiredViewAsType(source, R.id.imgLink, "field 'imgLink'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", SnTextView.class);
    target.relVideo = Utils.findRequiredViewAsType(source, R.id.relVideo, "field 'relVideo'", RelativeLayout.class);
    target.relAudio = Utils.findRequiredViewAsType(source, R.id.relAudio, "field 'relAudio'", RelativeLayout.class);
    target.imgAudioPlay = Utils.findRequiredViewAsType(source, R.id.imgAudioPlay, "field 'imgAudioPlay'", ImageView.class);
    target.imgVideoThumb = Utils.findRequiredViewAsType(source, R.id.imgVideoThumb, "field 'imgVideoThumb'", ImageView.class);
    target.imgVideoPlay = Utils.findRequiredViewAsType(source, R.id.imgVideoPlay, "field 'imgVideoPlay'", ImageView.class);
    target.imgProfile = Utils.findRequiredViewAsType(source, R.id.imgProfile, "field 'imgProfile'", ImageView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekBar'", SeekBar.class);
    target.tvtimeStamp = Utils.findRequiredViewAsType(source, R.id.tvtimeStamp, "field 'tvtimeStamp'", SnTextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.checkBtn, "field 'checkBtn'", Button.class);
  }

  @Override public void unbind() {
    EventsHomeActivity.MyListingViewAdapter.DataObjectHolder target = this.target;
    // A second unbind on the same object throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding also stops referring to the holder.
    this.target = null;

    // Nulling every field releases the holder's references to the row's views. The order of these
    // assignments does not matter.
    target.tvUserFullName = null;
    target.tvComment = null;
    target.imgDelete = null;
    target.tvTotaltime = null;
    target.tvInstructerName = null;
    target.tvEventLocation = null;
    target.tvEventDesc = null;
    target.tvEventDate = null;
    target.imgLink = null;
    target.tvEventName = null;
    target.relVideo = null;
    target.relAudio = null;
    target.imgAudioPlay = null;
    target.imgVideoThumb = null;
    target.imgVideoPlay = null;
    target.imgProfile = null;
    target.audioSeekBar = null;
    target.tvtimeStamp = null;
    target.checkBtn = null;
  }
}
