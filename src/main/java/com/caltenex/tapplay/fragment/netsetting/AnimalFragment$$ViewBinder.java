/*
 * Binds AnimalFragment's view fields to views in an inflated layout and routes clicks on
 * select_this to the fragment's onClick. bind looks up each id as a required view, casts it to the
 * field's type and records the button on the returned unbinder. unbind may run only once: it
 * clears every field, removes the click listener and then drops its target.
 */
package com.caltenex.tapplay.fragment.netsetting;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.caltenex.tapplay.R;
import com.caltenex.tapplay.custormview.MyGridView;

public class AnimalFragment$$ViewBinder<T extends AnimalFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so the button view can be stored on it as soon
        // as it is found.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        target.picture_select = (MyGridView) finder.castView((View) finder.findRequiredView(
                source, R.id.picture_select, "field 'picture_select'"), R.id.picture_select, "field 'picture_select'");
        target.thrum_action = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.thrum_action, "field 'thrum_action'"), R.id.thrum_action, "field 'thrum_action'");
        target.use_liucheng = (LinearLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.use_liucheng, "field 'use_liucheng'"), R.id.use_liucheng, "field 'use_liucheng'");
        // The button is looked up once and used for both the field and the listener, so the error
        // text names both.
        view = (View) finder.findRequiredView(source, R.id.select_this, "field 'select_this' and method 'onClick'");
        target.select_this = (Button) finder.castView(view, R.id.select_this, "field 'select_this'");
        unbinder.selectThisView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.action_yulantu = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.action_yulantu, "field 'action_yulantu'"), R.id.action_yulantu, "field 'action_yulantu'");
        return unbinder;
    }

    /**
     * Protected factory, so a subclass binder can return an InnerUnbinder subclass that clears
     * more fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends AnimalFragment> implements Unbinder {
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings as already released, so a second call throws instead of
            // touching the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.picture_select = null;
            target.thrum_action = null;
            target.use_liucheng = null;
            // Removing the listener drops the anonymous listener's reference to the fragment.
            selectThisView.setOnClickListener(null);
            target.select_this = null;
            target.action_yulantu = null;
        }
        /**
         * Set by bind; unbind relies on it being non-null.
         */
        View selectThisView;
    }
}
