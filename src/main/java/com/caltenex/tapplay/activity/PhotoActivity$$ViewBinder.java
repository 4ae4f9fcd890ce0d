/*
 * Wires PhotoActivity's pager and counter fields to views in the layout, found by id, and returns
 * an unbinder that clears them again. bind looks up each required view in source, casts it to the
 * field's type and stores it on the target. InnerUnbinder keeps the target so that unbind can null
 * the same two fields exactly once.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.communitymodule.view.PhotoViewPager;

public class PhotoActivity$$ViewBinder<T extends PhotoActivity> implements ViewBinder<T> {

  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error ButterKnife raises when the id is
    // missing from the layout, so the field is not left null silently.
    view = finder.findRequiredView(source, R.id.photo_content, "field 'photoViewPager'");
    target.photoViewPager = finder.castView(view, R.id.photo_content, "field 'photoViewPager'");
    view = finder.findRequiredView(source, R.id.photo_count, "field 'photo_count'");
    target.photo_count = finder.castView(view, R.id.photo_count, "field 'photo_count'");
    return unbinder;
  }

  /**
   * Because this is protected, a subclass binder can override it to return an unbinder that clears
   * more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PhotoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first call target is null, so a second unbind throws instead of repeating the
      // cleanup.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.photoViewPager = null;
      target.photo_count = null;
    }
  }
}
