/*
 * Finds each view the fire-screen fragment declares inside the source view, casts it to the
 * field's type and assigns it, including the fire settings row and its SwitchButton. Clicks on
 * select_this go through a debouncing listener to the fragment's onClick. The returned
 * InnerUnbinder keeps that button so unbind can null all fields and detach the listener. unbind is
 * allowed once per bind.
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
import com.suke.widget.SwitchButton;

public class FireScreenFragment$$ViewBinder<T extends FireScreenFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup fails if the id is absent. The quoted description names the field in
    // the error, which is how a missing view in the layout shows up.
    view = finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'");
    target.picture_select = finder.castView(view, R.id.picture_select, "field 'picture_select'");
    view = finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'");
    target.thrum_action = finder.castView(view, R.id.thrum_action, "field 'thrum_action'");
    view = finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'");
    target.use_liucheng = finder.castView(view, R.id.use_liucheng, "field 'use_liucheng'");
    // The description mentions onClick because this view also receives the click binding set just
    // below.
    view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = finder.castView(view, R.id.select_this, "field 'select_this'");
    // Saved separately because the unbinder clears target.select_this before it removes the
    // listener, so it cannot reach the button through the fragment.
    unbinder.selectThisView = view;
    // Repeat clicks arriving before the first is handled are dropped; the rest reach the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'");
    target.action_yulantu = finder.castView(view, R.id.action_yulantu, "field 'action_yulantu'");
    view = finder.findRequiredView(source, R.id.fire_setting_layout, "field 'fire_setting_layout'");
    target.fire_setting_layout = finder.castView(view, R.id.fire_setting_layout, "field 'fire_setting_layout'");
    view = finder.findRequiredView(source, R.id.fire_keep, "field 'fire_keep'");
    target.fire_keep = finder.castView(view, R.id.fire_keep, "field 'fire_keep'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FireScreenFragment> implements Unbinder {
    private T target;

    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks a completed unbind, so calling it again throws rather than clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every bound field, so the fragment stops holding views. The listener, which captures
     * the fragment, is removed through the saved view reference.
     */
    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      target.select_this = null;
      selectThisView.setOnClickListener(null);
      target.action_yulantu = null;
      target.fire_setting_layout = null;
      target.fire_keep = null;
    }
  }
}
