/*
 * Checks app start-up: the manifest's application class, the three tabs, and the saving of the
 * Parse installation to a local HTTP server. The server is shared by the class's tests, started
 * before the first and stopped after the last, and it queues every installation request it gets.
 */
package it.prirazo.swimtimelite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;

import com.parse.ParseInstallation;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StartTest extends AppTestBase {

    /** Stands for the Parse backend at the manifest's com.parse.SERVER_URL. */
    private static HttpServer server;
    /**
     * Filled on the server's threads and read by the test, hence a blocking queue.
     */
    private static final BlockingQueue<String> installations = new LinkedBlockingQueue<>();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("localhost", 1337), 0);
        server.createContext("/parse/classes/_Installation", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is kept so the test can look for the installation id in it.
                in.transferTo(body);
            }
            installations.add(exchange.getRequestMethod() + " " + body.toString(StandardCharsets.UTF_8.name()));
            byte[] answer = "{\"objectId\":\"a1\",\"createdAt\":\"2026-12-16T00:00:00.000Z\"}"
                .getBytes(StandardCharsets.UTF_8);
            // Every request, whatever its method, gets the same 201 reply with an objectId, as a
            // newly created object would.
            exchange.sendResponseHeaders(201, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void opensMainActivityWithThreeTabs() {
        start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof SwimTimeLiteApplication);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Event types", tabs.getTabAt(0).getText().toString());
        assertEquals("Stopwatch", tabs.getTabAt(1).getText().toString());
        assertEquals("Database", tabs.getTabAt(2).getText().toString());
        assertTrue(activity.getSupportActionBar().isShowing());
    }

    @Test
    public void savesTheInstallationToTheParseServer() throws Exception {
        // No start call is needed, because the application is created for every test and saves the
        // installation by itself. poll waits up to 60 seconds and gives null on timeout, which
        // fails the test.
        String request = installations.poll(60, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("POST "));
        assertTrue(request, request.contains(ParseInstallation.getCurrentInstallation().getInstallationId()));
    }
}
