/*
 * Wires ActionContentActivity's four view fields to views found by id in the given source, and
 * sends taps on the back view through a debouncing listener to target.onClick. bind returns an
 * InnerUnbinder that keeps the back view so its listener can be removed later. Calling unbind
 * clears that listener and nulls each bound field, and a second call throws.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.SharedButton;

public class ActionContentActivity$$ViewBinder<T extends ActionContentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so the back view can be stored on it as soon as it is found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // Every field uses a required lookup, so a layout without one of these ids is reported with
    // the quoted description instead of yielding a null field.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_frame_content = finder.castView((View) finder.findRequiredView(source, R.id.action_frame_content, "field 'action_frame_content'"), R.id.action_frame_content, "field 'action_frame_content'");
    target.title_name = finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'title_name'"), R.id.title_name, "field 'title_name'");
    target.shared_app_btn = finder.castView((View) finder.findRequiredView(source, R.id.shared_app_btn, "field 'shared_app_btn'"), R.id.shared_app_btn, "field 'shared_app_btn'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ActionContentActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can remove the click listener set in bind.
     */
    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.back = null;
      target.action_frame_content = null;
      target.title_name = null;
      target.shared_app_btn = null;
    }
  }
}
