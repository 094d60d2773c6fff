package database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Counts opens across threads: the first open takes the helper's writable database, and the close
 * that brings the count back to 0 closes it.
 */
public class DatabaseManager {
  private static DatabaseManager instance;

  private final SQLiteOpenHelper helper;
  private SQLiteDatabase database;
  private int openCount;

  private DatabaseManager(SQLiteOpenHelper helper) {
    this.helper = helper;
  }

  public static synchronized void initializeInstance(SQLiteOpenHelper helper) {
    instance = new DatabaseManager(helper);
  }

  public static synchronized DatabaseManager getInstance() {
    return instance;
  }

  public synchronized DatabaseHandle openDatabase() {
    if (++openCount == 1) {
      database = helper.getWritableDatabase();
    }
    return new DatabaseHandle(database);
  }

  public synchronized void closeDatabase() {
    if (--openCount == 0) {
      database.close();
    }
  }
}
