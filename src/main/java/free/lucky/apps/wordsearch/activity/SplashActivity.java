/*
 * Start screen that prepares the database, then offers start, a trending-apps screen, sharing the
 * app's store link, and an exit that shows an ads dialog. It also implements the MitGridAds load
 * callback: when that callback delivers a list of promoted apps, it fills a grid whose taps update
 * a counter for the app's package and open its store page. Back and exit both show that dialog
 * rather than finishing directly.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.AdsDataGetSet;
import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.AdsGridAdapter;
import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.MitGridAds;
import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.OnBackAdsDialog;
import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import free.lucky.apps.wordsearch.MitUtils.PlayStoreGo;
import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DataBaseHelper;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;

import java.util.ArrayList;

public class SplashActivity extends Activity implements View.OnClickListener, MitGridAds.OnMitAdsLoad {

    ImageView imgStart, imgTrending, imgExit, imgShare;
    GridView adsGridView;
    MitGridAds mitAdsLibs;
    ConnectivityReceiver cd;
    Activity mContext;
    OnBackAdsDialog onBackAdsDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // The database is prepared before DatabaseAccessor.initDB is called; a failure in initDB
        // is only printed, so the screen still opens.
        DataBaseHelper.manageDatabase(this);
        try {
            DatabaseAccessor.initDB(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // findID only wires views with this activity as listener, so it can run before mContext is
        // set; the helper objects below take mContext and so must come after the assignment.
        findID();
        mContext = this;

        mitAdsLibs = new MitGridAds(mContext);
        onBackAdsDialog = new OnBackAdsDialog(mContext);
        cd = new ConnectivityReceiver();
    }


    private void findID() {

        adsGridView = findViewById(R.id.ads_gridview);

        imgStart = findViewById(R.id.img_start);
        imgTrending = findViewById(R.id.img_trending_app);
        imgShare = findViewById(R.id.img_share);
        imgExit = findViewById(R.id.img_exit);

        imgStart.setOnClickListener(this);
        imgTrending.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgExit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_start:
                startActivity(new Intent(mContext, HomeActivity.class));
                break;

            case R.id.img_trending_app:
                startActivity(new Intent(getApplicationContext(), TrendingAppActivity.class));
                break;

            case R.id.img_share:
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/*");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Created via - https://play.google.com/store/apps/details?id=" + getPackageName());
                // A failure starting the chooser is only printed, leaving the user on this screen.
                try {
                    startActivity(Intent.createChooser(sharingIntent, "Share App"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.img_exit:
                if (onBackAdsDialog != null) {
                    onBackAdsDialog.showOnBackAdsDialog();
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back shows the same dialog as the exit button instead of leaving this screen.
        if (onBackAdsDialog != null) {
            onBackAdsDialog.showOnBackAdsDialog();
        }
    }

    @Override
    public void onMitGridLoading(final ArrayList<AdsDataGetSet> arrayList) {
        // A null list leaves the grid untouched; a non-null one makes it visible and replaces its
        // adapter.
        if (arrayList != null) {
            adsGridView.setVisibility(View.VISIBLE);
            AdsGridAdapter adapter = new AdsGridAdapter(mContext, R.layout.ads_griditem, arrayList);
            adsGridView.setAdapter(adapter);
            adsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // adapter inner item click
                    String package_name = arrayList.get(position).getPackage_name();
                    // The counter is updated before leaving for the store, keyed by the tapped
                    // app's package name.
                    mitAdsLibs.updateCounter(package_name);
                    PlayStoreGo.onClickToGoPlayStore(mContext, package_name);
                }
            });
        }
    }
}
