/*
 * Stores and reads an alarm app's data in one local SQLite database with three tables: alarm
 * settings, themes, and per-day wake statistics. Each public method builds a fresh DatabaseHelper
 * and opens a readable or writable database into the shared fields. It then runs one query,
 * insert, update or delete, and closes the helper before returning, so no connection is kept
 * between calls. Read methods turn cursor rows into AlarmItem, ThemaItem or StatItem objects by
 * column position. Caught exceptions are printed; reads then return an empty list, null, false or
 * 0, and writes return false.
 */
package com.brilavik.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brilavik.common.AlarmItem;
import com.brilavik.common.StatItem;
import com.brilavik.common.ThemaItem;

import java.util.ArrayList;

public class DatabaseAdapter {
	
	//common
	public static final String DATABASE_NAME = "AlarmCall.db";
	/**
	 * Passed to SQLiteOpenHelper; the helper compares it with the stored database version to
	 * decide between onCreate and onUpgrade.
	 */
	public static final int DATABASE_VERSION = 1;
	
	 //alarmlist_table
	public static final String ALARM_TABLE_NAME = "alarm_table";
	public static final String ALARMLIST_TABLE_NAME = "alarmlist_table";
	public static final String ALARM_ID = "id";
	public static final String ALARM_STATUS = "alarmstatus";
	public static final String ALARM_TIME = "alarmtime";
	public static final String REPEAT = "repeat";
	public static final String ALARM_SOUNDNAME = "alarmsoundname";
	public static final String ALARM_SOUNDPATH = "alarmsoundpath";
	public static final String MOTHER_CALL_STATUS = "mothercallstatus";
	public static final String MOTHER_NAME = "mothername";
	public static final String MOTHER_PHONENUMBER = "motherphonenumber";
	public static final String MOTHER_MESSAGE = "mothermessage";
	public static final String MOTHER_MESSAGE_STATUS = "mothermessagestatus";
	public static final String BOSS_CALL_STATUS = "bosscallstatus";
	public static final String BOSS_NAME = "bossname";
	public static final String BOSS_PHONENUMBER = "bossphonenumber";
	public static final String BOSS_MESSAGE = "bossmessage";
	public static final String SNOOZE_COUNT = "snoozecount";
	
	/**
	 * The order here fixes the cursor column indexes that selectAllList and
	 * selectAlarmItemFromAlarmId read by number (0 is the id, 15 is the snooze count), so
	 * reordering or inserting a name shifts every index there.
	 */
	public static String[] Column = {
		ALARM_ID,								//ID
		ALARM_STATUS,							//INTEGER
		ALARM_TIME,								//INTEGER
		REPEAT,									//INTEGER
		ALARM_SOUNDNAME,						//TEXT
		ALARM_SOUNDPATH,						//TEXT
		MOTHER_CALL_STATUS,						//INTEGER
		MOTHER_NAME,							//TEXT
		MOTHER_PHONENUMBER,						//TEXT
		MOTHER_MESSAGE,							//TEXT
		MOTHER_MESSAGE_STATUS,					//INTEGER
		BOSS_CALL_STATUS,						//INTEGER
		BOSS_NAME,								//TEXT
		BOSS_PHONENUMBER,						//TEXT
		BOSS_MESSAGE,							//TEXT
		SNOOZE_COUNT							//INTEGER
	};
	
	 //thema_table
	public static final String THEMA_TABLE_NAME = "thema_table";
	public static final String THEMA_ID = "id";
	public static final String THEMA_NAME = "themaname";
	public static final String AM_PHOTOPATH = "amphotopath";
	public static final String PM_PHOTOPATH = "pmphotopath";
	public static final String THUMB_PATH = "thumbpath";
	
	/**
	 * Order gives the indexes themaSelectAll reads: 0 id, 1 name, 2 and 3 the two photo paths, 4
	 * the thumbnail path.
	 */
	public static String[] THEMA_COLUMN = {
		THEMA_ID,			//INTEGER
		THEMA_NAME,			//TEXT
		AM_PHOTOPATH,		//TEXT
		PM_PHOTOPATH,		//TEXT
		THUMB_PATH			//TEXT
	};
	
