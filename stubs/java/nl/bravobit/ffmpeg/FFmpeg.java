// Stand-in for the bravobit FFmpeg Android library (not served here): runs the machine's ffmpeg binary
// with exactly the given arguments on a background thread and reports to the handler on the main thread.
package nl.bravobit.ffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs the system's ffmpeg on a worker thread and posts output lines and the outcome on the main
 * thread; unlike the library, which runs its bundled binary, the context goes unused.
 */
public class FFmpeg {
	private static FFmpeg instance;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static synchronized FFmpeg getInstance(Context context) {
		if (instance == null) {
			instance = new FFmpeg();
		}
		return instance;
	}

	public void execute(final String[] cmd, final ExecuteBinaryResponseHandler handler) {
		mainHandler.post(handler::onStart);
		new Thread(() -> {
			List<String> command = new ArrayList<>();
			command.add("ffmpeg");
			command.addAll(Arrays.asList(cmd));
			StringBuilder output = new StringBuilder();
			int exitCode;
			try {
				Process process = new ProcessBuilder(command).redirectErrorStream(true)
						.redirectInput(new File("/dev/null")).start();
				try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
					String line;
					while ((line = reader.readLine()) != null) {
						output.append(line).append('\n');
						final String message = line;
						mainHandler.post(() -> handler.onProgress(message));
					}
				}
				exitCode = process.waitFor();
			} catch (Exception e) {
				output.append(e);
				exitCode = -1;
			}
			final boolean success = exitCode == 0;
			final String result = output.toString();
			mainHandler.post(() -> {
				if (success) {
					handler.onSuccess(result);
				} else {
					handler.onFailure(result);
				}
				handler.onFinish();
			});
		}).start();
	}
}
