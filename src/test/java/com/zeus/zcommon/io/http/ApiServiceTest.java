/*
 * Robolectric tests of ZCommonApiService against a LocalServer that serves canned answers and
 * records the request bodies. health() and post() wrap the callback APIs in blocking helpers: the
 * callback stores its value in an AtomicReference and the helper waits until that value is
 * non-null. post() records whichever callback fires, so the tests tell success, exception and
 * server error apart by the type of the returned value. Each test starts by clearing the Volley
 * singleton.
 */
package com.zeus.zcommon.io.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zeus.zcommon.LocalServer;
import com.zeus.zcommon.TestSupport;
import com.zeus.zcommon.common.ZCFlowControl;
import com.zeus.zcommon.common.ZCUrlBase;
import com.zeus.zcommon.encrypt.ZCEncriptorKey;
import com.zeus.zcommon.encrypt.ZCEncryptUtil;
import com.zeus.zcommon.io.http.response.ZCommonErrorResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void newQueue() {
        // Clears the static field instance of ZCommonSingletonVolley so that no state carries over
        // from an earlier test.
        TestSupport.resetSingleton(ZCommonSingletonVolley.class, "instance");
    }

    private Boolean health(String url) {
        // An AtomicReference carries the callback's value across threads, and null means no answer
        // yet. For that reason the callback must never report a null.
        final AtomicReference<Boolean> result = new AtomicReference<>();
        ZCommonApiService.requestHEALTH(context, url, result::set);
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    /** What requestPOST handed to its callback. */
    private Object post(String url, String body, boolean encrypt) {
        final AtomicReference<Object> result = new AtomicReference<>();
        ZCommonApiService.requestPOST(context, url, body, ZCEncryptUtil.User.class, encrypt, new ZCFlowControl.Network<Object>() {
            @Override
            public void success(Object response) {
                result.set(response);
            }

            @Override
            public void error(Exception ex) {
                result.set(ex);
            }

            @Override
            public void error(ZCommonErrorResponse errorResponse) {
                result.set(errorResponse);
            }
        });
        TestSupport.waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void healthIsTrueOnlyWhenTheServerSaysSuccess() throws IOException {
        // This URL is kept after the server closes, to show that a refused connection still
        // reaches the callback.
        String closed;
        try (LocalServer server = new LocalServer()
                .answer("/ok", 200, "{\"success\":true}")
                .answer("/no", 200, "{\"success\":false}")
                .answer("/text", 200, "not json")
                .answer("/other", 200, "{\"status\":1}")
                .answer("/fail", 500, "{\"success\":true}")) {
            assertTrue(health(server.url("/ok")));
            // Each of these must give false: success false, a body that is not JSON, no success
            // field, and a 500 status even with success true.
            for (String path : new String[]{"/no", "/text", "/other", "/fail"})
                assertEquals(path, false, health(server.url(path)));
            closed = server.url("/ok");
        }
        // With the server closed, the callback still fires, with false.
        assertEquals(false, health(closed));
    }

    @Test
    public void postParsesTheAnswerIntoTheClass() throws IOException {
        try (LocalServer server = new LocalServer().answer("/user", 200, "{\"name\":\"Ana\",\"edad\":30,\"apellido\":\"Lopez\"}")) {
            Object answer = post(server.url("/user"), "{\"id\":7}", false);
            ZCEncryptUtil.User user = (ZCEncryptUtil.User) answer;
            assertEquals("Ana", user.name);
            assertEquals(30, user.edad);
            // A post without encryption sends its body to the server unchanged.
            assertEquals("{\"id\":7}", server.bodies.get(0));
        }
    }

    @Test
    public void postFailuresReachTheErrorCallbacks() throws IOException {
        String closed;
        try (LocalServer server = new LocalServer()
                .answer("/refused", 200, "{\"success\":false,\"message\":\"sin saldo\"}")
                .answer("/broken", 500, "{}")) {
            // A 200 answer with success false goes to the error-response callback with the
            // server's message, and a 500 goes to the exception callback.
            assertEquals("sin saldo", ((ZCommonErrorResponse) post(server.url("/refused"), "{}", false)).getMessage());
            assertTrue(post(server.url("/broken"), "{}", false) instanceof Exception);
            closed = server.url("/broken");
        }
        assertTrue(post(closed, "{}", false) instanceof Exception);
    }

    @Test
    public void encryptedPostSendsAndReadsTheEnvelope() throws IOException {
        ZCEncryptUtil.User user = new ZCEncryptUtil.User();
        // The server answers with the encrypted envelope of a new default User.
        try (LocalServer server = new LocalServer().answer("/secure", 200, ZCEncryptUtil.toEncrypt(user))) {
            Object answer = post(server.url("/secure"), "{\"id\":7}", true);
            assertEquals("ejemplo", ((ZCEncryptUtil.User) answer).apellido);
            // An encrypted post wraps the body as ciphertext in a JSON data field, and decrypting
            // that field gives back the original body.
            String cipher = JsonParser.parseString(server.bodies.get(0)).getAsJsonObject().get("data").getAsString();
            assertEquals("{\"id\":7}", ZCEncryptUtil.toDecrypt(cipher));
        }
    }

    @Test
    public void storedUrlDecryptsBack() {
        // A base URL is stored as encrypted JSON of ZCUrlBase, and getUrlBase reverses the
        // encryption to get the plain URL back.
        String stored = ZCEncriptorKey.encriptar(new Gson().toJson(new ZCUrlBase("https://api.example.org/"))).getData();
        assertEquals("https://api.example.org/", ZCUrlBase.getUrlBase(stored));
    }
}
