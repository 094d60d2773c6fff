/*
 * Creates and upgrades the series table. createSeriesTable builds the full layout along with both
 * indexes. The add methods bring an older table up to that layout, one column or pair at a time.
 * createSeriesPageIndex stands alone so an upgrade can add the page index after the page id column
 * exists. No statement uses IF NOT EXISTS, so repeating any step on the same database fails.
 */
package app.db.migrations;

import android.database.sqlite.SQLiteDatabase;

public class SeriesMigration {
  public static void createSeriesTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE series(series_id INTEGER DEFAULT 0,series_app_id INTEGER DEFAULT 0,series_identifier TEXT DEFAULT '',series_company_id INTEGER DEFAULT 0,series_company_identifier TEXT DEFAULT '',series_name TEXT DEFAULT '',series_short_name TEXT DEFAULT '',series_type INTEGER DEFAULT 0,series_cover TEXT DEFAULT '',series_book_id TEXT DEFAULT '',series_sell_status INTEGER DEFAULT 0,series_current_price REAL DEFAULT 0,series_original_price REAL DEFAULT 0,series_url TEXT DEFAULT '',series_channel_cover TEXT DEFAULT '',series_thumb TEXT DEFAULT '',update_time INTEGER DEFAULT 0,series_valid_period INTEGER DEFAULT 0,series_intro TEXT DEFAULT '',series_page_id INTEGER DEFAULT 0,secondary_status INTEGER DEFAULT 0,cover_show_status INTEGER DEFAULT 0)");
    db.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
    // Calling createSeriesPageIndex again after this would fail, because tbl_series_pi already
    // exists.
    createSeriesPageIndex(db);
  }

  /**
   * series_page_id must exist before this runs, so on upgrade call addSeriesIntroAndPageIdColumns
   * first.
   */
  public static void createSeriesPageIndex(SQLiteDatabase db) {
    db.execSQL("CREATE INDEX tbl_series_pi ON series(series_page_id)");
  }

  public static void addSeriesValidPeriodColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE series ADD series_valid_period INTEGER DEFAULT 0");
  }

  public static void addSeriesSecondaryStatusColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE series ADD secondary_status INTEGER DEFAULT 0");
  }

  public static void addSeriesCoverShowStatusColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE series ADD cover_show_status INTEGER DEFAULT 0");
  }

  /**
   * The two columns are added one statement each. Existing rows get an empty intro and page id 0.
   */
  public static void addSeriesIntroAndPageIdColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE series ADD series_intro TEXT DEFAULT ''");
    db.execSQL("ALTER TABLE series ADD series_page_id INTEGER DEFAULT 0");
  }

  public static void addSeriesShortNameColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE series ADD series_short_name TEXT DEFAULT ''");
  }

  public static void addSeriesAppIdColumn(SQLiteDatabase db) {
    // Existing rows receive the fixed app id literal instead of 0, unlike most other columns in
    // this table.
    db.execSQL("ALTER TABLE series ADD series_app_id INTEGER  DEFAULT 1554799632");
  }
}
