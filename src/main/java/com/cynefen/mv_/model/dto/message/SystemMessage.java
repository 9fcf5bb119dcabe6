package com.cynefen.mv_.model.dto.message;

import com.annimon.stream.Optional;

import java.util.List;

/**
 * A system message (pushed, or the body of a system chat): its maker code says what happened
 * (MessageCodes), its content carries what the notification and the chat row show.
 */
public class SystemMessage {
    private int makerCode;
    private String pushTitle;
    private String pushText;
    private Content content;

    public int getMakerCode() {
        return makerCode;
    }

    public void setMakerCode(int makerCode) {
        this.makerCode = makerCode;
    }

    public String getPushTitle() {
        return pushTitle;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public String getPushText() {
        return pushText;
    }

    public void setPushText(String pushText) {
        this.pushText = pushText;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public static class Content {
        private String title;
        private String comment;
        private Integer tagMessageType;
        private List<JobLive> lives;
        private Info jobInfo;
        private Info postInfo;
        private SocialInfo socialInfo;
        private UnreadReplyInfo unreadReplyInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Integer getTagMessageType() {
            return tagMessageType;
        }

        public void setTagMessageType(Integer tagMessageType) {
            this.tagMessageType = tagMessageType;
        }

        public List<JobLive> getLives() {
            return lives;
        }

        public void setLives(List<JobLive> lives) {
            this.lives = lives;
        }

        public Info getJobInfo() {
            return jobInfo;
        }

        public void setJobInfo(Info jobInfo) {
            this.jobInfo = jobInfo;
        }

        public Info getPostInfo() {
            return postInfo;
        }

        public void setPostInfo(Info postInfo) {
            this.postInfo = postInfo;
        }

        public Optional<SocialInfo> getSocialInfo() {
            return Optional.ofNullable(socialInfo);
        }

        public void setSocialInfo(SocialInfo socialInfo) {
            this.socialInfo = socialInfo;
        }

        public UnreadReplyInfo getUnreadReplyInfo() {
            return unreadReplyInfo;
        }

        public void setUnreadReplyInfo(UnreadReplyInfo unreadReplyInfo) {
            this.unreadReplyInfo = unreadReplyInfo;
        }
    }

    /** A job or a post the message is about. */
    public static class Info {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class SocialInfo {
        private String socialNick;

        public String getSocialNick() {
            return socialNick;
        }

        public void setSocialNick(String socialNick) {
            this.socialNick = socialNick;
        }
    }

    public static class UnreadReplyInfo {
        private int replyCount;

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }
    }

    public static class JobLive {
        private String url;
        private String title;
        private String guestInfo;
        private Long begin;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getGuestInfo() {
            return guestInfo;
        }

        public void setGuestInfo(String guestInfo) {
            this.guestInfo = guestInfo;
        }

        public Long getBegin() {
            return begin;
        }

        public void setBegin(Long begin) {
            this.begin = begin;
        }
    }
}
