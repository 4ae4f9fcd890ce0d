/*
 * Binds RainFragment's views from a layout source and wires its select button. Each required view
 * is looked up by resource id, cast to its field's type and stored on the target. The select
 * button also gets a click listener that forwards to target.onClick. The returned unbinder keeps
 * the target and that button, so unbind can null the fields and drop the listener. unbind works
 * once; a second call throws.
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

public class RainFragment$$ViewBinder<T extends RainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so the select button can be recorded on it while
    // binding.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when a required view is absent
    // from the source.
    view = finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'");
    target.picture_select = (MyGridView) finder.castView(view, R.id.picture_select, "field 'picture_select'");
    view = finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'");
    target.thrum_action = (RelativeLayout) finder.castView(view, R.id.thrum_action, "field 'thrum_action'");
    view = finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'");
    target.use_liucheng = (LinearLayout) finder.castView(view, R.id.use_liucheng, "field 'use_liucheng'");
    view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    // The button is kept here as well, because unbind nulls the field on the target but still has
    // to reach the view to clear its listener.
    unbinder.selectThisView = view;
    // This listener ignores repeated taps that arrive before the previous click has been handled,
    // so onClick does not fire twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'");
    target.action_yulantu = (ImageView) finder.castView(view, R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RainFragment> implements Unbinder {
    private T target;

    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * After this runs, the fragment no longer holds views from the destroyed layout, and the
     * button no longer references the target through its listener.
     */
    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      target.select_this = null;
      target.action_yulantu = null;

      selectThisView.setOnClickListener(null);
    }
  }
}
