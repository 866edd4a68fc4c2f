package app.random;

import helpers.BindingAdapters;
import platform.PlatformRandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** Random source that uses {@link ThreadLocalRandom}. */
public final class ThreadLocalRandomSource extends PlatformRandomBase {
  @Override
  public final Random getImpl() {
    // Fetched on every call, because ThreadLocalRandom.current() belongs to the calling thread and
    // must not be shared.
    ThreadLocalRandom current = ThreadLocalRandom.current();
    BindingAdapters.checkExpressionValueIsNotNull("current()", current);
    return current;
  }
}
