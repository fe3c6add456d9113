package com.telrolio.zywl.alarm;

/**
 * This class is a trigger class to tell data binding annotation processor that we have custom
 * binding adapters in this module.
 *
 */
public class DataBindingTriggerClass {

}
