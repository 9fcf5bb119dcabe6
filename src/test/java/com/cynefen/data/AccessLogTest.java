package com.cynefen.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cynefen.CynefenApplication;
import com.cynefen.mv_.model.api.common.RetrofitAccessLogApi;
import com.cynefen.mv_.model.database.ProfileStore;
import com.cynefen.mv_.model.dto.AccessLog;
import com.cynefen.mv_.model.dto.User;
import com.cynefen.mv_.model.dto.common.BehaviorApiVO;
import com.cynefen.testing.TestSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import standin.DataEndpoints;
import standin.StandInServer;
import standin.Store;

/**
 * An access log row sent the way the app sends it (RetrofitAccessLogApi, signed with the logged-in
 * user) reaches the server, which keeps it under that user.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessLogTest {

    private StandInServer server;
    private ProfileStore profileStore;

    @Before
    public void startServer() throws Exception {
        // a server an earlier test class left running through TestSession (without StandInServerRule)
        TestSession.stop();
        server = new StandInServer();
        server.start(18080);
        profileStore = CynefenApplication.getInstance().getLogicHelper().getProfileStore();
    }

    @After
    public void stopServer() {
        profileStore.clearProfile();
        server.stop();
    }

    @Test
    public void aLoggedAccessReachesTheServerUnderTheSignedInUser() {
        Store.Account account = server.addAccount("13800000009", "secret");
        User user = new User();
        user.setUid(account.uid);
        user.setToken(account.token);
        profileStore.saveUser(user);

        AccessLog log = new AccessLog();
        log._id = 7;
        log.type = 3;
        log.uid = account.uid;
        log.duration = 1500;
        log.data1 = "job/42";

        BehaviorApiVO answer = new RetrofitAccessLogApi()
                .sendAccessLog(JSON.toJSONString(Collections.singletonList(log))).toBlocking().first();

        assertEquals(200, answer.resultCode);
        assertTrue(answer.getErrorList().isEmpty());
        List<JSONObject> received = DataEndpoints.accessLogs(server.store());
        assertEquals(1, received.size());
        assertEquals(account.uid, received.get(0).getString("uid"));
        assertEquals("job/42", received.get(0).getString("data1"));
        assertEquals(1500L, received.get(0).getLongValue("duration"));
    }
}
