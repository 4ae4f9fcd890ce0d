/*
 * Binds the fragment's six view fields from the inflated layout and wires the select_this button
 * to the fragment's onClick, returning an InnerUnbinder that later nulls those fields and detaches
 * the click listener. bind must run once the layout exists, and unbind may be called only once,
 * since a second call finds the target cleared and throws.
 */
package com.caltenex.tapplay.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyGridView;

public class KongBuFragment$$ViewBinder<T extends KongBuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the select_this view can be stored on it, which lets unbind
    // detach that view's listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws with the given description if the id is absent, and castView throws
    // if the view is not the expected type, so a layout mismatch fails here and not on first use.
    target.picture_select = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    View view = (View) finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    unbinder.selectThisView = view;
    // The debouncing listener drops clicks arriving in quick succession and forwards one to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.action_yulantu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    target.action_shuoming = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.action_shuoming, "field 'action_shuoming'"), R.id.action_shuoming, "field 'action_shuoming'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends KongBuFragment> implements Unbinder {
    private T target;

    /**
     * Kept only so unbind can clear the click listener; it is set during bind.
     */
    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      selectThisView.setOnClickListener(null);
      target.select_this = null;
      target.action_yulantu = null;
      target.action_shuoming = null;
    }
  }
}
