/*
 * Connects the activity's annotated view fields to the views in its layout and routes taps to its
 * onClick. bind looks up each required view by id through the Finder and casts it into the
 * matching target field. For the five clickable views it also installs a listener that forwards to
 * target.onClick, and stores each of those views in the returned InnerUnbinder. Calling unbind on
 * that object later detaches those listeners and nulls every bound field, and it can be called
 * only once.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.SharedButton;

public class ZhuangBiCreatActivity$$ViewBinder<T extends ZhuangBiCreatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored on it as soon as it
    // is bound. createUnbinder is protected so that a subclass can return its own InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description string names the field and the method in that error.
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'onClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.viewBack = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The seven edit boxes get no listener, so the unbinder keeps no reference to them and only
    // nulls their fields.
    target.et1 = finder.castView(finder.findRequiredView(source, R.id.et1, "field 'et1'"), R.id.et1, "field 'et1'");
    target.et2 = finder.castView(finder.findRequiredView(source, R.id.et2, "field 'et2'"), R.id.et2, "field 'et2'");
    target.et3 = finder.castView(finder.findRequiredView(source, R.id.et3, "field 'et3'"), R.id.et3, "field 'et3'");
    target.et4 = finder.castView(finder.findRequiredView(source, R.id.et4, "field 'et4'"), R.id.et4, "field 'et4'");
    target.et5 = finder.castView(finder.findRequiredView(source, R.id.et5, "field 'et5'"), R.id.et5, "field 'et5'");
    target.et6 = finder.castView(finder.findRequiredView(source, R.id.et6, "field 'et6'"), R.id.et6, "field 'et6'");
    target.et7 = finder.castView(finder.findRequiredView(source, R.id.et7, "field 'et7'"), R.id.et7, "field 'et7'");
    view = finder.findRequiredView(source, R.id.zhuangbi_img, "field 'zhuangbi_img' and method 'onClick'");
    target.zhuangbi_img = finder.castView(view, R.id.zhuangbi_img, "field 'zhuangbi_img'");
    unbinder.viewZhuangbiImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.now_creat, "field 'now_creat' and method 'onClick'");
    target.now_creat = finder.castView(view, R.id.now_creat, "field 'now_creat'");
    unbinder.viewNowCreat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.now_save, "field 'now_save' and method 'onClick'");
    target.now_save = finder.castView(view, R.id.now_save, "field 'now_save'");
    unbinder.viewNowSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shared_image, "field 'shared_image' and method 'onClick'");
    target.shared_image = finder.castView(view, R.id.shared_image, "field 'shared_image'");
    unbinder.viewSharedImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // shared_app_btn is bound as a field only; the activity sets up its click handling itself
    // through setData.
    target.shared_app_btn = finder.castView(finder.findRequiredView(source, R.id.shared_app_btn, "field 'shared_app_btn'"), R.id.shared_app_btn, "field 'shared_app_btn'");
    return unbinder;
  }
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeps the target together with every view that received a click listener, so unbind can detach
   * those listeners from the views directly.
   */
  protected static class InnerUnbinder<T extends ZhuangBiCreatActivity> implements Unbinder {
    private T target;
    
    View viewBack;
    
    View viewZhuangbiImg;
    
    View viewNowCreat;
    
    View viewNowSave;
    
    View viewSharedImage;
    
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also works as the bound flag: a second unbind finds it null and throws instead of
      // touching views that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed from its stored view before the matching field is nulled. This
     * overload can be overridden, while the public unbind keeps the once-only check.
     */
    protected void unbind(T target) {
      viewBack.setOnClickListener(null);
      target.back = null;
      target.et1 = null;
      target.et2 = null;
      target.et3 = null;
      target.et4 = null;
      target.et5 = null;
      target.et6 = null;
      target.et7 = null;
      viewZhuangbiImg.setOnClickListener(null);
      target.zhuangbi_img = null;
      viewNowCreat.setOnClickListener(null);
      target.now_creat = null;
      viewNowSave.setOnClickListener(null);
      target.now_save = null;
      viewSharedImage.setOnClickListener(null);
      target.shared_image = null;
      target.shared_app_btn = null;
    }
  }
}
