/*
 * Maps each notification kind to the numeric code it arrives with and to the label string shown
 * for it. Static helpers test a raw int code against these constants, so callers can classify a
 * code without first turning it into an enum value. toString gives the code as text rather than
 * the constant name.
 */
package com.cynefen.constants;

import com.cynefen.R;

/**
 * 通知类型. 用于区分通讯录里通知项的图标及文本
 */
public enum NotificationType {
    SYSTEM_MESSAGE(400, R.string.system_message), // 系统消息
    RESUME_CONTEST(300, R.string.resume_contest), // 简历大赛通知
    APPLY_PROGRESS(200, R.string.apply_progress), // 投递应聘情况
    TEACHER_RECOMMEND(201, R.string.teacher_recomment), // 老师推荐
    SOCIAL_BE_FOLLOWED(110, R.string.social_el_be_followed), // 关注
    GROUP_BE_REPLIED(125,R.string.group_be_replied),
    GROUP_BE_AT(112,R.string.group_be_replied),
    SCENE_BE_REPLIED(120, R.string.scene_el_be_replied), // 场景评论被回复
    SCENE_BE_AT(121, R.string.scene_el_be_replied); // 场景评论被at

    private int code;
    private int labelRes;

    NotificationType(int code, int labelRes) {
        this.code = code;
        this.labelRes = labelRes;
    }

    public int getCode() {
        return code;
    }

    public int getLabelRes() {
        return labelRes;
    }


    /**
     * Compares the code with each of the nine constants in turn, e.g. 125 gives true and 122 gives
     * false.
     */
    public static boolean isKnownCode(int code) {
        return SYSTEM_MESSAGE.getCode() == code ||
                RESUME_CONTEST.getCode() == code ||
                APPLY_PROGRESS.getCode() == code ||
                TEACHER_RECOMMEND.getCode() == code ||
                SOCIAL_BE_FOLLOWED.getCode() == code ||
                GROUP_BE_REPLIED.getCode() == code ||
                GROUP_BE_AT.getCode() == code ||
                SCENE_BE_REPLIED.getCode() == code ||
                SCENE_BE_AT.getCode() == code;
    }

    /**
     * True only for 110, 120 and 121; the group codes 125 and 112 fall outside this test and are
     * matched by isGroupCode.
     */
    public static boolean isSocialOrSceneCode(int code) {
        return code == SOCIAL_BE_FOLLOWED.getCode() || code == SCENE_BE_REPLIED.getCode() || code == SCENE_BE_AT.getCode();
    }

    public static boolean isGroupCode(int code) {
        return code == GROUP_BE_REPLIED.getCode() || code == GROUP_BE_AT.getCode();
    }

    /**
     * Prints the code, so SCENE_BE_AT concatenated into a string or log appears as "121", not as
     * its name.
     */
    @Override
    public String toString() {
        return String.valueOf(getCode());
    }
}
