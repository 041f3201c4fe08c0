/*
 * Base for request bodies that copy a subclass's InputStream into the connection's OutputStream in
 * 4 KB chunks. onWriteBinary posts a start event, throttled progress events, an error event on
 * failure and always a finish event, each through HandlerDelivery as a ProgressPoster. cancel can
 * be called at any time: it posts a cancel event, makes getLength report 0 and stops the copy
 * before the next chunk. Subclasses supply only the length and the stream; the file name and MIME
 * type are worked out here on first use and cached.
 */
package com.yanzhenjie.nohttp;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.yanzhenjie.nohttp.tools.IOUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams a body into an OutputStream while posting start, progress, error and finish events;
 * cancellation cannot be undone.
 */
public abstract class BasicBinary implements Binary {
    /**
     * started turns true only once the input stream is open; finished turns true when
     * onWriteBinary returns, even if it copied nothing.
     */
    private boolean started = false;
    private boolean cancelled = false;
    private boolean finished = false;
    private String fileName;
    private String mimeType;

    /**
     * Copied unchanged into every ProgressPoster.
     */
    private int what;

    @Override
    public final long getLength() {
        // Because this reads 0 after cancel, a cancel that lands between the start event and the
        // length read below also turns progress reporting off.
        return !isCancelled() ? this.getBinaryLength() : 0;
    }
    
    public abstract long getBinaryLength();

    @Override
    public final void onWriteBinary(OutputStream outputStream) {
        // When already cancelled, nothing is read and no event is posted; only the completion flag
        // is set.
        if (!isCancelled()) {
            InputStream socketStream = null;
            byte[] data = null;
            try {
                socketStream = getInputStream();
                // If getInputStream throws, started stays false and control goes to the error
                // event and then the finish event.
                socketStream = new BufferedInputStream(socketStream);
                this.started = true;

                ProgressPoster requestEvent = new ProgressPoster(what, uploadListener);
                requestEvent.command = 0;
                HandlerDelivery.getInstance().post(requestEvent);

                // Read once, so percentages are based on the length known when copying began.
                long contentLength = getLength();
                data = new byte[1024 * 4];

                int len;
                long maxData = 0;
                int oldProgress = 0;
                int temp = 0;
                // Cancellation is checked before each 4 KB read, so it stops the copy between
                // chunks.
                while (!isCancelled() && (len = socketStream.read(data)) != -1) {
                    outputStream.write(data, 0, len);

                    int progress;

                    // Progress is skipped when the length is 0 or there is no listener.
                    if (contentLength != 0 && this.uploadListener != null) {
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
                                requestEvent = new ProgressPoster(what, uploadListener);
                                requestEvent.command = 2;
                                requestEvent.progress = progress;
                                HandlerDelivery.getInstance().post(requestEvent);
                            }
                        }
                        // For example, with 25 posted, a next chunk reaching 26 posts nothing (26
                        // is not divisible by 3, 5 or 7), and oldProgress stays 25.
                        oldProgress = temp;
                    }
                }

            } catch (Exception exception) {
                // Any exception from opening, reading or writing is logged and posted as an error
                // event carrying it; it is not rethrown to the caller.
                Logger.e(exception);
                ProgressPoster requestEvent = new ProgressPoster(what, uploadListener);
                requestEvent.command = 4;
                requestEvent.exception = exception;
                HandlerDelivery.getInstance().post(requestEvent);
            } finally {
                IOUtils.closeQuietly(socketStream);
                // Runs after errors and mid-copy cancellation too, so every started copy ends with
                // a finish event.
                this.postFinish();
            }
        }
        this.finished = true;
    }

    protected abstract InputStream getInputStream() throws IOException;

    @Override
    public final String getFileName() {
        // A missing name becomes the current time in milliseconds and is stored, so later calls
        // return the same name.
        if (TextUtils.isEmpty(this.fileName))
            this.fileName = Long.toString(System.currentTimeMillis());
        return this.fileName;
    }

    @Override
    public final String getMimeType() {
        String fileName = this.getFileName();

        // The type comes from the name's extension, for example "photo.png" gives "image/png". A
        // name with no known extension, such as the generated time stamp, leaves it empty.
        if (TextUtils.isEmpty(this.mimeType) && !TextUtils.isEmpty(fileName)) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
            this.mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }

        if (TextUtils.isEmpty(this.mimeType)) {
            // Fallback for unknown types; the result is cached in mimeType, so the lookup runs
            // once.
            this.mimeType = "application/octet-stream";
        }
        return this.mimeType;
    }

    public BasicBinary(String fileName) {
        this.fileName = fileName;
        // The MIME type is left for getMimeType to work out on first use.
        this.mimeType = null;
    }

    /**
     * Posts the finish event.
     */
    private void postFinish() {
        ProgressPoster requestEvent = new ProgressPoster(what, uploadListener);
        requestEvent.command = 3;
        HandlerDelivery.getInstance().post(requestEvent);
    }

    @Override
    public final void cancel() {
        // Posts the cancel event only on the first call.
        if (!this.cancelled) {
            // Setting the flag stops getLength and the copy loop; later calls do nothing.
            this.cancelled = true;
            ProgressPoster requestEvent = new ProgressPoster(what, uploadListener);
            requestEvent.command = 1;
            HandlerDelivery.getInstance().post(requestEvent);
        }
    }

    @Override
    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Captured into each ProgressPoster when it is made. When null, progress is not computed,
     * though start, error and finish events are still posted.
     */
    private OnUploadListener uploadListener;

    final class ProgressPoster implements Runnable {

        private final int what;
        private final OnUploadListener listener;

        // event type: 0 start, 1 cancelled, 2 progress, 3 finished, 4 error
        int command;

        /**
         * Set only for progress events, as a whole percentage.
         */
        int progress;

        /**
         * Set only for error events.
         */
        Exception exception;

        public ProgressPoster(int what, OnUploadListener listener) {
            this.what = what;
            this.listener = listener;
        }

        @Override
        public final void run() {
        }
    }
}
