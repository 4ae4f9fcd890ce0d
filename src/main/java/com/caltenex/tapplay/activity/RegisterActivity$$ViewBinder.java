/*
 * Connects RegisterActivity's fields and click handling to the views in its layout, looking each
 * view up by id in the given source. Three of the views get a debounced click listener that
 * forwards to target.OnClick. The InnerUnbinder that bind returns keeps references to those three
 * views, so unbind can detach their listeners and clear the activity's fields. An unbinder can be
 * used once: after the first unbind its target is null and a second call throws.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  /**
   * Each findRequiredView fails if the id is absent from the source, and the description string
   * names the field or method for that error. Lookups that share the local view variable reuse it
   * only until it is stored in the unbinder.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'OnClick'");
    target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
    // The unbinder keeps the view itself, not just the field, so it can still reach the view to
    // remove its listener when unbinding.
    unbinder.viewBtnRegister = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive too soon after one it has
    // already handled. All three listeners call the same target.OnClick, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.password = finder.castView(finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
    target.yanzhengma = finder.castView(finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma'"), R.id.yanzhengma, "field 'yanzhengma'");
    target.nick_name = finder.castView(finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'"), R.id.nick_name, "field 'nick_name'");
    target.phone = finder.castView(finder.findRequiredView(source, R.id.phone, "field 'phone'"), R.id.phone, "field 'phone'");
    view = finder.findRequiredView(source, R.id.get_yanzhengma, "field 'get_yanzhengma' and method 'OnClick'");
    target.get_yanzhengma = finder.castView(view, R.id.get_yanzhengma, "field 'get_yanzhengma'");
    unbinder.viewGetYanzhengma = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back view has no field in the activity and is bound only for its click, so the
    // unbinder's reference is the only handle on it.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    private T target;

    View viewBtnRegister;

    View viewGetYanzhengma;

    View viewBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, which guards against unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the views the unbinder stored, and each bound field of the target
     * is set to null. The unbinder's own view references are left in place.
     */
    protected void unbind(T target) {
      viewBtnRegister.setOnClickListener(null);
      target.btn_register = null;
      target.password = null;
      target.yanzhengma = null;
      target.nick_name = null;
      target.phone = null;
      viewGetYanzhengma.setOnClickListener(null);
      target.get_yanzhengma = null;
      viewBack.setOnClickListener(null);
    }
  }
}
