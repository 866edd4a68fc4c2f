/*
 * Supplies the calling thread's ThreadLocalRandom as the Random behind PlatformRandomBase, fetched
 * afresh on each getImpl call, so every thread draws from its own generator.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;
import platform.PlatformRandomBase;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** Random source that uses {@link ThreadLocalRandom}. */
public final class ThreadLocalRandomSource extends PlatformRandomBase {
  @Override
  public final Random getImpl() {
    ThreadLocalRandom current = ThreadLocalRandom.current();
    Intrinsics.checkNotNullExpressionValue(current, "current()");
    return current;
  }
}
