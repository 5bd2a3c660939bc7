package free.lucky.apps.wordsearch.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * Opens the game's database; the first time, it is made from the script assets/wordsearch.sql.
 */
public class DataBaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "wordsearch.db";
	private final Context context;

	public DataBaseHelper(Context context) {
		// Raising this version calls onUpgrade, which leaves the existing tables as they are.
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/** Makes the database on this device when it does not exist yet. */
	public static void manageDatabase(Context context) {
		DataBaseHelper helper = new DataBaseHelper(context);
		// Opening once runs onCreate when the file does not exist yet, and closing releases this
		// helper's connection.
		helper.getWritableDatabase();
		helper.close();
	}

	public SQLiteDatabase openDataBase() {
		return getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		try (InputStream in = context.getAssets().open("wordsearch.sql")) {
			// One statement per execSQL call: the script's statements end with ';'.
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";");
			while (scanner.hasNext()) {
				// Trimming drops the line breaks between statements. The text after the last ';'
				// is blank and is skipped. A ';' inside a string literal would split that
				// statement.
				String sql = scanner.next().trim();
				if (!sql.isEmpty())
					db.execSQL(sql);
			}
		} catch (IOException e) {
			// SQLiteOpenHelper runs onCreate inside a transaction, so a missing or unreadable
			// script leaves no half-made database.
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
