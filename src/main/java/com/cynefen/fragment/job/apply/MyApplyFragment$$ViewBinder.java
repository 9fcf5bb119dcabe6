package com.cynefen.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Fills the fragment's view fields from the profile layout and attaches the tap listeners for its
 * navigation methods.
 */
public class MyApplyFragment$$ViewBinder<T extends MyApplyFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder , T target , Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.nameText = (TextView)finder.castView((View) finder.findRequiredView(source, 2131820871, "field 'name'"), 2131820871, "field 'name'");
        // The portrait is both kept as a field and made tappable, so a single lookup serves both.
        View view = (View) finder.findRequiredView(source, 2131820968, "field 'portrait' and method 'improveSocialProfile'");
        target.portraitView = (ImageView)finder.castView(view, 2131820968, "field 'portrait'");
        view.setOnClickListener(new MyApplyFragment$$ViewInjector$1(this , target));
        // onCreateView uses this field right after injection to set the refresh listener and
        // colors.
        target.refreshLayout = (SwipeRefreshLayout)finder.castView((View) finder.findRequiredView(source, 2131820911, "field 'mSwipeRefreshLayout'"), 2131820911, "field 'mSwipeRefreshLayout'");
        ((View) finder.findRequiredView(source, 2131820741, "method 'toAppliedJobsPage'")).setOnClickListener(new MyApplyFragment$$ViewInjector$2(this, target));
        ((View) finder.findRequiredView(source, 2131820969, "method 'toFocusAppliedJobsPage'")).setOnClickListener(new MyApplyFragment$$ViewInjector$3(this, target));
        ((View) finder.findRequiredView(source, 2131820970, "method 'toFavoriteJobsPage'")).setOnClickListener(new MyApplyFragment$$ViewInjector$4(this, target));
        ((View) finder.findRequiredView(source, 2131820971, "method 'toInvitedJobsPage'")).setOnClickListener(new MyApplyFragment$$ViewInjector$5(this, target));
        ((View) finder.findRequiredView(source, 2131820972, "method 'toSetting'")).setOnClickListener(new MyApplyFragment$$ViewInjector$6(this, target));
        ((View) finder.findRequiredView(source, 2131820973, "method 'toAccountCenter'")).setOnClickListener(new MyApplyFragment$$ViewInjector$7(this, target));
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MyApplyFragment> implements Unbinder {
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

        /**
         * Only the three fields are cleared; the click listeners stay attached to their views.
         */
        protected void unbind(T target) {
            target.nameText = null;
            target.portraitView = null;
            target.refreshLayout = null;
            return;
        }
    }
}
