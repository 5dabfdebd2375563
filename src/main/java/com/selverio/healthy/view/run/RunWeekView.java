/*
 * Lists the calls the week step page receives: the loading state, today's label, the step count,
 * distance, calories and the week's chart models.
 */
package com.selverio.healthy.view.run;

import com.selverio.healthy.bean.LineModel;

import java.util.ArrayList;

/**
 * What the week page of steps shows.
 */
public interface RunWeekView {
    void showLoading();

    void hideLoading();

    void showToday(String today);

    void showStepCount(int current);

    void showKm(String km);

    void showCalory(int calory);

    void showStepChart(ArrayList<LineModel> models, boolean isAnim);
}
