/*
 * Test helper that starts the server, routes the JVM's plain HTTP through it with the proxy
 * properties, polls conditions while the main looper runs, and reads server answers directly.
 */
package com.gc.jzgpgswl;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/**
 * Starts the replacement API server on loopback, points the app's host at it through the JVM's
 * proxy settings, and waits for answers while the main looper runs.
 */
public final class TestServer {

	/**
	 * Static methods only, so instances are not allowed.
	 */
	private TestServer() {
	}

	public static ApiServer start() throws Exception {
		// Croutons queue statically; those of earlier tests' screens would hold back new ones.
		Crouton.cancelAllCroutons();
		// Passes 0 and then reads the actual port back from getPort for the proxy setting.
		ApiServer server = new ApiServer(new File("stubs/apiserver")).start(0);
		// These are JVM-wide properties, so every plain HTTP request in the process goes to the
		// server started most recently.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
		return server;
	}

	/** Runs the main looper until the condition holds, for at most thirty seconds. */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// The condition is tested before any idling, so a condition already true returns at once.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			// Runs the main looper tasks that are due now, then sleeps 20 ms to let background
			// threads answer.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** The body of the server's answer to a GET of path, below the app's APP/ root. */
	public static String get(String path) throws Exception {
		InputStream in = new URL("http://api.pricing.example/APP/" + path).openStream();
		// The \A delimiter makes the whole stream a single token; an empty body makes next throw
		// NoSuchElementException.
		String body = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return body;
	}
}
