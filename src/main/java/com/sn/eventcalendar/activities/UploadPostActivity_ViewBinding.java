/*
 * Connects UploadPostActivity's view fields and click handlers to the views in its layout, and
 * undoes that connection later. The constructor looks up each view by resource id, casts it and
 * stores it in the activity's field. For clickable views it also attaches a listener that forwards
 * to a named activity method. It keeps its own reference to every view that got a listener, so
 * unbind can detach those listeners after it has cleared the activity's fields. Construction must
 * happen after the layout is inflated, and unbind may be called only once.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnEditText;
import com.sn.eventcalendar.custom.SnTextView;

public class UploadPostActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null here marks the binding as already released, and a second unbind
   * call throws.
   */
  private UploadPostActivity target;

  /**
   * Views that received a click listener are kept here only so unbind can detach those listeners.
   * The views with no activity field, such as linUpload, are reachable only through these
   * references.
   */
  private View imgClearView;
  private View imgPictureView;
  private View imgAudioView;
  private View imgVideoView;
  private View imgSendView;
  private View imgAudioPlayDisableView;
  private View imgAudioSendDisableView;
  private View imgAudioRecordDisableView;
  private View relProgressView;
  private View linUploadView;
  private View linPlayView;
  private View linRecordView;
  private View imgBackView;

  /**
   * Uses the window's decor view as the root for every lookup. The activity must therefore have
   * called setContentView before this constructor runs, or the required lookups fail.
   */
  public UploadPostActivity_ViewBinding(UploadPostActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is not found under source, and castView throws when the
   * view is not of the expected class. The quoted description strings only feed those error
   * messages. A missing or wrongly typed view in the layout stops binding with an exception
   * instead of leaving a null field.
   */
  public UploadPostActivity_ViewBinding(final UploadPostActivity target, View source) {
    this.target = target;

    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.imgPlay, "field 'imgPlay'", ImageView.class);
    target.imgBackground = Utils.findRequiredViewAsType(source, R.id.imgBackground, "field 'imgBackground'", ImageView.class);
    // Reused for each clickable view. Each value is copied into its own field before the variable
    // is reassigned.
    View view;
    view = Utils.findRequiredView(source, R.id.imgClear, "field 'imgClear' and method 'imageClear'");
    target.imgClear = Utils.castView(view, R.id.imgClear, "field 'imgClear'", ImageView.class);
    imgClearView = view;
    // The debouncing listener in ButterKnife ignores a click that comes while an earlier click on
    // any debouncing listener is still being handled. It re-enables itself on a later main-thread
    // pass, so rapid double taps call imageClear only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.imageClear(clicked);
      }
    });
    // Same pattern as imgClear: store the view in the activity field and keep it locally. Clicks
    // forward to takePicture.
    view = Utils.findRequiredView(source, R.id.imgPicture, "field 'imgPicture' and method 'takePicture'");
    target.imgPicture = Utils.castView(view, R.id.imgPicture, "field 'imgPicture'", ImageView.class);
    imgPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.takePicture(clicked);
      }
    });
    target.linBottom = Utils.findRequiredViewAsType(source, R.id.linBottom, "field 'linBottom'", LinearLayout.class);
    target.edtEventName = Utils.findRequiredViewAsType(source, R.id.edtEventName, "field 'edtEventName'", SnEditText.class);
    target.edtInstructername = Utils.findRequiredViewAsType(source, R.id.edtInstructername, "field 'edtInstructername'", SnEditText.class);
    target.edtInstructerLink = Utils.findRequiredViewAsType(source, R.id.edtInstructerLink, "field 'edtInstructerLink'", SnEditText.class);
    target.edtEventLocation = Utils.findRequiredViewAsType(source, R.id.edtEventLocation, "field 'edtEventLocation'", SnEditText.class);
    target.edtDetails = Utils.findRequiredViewAsType(source, R.id.edtDetails, "field 'edtDetails'", SnEditText.class);
    view = Utils.findRequiredView(source, R.id.imgAudio, "field 'imgAudio' and method 'onClickImgAudio'");
    target.imgAudio = Utils.castView(view, R.id.imgAudio, "field 'imgAudio'", ImageView.class);
    imgAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickImgAudio(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgVideo, "field 'imgVideo' and method 'startRecording'");
    target.imgVideo = Utils.castView(view, R.id.imgVideo, "field 'imgVideo'", ImageView.class);
    imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.startRecording(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSend, "field 'imgSend' and method 'onClickSend'");
    target.imgSend = Utils.castView(view, R.id.imgSend, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSend(clicked);
      }
    });
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tvCounter, "field 'tvCounter'", SnTextView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tvTimer, "field 'tvTimer'", SnTextView.class);
    target.linHeader = Utils.findRequiredViewAsType(source, R.id.linHeader, "field 'linHeader'", LinearLayout.class);
    target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audioSeekBar, "field 'audioSeekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.imgAudioPlayDisable, "field 'imgAudioPlayDisable' and method 'onClickimgAudioPlayDisable'");
    target.imgAudioPlayDisable = Utils.castView(view, R.id.imgAudioPlayDisable, "field 'imgAudioPlayDisable'", ImageView.class);
    imgAudioPlayDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickimgAudioPlayDisable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudioSendDisable, "field 'imgAudioSendDisable' and method 'onClickimgAudioSendDisable'");
    target.imgAudioSendDisable = Utils.castView(view, R.id.imgAudioSendDisable, "field 'imgAudioSendDisable'", ImageView.class);
    imgAudioSendDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickimgAudioSendDisable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAudioRecordDisable, "field 'imgAudioRecordDisable' and method 'onClickimgAudioRecordDisable'");
    target.imgAudioRecordDisable = Utils.castView(view, R.id.imgAudioRecordDisable, "field 'imgAudioRecordDisable'", ImageView.class);
    imgAudioRecordDisableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickimgAudioRecordDisable(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.relProgress, "field 'relProgress' and method 'onClickRelProgress'");
    target.relProgress = Utils.castView(view, R.id.relProgress, "field 'relProgress'", RelativeLayout.class);
    relProgressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRelProgress(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    target.cvImageView = Utils.findRequiredViewAsType(source, R.id.cvImageView, "field 'cvImageView'", CardView.class);
    // Bound for its click only, with no activity field. Its description therefore names just the
    // method, and unbind has no target field to clear for it.
    view = Utils.findRequiredView(source, R.id.linUpload, "method 'onClickUpload'");
    linUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickUpload(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linPlay, "method 'onClickPlay'");
    linPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickPlay(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.linRecord, "method 'onClickAudio'");
    linRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAudio(clicked);
      }
    });
    // Clicks on the back image go to the activity's general onClick method, passing the clicked
    // view.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * The target is taken into a local and the field is cleared before any other work. A repeated
   * call therefore hits the IllegalStateException guard instead of nulling fields twice.
   */
  @Override
  public void unbind() {
    UploadPostActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields releases its references to the layout's views.
    target.imgPlay = null;
    target.imgBackground = null;
    target.imgClear = null;
    target.imgPicture = null;
    target.linBottom = null;
    target.edtEventName = null;
    target.edtInstructername = null;
    target.edtInstructerLink = null;
    target.edtEventLocation = null;
    target.edtDetails = null;
    target.imgAudio = null;
    target.imgVideo = null;
    target.imgSend = null;
    target.tvCounter = null;
    target.tvTimer = null;
    target.linHeader = null;
    target.audioSeekBar = null;
    target.imgAudioPlayDisable = null;
    target.imgAudioSendDisable = null;
    target.imgAudioRecordDisable = null;
    target.relProgress = null;
    target.tvTitle = null;
    target.cvImageView = null;

    // Each listener is an anonymous class that captures target. Detaching it keeps the views from
    // holding the activity after unbinding. The stored view references are then cleared as well.
    imgClearView.setOnClickListener(null);
    imgClearView = null;
    imgPictureView.setOnClickListener(null);
    imgPictureView = null;
    imgAudioView.setOnClickListener(null);
    imgAudioView = null;
    imgVideoView.setOnClickListener(null);
    imgVideoView = null;
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    imgAudioPlayDisableView.setOnClickListener(null);
    imgAudioPlayDisableView = null;
    imgAudioSendDisableView.setOnClickListener(null);
    imgAudioSendDisableView = null;
    imgAudioRecordDisableView.setOnClickListener(null);
    imgAudioRecordDisableView = null;
    relProgressView.setOnClickListener(null);
    relProgressView = null;
    linUploadView.setOnClickListener(null);
    linUploadView = null;
    linPlayView.setOnClickListener(null);
    linPlayView = null;
    linRecordView.setOnClickListener(null);
    linRecordView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
