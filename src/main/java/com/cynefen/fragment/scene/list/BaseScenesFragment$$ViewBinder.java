package com.cynefen.fragment.scene.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.cynefen.fragment.RecyclerFragment$$ViewBinder;

/**
 * Binds the parent's views first. findRequiredView throws if a view is missing from the layout.
 * The filter bar's close control is bound only as a click target and not stored.
 */
public class BaseScenesFragment$$ViewBinder<T extends BaseScenesFragment> extends RecyclerFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        target.noResultView = (View) finder.findRequiredView(source, 2131820718, "field 'noResultView'");
        target.scenesContainer = (View) finder.findRequiredView(source, 2131820975, "field 'scenesContainerLl'");
        target.filterContainer = (View) finder.findRequiredView(source, 2131820875, "field 'mFilterContainer'");
        target.filterTextView = (TextView) finder.castView(
                (View) finder.findRequiredView(source, 2131821245, "field 'mFilterTextView'"), 2131821245,
                "field 'mFilterTextView'");
        ((View) finder.findRequiredView(source, 2131821244, "method 'cancelFilter'"))
                .setOnClickListener(new CancelFilterClickListener(this, target));
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BaseScenesFragment> extends RecyclerFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        /**
         * Nulls the fields so the fragment holds no views after ButterKnife.reset in onDestroyView.
         */
        @Override
        protected void unbind(T target) {
            super.unbind(target);
            target.noResultView = null;
            target.scenesContainer = null;
            target.filterContainer = null;
            target.filterTextView = null;
        }
    }

    /**
     * DebouncingOnClickListener drops repeat clicks that come before the current one is handled; each
     * accepted click clears the filter.
     */
    static class CancelFilterClickListener extends DebouncingOnClickListener {
        final BaseScenesFragment$$ViewBinder injector;
        final BaseScenesFragment target;

        CancelFilterClickListener(BaseScenesFragment$$ViewBinder injector, BaseScenesFragment target) {
            this.injector = injector;
            this.target = target;
        }

        @Override
        public void doClick(View view) {
            target.cancelFilter();
        }
    }
}
