/*
 * A callback that receives a task's code together with any number of result values.
 */
package com.selverio.healthy.view.base;

public interface IWorkResult {
    void OnPostResult(int taskType, Object... result);
}
