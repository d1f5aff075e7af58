/*
 * Creates the app's SQLite file with a single table of integers, each with an autoincrement id.
 * ScoreModel reads and writes this table. The version stays 1 and onUpgrade does nothing, so a
 * schema change needs a higher version together with upgrade code.
 */
package free.faunasound.rivex;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ScoreDatabase extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "faunasounds.db";
	private static final int DATABASE_VERSION = 1;
	public ScoreDatabase(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("ScoreExample", "Create database: " + ScoreModel.TABLE_NAME1);
		db.execSQL("create table " + ScoreModel.TABLE_NAME1 + " (" + ScoreModel._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," + ScoreModel.KEY_ALL + " INTEGER);");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// do nothing
	}
}
