/*
 * Callback that receives the single final outcome of a task.
 */
package com.telrolio.ebell.manager.task;

public interface TaskListener<T> {

    //响应
    void onResponse(Response<T> response);

}
