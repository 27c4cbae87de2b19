package com.brirefen.mengyin;

import java.io.IOException;

import stub.server.ReplacementServer;

/**
 * The replacement server (stubs/server) for tests: one per Robolectric sandbox, started before the app
 * first reads RequestUrls, which takes its address from the system property mengyin.server.
 */
public final class TestBackend {

	private static ReplacementServer server;

	public static synchronized ReplacementServer get() throws IOException {
		if (server == null) {
			server = ReplacementServer.start(0);
			System.setProperty("mengyin.server", server.baseUrl());
		}
		return server;
	}

	/** Lets the main looper run for the given time, in steps, giving the network threads time to answer. */
	public static void run(long millis) throws InterruptedException {
		for (long t = 0; t < millis; t += 100) {
			Thread.sleep(15);
			org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}
}
