package com.base.step.base;

/**
 * The step count of the current day, shared by the step sources and StepService.
 */
public class StepMode {
    public static int CURRENT_SETP = 0;
}
