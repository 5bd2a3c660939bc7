/*
 * Shows the promoted apps as a grid. onCreate passes this activity to MitGridAds and keeps it,
 * since the activity implements its OnMitAdsLoad interface. When onMitGridLoading is given the
 * list, it binds the adapter and a tap handler that first counts the tapped app through mitGridAds
 * and then opens its store page.
 */
package free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import free.lucky.apps.wordsearch.MitUtils.PlayStoreGo;
import free.lucky.apps.wordsearch.R;

import java.util.ArrayList;

/**
 * Grid of the promoted apps; a tap opens that app's store page.
 */
public class TrendingAppActivity extends Activity implements MitGridAds.OnMitAdsLoad {
    private MitGridAds mitGridAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trending);
        // Kept in a field because the tap handler calls updateCounter on it later.
        mitGridAds = new MitGridAds(this);
    }

    @Override
    public void onMitGridLoading(final ArrayList<AdsDataGetSet> arrayList) {
        GridView gridView = findViewById(R.id.ads_gridview);
        gridView.setAdapter(new AdsGridAdapter(this, R.layout.ads_griditem, arrayList));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter was built from, so it names the
                // app shown in the tapped cell.
                String package_name = arrayList.get(position).getPackage_name();
                mitGridAds.updateCounter(package_name);
                PlayStoreGo.onClickToGoPlayStore(TrendingAppActivity.this, package_name);
            }
        });
    }
}
