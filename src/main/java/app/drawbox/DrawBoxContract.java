/*
 * Both interfaces declare no methods; DrawBoxPresenter implements the marker and targets the view.
 */
package app.drawbox;

import app.base.BaseView;

/**
 * Holds the view and marker interfaces for the box draw screen.
 */
public class DrawBoxContract {

    public interface DrawBoxView extends BaseView {
    }

    public interface DrawBoxMarker {

    }
}
