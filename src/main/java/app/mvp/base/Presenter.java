/*
 * Contract for presenters bound to a view: attachView connects a view, and detachView releases it.
 */
package app.mvp.base;

public interface Presenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
