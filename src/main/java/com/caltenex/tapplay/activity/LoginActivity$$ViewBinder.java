/*
 * Binds LoginActivity's layout views to its fields and sends clicks on seven of them to the
 * activity's single OnClick method, and can undo that once. bind finds each view by id, casts it
 * into the matching field, records each clickable view in the unbinder and attaches a debouncing
 * listener to it. The returned InnerUnbinder keeps those views so that unbind can detach the
 * listeners and null the fields. A second unbind on the same unbinder throws.
 */
package com.caltenex.tapplay.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is absent from source, so a layout without this view fails
    // at bind time; castView converts the view to the field's type, and the quoted description is
    // used only in error messages.
    target.phone_num = finder.castView(finder.findRequiredView(source, R.id.phone_num, "field 'phone_num'"), R.id.phone_num, "field 'phone_num'");
    target.password = finder.castView(finder.findRequiredView(source, R.id.password, "field 'password'"), R.id.password, "field 'password'");
    View view;
    view = finder.findRequiredView(source, R.id.forgive_pwd, "field 'forgive_pwd' and method 'OnClick'");
    target.forgive_pwd = finder.castView(view, R.id.forgive_pwd, "field 'forgive_pwd'");
    unbinder.forgivePwdView = view;
    // The debouncing listener filters out rapid repeat clicks before it forwards a click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same OnClick, which chooses its branch from the
        // clicked view's id.
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'login' and method 'OnClick'");
    target.login = finder.castView(view, R.id.login, "field 'login'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_user, "field 'register_user' and method 'OnClick'");
    target.register_user = finder.castView(view, R.id.register_user, "field 'register_user'");
    unbinder.registerUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "field 'back' and method 'OnClick'");
    target.back = finder.castView(view, R.id.back, "field 'back'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_login, "field 'qq_login' and method 'OnClick'");
    target.qq_login = finder.castView(view, R.id.qq_login, "field 'qq_login'");
    unbinder.qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo_login, "field 'weibo_login' and method 'OnClick'");
    target.weibo_login = finder.castView(view, R.id.weibo_login, "field 'weibo_login'");
    unbinder.weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_login, "field 'weixin_login' and method 'OnClick'");
    target.weixin_login = finder.castView(view, R.id.weixin_login, "field 'weixin_login'");
    unbinder.weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * The hook lets a subclass return a different unbinder; here it is always a plain InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven views that got listeners; phone_num and password have no
   * listener, so only their target fields need clearing.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View forgivePwdView;

    View loginView;

    View registerUserView;

    View backView;

    View qqLoginView;

    View weiboLoginView;

    View weixinLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Each listener is detached before its field is nulled, so the views no longer hold listeners
     * that reach back into the activity.
     */
    protected void unbind(T target) {
      target.phone_num = null;
      target.password = null;
      forgivePwdView.setOnClickListener(null);
      target.forgive_pwd = null;
      loginView.setOnClickListener(null);
      target.login = null;
      registerUserView.setOnClickListener(null);
      target.register_user = null;
      backView.setOnClickListener(null);
      target.back = null;
      qqLoginView.setOnClickListener(null);
      target.qq_login = null;
      weiboLoginView.setOnClickListener(null);
      target.weibo_login = null;
      weixinLoginView.setOnClickListener(null);
      target.weixin_login = null;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a repeat call fails with this exception
      // instead of dereferencing null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target marks this unbinder as spent and drops its reference to the activity.
      target = null;
    }
  }
}
