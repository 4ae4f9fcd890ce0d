/*
 * Connects ReleaseVideoActivity's view fields to the views of its layout, wires three of those
 * views to the activity's onClick, and can undo all of it later. bind looks up each id in source
 * through the Finder, which fails on a missing required view, then casts the view to the field's
 * type and stores it on target. The three clickable views are also kept in an InnerUnbinder so
 * their listeners can be removed. Unbinding nulls every field and clears those listeners, and it
 * works only once.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyGridView;

public class ReleaseVideoActivity$$ViewBinder<T extends ReleaseVideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // Fields without a click handler only need the lookup and cast; the description string names
    // the field in the error if the view is missing or of the wrong type.
    target.tag_grid_view = finder.castView(finder.findRequiredView(source, R.id.tag_grid_view, "field 'tag_grid_view'"), R.id.tag_grid_view, "field 'tag_grid_view'");
    View view;
    view = finder.findRequiredView(source, R.id.select_photo, "field 'select_photo' and method 'onClick'");
    target.select_photo = finder.castView(view, R.id.select_photo, "field 'select_photo'");
    // The view is kept here as well as on the target because unbind nulls the target field and
    // still has to reach the view to clear its listener.
    unbinder.selectPhotoView = view;
    // The debouncing listener drops repeat clicks that arrive before its reset runs, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.select_img_grid = finder.castView(finder.findRequiredView(source, R.id.select_img_grid, "field 'select_img_grid'"), R.id.select_img_grid, "field 'select_img_grid'");
    view = finder.findRequiredView(source, R.id.fabu_community, "field 'fabu_community' and method 'onClick'");
    target.fabu_community = finder.castView(view, R.id.fabu_community, "field 'fabu_community'");
    unbinder.fabuCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.content_string = finder.castView(finder.findRequiredView(source, R.id.content_string, "field 'content_string'"), R.id.content_string, "field 'content_string'");
    target.biaoqian = finder.castView(finder.findRequiredView(source, R.id.biaoqian, "field 'biaoqian'"), R.id.biaoqian, "field 'biaoqian'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus the three views whose click listeners must be cleared.
   */
  protected static class InnerUnbinder<T extends ReleaseVideoActivity> implements Unbinder {
    private T target;

    View selectPhotoView;

    View fabuCommunityView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a second call fails here instead of
      // touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is cleared through the saved view, so this works even though the matching
     * target field is nulled right after.
     */
    protected void unbind(T target) {
      target.tag_grid_view = null;
      selectPhotoView.setOnClickListener(null);
      target.select_photo = null;
      target.select_img_grid = null;
      fabuCommunityView.setOnClickListener(null);
      target.fabu_community = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.content_string = null;
      target.biaoqian = null;
    }
  }
}
