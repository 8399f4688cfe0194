// Stand-in for RSAsyncDownloader: downloads a URL on a background thread into directory/fileName, raising _started, _update(percent), _finished(error) on the main thread.
package com.rootsoft.rsasyncdownloader;

import anywheresoftware.b4a.BA;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RSAsyncDownloader {
    private BA ba;
    private String eventName;
    private String fileName = "", directory = "";
    private volatile String status = "idle";

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    /** "idle", "running", "finished" or "error". */
    public String getStatus() {
        return status;
    }

    private void raise(final String event, final Object... args) {
        final BA target = ba;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                target.raiseEvent(RSAsyncDownloader.this, eventName + event, args);
            }
        });
    }

    /** A partial file is left after an error, for the caller to delete. */
    public void Download(final String url) {
        final File target = new File(directory, fileName);
        status = "running";
        new Thread(new Runnable() {
            @Override
            public void run() {
                raise("_started");
                String error = null;
                HttpURLConnection c = null;
                try {
                    c = (HttpURLConnection) new URL(url).openConnection();
                    c.setConnectTimeout(30000);
                    c.setReadTimeout(30000);
                    int code = c.getResponseCode();
                    if (code >= 400)
                        throw new java.io.IOException("HTTP " + code + " " + c.getResponseMessage());
                    long length = c.getContentLength(), done = 0;
                    int last = -1;
                    if (target.getParentFile() != null)
                        target.getParentFile().mkdirs();
                    InputStream in = c.getInputStream();
                    OutputStream out = new FileOutputStream(target);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            int percent = length > 0 ? (int) (done * 100 / length) : -1;
                            if (percent >= 0 && percent != last)
                                raise("_update", last = percent);
                        }
                    } finally {
                        in.close();
                        out.close();
                    }
                } catch (Exception e) {
                    error = e.getMessage() == null ? e.toString() : e.getMessage();
                } finally {
                    if (c != null)
                        c.disconnect();
                }
                status = error == null ? "finished" : "error";
                raise("_finished", error);
            }
        }, "RSAsyncDownloader").start();
    }
}
