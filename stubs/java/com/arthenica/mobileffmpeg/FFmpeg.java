/*
 * Stand-in of mobile-ffmpeg's FFmpeg (com.arthenica.mobileffmpeg), which no registry serves. The
 * library runs its own build of ffmpeg; this one hands the same arguments to the machine's ffmpeg
 * (Debian's, on PATH) on a worker thread, turns each "time=" progress line into Statistics for
 * Config's callback and reports the exit code to the ExecuteCallback, both on the main thread.
 * As in the library, ffmpeg does not read standard input, so an existing output file is not
 * overwritten unless the command says -y.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpeg {
    private static final String TAG = "mobile-ffmpeg";
    private static final Pattern TIME = Pattern.compile("time=\\s*(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final AtomicLong nextExecutionId = new AtomicLong(3000);

    private FFmpeg() {
    }

    public static long executeAsync(String[] arguments, ExecuteCallback executeCallback) {
        long executionId = nextExecutionId.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        Thread worker = new Thread(() -> {
            int returnCode = run(executionId, arguments, main);
            main.post(() -> executeCallback.apply(executionId, returnCode));
        }, "mobile-ffmpeg-" + executionId);
        worker.setDaemon(true);
        worker.start();
        return executionId;
    }

    private static int run(long executionId, String[] arguments, Handler main) {
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        command.addAll(Arrays.asList(arguments));
        Log.d(TAG, String.join(" ", command));
        try {
            Process process = new ProcessBuilder(command).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            // ffmpeg ends its progress lines with \r and its log lines with \n.
            InputStream err = process.getErrorStream();
            StringBuilder line = new StringBuilder();
            int c;
            while ((c = err.read()) != -1) {
                if (c != '\r' && c != '\n') {
                    line.append((char) c);
                    continue;
                }
                Matcher time = TIME.matcher(line);
                StatisticsCallback callback = Config.statisticsCallback;
                if (time.find() && callback != null) {
                    int millis = (int) Math.round((Integer.parseInt(time.group(1)) * 3600
                            + Integer.parseInt(time.group(2)) * 60 + Double.parseDouble(time.group(3))) * 1000);
                    Statistics statistics = new Statistics(millis);
                    main.post(() -> callback.apply(statistics));
                } else if (line.length() > 0) {
                    Log.d(TAG, line.toString());
                }
                line.setLength(0);
            }
            return process.waitFor();
        } catch (IOException e) {
            Log.e(TAG, "ffmpeg could not be run", e);
            return 1;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return 255;
        }
    }
}
