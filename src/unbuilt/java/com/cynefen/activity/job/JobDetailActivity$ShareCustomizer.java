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
import com.cynefen.utils.common.lang3.StringUtils;

/**
 * Fills per-platform share fields for one job. Platforms not matched below keep what share() set.
 * Every branch builds the job url the same way share() does.
 */
class JobDetailActivity$ShareCustomizer implements ShareContentCustomizeCallback {
    final JobDetailActivity activity;
    final String companyName;
    final String title;
    final String salary;
    final String city;
    final String jobId;
    final String content;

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
    public void a(Platform platform, Platform.ShareParams paramsToShare) {
        // 新浪微博，腾讯微博的分享文字
        if (SinaWeibo.d.equals(platform.c()) || TencentWeibo.d.equals(platform.c())) {
            // The format arguments must follow the placeholders of share_text_job_detail: company,
            // title, salary, city, then the job url.
            paramsToShare.a(StringUtils.a(String.format(platform.b().getString(R.string.share_text_job_detail), companyName, title, salary, city, MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId)), 140));
            paramsToShare.b(null);
        }

        // All three Wechat targets share one subject made from title and company, and one body
        // made from salary and city.
        if (Wechat.d.equals(platform.c()) || WechatFavorite.d.equals(platform.c()) || WechatMoments.d.equals(platform.c())) {
            paramsToShare.d(String.format(platform.b().getString(R.string.share_subject_job_detail), title, companyName));
            paramsToShare.a(String.format(platform.b().getString(R.string.share_content_job_detail), salary, city));
        }

        // 人人网
        if (Renren.d_3.equals(platform.c())) {
            // Renren gets a name from the title, a description from company, title, salary and
            // city, the full job content as text, and the job url set explicitly.
            paramsToShare.d(String.format(platform.b().getString(R.string.share_name_job_detail), title));
            paramsToShare.f(String.format(platform.b().getString(R.string.share_description_job_detail), companyName, title, salary,
                    city));
            paramsToShare.a(content);
            paramsToShare.b(null);
            paramsToShare.e(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));
        }

        // QQ
        if (QQ.d.equals(platform.c())) {
            // Same title and body arguments as the Wechat subject and body, plus the job url.
            paramsToShare.d(String.format(platform.b().getString(R.string.share_qq_title_job_detail), title, companyName));
            paramsToShare.a(String.format(platform.b().getString(R.string.share_qq_content_job_detail), salary, city));
            paramsToShare.e(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));

        }

        // QQ空间
        if (QZone.d.equals(platform.c())) {
            // QZone additionally sets app_name and the web.root.url property, beside the title,
            // url and salary and city text.
            paramsToShare.d(String.format(platform.b().getString(R.string.share_qzone_title_job_detail), title, companyName));
            paramsToShare.e(MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId));
            paramsToShare.a(String.format(platform.b().getString(R.string.share_qzone_content_job_detail), salary, city));
            paramsToShare.h(platform.b().getString(R.string.app_name));
            paramsToShare.i(PropertiesUtil.get("web.root.url"));
            paramsToShare.b(null);
        }




        // 如果分享平台为邮件，对默认的邮件标题和内容进行修改
        if (Email.d.equals(platform.c())) {
            // Here company comes before title, the reverse of the Wechat, QQ and QZone subjects.
            // The string resource must match this order.
            paramsToShare.d(String.format(platform.b().getString(R.string.share_email_title_job_detail), companyName, title));
            paramsToShare.a(String.format(platform.b().getString(R.string.share_email_content_job_detail), companyName, title, salary, city, MobileSiteUrlHelper.formatWebUrl("/m/job/%s", jobId)));
            paramsToShare.b(null);

        }

    }

}
