/*
 * Connects AboutMeActivity's fields to views for ButterKnife. bind finds each required view in
 * source, casts it into the target field, and sends clicks on back and check_channer_layout to the
 * same target.onClick through debouncing listeners. The returned InnerUnbinder stores both
 * clickable views so unbind can remove their listeners before nulling the four fields; unbind
 * works only once.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class AboutMeActivity$$ViewBinder<T extends AboutMeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The back view fills the field named bakc; the description string is what the lookup reports
    // if the view is missing.
    view = finder.findRequiredView(source, R.id.back, "field 'bakc' and method 'onClick'");
    target.bakc = finder.castView(view, R.id.back, "field 'bakc'");
    // Kept on the unbinder because the activity field is nulled on unbind, but the listener must
    // still be detached from this view.
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.check_channer_layout, "field 'check_channer_layout' and method 'onClick'");
    target.check_channer_layout = finder.castView(view, R.id.check_channer_layout, "field 'check_channer_layout'");
    unbinder.checkChannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only fields get no listener, so the unbinder needs no view reference for them.
    target.current_banben = finder.castView(finder.findRequiredView(source, R.id.current_banben, "field 'current_banben'"), R.id.current_banben, "field 'current_banben'");
    target.current_channel = finder.castView(finder.findRequiredView(source, R.id.current_channel, "field 'current_channel'"), R.id.current_channel, "field 'current_channel'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AboutMeActivity> implements Unbinder {
    private T target;

    View backView;

    View checkChannerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws here; the fields are cleared before target is dropped.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.bakc = null;
      checkChannerView.setOnClickListener(null);
      target.check_channer_layout = null;
      target.current_banben = null;
      target.current_channel = null;
    }
  }
}
