package cache;

import com.google.common.annotations.GwtCompatible;

/** Calculates the weight of a cache entry. */
@GwtCompatible
public interface Weigher<K, V> {
  /** Returns the weight of the entry with the given key and value. */
  int weigh(K key, V value);
}
