/*
 * Creates the series_channel_name table and runs a background job that fills it through
 * SeriesChannelNameStore. The job opens the shared handle from DatabaseManager, saves names for
 * the fixed app id, and closes the handle in a finally block. This pairs each open with a close
 * even when saving throws. Exceptions from saving go to ErrorReporter and are not rethrown.
 */
package app.db.migrations;

import android.annotation.SuppressLint;
import android.database.sqlite.SQLiteDatabase;
import database.DatabaseHandle;
import database.DatabaseManager;
import logging.ErrorReporter;
import reactive.Job;
import reactive.JobEmitter;
import scheduling.Workers;
import store.SeriesChannelNameStore;

public class SeriesChannelNameMigration {

  /**
   * This is the job's success callback, and it does nothing.
   */
  private static void onSaveComplete() { }

  public static void createSeriesChannelNameTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE series_channel_name(page_id INTEGER DEFAULT 0,target_app_id INTEGER DEFAULT 0,name_text TEXT DEFAULT '')");
    db.execSQL("CREATE INDEX tbl_series_channel_name_pi_tai ON series_channel_name(page_id,target_app_id)");
  }

  private static void saveSeriesChannelNames(JobEmitter emitter) {
    DatabaseHandle db = DatabaseManager.getInstance().openDatabase();
    try {
      // A failure here is caught and reported, so it never reaches the job's error callback.
      SeriesChannelNameStore.saveNames(db, 1554799632);
    } catch (Exception e) {
      ErrorReporter.report(e);
    } finally {
      // This close pairs with the openDatabase call above, and it runs whether saving succeeds or
      // fails.
      DatabaseManager.getInstance().closeDatabase();
    }
  }

  // Runs the name sync on a background worker; failures are only reported.
  @SuppressLint("CheckResult")
  public static void startSeriesChannelNameSync() {
    // Nothing keeps the value returned by start, which is what the CheckResult suppression covers.
    // As a result, the job cannot be cancelled from here.
    Job.create(SeriesChannelNameMigration::saveSeriesChannelNames).runOn(Workers.background())
        .start(SeriesChannelNameMigration::onSaveComplete, ErrorReporter::report);
  }
}
