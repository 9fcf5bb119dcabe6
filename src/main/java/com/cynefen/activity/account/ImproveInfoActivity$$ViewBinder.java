package com.cynefen.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

/**
 * Binds the activity's views and click handlers. inject runs from ButterKnife.inject in onCreate,
 * and reset runs from ButterKnife.reset in onDestroy.
 */
public class ImproveInfoActivity$$ViewBinder<T extends ImproveInfoActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.rb_female, "field 'mRbFemale'");
        target.femaleButton = (RadioButton) finder.castView(view, R.id.rb_female, "field 'mRbFemale'");
        view = finder.findRequiredView(source, R.id.rb_male, "field 'mRbMale'");
        target.maleButton = (RadioButton) finder.castView(view, R.id.rb_male, "field 'mRbMale'");
        // The avatar and its add overlay both open the same photo dialog, so tapping either works
        // whichever is visible.
        view = finder.findRequiredView(source, R.id.cir_avatar, "field 'mCivAvatar' and method 'selectAvatar'");
        target.avatarImage = (ImageView) finder.castView(view, R.id.cir_avatar, "field 'mCivAvatar'");
        // A debouncing listener drops rapid repeat taps, so the dialog is not opened twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPhotoDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.cir_avatar_add, "field 'mCivAvatarAdd' and method 'selectAvatar'");
        target.avatarAddImage = (ImageView) finder.castView(view, R.id.cir_avatar_add, "field 'mCivAvatarAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPhotoDialog();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_complete, "method 'complete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.complete();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ImproveInfoActivity> implements Unbinder {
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
         * Only the fields are cleared; the click listeners stay attached to the views.
         */
        protected void unbind(T target) {
            target.femaleButton = null;
            target.maleButton = null;
            target.avatarImage = null;
            target.avatarAddImage = null;
        }
    }
}
