package com.cynefen.fragment.scene.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class CityScenesFragment$$ViewBinder<T extends CityScenesFragment> extends BaseScenesFragment$$ViewBinder<T> {
    public CityScenesFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        // findRequiredView throws if the id is missing, so these ids must exist in this fragment's
        // layout.
        target.cityContainer = (View)finder.findRequiredView(source, 2131821039, "field \'cityContainer\'");
        target.cityText = (TextView)finder.castView((View)finder.findRequiredView(source, 2131821040, "field \'cityText\'"), 2131821040, "field \'cityText\'");
        View view = (View)finder.findRequiredView(source, 2131821041, "method \'rechooseCity\'");
        // Debounced: a tap that arrives while an earlier one is still pending is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.rechooseCity();
            }
        });
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends CityScenesFragment> extends BaseScenesFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // Clears the bindings added here after the base clears its own, so no stale views are
            // kept.
            super.unbind(target);
            target.cityContainer = null;
            target.cityText = null;
        }
    }
}
