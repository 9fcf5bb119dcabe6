/*
 * Runs a person's career profile screen: a header with avatar, name and profile texts, a
 * RecyclerView of career entries, a popup menu on the toolbar, and bars for adding a friend,
 * passing a request and chatting. onCreate binds the views and builds the adapter, a
 * ProfilePresenter, the popup and two dialogs. From then on the presenter drives the screen by
 * calling this activity's ConnectionView and AvatarView methods, which toggle views, open dialogs,
 * start other activities or start shares, and most click listeners route straight back to the
 * presenter. The popup's content switches between a three-item friend menu and a one-item share
 * menu through MenuAdapter's showFriendItems flag. onDestroy undoes the event bus registration,
 * the popup, the presenter's loading and any pending photo download.
 */
package com.cynefen.ui.activity.career;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.ListPopupWindow;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.adapter.career.CareerAdapter;
import com.cynefen.data.common.Image;
import com.cynefen.career.CareerHelper;
import com.cynefen.image.ImageUrls;
import com.cynefen.g.version.ImageLoader;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.mv_.career.CareerView;
import com.cynefen.mv_.career.presenter.ProfilePresenter;
import com.cynefen.mv_.model.dto.career.Career;
import com.cynefen.mv_.model.dto.connection.Relation;
import com.cynefen.mv_.model.dto.connection.tag.Tag;
import com.cynefen.mv_.view2.AvatarView;
import com.cynefen.mv_.view2.ConnectionView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.activity.connection.FriendsActivity;
import com.cynefen.ui.activity.connection.tag.TagsTutorialActivity;
import com.cynefen.ui.activity.job.SomeOnesJobsActivity;
import com.cynefen.ui.activity.live.SimplifiedMyLivesActivity;
import com.cynefen.ui.dialog.RelationDialog;
import com.cynefen.ui.dialog.ShareDialog;
import com.cynefen.ui.dialog.StyledAlertDialog;
import com.cynefen.ui.widget.carbon.ToolbarMenu;
import com.cynefen.ui.widget.career.CareerDividerDecoration;
import com.cynefen.utils.DownloadHelper;
import com.cynefen.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.schedulers.Schedulers;

public class CareerActivity extends BaseActivity implements ConnectionView, AvatarView {

    /**
     * Created in onCreate and shared by the RecyclerView, its divider decoration and the
     * presenter, which receives it as a constructor argument and as its item listener.
     */
    private CareerAdapter careerAdapter;

    /**
     * Built with the presenter, opened by the change-relation menu item, and kept in step through
     * updateRelation.
     */
    private RelationDialog relationDialog;
    /**
     * Shown by onCareerDone; the index of the target picked in it is forwarded to
     * presenter.showSection.
     */
    private ShareDialog shareDialog;

