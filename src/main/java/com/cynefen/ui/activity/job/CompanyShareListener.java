/*
 * Fills in the share parameters for a company detail page just before the share SDK sends them,
 * shaping the content for each target platform. Each branch compares the platform's name with a
 * platform constant, reads the company held by the CompanyDetailActivity, and formats a
 * platform-specific string resource with the company's name, kind, scale, detail URL or
 * introduction. A platform that matches no branch keeps the params it arrived with.
 */
package com.cynefen.ui.activity.job;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cynefen.R;
import com.cynefen.support.WebUrls;
import com.cynefen.ui.widget.share.ShareFilterCallback;
import com.cynefen.utils.strings.StringUtils;

class CompanyShareListener implements ShareFilterCallback {

    /**
     * Every branch dereferences this activity's company, so it must be non-null whenever onShare
     * runs.
     */
    final CompanyDetailActivity activity;

    CompanyShareListener(CompanyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams params) {
        // Both weibo platforms get one text holding the name, kind, scale, detail URL and
        // introduction, passed to StringUtils.abbreviate with 140 as the limit; no title or title
        // link is set here.
        if (SinaWeibo.NAME.equals(platform.getName())
                || TencentWeibo.NAME.equals(platform.getName())) {
            params.setText(StringUtils.abbreviate(
                    String.format(platform.getContext().getString(R.string.text_share_company_detail_sinaweibo),
                            activity.company.getName(),
                            activity.company.getKind(),
                            activity.company.getScale(),
                            WebUrls.companyDetailUrl(activity.company.getId()),
                            activity.company.getIntroduction()), 140));
            // Clears the image path so the post goes out as text only.
            params.setImagePath(null);
        }

        // The three WeChat targets share one branch: the company name goes in the title and kind
        // plus scale in the text, with no link or image set here.
        if (Wechat.NAME.equals(platform.getName())
                || WechatFavorite.NAME.equals(platform.getName())
                || WechatMoments.NAME.equals(platform.getName())) {

            params.setTitle(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_wechat_title),
                    activity.company.getName()
            ));
            params.setText(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_wechat_content),
                    activity.company.getKind(),
                    activity.company.getScale()
            ));
        }

        if (QQ.NAME.equals(platform.getName())) {
            params.setTitle(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_qq_title),
                    activity.company.getName()));
            params.setText(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_qq_content),
                    activity.company.getKind(),
                    activity.company.getScale()));
            // QQ carries the detail page as the title link instead of putting it in the text.
            params.setTitleUrl(WebUrls.companyDetailUrl(activity.company.getId()));
        }

        if (QZone.NAME.equals(platform.getName())) {
            params.setTitle(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_qzone_title),
                    activity.company.getName()));
            params.setTitleUrl(WebUrls.companyDetailUrl(activity.company.getId())); // 标题的超链接
            params.setText(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_qzone_content),
                    activity.company.getKind(),
                    activity.company.getScale()));
            // QZone also gets a site name, taken from the app name, and a fixed site URL.
            params.setSite(platform.getContext().getString(R.string.app_name));
            params.setSiteUrl("http://cv.jobsite.example");
            params.setImagePath(null);
        }

        // The email body holds the same fields as the weibo text, detail URL and introduction
        // included, but it is not passed through abbreviate.
        if (Email.NAME.equals(platform.getName())) {
            params.setTitle(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_email_title),
                    activity.company.getName()));
            params.setText(String.format(
                    platform.getContext().getString(R.string.text_share_company_detail_email_content),
                    activity.company.getName(),
                    activity.company.getKind(),
                    activity.company.getScale(),
                    WebUrls.companyDetailUrl(activity.company.getId()),
                    activity.company.getIntroduction()));
            // As with weibo and QZone, the image path is cleared.
            params.setImagePath(null);
        }
    }
}
