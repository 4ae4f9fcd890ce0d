/*
 * Wires the activity's views from its inflated layout into its fields and routes clicks on the
 * photo, publish and back views to the activity's onClick. bind looks up and assigns every view,
 * keeping the three clickable views in an unbinder that later detaches their listeners and clears
 * the fields.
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

public class SharedCommunityActivity$$ViewBinder<T extends SharedCommunityActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from the layout, using the description string
    // in the message; castView then casts the found view to the field's type.
    target.tag_grid_view = finder.castView(finder.findRequiredView(source, R.id.tag_grid_view, "field 'tag_grid_view'"), R.id.tag_grid_view, "field 'tag_grid_view'");
    View view;
    view = finder.findRequiredView(source, R.id.select_photo, "field 'select_photo' and method 'onClick'");
    target.select_photo = finder.castView(view, R.id.select_photo, "field 'select_photo'");
    // The view is kept in the unbinder as well, so its listener can still be removed after the
    // activity field has been set to null.
    unbinder.selectPhotoView = view;
    // DebouncingOnClickListener drops rapid repeated clicks; all three listeners forward to the
    // same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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

  /**
   * A protected factory, so a subclass binder can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SharedCommunityActivity> implements Unbinder {
    private T target;

    View selectPhotoView;

    View fabuCommunityView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so any second call fails here instead of
      // touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the stored views before each matching field is cleared, so the
     * views no longer call back into the activity.
     */
    protected void unbind(T target) {
      target.tag_grid_view = null;
      selectPhotoView.setOnClickListener(null);
      target.select_photo = null;
      fabuCommunityView.setOnClickListener(null);
      target.fabu_community = null;
      backView.setOnClickListener(null);
      target.back = null;
      target.content_string = null;
      target.biaoqian = null;
    }
  }
}
