package com.cynefen.mv_.group.contract;

import com.cynefen.mv_.common.view.IntentView;

/**
 * The comment detail's presenter as GroupCommentActivity sees it (mv_.group.presenter.GroupPostAdapter
 * implements it): the intent comes from IntentView, the rest follows the activity's lifecycle.
 */
public interface GroupCategoryView extends IntentView {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void release();
}
