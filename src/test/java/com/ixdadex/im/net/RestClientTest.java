package com.ixdadex.im.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Env.await;

import com.yanzhenjie.kalle.m;
import com.yanzhenjie.kalle.simple.i;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

/** The envelope rule: c() holds exactly when d() is the succeeded body; else e() has code and msg. */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private static i<HttpEntity, HttpEntity> post(String baseUrl, String path, m params) {
        AtomicReference<i<HttpEntity, HttpEntity>> answer = new AtomicReference<>();
        new RestClient(RuntimeEnvironment.getApplication(), baseUrl, Map.of("userId", "2001"), false)
                .post(path, params, new BaseCallback<HttpEntity>() {
                    @Override
                    public void onResponse(i<HttpEntity, HttpEntity> response) {
                        answer.set(response);
                    }
                });
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void successCarriesTheBody() {
        i<HttpEntity, HttpEntity> response = post(Env.server().url(), "/msg/messageread.json",
                m.a().a("remoteUid", "2002").a());
        assertTrue(response.c());
        assertEquals(0, response.d().getCode());
        assertNull(response.e());
    }

    @Test
    public void failuresCarryCodeAndMessage() throws Exception {
        i<HttpEntity, HttpEntity> refused = post(Env.server().url(), "/msg/sendtextmessage.json",
                m.a().a("remoteUid", "2002").a("content", "").a());
        assertFalse(refused.c());
        assertNull(refused.d());
        assertEquals(1002, refused.e().getCode());
        assertEquals("empty message", refused.e().getMsg());

        assertEquals(404, post(Env.server().url(), "/nothing", m.a().a()).e().getCode());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        i<HttpEntity, HttpEntity> unreachable = post("http://127.0.0.1:" + closedPort, "/msg/recevmsgs", m.a().a());
        assertFalse(unreachable.c());
        assertEquals(HttpEntity.NO_ANSWER, unreachable.e().getCode());
    }
}
