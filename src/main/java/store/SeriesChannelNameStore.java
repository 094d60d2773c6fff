package store;

import android.database.sqlite.SQLiteDatabase;
import database.DatabaseHandle;

public class SeriesChannelNameStore {
  /**
   * Replaces appId's rows with one per channel whose channel_series_id names a series that has a
   * page, keyed by that series_page_id.
   */
  public static void saveNames(DatabaseHandle handle, int appId) {
    SQLiteDatabase db = handle.getDatabase();
    db.beginTransaction();
    try {
      db.execSQL("DELETE FROM series_channel_name WHERE target_app_id = ?", new Object[] {appId});
      db.execSQL("INSERT INTO series_channel_name(page_id,target_app_id,name_text) SELECT s.series_page_id, ?, c.channel_name FROM channel c JOIN series s ON c.channel_series_id = s.series_id WHERE s.series_page_id != 0",
          new Object[] {appId});
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }
}
