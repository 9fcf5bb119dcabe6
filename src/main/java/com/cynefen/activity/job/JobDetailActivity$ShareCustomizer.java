/*
 * Sets the share content for each platform just before the share SDK sends a job. onShare compares
 * the platform name against each supported platform. On a match, it overwrites the title, text and
 * related fields with strings built from the job values captured at construction. A platform with
 * no branch here keeps the defaults that share() set, including the URL and image path. Several
 * branches clear the image path, so only text and links go out.
 */
package com.cynefen.activity.job;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.favorite.WechatFavorite;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cynefen.R;
import com.cynefen.helper.MobileSiteUrlHelper;
import com.cynefen.utils.PropertiesUtil;
import com.cynefen.utils.strings.StringUtils;

class JobDetailActivity$ShareCustomizer implements ShareContentCustomizeCallback {
    final JobDetailActivity activity;
    final String companyName;
    final String title;
    final String salary;
    final String city;
    final String jobId;
    final String content;

    /**
     * The parameter order puts companyName before title, while share() takes title first. Callers
     * must pass the arguments in this order.
     */
    JobDetailActivity$ShareCustomizer(JobDetailActivity activity, String companyName, String title, String salary, String city, String jobId, String content) {
        this.activity = activity;
        this.companyName = companyName;
        this.title = title;
        this.salary = salary;
        this.city = city;
        this.jobId = jobId;
        this.content = content;
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // 新浪微博，腾讯微博的分享文字
        if (SinaWeibo.NAME.equals(platform.getName()) || TencentWeibo.NAME.equals(platform.getName())) {
            // The text takes company, title, salary, city and the mobile job page URL as format
            // arguments. StringUtils.abbreviate then limits the text to 140 characters.
            paramsToShare.setText(StringUtils.abbreviate(String.format(platform.getContext().getString(R.string.share_text_job_detail), companyName, title, salary, city, MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId)), 140));
            paramsToShare.setImagePath(null);
        }

        if (Wechat.NAME.equals(platform.getName()) || WechatFavorite.NAME.equals(platform.getName()) || WechatMoments.NAME.equals(platform.getName())) {
            // The WeChat variants build the title from title and company and the body from salary
            // and city. No URL is set here, so the one from share() stays.
            paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_subject_job_detail), title, companyName));
            paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_content_job_detail), salary, city));
        }

        // 人人网
        if (Renren.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_name_job_detail), title));
            // For Renren, the formatted summary goes in the comment, the raw job content goes in
            // the text, and the title links to the mobile job page.
            paramsToShare.setComment(String.format(platform.getContext().getString(R.string.share_description_job_detail), companyName, title, salary,
                    city));
            paramsToShare.setText(content);
            paramsToShare.setImagePath(null);
            paramsToShare.setTitleUrl(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));
        }

        // QQ
        if (QQ.NAME.equals(platform.getName())) {
            paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_qq_title_job_detail), title, companyName));
            paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_qq_content_job_detail), salary, city));
            paramsToShare.setTitleUrl(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));

        }

        // QQ空间
        if (QZone.NAME.equals(platform.getName())) {
            // QZone also gets a site name and a site URL. The site URL is read from the
            // web.root.url property.
            paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_qzone_title_job_detail), title, companyName));
            paramsToShare.setTitleUrl(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));
            paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_qzone_content_job_detail), salary, city));
            paramsToShare.setSite(platform.getContext().getString(R.string.app_name));
            paramsToShare.setSiteUrl(PropertiesUtil.get("web.root.url"));
            paramsToShare.setImagePath(null);
        }




        // 如果分享平台为邮件，对默认的邮件标题和内容进行修改
        if (Email.NAME.equals(platform.getName())) {
            // For email, the subject uses company and title, and the body includes the job page
            // link. The image is dropped, so the mail carries text only.
            paramsToShare.setTitle(String.format(platform.getContext().getString(R.string.share_email_title_job_detail), companyName, title));
            paramsToShare.setText(String.format(platform.getContext().getString(R.string.share_email_content_job_detail), companyName, title, salary, city, MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId)));
            paramsToShare.setImagePath(null);

        }

    }

}
