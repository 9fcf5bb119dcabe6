/*
 * Comment list screen in which GroupCommentPresenterImpl serves as both the presenter and the
 * RecyclerView adapter. onCreate binds the list, gives it a LinearLayoutManager, installs the
 * presenter as its adapter and hands over the launching intent. The presenter then drives the
 * screen through GroupCommentView: it sets the toolbar title, shows images in
 * GroupImageGalleryActivity and opens GroupPostEditActivity to reply to a comment.
 */
package com.cynefen.activity.group;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.mvp.presenter.group.GroupCommentPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupCommentPresenterImpl;
import com.cynefen.mvp.view.group.GroupCommentView;
import com.cynefen.utils.AndroidUtils;

import java.util.ArrayList;

public class GroupCommentActivity extends BaseActivity implements GroupCommentView {

    RecyclerView recyclerView;
    private RecyclerView.Adapter adapter;
    private GroupCommentPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_comment_list);
        ButterKnife.inject(this);
        setupToolbar("");
        presenter = new GroupCommentPresenterImpl(this, this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The cast requires the presenter object to also be a RecyclerView.Adapter; if it is not,
        // a ClassCastException is thrown here.
        adapter = (RecyclerView.Adapter) presenter;
        recyclerView.setAdapter(adapter);
        // Runs only after the list and its adapter are wired up.
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // Clears the bound recyclerView field before the base onDestroy runs.
        ButterKnife.reset(this);
        presenter.onCreate();
        super.onDestroy();
    }

    @Override
    public void showMessage3(String message) {
        setupToolbar(message);
    }

    @Override
    public void hideKeyboard() {
        adapter.d();
    }

    @Override
    public void showImages(String fileId, ArrayList<Image> images, int index, View imageView) {
        GroupImageGalleryActivity.launch(this, fileId, images, index, imageView);
    }

    @Override
    public void showReplyTo(GroupPostComment parent, String postId) {
        Intent intent = new Intent(this, GroupPostEditActivity.class);
        intent.putExtra("extra_post_id", postId);
        intent.putExtra("extra_comment_id", parent.getId());
        intent.putExtra("extra_comment_author", parent.getCommenter().getName());
        // Reply preview text: null becomes an empty string, and anything over 30 characters is cut
        // to its first 30. For example, a 45-character reply passes characters 0 to 29.
        intent.putExtra("extra_comment_content", parent.getEscapedReplyContent() == null ? "" : parent.getEscapedReplyContent().length() > 30 ? parent.getEscapedReplyContent().substring(0, 30) : parent.getEscapedReplyContent());
        // Together with the extras above, the "action_reply" action tells GroupPostEditActivity
        // which post and comment the reply targets.
        intent.setAction("action_reply");
        startActivity(intent);
        // This screen finishes, so closing the edit screen returns to whatever launched the
        // comment list.
        finish();
    }

    @Override
    public Point getTouchPoint() {
        return AndroidUtils.getDisplaySize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onResume();
    }

}
