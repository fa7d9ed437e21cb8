/*
 * Connects each view of one event row to its holder's fields, and later clears those fields. The
 * constructor finds the nineteen views inside the row's root view by id and type, and assigns each
 * one to the matching field of the holder. unbind must be called at most once: it drops the holder
 * reference and sets every view field back to null. The holder's own constructor creates this
 * binding through ButterKnife.bind.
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
 * Implements Unbinder so that callers can undo the view lookups that the constructor made on the
 * holder.
 */
public class EventsDetailsActivity$MyListingViewAdapter$DataObjectHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder while the binding is live; null means unbind has already run.
   */
  private EventsDetailsActivity.MyListingViewAdapter.DataObjectHolder target;

  /**
   * source is the inflated row root. Each lookup searches it for the id and casts the result to
   * the given class, and the quoted field text names the field in the error raised when the view
   * is missing.
   */
  public EventsDetailsActivity$MyListingViewAdapter$DataObjectHolder_ViewBinding(EventsDetailsActivity.MyListingViewAdapter.DataObjectHolder target, View source) {
    this.target = target;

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
    target.tvInstructerName = Utils.findRequiredViewAsType(source, R.id.tvInstructerName, "field 'tvInstructerName'", SnTextView.class);
    target.tvEventLocation = Utils.findRequiredViewAsType(source, R.id.tvEventLocation, "field 'tvEventLocation'", SnTextView.class);
    target.tvEventDesc = Utils.findRequiredViewAsType(source, R.id.tvEventDesc, "field 'tvEventDesc'", SnTextView.class);
    target.tvEventDate = Utils.findRequiredViewAsType(source, R.id.tvEventDate, "field 'tvEventDate'", SnTextView.class);
    target.imgLink = Utils.findRequiredViewAsType(source, R.id.imgLink, "field 'imgLink'", ImageView.class);
    target.tvEventName = Utils.findRequiredViewAsType(source, R.id.tvEventName, "field 'tvEventName'", SnTextView.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekBar'", SeekBar.class);
    target.tvtimeStamp = Utils.findRequiredViewAsType(source, R.id.tvtimeStamp, "field 'tvtimeStamp'", SnTextView.class);
    target.checkBtn = Utils.findRequiredViewAsType(source, R.id.checkBtn, "field 'checkBtn'", Button.class);
  }

  @Override
  public void unbind() {
    // The holder is copied into a local before the field is cleared, so the clearing below still
    // reaches it. A second call then finds null and throws.
    EventsDetailsActivity.MyListingViewAdapter.DataObjectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the holder stop referencing its views, so they can be collected
    // after the row is gone.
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
    target.tvInstructerName = null;
    target.tvEventLocation = null;
    target.tvEventDesc = null;
    target.tvEventDate = null;
    target.imgLink = null;
    target.tvEventName = null;
    target.audioSeekBar = null;
    target.tvtimeStamp = null;
    target.checkBtn = null;
  }
}
