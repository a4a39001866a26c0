/*
 * Each answer registers a canned reply for a path and stores every request body it receives in
 * bodies. url builds addresses on the port the system chose, and gate lets a test hold replies
 * back after their headers have gone out.
 */
package com.zeus.zcommon;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * An HTTP server on this machine's loopback for the tests; it records the bodies it receives.
 */
public final class LocalServer implements AutoCloseable {

    private final HttpServer server;
    /**
     * Synchronized because handlers add to it from the server's thread while the test reads it.
     */
    public final List<String> bodies = Collections.synchronizedList(new ArrayList<String>());
    /** Answers wait on this after their headers are sent. */
    public CountDownLatch gate = new CountDownLatch(0);

    public LocalServer() throws IOException {
        // Port 0 makes the system pick a free port, and a backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
    }

    public LocalServer answer(String path, final int status, final String type, final byte[] body) {
        server.createContext(path, exchange -> {
            bodies.add(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            exchange.getResponseHeaders().add("Content-Type", type);
            // A length of -1 tells HttpServer there is no body; 0 would mean a chunked one.
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            // Flushing pushes the headers out, so the client sees them while the body waits on
            // gate. With no executor set, handlers run on the server's single thread, so a closed
            // gate holds back every other request too.
            exchange.getResponseBody().flush();
            try {
                gate.await();
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the body is still sent.
                Thread.currentThread().interrupt();
            }
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        return this;
    }

    public LocalServer answer(String path, int status, String json) {
        return answer(path, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1)
            out.write(buffer, 0, read);
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
