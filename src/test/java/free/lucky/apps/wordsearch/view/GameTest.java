/*
 * Plays real games through the category list, the board, the pause screen and the result screen
 * under Robolectric. play starts a game the way a tap on a list row does and finds the board in
 * the layout. touch turns a grid cell into a touch at that cell's centre. locate reads the board's
 * letters to find where a word was hidden, so no test depends on the random grid. The game timer
 * advances only when the main looper is idled for a given span.
 */
package free.lucky.apps.wordsearch.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.activity.CategoryActivity;
import free.lucky.apps.wordsearch.activity.CongratulationActivity;
import free.lucky.apps.wordsearch.activity.HomeActivity;
import free.lucky.apps.wordsearch.activity.PausedActivity;
import free.lucky.apps.wordsearch.activity.SettingsActivity;
import free.lucky.apps.wordsearch.activity.WordSearchActivity;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.model.Category;
import free.lucky.apps.wordsearch.utils.Constants;
import free.lucky.apps.wordsearch.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;


import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<WordSearchActivity> controller;
    private WordSearchActivity game;
    private WordGridView board;

    @Before
    public void freshDatabase() {
        DatabaseAccessor.myDbHelper = null;
        Utils.initDatabaseIfNotInit(context);
    }

    /** Starts the game of the category list's row as a tap on it does. */
    private void play(int row) {
        CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((ListView) categories.findViewById(R.id.listView)).getChildAt(row).performClick();
        Intent intent = shadowOf(categories).getNextStartedActivity();
        controller = Robolectric.buildActivity(WordSearchActivity.class, intent).setup();
        game = controller.get();
        // The board is taken as the third child of the view that holds titleLayout, so this
        // depends on the game layout's order of views.
        board = (WordGridView) ((ViewGroup) game.findViewById(R.id.titleLayout).getParent()).getChildAt(2);
        // Lets work posted to the main thread run before the tests read the screen.
        ShadowLooper.idleMainLooper();
    }

    private void touch(int action, int row, int column) {
        // Matches WordGridView.onMeasure, where the cell size is the width divided by
        // Constants.dimension. With width 600 and dimension 10, a cell is 60, and cell (2, 3) is
        // touched at x 210, y 150.
        float cell = (float) board.getWidth() / Constants.dimension;
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (column + 0.5f) * cell, (row + 0.5f) * cell, 0));
    }

    private void drag(int[] line) {
        // Down and up at the two ends make a complete drag; the board checks for a word only on
        // the up event.
        touch(MotionEvent.ACTION_DOWN, line[0], line[1]);
        touch(MotionEvent.ACTION_MOVE, line[2], line[3]);
        touch(MotionEvent.ACTION_UP, line[2], line[3]);
    }

    /** Where the board hid the word: start row, start column, end row, end column. */
    private int[] locate(String word) {
        // Tries every cell with each of the eight directions, stepping while the letters match and
        // stay inside the grid. A full match returns both ends: a five-letter word from (2, 1) in
        // direction {1, 1} ends at (6, 5).
        int n = Constants.dimension, last = word.length() - 1;
        for (int r = 0; r < n; r++)
            for (int c = 0; c < n; c++)
                for (int[] d : WordGridView.DIRECTIONS) {
                    int i = 0;
                    while (i <= last && r + i * d[0] >= 0 && r + i * d[0] < n && c + i * d[1] >= 0 && c + i * d[1] < n
                            && board.letters[r + i * d[0]][c + i * d[1]] == word.charAt(i))
                        i++;
                    if (i > last)
                        return new int[]{r, c, r + last * d[0], c + last * d[1]};
                }
        // A word that cannot be found on the board fails the test right here.
        throw new AssertionError(word);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Category category(String name) {
        // Reads the stored rows each time, so it sees values the activities wrote; get throws if
        // no such category exists.
        return DatabaseAccessor.getCategory().stream().filter(c -> c.getCategory().equals(name)).findFirst().get();
    }

    @Test
    public void findingEveryWordCompletesTheGame() {
        // Makes AsyncTask work run at once on the calling thread, so its results are in place when
        // the test reads them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        play(0);
        // A first game in Animals is started and destroyed before the Fruits game. The later
        // checks show that the found count starts again at 0 and that only Fruits receives a time.
        controller.destroy();
        play(1);
        AtomicInteger sounds = new AtomicInteger();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        int size = board.words.size();
        assertEquals("0/" + size, text(game, R.id.foundView));
        // Sixty-five seconds pass on the timer before any word is found; that is the time later
        // read from the result extra and from the Fruits row.
        ShadowLooper.idleMainLooper(65, TimeUnit.SECONDS);

        for (int i = 0; i < size; i++) {
            int[] line = locate(board.words.get(i));
            touch(MotionEvent.ACTION_DOWN, line[0], line[1]);
            touch(MotionEvent.ACTION_MOVE, line[2], line[3]);
            // During a drag, the straight run of letters under the finger is copied into
            // enteredEdit.
            assertEquals(board.words.get(i), text(game, R.id.enteredEdit));
            touch(MotionEvent.ACTION_UP, line[2], line[3]);
            assertEquals((i + 1) + "/" + size, text(game, R.id.foundView));
        }
        // By this point exactly one player has been created for each word found.
        assertEquals(size, sounds.get());
        assertEquals("Game Completed", ShadowToast.getTextOfLatestToast());
        // Idling the looper lets posted work, such as starting the result screen, run before the
        // started intent is read.
        ShadowLooper.idleMainLooper();
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(CongratulationActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(65, result.getIntExtra("key_time", 0));
        assertEquals(65, category("Fruits").getTime());
        assertEquals(0, category("Animals").getTime());
    }

    @Test
    public void onlyStraightDragsOverHiddenWordsFindThem() {
        play(0);
        int size = board.words.size();
        int[] line = locate(board.words.get(0));
        // A drag from (0, 0) to (1, 2) has a row step of 1 and a column step of 2, so it is
        // neither straight nor diagonal: selectedText returns null and the entry shows "".
        touch(MotionEvent.ACTION_DOWN, 0, 0);
        touch(MotionEvent.ACTION_MOVE, 1, 2);
        assertEquals("", text(game, R.id.enteredEdit));
        touch(MotionEvent.ACTION_UP, 1, 2);
        // dr and dc are the word's unit step; ending one cell short spells a string one letter too
        // short, which matches no word.
        int dr = Integer.signum(line[2] - line[0]), dc = Integer.signum(line[3] - line[1]);
        drag(new int[]{line[0], line[1], line[2] - dr, line[3] - dc});
        assertEquals("0/" + size, text(game, R.id.foundView));

        // Dragging from the end back to the start spells the word reversed, and find accepts that
        // too.
        drag(new int[]{line[2], line[3], line[0], line[1]});
        assertEquals("1/" + size, text(game, R.id.foundView));
        // Dragging the same word again changes nothing, because it is already in foundWords.
        drag(line);
        assertEquals("1/" + size, text(game, R.id.foundView));
    }

    @Test
    public void pauseStopsTheTimerAndResumeGoesOn() {
        play(0);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // Five seconds of looper time show as 0:05.
        assertEquals("0:05", text(game, R.id.timerView));
        game.findViewById(R.id.pauseButton).performClick();
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PausedActivity.class.getName(), intent.getComponent().getClassName());
        // While paused, ten more seconds pass and the timer stays at 0:05.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("0:05", text(game, R.id.timerView));

        PausedActivity paused = Robolectric.buildActivity(PausedActivity.class, intent).setup().get();
        assertEquals("Animals", text(paused, R.id.nameView));
        // Resume finishes PausedActivity, and the timer goes on from 5 to 8 seconds.
        paused.findViewById(R.id.resumeButton).performClick();
        assertTrue(paused.isFinishing());
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("0:08", text(game, R.id.timerView));

        // The other buttons still start their screens even though the paused activity is already
        // finishing.
        paused.findViewById(R.id.restartButton).performClick();
        assertEquals("Animals", shadowOf(paused).getNextStartedActivity().getStringExtra("key_category"));
        paused.findViewById(R.id.settingsButton).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(paused).getNextStartedActivity().getComponent().getClassName());
        paused.findViewById(R.id.categoryButton).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(paused).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resultShowsPointsAndTimeAndSavesTheScore() {
        // Sets the extras the game sends to the result screen: a Fruits game finished in 75
        // seconds.
        Intent intent = new Intent().putExtra("key_category", "Fruits").putExtra("key_color", "#2E7D32").putExtra("key_time", 75);
        CongratulationActivity result = Robolectric.buildActivity(CongratulationActivity.class, intent).setup().get();
        // getPoints(75) is 5250. The screen shows that value, saves it as the Fruits best score,
        // and shows 75 seconds as 1:15.
        assertEquals(Utils.getPoints(75) + " Points", text(result, R.id.pointsView));
        assertEquals("1:15", text(result, R.id.timeView));
        assertEquals(Utils.getPoints(75), category("Fruits").getScore());

        // The lobby button opens the category list, again replays the same category, and the main
        // screen area opens home.
        result.findViewById(R.id.lobbyLayout).performClick();
        assertEquals(CategoryActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        result.findViewById(R.id.againLayout).performClick();
        assertEquals("Fruits", shadowOf(result).getNextStartedActivity().getStringExtra("key_category"));
        result.findViewById(R.id.main_screen).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
