/*
 * Looks up the fragment's views in the layout source, stores them in its fields, and routes clicks
 * on select_this to the fragment's onClick. It returns an unbinder that later clears those fields
 * and removes the click listener. bind must run before the fragment uses its view fields, and the
 * returned unbinder can be released only once.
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

public class FireFragment$$ViewBinder<T extends com.caltenex.tapplay.fragment.netsetting.FireFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it can keep the clicked view, which unbind needs later to
    // remove the listener.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from source, and castView checks the view's
    // type; the quoted description is the text used in those errors.
    target.picture_select = (MyGridView) finder.castView(finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    View view;
    view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    // The view is also kept on the unbinder, so the listener can still be removed after the
    // target's field is set to null.
    unbinder.view2131296758 = view;
    // A debouncing listener ignores repeated clicks that arrive in quick succession before
    // forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.action_yulantu = (ImageView) finder.castView(finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  /**
   * Kept as an overridable factory so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.caltenex.tapplay.fragment.netsetting.FireFragment> implements Unbinder {
    private T target;

    View view2131296758;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call reaches this throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The listener is removed along with the field clears, so the detached button no longer calls
     * back into the fragment.
     */
    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      view2131296758.setOnClickListener(null);
      target.select_this = null;
      target.action_yulantu = null;
    }
  }
}
