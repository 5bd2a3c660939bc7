/*
 * Robolectric tests of the home, category list and settings screens, the word-list query and the
 * points formula. Before each test the database helper is cleared and set up again. Screens
 * started by a tap are read back through the activity's shadow with getNextStartedActivity, and
 * store links are checked by the data URI of the recorded intent.
 */
package free.lucky.apps.wordsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.model.Category;
import free.lucky.apps.wordsearch.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void freshDatabase() {
        // Clearing the static helper makes initDatabaseIfNotInit run its set-up again instead of
        // reusing a helper left by an earlier test.
        DatabaseAccessor.myDbHelper = null;
        Utils.initDatabaseIfNotInit(context);
    }

    /**
     * Returns null when the click started nothing, which the offline check in
     * settingsLinksHelpAndReset relies on.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String started(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void homeMenu() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(CategoryActivity.class.getName(), started(click(home, R.id.categoryButton)));
        assertEquals(SettingsActivity.class.getName(), started(click(home, R.id.settingsButton)));
        // The expected URI carries the publisher name encoded by PlayStoreGo.onClickMoreApps, with
        // its space as %20.
        assertEquals("market://search?q=pub:Lucky%20Apps", click(home, R.id.moreButton).getData().toString());

        Intent game = click(home, R.id.quickButton);
        assertEquals(WordSearchActivity.class.getName(), started(game));
        // Quick play may pick any category, so the test checks only that the name and colour
        // extras match one stored category row.
        String name = game.getStringExtra("key_category");
        assertTrue(DatabaseAccessor.getCategory().stream()
                .anyMatch(c -> c.getCategory().equals(name) && c.getColor().equals(game.getStringExtra("key_color"))));
        // Back on the home screen finishes it with no confirmation dialog to answer.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private static String row(ListView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void categoryListShowsBestScoresAndTimesAndOpensGames() {
        ActivityController<CategoryActivity> controller = Robolectric.buildActivity(CategoryActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listView);
        // Lets work posted to the main thread run, so the list has its rows before getChildAt
        // reads them.
        ShadowLooper.idleMainLooper();
        assertEquals(6, list.getAdapter().getCount());
        assertEquals("Animals", row(list, R.id.nameView));
        // A category never played shows "-" for both best score and best time.
        assertEquals("-", row(list, R.id.scoreView));
        assertEquals("-", row(list, R.id.timeView));
        assertEquals(Color.parseColor("#C62828"), ((ColorDrawable) list.getChildAt(0).getBackground()).getColor());

        // 125 seconds must show as 2:05. Pausing and resuming makes the screen read the new
        // values, and idling the looper lets that reload finish.
        DatabaseAccessor.updateTime("Animals", 125);
        DatabaseAccessor.updateScore("Animals", 4750);
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("4750", row(list, R.id.scoreView));
        assertEquals("2:05", row(list, R.id.timeView));

        // Row 1 is Fruits, and its colour travels to the game as the key_color extra.
        list.getChildAt(1).performClick();
        Intent game = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(WordSearchActivity.class.getName(), started(game));
        assertEquals("Fruits", game.getStringExtra("key_category"));
        assertEquals("#2E7D32", game.getStringExtra("key_color"));
    }

    private static int icon(Activity settings) {
        return shadowOf(((ImageView) settings.findViewById(R.id.soundRadio)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void soundToggleSilencesSoundsAndPersists() {
        AtomicInteger sounds = new AtomicInteger();
        // Counts every MediaPlayer created, that is, every sound that Utils.playSound actually
        // starts.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.ic_soundon, icon(settings));
        // The tap still plays one button sound, and afterwards sound is off, as the icon shows.
        settings.findViewById(R.id.soundLayout).performClick();
        assertEquals(1, sounds.get());
        assertEquals(R.drawable.ic_soundoff, icon(settings));

        // A fresh SettingsActivity reads the stored preference, which shows that the toggle
        // persisted.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(R.drawable.ic_soundoff, icon(settings));
        settings.findViewById(R.id.howLayout).performClick();
        // With sound off, neither the help dialog nor the result screen creates a player, so the
        // count stays at 1.
        Robolectric.buildActivity(CongratulationActivity.class, new Intent().putExtra("key_category", "Animals")).setup();
        assertEquals(1, sounds.get());
    }

    @Test
    public void settingsLinksHelpAndReset() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("market://details?id=" + context.getPackageName(), click(settings, R.id.rateusLayout).getDataString());
        assertEquals(context.getString(R.string.privacy_url), click(settings, R.id.privacyLayout).getDataString());
        // With no active network Utils.isDeviceOnline is false, so the rate-us tap starts nothing
        // and shows a toast instead.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(click(settings, R.id.rateusLayout));
        assertEquals("Please Go online for email support", ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.howLayout).performClick();
        assertEquals(context.getString(R.string.how_to_play),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Non-zero values in two different categories let the reset be seen to clear every row,
        // not just one.
        DatabaseAccessor.updateTime("Animals", 90);
        DatabaseAccessor.updateScore("Fruits", 500);
        settings.findViewById(R.id.resetLayout).performClick();
        assertEquals("Score Reset successfully", ShadowToast.getTextOfLatestToast());
        for (Category category : DatabaseAccessor.getCategory()) {
            assertEquals(0, category.getScore());
            assertEquals(0, category.getTime());
        }
    }

    @Test
    public void wordListIsUpperCasedWithoutShortWords() {
        ContentValues values = new ContentValues();
        values.put("category", "Animals");
        // A two-letter word is added to Animals to show it is left out; the other words come back
        // upper-cased, 10 of them.
        values.put("word", "ox");
        DatabaseAccessor.wdb.insert("word_list", null, values);
        String[] words = DatabaseAccessor.getWordList("Animals");
        assertEquals(10, words.length);
        assertTrue(Arrays.asList(words).contains("ELEPHANT"));
        assertFalse(Arrays.asList(words).contains("OX"));
    }

    @Test
    public void quickerFinishScoresMoreAndNeverBelowZero() {
        // By getPoints, 30 seconds gives 5700 points, 90 seconds gives 5100, and 3600 seconds is
        // past the ten-minute floor, giving 0.
        assertTrue(Utils.getPoints(30) > Utils.getPoints(90));
        assertTrue(Utils.getPoints(90) > 0);
        assertEquals(0, Utils.getPoints(3600));
    }
}
