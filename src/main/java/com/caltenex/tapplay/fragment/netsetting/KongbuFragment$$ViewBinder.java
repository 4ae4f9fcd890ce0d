/*
 * Binds the fragment's view fields to views looked up by id in the source and gives the select
 * button a debounced click listener that forwards to the fragment's onClick. bind returns an
 * unbinder that keeps the target and the button's view. The first unbind call clears each bound
 * field and removes that listener. A second call throws, because the target reference has already
 * been set to null.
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

public class KongbuFragment$$ViewBinder<T extends KongbuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so the select button's view can be stored on it as
    // soon as it is found; unbind needs that view to detach the listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.picture_select = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    View view;
    // The select view goes into a local because the same instance is cast into the field, stored
    // on the unbinder and given the listener.
    view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    unbinder.selectThisView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_yulantu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder subclass, which then receives the
   * select view in bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends KongbuFragment> implements Unbinder {
    private T target;

    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference doubles as the "still bound" flag, so unbinding twice fails loudly
      // instead of clearing fields on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      // The listener is removed through the stored view, not through target.select_this, because
      // that field is cleared on the next line.
      selectThisView.setOnClickListener(null);
      target.select_this = null;
      target.action_yulantu = null;
    }
  }
}
