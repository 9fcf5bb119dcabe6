/*
 * Shows one group. It reads the group id from the launching intent, asks a GroupInfoPresenter to
 * load the group, and renders the result as a collapsing header with name, logo and counts, with a
 * GroupDetailFragment below it. The presenter reports back through the GroupSearchView callbacks.
 * showGroup binds the header and builds the menu, clearSearch and hideLoading switch the header
 * between the joined and not-joined states, and showMessage and showError report failures. Join
 * and quit changes are posted on the default EventBus as GroupActionEvent. This screen also
 * listens for them, so a join made elsewhere updates it.
 */
package com.cynefen.ui.activity.group;

import de.greenrobot.event.EventBus;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import carbon.widget.Button;
import carbon.widget.FloatingActionButton;

import com.cynefen.R;
import com.cynefen.event.GroupActionEvent;
import com.cynefen.mv_.model.dto.group.Group;
import com.cynefen.mv_.group.presenter.GroupInfoPresenter;
import com.cynefen.mv_.group.ui.GroupSearchView;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.settings.PrefsStore;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.group.GroupDetailFragment;
import com.cynefen.ui.widget.CircleImageView;
import com.cynefen.ui.widget.carbon.ToolbarMenu;

public class GroupDetailActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, GroupSearchView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.menu)
    ToolbarMenu toolbarMenu;
    @BindView(R.id.btn_join_group)
    Button mJoinGroupBtn;
    @BindView(R.id.tv_empty_description)
    TextView mErroeTipTextView;
    @BindView(R.id.error_view)
    View mErrorView;
    @BindView(R.id.rl_group_info)
    View mGroupView;
    @BindView(R.id.tv_member_count)
    TextView mGroupMemberTextView;
    @BindView(R.id.tv_topic_count)
    TextView mGroupTopicTextView;
    @BindView(R.id.tv_comment_count)
    TextView mGroupCommentTextView;
    @BindView(R.id.tv_group_name)
    TextView mGroupName;
    @BindView(R.id.iab_post)
    FloatingActionButton mPostBtn;
    @BindView(R.id.fl_iab_post_container)
    View mPostBtnContainer;
    @BindView(R.id.civ_portrait)
    CircleImageView mGroupLogoImageView;
    @BindView(R.id.appbar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Created in onCreate with the id from the intent. Every load, join and quit request goes
     * through it.
     */
    private GroupInfoPresenter presenter;
    /**
     * Id from the launching intent. It tags outgoing GroupActionEvents and filters incoming ones,
     * while currentGroupId holds the id of the group last bound.
     */
    private String groupIdExtra;
    private String currentGroupId;
    private Fragment fragment;
    private MenuAdapter menuAdapter;
    private ListPopupWindow menuPopup;

    private String groupName;


    /**
     * Set after the first downward animation, so movePostButtonDown runs at most once per activity
     * instance.
     */
    private boolean postButtonMoved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_detail);
        ButterKnife.bind(this);
        // The group id comes from the "EXTRA_GID" extra. Loading starts right away, and the result
        // arrives later through the view callbacks below.
        Bundle bundle=getIntent().getExtras();
        groupIdExtra=bundle.getString("EXTRA_GID");
        presenter = new GroupInfoPresenter(groupIdExtra,this, this);
        presenter.loadInfo();
        // Stays registered for the activity's whole life and is unregistered in onDestroy, so
        // onEvent receives GroupActionEvents only between create and destroy.
        EventBus.getDefault().register(this);

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap on the toolbar is announced only as a plain string event. Whatever
                // reacts to it must subscribe on the same bus.
                EventBus.getDefault().post("event_group_details_click_toolbar");
                return super.onDoubleTap(e);
            }

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true makes the toolbar's touch listener claim the down event. The
                // later events of the gesture then keep arriving, and the detector can recognise a
                // double tap.
                return true;
            }
        });


        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector's result is returned as is, so the toolbar consumes a touch only
                // when the detector handles it.
                return gestureDetector.onTouchEvent(event);
            }
        });


    }



    @Override
    public void onResume() {
        super.onResume();
        // The offset listener is attached only while the screen is in front and removed in
        // onPause, so a paused screen posts no scroll events.
        mAppBarLayout.addOnOffsetChangedListener(this);

    }


    @Override
    public void onPause() {
        super.onPause();
        mAppBarLayout.removeOnOffsetChangedListener(this);
    }


    /**
     * Called from showGroup after each load. The fragment is added only once, but each call
     * replaces the popup and adapter with new ones.
     */
    private void setupMenu(String gid) {
        showGroupFragment(gid);
        menuPopup = new ListPopupWindow(this);
        menuPopup.setAnchorView(toolbarMenu);
        // The popup gets half of group_top_menu_width. The int cast applies before the division,
        // so 241.5 px becomes 241 and then 120.
        menuPopup.setContentWidth((int) getResources().getDimension(R.dimen.group_top_menu_width) / 2);
        menuAdapter = new MenuAdapter();
        menuPopup.setAdapter(menuAdapter);
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuPopup.show();
            }
        });
    }

    /**
     * 根据情况改变按钮以及布局
     */
    private void bindGroup(final Group group) {
        groupName = group.getName();
        mGroupName.setText(group.getName());

        // The expanded title is made transparent, so only the mGroupName text shows while the
        // header is open. The same title turns white once the bar collapses.
        CollapsingToolbarLayout layout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        layout.setTitle(groupName);
        layout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        layout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));

        // Each count is run through String.format with its own string resource, so each resource
        // needs a placeholder that matches the count's type.
        mGroupCommentTextView.setText(String.format(getString(R.string.text_group_singlepage_comment_count), group.getCommentCount()));
        mGroupTopicTextView.setText(String.format(getString(R.string.text_group_singlepage_topic_count), group.getTopicCount()));
        mGroupMemberTextView.setText(String.format(getString(R.string.text_group_singlepage_member_count), group.getMemberCount()));
        //判断是否参加了该小组，参加了就会显示发帖按钮，否则就会显示加入按钮
        if (group.isJoined()) {
            // Members get the post button and the toolbar menu, whose only entry is quit. The join
            // button is made INVISIBLE rather than GONE, so it keeps its space in the layout.
            mJoinGroupBtn.setVisibility(View.INVISIBLE);
            mPostBtn.setVisibility(View.VISIBLE);
            toolbarMenu.setVisibility(View.VISIBLE);
        } else {
            mJoinGroupBtn.setText("加入");
            mJoinGroupBtn.setVisibility(View.VISIBLE);
            // Non-members see only the join button. The post button and menu are removed from the
            // layout entirely.
            mPostBtn.setVisibility(View.GONE);
            toolbarMenu.setVisibility(View.GONE);
        }

        ImageLoader.loadPath(ImageUrls.resolveImageUrl(group.getLogo()))
                .placeholder(R.drawable.pic_group_avatar_circle_default)
                .error(R.drawable.pic_group_avatar_circle_default)
                .into(mGroupLogoImageView);
        // Both listeners capture this group object, so they act on the group from the latest
        // showGroup call.
        mPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPostEditor(group.getId());
            }
        });
        mJoinGroupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.join(group.getId());
            }
        });
        // Recorded for the quit entry of the toolbar menu, which reads it when clicked.
        currentGroupId = group.getId();
        mGroupMemberTextView.setVisibility(View.VISIBLE);
        mGroupTopicTextView.setVisibility(View.VISIBLE);
        mGroupName.setVisibility(View.VISIBLE);
    }

    /**
     * 在 fl_container 中显示该小组的fragment
     */
    private void showGroupFragment(String gid) {
        // Nothing is added once the activity is finishing. If fl_container already holds a
        // fragment, such as one restored by the fragment manager or added by an earlier load, that
        // fragment is kept and no second one is stacked on top.
        if (!isFinishing()) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.fl_container);
            if (fragment != null) {
                return;
            }
            fragment = new GroupDetailFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the id as a CharSequence under the key "GID".
            bundle.putCharSequence("GID", gid);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
        }
    }

    @Override
    public void showGroup(Group group) {
        bindGroup(group);
        setupMenu(group.getId());
    }

    /**
     * 加入小组按钮变成发帖按钮，
     * 同时显示toast的提示信息；
     */
    @Override
    public void clearSearch() {
        // Puts the screen into the joined state, records in preferences that the user has joined a
        // group, and broadcasts a "joinGroup" event for groupIdExtra.
        mJoinGroupBtn.setVisibility(View.INVISIBLE);
        mPostBtn.setVisibility(View.VISIBLE);
        toolbarMenu.setVisibility(View.VISIBLE);
        showToast(getResources().getString(R.string.text_join_group_tips));
        //设置小组有关的开关量为true
        PrefsStore.setHasJoinedGroup(true);
        // This screen also receives its own event in onEvent. The join button is already INVISIBLE
        // by then, so no second toast appears.
        EventBus.getDefault().post(new GroupActionEvent(groupIdExtra, "joinGroup"));

    }


    @Override
    public void hideLoading() {

        // Returns the screen to the not-joined state after leaving the group. It closes the menu
        // popup, shows a quit message and posts a "quitGroup" event for groupIdExtra.
        mJoinGroupBtn.setVisibility(View.VISIBLE);
        mPostBtn.setVisibility(View.GONE);
        toolbarMenu.setVisibility(View.GONE);
        menuPopup.dismiss();
        showToast(getResources().getString(R.string.text_quit_group_tips));
        EventBus.getDefault().post(new GroupActionEvent(groupIdExtra, "quitGroup"));


    }

    public void openPostEditor(String gid) {
        // Opens the post editor in "action_new" mode for the given group id.
        Intent intent = new Intent(this, GroupPostEditActivity.class);
        intent.setAction("action_new");
        intent.putExtra("extra_group_id", gid);
        startActivity(intent);
    }

    @Override
    public void showError(String error) {
        showToast(error);
    }

    @Override
    public void showMessage(String msg) {
        // Shows the error view with msg inserted into text_all_group_error. It hides the menu and
        // the whole post button container, so nothing can be posted for a group that failed to
        // load.
        mErrorView.setVisibility(View.VISIBLE);
        mErroeTipTextView.setText(getString(R.string.text_all_group_error,msg));
        toolbarMenu.setVisibility(View.GONE);
        mPostBtnContainer.setVisibility(View.GONE);
        setupToolbar("");
    }

    public void movePostButtonDown() {
        if (!postButtonMoved) {
            // The target y is the root height minus the post button container size and a medium
            // gap. For example, a 1920 px root, a 168 px container and a 24 px gap give 1728 px.
            float endY = findViewById(R.id.root_container).getHeight()
                    - getResources().getDimension(R.dimen.group_detail_post_button_container_size)
                    - getResources().getDimension(R.dimen.md_medium_gap);
            ValueAnimator animator = ObjectAnimator.ofFloat(mPostBtnContainer, "y", mPostBtnContainer.getY(), endY)
                    .setDuration(500);
            // The root is invalidated on every frame while the container moves.
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    findViewById(R.id.root_container).postInvalidate();
                }
            });
            animator.start();
            // Set right after the start, so later offset changes do not start a second animation.
            postButtonMoved = true;
        }
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // An offset of 0 means the app bar is fully expanded. Any other value means it has
        // scrolled at least partly, which posts the disable event and, the first time, moves the
        // post button down.
        if (i==0){
            EventBus.getDefault().post("event_group_details_enable");
        }else{
            EventBus.getDefault().post("event_group_details_disenable");
            //同时需要让发帖按钮向下移动
            movePostButtonDown();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    /**
     * Backs the toolbar popup menu. Its entries are string resource ids, and the only one is quit
     * group.
     */
    private class MenuAdapter extends BaseAdapter {

        int[] menuItems = {R.string.text_quit_group};

        @Override
        public int getCount() {
            return menuItems.length;
        }

        @Override
        public Object getItem(int position) {
            return menuItems[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuItemHolder holder;
            // A recycled row reuses the holder and click listener stored in its tag, so a listener
            // is created only when a row is inflated.
            if (convertView != null) {
                holder = (MenuItemHolder) convertView.getTag();
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.item_group_details_menu, null);
                holder = new MenuItemHolder();
                holder.label = (TextView) convertView.findViewById(R.id.tv_label);
                convertView.setTag(holder);
                MenuItemClickListener menuItemClickListener = new MenuItemClickListener();
                convertView.setOnClickListener(menuItemClickListener);
                holder.clickListener = menuItemClickListener;
            }

            holder.label.setText(menuItems[position]);
            // The position is reset on every bind, because a recycled row still carries the
            // listener of whatever position it showed before.
            holder.clickListener.setPosition(position);

            return convertView;
        }

        class MenuItemHolder {
            TextView label;
            MenuItemClickListener clickListener;
        }

        class MenuItemClickListener implements View.OnClickListener {

            int position;

            @Override
            public void onClick(View v) {
                // The resource id of the clicked entry selects the action. Quit uses
                // currentGroupId from the last bound group.
                switch (menuItems[position]) {
                    case R.string.text_quit_group:
                        presenter.quit(currentGroupId);
                        break;
                }
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_group_detail);
    }
    /**
     * 收到加入小组的事件时，把加入按钮变成发帖按钮并提示
     *
     * @param event
     */
    public void onEvent(GroupActionEvent event) {

        // Only join events for the group this screen was opened with are handled. The visibility
        // check means nothing happens when the join button is already hidden, as after this
        // screen's own clearSearch.
        if (event.getAction().equals("joinGroup") && groupIdExtra.equals(event.getGroupId())) {
            if (mJoinGroupBtn.getVisibility() == View.VISIBLE) {
                mJoinGroupBtn.setVisibility(View.INVISIBLE);
                mPostBtn.setVisibility(View.VISIBLE);
                toolbarMenu.setVisibility(View.VISIBLE);
                showToast(getResources().getString(R.string.text_join_group_tips));
            }

        }


    }
}
