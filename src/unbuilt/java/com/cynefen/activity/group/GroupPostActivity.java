/*
 * Shows one group post with its comment list, toolbar actions and dialogs, acting as the view side
 * of a presenter pair. onCreate binds the views, builds a GroupPostPresenterImpl and hands it the
 * launching Intent. The same presenter then serves as the RecyclerView adapter, wrapped in a
 * RecyclerFooterAdapter whose footer is an empty-list layout. The presenter calls back through the
 * GroupPostView methods to tint icons, show toasts, open dialogs or start other screens. Button
 * handlers and popup menu rows call into the presenter.
 */
package com.cynefen.activity.group;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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

import butterknife.ButterKnife;

import carbon.widget.FrameLayout;
import carbon.widget.ImageActionButton;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cynefen.R;
import com.cynefen.activity.BaseActivity;
import com.cynefen.dto.common.Image;
import com.cynefen.dto.group.GroupPost;
import com.cynefen.dto.group.GroupPostComment;
import com.cynefen.helper.ScrollableHelper;
import com.cynefen.helper.ToastHelper;
import com.cynefen.mvp.presenter.group.GroupPostPresenter;
import com.cynefen.mvp.presenter.group.impl.GroupPostPresenterImpl;
import com.cynefen.mvp.view.group.GroupPostView;
import com.cynefen.utils.AndroidUtils;
import com.cynefen.widget.RecyclerFooterAdapter;
import com.cynefen.widget.Toolbar;
import com.cynefen.widget.group.GroupPostCommentItemDecoration;
import com.cynefen.widget.picasso.scroll.PicassoFlingScrollListener;

import java.util.ArrayList;

public class GroupPostActivity extends BaseActivity implements GroupPostView {
    Toolbar mToolbar;
    RecyclerView mRvContent;
    ImageActionButton mIabComment;
    /**
     * Created in onCreate. Every callback and handler below assumes it is already set.
     */
    GroupPostPresenter mPresenter;
    ImageView mFavorite;
    ImageView mLike;
    /**
     * Created only in setLiked when isMyPost is true. The menu entry and the MenuAdapter listeners
     * that use it exist only in that case.
     */
    ListPopupWindow mPopup;
    /**
     * Wraps the presenter adapter and owns the empty-list footer, which showEmptyState and
     * showContent hide.
     */
    private RecyclerFooterAdapter mRecyclerFooterAdapter;

