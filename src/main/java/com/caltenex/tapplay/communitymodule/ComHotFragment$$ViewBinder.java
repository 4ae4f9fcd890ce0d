/*
 * Binds the four view fields of a ComHotFragment to views found by id in the given source, and
 * clears them again later. bind looks up each required view through the Finder and casts it to the
 * field's type. It then returns an InnerUnbinder that holds the target; calling unbind on it nulls
 * the same four fields and drops the target.
 */
package com.caltenex.tapplay.communitymodule;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class ComHotFragment$$ViewBinder<T extends ComHotFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.community_container = finder.castView((View) finder.findRequiredView(source, R.id.community_container, "field 'community_container'"), R.id.community_container, "field 'community_container'");
    target.commentEdit = finder.castView((View) finder.findRequiredView(source, R.id.commentEdit, "field 'commentEdit'"), R.id.commentEdit, "field 'commentEdit'");
    target.commentLinear = finder.castView((View) finder.findRequiredView(source, R.id.commentLinear, "field 'commentLinear'"), R.id.commentLinear, "field 'commentLinear'");
    target.mSwipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'"), R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears more fields in
   * its own unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ComHotFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a second call fails here instead of
      // clearing fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.community_container = null;
      target.commentEdit = null;
      target.commentLinear = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
