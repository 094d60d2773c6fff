/*
 * Stand-in for SQLCipher's SQLiteDatabase, with only what this project calls. The real library's
 * native code is built for Android devices and cannot load in the JVM that runs the tests, so each
 * statement goes to Android's own SQLite on the same file. The password cannot be applied here:
 * the file is not encrypted.
 */
package net.sqlcipher.database;

public class SQLiteDatabase {
  private final android.database.sqlite.SQLiteDatabase db;

  private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
    this.db = db;
  }

  public static SQLiteDatabase openOrCreateDatabase(String path, String password) {
    return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
  }

  public void execSQL(String sql) {
    db.execSQL(sql);
  }
}
