/*
 * Links an app widget id to one device's Bluetooth name and type.
 */
package com.telrolio.database.entity;

public class AppWidgetEntity {
    public Long id;
    public int widgetId;            //小组件中各自唯一
    public String bluetoothName;
    public int deviceType;
}
