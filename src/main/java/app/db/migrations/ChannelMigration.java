/*
 * Creates and extends the channel table, both in the platform SQLiteDatabase and in a SQLCipher
 * database. Both create paths run the SQL built by the two private builders, so the two kinds of
 * database get the same schema. The full create statement already contains every column that the
 * add methods introduce. The add methods therefore only apply to channel tables built with an
 * earlier, narrower layout, and running one on a freshly created table fails on a duplicate
 * column. Only the org/logo and style additions have SQLCipher counterparts.
 */
package app.db.migrations;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

public class ChannelMigration {
  /**
   * The table has to exist before the index is created, because SQLite rejects an index on a
   * missing table.
   */
  public static void createChannelTables(SQLiteDatabase db) {
    db.execSQL(channelTableSql());
    db.execSQL(channelIndexSql());
  }

  /**
   * The same statements run here through SQLCipher's own database class, which is a separate type
   * from the platform class and so needs its own overload.
   */
  public static void createChannelTablesEncrypted(net.sqlcipher.database.SQLiteDatabase db) {
    db.execSQL(channelTableSql());
    db.execSQL(channelIndexSql());
  }

  private static String channelIndexSql() {
    // A query that filters on channel_location can use this index and read the rows already sorted
    // by channel_order.
    return "CREATE INDEX tbl_channel_l_o_ci ON channel(channel_location,channel_order,channel_id)";
  }

  private static String channelTableSql() {
    // The add methods below must match this column list: a column added here for new installs
    // needs a matching ALTER for upgraded databases, and the reverse also holds.
    return "CREATE TABLE channel(channel_id INTEGER DEFAULT 0,channel_company INTEGER DEFAULT 0,channel_app_id INTEGER DEFAULT 0,channel_app_identifier TEXT DEFAULT '',channel_company_identifier TEXT DEFAULT '',channel_name TEXT DEFAULT '',channel_show_type INTEGER DEFAULT 0,channel_show_in_client INTEGER DEFAULT 0,channel_type INTEGER DEFAULT 0,channel_order INTEGER DEFAULT 0,channel_series_id TEXT DEFAULT '',channel_location INTEGER DEFAULT 0,channel_identifier TEXT DEFAULT '',channel_page_line_count INTEGER DEFAULT 0,channel_second_name TEXT DEFAULT '',channel_inside_split INTEGER DEFAULT 0,channel_top_split_phone INTEGER DEFAULT 0,channel_top_split_pad INTEGER DEFAULT 0,channel_top_split_pad_land INTEGER DEFAULT 0,channel_inside_split_phone INTEGER DEFAULT 0,channel_inside_split_pad INTEGER DEFAULT 0,channel_inside_split_pad_land INTEGER DEFAULT 0,view_count INTEGER DEFAULT 0,view_count_status INTEGER DEFAULT 0,channel_show_style INTEGER DEFAULT 0,in_page INTEGER DEFAULT 0,top_split INTEGER DEFAULT 0,model_pc INTEGER DEFAULT 0,model_phone INTEGER DEFAULT 0,color_phone INTEGER DEFAULT 0,picture_position INTEGER DEFAULT 0,logo_phone TEXT DEFAULT '',channel_org_id INTEGER DEFAULT 0,channel_bg_img TEXT DEFAULT '',channel_logo TEXT DEFAULT '',channel_bg_color INTEGER DEFAULT 0,channel_view_style INTEGER DEFAULT 0,channel_cover_radius INTEGER DEFAULT 0,channel_slide_style INTEGER DEFAULT 0,channel_json TEXT DEFAULT '')";
  }

  /**
   * With the 0 default, rows that already exist read a page line count of 0.
   */
  public static void addChannelPageLineCountColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_page_line_count INTEGER DEFAULT 0");
  }

  /**
   * Each column gets its own statement because SQLite's ALTER TABLE ADD takes one column at a
   * time. Nothing here wraps them in a transaction, so a failure partway leaves the columns added
   * before it in place.
   */
  public static void addChannelPageColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD in_page INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD top_split INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD model_pc INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD model_phone INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD color_phone INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD logo_phone TEXT DEFAULT ''");
  }

  /**
   * Rows that already exist get picture_position 0.
   */
  public static void addChannelPictureColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD picture_position INTEGER DEFAULT 0");
  }

  /**
   * This must stay in step with addChannelOrgAndLogoColumnsEncrypted, which adds the same three
   * columns to a SQLCipher database.
   */
  public static void addChannelOrgAndLogoColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
    db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
  }

  /**
   * These are the same four columns as addChannelStyleColumnsEncrypted, added in the same order.
   */
  public static void addChannelStyleColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
  }

  /**
   * channel_second_name defaults to '' and the four split flags default to 0 for existing rows.
   */
  public static void addChannelSplitColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_second_name TEXT DEFAULT ''");
    db.execSQL("ALTER TABLE channel ADD channel_inside_split INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_top_split_phone INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_top_split_pad INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_top_split_pad_land INTEGER DEFAULT 0");
  }

  /**
   * Existing rows get an empty JSON text, not NULL, so readers see ''.
   */
  public static void addChannelJsonColumn(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_json TEXT DEFAULT ''");
  }

  /**
   * These six columns finish the split, view-count and show-style group.
   */
  public static void addChannelViewColumns(SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_inside_split_phone INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_inside_split_pad_land INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD view_count INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD view_count_status INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_show_style INTEGER DEFAULT 0");
  }

  /**
   * Mirrors addChannelOrgAndLogoColumns for the SQLCipher database type.
   */
  public static void addChannelOrgAndLogoColumnsEncrypted(net.sqlcipher.database.SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_org_id INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_bg_img TEXT DEFAULT ''");
    db.execSQL("ALTER TABLE channel ADD channel_logo TEXT DEFAULT ''");
  }

  /**
   * The parameter order differs from the category methods: appIdentifier comes first and companyId
   * last. The company id column is named channel_company, not channel_company_id. The strings are
   * escaped through sqlEscapeString, and app id gets the fixed literal default.
   */
  public static void addChannelCompanyColumns(SQLiteDatabase db, String appIdentifier,
      String companyIdentifier, int companyId) {
    db.execSQL("ALTER TABLE channel ADD channel_company INTEGER  DEFAULT " + companyId);
    db.execSQL("ALTER TABLE channel ADD channel_company_identifier TEXT  DEFAULT "
        + DatabaseUtils.sqlEscapeString(companyIdentifier));
    db.execSQL("ALTER TABLE channel ADD channel_app_id INTEGER  DEFAULT 1554799632");
    db.execSQL("ALTER TABLE channel ADD channel_app_identifier TEXT  DEFAULT "
        + DatabaseUtils.sqlEscapeString(appIdentifier));
  }

  /**
   * Mirrors addChannelStyleColumns for the SQLCipher database type.
   */
  public static void addChannelStyleColumnsEncrypted(net.sqlcipher.database.SQLiteDatabase db) {
    db.execSQL("ALTER TABLE channel ADD channel_view_style INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_bg_color INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_cover_radius INTEGER DEFAULT 0");
    db.execSQL("ALTER TABLE channel ADD channel_slide_style INTEGER DEFAULT 0");
  }
}
