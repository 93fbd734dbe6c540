package app.subtitle;

import com.google.android.exoplayer2.util.NonNullApi;

/**
 * Indicates all type use should be non-null by default.
 */
@NonNullApi
public interface NonNullMarker {
}
