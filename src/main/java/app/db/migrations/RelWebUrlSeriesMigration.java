/*
 * Creates and extends rel_web_url_series, a table of web URL id and series id pairs with an order
 * and service type and id. The wider create method includes app_id and series_secondary_status.
 * The narrow one does not, and addRelWebUrlSeriesColumns adds both columns to it. The two create
 * methods share one index name, so only one can run per database.
 */
package app.db.migrations;

import android.database.sqlite.SQLiteDatabase;

public class RelWebUrlSeriesMigration {
  public static void createRelWebUrlSeriesWithAppFields(SQLiteDatabase db) {
    // Rows inserted without app_id get the fixed literal in a table created here, but 0 in a table
    // upgraded through addRelWebUrlSeriesColumns.
    db.execSQL("CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0,series_secondary_status INTEGER DEFAULT 0,app_id INTEGER  DEFAULT 1554799632)");
    // The index covers web_url_id, series_id, service_id and service_type, but not web_order.
    db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
  }

  public static void createRelWebUrlSeriesTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE rel_web_url_series(web_url_id INTEGER DEFAULT 0,series_id INTEGER DEFAULT 0,web_order INTEGER DEFAULT 0,service_type INTEGER DEFAULT 0,service_id INTEGER DEFAULT 0)");
    db.execSQL("CREATE INDEX tbl_rel_web_url_series_id_ty_or_st_si ON rel_web_url_series(web_url_id,series_id,service_id,service_type)");
  }

  public static void addRelWebUrlSeriesColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE rel_web_url_series ADD app_id INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE rel_web_url_series ADD series_secondary_status INTEGER DEFAULT 0");
  }
}
