/*
 * Fills the six view fields of a GroupHandpickViewHolder from a source view and returns an
 * Unbinder that clears them again. bind looks up each id as a required view through the Finder and
 * casts it to the field's type; mGroupNmaeContainer is kept as a plain View. The Unbinder nulls
 * the same six fields and works once; a second unbind throws IllegalStateException.
 */
package com.cynefen.adapter.group.holder;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.cynefen.R;

public class GroupHandpickViewHolder$$ViewBinder<T extends GroupHandpickViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created before the lookups and returned after them, holding the same target whose fields
        // are filled below.
        GroupHandpickUnbinder<T> unbinder = createUnbinder(target);
        // The field description string is the text used in the Finder's error when the id is
        // missing.
        target.mDescroptionTextView = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'mDescroptionTextView'"), R.id.tv_description, "field 'mDescroptionTextView'");
        target.mImageView = finder.castView(finder.findRequiredView(source, R.id.iv_image, "field 'mImageView'"), R.id.iv_image, "field 'mImageView'");
        target.mGroupNmaeContainer = finder.findRequiredView(source, R.id.ll_group_name, "field 'mGroupNmaeContainer'");
        target.mReadCountTextView = finder.castView(finder.findRequiredView(source, R.id.tv_read_count, "field 'mReadCountTextView'"), R.id.tv_read_count, "field 'mReadCountTextView'");
        target.mSubjectTextView = finder.castView(finder.findRequiredView(source, R.id.tv_subject, "field 'mSubjectTextView'"), R.id.tv_subject, "field 'mSubjectTextView'");
        target.mGroupNameTextView = finder.castView(finder.findRequiredView(source, R.id.tv_group_name, "field 'mGroupNameTextView'"), R.id.tv_group_name, "field 'mGroupNameTextView'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return their own Unbinder subclass.
     */
    protected GroupHandpickUnbinder<T> createUnbinder(T target) {
        return new GroupHandpickUnbinder<>(target);
    }

    protected static class GroupHandpickUnbinder<T extends GroupHandpickViewHolder> implements Unbinder {
        private T target;

        protected GroupHandpickUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings already cleared, so a repeated unbind fails loudly
            // instead of doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Must clear the same fields that bind assigns.
         */
        protected void unbindViews(T target) {
            target.mDescroptionTextView = null;
            target.mImageView = null;
            target.mGroupNmaeContainer = null;
            target.mReadCountTextView = null;
            target.mSubjectTextView = null;
            target.mGroupNameTextView = null;
        }
    }

}
