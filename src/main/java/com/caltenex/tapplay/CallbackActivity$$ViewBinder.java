/*
 * Wires CallbackActivity's result views and its back-button click for ButterKnife. bind looks up
 * each required view in source, casts it into the matching target field, and routes clicks on
 * pay_back to target.OnClick through a debouncing listener. The returned InnerUnbinder keeps the
 * pay_back view so that unbind can later detach that listener and clear all three fields.
 */
package com.caltenex.tapplay;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class CallbackActivity$$ViewBinder<T extends CallbackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the clickable view can be stored on it as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pay_back, "field 'pay_back' and method 'OnClick'");
    target.pay_back = finder.castView(view, R.id.pay_back, "field 'pay_back'");
    unbinder.payBackView = view;
    // Debounced so a rapid double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.pay_result_img = finder.castView(finder.findRequiredView(source, R.id.pay_result_img, "field 'pay_result_img'"), R.id.pay_result_img, "field 'pay_result_img'");
    target.pay_result_shuoming = finder.castView(finder.findRequiredView(source, R.id.pay_result_shuoming, "field 'pay_result_shuoming'"), R.id.pay_result_shuoming, "field 'pay_result_shuoming'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CallbackActivity> implements Unbinder {
    private T target;

    View payBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here instead of touching an activity that is already cleared;
      // target is nulled only after its fields are.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      payBackView.setOnClickListener(null);
      target.pay_back = null;
      target.pay_result_img = null;
      target.pay_result_shuoming = null;
    }
  }
}
