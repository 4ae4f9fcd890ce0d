/*
 * ButterKnife binder for ComFirstFragment. bind looks up four views in the inflated layout by id
 * with findRequiredView, casts each to its field type and stores it on the fragment, then returns
 * an InnerUnbinder holding the fragment. Calling unbind on that object nulls the same four fields
 * and then drops its reference, so a second unbind throws IllegalStateException.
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

public class ComFirstFragment$$ViewBinder<T extends ComFirstFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.community_container = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.community_container, "field \'community_container\'"), R.id.community_container, "field \'community_container\'");
    target.commentEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.commentEdit, "field \'commentEdit\'"), R.id.commentEdit, "field \'commentEdit\'");
    target.commentLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.commentLinear, "field \'commentLinear\'"), R.id.commentLinear, "field \'commentLinear\'");
    // The swipeLayout id fills the mSwipeRefreshLayout field; the quoted strings name the field in
    // error messages when a view is missing or of the wrong type.
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeLayout, "field \'mSwipeRefreshLayout\'"), R.id.swipeLayout, "field \'mSwipeRefreshLayout\'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ComFirstFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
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
