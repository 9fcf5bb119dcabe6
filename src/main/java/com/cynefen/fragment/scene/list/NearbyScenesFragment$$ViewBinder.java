package com.cynefen.fragment.scene.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class NearbyScenesFragment$$ViewBinder<T extends NearbyScenesFragment> extends BaseScenesFragment$$ViewBinder<T> {
    public NearbyScenesFragment$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        target.locationContainer = (View)finder.findRequiredView(source, 2131820977, "field \'locationContainer\'");
        // The quoted name appears only in ButterKnife's error text, so it need not match the field
        // name.
        target.locateIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, 2131820978, "field \'mIvIcLocate\'"), 2131820978, "field \'mIvIcLocate\'");
        target.locationText = (TextView)finder.castView((View)finder.findRequiredView(source, 2131820979, "field \'locationText\'"), 2131820979, "field \'locationText\'");
        target.nearbySceneText = (TextView)finder.castView((View)finder.findRequiredView(source, 2131820980, "field \'nearbySceneText\'"), 2131820980, "field \'nearbySceneText\'");
        // One lookup serves both the relocateBtn field and its click handler, so the button and
        // relocate() share this id.
        View view = (View)finder.findRequiredView(source, 2131820981, "field \'relocateBtn\' and method \'relocate\'");
        target.relocateBtn = (Button)finder.castView(view, 2131820981, "field \'relocateBtn\'");
        // Debounced: a tap that arrives while an earlier one is still pending is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.relocate();
            }
        });
        target.locateFailView = (View)finder.findRequiredView(source, 2131820982, "field \'mLlLocateFail\'");
        return unbinder;
    }

    @Override
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends NearbyScenesFragment> extends BaseScenesFragment$$ViewBinder.InnerUnbinder<T> {
        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override
        protected void unbind(T target) {
            // Base bindings are cleared first, then every view bound here, so the fragment keeps no
            // references to destroyed views.
            super.unbind(target);
            target.locationContainer = null;
            target.locateIcon = null;
            target.locationText = null;
            target.nearbySceneText = null;
            target.relocateBtn = null;
            target.locateFailView = null;
        }
    }
}
