/*
 * Binds ImproveInfoActivity's views: inject fills the two gender buttons and the two avatar images
 * by resource id, and adds click listeners so that either avatar image opens the photo dialog and
 * the complete button calls complete(). reset sets the four view fields back to null.
 * DebouncingOnClickListener ignores repeated clicks that come in quick succession, so a double tap
 * does not open the dialog or start the upload twice.
 */
package com.cynefen.activity.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cynefen.R;

public class ImproveInfoActivity$$ViewInjector<T extends ImproveInfoActivity>
        implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each field takes the result of a second finder.a call made on the view from the first,
        // cast to the field's type.
        view = finder.a(source, R.id.rb_female, "field 'mRbFemale'");
        target.femaleButton = (RadioButton) finder.a(view, R.id.rb_female, "field 'mRbFemale'");
        view = finder.a(source, R.id.rb_male, "field 'mRbMale'");
        target.maleButton = (RadioButton) finder.a(view, R.id.rb_male, "field 'mRbMale'");
        view = finder.a(source, R.id.cir_avatar, "field 'mCivAvatar' and method 'selectAvatar'");
        target.avatarImage = (ImageView) finder.a(view, R.id.cir_avatar, "field 'mCivAvatar'");
        // The listener goes on the view from the first call, not on the cast field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPhotoDialog();
            }
        });
        view = finder.a(source, R.id.cir_avatar_add, "field 'mCivAvatarAdd' and method 'selectAvatar'");
        target.avatarAddImage = (ImageView) finder.a(view, R.id.cir_avatar_add, "field 'mCivAvatarAdd'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPhotoDialog();
            }
        });
        // The complete button is never stored in a field; it only gets a listener.
        view = finder.a(source, R.id.btn_complete, "method 'complete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.complete();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the click listeners set in inject stay on their views.
        target.femaleButton = null;
        target.maleButton = null;
        target.avatarImage = null;
        target.avatarAddImage = null;
    }
}
