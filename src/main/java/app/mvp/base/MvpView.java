/*
 * Marker interface with no methods; presenters are typed against it through their view parameter.
 */
package app.mvp.base;

public interface MvpView {
}
