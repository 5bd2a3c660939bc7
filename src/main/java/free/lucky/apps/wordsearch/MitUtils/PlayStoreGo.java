/*
 * Turns each case into one store page path: a publisher search, this app's page, or any package's
 * page. openStore first tries the market scheme and uses the web store address only when starting
 * that intent throws ActivityNotFoundException.
 */
package free.lucky.apps.wordsearch.MitUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import free.lucky.apps.wordsearch.R;

/**
 * Opens store pages: in the store app where one is installed, else on the web store.
 */
public class PlayStoreGo {

    public static void onClickMoreApps(Activity activity) {
        // The publisher name is URI-encoded, so a space in it becomes %20 in the search query.
        String page = "search?q=pub:" + Uri.encode(activity.getString(R.string.publisher));
        openStore(activity, page, page);
    }

    public static void onClickRateUs(Activity activity) {
        onClickToGoPlayStore(activity, activity.getPackageName());
    }

    public static void onClickToGoPlayStore(Activity activity, String packageName) {
        String page = "details?id=" + packageName;
        // The web path needs an extra "apps/" segment that the market path lacks: for package X
        // the pages are market details?id=X and web apps/details?id=X.
        openStore(activity, page, "apps/" + page);
    }

    private static void openStore(Activity activity, String marketPage, String webPage) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + marketPage)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/" + webPage)));
        }
    }
}
