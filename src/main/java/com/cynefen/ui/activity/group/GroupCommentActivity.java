/*
 * Shows a group post's comments in a RecyclerView whose adapter is also the presenter, and acts as
 * that presenter's view. onCreate binds the list, builds a GroupPostAdapter from this activity,
 * attaches it and hands it the launching intent. The activity forwards resume, pause and destroy
 * to it. Its view methods refresh the list, show an error in the toolbar, open an image gallery or
 * start a reply and close this screen.
 */
package com.cynefen.ui.activity.group;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.mv_.group.contract.GroupCategoryView;
import com.cynefen.mv_.group.presenter.GroupPostAdapter;
import com.cynefen.mv_.group.ui.GroupCommentDialogView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;

public class GroupCommentActivity extends BaseActivity implements GroupCommentDialogView{

    @BindView(R.id.rv_content) RecyclerView mRvContent;
    private GroupCategoryView presenter;
    private RecyclerView.Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_comment);
        ButterKnife.bind(this);
        setupToolbar("");
        // The same object serves as the presenter and, after the cast below, as the list adapter,
        // so refresh only has to notify that adapter.
        presenter = new GroupPostAdapter(this, this, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(layoutManager);
        adapter = (RecyclerView.Adapter) presenter;
        mRvContent.setAdapter(adapter);

        // The intent is handed over after the adapter is attached, so whatever the presenter loads
        // from it has a list to appear in.
        presenter.handleIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before the base class tears the activity down.
        presenter.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_group_comment);
    }

    @Override
    public void showError(String errorMessage) {
        // Errors are shown as the toolbar title rather than inside the list.
        setupToolbar(errorMessage);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showImagePreview(String chosenImageUrl, ArrayList<Image> groupPostImages, int position, View animView) {
        GroupImageGalleryActivity.launch(this, chosenImageUrl, groupPostImages, position, animView);
    }

    @Override
    public void replyComment(GroupPostComment comment, String postId) {
        Intent intent = new Intent(this, GroupPostEditActivity.class);
        intent.putExtra("extra_post_id", postId);
        intent.putExtra("extra_comment_id", comment.getId());
        intent.putExtra("extra_comment_author", comment.getCommenter().getName());
        String replyContent;
        // The quoted reply text is capped at 50 characters. A 120-character reply passes its first
        // 50, a 30-character one passes unchanged, and a missing one becomes an empty string.
        if (comment.getEscapedReplyContent() == null) {
            replyContent = "";
        }  else if (comment.getEscapedReplyContent().length() > 50) {
            replyContent = comment.getEscapedReplyContent().substring(0, 50);
        } else {
            replyContent = comment.getEscapedReplyContent();
        }
        intent.putExtra("extra_comment_content", replyContent);
        // The action_reply action, together with the post id, comment id, author name and
        // quoted-text extras, marks this launch of GroupPostEditActivity as a reply. This activity
        // then finishes, so it is not left behind the editor.
        intent.setAction("action_reply");
        startActivity(intent);
        finish();
    }

    @Override
    public Point getAnchorPoint() {
        // The anchor point is the full screen size as returned by ScreenUtils.
        return ScreenUtils.getScreenSize(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

}