	 //statistics_table
	public static final String STATISTICS_TABLE_NAME = "statistics_table";
	public static final String STAT_ID = "id";
	public static final String STAT_ALARMDATE = "alarmdate";
	public static final String STAT_ALARMTIME = "alarmtime";
	public static final String STAT_ALARMTYPE = "alarmtype";
	public static final String STAT_WAKETIME = "waketime";
	
	/**
	 * Order gives the indexes the stat readers pass to StatItem: 0 id, 1 date text, 2 alarm time,
	 * 3 alarm type, 4 wake time.
	 */
	public static String[] STAT_COLUMN = {
		STAT_ID,				//INTEGER
		STAT_ALARMDATE,			//TEXT
		STAT_ALARMTIME,			//INTEGER
		STAT_ALARMTYPE,			//INTEGER
		STAT_WAKETIME			//INTEGER
	};
	
	/**
	 * Replaced by a new helper and database at the start of every public method and closed at its
	 * end, so these two fields only hold the objects of the call in progress.
	 */
	private DatabaseHelper mDbHelper;
	private final Context mContext;
	private SQLiteDatabase mDb;
	
	/**
	 * Only stores the context; no database is opened until a query method runs.
	 */
	public DatabaseAdapter(Context ctx) {
		mContext = ctx;
	}
	
	/**
	 * Creates all three tables the first time the database file is opened at this version.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// The id column autoincrements, so insertData leaves it out and SQLite assigns it;
			// other columns carry no constraints, so duplicate times or empty texts are accepted
			// here.
			db.execSQL(
					"create table " + ALARMLIST_TABLE_NAME + 
					" (" + ALARM_ID + " integer primary key autoincrement, " +  
					ALARM_STATUS + " integer, " +
					ALARM_TIME + " integer, " +
					REPEAT + " integer, " +
					ALARM_SOUNDNAME + " text, " +
					ALARM_SOUNDPATH + " text, " +
					MOTHER_CALL_STATUS + " integer, " +
					MOTHER_NAME + " text, " +
					MOTHER_PHONENUMBER + " text, " +
					MOTHER_MESSAGE + " text, " +
					MOTHER_MESSAGE_STATUS + " integer, " +
					BOSS_CALL_STATUS + " integer, " +
					BOSS_NAME + " text, " +
					BOSS_PHONENUMBER + " text, " +
					BOSS_MESSAGE + " text, " +
					SNOOZE_COUNT + " integer" +
					");"
					);
			
			db.execSQL(
					"create table " + THEMA_TABLE_NAME +
					" (" + THEMA_ID + " integer primary key autoincrement, " +
					THEMA_NAME + " text, " +
					AM_PHOTOPATH + " text, " +
					PM_PHOTOPATH + " text, " +
					THUMB_PATH + " text" +
					");"
					);
			
			// Dates are stored as text so the month queries can match them by prefix with LIKE.
			db.execSQL(
					"create table " + STATISTICS_TABLE_NAME +
					" (" + STAT_ID + " integer primary key autoincrement, " +
					STAT_ALARMDATE + " text, " +
					STAT_ALARMTIME + " integer, " +
					STAT_ALARMTYPE + " integer, " +
					STAT_WAKETIME + " integer" +
					");"
					);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
	
	/**
	 * Returns every stat row whose date text starts with the given prefix, sorted by date; with a
	 * six-digit year and month prefix that is each day of that month.
	 */
	public ArrayList<StatItem> statSelectFromYYYYMM(String yyyyMM) {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		ArrayList<StatItem> listOfItems = new ArrayList<StatItem>();
		
		try {
			// The trailing percent sign makes LIKE a prefix match, so a prefix of "202403" would
			// also match any longer date beginning with those digits.
			Cursor cursor = mDb.query(
					STATISTICS_TABLE_NAME,
					STAT_COLUMN,
					STAT_ALARMDATE + " LIKE ?",
					new String[] { yyyyMM + "%" },
					null,
					null,
					STAT_ALARMDATE
					);
			
			// The cursor is moved to the first row, then the loop reads one row and advances once
			// per pass, so exactly getCount rows are read in order.
			cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				for (int i = 0 ; i < cursor.getCount() ; i++) {
					StatItem data = new StatItem(
							cursor.getInt(0),		//ID
							cursor.getString(1),	//STAT_ALARMDATE
							cursor.getInt(2),		//STAT_ALARMTIME
							cursor.getInt(3),		//STAT_ALARMTYPE
							cursor.getInt(4)		//STAT_WAKETIME
							);
					
					cursor.moveToNext();
					listOfItems.add(data);
				}
			}
			// Reached only when the query succeeds; on an exception the list keeps whatever rows
			// were added before the failure.
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return listOfItems;
	}
	
