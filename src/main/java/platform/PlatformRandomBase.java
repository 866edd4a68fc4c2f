/*
 * Forwards each Kotlin Random call to the java.util.Random from getImpl, which is called again
 * each time.
 */
package platform;

import java.util.Random;

/**
 * A Kotlin Random whose numbers come from a java.util.Random that getImpl supplies each time.
 */
public abstract class PlatformRandomBase extends kotlin.random.Random {

    public abstract Random getImpl();

    @Override
    public int nextBits(int bitCount) {
        // Keeps the top bitCount bits: for 8 the shift is 24 and the result lies in 0..255. For 0
        // a shift of 32 acts as 0 in Java, so the mask, zero in that case, makes the result 0.
        return getImpl().nextInt() >>> (32 - bitCount) & -(bitCount > 0 ? 1 : 0);
    }

    @Override
    public int nextInt() {
        return getImpl().nextInt();
    }

    @Override
    public int nextInt(int until) {
        return getImpl().nextInt(until);
    }

    @Override
    public long nextLong() {
        return getImpl().nextLong();
    }

    @Override
    public boolean nextBoolean() {
        return getImpl().nextBoolean();
    }

    @Override
    public double nextDouble() {
        return getImpl().nextDouble();
    }

    @Override
    public float nextFloat() {
        return getImpl().nextFloat();
    }

    @Override
    public byte[] nextBytes(byte[] array) {
        getImpl().nextBytes(array);
        return array;
    }
}
