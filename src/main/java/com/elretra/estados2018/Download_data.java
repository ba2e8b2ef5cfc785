package com.elretra.estados2018;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Reads the text at a link on a background thread and hands it to the caller on the main thread.
 */
public class Download_data {
    private final download_complete caller;

    public interface download_complete {
        void get_data(String data);
    }

    public Download_data(download_complete caller) {
        this.caller = caller;
    }

    /**
     * Returns at once; the callback is posted to the main thread, so it runs after the caller's
     * current work there. A failed download is logged and calls nothing back.
     */
    public void download_data_from_link(final String link) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(link).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = in.read(buffer)) > 0) {
                        out.write(buffer, 0, length);
                    }
                    final String data = out.toString(StandardCharsets.UTF_8.name());
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            caller.get_data(data);
                        }
                    });
                } catch (IOException e) {
                    Log.e("Download_data", "download of " + link + " failed", e);
                }
            }
        }).start();
    }
}
