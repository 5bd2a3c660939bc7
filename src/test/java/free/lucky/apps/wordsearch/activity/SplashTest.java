/*
 * Before each test, clears DatabaseAccessor's helper and starts SplashActivity from the launcher
 * intent, then checks what the splash screen's buttons and promoted-app grid do. No test here
 * calls initDatabaseIfNotInit, so the first test shows that the launch alone prepares the
 * database. Screens started by taps are read back through the activity's shadow.
 */
package free.lucky.apps.wordsearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private SplashActivity splash;

    @Before
    public void launch() {
        DatabaseAccessor.myDbHelper = null;
        // Uses the launcher intent so that the manifest's launch activity is started; the cast
        // fails if that activity is not SplashActivity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        splash = (SplashActivity) Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    private Intent click(int id) {
        splash.findViewById(id).performClick();
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launcherOpensSplashWhoseStartOpensHome() {
        // Six categories exist even though the helper was cleared, so SplashActivity set up the
        // database itself.
        assertEquals(6, DatabaseAccessor.getCategory().size());
        assertEquals(HomeActivity.class.getName(), click(R.id.img_start).getComponent().getClassName());
    }

    @Test
    public void promotedAppTapCountsAndOpensItsStorePage() {
        GridView grid = splash.findViewById(R.id.ads_gridview);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The grid holds three apps; performItemClick with position 1 taps the second one.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 1, 1);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.sudoku", store.getDataString());
        // The tap is counted once under that app's package name in the mit_ads_counter preferences
        // before its store page opens.
        assertEquals(1, context.getSharedPreferences("mit_ads_counter", 0).getInt("com.example.sudoku", 0));
    }

    @Test
    public void trendingAndShare() {
        Intent trending = click(R.id.img_trending_app);
        assertEquals(TrendingAppActivity.class.getName(), trending.getComponent().getClassName());
        // The trending screen is built from the intent the splash started, and its first cell
        // opens a different app's page.
        TrendingAppActivity activity = Robolectric.buildActivity(TrendingAppActivity.class, trending).setup().get();
        ((GridView) activity.findViewById(R.id.ads_gridview)).performItemClick(null, 0, 0);
        assertEquals("market://details?id=com.example.crossword", shadowOf(activity).getNextStartedActivity().getDataString());

        // Sharing goes through a chooser; the send intent wrapped inside it carries text that ends
        // with this app's package name.
        Intent chooser = click(R.id.img_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.endsWith(context.getPackageName()));
    }

    @Test
    public void exitAndBackAskBeforeEnding() {
        click(R.id.img_exit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The negative button only dismisses the dialog; idling the looper lets the dismissal run
        // before the test checks that the activity is still open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(splash.isFinishing());

        // Back shows the same confirmation, and its positive button finishes the activity.
        splash.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
    }
}
