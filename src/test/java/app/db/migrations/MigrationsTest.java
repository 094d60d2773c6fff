/*
 * Checks that each table's upgrade path gives the same schema as its fresh-install create step.
 * Each test builds one in-memory database with the full create step, and another from the older
 * create step or a hand-written old table, then runs the add steps. It compares sorted column
 * names, index names or full schema SQL between the two. Where a row existed before the add steps,
 * it also checks the values that row receives. rows and the query constants are shared with
 * MainApplicationTest.
 */
package app.db.migrations;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MigrationsTest {
  /**
   * The table name is the bound argument. Sorting keeps column order, which differs between a
   * create statement and added columns, out of the comparison.
   */
  public static final String COLUMNS = "SELECT name FROM pragma_table_info(?) ORDER BY name";
  public static final String INDEXES = "SELECT name FROM sqlite_master WHERE type = 'index' ORDER BY name";
  /**
   * Compares whole CREATE statements, so types, defaults and index definitions must match, not
   * just names.
   */
  public static final String SCHEMA = "SELECT sql FROM sqlite_master ORDER BY name";

  private final SQLiteDatabase fresh = SQLiteDatabase.create(null);
  private final SQLiteDatabase old = SQLiteDatabase.create(null);

  @After
  public void close() {
    fresh.close();
    old.close();
  }

  /** Each row's values joined by '|'. */
  public static List<String> rows(SQLiteDatabase db, String sql, String... args) {
    List<String> rows = new ArrayList<>();
    // try-with-resources closes the cursor even when a read throws.
    try (Cursor cursor = db.rawQuery(sql, args)) {
      while (cursor.moveToNext()) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < cursor.getColumnCount(); i++) {
          // getString gives null for SQL NULL, which String.join writes as "null". An empty string
          // stays empty, so "||" marks empty values.
          values.add(cursor.getString(i));
        }
        rows.add(String.join("|", values));
      }
    }
    return rows;
  }

  @Test
  public void categoryStepsGiveFreshColumnsAndDefaults() {
    CategoryMigration.createCategoryTableWithCoverFields(fresh);
    CategoryMigration.createCategoryTable(old);
    // This row exists before the add steps, so it shows what an existing row receives.
    old.execSQL("INSERT INTO category_new(category_id) VALUES (5)");
    CategoryMigration.addCategoryCoverColumns(old);
    // The argument order is company id, company identifier, app identifier. ChannelMigration's
    // company step takes them reversed.
    CategoryMigration.addCategoryCompanyColumns(old, 7, "com.acme", "reader-app");
    assertEquals(rows(fresh, COLUMNS, "category_new"), rows(old, COLUMNS, "category_new"));
    // 7 and both identifiers come from the arguments. 1554799632 is not an argument, so the step
    // supplies it itself. The two cover columns end as empty strings, not NULL.
    assertEquals(List.of("7|com.acme|1554799632|reader-app||"), rows(old, "SELECT category_company_id,"
        + "category_company_identifier,category_app_id,category_app_identifier,category_cover_pad,"
        + "category_cover_phone FROM category_new"));
  }

  @Test
  public void categoryChildStepsGiveFreshColumnsAndDefaults() {
    CategoryChildMigration.createCategoryChildWithAppFields(fresh);
    CategoryChildMigration.createCategoryChildTable(old);
    old.execSQL("INSERT INTO category_child_new(category_child_id) VALUES (5)");
    // Like the category step, but a single call adds all four columns.
    CategoryChildMigration.addCategoryChildColumns(old, 7, "com.acme", "reader-app");
    assertEquals(rows(fresh, COLUMNS, "category_child_new"), rows(old, COLUMNS, "category_child_new"));
    // The pre-existing row gets the passed company values and the same app id as category_new.
    assertEquals(List.of("7|com.acme|1554799632|reader-app"), rows(old, "SELECT category_child_company_id,"
        + "category_child_company_identifier,category_child_app_id,category_child_app_identifier"
        + " FROM category_child_new"));
  }

  @Test
  public void channelStepsGiveFreshColumns() {
    ChannelMigration.createChannelTables(fresh);
    // An untyped old channel table with nine columns. All nine add steps must bring it to the
    // fresh column set.
    old.execSQL("CREATE TABLE channel(channel_id,channel_name,channel_show_type,"
        + "channel_show_in_client,channel_type,channel_order,channel_series_id,channel_location,"
        + "channel_identifier)");
    ChannelMigration.addChannelPageLineCountColumn(old);
    ChannelMigration.addChannelPageColumns(old);
    ChannelMigration.addChannelPictureColumn(old);
    ChannelMigration.addChannelOrgAndLogoColumns(old);
    ChannelMigration.addChannelStyleColumns(old);
    ChannelMigration.addChannelSplitColumns(old);
    ChannelMigration.addChannelJsonColumn(old);
    ChannelMigration.addChannelViewColumns(old);
    // Arguments run app identifier, company identifier, company id, the reverse of the category
    // steps.
    ChannelMigration.addChannelCompanyColumns(old, "reader-app", "com.acme", 7);
    assertEquals(rows(fresh, COLUMNS, "channel"), rows(old, COLUMNS, "channel"));
  }

  @Test
  public void encryptedChannelStepsMatchTheirPlainTwins() {
    // A file on disk, so a second, plain connection can read what the encrypted API wrote.
    String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cipher.db").getPath();
    net.sqlcipher.database.SQLiteDatabase cipher =
        net.sqlcipher.database.SQLiteDatabase.openOrCreateDatabase(path, "secret");
    // rows accepts only Android's SQLiteDatabase, so schemas are read through this connection on
    // the same path.
    SQLiteDatabase reader = SQLiteDatabase.openOrCreateDatabase(path, null);
    ChannelMigration.createChannelTablesEncrypted(cipher);
    ChannelMigration.createChannelTables(fresh);
    // The encrypted create must give the same schema SQL as the plain create.
    assertEquals(rows(fresh, SCHEMA), rows(reader, SCHEMA));

    // Restarting both databases from the same one-column channel table compares only what the two
    // add steps produce.
    cipher.execSQL("DROP TABLE channel");
    cipher.execSQL("CREATE TABLE channel(channel_id)");
    old.execSQL("CREATE TABLE channel(channel_id)");
    ChannelMigration.addChannelOrgAndLogoColumnsEncrypted(cipher);
    ChannelMigration.addChannelStyleColumnsEncrypted(cipher);
    ChannelMigration.addChannelOrgAndLogoColumns(old);
    ChannelMigration.addChannelStyleColumns(old);
    // Channel is the only object in old and in the file, so the whole-schema comparison covers
    // just these steps.
    assertEquals(rows(old, SCHEMA), rows(reader, SCHEMA));
    // @After closes only fresh and old, so reader is closed here.
    reader.close();
  }

  @Test
  public void relWebUrlSeriesStepsGiveFreshColumnsAndAppIdZero() {
    RelWebUrlSeriesMigration.createRelWebUrlSeriesWithAppFields(fresh);
    RelWebUrlSeriesMigration.createRelWebUrlSeriesTable(old);
    // This row exists before addRelWebUrlSeriesColumns, so it shows the defaults the step gives.
    old.execSQL("INSERT INTO rel_web_url_series(web_url_id) VALUES (5)");
    RelWebUrlSeriesMigration.addRelWebUrlSeriesColumns(old);
    assertEquals(rows(fresh, COLUMNS, "rel_web_url_series"), rows(old, COLUMNS, "rel_web_url_series"));
    // Both added columns read 0 for the existing row.
    assertEquals(List.of("0|0"), rows(old, "SELECT app_id,series_secondary_status FROM rel_web_url_series"));
  }

  @Test
  public void seriesStepsGiveFreshColumnsAndIndexes() {
    SeriesMigration.createSeriesTable(fresh);
    old.execSQL("CREATE TABLE series(series_id,series_identifier,series_company_id,"
        + "series_company_identifier,series_name,series_type,series_cover,series_book_id,"
        + "series_sell_status,series_current_price,series_original_price,series_url,"
        + "series_channel_cover,series_thumb,update_time)");
    // The old table already has the series_id index. createSeriesPageIndex must add only the page
    // index for the index lists to match.
    old.execSQL("CREATE INDEX tbl_series_si ON series(series_id)");
    SeriesMigration.addSeriesValidPeriodColumn(old);
    SeriesMigration.addSeriesSecondaryStatusColumn(old);
    SeriesMigration.addSeriesCoverShowStatusColumn(old);
    SeriesMigration.addSeriesIntroAndPageIdColumns(old);
    SeriesMigration.addSeriesShortNameColumn(old);
    SeriesMigration.addSeriesAppIdColumn(old);
    SeriesMigration.createSeriesPageIndex(old);
    assertEquals(rows(fresh, COLUMNS, "series"), rows(old, COLUMNS, "series"));
    // Compares every index in each database, so an extra index from any step would fail the test.
    assertEquals(rows(fresh, INDEXES), rows(old, INDEXES));
  }
}
