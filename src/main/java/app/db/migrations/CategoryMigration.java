/*
 * Builds and extends the category_new table in a plain SQLite database, following the same pattern
 * as the child-category table. The wide create method already holds the cover and company/app
 * columns. The narrow one holds neither group, and addCategoryCoverColumns and
 * addCategoryCompanyColumns each add one group to that layout. Neither add method applies after
 * the wide create, because SQLite rejects a column name that already exists.
 */
package app.db.migrations;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class CategoryMigration {
  public static void createCategoryTableWithCoverFields(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_company_id INTEGER DEFAULT 0,category_company_identifier TEXT DEFAULT '',category_app_id INTEGER DEFAULT 0,category_app_identifier TEXT DEFAULT '',category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '',category_cover_pad TEXT DEFAULT '',category_cover_phone TEXT DEFAULT '')");
    // The index starts with category_id, then channel and order, so lookups by id, or by id and
    // channel, can use it.
    db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
  }

  public static void createCategoryTable(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE category_new(category_id INTEGER DEFAULT 0,category_channel_id INTEGER DEFAULT 0,category_name TEXT DEFAULT '',category_book_count INTEGER DEFAULT 0,category_open_book_count INTEGER DEFAULT 0,category_order INTEGER DEFAULT 0,category_cover_url TEXT DEFAULT '')");
    db.execSQL("CREATE INDEX tbl_category_new_id_ci_or ON category_new(category_id,category_channel_id,category_order)");
  }

  /**
   * Because of the empty-string default, rows that already exist read '' for both cover columns
   * rather than NULL.
   */
  public static void addCategoryCoverColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE category_new ADD category_cover_pad TEXT DEFAULT ''");
    db.execSQL("ALTER TABLE category_new ADD category_cover_phone TEXT DEFAULT ''");
  }

  /**
   * The strings are quoted through sqlEscapeString, and companyId goes in as a numeric literal.
   * Each of these values becomes the stored value for every row already in category_new.
   */
  public static void addCategoryCompanyColumns(SQLiteDatabase db, int companyId, String companyIdentifier,
      String appIdentifier) {
    db.execSQL("ALTER TABLE category_new ADD category_company_id INTEGER  DEFAULT " + companyId);
    db.execSQL("ALTER TABLE category_new ADD category_company_identifier TEXT  DEFAULT "
        + DatabaseUtils.sqlEscapeString(companyIdentifier));
    db.execSQL("ALTER TABLE category_new ADD category_app_id INTEGER  DEFAULT 1554799632");
    db.execSQL("ALTER TABLE category_new ADD category_app_identifier TEXT  DEFAULT "
        + DatabaseUtils.sqlEscapeString(appIdentifier));
  }
}
