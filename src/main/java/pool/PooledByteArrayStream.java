/*
 * A ByteArrayOutputStream whose backing array is borrowed from a Volley ByteArrayPool and handed
 * back to it when replaced, on close and on finalize. Each write first calls ensureCapacity, which
 * grows the buffer by taking a pool buffer of twice the needed size and copying the written bytes
 * over.
 */
package pool;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayStream extends ByteArrayOutputStream {
    public final ByteArrayPool bufferPool;


    public PooledByteArrayStream(ByteArrayPool bufferPool, int size) {
        this.bufferPool = bufferPool;
        // Requests at least 256 bytes, so a size of 10 still asks the pool for 256.
        this.buf = bufferPool.getBuf(Math.max(size, 256));
    }

    public final void ensureCapacity(int length) {
        int count = this.count;
        if (count + length <= this.buf.length) {
            return;
        }
        ByteArrayPool bufferPool = this.bufferPool;
        // For example, count 200 and length 100 on a 256-byte buffer need 300, so 600 is
        // requested.
        byte[] newBuf = bufferPool.getBuf((count + length) * 2);
        System.arraycopy(this.buf, 0, newBuf, 0, this.count);
        bufferPool.returnBuf(this.buf);
        this.buf = newBuf;
    }

    @Override
    public final void close() throws IOException {
        this.bufferPool.returnBuf(this.buf);
        this.buf = null;
        super.close();
    }

    @Override
    public final void finalize() {
        this.bufferPool.returnBuf(this.buf);
    }

    @Override
    public final synchronized void write(byte[] buffer, int offset, int length) {
        ensureCapacity(length);
        super.write(buffer, offset, length);
    }

    @Override
    public final synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }
}
