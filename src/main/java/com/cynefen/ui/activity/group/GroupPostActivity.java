/*
 * Shows one group post and its comments, acting as the view side of GroupPostAdapter2, which also
 * serves as the list adapter. onCreate binds the views and builds the presenter. Only if
 * presenter.checkLogin() passes does it let the presenter read the launching intent and register
 * events, set up the list with paging on scroll and a toolbar double-tap, and then ask for the
 * post. The presenter calls back through the GroupDetailView methods here to tint the favorite and
 * like icons, show dialogs, open other screens or refresh the list. A top-right popup menu, added
 * on the first setDialogVisible(true), offers modify and delete for the post.
 */
package com.cynefen.ui.activity.group;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import carbon.widget.FrameLayout;

import com.cynefen.R;
import com.cynefen.data.common.Image;
import com.cynefen.mv_.group.contract.GroupPostDetailView;
import com.cynefen.mv_.group.presenter.GroupPostAdapter2;
import com.cynefen.mv_.group.ui.GroupDetailView;
import com.cynefen.mv_.model.dto.group.GroupPost;
import com.cynefen.mv_.model.dto.group.GroupPostComment;
import com.cynefen.support.util.LoadMoreChecker;
import com.cynefen.support.util.ToastHelper;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.portal.PortalActivity;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.widget.HeaderAdapter;
import com.cynefen.ui.widget.Toolbar;
import com.cynefen.ui.widget.decoration.GroupDividerItemDecoration;
import com.cynefen.ui.widget.recyclerview.scroll.TrackingScrollListener;
import com.cynefen.utils.ScreenUtils;

import java.util.ArrayList;

public class GroupPostActivity extends BaseActivity implements GroupDetailView {

