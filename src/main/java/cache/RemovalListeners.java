/*
 * Wraps a Guava removal listener so each removal notification runs on a given executor rather than
 * on the thread that caused the removal.
 */
package cache;

import com.google.common.annotations.GwtIncompatible;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

import com.google.common.base.Preconditions;

/** Factories for removal listeners. */
@GwtIncompatible
public final class RemovalListeners {
  /** Returns a listener that hands each notification to {@code listener} on {@code executor}. */
  public static <K, V> RemovalListener<K, V> async(
      final RemovalListener<K, V> listener, final Executor executor) {
    // Both arguments are checked when the wrapper is built, so a null fails here instead of later
    // inside a removal.
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(executor);
    return new RemovalListener<K, V>() {
      @Override
      public void onRemoval(final RemovalNotification<K, V> notification) {
        executor.execute(
            new Runnable() {
              @Override
              public void run() {
                listener.onRemoval(notification);
              }
            });
      }
    };
  }
}