	/**
	 * Returns true when at least one stat row has exactly this date text, and false when none does
	 * or the query fails.
	 */
	public boolean statCheckDataFromYYYYMMDD(String yyyyMMdd) {
		boolean result = false;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		try {
			Cursor cursor = mDb.query(
					STATISTICS_TABLE_NAME,
					STAT_COLUMN,
					STAT_ALARMDATE + " = ?",
					new String[] { yyyyMMdd },
					null,
					null,
					STAT_ALARMDATE
					);
			
			cursor.moveToFirst();
			if (cursor.getCount() > 0) {
				result = true;
			} else {
				result = false;
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Returns the first stat row with exactly this date, or null when there is none; when several
	 * rows share the date, only the first in cursor order is used.
	 */
	public StatItem statSelectStatItemFromYYYYMMDD(String yyyyMMdd) {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		// This query runs outside the try block, so a failure here propagates to the caller
		// instead of yielding null.
		Cursor cursor = mDb.query(
				STATISTICS_TABLE_NAME,
				STAT_COLUMN,
				STAT_ALARMDATE + " = ?",
				new String[] { yyyyMMdd },
				null,
				null,
				STAT_ALARMDATE
				);
		
		StatItem data = null;
		
		cursor.moveToFirst();
		
		try {
			if (cursor.getCount() > 0) {
				data = new StatItem(
						cursor.getInt(0),		//ID
						cursor.getString(1),	//STAT_ALARMDATE
						cursor.getInt(2),		//STAT_ALARMTIME
						cursor.getInt(3),		//STAT_ALARMTYPE
						cursor.getInt(4)		//STAT_WAKETIME
						);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		cursor.close();
		mDbHelper.close();
		return data;
	}
	
	/**
	 * Builds the date key with month and day zero-padded to two digits, so month 3 and day 9
	 * append "03" and "09" after the year digits, matching the stored text form.
	 */
	public StatItem statSelectStatItem(int year, int month, int day) {
		String yyyyMMdd = String.valueOf(year) + String.format("%02d", month) + String.format("%02d", day);
		return statSelectStatItemFromYYYYMMDD(yyyyMMdd);
	}
	
	/**
	 * Adds a new stat row with the item's date and values; the id is left for SQLite to assign,
	 * and no check is made for an existing row with the same date.
	 */
	public boolean statInsertData(StatItem data) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		ContentValues value = new ContentValues();
		try {
			value.put(STAT_ALARMDATE, data.alarmdate);
			value.put(STAT_ALARMTIME, data.alarmtime);
			value.put(STAT_ALARMTYPE, data.alarmtype);
			value.put(STAT_WAKETIME, data.waketime);
			
			mDb.insert(STATISTICS_TABLE_NAME, null, value);
			mDbHelper.close();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Rewrites the time, type and wake values of every stat row whose date equals the item's date;
	 * the date itself and the item's id are not used to change or select anything.
	 */
	public boolean statUpdateData(StatItem data) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		ContentValues value = new ContentValues();
		
		try {
			value.put(STAT_ALARMTIME, data.alarmtime);
			value.put(STAT_ALARMTYPE, data.alarmtype);
			value.put(STAT_WAKETIME, data.waketime);
			
			// Returns true even when no row matched the date, since the count of updated rows is
			// not checked.
			mDb.update(STATISTICS_TABLE_NAME, value, STAT_ALARMDATE + "=?", new String[] { data.alarmdate });
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Deletes the stat row with this id; a missing id deletes nothing and still returns true.
	 */
	public boolean statDeleteData(int id) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		try {
			mDb.delete(STATISTICS_TABLE_NAME, STAT_ID + "=" + id, null);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Averages the wake times of one month, counting only rows whose wake time is above zero, so
	 * days stored with 0 do not pull the mean down.
	 */
	public int statAverageWakeTime(int year, int month) {
		String yyyyMM = String.valueOf(year) + String.format("%02d", month);
		int avgWakeTime = 0;
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		try {
			Cursor cursor = mDb.query(
					STATISTICS_TABLE_NAME,
					new String[] { "avg(" + STAT_WAKETIME + ") as " + STAT_WAKETIME },
					STAT_WAKETIME + " > 0 AND " + STAT_ALARMDATE + " LIKE ?",
					new String[] { yyyyMM + "%" },
					null,
					null,
					STAT_ALARMDATE
					);
			cursor.moveToFirst();
			
			avgWakeTime = cursor.getInt(0);
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		
		return avgWakeTime;
	}
	
	/**
	 * Returns the highest theme id, or 0 if the query throws.
	 */
	public int themaGetMaxId() {
		
		int maxId = 0;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		try {
			// Aggregates over the whole table, so the cursor has one row even when the table holds
			// no themes.
			Cursor cursor = mDb.rawQuery(
					"select max(id) as id from " + THEMA_TABLE_NAME, null
					);
			
			cursor.moveToFirst();
			maxId = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return maxId;
	}
	
	/**
	 * Loads every theme ordered by id, so themes come back in the order their ids were assigned.
	 */
	public ArrayList<ThemaItem> themaSelectAll() {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		ArrayList<ThemaItem> listOfItems = new ArrayList<ThemaItem>();
		
		try {
			Cursor cursor = mDb.query(
					THEMA_TABLE_NAME,
					THEMA_COLUMN,
					null,
					null,
					null,
					null,
					THEMA_ID
					);
			
			cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				for (int i = 0 ; i < cursor.getCount() ; i++) {
					ThemaItem data = new ThemaItem(
							cursor.getInt(0),		//ID
							cursor.getString(1),	//THEMA_NAME
							cursor.getString(2),	//AM_PHOTOPATH
							cursor.getString(3),	//PM_PHOTOPATH
							cursor.getString(4)		//THUMB_PATH
							);
					
					cursor.moveToNext();
					listOfItems.add(data);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return listOfItems;
	}
	
	/**
	 * Inserts a theme with its name and three image paths; the id comes from autoincrement, so
	 * themaGetMaxId afterwards gives the new row's id.
	 */
	public boolean themaInsertData(ThemaItem data) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		ContentValues value = new ContentValues();
		try {
			value.put(THEMA_NAME, data.themaName);
			value.put(AM_PHOTOPATH, data.amPhotoPath);
			value.put(PM_PHOTOPATH, data.pmPhotoPath);
			value.put(THUMB_PATH, data.thumbPath);
			
			mDb.insert(THEMA_TABLE_NAME, null, value);
			mDbHelper.close();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Deletes the theme with this id and returns true unless an exception is thrown, whether or
	 * not a row existed.
	 */
	public boolean themaDeleteData(int id) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		try {
			mDb.delete(THEMA_TABLE_NAME, THEMA_ID + "=" + id, null);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Same max-id lookup as themaGetMaxId but on the alarm list table, and with the query run
	 * outside the try block.
	 */
	public int getMaxId() {
		
		int maxId = 0;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		Cursor cursor = mDb.rawQuery("select max(id) as id from alarmlist_table",
				null);
		
		try {
			cursor.moveToFirst();
			maxId = cursor.getInt(0);
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return maxId;
	}
	
	/**
	 * Tells whether any other alarm already uses this time: rows with the given alarmId are
	 * excluded, so an alarm being edited does not clash with itself. For example, if alarm 3 alone
	 * is set to time 700, checking 700 with id 3 gives false and checking 700 with id 5 gives
	 * true.
	 */
	public boolean checkAlarmTime(int alarmTime, int alarmId) {
		
		boolean result = false;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		try {
			
			// Both values are bound as text strings; SQLite compares them with the integer columns
			// after applying column affinity.
			Cursor cursor = mDb.query(
					ALARMLIST_TABLE_NAME, Column, ALARM_TIME + "=? and " + ALARM_ID + "!=?", 
					new String[] { Integer.toString(alarmTime), Integer.toString(alarmId) },
					null, null, ALARM_TIME);
			
			cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				result = true;
			} else {
				result = false;
			}
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Loads every alarm sorted by alarm time, reading the sixteen columns by their position in
	 * Column.
	 */
	public ArrayList<AlarmItem> selectAllList() {

		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		ArrayList<AlarmItem> listOfItems = new ArrayList<AlarmItem>();

		try {
			Cursor cursor = mDb.query(
					ALARMLIST_TABLE_NAME, Column, null, null, null, null, ALARM_TIME);
			
			cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				for (int i = 0 ; i < cursor.getCount() ; i++) {
					AlarmItem data = new AlarmItem(
							cursor.getInt(0),		//ID
							cursor.getInt(1),		//ALARM_STATUS
							cursor.getInt(2),		//ALARM_TIME
							cursor.getInt(3),		//REPEAT
							cursor.getString(4),	//ALARM_SOUNDNAME
							cursor.getString(5),	//ALARM_SOUNDPATH
							cursor.getInt(6),		//MOTHER_CALL_STATUS
							cursor.getString(7),	//MOTHER_NAME
							cursor.getString(8),	//MOTHER_PHONENUMBER
							cursor.getString(9),	//MOTHER_MESSAGE
							cursor.getInt(10),		//MOTHER_MESSAGE_STATUS
							cursor.getInt(11),		//BOSS_CALL_STATUS
							cursor.getString(12),	//BOSS_NAME
							cursor.getString(13),	//BOSS_PHONENUMBER
							cursor.getString(14),	//BOSS_MESSAGE
							cursor.getInt(15)		//SNOOZE_COUNT
							);
					
					cursor.moveToNext();
					listOfItems.add(data);
				}
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		mDbHelper.close();
		return listOfItems;
	}
	
	/**
	 * Returns the alarm with this id, or null when none matches; as in the stat lookup, the query
	 * itself sits outside the try block.
	 */
	public AlarmItem selectAlarmItemFromAlarmId(int alarmId) {
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		Cursor cursor = mDb.query(ALARMLIST_TABLE_NAME, Column,
				ALARM_ID + "=?", new String[] { Integer.toString(alarmId) },
				null, null, ALARM_TIME);
		
		cursor.moveToFirst();
		
		AlarmItem data = null;
		
		try {
			if (cursor.getCount() > 0) {
				data = new AlarmItem(
						cursor.getInt(0),		//ID
						cursor.getInt(1),		//ALARM_STATUS
						cursor.getInt(2),		//ALARM_TIME
						cursor.getInt(3),		//REPEAT
						cursor.getString(4),	//ALARM_SOUNDNAME
						cursor.getString(5),	//ALARM_SOUNDPATH
						cursor.getInt(6),		//MOTHER_CALL_STATUS
						cursor.getString(7),	//MOTHER_NAME
						cursor.getString(8),	//MOTHER_PHONENUMBER
						cursor.getString(9),	//MOTHER_MESSAGE
						cursor.getInt(10),		//MOTHER_MESSAGE_STATUS
						cursor.getInt(11),		//BOSS_CALL_STATUS
						cursor.getString(12),	//BOSS_NAME
						cursor.getString(13),	//BOSS_PHONENUMBER
						cursor.getString(14),	//BOSS_MESSAGE
						cursor.getInt(15)		//SNOOZE_COUNT
						);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		cursor.close();
		mDbHelper.close();
		
		return data;
	}
	
	/**
	 * Writes every field of the item except alarmId as a new row; the id the database assigns is
	 * not returned here, and getMaxId can be used to read it.
	 */
	public boolean insertData(AlarmItem data) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		ContentValues value = new ContentValues();
		try {
			value.put(ALARM_STATUS, data.alarmStatus);
			value.put(ALARM_TIME, data.alarmTime);
			value.put(REPEAT, data.repeat);
			value.put(ALARM_SOUNDNAME, data.alarmSoundName);
			value.put(ALARM_SOUNDPATH, data.alarmSoundPath);
			value.put(MOTHER_CALL_STATUS, data.motherCallStatus);
			value.put(MOTHER_NAME, data.motherName);
			value.put(MOTHER_PHONENUMBER, data.motherPhoneNumber);
			value.put(MOTHER_MESSAGE, data.motherMessage);
			value.put(MOTHER_MESSAGE_STATUS, data.motherMessageStatus);
			value.put(BOSS_CALL_STATUS, data.bossCallStatus);
			value.put(BOSS_NAME, data.bossName);
			value.put(BOSS_PHONENUMBER, data.bossPhoneNumber);
			value.put(BOSS_MESSAGE, data.bossMessage);
			value.put(SNOOZE_COUNT, data.snoozeCount);
			
			mDb.insert(ALARMLIST_TABLE_NAME, null, value);
			mDbHelper.close();
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Overwrites all columns except the id of the row whose id equals the item's alarmId, so each
	 * field must be filled, not just the changed ones.
	 */
	public boolean updateData(AlarmItem data) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		ContentValues value = new ContentValues();
		try {
			value.put(ALARM_STATUS, data.alarmStatus);
			value.put(ALARM_TIME, data.alarmTime);
			value.put(REPEAT, data.repeat);
			value.put(ALARM_SOUNDNAME, data.alarmSoundName);
			value.put(ALARM_SOUNDPATH, data.alarmSoundPath);
			value.put(MOTHER_CALL_STATUS, data.motherCallStatus);
			value.put(MOTHER_NAME, data.motherName);
			value.put(MOTHER_PHONENUMBER, data.motherPhoneNumber);
			value.put(MOTHER_MESSAGE, data.motherMessage);
			value.put(MOTHER_MESSAGE_STATUS, data.motherMessageStatus);
			value.put(BOSS_CALL_STATUS, data.bossCallStatus);
			value.put(BOSS_NAME, data.bossName);
			value.put(BOSS_PHONENUMBER, data.bossPhoneNumber);
			value.put(BOSS_MESSAGE, data.bossMessage);
			value.put(SNOOZE_COUNT, data.snoozeCount);
			
			// The id is concatenated into the where clause as an int, so no selection arguments
			// are needed.
			mDb.update(ALARMLIST_TABLE_NAME, value, ALARM_ID+"="+data.alarmId, null);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Removes the alarm with this id; a missing id deletes nothing but still reports true.
	 */
	public boolean deleteData(int id) {
		boolean result = true;
		
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getWritableDatabase();
		
		try {
			mDb.delete(ALARMLIST_TABLE_NAME, ALARM_ID+"="+id, null);
		} catch (Exception e) {
			result = false;
			e.printStackTrace();
		}
		mDbHelper.close();
		return result;
	}
	
	/**
	 * Returns true when a row with this alarm id exists, false when it does not or when the query
	 * fails.
	 */
	public boolean checkDataFromAlarmId(int alarmId) {
		boolean result = false;
		mDbHelper = new DatabaseHelper(mContext);
		mDb = mDbHelper.getReadableDatabase();
		
		try {
			Cursor cursor = mDb.query(
					ALARMLIST_TABLE_NAME, Column, ALARM_ID + "=?", 
					new String[] { Integer.toString(alarmId) },
					null, null, ALARM_TIME);
			
			cursor.moveToFirst();
			
			if (cursor.getCount() > 0) {
				result = true;
			} else {
				result = false;
			}
			
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		mDbHelper.close();
		return result;
	}
}
