package app.drawbox;

import app.base.BasePresenter;

/**
 * Ties DrawBoxView to BasePresenter and adds no behavior of its own.
 */
public class DrawBoxPresenter extends BasePresenter<DrawBoxContract.DrawBoxView> implements DrawBoxContract.DrawBoxMarker {
}
