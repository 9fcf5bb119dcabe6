package com.cynefen.fragment.scene;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Fills the fragment's view fields and wires its click handlers; findRequiredView throws, naming
 * the field or method, when a view is missing.
 */
public class SelectSceneTypeFragment$$ViewBinder<T extends SelectSceneTypeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.listContainer = ((ViewGroup) finder.castView((View) finder.findRequiredView(source, 2131821050, "field 'mListContainer'"), 2131821050, "field 'mListContainer'"));
        target.nearbySceneList = ((RecyclerView) finder.castView((View) finder.findRequiredView(source, 2131821052, "field 'mRvNearbyScenes'"), 2131821052, "field 'mRvNearbyScenes'"));
        target.emptyView = ((View) finder.findRequiredView(source, 2131821053, "field 'mEmptyView'"));
        // This view is both the noSceneIcon field and the reFetch click target, so it is looked up
        // once and used twice.
        View noSceneView = (View) finder.findRequiredView(source, 2131821055, "field 'mIvNoScene' and method 'reFetch'");
        target.noSceneIcon = ((ImageView) finder.castView(noSceneView, 2131821055, "field 'mIvNoScene'"));
        noSceneView.setOnClickListener(new ReFetchClickListener(this, target));
        target.noSceneCircle = ((ImageView) finder.castView((View) finder.findRequiredView(source, 2131821054, "field 'mIvNoSceneCircle'"), 2131821054, "field 'mIvNoSceneCircle'"));
        target.noSceneText = ((TextView) finder.castView((View) finder.findRequiredView(source, 2131821056, "field 'mTvNoScene'"), 2131821056, "field 'mTvNoScene'"));
        // The four type options are never stored; they only receive click listeners.
        View infoSessionView = (View) finder.findRequiredView(source, 2131821045, "method 'onTypeInfoSession'");
        infoSessionView.setOnClickListener(new InfoSessionClickListener(this, target));
        View jobFairView = (View) finder.findRequiredView(source, 2131821046, "method 'onTypeJobFair'");
        jobFairView.setOnClickListener(new JobFairClickListener(this, target));
        View interviewView = (View) finder.findRequiredView(source, 2131821047, "method 'onTypeInterview'");
        interviewView.setOnClickListener(new InterviewClickListener(this, target));
        View customizeView = (View) finder.findRequiredView(source, 2131821048, "method 'onTypeCustomize'");
        customizeView.setOnClickListener(new CustomizeClickListener(this, target));
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends SelectSceneTypeFragment> implements Unbinder {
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
            target.listContainer = null;
            target.nearbySceneList = null;
            target.emptyView = null;
            target.noSceneIcon = null;
            target.noSceneCircle = null;
            target.noSceneText = null;
        }
    }

    /**
     * Tapping the empty-state icon retries the nearby-scene load; the debouncing base drops
     * near-simultaneous repeat taps.
     */
    static class ReFetchClickListener extends DebouncingOnClickListener {
        final SelectSceneTypeFragment$$ViewBinder injector;
        final SelectSceneTypeFragment fragment;

        ReFetchClickListener(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.reFetch();
        }
    }

    /**
     * Tapping this scene-type option calls selectInfoSession; the debouncing base drops
     * near-simultaneous repeat taps.
     */
    static class InfoSessionClickListener extends DebouncingOnClickListener {
        final SelectSceneTypeFragment$$ViewBinder injector;
        final SelectSceneTypeFragment fragment;

        InfoSessionClickListener(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.selectInfoSession();
        }
    }

    /**
     * Tapping this scene-type option calls selectJobFair; the debouncing base drops near-simultaneous
     * repeat taps.
     */
    static class JobFairClickListener extends DebouncingOnClickListener {
        final SelectSceneTypeFragment$$ViewBinder injector;
        final SelectSceneTypeFragment fragment;

        JobFairClickListener(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.selectJobFair();
        }
    }

    /**
     * Tapping this scene-type option calls selectInterview; the debouncing base drops
     * near-simultaneous repeat taps.
     */
    static class InterviewClickListener extends DebouncingOnClickListener {
        final SelectSceneTypeFragment$$ViewBinder injector;
        final SelectSceneTypeFragment fragment;

        InterviewClickListener(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.selectInterview();
        }
    }

    /**
     * Tapping this scene-type option calls selectCustomize; the debouncing base drops
     * near-simultaneous repeat taps.
     */
    static class CustomizeClickListener extends DebouncingOnClickListener {
        final SelectSceneTypeFragment$$ViewBinder injector;
        final SelectSceneTypeFragment fragment;

        CustomizeClickListener(SelectSceneTypeFragment$$ViewBinder injector, SelectSceneTypeFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            this.fragment.selectCustomize();
        }
    }
}
