/*
 * Keeps an invitation share payload cached in a private file and uses it when sharing to WeChat,
 * WeChat Moments, QQ and QZone. showLoading reads the file, if present, and parses it with
 * fastjson into cachedInvitation. It then starts a background fetch when the file is missing or
 * more than a day old. That fetch only rewrites the file, so fresh data reaches cachedInvitation
 * on a later showLoading. While nothing is cached, each share method falls back to string
 * resources and the current user's career page URL. The remaining callbacks forward to the view or
 * open the career screen for a user id.
 */
package com.cynefen.mv_.chat.presenter;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.cynefen.CynefenApplication;
import com.cynefen.R;
import com.cynefen.support.WebUrls;
import com.cynefen.rx.ErrorMessages;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.mv_.model.api.connection.FriendsListApi;
import com.cynefen.mv_.model.api.connection.InvitationApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitFriendsListApi;
import com.cynefen.mv_.model.api.connection.net.RetrofitInvitationApi;
import com.cynefen.mv_.model.dto.connection.Invitation;
import com.cynefen.mv_.model.dto.connection.InvitationApiVO;
import com.cynefen.mv_.connection.view.ContactListView;
import com.cynefen.mv_.connection.ui.ConnectionListView;
import com.cynefen.ui.activity.career.CareerActivity;
import com.cynefen.utils.DateUtils;
import com.cynefen.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.schedulers.Schedulers;

public class InvitationPresenter implements ContactListView {

    private ConnectionListView view;

    private FriendsListApi friendsListApi;

    private InvitationApi invitationApi;

    /**
     * Stays empty until showLoading parses the cache file, and is assigned on the main thread. All
     * four share methods check it to choose between the server payload and the resource defaults.
     */
    private com.annimon.stream.Optional<Invitation> cachedInvitation = com.annimon.stream.Optional.empty();

    private Context context;

    private com.trello.rxlifecycle.FragmentLifecycleProvider lifecycle;

    public InvitationPresenter(ConnectionListView view, com.trello.rxlifecycle.FragmentLifecycleProvider lifecycleProvider, Context context) {
        this.view = view;
        this.lifecycle = lifecycleProvider;
        this.friendsListApi = new RetrofitFriendsListApi();
        this.invitationApi = new RetrofitInvitationApi();
        this.context = context;
    }

