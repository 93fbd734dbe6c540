// Stand-in for Tray's net.grandcentrix.tray.core.WrongTypeException (not served by a registry):
// thrown by the AppPreferences stand-in when a stored value doesn't parse as the type asked for.
package net.grandcentrix.tray.core;

public class WrongTypeException extends RuntimeException {

    public WrongTypeException(Throwable cause) {
        super(cause);
    }
}
