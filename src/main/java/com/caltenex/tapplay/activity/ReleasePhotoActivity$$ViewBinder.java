/*
 * Binds the view fields of ReleasePhotoActivity to views looked up through the Finder, and routes
 * clicks on select_photo, fabu_community and back to the activity's single onClick. bind returns
 * an unbinder that keeps the three clickable views so it can clear their listeners later. unbind
 * then nulls every bound field. bind must run before the activity touches any of these fields, and
 * unbind can run only once.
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

/**
 * The generic bound lets a subclass of the activity reuse the same binding code.
 */
public class ReleasePhotoActivity$$ViewBinder<T extends ReleasePhotoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on the unbinder as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout; the description string names
    // the field in that failure, and castView uses it the same way when the view has the wrong
    // type.
    target.tag_grid_view = (MyGridView) finder.castView(finder.findRequiredView(source, R.id.tag_grid_view, "field 'tag_grid_view'"), R.id.tag_grid_view, "field 'tag_grid_view'");
    View view;
    view = finder.findRequiredView(source, R.id.select_photo, "field 'select_photo' and method 'onClick'");
    target.select_photo = (ImageView) finder.castView(view, R.id.select_photo, "field 'select_photo'");
    // The unbinder keeps its own reference, so it can still clear the listener after the target's
    // field is nulled.
    unbinder.selectPhotoView = view;
    // The debouncing listener drops clicks that arrive too close together; all three listeners
    // call the same target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.select_img_grid = (MyGridView) finder.castView(finder.findRequiredView(source, R.id.select_img_grid, "field 'select_img_grid'"), R.id.select_img_grid, "field 'select_img_grid'");
    view = finder.findRequiredView(source, R.id.fabu_community, "field 'fabu_community' and method 'onClick'");
    target.fabu_community = (ImageView) finder.castView(view, R.id.fabu_community, "field 'fabu_community'");
    unbinder.fabuCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.content_string = (EditText) finder.castView(finder.findRequiredView(source, R.id.content_string, "field 'content_string'"), R.id.content_string, "field 'content_string'");
    target.biaoqian = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.biaoqian, "field 'biaoqian'"), R.id.biaoqian, "field 'biaoqian'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReleasePhotoActivity> implements Unbinder {
    /**
     * Non-null only while bindings are live; unbind uses the null value to detect a second call.
     */
    private T target;

    View selectPhotoView;

    View fabuCommunityView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from the saved view before the matching field is nulled, because
     * the field no longer reaches the view once cleared.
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
