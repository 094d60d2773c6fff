/*
 * Builds and extends the category_child_new table in a plain SQLite database. The wider create
 * method already has the app and company columns, while the narrower one leaves them out;
 * addCategoryChildColumns adds those four columns to a table made with the narrow layout. Running
 * it on the wide layout would fail on duplicate column names. Both create methods build the same
 * index without IF NOT EXISTS, so only one of them can run on a given database.
 */
package app.db.migrations;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategoryChildMigration {
  public static void createCategoryChildWithAppFields(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_child_app_id INTEGER DEFAULT 0,category_child_app_identifier TEXT DEFAULT '',category_child_company_id INTEGER DEFAULT 0,category_child_company_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
    // Queries that filter on category_child_id, or on it plus the columns that follow, can use
    // this composite index.
    db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
  }

  public static void createCategoryChildTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE category_child_new(category_child_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_parent_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
    db.execSQL("CREATE INDEX tbl_category_child_new_id_ci_pi_or ON category_child_new(category_child_id,category_channel_id,category_parent_id,category_order)");
  }

  /**
   * ALTER TABLE ADD with a default fills every existing row with that value, so the arguments
   * become the stored values of rows already present. sqlEscapeString wraps each string in quotes
   * and doubles any quote inside it, so an identifier a'b is written as 'a''b'. companyId is an
   * int, so concatenation gives a plain numeric literal.
   */
  public static void addCategoryChildColumns(SQLiteDatabase db, int companyId, String companyIdentifier,
      String appIdentifier) {
    db.execSQL("ALTER TABLE category_child_new ADD category_child_company_id INTEGER  DEFAULT "
        + companyId);
    db.execSQL("ALTER TABLE category_child_new ADD category_child_company_identifier TEXT  DEFAULT "
        + DatabaseUtils.sqlEscapeString(companyIdentifier));
    // The app id default is a fixed literal rather than a parameter, the same literal the other
    // app id columns use.
    db.execSQL("ALTER TABLE category_child_new ADD category_child_app_id INTEGER  DEFAULT 1554799632");
    db.execSQL("ALTER TABLE category_child_new ADD category_child_app_identifier TEXT  DEFAULT "
        + DatabaseUtils.sqlEscapeString(appIdentifier));
  }
}
