package com.cynefen.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class RequestSignerTest {

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    @Test
    public void signsPairsSortedByKeyThenTheSecret() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("v", "13");
        params.put("at", "1000");
        params.put("uid", "u1");
        assertEquals(md5("at1000uidu1v13secret"), RequestSigner.sign(params, "secret"));
    }

    @Test
    public void anotherSecretGivesAnotherSignature() {
        Map<String, String> params = new HashMap<>();
        params.put("user", "13800000000");
        assertNotEquals(RequestSigner.sign(params, ""), RequestSigner.sign(params, "token"));
    }
}
