/*
 * Opens the app's SQLite file app.db at schema version 1. On a fresh install, onCreate builds
 * every table by calling the create step of each migration class; each of these steps already
 * holds the columns that the add steps give older tables. onUpgrade does nothing. SQLiteOpenHelper
 * calls it only when a stored file's version is lower than 1.
 */
package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import app.db.migrations.CategoryChildMigration;
import app.db.migrations.CategoryMigration;
import app.db.migrations.ChannelMigration;
import app.db.migrations.RelWebUrlSeriesMigration;
import app.db.migrations.SeriesChannelNameMigration;
import app.db.migrations.SeriesMigration;

public class DatabaseHelper extends SQLiteOpenHelper {
  public DatabaseHelper(Context context) {
    super(context, "app.db", null, 1);
  }

  /** Fresh-install schema. */
  @Override
  public void onCreate(SQLiteDatabase db) {
    // Table order matters only if a step refers to a table made earlier. Each create step here is
    // the one MigrationsTest compares against its upgrade path.
    ChannelMigration.createChannelTables(db);
    CategoryMigration.createCategoryTableWithCoverFields(db);
    CategoryChildMigration.createCategoryChildWithAppFields(db);
    RelWebUrlSeriesMigration.createRelWebUrlSeriesWithAppFields(db);
    SeriesMigration.createSeriesTable(db);
    SeriesChannelNameMigration.createSeriesChannelNameTable(db);
  }

  /** Version 1 has no older schema of its own; the add* steps stay public calls. */
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
