/*
 * Wires MenuDialog's two layout views into its fields and routes their clicks to its OnClick
 * method. It returns an unbinder that undoes both steps later. bind must run after the dialog's
 * content view exists, because each lookup is required and fails when the view is absent. The
 * unbinder keeps its own references to the clickable views so it can detach their listeners after
 * the dialog's fields are nulled.
 */
package com.caltenex.tapplay.custormview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MenuDialog$$ViewBinder<T extends MenuDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is found by numeric id and cast to the field's type. It is then given a debounced
    // listener that forwards to target.OnClick.
    view = finder.findRequiredView(source, 2131296497, "field 'fabu_video' and method 'OnClick'");
    target.fabu_video = finder.castView(view, 2131296497, "field 'fabu_video'");
    unbinder.fabuVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296495, "field 'fabu_photo' and method 'OnClick'");
    target.fabu_photo = finder.castView(view, 2131296495, "field 'fabu_photo'");
    unbinder.fabuPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MenuDialog> implements Unbinder {
    private T target;

    View fabuVideoView;

    View fabuPhotoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails at once instead of touching a target that was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      fabuVideoView.setOnClickListener(null);
      target.fabu_video = null;
      fabuPhotoView.setOnClickListener(null);
      target.fabu_photo = null;
    }
  }
}
