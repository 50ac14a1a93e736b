// Replacement for the FFmpeg wrapper nl.bravobit.ffmpeg (not served): runs this machine's ffmpeg
// (Debian's package, found on the PATH) with exactly the given arguments, off the main thread and
// with standard input closed, and reports to the handler on the main thread.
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
 * Runs the ffmpeg found on the PATH instead of a binary the library ships inside the app, so
 * getInstance ignores its context and returns one shared instance, and execute returns nothing
 * rather than a task that can be stopped.
 */
public class FFmpeg {
    private static final FFmpeg instance = new FFmpeg();

    public static FFmpeg getInstance(Context context) {
        return instance;
    }

    /** Whether ffmpeg can be run here. */
    public boolean isSupported() {
        try {
            return start(Arrays.asList("-version")).waitFor() == 0;
        } catch (Exception e) {
            return false;
        }
    }

    public void execute(final String[] cmd, final FFcommandExecuteResponseHandler handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(handler::onStart);
        new Thread(() -> {
            StringBuilder output = new StringBuilder();
            boolean ok;
            try {
                Process process = start(Arrays.asList(cmd));
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    for (String line; (line = reader.readLine()) != null; ) {
                        output.append(line).append('\n');
                        final String message = line;
                        main.post(() -> handler.onProgress(message));
                    }
                }
                ok = process.waitFor() == 0;
            } catch (Exception e) {
                output.append(e);
                ok = false;
            }
            final String result = output.toString();
            final boolean success = ok;
            main.post(() -> {
                if (success) {
                    handler.onSuccess(result);
                } else {
                    handler.onFailure(result);
                }
                handler.onFinish();
            });
        }).start();
    }

    private static Process start(List<String> args) throws Exception {
        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.addAll(args);
        return new ProcessBuilder(command).redirectErrorStream(true)
                .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null"))).start();
    }
}
