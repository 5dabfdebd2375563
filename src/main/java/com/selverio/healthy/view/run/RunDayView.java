package com.selverio.healthy.view.run;

/**
 * What a day page of steps shows.
 */
public interface RunDayView {
    void showLoading();

    void hideLoading();

    void showKm(String km);

    void showCalory(String calory);

    void showStepCount(int current, boolean isNeedAnim);

    void showStepTargetCount(int count);

    void showToday(String today);
}
