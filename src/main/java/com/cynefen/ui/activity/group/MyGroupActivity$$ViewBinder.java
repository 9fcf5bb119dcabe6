/*
 * Puts the toolbar and the more-groups button into the activity's fields and returns an unbinder
 * that sets them back to null. No click listeners are bound, so the unbinder keeps only the
 * activity. Its reference is cleared after the first unbind, so a second call throws.
 */
package com.cynefen.ui.activity.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import carbon.widget.Button;

import com.cynefen.R;
import com.cynefen.ui.widget.Toolbar;

public class MyGroupActivity$$ViewBinder<T extends MyGroupActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind( final Finder finder, final T target, Object source ) {
        ActivityUnbinder<T> unbinder = createUnbinder( target );
        target.mToolbar= (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'"), R.id.toolbar, "field 'mToolbar'");
        target.mBtnMoreGroup= (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_menu_more_group, "field 'mBtnMoreGroup'"), R.id.btn_menu_more_group, "field 'mBtnMoreGroup'");
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder( T target ) {
        return new ActivityUnbinder<T>( target );
    }

    protected static class ActivityUnbinder<T extends MyGroupActivity> implements Unbinder {
        private T activity;

        protected ActivityUnbinder( T activity ) {
            this.activity = activity;
        }

        @Override
        public final void unbind() {
            // A null activity means unbind already ran, so the second call fails here instead of
            // passing null to unbindViews.
            if ( activity == null ) {
                throw new IllegalStateException( "Bindings already cleared." );
            }
            unbindViews( activity );
            activity = null;
        }

        protected void unbindViews( T target ) {
            // Only the two fields are reset; the views themselves keep whatever listeners the
            // activity attached.
            target.mToolbar = null;
            target.mBtnMoreGroup = null;
        }
    }
}
