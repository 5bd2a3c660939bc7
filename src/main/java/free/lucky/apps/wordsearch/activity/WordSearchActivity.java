/*
 * Runs one word-search round. On creation it opens the database, sizes the grid from the screen
 * width, puts the chosen category's words and colour into Constants, and starts an elapsed-time
 * clock. Other game code talks to it through static setters, enteredText, and keys written to the
 * default SharedPreferences. The listener registered in showFoundValue turns those keys into a
 * found-count refresh with sound, a clock restart, or game completion. Completion stops the clock,
 * stores the shown time for the category in the background and opens CongratulationActivity; the
 * pause button stops the clock and opens PausedActivity.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.utils.Constants;
import free.lucky.apps.wordsearch.utils.Utils;

public class WordSearchActivity extends FragmentActivity implements
		View.OnClickListener {
	Activity mContext;
	private RelativeLayout titleLayout;
	private DisplayMetrics metrics;
	private float density;
	private int pixelWidth;
	private int dpWidth;

	private TextView timerView;
	private ImageView pauseButton;
	private CountDownTimer timer;
	/**
	 * Static so enteredText can reach it without an instance; it points at the box of the most
	 * recently created activity and is null until initViews runs.
	 */
	private static EditText enteredEdit;
	/**
	 * size is the total shown after the slash in the found label and is set from outside through
	 * setSize; found counts key_found events, but the label prints Constants.FOUND_COUNT instead.
	 */
	private static int size, found;
	private TextView foundView;
	private String color, category;
	private int mins, secs;
	private int gameTime = 0;
	private Intent intent;
	private boolean isSound = true;
	private SharedPreferences sp;
	private SharedPreferences.OnSharedPreferenceChangeListener ospcl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The database has to be open before initVariables queries the word list.
		Utils.initDatabaseIfNotInit(this);
		initVariables();
		setContentView(R.layout.activity_wordsearch);
		mContext = this;
		// Resets the shared count so the label starts at 0 out of size.
		Constants.FOUND_COUNT = 0;
		// initViews parses color, which initVariables has already read from the intent.
		initViews();
		showFoundValue();
	}

	public static void enteredText(String str) {
		enteredEdit.setText(str);
		enteredEdit.setTextColor(Constants.selectedColor);
	}

	private void initVariables() {
		found = 0;
		metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Example: 1080 px at density 3 gives 360 dp and a dimension of 9, while 1440 px at
		// density 3.5 gives 411 dp and 10.
		dpWidth = (int) (pixelWidth / density);
		if (dpWidth >= 370)
			Constants.dimension = 10;
		else
			Constants.dimension = 9;
		color = getIntent().getStringExtra("key_color");
		category = getIntent().getStringExtra("key_category");
		Constants.selectedColor = Color.parseColor(color);
		Constants.wordList = DatabaseAccessor.getWordList(category);
	}

	private void navigateToOtherActivity(Intent intent) {
		startActivity(intent);
		overridePendingTransition(R.anim.left_in, R.anim.left_out);
	}

	private void initViews() {
		titleLayout = findViewById(R.id.titleLayout);
		titleLayout.setBackgroundColor(Color.parseColor(color));
		timerView = findViewById(R.id.timerView);
		showTimer();

		pauseButton = findViewById(R.id.pauseButton);
		pauseButton.setOnClickListener(this);

		enteredEdit = findViewById(R.id.enteredEdit);

		foundView = findViewById(R.id.foundView);

	}

	private void showFoundValue() {
		// Posted to the view's queue, so size is read when the runnable runs rather than at this
		// call.
		foundView.post(new Runnable() {

			@Override
			public void run() {
				foundView.setText(Constants.FOUND_COUNT + "/" + getSize());
			}
		});
		sp = PreferenceManager.getDefaultSharedPreferences(this);

		// Preference keys act as events here: key_found plays a sound and refreshes the label,
		// key_game_completed ends the round, and key_time_start restarts the clock.
		ospcl = new SharedPreferences.OnSharedPreferenceChangeListener() {

			@Override
			public void onSharedPreferenceChanged(SharedPreferences sp,
					String key) {
				if ("key_found".equals(key)) {
					isSound = Utils.getSoundValue(WordSearchActivity.this,
							"key_sound");
					Utils.playLevelSound(WordSearchActivity.this, isSound);
					Log.i("DREG", "Found Before=" + found);
					found++;
					Log.i("DREG", "Found After=" + found);
					foundView.setText(Constants.FOUND_COUNT + "/" + getSize());
				}
				if ("key_game_completed".equals(key)) {
					Toast.makeText(WordSearchActivity.this, "Game Completed",
							Toast.LENGTH_SHORT).show();
					gameCompleted();
				}
				if ("key_time_start".equals(key)) {
					showTimer();
				}
			}
		};

		sp.registerOnSharedPreferenceChangeListener(ospcl);
	}

	private void gameCompleted() {
		new AsyncTask<String, String, String>() {
			int time;
			String timeStr;

			@Override
			protected void onPreExecute() {
				// Cancelling first freezes the label, so the text read next is the final time.
				timer.cancel();
				timeStr = timerView.getText().toString();
			};

			@Override
			protected String doInBackground(String... params) {
				// Parses the "m:ss" label back into seconds, so "1:05" becomes 1*60+5 = 65, which
				// is the value stored for the category.
				String[] times = timeStr.split(":");
				time = Integer.parseInt(times[0]) * 60
						+ Integer.parseInt(times[1]);
				DatabaseAccessor.updateTime(category, time);
				return null;
			}

			@Override
			protected void onPostExecute(String result) {
				// The game screen is closed before the congratulation screen is started, so back
				// navigation does not return to a finished round.
				finish();
				intent = new Intent(WordSearchActivity.this,
						CongratulationActivity.class);
				intent.putExtra("key_category", category);
				intent.putExtra("key_color", color);
				intent.putExtra("key_time", time);
				intent.putExtra("key_game_time", gameTime);
				navigateToOtherActivity(intent);
			}
		}.execute();

	}

	public static void setFound(int f) {
		found = f;
	}

	public static void setSize(int sz) {
		Log.i("DREG", " sz =" + sz);
		size = sz;
	}

	private int getSize() {
		return size;
	}

	/**
	 * Holds the remaining milliseconds between timers, so a restart from key_time_start continues
	 * the elapsed count instead of starting again at zero.
	 */
	private long total = Long.MAX_VALUE;

	private void showTimer() {
		// Counts down from Long.MAX_VALUE; the int cast of the remaining time
		// yields the elapsed seconds once made absolute.
		timer = new CountDownTimer(total, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				total = millisUntilFinished;
				// The int cast binds before the division. After 65,000 ms the low 32 bits give
				// -65001, which divided by 1000 gives -65.
				secs = (int) millisUntilFinished / 1000;
				// gameTime keeps the signed value, so it is -65 in that example; mins and secs
				// become 1 and 5 and the label shows "1:05".
				gameTime = secs;
				mins = Math.abs((secs / 60));
				secs = Math.abs((secs % 60));
				timerView.setText(mins + ":" + String.format("%02d", secs));
			}

			@Override
			public void onFinish() {

			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		isSound = Utils.getSoundValue(this, "key_sound");
		Utils.playButtonSound(this, isSound);
		switch (v.getId()) {
		case R.id.pauseButton:
			// The clock stays stopped until a key_time_start change runs showTimer again from
			// total.
			timer.cancel();
			Intent intent = new Intent(this, PausedActivity.class);
			intent.putExtra("key_category", category);
			intent.putExtra("key_color", color);
			startActivity(intent);
			overridePendingTransition(R.anim.left_in, R.anim.left_out);
			break;

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (timer != null)
			timer.cancel();
		sp.unregisterOnSharedPreferenceChangeListener(ospcl);
		// A restarted game may already have put its own box here.
		if (enteredEdit == findViewById(R.id.enteredEdit))
			enteredEdit = null;
		super.onDestroy();
	}
}
