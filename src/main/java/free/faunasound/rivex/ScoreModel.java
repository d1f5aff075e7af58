/*
 * Keeps a list of favourite numbers in the table created by ScoreDatabase. The constructor opens a
 * writable database that stays open until close(). add1 and remove1 change rows. getKey and
 * getKeys read through getAllOrdered1, which sorts by the number.
 */
package free.faunasound.rivex;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public class ScoreModel implements BaseColumns{
	public static final String TABLE_NAME1 = "Favotites";
	public static final String KEY_ALL = "favnum";
	protected final SQLiteDatabase database;
	public ScoreModel(Context ctx, String playername)
	{
		database = new ScoreDatabase(ctx).getWritableDatabase();
	}

	public Cursor getAllOrdered1()

	{
		return database.query(TABLE_NAME1, null, null, null, null, null, KEY_ALL);
	}

	/**
	 * Scans the ordered rows for f and returns it as text, else "": with rows 3 and 7, getKey(7)
	 * gives "7" and getKey(5) gives "".
	 */
	public String getKey(int f)
	{
		int a;
		Cursor c = getAllOrdered1();
		for (int i = 0;i < c.getCount(); i++)
		{
			if (!c.moveToPosition(i)) break;
			a = c.getInt(c.getColumnIndex(KEY_ALL));
			if (f == a)
			{
				c.close();
				return "" + a;
			}
		}
		c.close();
		return "";
	}

	/**
	 * Joins every number with a trailing space, e.g. rows 7 and 3 give "3 7 "; an empty table
	 * gives "".
	 */
	public String getKeys()
	{
		String b = "";
		Cursor c = getAllOrdered1();
		for (int i = 0;i < c.getCount(); i++)
		{
			if (!c.moveToPosition(i)) break;
			b = b + c.getString(c.getColumnIndex(KEY_ALL)) + " ";
		}
		c.close();
		return b;
	}

	/**
	 * Duplicates are allowed: adding 4 twice stores two rows, and remove1(4) deletes both.
	 */
	public void add1(int n) {
		ContentValues values = new ContentValues();
		values.put(KEY_ALL, n);
		database.insert(TABLE_NAME1, null, values);
	}
	public void remove1(int n) {
		database.delete(TABLE_NAME1, KEY_ALL+" = "+n, null);
	}
	public void close() {if(database.isOpen()){database.close();} }
}
