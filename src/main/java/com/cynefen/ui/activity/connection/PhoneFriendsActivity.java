/*
 * Reads phone and email rows from the device contacts and fills fragment_container with matching
 * friends or a failure screen. onCreate binds views, registers on EventBus, builds a
 * ContactsPresenter with this activity as its view, and asks for READ_CONTACTS. Once permission is
 * granted, loadContacts starts the spinner and a CursorLoader, whose cursor goes to
 * presenter.showCursor. hideError puts in ContactFriendsFragment; showError and retry put in
 * ReadContactsFailedFragment with 0 or 1. retry also runs when the permission is denied, and
 * onRetry from the failed fragment asks for permission again.
 */
package com.cynefen.ui.activity.connection;

import de.greenrobot.event.EventBus;

import android.Manifest;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cynefen.R;
import com.cynefen.mv_.chat.presenter.ContactsPresenter;
import com.cynefen.mv_.connection.ui.ErrorHandlingView;
import com.cynefen.mv_.connection.view.CursorView;
import com.cynefen.ui.activity.BaseActivity;
import com.cynefen.ui.fragment.connection.ContactFriendsFragment;
import com.cynefen.ui.fragment.connection.ReadContactsFailedFragment;
import com.tbruyelle.rxpermissions.RxPermissions;

public class PhoneFriendsActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, ErrorHandlingView, ReadContactsFailedFragment.RetryListener {

    @BindView(R.id.fragment_container)
    FrameLayout mFragmentContainer;
    @BindView(R.id.tv_tip)
    TextView mHintTextView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Receives each loaded cursor in onLoadFinished.
     */
    private CursorView presenter;
    private FragmentManager fragmentManager;
    private RxPermissions permissions;

    @Override
    public String getPageName() {
        return getString(R.string.stat_page_phone_friends);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_friends);
        ButterKnife.bind(this);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        EventBus.getDefault().register(this);
        setToolbarTitleRes(R.string.text_phone_friends);
        presenter = new ContactsPresenter(this, this);
        fragmentManager = getSupportFragmentManager();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swipe_refresh_color1, R.color.swipe_refresh_color2,
                R.color.swipe_refresh_color3, R.color.swipe_refresh_color4);
        // Must be set before requestContactsPermission, which reads it.
        permissions = RxPermissions.getInstance(this);
        requestContactsPermission();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The selection is built only from platform constants and matches rows whose MIME type is
        // phone or email. No selection arguments or sort order are given, and the columns come
        // from ContactsPresenter.CONTACT_PROJECTION.
        return new CursorLoader(this, ContactsContract.Data.CONTENT_URI, ContactsPresenter.CONTACT_PROJECTION,
                ContactsContract.Contacts.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE + "'" +
                        " OR " +
                        ContactsContract.Contacts.Data.MIMETYPE + "='" + ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE + "'",
                null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        presenter.showCursor(cursor);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Releases the cursor (the presenter's hideLoading closes it) without starting another
        // read; showCursor would parse the cursor again.
        presenter.hideLoading();
    }

    @Override
    public void onRetry() {
        requestContactsPermission();
    }

    @Override
    public void showError(Throwable throwable) {
        // Logs before the finishing check, so the error is recorded even when no fragment is
        // shown.
        timber.log.Timber.e(throwable, "query contacts failed");
        if (!isFinishing()) {
            // Unlike retry and hideError, this uses commit, which throws IllegalStateException if
            // called after the activity state has been saved.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ReadContactsFailedFragment.newInstance(0))
                    .commit();
            // setRefreshing(true) hides the hint and shows the container so the failure fragment
            // is visible; the next lines stop the spinner and disable swiping.
            setRefreshing(true);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void retry() {
        if (!isFinishing()) {
            // Differs from showError only in passing 1 to newInstance and in allowing state loss
            // on commit.
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, ReadContactsFailedFragment.newInstance(1))
                    .commitAllowingStateLoss();
            setRefreshing(true);
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    @Override
    public void hideError() {
        if (!isFinishing()) {
            Fragment fragment = new ContactFriendsFragment();
            fragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commitAllowingStateLoss();
            // The spinner keeps running here; only onEvent or setRefreshing(false) stops it.
            setRefreshing(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // True shows the fragment container and hides the hint. False stops the spinner, hides the
        // container and shows the formatted error hint.
        if (isRefreshing) {
            mHintTextView.setVisibility(View.GONE);
            mFragmentContainer.setVisibility(View.VISIBLE);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
            mFragmentContainer.setVisibility(View.GONE);
            mHintTextView.setVisibility(View.VISIBLE);
            mHintTextView.setText(getString(R.string.text_group_top_connect_error, "匹配失败"));
        }
    }

    public void onEvent(String event) {
        // Only this exact string matches; a null event would throw NullPointerException here.
        if (event.equals("event_end_phone_swiolayout")) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void requestContactsPermission() {
        // If READ_CONTACTS is already granted, the request is skipped and contacts load at once; a
        // denial leads to retry.
        if (!permissions.isGranted(Manifest.permission.READ_CONTACTS)) {
            permissions.request(new String[]{Manifest.permission.READ_CONTACTS})
                    .subscribe(new rx.functions.Action1() {
                        @Override
                        public void call(Object o) {
                            // The raw Action1 receives the grant result as Object, so it is cast
                            // back to Boolean.
                            onPermissionResult((Boolean)o);
                        }

                        public void onPermissionResult(Boolean aBoolean) {
                            if (aBoolean) {
                                loadContacts();
                            } else {
                                retry();
                            }
                        }
                    });
        } else {
            loadContacts();
        }
    }

    private void loadContacts() {
        // Posted so the spinner is set after the layout is attached, as in onCreate-time calls.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        // If a loader with id 1 already exists, initLoader reuses it instead of querying again,
        // and delivers its last cursor if it has one.
        getSupportLoaderManager().initLoader(1, null, this);
    }
}
