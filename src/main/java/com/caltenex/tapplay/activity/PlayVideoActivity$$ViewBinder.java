/*
 * Binds PlayVideoActivity's video, text, publish button, video container and back views by id, and
 * sends clicks on the publish and back views to the activity's OnClick. Besides the target, the
 * unbinder keeps references to those two clickable views. unbind needs them to detach the
 * listeners as well as null the target's fields. Unbinding works once, and a second call throws.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class PlayVideoActivity$$ViewBinder<T extends PlayVideoActivity> implements ViewBinder<T> {

  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.community_video, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.community_video, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.content_text, "field 'content_text'");
    target.content_text = finder.castView(view, R.id.content_text, "field 'content_text'");
    // The description names both the field and OnClick, so the error for a missing view lists
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.fabu_shequ, "field 'fabu_shequ' and method 'OnClick'");
    target.fabu_shequ = finder.castView(view, R.id.fabu_shequ, "field 'fabu_shequ'");
    // The view is saved on the unbinder so that unbind can remove this listener before the target
    // field is cleared.
    unbinder.fabuShequView = view;
    // While one click is being handled, the debouncing wrapper ignores further clicks, so a quick
    // double tap on publish reaches OnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_video, "field 'layout_video'");
    target.layout_video = finder.castView(view, R.id.layout_video, "field 'layout_video'");
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PlayVideoActivity> implements Unbinder {
    private T target;

    View fabuShequView;

    View backView;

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
      target.videoView = null;
      target.content_text = null;
      // Clearing the listeners stops these views from calling into the activity after its bindings
      // are gone.
      fabuShequView.setOnClickListener(null);
      target.fabu_shequ = null;
      target.layout_video = null;
      backView.setOnClickListener(null);
      target.back = null;
    }
  }
}
