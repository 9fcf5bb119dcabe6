package com.cynefen.fragment.scene.list;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class NearbyScenesFragment$$ViewInjector<T extends NearbyScenesFragment> extends BaseScenesFragment$$ViewInjector<T> {
    public NearbyScenesFragment$$ViewInjector() {
    }

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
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
    }

    @Override
    public void reset(T target) {
        // Base bindings are cleared first, then every view bound here, so the fragment keeps no
        // references to destroyed views.
        super.reset(target);
        target.locationContainer = null;
        target.locateIcon = null;
        target.locationText = null;
        target.nearbySceneText = null;
        target.relocateBtn = null;
        target.locateFailView = null;
    }
}
