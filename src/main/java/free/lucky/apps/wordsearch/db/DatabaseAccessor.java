/*
 * Holds process-wide static handles to the game's SQLite database and wraps its queries on the
 * category and word_list tables. initDB has to run before any other method, because every query
 * and update goes through wdb. Reads return empty or partial lists and writes return false when an
 * exception is caught, and the stack trace is printed.
 */
package free.lucky.apps.wordsearch.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import free.lucky.apps.wordsearch.model.Category;

import java.util.ArrayList;
import java.util.List;

public class DatabaseAccessor {
	
	public static SQLiteDatabase rdb;
	public static SQLiteDatabase wdb;
	public static DataBaseHelper myDbHelper;

	/**
	 * Synchronized together with the null check, so concurrent first callers create only one
	 * helper and later calls return at once.
	 */
	public final synchronized static void initDB(Context context) throws Exception {
		if(myDbHelper == null) {
			myDbHelper = new DataBaseHelper(context);
			myDbHelper.openDataBase();
			rdb = myDbHelper.getReadableDatabase();
			wdb = myDbHelper.getWritableDatabase(); 
		}
	}
	
	public static ArrayList<Category> getCategory() {
		ArrayList<Category> categoryList = new ArrayList<Category>();
		try {
		// Columns are read by position as id, name, score, colour, image and time. Numeric columns
		// are parsed from strings, and a failed parse ends the loop with only the rows read so
		// far.
		Cursor cursor = wdb.rawQuery("SELECT *from category", null);
			while (cursor.moveToNext()) {
				Category category = new Category();
				category.setId(Integer.parseInt(cursor.getString(0)));
				category.setCategory(cursor.getString(1));
				category.setScore(Integer.parseInt(cursor.getString(2)));
				category.setColor(cursor.getString(3));
				category.setImage(cursor.getString(4));
				category.setTime(Integer.parseInt(cursor.getString(5)));
				categoryList.add(category);
			}
			cursor.close();
		}catch(Exception E) {E.printStackTrace();}
		return categoryList;
	}
	
	public static String[] getWordList(String category) {
		List<String> wordList = new ArrayList<String>();
		Cursor c = null;
		try {
			// Single quotes are doubled so a name like Kid's stays one SQL string literal. Each
			// word is uppercased, and any word shorter than three letters is dropped.
			c = wdb.rawQuery("Select distinct word from word_list where category='"+category.replace("'", "''")+"'", null);
			while(c.moveToNext()) {
				String word = c.getString(0).toUpperCase();
				if(!TextUtils.isEmpty(word)&&word.length()>=3)
					wordList.add(word);
			}
			if(c != null)
				c.close();
		}catch(Exception E) {E.printStackTrace();}
		return wordList.toArray(new String[wordList.size()]);
	}

	public static DataBaseHelper getDatabaseHelper() {
		return myDbHelper;
	}

	public static boolean updateTime(String category, int time) {
		try {
			category =  category.replace("'", "''");
			ContentValues val = new ContentValues();
			val.put("time", time);
			// Returns true whenever no exception is thrown, even if no row has that category name.
			wdb.update("category", val, "category = '" + category + "'", null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public static boolean updateScore(String category, int score) {
		try {
			category =  category.replace("'", "''");
			ContentValues val = new ContentValues();
			val.put("score", score);
			wdb.update("category", val, "category = '" + category + "'", null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Clears both time and score on every category row.
	 */
	public static boolean resetTime() {
		try {
			ContentValues val = new ContentValues();
			val.put("time", 0);
			val.put("score", 0);
			wdb.update("category", val, null, null);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
