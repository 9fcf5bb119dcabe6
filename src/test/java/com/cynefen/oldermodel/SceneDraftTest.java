package com.cynefen.oldermodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynefen.CyneFenApplication;
import com.cynefen.dto.draft.ScenePostInfo;
import com.cynefen.logic.DraftLogic;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The older scene post keeps one draft (a "draft" row of type 1, the same table as the program's
 * group drafts): saving replaces the earlier one, and reading it back takes it out.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneDraftTest {

    private DraftLogic drafts;

    @Before
    public void startOlderApplication() throws Exception {
        // The older logic layer runs under the program's Application, which is the older one too.
        drafts = CyneFenApplication.getInstance().getLogicHelper().getDraftLogic();
    }

    @After
    public void releaseDatabaseHelper() {
        OpenHelperManager.setHelper(null);
        OpenHelperManager.setOpenHelperClass(null);
    }

    private static ScenePostInfo draft(String subject) {
        ScenePostInfo info = new ScenePostInfo();
        info.setSubject(subject);
        info.setContent("Coffee at noon");
        info.setLatitude("31.2");
        info.setLongitude("121.5");
        info.setAddress("Main St 1");
        info.setImages(Arrays.asList("/a.jpg", "/b.jpg"));
        return info;
    }

    @Test
    public void theLastSavedDraftComesBackOnce() {
        drafts.saveSceneDraft(draft("First"));
        drafts.saveSceneDraft(draft("Second"));
        assertTrue(drafts.hasDraft());

        ScenePostInfo restored = drafts.getSceneDraft();
        assertEquals("Second", restored.getSubject());
        assertEquals("Coffee at noon", restored.getContent());
        assertEquals("31.2", restored.getLatitude());
        assertEquals("Main St 1", restored.getAddress());
        assertEquals(Arrays.asList("/a.jpg", "/b.jpg"), restored.getImages());

        assertFalse(drafts.hasDraft());
    }
}
