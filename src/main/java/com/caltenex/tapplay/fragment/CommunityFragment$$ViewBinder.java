/*
 * Binds CommunityFragment's community_tab, fabu_btn and status_bar_bg to the views with those ids,
 * and routes clicks on the fabu_btn view to the target's OnClick. The returned unbinder keeps that
 * view so it can detach the listener when it clears the fields.
 */
package com.caltenex.tapplay.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.flyco.tablayout.SegmentTabLayout;

public class CommunityFragment$$ViewBinder<T extends CommunityFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.community_tab = (SegmentTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.community_tab, "field 'community_tab'"), R.id.community_tab, "field 'community_tab'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.fabu_btn, "field 'fabu_btn' and method 'OnClick'");
    target.fabu_btn = (ImageView) finder.castView(view, R.id.fabu_btn, "field 'fabu_btn'");
    unbinder.view2131296492 = view;
    // The anonymous listener captures target, so it keeps the fragment reachable until unbind
    // removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.status_bar_bg = (View) finder.findRequiredView(source, R.id.status_bar_bg, "field 'status_bar_bg'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CommunityFragment> implements Unbinder {
    private T target;

    /**
     * Holds the fabu_btn view so unbind can remove its listener without going through the target's
     * field.
     */
    View view2131296492;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, since the first call drops the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.community_tab = null;
      view2131296492.setOnClickListener(null);
      target.fabu_btn = null;
      target.status_bar_bg = null;
    }
  }
}
