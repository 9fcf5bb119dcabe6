package com.cynefen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.database.DraftStore;
import com.cynefen.mv_.model.dto.draft.GroupPostInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The group post draft as the post editor keeps it (DataStoreProvider's DraftStore, ORMLite "draft" table): one new-post
 * draft per group, one edit draft per post.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftStoreTest {

    private static GroupPostInfo draft(String action, String groupId, String postId, String subject) {
        GroupPostInfo info = new GroupPostInfo();
        info.setAction(action);
        info.setGroupId(groupId);
        info.setPostId(postId);
        info.setSubject(subject);
        info.setContent("content of " + subject);
        info.setImages(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
        return info;
    }

    @Test
    public void aNewPostDraftIsKeptPerGroupAndASecondSaveReplacesIt() throws Exception {
        DraftStore store = CynefenApplication.getInstance().getLogicHelper().getContactStore();
        store.save(draft("action_new", "g1", null, "first"));
        store.save(draft("action_new", "g2", null, "other group"));
        store.save(draft("action_new", "g1", null, "second"));

        GroupPostInfo kept = store.getDraft("g1");
        assertEquals("second", kept.getSubject());
        assertEquals("content of second", kept.getContent());
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"), kept.getImages());
        assertEquals("other group", store.getDraft("g2").getSubject());

        store.delete("g1");
        assertNull(store.getDraft("g1"));
        assertEquals("other group", store.getDraft("g2").getSubject());
    }

    @Test
    public void anEditDraftIsFoundByItsPostAndClearedAfterTheEdit() throws Exception {
        DraftStore store = CynefenApplication.getInstance().getLogicHelper().getContactStore();
        store.update(draft("action_edit", "g1", "p7", "edited"));

        assertEquals("edited", store.findDraft("p7").getSubject());
        assertNull(store.getDraft("g1"));

        store.clearDraft("p7");
        assertNull(store.findDraft("p7"));
    }
}
