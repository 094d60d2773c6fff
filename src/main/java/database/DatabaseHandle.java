package database;

import android.database.sqlite.SQLiteDatabase;

/** The database that DatabaseManager opened, handed to the code that saves. */
public class DatabaseHandle {
  private final SQLiteDatabase database;

  DatabaseHandle(SQLiteDatabase database) {
    this.database = database;
  }

  public SQLiteDatabase getDatabase() {
    return database;
  }
}
