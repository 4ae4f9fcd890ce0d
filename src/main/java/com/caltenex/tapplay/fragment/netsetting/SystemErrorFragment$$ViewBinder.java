/*
 * Binds the fragment's view fields from an inflated layout and routes clicks on the select button
 * to the fragment's onClick, returning an unbinder that later clears them. bind finds each
 * required view by id in source, casts it to the field's type and stores it on the target. The
 * select button's view is also kept in the unbinder so its click listener can be removed later.
 * unbind works once per binding; a second call throws.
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

public class SystemErrorFragment$$ViewBinder<T extends SystemErrorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can keep the clickable view that bind finds
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.picture_select = (MyGridView) finder.castView((View) finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
    target.thrum_action = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
    target.use_liucheng = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
    // The raw view is looked up apart from the cast so the same instance can be given the listener
    // and kept in the unbinder.
    View view = (View) finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
    target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
    unbinder.selectThisView = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives too soon after the
    // previous one, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.action_yulantu = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SystemErrorFragment> implements Unbinder {
    /**
     * Set to null after the first unbind and used as the already-cleared marker.
     */
    private T target;

    /**
     * Kept only so unbind can detach the click listener after the button field has been cleared.
     */
    View selectThisView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, which would otherwise dereference a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.picture_select = null;
      target.thrum_action = null;
      target.use_liucheng = null;
      // Removing the listener drops the anonymous listener's reference to the target fragment
      // before the fields are cleared.
      selectThisView.setOnClickListener(null);
      target.select_this = null;
      target.action_yulantu = null;
    }
  }
}
