/*
 * Declares the updates a presenter bound to the SportPresenter view type sends to a workout
 * display, from start delay and mode through running figures such as calories, distance and steps.
 */
package app.remind.alarm;

import app.mvp.base.Presenter;

public interface SportView extends Presenter<SportPresenter> {

    void setSportMode(int model);

    void updateDuration(int min);

    void showStartDelay(int mSecond);

    void hideDetail();

    void showStartIcon();

    void setCalories(int calories);

    void setDistance(int  distance);

    void setGpsSignal(int signal);

    void setValueWithUnit(String value, String unit);

    void setSportType(int sportType);

    void setStepCount(int count);
}
