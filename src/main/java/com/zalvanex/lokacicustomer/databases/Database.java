/*
 * Keeps one shared SQLite connection for the app's local lists of zones, zone areas, countries and
 * states, and wraps it in small insert, update, delete and raw-query helpers. Building a Database
 * first checks whether the file already exists at the configured path; if it does not, the helper
 * creates it and runs the four CREATE TABLE statements, and then a read-write handle is opened
 * straight from that path. The handle lives in a static field, so every instance and every static
 * method works on the same connection.
 */
package com.zalvanex.lokacicustomer.databases;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.zalvanex.lokacicustomer.common.Customer_urls;
import com.zalvanex.lokacicustomer.util.ApplicationContextProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

public class Database extends SQLiteOpenHelper {

	/**
	 * Null until createDataBase or openDataBase assigns it, so copydatabase and the query helpers
	 * must not run before a Database has been built.
	 */
	private static SQLiteDatabase mDataBase;
	private static Database sInstance;

	/**
	 * Instance fields such as the CREATE TABLE strings are set after super returns and before this
	 * body runs, so createAllTables can use them here. Errors while creating or opening are only
	 * printed, which can leave the object built with no open handle.
	 */
	public Database(Context applicationcontext) {
		super(applicationcontext, Customer_urls.getDB_NAME(), null, 3);
		try {
			createDataBase();
			openDataBase();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The first call builds the shared helper; later calls return it and ignore their context
	 * argument.
	 */
	public static Database instance(Context context) {
		if (sInstance == null) {
			sInstance = new Database(context);
		}
		return sInstance;
	}

	/**
	 * Set to 1 after the first successful open and never cleared here, so openDataBase opens the
	 * file at most once per process.
	 */
	private static int flag = 0;

	public static void openDataBase() {
		String fullPathToDatabase = Customer_urls.getDB_PATH().concat(
				Customer_urls.getDB_NAME());

		// The flag is set only after openDatabase returns, so if opening throws, the next call
		// tries again.
		if (flag != 1) {
			mDataBase = SQLiteDatabase.openDatabase(fullPathToDatabase, null,
					SQLiteDatabase.OPEN_READWRITE);
			flag = 1;
		}
	}

	private void createDataBase() {

		boolean isDBexist = checkDataBase();
		if (!isDBexist) {

			// getWritableDatabase makes the helper create the file; onCreate is empty, so the
			// tables come only from createAllTables on the next line.
			mDataBase = this.getWritableDatabase();
			createAllTables();
		}
	}

	/**
	 * Runs each line of the dump.sql asset as a separate statement, so every statement must fit on
	 * one line. A bad statement throws SQLException, which is not caught here, and the run stops
	 * with the earlier lines already applied.
	 */
	public static void copydatabase() {
		BufferedReader in = null;
		try {
			AssetManager am = ApplicationContextProvider.getContext()
					.getAssets();

			in = new BufferedReader(new InputStreamReader(
					am.open("dump.sql")));
			String line = "";
			line = in.readLine();

			while (line != null) {
				mDataBase.execSQL(line);
				line = in.readLine();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Returns true only when the path exists, is not a directory and opens read-only without
	 * SQLiteException; the probe handle is closed at once.
	 */
	public static boolean checkDataBase() {
		SQLiteDatabase checkDB = null;
		try {
			String myPath = Customer_urls.getDB_PATH().concat(
					Customer_urls.getDB_NAME());

			File file = new File(myPath);
			if (file.exists() && !file.isDirectory())
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);
		} catch (SQLiteException e) {
			e.getStackTrace();
		}

		if (checkDB != null) {
			checkDB.close();
		}

		return checkDB != null ? true : false;
	}

	/**
	 * Left empty because createAllTables builds the tables, and a change in the version number
	 * does not alter the schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {

	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVer, int newVer) {

	}

	public void createTable(String txt) {

		mDataBase.execSQL(txt);

	}

	/**
	 * Returns the new row id, or -1 when insert itself reports a failure; it stays 0 when insert
	 * throws and the catch logs the error.
	 */
	public long insert(String TableName, ContentValues cv) throws SQLException {
		long result = 0;
		try {
			result = mDataBase.insert(TableName, null, cv);
		} catch (Exception e) {
			e.getStackTrace();
			Log.e("error in Database.java", e.toString() + "");
		}
		return result;
	}

	/**
	 * whereArgs is always null, so the clause must carry literal values; a null clause deletes
	 * every row.
	 */
	public int delete(String TableName, String whereClause)
			throws SQLException {
		return mDataBase.delete(TableName, whereClause, null);
	}

	public int update(String TableName, ContentValues Values, String WhereClause) {

		return mDataBase.update(TableName, Values, WhereClause, null);
	}

	public void sqlCommand(String SQL) {
		mDataBase.execSQL(SQL);
	}

	/*
	 * Returns a cursor with the results of a select command.
	 */
	public Cursor cursor_command(String SQL) {
		// The caller owns the returned cursor and must close it.
		return mDataBase.rawQuery(SQL, null);
	}

	/*
	 * Table of zone ids and zone names.
	 */
	public static final String table_zonelist = "zoneList";

	private String[] arr1 = new String[] { "zoneID", "zone_name", "updatestamp" };

	private final String sql_table1 = "Create table " + table_zonelist + "("
			+ arr1[0] + " integer primary key," + arr1[1] + " TEXT," + arr1[2]
			+ " integer);";

	/*
	 * Table of zone area ids and zone area names, with their zone id.
	 */
	private static final String table_zoneareaList = "zoneareaList";

	private String[] arr2 = new String[] { "zone_area_ID", "zone_ID",
			"zone_area_name", "updatestamp" };

	private final String sql_table2 = "Create table " + table_zoneareaList
			+ "(" + arr2[0] + " integer primary key," + arr2[1] + " TEXT,"
			+ arr2[2] + " TEXT," + arr2[3] + " integer);";

	/*
	 * Table of country ids and country names.
	 */
	private static final String table_countrylist = "countryList";

	private String[] arr3 = new String[] { "countryid", "countryname",
			"updatestamp" };

	private final String sql_table3 = "Create table " + table_countrylist + "("
			+ arr3[0] + " integer primary key," + arr3[1] + " TEXT," + arr3[2]
			+ " integer);";

	/*
	 * Table of state ids and state names, with their country id.
	 */
	private static final String table_statelist = "stateList";

	private String[] arr4 = new String[] { "state_ID", "country_ID",
			"stateName", "updatestamp" };

	private final String sql_table4 = "Create table " + table_statelist + "("
			+ arr4[0] + " integer primary key," + arr4[1] + " TEXT," + arr4[2]
			+ " TEXT," + arr4[3] + " integer);";

	/**
	 * No statement declares a foreign key, so this order carries no dependency; rerunning on
	 * existing tables throws because none says IF NOT EXISTS.
	 */
	public void createAllTables() {
		createTable(sql_table1);

		createTable(sql_table4);
		createTable(sql_table2);
		createTable(sql_table3);
	}

	/**
	 * No DROP uses IF EXISTS, so a missing table throws and the drops after it are skipped.
	 */
	public void deleteAllTables() {
		this.sqlCommand("drop table zoneList ;");
		this.sqlCommand("drop table zoneareaList ;");

		this.sqlCommand("drop table countryList ;");
		this.sqlCommand("drop table stateList ;");

	}

}
