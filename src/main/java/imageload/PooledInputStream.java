/*
 * Wraps another InputStream so the wrapper can be reused from a shared pool, and remembers the
 * last IOException thrown by a read or skip. obtain takes an instance from POOL, or makes a new
 * one when the pool is empty, and binds the given stream to it. The InputStream overrides then
 * forward to that stream. release clears the stream and exception and puts the instance back, so
 * the wrapper must not be used after release. All pool access is synchronized on POOL itself.
 */
package imageload;

import androidx.annotation.GuardedBy;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

import app.analytics.AppUtils;

public final class PooledInputStream extends InputStream {
    @GuardedBy("POOL")
    public static final Queue<PooledInputStream> POOL =
            AppUtils.createQueue(0);
    public InputStream inputStream;
    @Nullable
    public IOException exception;

    public PooledInputStream() {
    }

    public static void clearPool() {
        synchronized (POOL) {
            while (!POOL.isEmpty()) {
                // Entries are removed and dropped one by one while the lock is held, so the queue
                // ends empty.
                @SuppressWarnings("unused") PooledInputStream unused = POOL.remove();
            }
        }
    }

    @NonNull
    public static PooledInputStream obtain(@NonNull InputStream inputStream) {
        PooledInputStream request;
        synchronized (POOL) {
            // The lock covers only the poll, and poll gives null on an empty queue, which leads to
            // a fresh instance being built outside the lock.
            request = POOL.poll();
        }
        if(request == null) {
            request = new PooledInputStream();
        }

        request.setInputStream(inputStream);
        return request;
    }

    public void setInputStream(@NonNull InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public int available() throws IOException {
        return inputStream.available();
    }

    @Override
    public void close() throws IOException {
        // Closing does not return the wrapper to the pool; release has to be called separately.
        inputStream.close();
    }

    @Nullable
    public IOException getException() {
        return exception;
    }

    @Override
    public void mark(int readlimit) {
        inputStream.mark(readlimit);
    }

    @Override
    public boolean markSupported() {
        return inputStream.markSupported();
    }

    @Override
    public int read() throws IOException {
        try {
            return inputStream.read();
        } catch (IOException e) {
            // The exception is stored before it is rethrown, so getException can still report it
            // if a caller swallows it.
            exception = e;
            throw e;
        }
    }

    public void release() {
        // Both fields are cleared before the offer, so a pooled instance holds neither the old
        // stream nor a stale exception.
        exception = null;
        inputStream = null;
        synchronized (POOL) {
            POOL.offer(this);
        }
    }

    @Override
    public synchronized void reset() throws IOException {
        inputStream.reset();
    }

    @Override
    public long skip(long byteCount) throws IOException {
        try {
            return inputStream.skip(byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        try {
            return inputStream.read(buffer);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
        try {
            return inputStream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            exception = e;
            throw e;
        }
    }
}
