/*
 * Presenter contract for a DialView, with a single call that loads the dials.
 */
package h.a.a.a.a.healthdata;

import app.mvp.base.Presenter;

public interface DialPresenter extends Presenter<DialView> {
    void loadDials();
}
