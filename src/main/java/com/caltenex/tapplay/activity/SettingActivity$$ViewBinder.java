/*
 * Binds a SettingActivity to the views of its layout and routes their clicks back to it. bind
 * looks up thirteen views by id, casts each into the matching activity field, and gives ten of
 * them a click listener that calls target.onclick. It returns an InnerUnbinder that has kept those
 * ten clickable views. Calling its unbind once later removes the listeners and sets all thirteen
 * fields to null.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.suke.widget.SwitchButton;

/**
 * T is bounded by SettingActivity, and createUnbinder is protected, so a subclass binder can
 * return its own InnerUnbinder subtype.
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from the source. The description string names
    // both the field and the method, so the error says what needed the view.
    view = (View) finder.findRequiredView(source, R.id.recoding_video, "field 'recoding_video' and method 'onclick'");
    // castView checks that the found view really is a SwitchButton before it is stored. A layout
    // that puts another widget type under this id fails here rather than at first use.
    target.recoding_video = (SwitchButton) finder.castView(view, R.id.recoding_video, "field 'recoding_video'");
    // The view is kept in the unbinder because unbind nulls the activity field and still needs the
    // view to remove the listener afterwards.
    unbinder.recodingVideoView = view;
    // Every clickable view gets the same kind of debouncing listener, which drops rapid repeated
    // clicks before calling doClick. All ten forward to the one onclick method, which tells the
    // views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fire_keep, "field 'fire_keep' and method 'onclick'");
    target.fire_keep = (SwitchButton) finder.castView(view, R.id.fire_keep, "field 'fire_keep'");
    unbinder.fireKeepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_time, "field 'll_time' and method 'onclick'");
    target.ll_time = (LinearLayout) finder.castView(view, R.id.ll_time, "field 'll_time'");
    unbinder.llTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_click, "field 'll_click' and method 'onclick'");
    target.ll_click = (LinearLayout) finder.castView(view, R.id.ll_click, "field 'll_click'");
    unbinder.llClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_length, "field 'll_length' and method 'onclick'");
    target.ll_length = (LinearLayout) finder.castView(view, R.id.ll_length, "field 'll_length'");
    unbinder.llLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // These three labels get no listener, so the unbinder does not keep them; unbind only has to
    // null their fields.
    target.start_time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.start_time, "field 'start_time'"), R.id.start_time, "field 'start_time'");
    target.click_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.click_count, "field 'click_count'"), R.id.click_count, "field 'click_count'");
    target.video_length = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.video_length, "field 'video_length'"), R.id.video_length, "field 'video_length'");
    view = (View) finder.findRequiredView(source, R.id.narmal, "field 'narmal' and method 'onclick'");
    target.narmal = (Button) finder.castView(view, R.id.narmal, "field 'narmal'");
    unbinder.narmalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.green, "field 'green' and method 'onclick'");
    target.green = (Button) finder.castView(view, R.id.green, "field 'green'");
    unbinder.greenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.purple, "field 'purple' and method 'onclick'");
    target.purple = (Button) finder.castView(view, R.id.purple, "field 'purple'");
    unbinder.purpleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.blue, "field 'blue' and method 'onclick'");
    target.blue = (Button) finder.castView(view, R.id.blue, "field 'blue'");
    unbinder.blueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    // The back icon is bound last. Its click goes through the same onclick dispatch as every other
    // view.
    view = (View) finder.findRequiredView(source, R.id.back, "field 'back' and method 'onclick'");
    target.back = (ImageView) finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is an override point: bind uses whatever this returns to record views and to undo the
   * bindings later.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SettingActivity> implements Unbinder {
    /**
     * A non-null target means the bindings are live; unbind sets it to null, and that is how a
     * second call is detected.
     */
    private T target;

    /**
     * The ten fields hold exactly the views given click listeners in bind, in the same order.
     */
    View recodingVideoView;

    View fireKeepView;

    View llTimeView;

    View llClickView;

    View llLengthView;

    View narmalView;

    View greenView;

    View purpleView;

    View blueView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws instead of silently doing nothing.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      // The protected overload receives the target while it is still set, and only then is the
      // reference dropped.
      unbind(this.target);
      this.target = null;
    }

    /**
     * Clearing each listener lets go of the anonymous listener that captured the activity. Nulling
     * the fields stops the activity from keeping references to its views after unbinding.
     */
    protected void unbind(T target) {
      recodingVideoView.setOnClickListener(null);
      target.recoding_video = null;

      fireKeepView.setOnClickListener(null);
      target.fire_keep = null;

      llTimeView.setOnClickListener(null);
      target.ll_time = null;

      llClickView.setOnClickListener(null);
      target.ll_click = null;

      llLengthView.setOnClickListener(null);
      target.ll_length = null;

      // The three labels have only their fields cleared, because they never had listeners.
      target.start_time = null;
      target.click_count = null;
      target.video_length = null;

      narmalView.setOnClickListener(null);
      target.narmal = null;

      greenView.setOnClickListener(null);
      target.green = null;

      purpleView.setOnClickListener(null);
      target.purple = null;

      blueView.setOnClickListener(null);
      target.blue = null;

      backView.setOnClickListener(null);
      target.back = null;
    }
  }
}
