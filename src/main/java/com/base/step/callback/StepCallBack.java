/*
 * Receives the running step total each time a step source adds steps.
 */
package com.base.step.callback;

public interface StepCallBack {
    void Step(int CurrentStep);
}
