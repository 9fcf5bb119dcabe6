package com.cynefen.mv_.internship.presenter;

import android.app.Activity;
import android.content.Intent;

import com.cynefen.R;
import com.cynefen.g.version.ShareHelper;
import com.cynefen.mv_.model.api.internship.net.RetrofitInternshipApi;
import com.cynefen.mv_.model.dto.api.BaseValue;
import com.cynefen.mv_.model.dto.internship.Internship;
import com.cynefen.mv_.model.dto.internship.InternshipApiVO;
import com.cynefen.mv_.presenter.internship.IInternshipDetailPresenter;
import com.cynefen.mv_.view.internship.InternshipDetailView;
import com.cynefen.provider.LifecycleProvider;
import com.cynefen.rx.IoMainSchedulers;
import com.cynefen.rx.ResultCheckTransformer;
import com.cynefen.support.WebUrls;
import com.cynefen.ui.dialog.ShareDialog;

import rx.functions.Action1;

/**
 * The internship detail page: loads the internship named by the intent, favourites and
 * unfavourites it, shares its web page, and applies for it after the career page (request 831)
 * comes back with RESULT_OK.
 */
public class InternshipDetailPresenter implements IInternshipDetailPresenter {

    private static final int REQUEST_APPLY = 831;

    private final Activity activity;
    private final InternshipDetailView view;
    private final LifecycleProvider lifecycle;
    private final RetrofitInternshipApi api = new RetrofitInternshipApi();

    private String internshipId;
    private Internship internship;

    public InternshipDetailPresenter(Activity activity, InternshipDetailView view, LifecycleProvider lifecycle) {
        this.activity = activity;
        this.view = view;
        this.lifecycle = lifecycle;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void handleIntent(Intent intent) {
        internshipId = intent.getStringExtra("com.cynefen.ui.activity.internship.InternshipActivity.EXTRA_INTERNSHIP_ID");
    }

    @Override
    public void loadInternship() {
        api.getInternship(internshipId)
                .lift(new ResultCheckTransformer<InternshipApiVO>())
                .compose(IoMainSchedulers.<InternshipApiVO>ioMainTransformer())
                .compose(lifecycle.<InternshipApiVO>bindToLifecycle())
                .subscribe(new Action1<InternshipApiVO>() {
                    @Override
                    public void call(InternshipApiVO vo) {
                        internship = vo.getInternship();
                        view.showInternship(internship);
                    }
                }, new ErrorAction());
    }

    @Override
    public void toggleFavorite() {
        if (internship == null) {
            return;
        }
        final boolean favorite = !internship.isFavorite();
        api.favoriteInternship(internshipId, favorite)
                .lift(new ResultCheckTransformer<BaseValue>())
                .compose(IoMainSchedulers.<BaseValue>ioMainTransformer())
                .compose(lifecycle.<BaseValue>bindToLifecycle())
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        internship.setFavorite(favorite);
                        if (favorite) {
                            view.showFavorited();
                        } else {
                            view.showUnfavorited();
                        }
                    }
                }, new ErrorAction());
    }

    @Override
    public void showShareDialog() {
        if (internship == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(activity, ShareDialog.Companion.getSocialTargets());
        dialog.setListener(new ShareDialog.ShareTargetListener() {
            @Override
            public void onTargetSelected(int textRes) {
                shareTo(textRes);
            }
        });
        dialog.show();
    }

    private void shareTo(int target) {
        String title = internship.getTitle();
        String text = internship.getCompany() == null ? "" : internship.getCompany().getName();
        String url = WebUrls.jobDetailUrl(internshipId);
        ShareHelper.CompleteCallback done = new ShareHelper.CompleteCallback() {
            @Override
            public void onComplete() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        view.showError(activity.getString(R.string.text_share_success));
                    }
                });
            }
        };
        if (target == R.string.share_target_wechat_friends) {
            ShareHelper.shareToWechat(activity, title, text, null, null, 1001, url, done, null, null);
        } else if (target == R.string.share_target_wechat_moments) {
            ShareHelper.shareToWechatMoments(activity, title + " " + text, null, null, 1001, url, done, null, null);
        } else if (target == R.string.share_target_tencent_qq) {
            ShareHelper.shareToQQ(activity, title, text, null, null, 1001, url, url, done, null, null);
        } else if (target == R.string.share_target_tencent_zone) {
            ShareHelper.shareToQZone(activity, title, text, null, null, 1001, activity.getString(R.string.app_name), url, url, done, null, null);
        } else if (target == R.string.share_target_sina_weibo) {
            ShareHelper.shareToSinaWeibo(activity, title + " " + text, url, null, null, done, null, null);
        }
    }

    @Override
    public void onCompanyClicked() {
        view.startApplyInternship(internshipId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_APPLY || resultCode != Activity.RESULT_OK) {
            return;
        }
        api.applyForInternship(internshipId)
                .lift(new ResultCheckTransformer<BaseValue>())
                .compose(IoMainSchedulers.<BaseValue>ioMainTransformer())
                .compose(lifecycle.<BaseValue>bindToLifecycle())
                .subscribe(new Action1<BaseValue>() {
                    @Override
                    public void call(BaseValue baseValue) {
                        if (internship != null) {
                            internship.setApplied(true);
                        }
                        view.showApplied();
                    }
                }, new ErrorAction());
    }

    private class ErrorAction implements Action1<Throwable> {
        @Override
        public void call(Throwable throwable) {
            view.showError(throwable.getMessage());
        }
    }
}
