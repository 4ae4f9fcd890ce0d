/*
 * Binds the views of a TeXiaoFragment to its annotated fields and returns an unbinder that later
 * clears them. bind looks up each view by id in the given source, casts it to the field's type,
 * and wires select_this to target.onClick. The select_this view is also kept on the unbinder so
 * that unbind can remove its click listener. Each unbinder can be used once; a second unbind call
 * throws.
 */
package com.caltenex.tapplay.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;

public class TeXiaoFragment$$ViewBinder<T extends TeXiaoFragment> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before any lookup so the select_this view can be stored on it while binding.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;

        target.picture_select = finder.castView(finder.findRequiredView(source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
        target.thrum_action = finder.castView(finder.findRequiredView(source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
        target.use_liucheng = finder.castView(finder.findRequiredView(source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
        // Kept in a local because it is used three times: cast into the field, stored on the
        // unbinder, and given the click listener.
        view = finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
        target.select_this = finder.castView(view, R.id.select_this, "field 'select_this'");
        unbinder.selectThisView = view;
        // The Butter Knife debouncing listener drops a click that follows another one too closely,
        // so rapid double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.action_yulantu = finder.castView(finder.findRequiredView(source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass of this binder can return an unbinder subclass that clears
     * more.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends TeXiaoFragment> implements Unbinder {
        private T target;

        View selectThisView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is set to null after the first unbind, so a repeated call ends here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.picture_select = null;
            target.thrum_action = null;
            target.use_liucheng = null;
            // selectThisView is held separately because target.select_this is cleared on the next
            // line.
            selectThisView.setOnClickListener(null);
            target.select_this = null;
            target.action_yulantu = null;
        }
    }
}
