/*
 * Binds PayMoneyDialog's pay button, community button and description label into its fields, and
 * sends clicks on both buttons to its OnClick method. It returns an unbinder that reverses this.
 * All three lookups are required, so bind fails if the layout lacks any of them. The unbinder
 * keeps the two buttons so it can detach their listeners after the dialog's fields are cleared.
 */
package com.caltenex.tapplay.custormview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class PayMoneyDialog$$ViewBinder<T extends PayMoneyDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Both buttons follow one pattern. Each is found by numeric id, cast to the field type, stored
    // in the unbinder and given a debounced listener that forwards to target.OnClick.
    view = finder.findRequiredView(source, 2131296679, "field 'pay_user' and method 'OnClick'");
    target.pay_user = finder.castView(view, 2131296679, "field 'pay_user'");
    unbinder.payUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296536, "field 'go_community' and method 'OnClick'");
    target.go_community = finder.castView(view, 2131296536, "field 'go_community'");
    unbinder.goCommunityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // The description label takes no listener, so only its field is set here and cleared later.
    target.huiyuan_shuoming = finder.castView(finder.findRequiredView(source, R.id.huiyuan_shuoming, "field 'huiyuan_shuoming'"), R.id.huiyuan_shuoming, "field 'huiyuan_shuoming'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PayMoneyDialog> implements Unbinder {
    private T target;

    View payUserView;

    View goCommunityView;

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
      payUserView.setOnClickListener(null);
      target.pay_user = null;
      goCommunityView.setOnClickListener(null);
      target.go_community = null;
      target.huiyuan_shuoming = null;
    }
  }
}
