/*
 * Static helpers shared by the screens: setting up the database on first use, boolean and long
 * values in the default preferences, button and level sounds that obey a sound flag, points from a
 * finish time, colour drawables, a connectivity check and an alert with only an OK button. Utils
 * has no fields; the preferences and DatabaseAccessor hold all the state.
 */
package free.lucky.apps.wordsearch.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DataBaseHelper;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;

public class Utils {

    /** Prepares the database as SplashActivity does, for a screen that is opened first. */
    public static void initDatabaseIfNotInit(Context context) {
        // Runs only while DatabaseAccessor has no helper. manageDatabase first creates the
        // database from its script if it is absent, then initDB is called. An initDB failure is
        // printed and swallowed, so the caller carries on.
        if (DatabaseAccessor.getDatabaseHelper() == null) {
            DataBaseHelper.manageDatabase(context);
            try {
                DatabaseAccessor.initDB(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean getSoundValue(Context context, String key) {
        // The default is true, so sound is on until the player turns it off.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void putSoundValue(Context context, String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).apply();
    }

    public static void playButtonSound(Context context, boolean isSound) {
        playSound(context, isSound, R.raw.button);
    }

    public static void playLevelSound(Context context, boolean isSound) {
        playSound(context, isSound, R.raw.level);
    }

    private static void playSound(Context context, boolean isSound, int soundId) {
        if (isSound) {
            // create returns null when the sound cannot be played on this device.
            MediaPlayer player = MediaPlayer.create(context, soundId);
            if (player != null) {
                // Each sound gets its own player, released when its playback completes.
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }

    /** Points for a puzzle finished in the given seconds: 10 for each second under ten minutes. */
    public static int getPoints(int seconds) {
        // A finish in 75 seconds gives (600 - 75) * 10 = 5250 points; 600 seconds or more gives 0,
        // never a negative score.
        return Math.max(0, 600 - seconds) * 10;
    }

    public static Drawable getDrawable(String color) {
        return new ColorDrawable(Color.parseColor(color));
    }

    public static boolean isDeviceOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // With no active network this reports offline rather than failing.
        return info != null && info.isConnected();
    }

    public static void showAlertMessage(Context context, String title, int iconId, String message) {
        new AlertDialog.Builder(context).setTitle(title).setIcon(iconId).setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
