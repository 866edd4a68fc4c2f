package app.random;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.ThreadLocalRandom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// kotlin.random.Random reads android.os.Build when it is first loaded, so this runs under Robolectric.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThreadLocalRandomSourceTest {

    /** Numbers come from the calling thread's ThreadLocalRandom, within the bounds asked for. */
    @Test
    public void numbersComeFromTheThreadsRandom() {
        ThreadLocalRandomSource random = new ThreadLocalRandomSource();
        assertSame(ThreadLocalRandom.current(), random.getImpl());
        for (int i = 0; i < 100; i++) {
            int value = random.nextInt(5, 10);
            assertTrue(value >= 5 && value < 10);
            assertTrue(random.nextBits(3) < 8);
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void emptyRangeIsRefused() {
        new ThreadLocalRandomSource().nextInt(3, 3);
    }
}
