/*
 * Binds the home fragment's grid, banner and settings icon from an inflated view and clears them
 * again. bind looks up each required view by id, casts it into the fragment's fields and routes
 * clicks on the settings icon to the fragment's onclick. The returned InnerUnbinder keeps the
 * settings view so that unbind can detach its listener before nulling the fields.
 */
package com.caltenex.tapplay.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyGridView;
import com.youth.banner.Banner;

public class ShouYeFragment$$ViewBinder<T extends ShouYeFragment> implements ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * so a layout edit that drops one of these ids breaks binding here.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.action_content = finder.castView(finder.findRequiredView(source, R.id.action_content, "field 'action_content'"), R.id.action_content, "field 'action_content'");
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
    View view;
    view = finder.findRequiredView(source, R.id.setting_action, "field 'setting_action' and method 'onclick'");
    target.setting_action = finder.castView(view, R.id.setting_action, "field 'setting_action'");
    // The unbinder holds this view itself because the fragment's field is nulled during unbind,
    // after which only this reference can still reach the view to clear its listener.
    unbinder.settingActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShouYeFragment> implements Unbinder {
    private T target;

    View settingActionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call finds target already nulled and throws, so each unbinder can be
      // released exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.action_content = null;
      target.banner = null;
      // The click listener is cleared before the field is nulled, so the view no longer calls into
      // the fragment after unbinding.
      settingActionView.setOnClickListener(null);
      target.setting_action = null;
    }
  }
}
