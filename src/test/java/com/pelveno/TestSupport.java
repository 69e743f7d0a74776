package com.pelveno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the content server stand-in, waiting on the app's tasks, and ffmpeg/ffprobe. */
final class TestSupport {
	static final File SERVER_DIR = new File("stubs/server");

	private TestSupport() {
	}

	/** Serves stubs/server on 127.0.0.1 and points the app at it. */
	static HttpServer startServer() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(SERVER_DIR, exchange.getRequestURI().getPath());
			if (!file.isFile()) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				byte[] body = Files.readAllBytes(file.toPath());
				exchange.sendResponseHeaders(200, body.length);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			}
			exchange.close();
		});
		server.start();
		AppConst.URL_SERVER = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		return server;
	}

	/** Runs the main looper until the condition holds, failing after a minute. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 60000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Runs a tool (ffmpeg, ffprobe) and gives its standard output; fails on a non-zero exit. */
	static String run(String... command) throws Exception {
		Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD)
				.redirectInput(new File("/dev/null")).start();
		String out = new String(process.getInputStream().readAllBytes());
		if (!process.waitFor(120, TimeUnit.SECONDS) || process.exitValue() != 0) {
			throw new AssertionError("failed: " + Arrays.toString(command));
		}
		return out.trim();
	}

	/** ffprobe's value of one entry of the first stream of that kind ("v" or "a"), e.g. "width,height". */
	static String probe(String path, String kind, String entries) throws Exception {
		return run("ffprobe", "-v", "error", "-select_streams", kind + ":0", "-show_entries", "stream=" + entries,
				"-of", "csv=p=0", path);
	}

	static double duration(String path) throws Exception {
		return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", path));
	}

	/** Runs a command string the way the app does: split on single spaces. */
	static void ffmpeg(String command) throws Exception {
		String[] args = command.split(" ");
		String[] full = new String[args.length + 2];
		full[0] = "ffmpeg";
		full[1] = "-y";
		System.arraycopy(args, 0, full, 2, args.length);
		run(full);
	}
}
