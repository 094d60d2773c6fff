/*
 * At process start, registers the app's database helper with the shared database manager, then
 * starts the series channel name sync.
 */
package app;

import android.app.Application;
import app.db.DatabaseHelper;
import app.db.migrations.SeriesChannelNameMigration;
import database.DatabaseManager;

public class MainApplication extends Application {
  @Override
  public void onCreate() {
    super.onCreate();
    DatabaseManager.initializeInstance(new DatabaseHelper(this));
    SeriesChannelNameMigration.startSeriesChannelNameSync();
  }
}
