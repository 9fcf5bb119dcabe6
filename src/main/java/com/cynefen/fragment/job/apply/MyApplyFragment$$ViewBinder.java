package com.cynefen.fragment.job.apply;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
        view.setOnClickListener(new PortraitClickListener(this , target));
        // onCreateView uses this field right after injection to set the refresh listener and
        // colors.
        target.refreshLayout = (SwipeRefreshLayout)finder.castView((View) finder.findRequiredView(source, 2131820911, "field 'mSwipeRefreshLayout'"), 2131820911, "field 'mSwipeRefreshLayout'");
        ((View) finder.findRequiredView(source, 2131820741, "method 'toAppliedJobsPage'")).setOnClickListener(new AppliedJobsClickListener(this, target));
        ((View) finder.findRequiredView(source, 2131820969, "method 'toFocusAppliedJobsPage'")).setOnClickListener(new FocusAppliedJobsClickListener(this, target));
        ((View) finder.findRequiredView(source, 2131820970, "method 'toFavoriteJobsPage'")).setOnClickListener(new FavoriteJobsClickListener(this, target));
        ((View) finder.findRequiredView(source, 2131820971, "method 'toInvitedJobsPage'")).setOnClickListener(new InvitedJobsClickListener(this, target));
        ((View) finder.findRequiredView(source, 2131820972, "method 'toSetting'")).setOnClickListener(new SettingClickListener(this, target));
        ((View) finder.findRequiredView(source, 2131820973, "method 'toAccountCenter'")).setOnClickListener(new AccountCenterClickListener(this, target));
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

    /**
     * Debounced tap on the portrait view; forwards to the fragment to open the improve-info screen.
     */
    static class PortraitClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        PortraitClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toImproveInfo();
        }
    }

    /**
     * Debounced tap handler that forwards to the fragment to open the applied jobs page.
     */
    static class AppliedJobsClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        AppliedJobsClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toAppliedJobsPage();
        }
    }

    /**
     * Debounced tap handler that forwards to the fragment to open the focus applied jobs page.
     */
    static class FocusAppliedJobsClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        FocusAppliedJobsClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toFocusAppliedJobsPage();
        }
    }

    /**
     * Debounced tap handler that forwards to the fragment to open the favorite jobs page.
     */
    static class FavoriteJobsClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        FavoriteJobsClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toFavoriteJobsPage();
        }
    }

    /**
     * Debounced tap handler that forwards to the fragment to open the invited jobs page.
     */
    static class InvitedJobsClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        InvitedJobsClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toInvitedJobsPage();
        }
    }

    /**
     * Debounced tap handler that forwards to the fragment to open settings, which also reports a stat
     * event.
     */
    static class SettingClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        SettingClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toSetting();
        }
    }

    /**
     * Debounced tap handler that forwards to the fragment to open the account center screen.
     */
    static class AccountCenterClickListener extends DebouncingOnClickListener {
        final MyApplyFragment$$ViewBinder injector;
        final MyApplyFragment fragment;

        AccountCenterClickListener(MyApplyFragment$$ViewBinder injector, MyApplyFragment fragment) {
            this.injector = injector;
            this.fragment = fragment;
        }

        @Override
        public void doClick(View view) {
            fragment.toAccountCenter();
        }
    }
}
