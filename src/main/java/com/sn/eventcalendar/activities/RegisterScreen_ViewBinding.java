/*
 * Binds RegisterScreen's name, password, email and title fields and the btnLogin button. btnLogin
 * is both a field and the click source for the activity's btnLogin method. unbind nulls every
 * field and detaches the one listener, and it may run once. Construction throws if any id is
 * missing or has the wrong class.
 */
package com.sn.eventcalendar.activities;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnButton;
import com.sn.eventcalendar.custom.SnEditText;
import com.sn.eventcalendar.custom.SnTextView;

public class RegisterScreen_ViewBinding implements Unbinder {
  private RegisterScreen target;

  /**
   * btnLogin view, kept so unbind can remove its listener.
   */
  private View btnLoginView;

  public RegisterScreen_ViewBinding(RegisterScreen target) {
    // Searches the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterScreen_ViewBinding(final RegisterScreen target, View source) {
    this.target = target;

    View view;
    target.edtFullName = Utils.findRequiredViewAsType(source, R.id.edtFullName, "field 'edtFullName'", SnEditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", SnEditText.class);
    target.edtEmailId = Utils.findRequiredViewAsType(source, R.id.edtEmailId, "field 'edtEmailId'", SnEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    // One lookup serves both the field and the click binding; the message names both uses.
    view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'btnLogin'");
    // castView checks that the found view is an SnButton and throws if not.
    target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", SnButton.class);
    btnLoginView = view;
    // Debouncing keeps a fast double tap from starting two registrations.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogin(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterScreen target = this.target;
    // Throws on a second unbind, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtFullName = null;
    target.edtPassword = null;
    target.edtEmailId = null;
    target.tvTitle = null;
    target.btnLogin = null;

    // Detaching the listener releases its captured RegisterScreen reference.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
