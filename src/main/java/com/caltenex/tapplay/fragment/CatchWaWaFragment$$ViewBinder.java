/*
 * Binds CatchWaWaFragment's zhuawawa_layout and status_bar_bg fields to the views with those ids
 * in the given source. It returns an unbinder that later sets both fields back to null.
 */
package com.caltenex.tapplay.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class CatchWaWaFragment$$ViewBinder<T extends CatchWaWaFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.zhuawawa_layout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.zhuawawa_layout, "field 'zhuawawa_layout'"), R.id.zhuawawa_layout, "field 'zhuawawa_layout'");
    target.status_bar_bg = (View) finder.findRequiredView(source, R.id.status_bar_bg, "field 'status_bar_bg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CatchWaWaFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one drops the target reference. unbind(T) is
      // protected so a subclass can clear more fields, while this final method keeps the one-time
      // check.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.zhuawawa_layout = null;
      target.status_bar_bg = null;
    }
  }
}
