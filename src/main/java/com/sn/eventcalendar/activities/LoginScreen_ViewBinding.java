/*
 * Binds LoginScreen's two input fields, title and menu container, and wires the tvRegister and
 * btnLogin clicks to onClickRegister and btnLogin. Each clickable view is kept in its own field so
 * unbind can detach exactly those listeners. The constructor throws at the first id that is
 * missing or of the wrong class.
 */
package com.sn.eventcalendar.activities;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sn.eventcalendar.R;
import com.sn.eventcalendar.custom.SnEditText;
import com.sn.eventcalendar.custom.SnTextView;

public class LoginScreen_ViewBinding implements Unbinder {
  private LoginScreen target;

  /**
   * tvRegister view, kept to remove its listener in unbind.
   */
  private View tvRegisterView;

  /**
   * btnLogin view, kept for the same reason.
   */
  private View btnLoginView;

  public LoginScreen_ViewBinding(LoginScreen target) {
    // The decor view root requires setContentView to have run first.
    this(target, target.getWindow().getDecorView());
  }

  public LoginScreen_ViewBinding(final LoginScreen target, View source) {
    this.target = target;

    View view;
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", SnEditText.class);
    target.edtEmailId = Utils.findRequiredViewAsType(source, R.id.edtEmailId, "field 'edtEmailId'", SnEditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", SnTextView.class);
    target.linMenu = Utils.findRequiredViewAsType(source, R.id.linMenu, "field 'linMenu'", LinearLayout.class);
    // The same local variable is reused for each clickable view; the field assignment right after
    // keeps each one.
    view = Utils.findRequiredView(source, R.id.tvRegister, "method 'onClickRegister'");
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRegister(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'btnLogin'");
    btnLoginView = view;
    // Each listener is debounced separately, so a fast double tap on login starts only one
    // sign-in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnLogin(v);
      }
    });
  }

  @Override
  public void unbind() {
    LoginScreen target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPassword = null;
    target.edtEmailId = null;
    target.tvTitle = null;
    target.linMenu = null;

    // Both listeners are detached so neither view keeps the captured LoginScreen reachable.
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
