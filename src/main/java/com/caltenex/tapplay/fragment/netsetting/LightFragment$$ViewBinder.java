/*
 * Binds five views of LightFragment by resource id and wires the select_this click to the
 * fragment's onClick, returning an unbinder that undoes both. bind must run after the layout is
 * inflated, and the InnerUnbinder it returns keeps the clicked view so unbind can remove its
 * listener and null every bound field.
 */
package com.caltenex.tapplay.fragment.netsetting;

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

public class LightFragment$$ViewBinder<T extends LightFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, and
    // castView checks that the found view fits the field type.
    target.picture_select = finder.castView(finder.<View>findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = finder.castView(finder.<View>findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = finder.castView(finder.<View>findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    // This view is both a bound field and the click source, so it is looked up once and reused for
    // the field, the unbinder and the listener.
    view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = finder.castView(view, R.id.select_this, "field 'select_this'");
    // Kept here because the target field is nulled during unbind, and this reference is still
    // needed then to clear the listener.
    unbinder.selectThisView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_yulantu = finder.castView(finder.<View>findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LightFragment> implements Unbinder {
    private T target;

    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one set target to null.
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

    }
  }
}
