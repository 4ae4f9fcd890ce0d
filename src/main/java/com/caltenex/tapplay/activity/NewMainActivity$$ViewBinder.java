/*
 * Binds three views of NewMainActivity by id and connects the settings icon's clicks to the
 * activity's onclick. findRequiredView fails when an id is missing from the layout, so every field
 * is set once bind returns. bind hands back an InnerUnbinder holding the target and the clicked
 * view. Its unbind clears those fields and the listener, and it may run only once.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyNoScrollViewPager;
import com.flyco.tablayout.CommonTabLayout;

public class NewMainActivity$$ViewBinder<T extends NewMainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.vp, "field 'mViewPager'"), R.id.vp, "field 'mViewPager'");
    target.mTabLayout_bottom = finder.castView(finder.findRequiredView(source, R.id.main_bottom, "field 'mTabLayout_bottom'"), R.id.main_bottom, "field 'mTabLayout_bottom'");
    View view;
    view = finder.findRequiredView(source, R.id.setting_action, "field 'setting_action' and method 'onclick'");
    target.setting_action = finder.castView(view, R.id.setting_action, "field 'setting_action'");
    // Kept here so unbind can detach the click listener even after the target's field has been
    // nulled.
    unbinder.settingActionView = view;
    // The debouncing listener drops a click that comes too soon after the previous one, so a
    // double tap reaches onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewMainActivity> implements Unbinder {
    private T target;

    View settingActionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      target.mTabLayout_bottom = null;
      settingActionView.setOnClickListener(null);
      target.setting_action = null;
    }
  }
}
