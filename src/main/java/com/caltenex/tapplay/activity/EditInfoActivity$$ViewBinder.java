/*
 * Binds EditInfoActivity's annotated view fields to the views found by id, routes clicks on three
 * of them to the activity's onClick, and undoes all of it on unbind. bind looks up each required
 * view through the Finder, casts it and stores it on the target. For each clickable view it also
 * records the view in an InnerUnbinder and attaches a DebouncingOnClickListener. The InnerUnbinder
 * keeps those views so unbind can detach their listeners and null every bound field, and it can do
 * so only once.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class EditInfoActivity$$ViewBinder<T extends EditInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Going through the protected createUnbinder lets a subclass of this binder return its own
    // InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that are reported if the view is not
    // found; the view is kept in the unbinder so its listener can be removed later.
    view = finder.findRequiredView(source, R.id.back, "field 'bakc' and method 'onClick'");
    target.bakc = finder.castView(view, R.id.back, "field 'bakc'");
    unbinder.backView = view;
    // All three clickable views forward to the same onClick, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.head_icon, "field 'head_icon' and method 'onClick'");
    target.head_icon = finder.castView(view, R.id.head_icon, "field 'head_icon'");
    unbinder.headIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views get no listener, so they are not recorded in the unbinder and unbind only
    // clears their fields.
    target.nick_name = finder.castView(finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'"), R.id.nick_name, "field 'nick_name'");
    target.user_sex = finder.castView(finder.findRequiredView(source, R.id.user_sex, "field 'user_sex'"), R.id.user_sex, "field 'user_sex'");
    target.user_age = finder.castView(finder.findRequiredView(source, R.id.user_age, "field 'user_age'"), R.id.user_age, "field 'user_age'");
    target.user_address = finder.castView(finder.findRequiredView(source, R.id.user_address, "field 'user_address'"), R.id.user_address, "field 'user_address'");
    view = finder.findRequiredView(source, R.id.upload_user_info, "field 'upload_user_info' and method 'onClick'");
    target.upload_user_info = finder.castView(view, R.id.upload_user_info, "field 'upload_user_info'");
    unbinder.uploadUserInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditInfoActivity> implements Unbinder {
    private T target;

    View backView;

    View headIconView;

    View uploadUserInfoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes a second call throw instead of touching views
      // that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed from the views saved at bind time, and the target fields are nulled
     * afterwards.
     */
    protected void unbind(T target) {
      backView.setOnClickListener(null);
      target.bakc = null;

      headIconView.setOnClickListener(null);
      target.head_icon = null;

      target.nick_name = null;
      target.user_sex = null;
      target.user_age = null;
      target.user_address = null;

      uploadUserInfoView.setOnClickListener(null);
      target.upload_user_info = null;
    }
  }
}
