/*
 * Binds six views from a VideoActivity layout into the activity's package-visible fields, and
 * returns an unbinder that sets those same fields back to null. bind looks up each required view
 * by id through the Finder and casts it to its field's type where needed. The returned
 * InnerUnbinder holds the target until its single unbind call.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.suke.widget.SwitchButton;

public class VideoActivity$$ViewBinder<T extends VideoActivity> implements ViewBinder<T> {
  /**
   * A subclass binder can override this hook to return its own InnerUnbinder that also clears
   * extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(final T target) {
    return new InnerUnbinder<T>(target);
  }

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source. castView then checks the found
    // view against the SwitchButton field type. The quoted field name appears in either error
    // message.
    target.recoding_video = (SwitchButton) finder.castView((View) finder.findRequiredView(source, R.id.recoding_video, "field 'recoding_video'"), R.id.recoding_video, "field 'recoding_video'");
    target.progressBar = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
    // content and editContent are declared as plain View, so no castView step is needed.
    target.content = (View) finder.findRequiredView(source, R.id.content, "field 'content'");
    target.editContent = (View) finder.findRequiredView(source, R.id.editContent, "field 'editContent'");
    target.selectAllBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.selectAllBtn, "field 'selectAllBtn'"), R.id.selectAllBtn, "field 'selectAllBtn'");
    target.deleteBtn = (Button) finder.castView((View) finder.findRequiredView(source, R.id.deleteBtn, "field 'deleteBtn'"), R.id.deleteBtn, "field 'deleteBtn'");
    return innerUnbinder;
  }

  protected static class InnerUnbinder<T extends VideoActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned, so the activity no longer holds its views
     * after unbinding.
     */
    protected void unbind(T target) {
      target.recoding_video = null;
      target.progressBar = null;
      target.content = null;
      target.editContent = null;
      target.selectAllBtn = null;
      target.deleteBtn = null;
    }
  }
}
