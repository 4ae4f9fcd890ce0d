/*
 * Wires the fragment's layout views into its annotated fields and hooks the select button to the
 * fragment's onClick, then returns an unbinder that undoes all of it. bind looks up each view by
 * id in source, casts it to the field's type and assigns it. The button is also stored in the
 * unbinder so that its listener can be removed later. unbind runs once, after bind; a second call
 * throws.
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

public class AnimalScreenFragment$$ViewBinder<T extends AnimalScreenFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the field when the id is absent from source, so
    // a layout without this view fails at bind time rather than later.
    target.picture_select = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    // The button is kept here because unbind must detach the click listener from this same view
    // object.
    unbinder.view = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so onClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_yulantu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AnimalScreenFragment> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: after the first unbind it is null, so a repeated call
      // throws instead of clearing fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      view.setOnClickListener(null);
      target.select_this = null;
      target.action_yulantu = null;
    }
  }
}
