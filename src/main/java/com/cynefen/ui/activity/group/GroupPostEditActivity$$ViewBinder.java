/*
 * Puts the edit screen's views into the activity's fields and attaches its click handlers, then
 * returns an unbinder that can undo both. bind finds each view by id through the Finder, casts it
 * to the field's type and stores it on the target. For the four clickable views it also records
 * the view on the unbinder, because clearing the field alone would leave the listener on the view.
 * The unbinder keeps the target until unbind runs, and unbind may run only once: a second call
 * throws.
 */
package com.cynefen.ui.activity.group;

import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;
import com.cynefen.ui.widget.EmojiKeyboard;

public class GroupPostEditActivity$$ViewBinder<T extends GroupPostEditActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind( final Finder finder, final T target, Object source ) {
        // The unbinder is created before any lookup so each clickable view can be recorded on it
        // as soon as it is found. createUnbinder is the overridable hook for supplying a different
        // unbinder.
        ActivityUnbinder<T> unbinder = createUnbinder( target );
        View view;
        // 快速点击只有第一次生效
        view = (View) finder.findRequiredView( source, R.id.btn_positive, "field 'mBtnPositive' and method 'send'" );
        target.mBtnPositive = (Button) finder.castView( view, R.id.btn_positive, "field 'mBtnPositive'" );
        // Kept so that unbindViews can later remove this view's listener.
        unbinder.positiveButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                // Each accepted click is forwarded to the activity's method; the clicked view
                // passed in is not used.
                target.send();
            }
        } );
        // The subject field is bound as a field only and has no click method, so nothing is
        // recorded on the unbinder for it.
        target.mEtSubject = (EditText) finder.castView( (View) finder.findRequiredView( source, R.id.et_editable_subject, "field 'mEtSubject'" ), R.id.et_editable_subject, "field 'mEtSubject'" );
        view = (View) finder.findRequiredView( source, R.id.ib_input_emoji, "field 'mIbtnEmoji' and method 'toggleEmojiPanel'" );
        target.mIbtnEmoji = (ImageButton) finder.castView( view, R.id.ib_input_emoji, "field 'mIbtnEmoji'" );
        unbinder.emojiButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.toggleEmojiPanel();
            }
        } );
        view = (View) finder.findRequiredView( source, R.id.btn_negative, "field 'mBtnNegative' and method 'cancelEdit'" );
        target.mBtnNegative = (Button) finder.castView( view, R.id.btn_negative, "field 'mBtnNegative'" );
        unbinder.negativeButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.cancelEdit();
            }
        } );
        target.mEmojiKeyboard= (EmojiKeyboard) finder.castView((View) finder.findRequiredView(source, R.id.emoji_panel, "field 'mEmojiKeyboard'"), R.id.emoji_panel, "field 'mEmojiKeyboard'");
        target.mEtContent= (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'mEtContent'"), R.id.et_content, "field 'mEtContent'");
        target.mGvImages= (GridLayout) finder.castView((View) finder.findRequiredView(source, R.id.gl_images_grids, "field 'mGvImages'"), R.id.gl_images_grids, "field 'mGvImages'");
        target.mScrollView= (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
        target.mLlToolsContainer= (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_input_tools_bar, "field 'mLlToolsContainer'"), R.id.ll_input_tools_bar, "field 'mLlToolsContainer'");
        target.mTvTitle= (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        target.mTvSubject= (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_uneditable_subject, "field 'mTvSubject'"), R.id.tv_uneditable_subject, "field 'mTvSubject'");
        target.mContainer= (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'mContainer'"), R.id.container, "field 'mContainer'");
        // This button has a click method but no field on the activity, so the unbinder is the only
        // place its view is kept.
        view = (View) finder.findRequiredView( source, R.id.ib_input_image, "method 'showDialog'" );
        unbinder.imageButtonView = view;
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick( View p0 ) {
                target.showDialog();
            }
        } );
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder( T target ) {
        return new ActivityUnbinder<T>( target );
    }

    /**
     * Holds the bound activity and the four clickable views. A non-null activity means the
     * bindings are still in place; null means unbind already ran.
     */
    protected static class ActivityUnbinder<T extends GroupPostEditActivity> implements Unbinder {
        private T activity;

        View positiveButtonView;
        View emojiButtonView;
        View negativeButtonView;
        View imageButtonView;

        protected ActivityUnbinder( T activity ) {
            this.activity = activity;
        }

        @Override
        public final void unbind() {
            // Guards against a second unbind, which would otherwise pass a null target to
            // unbindViews.
            if ( activity == null ) {
                throw new IllegalStateException( "Bindings already cleared." );
            }
            unbindViews( activity );
            // Cleared only after unbindViews has used it, which is what makes any later unbind
            // call throw.
            activity = null;
        }

        /**
         * Removes the four click listeners and sets every bound field on the target back to null.
         * The unbinder's own view fields are not cleared.
         */
        protected void unbindViews( T target ) {
            positiveButtonView.setOnClickListener(null);
            target.mBtnPositive = null;
            target.mEtSubject = null;
            emojiButtonView.setOnClickListener(null);
            target.mIbtnEmoji = null;
            negativeButtonView.setOnClickListener(null);
            target.mBtnNegative = null;
            target.mEmojiKeyboard = null;
            target.mEtContent = null;
            target.mGvImages = null;
            target.mScrollView = null;
            target.mLlToolsContainer = null;
            target.mTvTitle = null;
            target.mTvSubject = null;
            target.mContainer = null;
            imageButtonView.setOnClickListener(null);
        }
    }
}
