/*
 * Adds the root_view binding for MyGroupFragment on top of the bindings done by
 * RecyclerFragment$$ViewBinder. bind lets the parent bind the shared views first, then binds
 * mParentView. createUnbinder is overridden so the parent hands back a MyGroupUnbinder, which
 * clears mParentView after the parent's fields.
 */
package com.cynefen.ui.fragment.group;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.cynefen.R;
import com.cynefen.ui.fragment.RecyclerFragment$$ViewBinder;

public class MyGroupFragment$$ViewBinder<T extends MyGroupFragment> extends RecyclerFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The cast relies on super.bind obtaining its unbinder from the overridden createUnbinder;
        // any other unbinder type would throw ClassCastException here.
        MyGroupFragment$$ViewBinder.MyGroupUnbinder<T> unbinder = (MyGroupFragment$$ViewBinder.MyGroupUnbinder)super.bind(finder, target, source);
        target.mParentView = finder.findRequiredView(source, R.id.root_view, "field 'mParentView'");
        return unbinder;
    }

    @Override
    protected MyGroupFragment$$ViewBinder.MyGroupUnbinder<T> createUnbinder(T target) {
        return new MyGroupFragment$$ViewBinder.MyGroupUnbinder<T>(target);
    }

    protected static class MyGroupUnbinder<T extends MyGroupFragment> extends RecyclerFragment$$ViewBinder.RecyclerUnbinder<T> {
        protected MyGroupUnbinder(T target) {
            super(target);
        }

        @Override
        protected void releaseFields(T target) {
            // Parent fields are released first, then this subclass's own field.
            super.releaseFields(target);
            target.mParentView = null;
        }
    }
}
