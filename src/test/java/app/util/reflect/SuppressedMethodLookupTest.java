/*
 * Checks that the reflective handle to addSuppressed, invoked on one exception with another,
 * records the second as the first suppressed exception of the first.
 */
package app.util.reflect;

import static org.junit.Assert.assertSame;

import org.junit.Test;

public class SuppressedMethodLookupTest {

    @Test
    public void findsAddSuppressed() throws Exception {
        Exception primary = new Exception("primary");
        Exception suppressed = new Exception("suppressed");
        SuppressedMethodLookup.addSuppressedMethod.invoke(primary, suppressed);
        assertSame(suppressed, primary.getSuppressed()[0]);
    }
}
