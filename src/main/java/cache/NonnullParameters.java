/*
 * Marker interface whose method parameters default to non-null; it declares no methods.
 */
package cache;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonnullParameters {}
