/*
 * Finds the activity's back button, post list and swipe-refresh layout by id in the given source
 * and stores them in the activity's fields. Clicks on the back button go through a debouncing
 * listener to the activity's onClick. bind returns an unbinder that keeps the target and the back
 * view. Its unbind removes that click listener and nulls all three fields. A second unbind throws,
 * because the first one clears the stored target.
 */
package com.caltenex.tapplay.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class MeReleaseActivity$$ViewBinder<T extends MeReleaseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.back, "field 'bakc' and method 'onClick'");
    target.bakc = (RelativeLayout) finder.castView(view, R.id.back, "field 'bakc'");
    // Kept so unbind can remove the click listener from this same view.
    unbinder.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.my_publish_movement = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.my_publish_movement, "field 'my_publish_movement'"), R.id.my_publish_movement, "field 'my_publish_movement'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * bind always gets its unbinder from here, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MeReleaseActivity> implements Unbinder {
    private T target;

    View view;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target is nulled after the first unbind, so this check is what makes a repeated unbind
      // fail instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      view.setOnClickListener(null);
      target.bakc = null;
      target.my_publish_movement = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
