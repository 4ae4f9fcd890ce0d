/*
 * Binds the fragment's grid, layouts, preview image and select button from an inflated root view,
 * and routes the button's clicks to the fragment's onClick. Each required view is looked up by id,
 * cast to the field's type and assigned to the target. The returned unbinder keeps the button's
 * view so that unbind can remove its listener and null every bound field. unbind works only once,
 * because it nulls its target reference and a second call throws IllegalStateException.
 */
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

public class CrackScreenFragment$$ViewBinder<T extends CrackScreenFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.picture_select = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    // The unbinder keeps its own reference so the click listener can still be detached after
    // target.select_this has been nulled.
    unbinder.selectThisView = view;
    // The debouncing listener filters rapid repeat clicks before handing the click to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.action_yulantu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  /**
   * This is an overridable hook, so a subclass can supply an unbinder that clears extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CrackScreenFragment> implements Unbinder {
    private T target;

    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching the listener drops the anonymous class's reference to the target fragment.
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
