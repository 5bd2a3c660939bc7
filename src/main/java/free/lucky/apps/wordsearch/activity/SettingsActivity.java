/*
 * Settings screen offering a sound toggle, rate-us and more-apps store links, a how-to-play
 * dialog, a score reset and a privacy policy link. The key_sound preference is read once to pick
 * the icon and read again on every tap, so the icon and the click sound follow the stored value,
 * not a value held in memory. The store links need Utils.isDeviceOnline and show a toast
 * otherwise, while the privacy link checks ConnectivityReceiver.isConnected and does nothing when
 * offline.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils.ConnectivityReceiver;
import free.lucky.apps.wordsearch.MitUtils.PlayStoreGo;
import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.utils.Utils;

public class SettingsActivity extends Activity {

    private ImageView soundView;
    private boolean isSound = true;
    private Context context;
    Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        context = this;
        mContext = this;

        soundView = findViewById(R.id.soundRadio);
        isSound = Utils.getSoundValue(this, "key_sound");
        // The icon reflects the stored value at creation; the toggle below keeps it in step
        // afterwards.
        if (isSound) {
            soundView.setImageResource(R.drawable.ic_soundon);
        } else {
            soundView.setImageResource(R.drawable.ic_soundoff);
        }

        ImageView imgBack = findViewById(R.id.btn_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.soundLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                // The click sound is given the value from before the flip.
                Utils.playButtonSound(SettingsActivity.this, isSound);
                // Flips the stored preference and swaps the icon to match the new value.
                if (isSound) {
                    Utils.putSoundValue(SettingsActivity.this, "key_sound", false);
                    soundView.setImageResource(R.drawable.ic_soundoff);
                } else {
                    Utils.putSoundValue(SettingsActivity.this, "key_sound", true);
                    soundView.setImageResource(R.drawable.ic_soundon);
                }
            }
        });

        findViewById(R.id.rateusLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                Utils.playButtonSound(SettingsActivity.this, isSound);
                if (Utils.isDeviceOnline(SettingsActivity.this)) {
                    PlayStoreGo.onClickRateUs(mContext);
                } else {
                    Toast.makeText(SettingsActivity.this, "Please Go online for email support", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.moreappLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                Utils.playButtonSound(SettingsActivity.this, isSound);
                if (Utils.isDeviceOnline(SettingsActivity.this)) {
                    PlayStoreGo.onClickMoreApps(mContext);
                } else {
                    Toast.makeText(SettingsActivity.this, "Please Go online for email support", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.howLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                Utils.playButtonSound(SettingsActivity.this, isSound);
                // The dialog text comes from the how_to_play string resource.
                Utils.showAlertMessage(SettingsActivity.this, "How To Play ?", android.R.drawable.ic_dialog_info, getResources().getString(R.string.how_to_play));
            }
        });

        findViewById(R.id.resetLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                Utils.playButtonSound(SettingsActivity.this, isSound);
                // resetTime reports whether it succeeded; only then is the reset moment stored
                // under key_reset and a toast shown, and a failure gives no message.
                boolean isDone = DatabaseAccessor.resetTime();
                if (isDone) {
                    Utils.putLong(SettingsActivity.this, "key_reset", System.currentTimeMillis());
                    Toast.makeText(SettingsActivity.this, "Score Reset successfully", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.privacyLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSound = Utils.getSoundValue(SettingsActivity.this, "key_sound");
                Utils.playButtonSound(SettingsActivity.this, isSound);
                // Opens the privacy_url string in a viewer only when connected; offline, the tap
                // gives no feedback beyond the sound.
                if (ConnectivityReceiver.isConnected()) {
                    String url = getString(R.string.privacy_url);
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
