package pool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.android.volley.toolbox.ByteArrayPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class PooledByteArrayStreamTest {

    /** Writes past the first buffer grow into a pooled one, and closing gives the buffer back for reuse. */
    @Test
    public void growsAndReturnsBuffersToThePool() throws Exception {
        final List<byte[]> returned = new ArrayList<>();
        ByteArrayPool pool = new ByteArrayPool(4096) {
            @Override
            public synchronized void returnBuf(byte[] buffer) {
                returned.add(buffer);
                super.returnBuf(buffer);
            }
        };
        PooledByteArrayStream stream = new PooledByteArrayStream(pool, 10);
        byte[] data = new byte[300];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }

        stream.write(data, 0, data.length);
        stream.write(7);

        byte[] written = stream.toByteArray();
        assertEquals(301, written.length);
        assertEquals(7, written[300]);
        assertArrayEquals(data, Arrays.copyOf(written, 300));
        stream.close();
        // The 256-byte buffer went back when the stream grew to 600 bytes, the 600-byte one on close.
        assertEquals(Arrays.asList(256, 600), Arrays.asList(returned.get(0).length, returned.get(1).length));
        assertSame(returned.get(1), pool.getBuf(600));
    }
}
