/*
 * Declares an empty marker interface that carries JSR-305's annotation making parameters non-null
 * by default.
 */
package app.net.url;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface NonNullDefaults {}
