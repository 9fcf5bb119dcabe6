package com.cynefen.fragment.scene;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.ImageActionButton;

import com.cynefen.R;

/**
 * Binds the fragment's view fields and listeners. It runs from ButterKnife.inject in onCreateView,
 * so these fields are null before that call.
 */
public class PostSceneFragment$$ViewBinder<T extends PostSceneFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.viewStubActive = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.vs_active, "field 'mVsActive'"), R.id.vs_active, "field 'mVsActive'");
        target.viewStubInactive = (ViewStub) finder.castView((View) finder.findRequiredView(source, R.id.vs_inactive, "field 'mVsInactive'"), R.id.vs_inactive, "field 'mVsInactive'");
        target.tvSubjectType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_subject_type, "field 'mTvSubjectType'"), R.id.tv_subject_type, "field 'mTvSubjectType'");
        target.etContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
        target.tvAddress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_addr, "field 'mTvAddr'"), R.id.tv_addr, "field 'mTvAddr'");
        // The grid, locate icon and post button each get a field and a listener from the same
        // looked-up view. The scroll view only gets a listener and is not stored.
        View view = (View) finder.findRequiredView(source, R.id.gv_imgs, "field 'mGvImgs' and method 'onTouchOutsideEditable'");
        target.gvImages = (GridView) finder.castView(view, R.id.gv_imgs, "field 'mGvImgs'");
        view.setOnTouchListener(new ImageGridTouchListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.iv_ic_locate, "field 'mIvIcLocate' and method 'relocate'");
        target.ivLocate = (ImageView) finder.castView(view, R.id.iv_ic_locate, "field 'mIvIcLocate'");
        view.setOnClickListener(new RelocateClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.iab_post, "field 'mIabPost' and method 'postScene'");
        target.iabPost = (ImageActionButton) finder.castView(view, R.id.iab_post, "field 'mIabPost'");
        view.setOnClickListener(new PostClickListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.scrollView, "method 'onTouchOutsideEditable'");
        view.setOnTouchListener(new ScrollViewTouchListener(this, target));
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PostSceneFragment> implements Unbinder {
        private T target;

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

    /**
     * A touch on the image grid hides the keyboard. dismissKeyboard always returns false, so the touch
     * is not consumed and the grid still handles it.
     */
    static class ImageGridTouchListener implements View.OnTouchListener {
        final PostSceneFragment$$ViewBinder injector;
        final PostSceneFragment fragment;

        ImageGridTouchListener(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return this.fragment.dismissKeyboard();
        }
    }

    /**
     * A click on the locate icon calls relocate. The debouncing base drops rapid repeat clicks, so one
     * quick double tap gives one call.
     */
    static class RelocateClickListener extends DebouncingOnClickListener {
        final PostSceneFragment$$ViewBinder injector;
        final PostSceneFragment fragment;

        RelocateClickListener(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.relocate();
        }
    }

    /**
     * A click on the post button calls postScene. The debouncing base drops rapid repeat clicks, so a
     * double tap does not post twice.
     */
    static class PostClickListener extends DebouncingOnClickListener {
        final PostSceneFragment$$ViewBinder injector;
        final PostSceneFragment fragment;

        PostClickListener(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.postScene();
        }
    }

    /**
     * A touch on the scroll view hides the keyboard. False is returned, so the scroll view still gets
     * the touch and can scroll.
     */
    static class ScrollViewTouchListener implements View.OnTouchListener {
        final PostSceneFragment$$ViewBinder injector;
        final PostSceneFragment fragment;

        ScrollViewTouchListener(PostSceneFragment$$ViewBinder injector, PostSceneFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            return this.fragment.dismissKeyboard();
        }
    }
}
