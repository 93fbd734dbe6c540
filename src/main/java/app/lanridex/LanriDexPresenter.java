package app.lanridex;

import app.base.BasePresenter;

/**
 * Ties LanriDexView to BasePresenter and adds no behavior of its own.
 */
public class LanriDexPresenter extends BasePresenter<LanriDexContract.LanriDexView> implements LanriDexContract.LanriDexMarker {
}
