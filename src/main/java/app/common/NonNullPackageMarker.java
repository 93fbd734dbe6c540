package app.common;

import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.ParametersAreNonnullByDefault;

/** Marker type carrying return-value and non-null parameter defaults. */
@CheckReturnValue
@ParametersAreNonnullByDefault
public interface NonNullPackageMarker {}
