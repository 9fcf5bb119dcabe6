/*
 * Connects PostSceneFragment's package-private widget fields to the inflated layout. inject gets
 * each view by resource id through the finder, casts it with castView and stores it on the target,
 * passing strings that name the field and any handler method. Views with handlers also get
 * listeners from numbered helper classes built from this injector and the target: touch listeners
 * on the image grid and scroll view, click listeners on the locate icon and post button. reset
 * nulls the eight fields and does not touch the listeners.
 */
package com.cynefen.fragment.scene;

import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import carbon.widget.ImageActionButton;

import com.cynefen.R;

public class PostSceneFragment$$ViewInjector<T extends PostSceneFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        target.viewStubActive = (ViewStub) finder.castView((View) finder.a(source, R.id.vs_active, "field 'mVsActive'"), R.id.vs_active, "field 'mVsActive'");
        target.viewStubInactive = (ViewStub) finder.castView((View) finder.a(source, R.id.vs_inactive, "field 'mVsInactive'"), R.id.vs_inactive, "field 'mVsInactive'");
        target.tvSubjectType = (TextView) finder.castView((View) finder.a(source, R.id.tv_subject_type, "field 'mTvSubjectType'"), R.id.tv_subject_type, "field 'mTvSubjectType'");
        target.etContent = (EditText) finder.castView((View) finder.a(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
        target.tvAddress = (TextView) finder.castView((View) finder.a(source, R.id.tv_addr, "field 'mTvAddr'"), R.id.tv_addr, "field 'mTvAddr'");
        // From here a local view is reused so one lookup serves both the field and its listener;
        // the scroll view has no field and only gets a touch listener.
        View view = (View) finder.a(source, R.id.gv_imgs, "field 'mGvImgs' and method 'onTouchOutsideEditable'");
        target.gvImages = (GridView) finder.castView(view, R.id.gv_imgs, "field 'mGvImgs'");
        view.setOnTouchListener(new PostSceneFragment$$ViewInjector$1(this, target));
        view = (View) finder.a(source, R.id.iv_ic_locate, "field 'mIvIcLocate' and method 'relocate'");
        target.ivLocate = (ImageView) finder.castView(view, R.id.iv_ic_locate, "field 'mIvIcLocate'");
        view.setOnClickListener(new PostSceneFragment$$ViewInjector$2(this, target));
        view = (View) finder.a(source, R.id.iab_post, "field 'mIabPost' and method 'postScene'");
        target.iabPost = (ImageActionButton) finder.castView(view, R.id.iab_post, "field 'mIabPost'");
        view.setOnClickListener(new PostSceneFragment$$ViewInjector$3(this, target));
        view = (View) finder.a(source, R.id.scrollView, "method 'onTouchOutsideEditable'");
        view.setOnTouchListener(new PostSceneFragment$$ViewInjector$4(this, target));
    }

    @Override
    public void reset(T target) {
        target.viewStubActive = null;
        target.viewStubInactive = null;
        target.tvSubjectType = null;
        target.etContent = null;
        target.tvAddress = null;
        target.gvImages = null;
        target.ivLocate = null;
        target.iabPost = null;
    }
}