    @Override
    public void showLoading() {
        File file = getInvitationFile();
        try {
            if (file.exists()) {
                // FileUtils.readFileToString runs at once on the calling thread because it is the
                // argument to just(). Only the JSON parse and the delivery are moved by
                // subscribeOn and observeOn, and an IOException from the read lands in the catch
                // below.
                rx.Observable.just(FileUtils.readFileToString(file))
                        .map(new rx.functions.Func1<String, Invitation>() {
                            @Override
                            public Invitation call(String s) {
                                return JSON.parseObject(s, Invitation.class);
                            }
                        }).compose(lifecycle.bindUntilEvent(com.trello.rxlifecycle.FragmentEvent.DESTROY_VIEW))
                        .subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                cacheInvitation((Invitation) o);
                            }

                            private void cacheInvitation(Invitation invitation) {
                                // ofNullable turns a file that parses to null into an empty cache
                                // rather than a held null. Each successful read replaces whatever
                                // was cached before.
                                cachedInvitation = com.annimon.stream.Optional.ofNullable(invitation);
                            }
                        }, new rx.functions.Action1() {
                            @Override
                            public void call(Object o) {
                                reportError((Throwable) o);
                            }

                            private void reportError(Throwable throwable) {
                                view.showWarning(ErrorMessages.toErrorMessage(throwable));
                            }
                        });
            }
        } catch (IOException e) {
            // A read failure is only logged. The staleness check below still runs, so a fetch can
            // rewrite the unreadable file.
            timber.log.Timber.e(e, "error in reading invitation file");
        }
        // Runs right after the read is subscribed, whether or not the parse has finished. It looks
        // only at the file's presence and age, not at cachedInvitation.
        if (isInvitationStale()) {
            fetchInvitation();
        }
    }

    @Override
    public void hideLoading() {
        // Not used
    }

    @Override
    public void onFailure() {
        // Not used
    }

    @Override
    public void refreshContacts() {
        // Shares to a WeChat friend. With a cached invitation, the title, content and link come
        // from its wechat section. Otherwise the title and content come from resources and the
        // link is the user's career URL. The remaining arguments are the same in both branches.
        if (cachedInvitation.isPresent()) {
            ShareHelper.shareToWechat(
                    context,
                    cachedInvitation.get().getWechat().getTitle(),
                    cachedInvitation.get().getWechat().getContent(),
                    null,
                    CynefenApplication.getInstance().getSocialProfile().getPortraitSmall(),
                    1001,
                    cachedInvitation.get().getWechat().getUrl(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null
            );
        } else {
            ShareHelper.shareToWechat(
                    context,
                    context.getString(R.string.text_share_connection_wechat_title),
                    context.getString(R.string.text_share_connection_wechat_content),
                    null,
                    CynefenApplication.getInstance().getSocialProfile().getPortraitSmall(),
                    1001,
                    getShareUid(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null
            );
        }
    }

    @Override
    public void onContactsEmpty() {
        // Moments gets title and content joined by a single space as one text argument, with no
        // portrait image, unlike the friend share above.
        if (cachedInvitation.isPresent()) {
            ShareHelper.shareToWechatMoments(
                    context,
                    cachedInvitation.get().getWechat().getTitle() + " "
                            + cachedInvitation.get().getWechat().getContent(),
                    null,
                    null,
                    1001,
                    cachedInvitation.get().getWechat().getUrl(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null
            );
        } else {
            ShareHelper.shareToWechatMoments(
                    context,
                    context.getString(R.string.text_share_connection_wechat_title)
                            + " "
                            + context.getString(R.string.text_share_connection_wechat_content),
                    null,
                    null,
                    1001,
                    getShareUid(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null
            );
        }
    }

    @Override
    public void onContactsLoaded() {
        // The QQ share reads the qq section and passes its url in two adjacent argument positions.
        // The fallback likewise passes the career URL twice.
        if (cachedInvitation.isPresent()) {
            ShareHelper.shareToQQ(
                    context,
                    cachedInvitation.get().getQq().getTitle(),
                    cachedInvitation.get().getQq().getContent(),
                    null,
                    null,
                    1001,
                    cachedInvitation.get().getQq().getUrl(),
                    cachedInvitation.get().getQq().getUrl(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null
            );
        } else {
            ShareHelper.shareToQQ(
                    context,
                    context.getString(R.string.text_share_connection_qq_title),
                    context.getString(R.string.text_share_connection_qq_content),
                    null,
                    null,
                    1001,
                    getShareUid(),
                    getShareUid(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null
            );
        }
    }

    @Override
    public void onContactSelected() {
        // Like the QQ share, but it also passes the app name string before the two url arguments.
        if (cachedInvitation.isPresent()) {
            ShareHelper.shareToQZone(
                    context,
                    cachedInvitation.get().getQq().getTitle(),
                    cachedInvitation.get().getQq().getContent(),
                    null,
                    null,
                    1001,
                    context.getString(R.string.app_name),
                    cachedInvitation.get().getQq().getUrl(),
                    cachedInvitation.get().getQq().getUrl(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null);
        } else {
            ShareHelper.shareToQZone(
                    context,
                    context.getString(R.string.text_share_connection_qq_title),
                    context.getString(R.string.text_share_connection_qq_content),
                    null,
                    null,
                    1001,
                    context.getString(R.string.app_name),
                    getShareUid(),
                    getShareUid(),
                    new ShareHelper.CompleteCallback() {
                        @Override
                        public void onComplete() {
                            view.showToastRes(R.string.text_share_success);
                        }
                    },
                    null,
                    null);
        }
    }

    /**
     * Builds the current user's career page URL from the uid held in the profile store. It is
     * recomputed on every call and is used as the share link whenever no invitation is cached.
     */
    private String getShareUid() {
        return WebUrls.careerUrl(CynefenApplication.getInstance().getLogicHelper().getProfileStore().getUser().getUid());
    }

    @Override
    public void onContactInvited() {
        view.refresh();
    }

    @Override
    public void onContactRemoved() {
        view.loadNextPage();
    }

    @Override
    public void onContactUpdated() {
        view.reloadList();
    }

    @Override
    public void showContactError(String id) {
        // Opens CareerActivity for the given user id, passed under the "EXTRA_USER_ID" extra,
        // using the stored context.
        Intent intent = new Intent(context, CareerActivity.class);
        intent.putExtra("EXTRA_USER_ID", id);
        context.startActivity(intent);
    }

    private void fetchInvitation() {
        // Both subscribeOn and observeOn are io, so the file write stays off the main thread. The
        // chain is not bound to the fragment lifecycle, so it can finish after the view is gone.
        // It never updates cachedInvitation.
        invitationApi.getInvitation().lift(new ResultCheckTransformer())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new rx.functions.Action1<InvitationApiVO>() {
                    @Override
                    public void call(InvitationApiVO invitationApiVO) {
                        saveInvitation(invitationApiVO);
                    }

                    private void saveInvitation(InvitationApiVO invitationApiVO) {
                        // Only the data part of the response is serialized, which is the
                        // Invitation shape that showLoading parses back.
                        final String content = JSON.toJSONString(invitationApiVO.getData());
                        FileOutputStream outputStream = null;
                        try {
                            // openFileOutput with MODE_PRIVATE replaces the file in the same files
                            // directory that getInvitationFile points to. The write also updates
                            // lastModified, which restarts the one-day staleness window.
                            outputStream = context.openFileOutput("invitation.json", Context.MODE_PRIVATE);
                            outputStream.write(content.getBytes());
                            outputStream.close();
                        } catch (Exception e) {
                            timber.log.Timber.e(e, "error in updateInvitationFile");
                        } finally {
                            try {
                                if (outputStream != null) {
                                    // This close covers the path where write threw before the
                                    // close inside the try was reached.
                                    outputStream.close();
                                }
                            } catch (IOException e) {
                                // Ignore
                            }
                        }
                    }
                }, new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        reportUpdateError((Throwable) o);
                    }

                    private void reportUpdateError(Throwable throwable) {
                        // A failed refresh is only logged and never shown to the user. Any
                        // existing cache file is left untouched.
                        timber.log.Timber.e(ErrorMessages.toErrorMessage(throwable));
                    }
                });
    }

    /**
     * 86400000 ms is 24 hours. A file modified 25 hours ago gives 90000000 > 86400000, so it is
     * stale. One modified 23 hours ago is fresh, and a missing file is always stale.
     */
    private boolean isInvitationStale() {
        File file = getInvitationFile();
        // the cached file is refreshed once a day
        if (!file.exists() || (DateUtils.currentMillis() - file.lastModified()) > 86400000L) {
            return true;
        }
        return false;
    }

    private File getInvitationFile() {
        // Resolves to the same path that fetchInvitation writes with openFileOutput, so the read,
        // the age check and the write all use one file.
        return new File(context.getFilesDir(), "invitation.json");
    }
}