    FrameLayout mGroupNameContainer;
    TextView mGroupName;
    /**
     * Built on the first finishRefresh call and reused on later calls.
     */
    private AlertDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_post);
        // Must follow setContentView so the views exist, and must precede every use of the bound
        // fields below.
        ButterKnife.inject(this);
        setupToolbar(2131362142);

        // The presenter is built before the list is set up because the adapter wrapped below is
        // the presenter itself.
        mPresenter = new GroupPostPresenterImpl(this, this);
        mPresenter.handleIntent(getIntent());
        mPresenter.onStart();

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvContent.setLayoutManager(linearLayoutManager);

        // The presenter also serves as the comment list adapter.
        mRecyclerFooterAdapter = new RecyclerFooterAdapter((RecyclerView.Adapter) mPresenter);
        // Inflating against mRvContent with attachToRoot false gives the footer the list's layout
        // params without adding it to the list.
        View footer = LayoutInflater.from(this).inflate(R.layout.area_list_empty, mRvContent, false);
        mRecyclerFooterAdapter.setFooterView(footer);
        // The cast of mPresenter to RecyclerView.Adapter above throws at runtime unless the
        // presenter implementation is also an adapter.
        mRvContent.setAdapter(mRecyclerFooterAdapter);
        mRvContent.a(new GroupPostCommentItemDecoration(this, R.drawable.shape_divider_group_post_comment, 1, true, false));

        // The inner listener is wrapped in PicassoFlingScrollListener under the tag
        // GROUP_POST_COMMENT. That wrapper passes scroll events through to it.
        mRvContent.a(new PicassoFlingScrollListener("GROUP_POST_COMMENT", new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy is the vertical scroll since the last callback.
                // ScrollableHelper.shouldLoadMore judges it against the layout manager's
                // positions, and a true result puts the presenter into refreshing.
                if (ScrollableHelper.shouldLoadMore(dy, linearLayoutManager)) {
                    mPresenter.setRefreshing(true);
                }
            }

        }));

        // Double-tapping the toolbar scrolls the comments back to the top.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {

            // Returning true from onDown keeps the detector tracking the gesture. Otherwise
            // onDoubleTap would never fire.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mRvContent.b(0);
                return super.onDoubleTap(e);
            }

        });
        mToolbar.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector only observes the event. Returning false leaves it to the toolbar's
                // own touch handling.
                detector.onTouchEvent(event);
                return false;
            }

        });

        // Comments are requested last, once the adapter and scroll listener are in place to
        // receive them.
        mPresenter.loadComments();

    }

    @Override
    protected void onDestroy() {
        // From here on mRvContent and the other bound fields are null. showCommentCount is the
        // only callback that checks for that.
        ButterKnife.reset(this);
        mPresenter.onCreate();
        super.onDestroy();
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void setLiked(boolean isMyPost) {
        if (isMyPost) {
            View viewMenuEntry = LayoutInflater.from(this).inflate(R.layout.include_menu_popup_entry, mToolbar, false);
            // The entry was inflated with mToolbar as its parent, so its params are
            // Toolbar.LayoutParams and the cast holds. Gravity RIGHT places it at the end of the
            // toolbar.
            android.support.v7.widget.Toolbar.LayoutParams layoutParams =
                    (android.support.v7.widget.Toolbar.LayoutParams) viewMenuEntry.getLayoutParams();
            layoutParams.gravity = Gravity.RIGHT;
            // The listener reads mPopup only when tapped. mPopup is assigned a few lines below,
            // before any tap can arrive.
            viewMenuEntry.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPopup.c();
                }
            });
            mToolbar.addView(viewMenuEntry);

            mPopup = new ListPopupWindow(this);
            mPopup.d((int) getResources().getDimension(R.dimen.groupmenupopupwindow_width));
            mPopup.a(viewMenuEntry);
            mPopup.a(new MenuAdapter(this));
        }
    }

    @Override
    public void showPost(GroupPost post) {
        // A null post only shows a toast. Otherwise the icons are tinted from the post, with
        // isLiked driving the like icon through setFollowed.
        if (post == null) {
            showAuthor("No posts");
        } else {

            setFavorited(post.isFavorite());
            setFollowed(post.isLiked());
        }
    }

    @Override
    public void showImages(String namePrefix, ArrayList<Image> images, int startIndex, View view) {
        GroupImageGalleryActivity.launch(this, namePrefix, images, startIndex, view);
    }

    @Override
    public void showLoading() {
        // The button callback finishes the activity instead of only closing the dialog, so leaving
        // the loading dialog leaves the post screen.
        new MaterialDialog.Builder(this).a(false).b(R.string.loading).f(2131362033)
                .a(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void b(MaterialDialog dialog) {
                        finish();
                    }

                }).e().show();

    }

    @Override
    public void showComment(final GroupPostComment comment) {
        // The comment is captured as final so the confirm callback can pass it to onCommentClick.
        // The presenter hears nothing unless that callback runs.
        new MaterialDialog.Builder(this).a(true).b(R.string.delete_comment).f(R.string.cancel)
                .d(R.string.ensure).a(new MaterialDialog.ButtonCallback() {

            @Override
            public void a(MaterialDialog dialog) {
                mPresenter.onCommentClick(comment);
            }

        }).e().show();
    }

    @Override
    public void showLikeCount(int count) {
        // A count of zero or less shows nothing. For example, a count of 3 is formatted into the
        // hint string and passed to showMessage.
        if (count > 0)
            showMessage(getString(R.string.group_post_hint_cancel_follow, count));
    }

    @Override
    public void showCommentCount(int count) {
        // The null check stops a late call after onDestroy, when reset has cleared mRvContent,
        // from throwing.
        if (mRvContent != null)
            mRvContent.a(count);
    }

    @Override
    public void hideLoading() {
        mPresenter.onCreate();
        finish();
    }

    /**
     * favorite, like and share take a View to match the signature Android requires for onClick
     * handlers named in a layout. Each one forwards straight to the presenter.
     */
    public void favorite(View view) {
        mPresenter.favorite();
    }

    public void like(View view) {
        mPresenter.like();
    }

    public void share(View view) {
        mPresenter.share();
    }

    @Override
    public void showAuthor(String author) {
        ToastHelper.show(author);
    }

    @Override
    public void showEmptyState() {
        mRecyclerFooterAdapter.hideFooter();
    }

    @Override
    public void hideEmptyState() {
        // Hiding the empty state shows the comment button. showEmptyState, by contrast, only hides
        // the footer.
        mIabComment.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFavorited(boolean isFavorited) {
        // The favorite icon is tinted colorResort2 when set and colorIconNormal otherwise.
        // setFollowed tints the like icon colorPrimary in the set case.
        if (isFavorited) {
            mFavorite.setColorFilter(getResources().getColor(R.color.colorResort2));
        } else {
            mFavorite.setColorFilter(getResources().getColor(R.color.colorIconNormal));
        }
    }

    @Override
    public void setFollowed(boolean isFollowed) {
        if (isFollowed) {
            mLike.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } else {
            mLike.setColorFilter(getResources().getColor(R.color.colorIconNormal));
        }
    }

    @Override
    public void showContent(String content) {
        // Hides the empty-list footer, the same step that showEmptyState takes.
        mRecyclerFooterAdapter.hideFooter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPresenter.onResume();
    }

    @Override
    public void startIntent(Intent intent) {
        // setClassName replaces whatever component the presenter put in the intent, so every
        // intent passed here opens GroupPostEditActivity. Its action and extras are kept.
        intent.setClassName(this, GroupPostEditActivity.class.getName());
        startActivity(intent);
    }

    void onComment() {
        // Runs for taps on the comment button, wired by the view injector. The action_comment
        // intent goes to the presenter rather than being started here.
        mPresenter.handleShareIntent(new Intent("action_comment"));
    }

    @Override
    public void finishRefresh() {
        // The dialog is built once, so repeated calls show the same instance.
        if (mConfirmDialog == null) {
            mConfirmDialog = createDeleteDialog();
        }
        mConfirmDialog.show();}

    @Override
    public Point getTouchPoint() {
        return AndroidUtils.getScreenSize(this);
    }

    @Override
    public void showReply(final String groupName, final String groupId) {
        // The group id is captured so a tap on the name opens GroupDetailActivity with it as
        // EXTRA_GID. The container is made visible only once its listener is set.
        mGroupName.setText(groupName);
        mGroupNameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupPostActivity.this, GroupDetailActivity.class);
                intent.putExtra("EXTRA_GID", groupId);
                startActivity(intent);
            }
        });
        mGroupNameContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the dialog without showing it. The first button asks the presenter to show the group
     * and then dismisses; the second button only dismisses.
     */
    private AlertDialog createDeleteDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .a(true)
                .a(R.string.delete_group_title)
                .a(R.string.action_group_detail, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.showGroup();
                        dialog.dismiss();
                    }
                })
                .b(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .b();
        return dialog;
    }

    /**
     * Reached from the edit row of the popup menu. getPost must return a post here, or reading its
     * pid throws.
     */
    final void openEditor() {
        Intent intent = new Intent(this, GroupPostEditActivity.class);
        intent.setAction("action_edit");
        intent.putExtra("extra_post_id", mPresenter.getPost().getPid());
        startActivity(intent);
    }

    /**
     * Supplies the popup menu rows: one per string resource in menuItemIds, in array order.
     */
    class MenuAdapter extends BaseAdapter {

        final GroupPostActivity activity;

        /**
         * These string ids double as the keys that OnMenuClickListener switches on, so a new row
         * needs a matching case there.
         */
        int[] menuItemIds = {R.string.group_post_edit, R.string.ensure};

        MenuAdapter(GroupPostActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return menuItemIds.length;
        }

        @Override
        public Object getItem(int position) {
            return menuItemIds[position];
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0. Rows are told apart by position instead.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row reuses the ViewHolder stored in its tag. A new row is inflated with
            // no parent and tagged with a fresh holder.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_group_menu, null);
                holder = new ViewHolder(this, convertView);
                convertView.setTag(holder);
            }
            holder.titleText.setText(menuItemIds[position]);
            // A new listener is attached on every bind, so a recycled row acts for its current
            // position and not the one it was first built for.
            holder.itemView.setOnClickListener(new OnMenuClickListener(this, position));
            return convertView;
        }

        class OnMenuClickListener implements View.OnClickListener {

            final MenuAdapter adapter;

            /**
             * Holds the row position passed by getView, not a resource id. onClick looks up the id
             * in menuItemIds.
             */
            int menuId;

            public OnMenuClickListener(MenuAdapter adapter, int menuId) {
                this.adapter = adapter;
                this.menuId = menuId;
            }

            @Override
            public void onClick(View view) {
                // For example, position 1 yields R.string.ensure. Both cases close the popup
                // first, and the ensure row then asks for confirmation before calling the
                // presenter's showAuthor. Any other id does nothing.
                switch (adapter.menuItemIds[menuId]) {
                    case R.string.group_post_edit:
                        adapter.activity.mPopup.a();
                        adapter.activity.openEditor();
                        break;
                    case R.string.ensure:
                        adapter.activity.mPopup.a();
                        MaterialDialog dialog = new MaterialDialog.Builder(adapter.activity)
                                .a(true).b(R.string.delete_comment_title).f(R.string.cancel)
                                .d(R.string.ensure).a(new MaterialDialog.ButtonCallback() {

                            @Override
                            public void a(MaterialDialog dialog) {
                                adapter.activity.mPresenter.showAuthor();
                            }

                        }).e();
                        dialog.show();
                        break;
                }
            }

        }

        /**
         * Caches the title and divider lookups so recycled rows skip findViewById.
         */
        class ViewHolder {

            final MenuAdapter adapter;

            public View itemView;

            public TextView titleText;

            public View divider;

            public ViewHolder(MenuAdapter adapter, View itemView) {
                this.adapter = adapter;
                this.itemView = itemView;
                this.titleText = (TextView) itemView.findViewById(R.id.title);
                this.divider = itemView.findViewById(R.id.divider);
            }
        }

    }

}