    @BindView(R.id.iv_fav)
    ImageView mFavorite;
    @BindView(R.id.iv_like)
    ImageView mLike;
    @BindView(R.id.tv_group_name)
    TextView mGroupName;
    @BindView(R.id.fl_group_name)
    FrameLayout mGroupNameContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv_content)
    RecyclerView mRvContent;


    /**
     * Created together with the toolbar menu button in setDialogVisible; stays null until then.
     */
    private ListPopupWindow popupMenu;
    private GroupPostDetailView presenter;
    private HeaderAdapter adapter;
    /**
     * Guards setDialogVisible so the menu button and popup are added at most once.
     */
    private boolean menuAdded;
    /**
     * Built lazily by clearInput and reused on later calls.
     */
    private Dialog joinDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_post);
        ButterKnife.bind(this);
        setToolbarTitleRes(R.string.text_group_post);
        // The presenter is created before the login check, so onDestroy can call release even when
        // the rest of setup was skipped.
        presenter = new GroupPostAdapter2(this, this, this);
        // When the login check fails, no list, listeners or adapter are set up and the post is not
        // loaded.
        if (presenter.checkLogin()) {
            presenter.handleIntent(getIntent());
            presenter.registerEvents();
            final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRvContent.setLayoutManager(layoutManager);
            // The presenter is cast to a RecyclerView.Adapter and wrapped, so HeaderAdapter can
            // add the inflated progress view alongside the presenter's rows.
            adapter = new HeaderAdapter((RecyclerView.Adapter) presenter);
            // Inflated with the list as parent but attachToRoot false, so it gets RecyclerView
            // layout params while the adapter decides where it appears.
            final View footerView = LayoutInflater.from(this).inflate(R.layout.footer_progress, mRvContent, false);
            adapter.setHeaderView(footerView);
            mRvContent.setAdapter(adapter);
            mRvContent.addItemDecoration(new GroupDividerItemDecoration(this, R.drawable.pic_group_divider_grey, 1, true, false));
            // The listener is wrapped in a TrackingScrollListener tagged "GROUP_POST_COMMENT"; on
            // each scroll, LoadMoreChecker judges from dy and the layout manager whether to ask
            // the presenter for older comments.
            mRvContent.addOnScrollListener(new TrackingScrollListener("GROUP_POST_COMMENT",new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (LoadMoreChecker.shouldLoadMore(dy, layoutManager)) {
                        presenter.loadOlderComments(true);
                    }
                }
            }));
            // Double-tapping the toolbar scrolls the content back to the top.
            final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    mRvContent.smoothScrollToPosition(0);
                    return super.onDoubleTap(e);
                }
            });
            mToolbar.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    gestureDetector.onTouchEvent(event);
                    // Returning false leaves the event unconsumed, so the toolbar still handles
                    // its own touches and clicks.
                    return false;
                }
            });
            // Loading starts only after the adapter is set, so presenter callbacks such as refresh
            // find it in place.
            presenter.loadPost();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_group_post);
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void setDialogVisible(boolean visible) {
        if (visible && !menuAdded) {
            View menu = LayoutInflater.from(this).inflate(R.layout.view_toolbar_item_menu, mToolbar, false);
            android.support.v7.widget.Toolbar.LayoutParams lp = (android.support.v7.widget.Toolbar.LayoutParams) menu.getLayoutParams();
            lp.gravity = Gravity.RIGHT;
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupMenu.show();
                }
            });
            mToolbar.addView(menu);
            menuAdded = true;

            popupMenu = new ListPopupWindow(this);
            popupMenu.setContentWidth((int) getResources().getDimension(R.dimen.group_top_menu_width));
            popupMenu.setAnchorView(menu);
            MenuAdapter menuAdapter = new MenuAdapter();
            popupMenu.setAdapter(menuAdapter);
        }
    }

    @Override
    public void setLiked(boolean liked) {
        // Tints the favorite icon yellowFFF6C5 when true and blue91AFC8 otherwise.
        if (liked) {
            mFavorite.setColorFilter(getResources().getColor(R.color.yellowFFF6C5));
        } else {
            mFavorite.setColorFilter(getResources().getColor(R.color.blue91AFC8));
        }
    }

    @Override
    public void showPost(GroupPost post) {
        // A null post shows a toast and leaves the icons untouched; otherwise the post's favorite
        // flag drives the favorite icon and its liked flag drives the like icon.
        if (post == null) {
            showWarning("No posts");
        } else {
            setLiked(post.isFavorite());
            setFollowed(post.isLiked());
        }
    }

    @Override
    public void showImagePreview(String gid, ArrayList<Image> images, int position, View view) {
        GroupImageGalleryActivity.launch(this, gid, images, position, view);
    }

    @Override
    public void showPostDeleted() {
        // Not cancelable, so the only way out is the back button, which finishes this screen.
        new StyledAlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.text_group_post_deleted_moe_tip)
                .setNegativeButton(R.string.text_back, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GroupPostActivity.this.finish();
                    }
                })
                .create()
                .show();
    }

    @Override
    public void showComment(final GroupPostComment comment) {
        // Asks for confirmation first; the comment reaches deleteComment only through the delete
        // button, and cancel does nothing.
        new StyledAlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.text_post_comment_delete_warning)
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.deleteComment(comment);
                    }
                })
                .create()
                .show();
    }

    @Override
    public void setTabIndex(int count) {
        // Zero or negative counts show nothing; a count of 5, for example, shows the
        // text_load_comment_count message formatted with 5.
        if (count > 0) {
            showWarning(getString(R.string.text_load_comment_count, count));
        }
    }

    @Override
    public void setCommentCount(int count) {
        // Skipped when mRvContent is null; otherwise the list jumps, without animation, to the
        // adapter position given by count.
        if (mRvContent != null) {
            mRvContent.scrollToPosition(count);
        }
    }

    @Override
    public void closePost() {
        presenter.release();
        finish();
    }

    /**
     * These three handlers take a View, the signature android:onClick requires, and each only
     * forwards to the presenter.
     */
    public void favorite(View view) {
        presenter.favorite();
    }

    public void like(View view) {
        presenter.like();
    }

    public void share(View view) {
        presenter.share();
    }

    @Override
    public void showWarning(String message) {
        ToastHelper.showToast(message);
    }

    @Override
    public void refresh() {
        // The whole wrapper is notified, so both the extra view and the presenter's rows are
        // rebound.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setFollowed(boolean liked) {
        if (liked) {
            mLike.setColorFilter(getResources().getColor(R.color.md_pink_fd8b9e));
        } else {
            mLike.setColorFilter(getResources().getColor(R.color.blue91AFC8));
        }
    }

    @Override
    public void showMessage(String message) {
        // The message text is not shown; the call only refreshes the list, as refresh does.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This screen calls presenter.onFailure() on every resume, paired with
        // presenter.onSuccess() in onPause.
        presenter.onFailure();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onSuccess();
    }

    @Override
    public void handleIntent(Intent intent) {
        // Retargets whatever intent it is given to GroupPostEditActivity, keeping its action and
        // extras, then starts it.
        intent.setClassName(this, GroupPostEditActivity.class.getName());
        startActivity(intent);
    }

    @OnClick(R.id.iab_comment)
    void onComment() {
        // Goes through the presenter rather than starting an activity directly; the action string
        // "action_comment" is the only data passed.
        presenter.openIntent(new Intent("action_comment"));
    }

    @Override
    public void clearInput() {
        // Built once and reused, so repeated calls show the same dialog instead of creating a new
        // one each time.
        if (joinDialog == null) {
            joinDialog = createJoinDialog();
        }
        joinDialog.show();
    }

    /**
     * Signed in on another device (the presenter's "loginElsewhere" event): as on the main screen,
     * the sign-in is dropped and the user goes back to sign in.
     */
    @Override
    public void showDialog() {
        showToast(getString(R.string.text_kick_logged_in));
        logout();
        onBack();
    }

    @Override
    public void onBack() {
        // With CLEAR_TOP and SINGLE_TOP, a PortalActivity already in the task is brought forward
        // with every activity above it removed, and it receives the intent instead of being
        // recreated; this screen then finishes.
        Intent intent = new Intent(this, PortalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public Point getAnchorPoint() {
        // Returns the full screen size from ScreenUtils as the anchor point.
        return ScreenUtils.getScreenSize(this);
    }

    @Override
    public void showTitledMessage(String title, final String gid) {
        // Shows the group name and makes it a link to GroupDetailActivity, passing the gid under
        // "EXTRA_GID"; the container is made visible only after the listener is set.
        mGroupName.setText(title);
        mGroupNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent groupDetail = new Intent(GroupPostActivity.this, GroupDetailActivity.class);
                groupDetail.putExtra("EXTRA_GID", gid);
                startActivity(groupDetail);
            }
        });
        mGroupNameContainer.setVisibility(View.VISIBLE);
    }

    private Dialog createJoinDialog() {
        return new StyledAlertDialog.Builder(this)
                .setCancelable(true)
                .setMessage(R.string.text_have_not_joined_this_group)
                .setPositiveButton(R.string.text_join, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Join asks the presenter to join and closes the dialog; cancel only
                        // closes it, and the dialog stays in joinDialog to be shown again.
                        presenter.joinGroup();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
    }

    private void openEditPost(){
        Intent it = new Intent(this, GroupPostEditActivity.class);
        it.setAction("action_edit");
        // Assumes presenter.getPost() returns the loaded post, since its pid is read directly; the
        // edit screen gets the action "action_edit" and the id under "extra_post_id".
        it.putExtra("extra_post_id", presenter.getPost().getPid());
        startActivity(it);
    }

    /**
     * Feeds the popup two rows, modify then delete, each holding a string resource id that both
     * labels the row and picks its action.
     */
    private class MenuAdapter extends BaseAdapter {

        int[] menuLabels = new int[] {R.string.text_modify, R.string.text_delete};;

        @Override
        public int getCount() {
            return menuLabels.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the string resource id, boxed, not the label text.
            return menuLabels[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuViewHolder viewHolder = null;
            // A recycled row already carries its holder as a tag; a new row is inflated and tagged
            // so that later reuse skips findViewById.
            if (convertView != null) {
                viewHolder = (MenuViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_group_post_menu, null);
                viewHolder = new MenuViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            viewHolder.labelView.setText(menuLabels[position]);
            // A fresh listener is set on each bind because a recycled row may now stand for a
            // different position.
            viewHolder.itemView.setOnClickListener(new MenuItemClickListener(position));
            return convertView;
        }

        private class MenuViewHolder {
            public TextView labelView;
            public View dividerView;
            public View itemView;

            public MenuViewHolder(View itemView) {
                this.itemView = itemView;
                labelView = (TextView) itemView.findViewById(R.id.tv_label);
                dividerView = itemView.findViewById(R.id.divider);
            }
        }

        private class MenuItemClickListener implements View.OnClickListener {
            int position;

            public MenuItemClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Dispatches on the label's resource id, not on position, so reordering menuLabels
                // keeps each action with its label. Both cases close the popup first; delete then
                // asks for confirmation before presenter.deletePost(), and modify opens the edit
                // screen.
                switch (menuLabels[position]) {
                    case R.string.text_delete:
                        GroupPostActivity.this.popupMenu.dismiss();
                        new StyledAlertDialog.Builder(GroupPostActivity.this)
                                .setCancelable(true)
                                .setMessage(R.string.text_post_delete_warning)
                                .setNegativeButton(R.string.text_cancel, null)
                                .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        presenter.deletePost();
                                    }
                                })
                                .create()
                                .show();
                        break;
                    case R.string.text_modify:
                        GroupPostActivity.this.popupMenu.dismiss();
                        GroupPostActivity.this.openEditPost();
                }
            }
        }
    }
}
