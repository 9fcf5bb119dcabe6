/*
 * A connection-screen contract built on CareerEditView, so implementers must also supply every
 * career-edit and MessageView method. It adds refresh and load-more hooks, tab selection, relation
 * show and update, tag display, and save success and failure callbacks.
 */
package com.cynefen.mv_.view2;

import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.model.dto.connection.tag.Tag;

import java.util.List;

public interface ConnectionView extends CareerEditView {

    void onBack();

    void onRefresh();

    void setRefreshing(boolean value);

    void hideRefresh();

    void selectTab(int index);

    void setRelationFlag(String index, boolean value);

    void showMessageText(String text);

    void showConnectionInfo(String rate, String message, int status);

    void showConnectionDetail(String rate, String message, String left);

    void showEmptyState();

    void showTagged(String count, List<Tag> tags, int canCount, List<String> canTags, String uid);

    void showRelation(Relation relation);

    void showLoadingState();

    void updateRelation(Relation relation);

    void onSaveSuccess();

    void onLoadMore();

    void onSaveFailed();


    /**
     * This callback has the same shape as CareerDataView.ResultCallback, but the two types cannot
     * be assigned to each other.
     */
    interface ResultCallback<T> {
        void onResult(T result);
    }
}
