/*
 * Shows the result of a finished puzzle: the category, the points earned for the elapsed time, and
 * that time as minutes and seconds, and saves the points through DatabaseAccessor. It plays a
 * level sound on opening and routes each tap to replay the same category, go to the category list
 * or go home. Every branch finishes this screen after starting the next one, so it does not stay
 * on the back stack.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.utils.Utils;

public class CongratulationActivity extends Activity implements View.OnClickListener {
    Activity mContext;
    private ImageView closeView;
    private TextView subView, timeView, pointView;
    private String category, color;
    private LinearLayout againLayout, newLayout, lobbyLayout;
    private boolean isSound = true;
    private int timeSec;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_congratulation);

        context = this;
        mContext = this;
        category = getIntent().getStringExtra("key_category");
        color = getIntent().getStringExtra("key_color");
        // Elapsed seconds; it defaults to 0 when the extra is missing, and -1 skips the score
        // update and time display below.
        timeSec = getIntent().getIntExtra("key_time", 0);

        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playLevelSound(this, isSound);

        closeView = findViewById(R.id.closeView);
        closeView.setOnClickListener(this);

        timeView = findViewById(R.id.timeView);
        pointView = findViewById(R.id.pointsView);
        subView = findViewById(R.id.subView);
        subView.setText(category);

        againLayout = findViewById(R.id.againLayout);
        againLayout.setOnClickListener(this);

        newLayout = findViewById(R.id.newLayout);
        newLayout.setOnClickListener(this);

        lobbyLayout = findViewById(R.id.lobbyLayout);
        lobbyLayout.setOnClickListener(this);

        findViewById(R.id.main_screen).setOnClickListener(this);

        // Points are shown for any timeSec, including -1, because this line runs before that
        // check.
        pointView.setText(Utils.getPoints(timeSec) + " Points");

        if (timeSec != -1) {
            // Only a real time is saved; the score is stored against the category name taken from
            // the intent.
            DatabaseAccessor.updateScore(category, Utils.getPoints(timeSec));
            // For example 75 seconds gives 1 minute and 15 seconds, shown as "1:15".
            int mins = Math.abs((timeSec / 60));
            int secs = Math.abs((timeSec % 60));
            timeView.setText(mins + ":" + String.format("%02d", secs));
        }
    }

    @Override
    public void onClick(View view) {
        // The sound setting is read again on each tap instead of reusing the value from onCreate,
        // so the current stored preference is used.
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(context, isSound);

        switch (view.getId()) {
            // Play again, new puzzle and close all restart WordSearchActivity with the same
            // category and colour; FLAG_ACTIVITY_CLEAR_TOP removes screens above an existing
            // instance of it.
            case R.id.againLayout:
            case R.id.newLayout:
                Intent intent = new Intent(CongratulationActivity.this, WordSearchActivity.class);
                intent.putExtra("key_category", category);
                intent.putExtra("key_color", color);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.closeView:
                Intent intent1 = new Intent(CongratulationActivity.this, WordSearchActivity.class);
                intent1.putExtra("key_category", category);
                intent1.putExtra("key_color", color);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                break;
            case R.id.lobbyLayout:
                Intent intent2 = new Intent(CongratulationActivity.this, CategoryActivity.class);
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent2);
                finish();
                break;
            // The main_screen view sends the user to HomeActivity, clearing screens above it if it
            // is already on the stack.
            case R.id.main_screen:
                Intent intent3 = new Intent(CongratulationActivity.this, HomeActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent3);
                finish();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
