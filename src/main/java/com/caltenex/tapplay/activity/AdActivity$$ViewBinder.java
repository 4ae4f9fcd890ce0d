/*
 * Binds AdActivity's webView field to the required view with id ad_content and returns an
 * InnerUnbinder holding the activity. Calling unbind nulls that field and releases the activity; a
 * second call throws IllegalStateException because the held target is already null.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class AdActivity$$ViewBinder<T extends AdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    target.webView = finder.castView((View) finder.findRequiredView(source, R.id.ad_content, "field 'webView'"), R.id.ad_content, "field 'webView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends AdActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Reached on a repeated unbind, since the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.webView = null;
    }
  }
}
