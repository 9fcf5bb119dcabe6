/*
 * Shows one group's details: onCreate takes the group id from the launching intent, hands it to a
 * GroupInfoPresenterImpl and calls loadInfo, and the GroupInfoView methods here render the
 * outcome. showGroupInfo fills the header, puts a GroupPostListFragment in the container and
 * builds a popup menu whose single entry asks the presenter to quit. Join and quit switch three
 * views between a joined and a not-joined state and post a GroupQuitJoinEvent, which onEvent
 * handles for joins of the same group.
 */
package com.cynefen.activity.group;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import carbon.widget.Button;
import carbon.widget.ImageActionButton;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.github.ksoichiro.android.observablescrollview.Scrollable;
import com.cynefen.R;
import com.cynefen.dto.group.Group;
import com.cynefen.event.GroupQuitJoinEvent;
import com.cynefen.fragment.group.GroupPostListFragment;
import com.cynefen.helper.ImagePathHelper;
import com.cynefen.helper.PicassoImageHelper;
import com.cynefen.mvp.presenter.group.impl.GroupInfoPresenterImpl;
import com.cynefen.mvp.view.group.GroupInfoView;
import com.cynefen.widget.CircleImageView;
import com.cynefen.widget.carbon.ToolbarMenu;

import de.greenrobot.event.EventBus;

public class GroupDetailActivity extends GroupDetailBaseActivity implements ObservableScrollViewCallbacks, GroupInfoView {

    /**
     * Assigned by GroupDetailActivity$$ViewInjector during ButterKnife.inject in onCreate; null
     * before that and after the injector's reset.
     */
    TextView memberCountView;
    TextView topicCountView;
    TextView commentCountView;
    View groupView;
    Button joinButton;
    CircleImageView logoImageView;
    TextView nameTextView;
    ImageActionButton postButton;
    View postButtonContainer;
    ToolbarMenu toolbarMenuView;
    View errorView;
    TextView errorTipTextView;
    com.cynefen.widget.Toolbar toolbar4;

