/*
 * Pairs a list of AlarmDetail records with an int current, as a mutable bean.
 */
package com.telrolio.ebell.domain.bean.repeater;

import java.util.List;

public class AlarmRecordBean {
    private int current;
    private List<AlarmDetail> records;

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<AlarmDetail> getRecords() {
        return records;
    }

    /**
     * Keeps the caller's list by reference rather than copying it.
     */
    public void setRecords(List<AlarmDetail> records) {
        this.records = records;
    }
}
