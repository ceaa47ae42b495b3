/*
 * Caches response strings in a SQLite table keyed by a keyword and stores the save time beside
 * each entry. getInstance keeps one shared DAO and replaces the static context on every call. Each
 * public method takes the shared _writeLock, opens a new helper and writable database, runs its
 * work in a transaction and closes the helper in finally. As a result, calls are serialized and no
 * connection is held between them.
 */
package dongtai.sqlDao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dongtai.util.MyTimeUtil;

public class HttpCacheDao implements BaseDao {
	public static Context context;
	private HttpCacheDao(Context context) {
		this.context = context;
	}

	private static HttpCacheDao httpCacheDao = null;
	private HttpCacheDBHelper helper = null;
	private SQLiteDatabase sqlitedb = null;
	private static final String TAG = "Database";

	/**
	 * The context is replaced even when the instance already exists, so open() uses the context
	 * from the latest call.
	 */
	public static HttpCacheDao getInstance(Context ct) {
		context = ct;
		if (httpCacheDao == null) {
			httpCacheDao = new HttpCacheDao(context);
		}
		return httpCacheDao;
	}

	// 打开数据
	private void open() {
		this.helper = new HttpCacheDBHelper(context);
		sqlitedb = helper.getWritableDatabase();
	}

	// 关闭数据库
	private void close() {
		helper.close();
	}

	// 存网络缓存
	public void savehttpCache(String keyword, String data) {
		// The time column holds the string form of MyTimeUtil.getNowTime().
		long time = MyTimeUtil.getNowTime();
		String curDate = String.valueOf(time);
		synchronized (_writeLock) {
			open();
			SQLiteDatabase db = sqlitedb;
			try {
				db.beginTransaction();
				// Querying first and then inserting or updating keeps one row per keyword, since
				// the column has no unique constraint. Holding _writeLock keeps the check and the
				// write together against this class's other methods.
				Cursor cursor = db.rawQuery(
						"select * from httpCachedao where keyword=? ",
						new String[] { keyword });
				if (cursor != null) {
					int count = cursor.getCount();
					ContentValues values = new ContentValues();
					values.put("keyword", keyword);
					values.put("data", data);
					values.put("time", curDate);

					if (count == 0) {
						db.insert(HttpCacheDBHelper.sTableName, null, values);
					} else {
						String[] sWhereParams = new String[] { keyword };
						// Updates every row whose keyword matches.
						db.update(HttpCacheDBHelper.sTableName, values,
								HttpCacheDBHelper.COL_KEYWORD + " = ?",
								sWhereParams);
					}
					cursor.close();
				}
				// Reached only if no SQLException was thrown; otherwise endTransaction rolls the
				// changes back.
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				helper.close();
			}
		}
	}

	// 读网络缓存
	public CacheEntity findhttpCache(String keyword) {
		synchronized (_writeLock) {
			open();
			SQLiteDatabase db = sqlitedb;
			Cursor cursor = null;
			// The result is never null. With no matching row, the caller gets a fresh entity on
			// which no setter was called.
			CacheEntity entity = new CacheEntity();
			try {
				db.beginTransaction();
				cursor = db.rawQuery("select * from httpCachedao where keyword = ?", new String[] {keyword});
				// If several rows match, the values of the last row read are kept.
				while (cursor.moveToNext()) {
					String data = cursor.getString(cursor.
							getColumnIndex("data"));
					String time = cursor.getString(cursor.
							getColumnIndex("time"));
					entity.setData(data);
					entity.setTime(time);
					entity.setKey(keyword);
				}
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				// On error the partly filled entity is returned, and finally still ends the
				// transaction and closes the helper.
				return entity;
			} finally {
				db.endTransaction();
				if (cursor != null)
					cursor.close();
				close();
			}
			return entity;
		}
	}

	/**
	 * Removes every cached row but keeps the table.
	 */
	public void deleteAll() {
		synchronized (_writeLock) {
			open();
			SQLiteDatabase db = sqlitedb;
			try {
				String sql = "delete from httpCachedao ";
				db.beginTransaction();
				db.execSQL(sql, new Object[0]);
				db.setTransactionSuccessful();
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
				close();
			}
		}
	}

	/**
	 * Creates the table on first open. Because VERSION is 1, onUpgrade runs only if VERSION is
	 * raised.
	 */
	class HttpCacheDBHelper extends SQLiteOpenHelper {
		private static final int VERSION = 1;
		private static final String DBNAME = "httpCache.db";
		private static final String sTableName = "httpCachedao";

		/* 建表字段 */
		private static final String COL_KEYWORD = "keyword";
		private static final String COL_ID = "_id";
		private static final String COL_HHTPDATA = "data";
		private static final String COL_HHTPTIME = "time";


		public HttpCacheDBHelper(Context context) {
			super(context, DBNAME, null, VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(" create table if not exists " + sTableName + " ( "
					+ COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + COL_KEYWORD+ " varchar,"
							+ COL_HHTPDATA + " text,"+ COL_HHTPTIME + " varchar)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade drops the table and recreates it, discarding all cached entries.
			String sSql = " drop table " + sTableName + " ";
			db.execSQL(sSql);
			String sSql2 = " create table if not exists " + sTableName + " ( "
					+ COL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + COL_KEYWORD+ " varchar,"
							+ COL_HHTPDATA + " text,"+ COL_HHTPTIME + " varchar)";
			db.execSQL(sSql2);
		}
	}
}