    GroupInfoPresenterImpl presenter;
    ListPopupWindow menuPopupWindow;
    private Fragment postListFragment;
    /**
     * groupId comes from the loaded Group in bindGroup and is what the quit item sends, so it is
     * null until showGroupInfo runs; gid is the intent's id, used for loading and for event
     * matching.
     */
    String groupId;
    String groupName;
    private MenuAdapter menuAdapter;
    private boolean headerAnimationStarted;
    private String gid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail3);
        ButterKnife.inject(this);
        // The intent must carry extras with a string under EXTRA_GID; getExtras returns null when
        // there are none, and this line then throws NullPointerException.
        gid = getIntent().getExtras().getString("EXTRA_GID");
        presenter = new GroupInfoPresenterImpl(gid, this, this);
        presenter.loadInfo();
        EventBus.getDefault().register(this);
        // onDown returns true so the toolbar's touch listener consumes ACTION_DOWN and keeps
        // getting the rest of the gesture; otherwise the detector never sees the second tap and
        // onDoubleTap cannot fire.
        final GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                EventBus.getDefault().d("event_group_details_click_toolbar");
                return super.onDoubleTap(e);
            }
        });
        toolbar4.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return detector.onTouchEvent(event);
            }
        });
    }

    /**
     * Runs on each showGroupInfo call, so a second load would replace the post-list fragment, the
     * animation listener and the popup; the gid parameter hides the field of the same name.
     */
    private void initMenu(String gid) {
        showPostList(gid);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onFlexibleSpaceCollapsed(final boolean isToolbarMenuShowing) {
                // On collapse the title is cleared only when the toolbar menu is not showing; the
                // header animation is requested every time but runs only once.
                if (!isToolbarMenuShowing) {
                    setupToolbar("");
                }
                startHeaderAnimation();
            }

            @Override
            public void onFlexibleSpaceExpanded(final boolean isToolbarMenuShowing) {
                // groupName is read when the callback fires, so it holds whatever bindGroup last
                // stored.
                if (isToolbarMenuShowing) {
                    setupToolbar(groupName);
                }
            }

            @Override
            public void onFlexibleSpaceScrolled(final boolean isToolbarMenuShowing, final float dis,
                                                final float percent) {

            }

            @Override
            public void onDragFinished(final boolean collapsed) {
            }
        });
        // hideLoading uses menuPopupWindow, so it depends on this code having run first.
        menuPopupWindow = new ListPopupWindow(this);
        menuPopupWindow.a(toolbarMenuView);
        // The cast applies before the division, so the margin is truncated and then halved as an
        // int: a default_margin of 15.5 px gives 15 / 2 = 7.
        menuPopupWindow.d((int) getResources().getDimension(R.dimen.default_margin) / 2);
        menuAdapter = new MenuAdapter(this);
        menuPopupWindow.a(menuAdapter);
        toolbarMenuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopupWindow.c();
            }
        });
    }

    private void bindGroup(final Group group) {
        setupViews(R.id.group, R.id.group);
        setupToolbar("");
        groupName = group.getName();
        nameTextView.setText(group.getName());
        commentCountView.setText(String.format(getString(R.string.group_discuss_count), group.getCommentCount()));
        topicCountView.setText(String.format(getString(R.string.group_topic_count), group.getTopicCount()));
        memberCountView.setText(String.format(getString(R.string.group_member_count), group.getMemberCount()));
        // Joined groups hide the join button with INVISIBLE, keeping its layout space, and show
        // the post button and menu; other groups show the join button and remove the post button
        // with GONE. showLoading, hideLoading and onEvent repeat these three switches.
        if (group.isJoined()) {
            joinButton.setVisibility(View.INVISIBLE);
            postButton.setVisibility(View.VISIBLE);
            toolbarMenuView.setVisibility(View.VISIBLE);
        } else {
            joinButton.setText("加入");
            joinButton.setVisibility(View.VISIBLE);
            postButton.setVisibility(View.GONE);
            toolbarMenuView.setVisibility(View.GONE);
        }
        PicassoImageHelper.loadUrl(ImagePathHelper.resolveImagePath(group.getLogo()))
                .a(R.drawable.ic_default_avatar)
                .b(R.drawable.ic_default_circle_logo)
                .a(logoImageView);
        // Both listeners capture this Group, so posting and joining use the id of the group as
        // loaded.
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPostEdit(group.getId());
            }
        });
        joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                presenter.join(group.getId());
            }
        });
        groupId = group.getId();
        memberCountView.setVisibility(View.VISIBLE);
        topicCountView.setVisibility(View.VISIBLE);
        nameTextView.setVisibility(View.VISIBLE);
    }

    /**
     * replace drops whatever fragment is in the container, so only the newest list stays; the
     * fragment gets its group id from the GID argument.
     */
    private void showPostList(String gid) {
        postListFragment = new GroupPostListFragment();
        if (postListFragment != null) {
            Bundle args = new Bundle();
            args.putString("GID", gid);
            postListFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, postListFragment).commit();
        }
    }

    @Override
    public void showGroupInfo(Group group) {
        bindGroup(group);
        initMenu(group.getId());
    }

    @Override
    public void showLoading() {
        // Puts the screen in the joined state, shows the join-success toast and posts a joinGroup
        // event for gid, which other registered instances of this activity showing the same group
        // act on.
        joinButton.setVisibility(View.INVISIBLE);
        postButton.setVisibility(View.VISIBLE);
        toolbarMenuView.setVisibility(View.VISIBLE);
        showToast(getResources().getString(R.string.group_join_success));
        EventBus.getDefault().d(new GroupQuitJoinEvent(gid, "joinGroup"));
    }

    //退出圈子
    @Override
    public void hideLoading() {
        // Returns the screen to the not-joined state and posts a quitGroup event; onEvent acts
        // only on joinGroup, so other instances of this activity leave their views as they are.
        joinButton.setVisibility(View.VISIBLE);
        postButton.setVisibility(View.GONE);
        toolbarMenuView.setVisibility(View.GONE);
        menuPopupWindow.a();
        showToast(getResources().getString(R.string.group_quit_success));
        EventBus.getDefault().d(new GroupQuitJoinEvent(gid, "quitGroup"));
    }

    public void startPostEdit(String groupId) {
        Intent intent = new Intent(this, GroupPostEditActivity.class);
        intent.setAction("action_new");
        intent.putExtra("extra_group_id", groupId);
        startActivity(intent);
    }

    @Override
    public void showSuccessTip(String tip) {
        showToast(tip);
    }

    @Override
    public void showErrorTip(String tip) {
        // The error layout is shown with the tip placed in the error_tip string; the menu is
        // hidden and the title cleared, while the join and post buttons keep their state.
        errorView.setVisibility(View.VISIBLE);
        errorTipTextView.setText(getString(R.string.error_tip, tip));
        toolbarMenuView.setVisibility(View.GONE);
        setupToolbar("");
    }

    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
    }

    @Override
    public void onDownMotionEvent() {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    /**
     * Returns null until the post-list fragment exists and has created its view; the cast throws
     * if the view at ready_to_scroll_scrollable does not implement Scrollable.
     */
    @Override
    public Scrollable getScrollable() {
        Scrollable scrollable = null;
        if (postListFragment != null) {
            View view = postListFragment.getView();
            if (view != null) {
                scrollable = (Scrollable)view.findViewById(R.id.ready_to_scroll_scrollable);
            }
        }
        return scrollable;
    }

    final void startHeaderAnimation() {
        if (!headerAnimationStarted) {
            // Animates the container's y from where it is now to the header height minus
            // space_flexible minus logo_center_y over 500 ms, e.g. 600 − 200 − 100 = 300 px.
            ValueAnimator animator = ObjectAnimator.ofFloat(postButtonContainer, "y", postButtonContainer.getY()
                    , findViewById(R.id.header).getHeight() - getResources().getDimension(R.dimen.space_flexible) - getResources().getDimension(R.dimen.logo_center_y)).
                    setDuration(500);
            AccelerateInterpolator interpolator = new AccelerateInterpolator();
            animator.setInterpolator(interpolator);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    findViewById(R.id.header).postInvalidate();
                }
            });
            animator.start();
            // The flag is set as soon as the animator starts, so collapses during or after the
            // animation start nothing new.
            headerAnimationStarted = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().c(this);
    }

    // Another screen joined this group: switch to the joined state if still showing the join button
    public void onEvent(GroupQuitJoinEvent event){
        // Only joinGroup for this group is acted on, and only while the join button is still
        // visible, so the toast is not repeated.
        if(event.getAction().equals("joinGroup") && gid.equals(event.getGroupId())){
            if(joinButton.getVisibility() == View.VISIBLE){
                joinButton.setVisibility(View.INVISIBLE);
                postButton.setVisibility(View.VISIBLE);
                toolbarMenuView.setVisibility(View.VISIBLE);
                showToast(getResources().getString(R.string.group_join_success));
            }
        }
    }

    /**
     * Items are string resource ids that serve as both row labels and click keys; getItem returns
     * the boxed id and getItemId is always 0.
     */
    class MenuAdapter extends BaseAdapter {

        final GroupDetailActivity activity;
        int[] itemIds = new int[]{R.string.group_menu_quit};

        MenuAdapter(GroupDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return itemIds.length;
        }

        @Override
        public Object getItem(int position) {
            return itemIds[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row brings its holder and listener through the tag, so only the text and
            // the listener's position are refreshed; each row's single listener is made when the
            // row is inflated.
            if (convertView != null) {
                holder = (ViewHolder)convertView.getTag();
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_carbon_toolbar_menu, null);
                holder = new ViewHolder(this);
                holder.titleView = (TextView)convertView.findViewById(R.id.content);
                convertView.setTag(holder);
                OnMenuClickListener listener = new OnMenuClickListener(this);
                convertView.setOnClickListener(listener);
                holder.listener = listener;
            }
            holder.titleView.setText(itemIds[position]);
            holder.listener.setPosition(position);
            return convertView;
        }

        class OnMenuClickListener implements View.OnClickListener {

            int position;
            final MenuAdapter adapter;

            OnMenuClickListener(MenuAdapter adapter) {
                this.adapter = adapter;
            }

            @Override
            public void onClick(View v) {
                // Switching on the resource id rather than the position keeps each action tied to
                // its label if itemIds is reordered; unknown ids do nothing.
                switch (adapter.itemIds[position]) {
                    case R.string.group_menu_quit:
                        adapter.activity.presenter.quit(adapter.activity.groupId);
                        break;

                    default:
                        break;
                }
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

        class ViewHolder {
            TextView titleView;
            OnMenuClickListener listener;
            final MenuAdapter adapter;

            ViewHolder(MenuAdapter adapter) {
                this.adapter = adapter;
            }
        }
    }

}
