package com.cynefen.oldermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.cynefen.dto.Job;
import com.cynefen.dto.Notification;
import com.cynefen.dto.scene.AtScenePost;
import com.cynefen.helper.job.JobJSONHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The older message centre and scene lists read the server's JSON through JobJSONHelper: what it
 * keeps, what it drops, and how it shapes the rows the older screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class JobJSONHelperTest {

    private static Notification notification(int makerCode, String content) throws Exception {
        return JobJSONHelper.parseNotification(new JSONObject("{\"makerCode\":" + makerCode
                + ",\"id\":\"n1\",\"isRead\":false,\"updateAt\":1000,\"content\":" + content + "}"));
    }

    @Test
    public void unknownNotificationKindIsDropped() throws Exception {
        assertNull(notification(999, "{\"cause\":\"x\"}"));
        assertNotNull(notification(400, "{\"cause\":\"maintenance\"}"));
    }

    @Test
    public void socialNotificationNeedsItsSocialInfo() throws Exception {
        assertNull(notification(110, "{\"title\":\"t\"}"));
        Notification followed = notification(110, "{\"title\":\"t\",\"socialInfo\":{\"socialNick\":\"Ann\","
                + "\"socialId\":\"u7\",\"socialProfile\":{\"portraitSmall\":\"s.png\"}}}");
        assertEquals("Ann", followed.getSocialNick());
        assertEquals("u7", followed.getSocialId());
    }

    @Test
    public void groupReplyTakesItsPostFromTheUnreadReplies() throws Exception {
        Notification reply = notification(125, "{\"unreadReplyInfo\":{\"count\":3,\"groupName\":\"Hikers\","
                + "\"postId\":\"p5\",\"postTitle\":\"Trail\"}}");
        assertEquals(Long.valueOf(3), reply.getReplyCount());
        assertEquals("Hikers", reply.getGroupTitle());
        assertEquals("p5", reply.getPostId());
        assertEquals("Trail", reply.getPostTitle());
    }

    @Test
    public void jobArraysAreJoinedAndAMissingFieldDropsTheJob() throws Exception {
        String job = "{\"id\":\"j1\",\"title\":\"Dev\",\"degree\":\"BA\",\"kind\":[\"full\",\"intern\"],"
                + "\"intentions\":[\"it\"],\"address\":\"A\",\"content\":\"C\",\"major\":\"CS\",\"city\":\"Z\"";
        assertNull(JobJSONHelper.parseJob(new JSONObject(job + "}")));
        Job parsed = JobJSONHelper.parseJob(new JSONObject(job + ",\"salary\":\"5k\",\"company\":{\"id\":\"c1\","
                + "\"scale\":\"50\",\"kind\":\"private\",\"name\":\"Acme\"}}"));
        assertEquals("full,intern", parsed.getKind());
        assertEquals("Acme", parsed.getCompanyName());
        assertEquals("c1", parsed.getCid());
    }

    @Test
    public void scenePostImagesAreNumberedByTheirPlace() throws Exception {
        AtScenePost post = JobJSONHelper.parseAtScenePost(new JSONObject("{\"pid\":\"p9\",\"subject\":\"Cafe\","
                + "\"poster\":{\"uid\":\"u1\"},\"address\":{\"name\":\"Main St\",\"latitude\":1.5,\"longitude\":2.5},"
                + "\"createdAt\":5,\"commentCount\":0,\"like\":{\"likeCount\":2,\"liked\":true},"
                + "\"images\":[{\"raw\":\"a.jpg\"},{\"raw\":\"b.jpg\"}]}"));
        assertEquals("p9_1", post.getImages().get(1).getId());
        assertEquals(1, post.getImages().get(1).getSort());
        assertEquals("b.jpg", post.getImages().get(1).getRaw());
    }
}
