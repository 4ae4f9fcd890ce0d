package com.caltenex.tapplay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyGridView;

public class ScreenFragment$$ViewBinder<T extends ScreenFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.picture_select = (MyGridView) finder.castView(finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    // One lookup serves both the field and the click handler. The view is kept in the unbinder so
    // its listener can be removed later.
    View view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    unbinder.selectThisView = view;
    // The debouncing listener ignores repeat clicks that arrive before the first one is handled,
    // so onClick does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_yulantu = (ImageView) finder.castView(finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ScreenFragment> implements Unbinder {
    private T target;

    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a second call throws instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops every view reference and the click listener, so the fragment keeps no views after
     * unbinding.
     */
    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      selectThisView.setOnClickListener(null);
      target.select_this = null;
      target.action_yulantu = null;
    }
  }
}
