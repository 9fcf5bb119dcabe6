/*
 * Adds the empty_view binding for NewPostOfMyGroupFragment on top of
 * RecyclerFragment$$ViewBinder's bindings. The parent binds first, through an unbinder built by
 * the overridden createUnbinder. NewPostOfMyGroupUnbinder then clears mEmptyView after the
 * parent's fields are released.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class NewPostOfMyGroupFragment$$ViewBinder<T extends NewPostOfMyGroupFragment> extends RecyclerFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast holds only because super.bind builds its unbinder through createUnbinder below;
        // another unbinder type would throw ClassCastException.
        NewPostOfMyGroupFragment$$ViewBinder.NewPostOfMyGroupUnbinder<T> unbinder = (NewPostOfMyGroupFragment$$ViewBinder.NewPostOfMyGroupUnbinder)super.bind(finder, target, source);
        target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
        return unbinder;
    }

    @Override
    protected NewPostOfMyGroupFragment$$ViewBinder.NewPostOfMyGroupUnbinder<T> createUnbinder(T target) {
        return new NewPostOfMyGroupFragment$$ViewBinder.NewPostOfMyGroupUnbinder<T>(target);
    }

    protected static class NewPostOfMyGroupUnbinder<T extends NewPostOfMyGroupFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
        protected NewPostOfMyGroupUnbinder(T target) {
            super(target);
        }

        @Override
        protected void releaseFields(T target) {
            super.releaseFields(target);
            // Cleared after the parent's release, mirroring the order of bind.
            target.mEmptyView = null;
        }
    }
}
