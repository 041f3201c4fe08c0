package com.yanzhenjie.nohttp;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams a body into an OutputStream while posting start, progress, error and finish events;
 * cancellation cannot be undone.
 */
public abstract class a_2 implements c_2 {
    private boolean a = false;
    private boolean b = false;
    private boolean c = false;
    private String f_3;
    private String g_2;

    private int d;

    @Override
    public final long a() {
        return !isCancelled() ? this.b() : 0;
    }
    
    public abstract long b();

    @Override
    public final void a(OutputStream downloadStream) {
        // When already cancelled, nothing is read and no event is posted; only the completion flag
        // is set.
        if (!isCancelled()) {
            InputStream socketStream = null;
            byte[] data = null;
            try {
                socketStream = c();
                socketStream = new BufferedInputStream(socketStream);
                this.a = true;

                a_3 requestEvent = new a_3(d, e);
                requestEvent.a = 0;
                g.a().a(requestEvent);

                long contentLength = a();
                data = new byte[1024 * 4];

                int len;
                long maxData = 0;
                int oldProgress = 0;
                int temp = 0;
                // Cancellation is checked before each 4 KB read, so it stops the copy between
                // chunks.
                while (!isCancelled() && (len = socketStream.read(data)) != -1) {
                    downloadStream.write(data, 0, len);

                    int progress;

                    // Progress is skipped when the length is 0 or there is no listener.
                    if (contentLength != 0 && this.e != null) {
                        maxData += len;
                        // Long arithmetic keeps maxData * 100 from overflowing; for example, 512
                        // of 2048 bytes gives 25.
                        progress = (int) (maxData * 100 / contentLength);
                        // Only percentages divisible by 3, 5 or 7 are posted, and oldProgress
                        // keeps the last posted value so chunks landing on the same percentage
                        // post once.
                        if (progress % 3 == 0 || progress % 5 == 0 || progress % 7 == 0) {
                            if (oldProgress != progress) {
                                temp = progress;
                                requestEvent = new a_3(d, e);
                                requestEvent.a = 2;
                                requestEvent.b = progress;
                                g.a().a(requestEvent);
                            }
                        }
                        oldProgress = temp;
                    }
                }

            } catch (Exception exception) {
                k.a(exception);
                a_3 requestEvent = new a_3(d, e);
                requestEvent.a = 4;
                requestEvent.c = exception;
                g.a().a(requestEvent);
            } finally {
                com.yanzhenjie.nohttp.tools.f.a(socketStream);
                // Runs after errors and mid-copy cancellation too, so every started copy ends with
                // a finish event.
                this.g();
            }
        }
        this.c = true;
    }

    protected abstract InputStream c() throws IOException;

    @Override
    public final String d() {
        if (TextUtils.isEmpty(this.f_3))
            this.f_3 = Long.toString(System.currentTimeMillis());
        return this.f_3;
    }

    @Override
    public final String e() {
        String fileName = this.d();

        if (TextUtils.isEmpty(this.g_2) && !TextUtils.isEmpty(fileName)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            this.g_2 = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        if (TextUtils.isEmpty(this.g_2)) {
            this.g_2 = "application/octet-stream";
        }
        return this.g_2;
    }

    public a_2(String fileName) {
        this.f_3 = fileName;
        this.g_2 = null;
    }

    /**
     * Execution of download completed.
     */
    private void g() {
        a_3 requestEvent = new a_3(d, e);
        requestEvent.a = 3;
        g.a().a(requestEvent);
    }

    @Override
    public final void f() {
        // Posts the cancel event only on the first call.
        if (!this.b) {
            this.b = true;
            a_3 requestEvent = new a_3(d, e);
            requestEvent.a = 1;
            g.a().a(requestEvent);
        }
    }

    @Override
    public boolean isCancelled() {
        return this.b;
    }

    private o e;

    final class a_3 implements Runnable {

        private final int e;
        private final o f;

        // event type: 0 start, 1 cancelled, 2 progress, 3 finished, 4 error
        int a;

        int b;

        Exception c;

        public a_3(int what, o listener) {
            this.e = what;
            this.f = listener;
        }

        @Override
        public final void run() {
        }
    }
}
