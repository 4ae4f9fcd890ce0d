/*
 * Wires the four view fields of a ComVideoFragment. bind asks the Finder for each required view id
 * in the source, casts it to the field's type and assigns it. It then returns an InnerUnbinder
 * that holds the target so the same fields can be cleared later.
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

public class ComVideoFragment$$ViewBinder<T extends ComVideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails on a missing id instead of returning null, and the quoted field name
    // is used in that error and in a failed cast.
    view = finder.findRequiredView(source, R.id.community_container, "field 'community_container'");
    target.community_container = (RecyclerView) finder.castView(view, R.id.community_container, "field 'community_container'");
    view = finder.findRequiredView(source, R.id.commentEdit, "field 'commentEdit'");
    target.commentEdit = (EditText) finder.castView(view, R.id.commentEdit, "field 'commentEdit'");
    view = finder.findRequiredView(source, R.id.commentLinear, "field 'commentLinear'");
    target.commentLinear = (LinearLayout) finder.castView(view, R.id.commentLinear, "field 'commentLinear'");
    view = finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swipeLayout, "field 'mSwipeRefreshLayout'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ComVideoFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first call drops the target reference, so a second unbind throws instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the same four fields that bind assigns, so the two lists must change together.
     */
    protected void unbind(T target) {
      target.community_container = null;
      target.commentEdit = null;
      target.commentLinear = null;
      target.mSwipeRefreshLayout = null;
    }
  }
}
