/*
 * Checks app start-up inside a Robolectric application: the schema onCreate builds, how the sync
 * replaces one app's names, and how a failed sync is handled. All tests share the single
 * DatabaseManager and each balances its opens with closes. Before each test, they wait for the one
 * background worker, so sync jobs started at launch finish before any assertion.
 */
package app;

import static app.db.migrations.MigrationsTest.COLUMNS;
import static app.db.migrations.MigrationsTest.INDEXES;
import static app.db.migrations.MigrationsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import app.db.migrations.SeriesChannelNameMigration;
import database.DatabaseManager;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import scheduling.Workers;

/** Robolectric starts MainApplication from the manifest before each test. */
@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {
  /**
   * Read after the application's onCreate has run, so getInstance returns the manager registered
   * there.
   */
  private final DatabaseManager manager = DatabaseManager.getInstance();

  /** The worker runs jobs in order, so this returns once the jobs started before it are done. */
  @Before
  public void drainWorker() throws Exception {
    FutureTask<Void> marker = new FutureTask<>(() -> null);
    Workers.background().execute(marker);
    // The wait is capped at ten seconds, so a stuck job fails the test instead of hanging it.
    marker.get(10, TimeUnit.SECONDS);
  }

  @Test
  public void startSyncBuildsTheFreshSchema() {
    assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("app.db").exists());
    SQLiteDatabase db = manager.openDatabase().getDatabase();
    assertEquals(40, rows(db, COLUMNS, "channel").size());
    assertEquals(13, rows(db, COLUMNS, "category_new").size());
    assertEquals(12, rows(db, COLUMNS, "category_child_new").size());
    assertEquals(7, rows(db, COLUMNS, "rel_web_url_series").size());
    assertEquals(22, rows(db, COLUMNS, "series").size());
    assertEquals(3, rows(db, COLUMNS, "series_channel_name").size());
    assertEquals(List.of("tbl_category_child_new_id_ci_pi_or", "tbl_category_new_id_ci_or", "tbl_channel_l_o_ci",
        "tbl_rel_web_url_series_id_ty_or_st_si", "tbl_series_channel_name_pi_tai", "tbl_series_pi", "tbl_series_si"),
        rows(db, INDEXES));
    manager.closeDatabase();
  }

  @Test
  public void syncReplacesTheAppsNamesForPagedSeries() throws Exception {
    SQLiteDatabase db = manager.openDatabase().getDatabase();
    // Series 3 has page id 0, so the page filter drops channel Kids.
    db.execSQL("INSERT INTO series(series_id,series_page_id) VALUES (1,10),(2,20),(3,0)");
    db.execSQL("INSERT INTO channel(channel_series_id,channel_name) VALUES ('1','News'),('2','Sport'),('3','Kids')");
    // Starting rows: a stale name for the app the sync writes for, and a row for another app, 7.
    db.execSQL("INSERT INTO series_channel_name VALUES (10,1554799632,'Old'),(10,7,'Other app')");
    SeriesChannelNameMigration.startSeriesChannelNameSync();
    // The sync is started twice. The expected result holds only if each run replaces that app's
    // rows instead of adding duplicates.
    SeriesChannelNameMigration.startSeriesChannelNameSync();
    drainWorker();
    // 'Old' is replaced, News and Sport appear once each, app 7's row survives, and series 3
    // yields nothing.
    assertEquals(List.of("10|7|Other app", "10|1554799632|News", "20|1554799632|Sport"), rows(db,
        "SELECT page_id,target_app_id,name_text FROM series_channel_name ORDER BY page_id,target_app_id"));
    manager.closeDatabase();
  }

  @Test
  public void failedSyncIsReportedAndClosesTheDatabase() throws Exception {
    // Without the channel table, the sync's query fails.
    manager.openDatabase().getDatabase().execSQL("DROP TABLE channel");
    manager.closeDatabase();
    SeriesChannelNameMigration.startSeriesChannelNameSync();
    drainWorker();
    List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ErrorReporter");
    // Exactly one error entry shows the failure reached ErrorReporter once.
    assertEquals(1, logs.size());
    assertEquals(Log.ERROR, logs.get(0).type);
    SQLiteDatabase db = manager.openDatabase().getDatabase();
    manager.closeDatabase();
    // The reopened handle ends closed only if the failed sync released its own open. A leftover
    // count would leave the database open after this close.
    assertFalse(db.isOpen());
  }
}
