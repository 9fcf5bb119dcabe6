/*
 * ButterKnife injector for GroupBeAtAdapter$ViewHolder. inject fills the holder's eight view
 * fields from the inflated row, and reset clears them again. ButterKnife.inject in the holder's
 * constructor runs inject, so every field is set before the holder attaches its click listeners.
 */
package com.cynefen.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class GroupBeAtAdapter$ViewHolder$$ViewInjector<T extends GroupBeAtAdapter$ViewHolder> implements ButterKnife.Injector<T> {
    
    /**
     * Each view is looked up with findRequiredView, which fails with an error quoting the
     * description string if the id is absent, and is then cast to the field's declared type; the
     * description strings appear only in such errors.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131821067, "field 'mSubjectTextView'");
        target.subjectTextView = finder.castView(view, 2131821067, "field 'mSubjectTextView'");
        view = finder.findRequiredView(source, 2131820733, "field 'mPortraitSDV'");
        target.portraitView = finder.castView(view, 2131820733, "field 'mPortraitSDV'");
        view = finder.findRequiredView(source, 2131820871, "field 'mNameTextView'");
        target.nameTextView = finder.castView(view, 2131820871, "field 'mNameTextView'");
        view = finder.findRequiredView(source, 2131820872, "field 'mTimeTextView'");
        target.timeTextView = finder.castView(view, 2131820872, "field 'mTimeTextView'");
        view = finder.findRequiredView(source, 2131821084, "field 'mYingyongTextView'");
        target.replyQuoteTextView = finder.castView(view, 2131821084, "field 'mYingyongTextView'");
        view = finder.findRequiredView(source, 2131820884, "field 'mContentTextView'");
        target.contentTextView = finder.castView(view, 2131820884, "field 'mContentTextView'");
        view = finder.findRequiredView(source, 2131821085, "field 'mLargeImageView'");
        target.largeImageView = finder.castView(view, 2131821085, "field 'mLargeImageView'");
        view = finder.findRequiredView(source, 2131821086, "field 'mImagesContainer'");
        target.imagesContainer = finder.castView(view, 2131821086, "field 'mImagesContainer'");
    }

    /**
     * Nulls every field that inject set, so the holder stops referencing the row's views.
     */
    @Override public void reset(T target) {
        target.subjectTextView = null;
        target.portraitView = null;
        target.nameTextView = null;
        target.timeTextView = null;
        target.replyQuoteTextView = null;
        target.contentTextView = null;
        target.largeImageView = null;
        target.imagesContainer = null;
    }
}