    /**
     * The bound fields are package-private because the generated binder in this package assigns
     * and clears them directly. Each one must also appear in that binder's clearFields.
     */
    @BindView(R.id.menu)
    ToolbarMenu toolbarMenu;
    @BindView(R.id.tv_relation)
    TextView mRelation;
    @BindView(R.id.btn_view_profile)
    Button mViewProfile;
    @BindView(R.id.ll_objective_container)
    View mObjectiveContainer;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_avatar)
    ImageView mAvatar;
    @BindView(R.id.tv_education)
    TextView mEducation;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_experience)
    TextView mExperience;
    @BindView(R.id.tv_objective_intention)
    TextView mObjectiveIntention;

    @BindView(R.id.rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.tv_city)
    TextView mCity;
    @BindView(R.id.tv_objective_city)
    TextView mObjectiveCity;

    /**
     * Non-null from onCreate until dismissMenuPopup runs in onDestroy.
     */
    private ListPopupWindow menuPopup;

    private CareerView presenter;

    /**
     * Holds only the photo download started by the most recent deleteCareer call, and stays null
     * until deleteCareer runs. onDestroy unsubscribes it.
     */
    private rx.Subscription shareSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_career);
        // Must come after setContentView and before any use of the bound fields. A missing id
        // fails here rather than later.
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy. Registering is what lets onEvent and
        // onEventMainThread receive String events.
        de.greenrobot.event.EventBus.getDefault().register(this);

        careerAdapter = new CareerAdapter(this);
        mRvContent.setAdapter(careerAdapter);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new CareerDividerDecoration(this, R.drawable.pic_group_divider_light_grey, 1, careerAdapter));

        setSupportActionBar(mToolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was just called
        // with the bound toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The up arrow goes through onBackPressed, so the presenter decides when to close, just as
        // with the hardware back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The presenter gets this activity in four argument slots and the shared adapter. Setting
        // it as the adapter's listener routes list item events to it.
        presenter = new ProfilePresenter(this, this, careerAdapter, this, this);
        careerAdapter.setListener(presenter);

        presenter.handleIntent(getIntent());
        presenter.showLoading();
        presenter.showText();
        presenter.hideProgress();

        menuPopup = new ListPopupWindow(this);
        menuPopup.setAnchorView(toolbarMenu);
        // getDimension returns pixels as a float, and the cast truncates it, so a width of 180.6
        // becomes 180.
        menuPopup.setContentWidth((int) getResources().getDimension(R.dimen.career_top_menu_width));
        menuAdapter = new MenuAdapter();
        menuPopup.setAdapter(menuAdapter);

        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuPopup.show();
            }
        });

        // Created after the presenter, because the dialog is handed that presenter.
        relationDialog = new RelationDialog(this, presenter);

        shareDialog = new ShareDialog(this, ShareDialog.Companion.getAllTargets());
        shareDialog.setListener(new ShareDialog.ShareTargetListener() {
            @Override
            public void onTargetSelected(int idx) {
                presenter.showSection(idx);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Returning false keeps the activity's options menu from being displayed; the toolbar
        // actions come from the popup built in onCreate instead.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            // Same call as the popup's share item, so both entry points reset the view the same
            // way.
            case R.id.menu_share:
                presenter.resetView();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    /**
     * Hides the header's personal info lines: city, objective block, experience and education.
     */
    @Override
    public void onAvatarPick() {
        //personal info
        mCity.setVisibility(View.GONE);
        mObjectiveContainer.setVisibility(View.GONE);
        mExperience.setVisibility(View.GONE);
        mEducation.setVisibility(View.GONE);
    }

    @Override
    public void showAvatarImage(final Image image, String gender) {
        int fallback;
        // One of two gender values picks a gender-specific default drawable; every other value
        // uses the generic default avatar.
        switch (gender) {
            case "男":
                fallback = R.drawable.pic_default_avatar_male;
                break;
            case "女":
                fallback = R.drawable.pic_default_avatar_female;
                break;
            default:
                fallback = R.drawable.pic_default_avatar;
        }
        Uri uri = Uri.EMPTY;
        // The click-to-enlarge listener is set only when the image has a small version. A call
        // with no image leaves any listener from an earlier call in place.
        if (image != null && image.getSmall() != null) {
            uri = Uri.parse(ImageUrls.resolveImageUrl(image.getSmall()));
            mAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.showImage(image);
                }
            });
        }
        // The fallback serves as both placeholder and error image, so the same default shows while
        // loading and when loading fails.
        ImageLoader.loadUri(uri)
                .placeholder(fallback)
                .error(fallback)
                .into(mAvatar);
    }


    /**
     * The value goes to mName and to the collapsing toolbar title.
     */
    @Override
    public void setAvatarUrl(String url) {
        mName.setText(url);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbarLayout.setTitle(url);
        // A transparent expanded title means the toolbar title is seen only when collapsed, in
        // white; while expanded, mName shows the same text.
        collapsingToolbarLayout.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbarLayout.setCollapsedTitleTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void showAvatarError(String error) {
        // TextUtils.isEmpty is true for both null and "", so either one hides the city line.
        if (TextUtils.isEmpty(error)) {
            mCity.setVisibility(View.GONE);
        } else {
            mCity.setVisibility(View.VISIBLE);
            mCity.setText(error);
        }
    }

    @Override
    public void showAvatarUpload(String url, String name, String avatarPath) {
        // Only url is used: when it is non-empty it fills the text_educations_2 format, otherwise
        // the education line is hidden.
        if (!TextUtils.isEmpty(url)) {
            mEducation.setVisibility(View.VISIBLE);
            mEducation.setText(getString(R.string.text_educations_2, url));
        } else {
            mEducation.setVisibility(View.GONE);
        }
    }

    @Override
    public void setAvatarName(String name) {
        // Same show-or-hide rule as the education line: a null or empty name hides mExperience.
        if (!TextUtils.isEmpty(name)) {
            mExperience.setVisibility(View.VISIBLE);
            mExperience.setText(getString(R.string.text_experiences_2, name));
        } else {
            mExperience.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAvatarCancel() {
        // Replaces any earlier click listener on the profile button; its visibility is set
        // separately, in showLoadingState.
        mViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showEmpty();
            }
        });
    }

    @Override
    public void onAvatarSave() {
    }

    @Override
    public void onAvatarRemove() {

    }

    @Override
    public void setAvatarPath(String avatarPath) {
        mRelation.setText(avatarPath);
        mRelation.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoadingState() {
        mViewProfile.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        mRvContent.setBackgroundResource(R.drawable.career_recyclerview_empty_background);
    }

    /**
     * Shows the add-friend bar and switches the popup to the share-only menu. notifyDataSetChanged
     * makes the popup redraw with one row instead of three.
     */
    @Override
    public void showConnectionDetail(String userId, String refreshing, String source) {
        findViewById(R.id.view_show_add_friend).setVisibility(View.VISIBLE);
        menuAdapter.setFriendItems(false);
        menuAdapter.notifyDataSetChanged();
        findViewById(R.id.fl_add_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.refreshList();
            }
        });
        // With a non-empty value the bar uses the format that includes it; null or empty falls
        // back to the plain add-friend text.
        if (!TextUtils.isEmpty(refreshing)) {
            ((TextView) findViewById(R.id.tv_add_friend)).setText(getString(R.string.text_add_friend_bar_with_possible_relation, refreshing));
        } else {
            ((TextView) findViewById(R.id.tv_add_friend)).setText(getString(R.string.text_add_friend_bar));
        }

    }

    @Override
    public void setRelationFlag(String relationFlag, boolean isFriend) {
        // Only view_show_chat is null-checked; fl_show_chat and its children are looked up without
        // a check, so the layout must contain them.
        if (findViewById(R.id.view_show_chat) != null)
            findViewById(R.id.view_show_chat).setVisibility(View.VISIBLE);
        findViewById(R.id.fl_show_chat).findViewById(R.id.tv_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.scrollToTop();
            }
        });
        findViewById(R.id.fl_show_chat).findViewById(R.id.tv_skill_tag).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showPicker();
            }
        });
        // The isFriend flag decides which evaluation view is shown, through setRefreshing.
        setRefreshing(isFriend);
    }

    @Override
    public void setRefreshing(boolean isApply) {
        // true shows tv_evaluated and hides tv_evaluations. false does the opposite and makes
        // tv_evaluations clickable, calling presenter.showSave.
        if (isApply) {
            findViewById(R.id.fl_show_chat).findViewById(R.id.tv_evaluated).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_show_chat).findViewById(R.id.tv_evaluations).setVisibility(View.GONE);
            findViewById(R.id.fl_show_chat).findViewById(R.id.tv_evaluated).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.fl_show_chat).findViewById(R.id.tv_evaluated).setVisibility(View.GONE);
            findViewById(R.id.fl_show_chat).findViewById(R.id.tv_evaluations).setVisibility(View.VISIBLE);
            findViewById(R.id.fl_show_chat).findViewById(R.id.tv_evaluations).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.showSave();
                }
            });
        }
    }

    @Override
    public void hideRefresh() {
        Intent intent = new Intent(this, TagsTutorialActivity.class);
        startActivity(intent);
    }

    @Override
    public void showRelation(final Relation relation) {
        // The relation is captured for the dialog's confirm action, which removes that relation
        // through the presenter and then dismisses the alert.
        showTwoButtonDialog(getString(R.string.text_confirm_change_friend_relation, relation.getName()), getString(R.string.text_confirm), getString(R.string.text_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.removeRelation(relation);
                dismissAlert();
            }
        });
    }

    @Override
    public void onSaveSuccess() {
        // Closes the popup without dropping it, so it can be shown again.
        menuPopup.dismiss();
    }

    @Override
    public void showMessageText(final String text) {
        // Shows the pass-request bar and switches the popup to share-only, just as
        // showConnectionDetail does. The text is captured and handed to presenter.showName on
        // click.
        findViewById(R.id.view_pass_request).setVisibility(View.VISIBLE);
        menuAdapter.setFriendItems(false);
        menuAdapter.notifyDataSetChanged();
        findViewById(R.id.fl_pass_request).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.showName(text);
            }
        });
    }

    @Override
    public void onLoadMore() {
        // Only dismissed: the menu opens again (dismissMenuPopup, which drops it, is for onDestroy).
        menuPopup.dismiss();

        final View flShowChat = findViewById(R.id.fl_show_chat);
        if (flShowChat != null) {
            flShowChat.setVisibility(View.GONE);
        }

    }

    @Override
    public void showEmptyState() {

        // Hides the pass-request bar that showMessageText made visible.
        findViewById(R.id.fl_pass_request).setVisibility(View.GONE);
    }

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_career);
    }

    @Override
    public void onSaveFailed() {
        // Puts the three-item friend menu back and redraws the popup.
        menuAdapter.setFriendItems(true);
        menuAdapter.notifyDataSetChanged();
    }

    @Override
    public void showTagged(String name, List<Tag> tags, int groupCount, List<String> tag, String address) {
        // The list casts require the caller to pass ArrayList instances; any other List type
        // throws ClassCastException here.
        Intent intent = new Intent(this, OtherTagsActivity.class);
        intent.putExtra("extra_career", name);
        intent.putParcelableArrayListExtra("extra_tags", (ArrayList<Tag>) tags);
        intent.putExtra("extra_operable_tag_count", groupCount);
        intent.putStringArrayListExtra("extra_tags_from_me", (ArrayList<String>) tag);
        intent.putExtra("extra_intention_name", address);
        startActivity(intent);
    }

    @Override
    public void selectTab(int idx) {
        // idx is an adapter position in mRvContent, reached by a smooth scroll.
        mRvContent.smoothScrollToPosition(idx);
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the presenter decides and calls onBack when the screen
        // should close.
        presenter.finishView();
    }

    @Override
    public void onBack() {
        // The only place in this class that finishes the activity.
        finish();
    }

    @Override
    public void updateRelation(Relation relation) {
        // Hands the relation to the dialog that the change-relation menu item opens.
        relationDialog.setSelectedRelation(relation);
    }

    /**
     * Called from onDestroy; the null check makes a second call harmless. After the first call, menuPopup
     * stays null.
     */
    private void dismissMenuPopup() {
        if (menuPopup != null) {
            menuPopup.dismiss();
            menuPopup = null;
        }
    }

    /**
     * By the EventBus method naming rule, onEvent runs on the posting thread, so this handler only
     * forwards to the presenter.
     */
    public void onEvent(String action) {
        if (action.equals("event_reload_for_delete_evaluation")) {
            presenter.hideProgress();
        }
    }

    /**
     * onEventMainThread runs on the main thread, which the toast and navigation need. Any action
     * other than "loginElsewhere" is ignored.
     */
    public void onEventMainThread(String action) {
        if (action.equals("loginElsewhere")) {
            showToast(getString(R.string.errormsg_login_elsewhere));
            logout();
            navigateToPortal();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 1024 and 1025 with RESULT_OK show a message, and 1025 also calls
        // presenter.showHint. Every other code or result is ignored.
        switch (requestCode) {
            case 1024:
                if (resultCode == Activity.RESULT_OK) {
                    showWarning(getResources().getString(R.string.text_add_friend_success));
                }
                break;
            case 1025:
                if (resultCode == Activity.RESULT_OK) {
                    showWarning(getResources().getString(R.string.text_evaluate_success));
                    presenter.showHint();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in onCreate and read by several view callbacks to switch the popup's menu.
     */
    private MenuAdapter menuAdapter;

    /**
     * Feeds the popup from int arrays of string resource ids. The showFriendItems flag picks which
     * array is current, and every method reads through currentItems so the two arrays never mix.
     */
    private class MenuAdapter extends BaseAdapter {

        private int[] currentItems() {
            return showFriendItems ? friendMenuItems : shareMenuItems;
        }

        /**
         * Starts false, so the popup shows the share-only menu until onSaveFailed sets it to true.
         */
        private boolean showFriendItems = false;

        public void setFriendItems(boolean flag) {
            showFriendItems = flag;
        }

        int[] friendMenuItems = new int[]{
                R.string.text_change_friend_relation,
                R.string.text_delete_friend,
                R.string.text_share
        };

        int[] shareMenuItems = new int[]{
                R.string.text_share,
        };

        @Override
        public int getCount() {
            return currentItems().length;
        }

        @Override
        public Object getItem(int i) {
            return currentItems()[i];
        }

        @Override
        public long getItemId(int i) {
            // All rows report id 0; clicks are resolved by position, never by id.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            MenuItemHolder holder;
            // A recycled row already carries its holder and listener in its tag, so only new rows
            // inflate the layout and attach a listener.
            if (view != null) {
                holder = (MenuItemHolder) view.getTag();
            } else {
                view = View.inflate(viewGroup.getContext(), R.layout.item_group_details_menu, null);
                holder = new MenuItemHolder();
                holder.label = (TextView) view.findViewById(R.id.tv_label);

                view.setTag(holder);

                MenuItemClickListener listener = new MenuItemClickListener();
                view.setOnClickListener(listener);
                holder.listener = listener;
            }
            holder.label.setText(currentItems()[i]);
            // The listener is reused across rebinds, so its position has to be refreshed on every
            // bind, or a recycled row would act on an old row's item.
            holder.listener.setPosition(i);
            return view;
        }

        class MenuItemHolder {
            public TextView label;
            public MenuItemClickListener listener;
        }

        class MenuItemClickListener implements View.OnClickListener {

            int position;

            @Override
            public void onClick(View view) {
                // The resource id is looked up at click time from the current array. With friend
                // items, positions 0, 1 and 2 mean change relation, delete and share; with share
                // items, position 0 means share.
                switch (currentItems()[position]) {
                    case R.string.text_change_friend_relation:
                        relationDialog.show();
                        break;
                    case R.string.text_delete_friend:
                        new StyledAlertDialog.Builder(CareerActivity.this)
                                .setCancelable(true)
                                .setMessage(R.string.text_delete_hint)
                                .setNegativeButton(R.string.text_cancel, null)
                                .setPositiveButton(R.string.text_delete, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only the positive button of the confirm dialog reaches
                                        // the presenter; cancel closes the dialog with no action.
                                        presenter.showCancel();
                                    }
                                })
                                .create()
                                .show();
                        break;
                    case R.string.text_share:
                        presenter.resetView();
                        break;
                    default:
                        break;
                }
            }

            public void setPosition(int position) {
                this.position = position;
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes onCreate: EventBus unregister, popup dismissal and release, the presenter's
        // hideLoading, and cancelling any photo download that is still running.
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        dismissMenuPopup();
        presenter.hideLoading();
        if (shareSubscription != null) {
            shareSubscription.unsubscribe();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void showConnectionInfo(String userName, String userId, int kind) {
        Intent intent = new Intent(this, SomeOnesJobsActivity.class);
        intent.putExtra("com.cynefen.ui.activity.job.SomeOnesJobsActivity.Companion.EXTRA_USER_ID", userName);
        intent.putExtra("com.cynefen.ui.activity.job.SomeOnesJobsActivity.Companion.EXTRA_USER_NAME", userId);
        // EXTRA_KIND is always -1 here, and the int argument travels as EXTRA_JOB_COUNT.
        intent.putExtra("com.cynefen.ui.activity.job.SomeOnesJobsActivity.Companion.EXTRA_KIND", -1);
        intent.putExtra("com.cynefen.ui.activity.job.SomeOnesJobsActivity.Companion.EXTRA_JOB_COUNT", kind);
        startActivity(intent);
    }

    @Override
    public void onCareerDone() {
        // Opening the share dialog leads, through its listener set in onCreate, to
        // presenter.showSection with the chosen index.
        shareDialog.show();
    }

    /**
     * Each part is added only when present. Experience "Engineer" and university "X Univ" give
     * "Engineer\nX Univ"; with no experience the result is "X Univ"; with neither it is "".
     */
    private String describeCareer(Career career) {
        StringBuilder stringBuilder = new StringBuilder();
        Optional.ofNullable(CareerHelper.getLatestExperienceText(career)).ifPresent(new com.annimon.stream.function.Consumer<String>() {
            @Override
            public void accept(String object) {
                stringBuilder.append(object).append("\n");
            }
        });
        stringBuilder.append(Optional.ofNullable(CareerHelper.getLatestUniversityText(career)).orElse(""));

        return stringBuilder.toString();
    }

    /**
     * Same rule as describeCareer with a space separator, so the example gives "Engineer X Univ".
     */
    private String describeCareerInline(Career career) {
        StringBuilder stringBuilder = new StringBuilder();
        Optional.ofNullable(CareerHelper.getLatestExperienceText(career)).ifPresent(new com.annimon.stream.function.Consumer<String>() {
            @Override
            public void accept(String object) {
                stringBuilder.append(object).append(" ");
            }
        });
        stringBuilder.append(Optional.ofNullable(CareerHelper.getLatestUniversityText(career)).orElse(""));

        return stringBuilder.toString();
    }

    @Override
    public void addCareer(Career career, String link) {
        // The share text is built from describeCareer. The success message is posted with
        // runOnUiThread so it shows on the UI thread whichever thread calls onComplete.
        ShareHelper.shareToWechat(this,
                CareerHelper.getProfileName(career),
                describeCareer(career),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                CareerHelper.formatText(link),
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                },
                null, null);
    }

    @Override
    public void updateCareer(Career career, String link) {
        // Same arguments as addCareer, except that the formatted link is passed twice.
        ShareHelper.shareToQQ(this,
                CareerHelper.getProfileName(career),
                describeCareer(career),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                CareerHelper.formatText(link),
                CareerHelper.formatText(link),
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                },
                null, null);
    }

    @Override
    public void deleteCareer(Career career, final String link) {
        final StringBuilder stringBuilder = new StringBuilder();
        // Starts with the title format filled with the profile name. Each part present is then
        // followed by a space, so the text ends with a trailing space when any part exists.
        stringBuilder.append(CynefenApplication.getInstance().getString(R.string.text_share_career_wechat_title, CareerHelper.getProfileName(career)));
        Optional.ofNullable(CareerHelper.getLatestExperienceText(career)).ifPresent(new com.annimon.stream.function.Consumer<String>() {
            @Override
            public void accept(String object) {
                stringBuilder.append(object).append(" ");
            }
        });
        Optional.ofNullable(CareerHelper.getLatestUniversityText(career)).ifPresent(new com.annimon.stream.function.Consumer<String>() {
            @Override
            public void accept(String object) {
                stringBuilder.append(object).append(" ");
            }
        });

        // Download the photo to a local file first; without a photo the default share image is used
        shareSubscription = rx.Observable.just(CareerHelper.getSmallPhotoUrl(career))
                .flatMap(new rx.functions.Func1<String, rx.Observable<String>>() {
                    @Override
                    public rx.Observable<String> call(String smallPhotoUrl) {
                        rx.Observable<String> result;
                        if (smallPhotoUrl != null) {
                            // The cached file is named from the URL by URLUtil.guessFileName, so
                            // two photo URLs that map to the same name share one cache file.
                            File file = new File(ScreenUtils.getCacheDirectory(CareerActivity.this), URLUtil.guessFileName(smallPhotoUrl, null, null));
                            result = DownloadHelper.getInstance(CareerActivity.this).download(smallPhotoUrl, Uri.fromFile(file));
                        } else {
                            result = rx.Observable.just(ShareHelper.getDefaultSharePath());
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // The cast relies on the flatMap emitting a String path: the downloaded
                        // file's path, or the default share image path when there is no photo.
                        share((String) o);
                    }

                    public void share(String path) {
                        ShareHelper.shareToSinaWeibo(CareerActivity.this,
                                stringBuilder.toString(),
                                CareerHelper.formatText(link),
                                path, null,
                                new ShareHelper.CompleteCallback() {
                                    @Override
                                    public void onComplete() {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                showErrorRes(R.string.text_share_success);
                                            }
                                        });
                                    }
                                },
                                null,
                                null);
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        // Download or share errors are only logged; the user sees no message.
                        logError((Throwable) o);
                    }

                    public void logError(Throwable e) {
                        timber.log.Timber.e(e, e.getMessage());
                    }
                });

    }

    @Override
    public void showCareerDetail(Career career, String link) {
        // Besides the texts shared with addCareer, this passes the app name and a fixed URL
        // string.
        ShareHelper.shareToQZone(this,
                CareerHelper.getProfileName(career),
                describeCareer(career),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                getString(R.string.app_name),
                CareerHelper.formatText(link),
                "http://cv.example",
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                },
                null, null);
    }

    @Override
    public void setCareer(Career career, String link) {
        // The whole share is a single text: the profile name, a space, then the inline
        // description, e.g. "Name Engineer X Univ".
        ShareHelper.shareToWechatMoments(this,
                CareerHelper.getProfileName(career) + " " + describeCareerInline(career),
                null,
                CareerHelper.getSmallPhotoUrl(career),
                1001,
                CareerHelper.formatText(link),
                new ShareHelper.CompleteCallback() {
                    @Override
                    public void onComplete() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showErrorRes(R.string.text_share_success);
                            }
                        });
                    }
                },
                null, null);
    }

    @Override
    public void showCareerError(String userId) {
        // The result comes back with request code FriendsActivity.requestCode (1059), which
        // onActivityResult does not act on.
        Intent intent = new Intent(this, FriendsActivity.class);
        intent.setAction("action_share_career");
        intent.putExtra("EXTRA_USER_ID", userId);
        startActivityForResult(intent, FriendsActivity.requestCode);
    }

    @Override
    public void showInfo(String userId) {
        // The result comes back with request code SimplifiedMyLivesActivity.requestCode (1060),
        // which onActivityResult does not act on.
        Intent intent = new Intent(this, SimplifiedMyLivesActivity.class);
        intent.setAction("action_share_career");
        intent.putExtra("EXTRA_USER_ID", userId);
        startActivityForResult(intent, SimplifiedMyLivesActivity.requestCode);
    }

}
