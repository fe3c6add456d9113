/*
 * Declares Room queries for AppWidgetEntity rows, looked up by widget_id or bluetooth_name and
 * listed in ascending id order.
 */
package com.telrolio.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.telrolio.database.entity.AppWidgetEntity;

import java.util.List;

@Dao
public interface AppWidgetDao {

    /**
     * REPLACE deletes any row whose key clashes, then inserts this one and returns its new rowid.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertAppWidget(AppWidgetEntity appWidget);

    @Query("SELECT * FROM AppWidgetEntity ORDER BY id ASC")
    List<AppWidgetEntity> getAppWidgets();

    @Query("SELECT * FROM AppWidgetEntity WHERE widget_id = :id")
    AppWidgetEntity getAppWidgetsById(int id);

    @Query("SELECT * FROM AppWidgetEntity WHERE bluetooth_name = :ble_name ORDER BY id ASC")
    List<AppWidgetEntity> getAppWidgetsByName(String ble_name);

    /**
     * Removes every widget row, whatever its name.
     */
    @Query("DELETE FROM AppWidgetEntity")
    void deleteAppWidget();

    @Query("DELETE FROM AppWidgetEntity WHERE widget_id = :id")
    void deleteAppWidgetById(int id);

    @Query("DELETE FROM AppWidgetEntity WHERE bluetooth_name = :bleName")
    void deleteAppWidgetByBleName(String bleName);
}
