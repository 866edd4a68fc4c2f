package crash.handler;

import static org.junit.Assert.assertTrue;

import java.util.ServiceLoader;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CrashHandlerTest {

    /** kotlinx.coroutines finds its global handlers through ServiceLoader; CrashHandler is listed there. */
    @Test
    public void installedAsCoroutineExceptionHandler() {
        boolean found = false;
        for (CoroutineExceptionHandler handler : ServiceLoader.load(CoroutineExceptionHandler.class)) {
            found |= handler instanceof CrashHandler;
        }
        assertTrue(found);
        // Outside API 26 and 27 nothing is forwarded, and nothing throws.
        new CrashHandler().handleException(EmptyCoroutineContext.INSTANCE, new RuntimeException("uncaught"));
    }
}
