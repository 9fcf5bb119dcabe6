package com.cynefen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cynefen.CynefenApplication;
import com.cynefen.image.RequestSigner;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.support.SignedUrlBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The logged-in user as the profile store keeps it, and the signature every request carries:
 * uid is the user's uid and sig is signed with the user's token (the server's check).
 */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestTest {

    private final ProfileStore store = CynefenApplication.getInstance().getLogicHelper().getProfileStore();

    @After
    public void signOut() {
        store.clearProfile();
    }

    private static User user(String uid, String token) {
        User user = new User();
        user.setUid(uid);
        user.setToken(token);
        user.setName("Li Lei");
        user.setMail("lilei@example.com");
        return user;
    }

    @Test
    public void aSavedUserIsReadBackAndCountsAsLoggedIn() {
        store.saveUser(user("u42", "t0k3n"));

        assertEquals("u42", store.getUser().getUid());
        assertEquals("Li Lei", store.getUser().getName());
        assertTrue(store.isProfileComplete());

        store.clearProfile();
        assertFalse(store.isProfileComplete());
    }

    @Test
    public void aSignedRequestCarriesTheUidAndIsSignedWithTheToken() {
        store.saveUser(user("u42", "t0k3n"));

        Map<String, String> params = new SignedUrlBuilder().addTimestamp().addUid().sign().getParams();

        assertEquals("u42", params.get("uid"));
        Map<String, String> unsigned = new HashMap<>(params);
        String sig = unsigned.remove("sig");
        assertEquals(RequestSigner.sign(unsigned, "t0k3n"), sig);
    }

    @Test
    public void anAnonymousRequestIsSignedWithNoSecret() {
        Map<String, String> params = new SignedUrlBuilder().addTimestamp().signAnonymously().getParams();

        Map<String, String> unsigned = new HashMap<>(params);
        String sig = unsigned.remove("sig");
        assertEquals(RequestSigner.sign(unsigned, ""), sig);
    }
}
