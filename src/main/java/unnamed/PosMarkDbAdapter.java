/*
 * Wraps one SQLite table of position marks. The constructor only builds the helper, open() fetches
 * a writable database, and insert, update, delete and the two fetch methods run against it until
 * close(). Calling any of those before open() finds the database field still null. Rows carry
 * eight text columns besides the auto-increment _id.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PosMarkDbAdapter {

	/**
	 * The id column is named _id, the name Android cursor adapters look for.
	 */
	public static final String KEY_ID = "_id";
	public static final String KEY_NAME = "name";
	public static final String KEY_MAP_PATH = "mappath";
	public static final String KEY_SAMPLE_PATH = "samplepath";
	public static final String KEY_MARK_NAME = "markname";
	public static final String KEY_MARK_INFO = "markinfo";
	public static final String KEY_LON = "lon";
	public static final String KEY_LAT = "lat";
	public static final String KEY_DRA = "dra";

	private static final String TAG = "AdapterDBPosMark";

	private static final String DB_NAME = "MiBD_pos";
	private static final String TABLE_NAME = "rust_pos";
	/**
	 * Raising this number makes the helper run onUpgrade, which drops the table and every row in
	 * it.
	 */
	private static final int DB_VERSION = 1;

	/**
	 * Every column but _id is text not null, so a null for any field makes the write fail; insert
	 * reports that by returning -1.
	 */
	private static final String CREATE_TABLE = "create table " + TABLE_NAME + " ("
			+ KEY_ID + " integer primary key autoincrement, "
			+ KEY_NAME + " text not null, "
			+ KEY_MAP_PATH + " text not null, "
			+ KEY_SAMPLE_PATH + " text not null, "
			+ KEY_MARK_NAME + " text not null, "
			+ KEY_MARK_INFO + " text not null, "
			+ KEY_LON + " text not null, "
			+ KEY_LAT + " text not null, "
			+ KEY_DRA + " text not null"
			+ ");";

	private final Context context;

	private DatabaseHelper dbHelper;
	private SQLiteDatabase database;

	public PosMarkDbAdapter(Context ctx) {
		this.context = ctx;
		dbHelper = new DatabaseHelper(context);
	}

	static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DB_NAME, null, DB_VERSION);
		}

		/**
		 * Runs when getWritableDatabase finds no database yet; a failure to create the table is
		 * printed and not rethrown.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				db.execSQL(CREATE_TABLE);
			}
			catch ( SQLException se ) { se.printStackTrace(); }
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Actualizando base de datos de version " + oldVersion + " a " + newVersion + ", lo que destruira todos los viejos datos");
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}

	}

	/**
	 * Returns this so construction and opening can be chained.
	 */
	public PosMarkDbAdapter open() throws SQLException {
		database = dbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		dbHelper.close();
	}

	public long insert (String name, String mapPath, String samplePath, String markName, String markInfo, String lon, String lat, String dra) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_NAME, name);
		initialValues.put(KEY_MAP_PATH, mapPath);
		initialValues.put(KEY_SAMPLE_PATH, samplePath);
		initialValues.put(KEY_MARK_NAME, markName);
		initialValues.put(KEY_MARK_INFO, markInfo);
		initialValues.put(KEY_LON, lon);
		initialValues.put(KEY_LAT, lat);
		initialValues.put(KEY_DRA, dra);
		return database.insert(TABLE_NAME, null, initialValues);
	}

	/**
	 * True when at least one row had that id.
	 */
	public boolean delete(long rowId) {
		return database.delete( TABLE_NAME,  KEY_ID + "=" + rowId, null) > 0;
	}

	/**
	 * Removes database files under both the table name and the database name; an exception from
	 * the second is ignored.
	 */
	public void dropDatabases() {
		context.deleteDatabase( TABLE_NAME );
		try { context.deleteDatabase( DB_NAME ); } catch (Exception e) { }
	}

	/**
	 * The cursor's columns follow this array's order, with _id at index 0; the caller closes it.
	 */
	public Cursor fetchAll() {
		return database.query( TABLE_NAME, new String[] {
				KEY_ID,
				KEY_NAME,
				KEY_MAP_PATH,
				KEY_SAMPLE_PATH,
				KEY_MARK_NAME,
				KEY_MARK_INFO,
				KEY_LON,
				KEY_LAT,
				KEY_DRA
		}, null, null, null, null, null);
	}

	public Cursor fetchById(long rowId) throws SQLException {
		Cursor resultset = database.query(true,  TABLE_NAME, new String[]{
					KEY_ID,
					KEY_NAME,
					KEY_MAP_PATH,
					KEY_SAMPLE_PATH,
					KEY_MARK_NAME,
					KEY_MARK_INFO,
					KEY_LON,
					KEY_LAT,
					KEY_DRA
				},
				KEY_ID + "=" + rowId, null, null, null, null, null);
		// Leaves the cursor on the matching row, or with a count of 0 when no row has that id.
		if ( resultset != null ) resultset.moveToFirst();
		return resultset;
	}

	public boolean update ( long rowId, String name, String mapPath, String samplePath, String markName, String markInfo, String lon, String lat, String dra ) {

		ContentValues args = new ContentValues();
		args.put(KEY_NAME, name);
		args.put(KEY_MAP_PATH, mapPath);
		args.put(KEY_SAMPLE_PATH, samplePath);
		args.put(KEY_MARK_NAME, markName);
		args.put(KEY_MARK_INFO, markInfo);
		args.put(KEY_LON, lon);
		args.put(KEY_LAT, lat);
		args.put(KEY_DRA, dra);
		return database.update( TABLE_NAME, args, KEY_ID + "=" + rowId, null) > 0;
	}
}
