package app.lanridex;

import app.base.BaseView;

/**
 * Holds the view and marker interfaces for the box draw screen.
 */
public class LanriDexContract {

    public interface LanriDexView extends BaseView {
    }

    public interface LanriDexMarker {

    }
}
