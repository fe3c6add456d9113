package com.telrolio.ebell.transmission;

/**
 * The transfer's packet timer: the same timer as the task package's.
 */
public class TimeOutHelper extends com.telrolio.ebell.manager.task.TimeOutHelper {
}
