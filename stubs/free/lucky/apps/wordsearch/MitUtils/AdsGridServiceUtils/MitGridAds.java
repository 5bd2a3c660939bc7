// Stand-in for the cross-promotion ad service, which is not rebuilt here: it hands a fixed list
// of promoted apps to the screen that asks for them, and counts the taps on each in a
// preferences file of its own.
package free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

public class MitGridAds {

    /** Implemented by a screen that shows the promoted apps. */
    public interface OnMitAdsLoad {
        void onMitGridLoading(ArrayList<AdsDataGetSet> arrayList);
    }

    private final SharedPreferences counters;

    public MitGridAds(Context context) {
        counters = context.getSharedPreferences("mit_ads_counter", Context.MODE_PRIVATE);
        if (context instanceof OnMitAdsLoad) {
            ArrayList<AdsDataGetSet> apps = new ArrayList<>();
            apps.add(new AdsDataGetSet("Crossword", "com.example.crossword"));
            apps.add(new AdsDataGetSet("Sudoku", "com.example.sudoku"));
            apps.add(new AdsDataGetSet("Solitaire", "com.example.solitaire"));
            ((OnMitAdsLoad) context).onMitGridLoading(apps);
        }
    }

    public void updateCounter(String packageName) {
        counters.edit().putInt(packageName, counters.getInt(packageName, 0) + 1).apply();
    }
}
