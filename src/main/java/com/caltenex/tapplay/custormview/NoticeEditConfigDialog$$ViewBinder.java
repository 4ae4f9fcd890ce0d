/*
 * Binds the five views of NoticeEditConfigDialog into its fields and routes start-button clicks to
 * its onClick method. It returns an unbinder that reverses this. Every lookup is required, so the
 * layout must contain all five ids when bind runs. Only the start button gets a listener, so it is
 * the only view the unbinder holds.
 */
package com.caltenex.tapplay.custormview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class NoticeEditConfigDialog$$ViewBinder<T extends NoticeEditConfigDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The two labels here and the two seek bars below are only looked up and cast; they get no
    // listeners.
    target.tv_time = finder.castView(finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'");
    target.tv_click_count = finder.castView(finder.findRequiredView(source, R.id.tv_click_count, "field 'tv_click_count'"), R.id.tv_click_count, "field 'tv_click_count'");
    // The start button is kept in the unbinder so that its click listener can be removed after the
    // dialog's field has been nulled.
    view = finder.findRequiredView(source, 2131296363, "field 'btn_start' and method 'onClick'");
    target.btn_start = finder.castView(view, 2131296363, "field 'btn_start'");
    unbinder.btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.time_setting = finder.castView(finder.findRequiredView(source, R.id.time_setting, "field 'time_setting'"), R.id.time_setting, "field 'time_setting'");
    target.click_count = finder.castView(finder.findRequiredView(source, R.id.click_count, "field 'click_count'"), R.id.click_count, "field 'click_count'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NoticeEditConfigDialog> implements Unbinder {
    private T target;

    View btnStartView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are cleared in the same order they were bound. After this, the dialog's view fields
     * stay null until bind runs again.
     */
    protected void unbind(T target) {
      target.tv_time = null;
      target.tv_click_count = null;
      btnStartView.setOnClickListener(null);
      target.btn_start = null;
      target.time_setting = null;
      target.click_count = null;
    }
  }
}
