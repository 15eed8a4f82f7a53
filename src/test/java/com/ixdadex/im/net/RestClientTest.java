/*
 * Posts through RestClient with a fixed userId header and checks how SimpleResponse splits the
 * outcomes. A successful body is covered, and so are a server refusal with its code and message,
 * an HTTP 404 and a connection that is refused.
 */
package com.ixdadex.im.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.Env.await;

import com.yanzhenjie.kalle.Params;
import com.yanzhenjie.kalle.simple.SimpleResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Env;

/**
 * The envelope rule: isSucceed() holds exactly when succeed() is the body; else failed() has code
 * and msg.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    /**
     * Builds a new client for each call and waits for the callback; the AtomicReference passes the
     * response safely from the callback's thread to the test thread.
     */
    private static SimpleResponse<HttpEntity, HttpEntity> post(String baseUrl, String path, Params params) {
        AtomicReference<SimpleResponse<HttpEntity, HttpEntity>> answer = new AtomicReference<>();
        new RestClient(RuntimeEnvironment.getApplication(), baseUrl, Map.of("userId", "2001"), false)
                .post(path, params, new BaseCallback<HttpEntity>() {
                    @Override
                    public void onResponse(SimpleResponse<HttpEntity, HttpEntity> response) {
                        answer.set(response);
                    }
                });
        await(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void successCarriesTheBody() {
        SimpleResponse<HttpEntity, HttpEntity> response = post(Env.server().url(), "/msg/messageread.json",
                Params.newBuilder().add("remoteUid", "2002").build());
        assertTrue(response.isSucceed());
        assertEquals(0, response.succeed().getCode());
        assertNull(response.failed());
    }

    @Test
    public void failuresCarryCodeAndMessage() throws Exception {
        SimpleResponse<HttpEntity, HttpEntity> refused = post(Env.server().url(), "/msg/sendtextmessage.json",
                Params.newBuilder().add("remoteUid", "2002").add("content", "").build());
        assertFalse(refused.isSucceed());
        assertNull(refused.succeed());
        assertEquals(1002, refused.failed().getCode());
        assertEquals("empty message", refused.failed().getMsg());

        // For an unknown path the HTTP status, 404, becomes the failure code.
        assertEquals(404, post(Env.server().url(), "/nothing", Params.newBuilder().build()).failed().getCode());

        int closedPort;
        // Port 0 makes the OS pick a free port; closing the socket right away leaves a port that
        // refuses connections.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        SimpleResponse<HttpEntity, HttpEntity> unreachable = post("http://127.0.0.1:" + closedPort, "/msg/recevmsgs", Params.newBuilder().build());
        assertFalse(unreachable.isSucceed());
        // When no answer arrives at all, the failure code is HttpEntity.NO_ANSWER.
        assertEquals(HttpEntity.NO_ANSWER, unreachable.failed().getCode());
    }
}
