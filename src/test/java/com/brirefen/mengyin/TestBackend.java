/*
 * Static holder shared by all tests in one sandbox. get starts the server lazily, remembers its
 * port and publishes its URL; stop drops the server so the next get starts a fresh one on the
 * remembered port.
 */
package com.brirefen.mengyin;

import java.io.IOException;

import stub.server.ReplacementServer;

/**
 * The replacement server (stubs/server) for tests: one per Robolectric sandbox, started before the app
 * first reads RequestUrls, which takes its address from the system property mengyin.server.
 */
public final class TestBackend {

	private static ReplacementServer server;
	private static int port;

	public static synchronized ReplacementServer get() throws IOException {
		if (server == null) {
			server = ReplacementServer.start(port);
			// The first call passes the initial 0; the port then read from baseUrl is kept so that
			// later restarts reuse the address the app already read.
			port = java.net.URI.create(server.baseUrl()).getPort();
			System.setProperty("mengyin.server", server.baseUrl());
		}
		return server;
	}

	/** No server at all: stops it; the next get() starts a new one (empty record) at the same address. */
	public static synchronized void stop() {
		if (server != null) server.stop();
		server = null;
	}

	/** Lets the main looper run for the given time, in steps, giving the network threads time to answer. */
	public static void run(long millis) throws InterruptedException {
		// Sleeps 15 ms of real time for every 100 ms of looper time. run(1000) takes 10 steps, any
		// positive value below 100 still takes one step, and 0 takes none.
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(15);
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}
}
