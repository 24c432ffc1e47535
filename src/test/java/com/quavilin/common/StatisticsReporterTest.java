/*
 * Serves HTTP on local port 80 and counts the requests that sendOnce makes, to show it reports
 * only once per process.
 */
package com.quavilin.common;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The test hosts file maps the counter's host to this machine, where the test serves port 80.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsReporterTest {

	@Test
	public void sendsOneHitPerProcess() throws IOException {
		final List<String> hits = new CopyOnWriteArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				hits.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
				// A length of -1 sends the 200 status with no response body.
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			}
		});
		server.start();
		try {
			StatisticsReporter.notSent = true; // as in a new process
			StatisticsReporter.sendOnce();
			// Two calls are made so the assertions can show that together they produce exactly one
			// request.
			StatisticsReporter.sendOnce();
		} finally {
			// The server stops straight after the calls, so the count sees only requests that
			// reached it before then.
			server.stop(0);
		}
		assertEquals(1, hits.size());
		// The hit is a plain GET with the id in the query string.
		assertEquals("GET /ct/index.php?id=58", hits.get(0));
	}
}
