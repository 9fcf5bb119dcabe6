/*
 * Binds CityScenesFragment's views for ButterKnife: after the superclass bindings it assigns
 * cityContainer and cityText and makes a third view call rechooseCity on click, with
 * DebouncingOnClickListener dropping rapid repeat taps; reset nulls the two fields again.
 */
package com.cynefen.fragment.scene.list;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CityScenesFragment$$ViewInjector<T extends CityScenesFragment> extends BaseScenesFragment$$ViewInjector<T> {
    public CityScenesFragment$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        target.cityContainer = (View)finder.findRequiredView(source, 2131821039, "field \'cityContainer\'");
        target.cityText = (TextView)finder.castView((View)finder.findRequiredView(source, 2131821040, "field \'cityText\'"), 2131821040, "field \'cityText\'");
        // The clicked view is not stored on the target; only its listener refers to the fragment.
        View view = (View)finder.findRequiredView(source, 2131821041, "method \'rechooseCity\'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.rechooseCity();
            }
        });
    }

    @Override
    public void reset(T target) {
        super.reset(target);
        // The click listener set in inject is not removed here.
        target.cityContainer = null;
        target.cityText = null;
    }
}
