package pool;

import com.android.volley.toolbox.ByteArrayPool;

/**
 * Volley's ByteArrayPool (recycled byte buffers up to a total size), under the names
 * PooledByteArrayStream calls.
 */
public class BufferPool extends ByteArrayPool {

    /** sizeLimit: the most bytes the pool keeps for reuse. */
    public BufferPool(int sizeLimit) {
        super(sizeLimit);
    }

    /** A buffer of at least length bytes, reused when the pool has one. */
    public byte[] getBuffer(int length) {
        return getBuf(length);
    }

    /** Gives buffer back for reuse; null is ignored. */
    public void returnBuffer(byte[] buffer) {
        returnBuf(buffer);
    }
}
