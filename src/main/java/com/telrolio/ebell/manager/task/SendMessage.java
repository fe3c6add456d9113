/*
 * Lets a TaskHandler hand itself back for transmission, and TaskManager implements it.
 */
package com.telrolio.ebell.manager.task;

public interface SendMessage {
    <T> boolean send(TaskHandler<T> taskHandler);
}
