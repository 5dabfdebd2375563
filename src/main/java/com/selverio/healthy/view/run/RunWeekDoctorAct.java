package com.selverio.healthy.view.run;

/**
 * The doctor's week of steps: the week page, handed no live count (its "key1" is an int), so that
 * today comes from the store or the server like the other days.
 */
public class RunWeekDoctorAct extends RunWeekAct {
}
