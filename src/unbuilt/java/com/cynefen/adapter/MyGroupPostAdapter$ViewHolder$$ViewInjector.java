/*
 * Binds the seven views of a MyGroupPostAdapter.ViewHolder from its item view. Each one is looked
 * up by resource id through finder.a, cast with castView and stored in its field. Unlike the
 * group-list injector, it attaches no listeners. The holder's own constructor adds those after
 * this runs. reset nulls the same seven fields.
 */
package com.cynefen.adapter;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class MyGroupPostAdapter$ViewHolder$$ViewInjector<T extends MyGroupPostAdapter.ViewHolder> implements Injector<T> {

    /**
     * This must run before the holder uses unreadCountView or groupNameView, because those fields
     * stay null until they are assigned here.
     */
    @Override public void inject(final Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.a(source, 2131821124, "field 'mPostTimeTextView'");
    target.postTimeView = finder.castView(view, 2131821124, "field 'mPostTimeTextView'");
        view = (View) finder.a(source, 2131821127, "field 'mUnreadcommentCounTextView'");
    target.unreadCountView = finder.castView(view, 2131821127, "field 'mUnreadcommentCounTextView'");
        view = (View) finder.a(source, 2131821125, "field 'mPostNameTextView'");
    target.postNameView = finder.castView(view, 2131821125, "field 'mPostNameTextView'");
        view = (View) finder.a(source, 2131820754, "field 'mGroupNameTextView'");
    target.groupNameView = finder.castView(view, 2131820754, "field 'mGroupNameTextView'");
        view = (View) finder.a(source, 2131821074, "field 'mLikeCountTextView'");
    target.likeCountView = finder.castView(view, 2131821074, "field 'mLikeCountTextView'");
        view = (View) finder.a(source, 2131820757, "field 'mCommentCountTextView'");
    target.commentCountView = finder.castView(view, 2131820757, "field 'mCommentCountTextView'");
        view = (View) finder.a(source, 2131821126, "field 'mUnreadCountLinerlayout'");
    target.unreadContainer = finder.castView(view, 2131821126, "field 'mUnreadCountLinerlayout'");
    }
    @Override public void reset(T target) {
        target.postTimeView = null;
    target.unreadCountView = null;
    target.postNameView = null;
    target.groupNameView = null;
    target.likeCountView = null;
    target.commentCountView = null;
    target.unreadContainer = null;
    }
    }
