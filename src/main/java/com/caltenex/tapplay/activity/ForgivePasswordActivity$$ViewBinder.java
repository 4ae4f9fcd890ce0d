/*
 * Connects the password-reset screen's layout views to the activity's fields and sends clicks on
 * three views to its OnClick method. bind looks up each view by id, assigns it to the target and
 * attaches its click listener. It returns an InnerUnbinder that keeps the clickable views, so
 * unbind can later detach their listeners and null the target's fields.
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

public class ForgivePasswordActivity$$ViewBinder<T extends ForgivePasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the description string if the layout lacks this
    // id, so every view bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.confim_btn, "field 'confim_btn' and method 'OnClick'");
    target.confim_btn = finder.castView(view, R.id.confim_btn, "field 'confim_btn'");
    unbinder.confimBtnView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs, so a quick double
    // tap reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.phone_num = finder.castView(finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'"), R.id.phone_num, "field 'phone_num'");
    target.yanzhengma = finder.castView(finder.findRequiredView(source, R.id.yanzhengma, "field 'yanzhengma'"), R.id.yanzhengma, "field 'yanzhengma'");
    target.password = finder.castView(finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
    target.agen_password = finder.castView(finder.findRequiredView(source, R.id.agen_password, "field 'agen_password'"), R.id.agen_password, "field 'agen_password'");
    view = finder.findRequiredView(source, R.id.get_yanzhengma, "field 'get_yanzhengma' and method 'OnClick'");
    target.get_yanzhengma = finder.castView(view, R.id.get_yanzhengma, "field 'get_yanzhengma'");
    unbinder.getYanzhengmaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The back view has no field on the activity; it is bound only for its click and kept on the
    // unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the three clicked views because listeners must be removed from the views themselves, and
   * back has no target field to reach it through.
   */
  protected static class InnerUnbinder<T extends ForgivePasswordActivity> implements Unbinder {
    private T target;

    View confimBtnView;

    View getYanzhengmaView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      confimBtnView.setOnClickListener(null);
      target.confim_btn = null;
      target.phone_num = null;
      target.yanzhengma = null;
      target.password = null;
      target.agen_password = null;
      getYanzhengmaView.setOnClickListener(null);
      target.get_yanzhengma = null;
      backView.setOnClickListener(null);
    }
  }
}
