/*
 * Pause menu shown over a running puzzle, receiving the puzzle's category and colour as extras.
 * Closing it, pressing resume or pressing back stores the current time under key_time_start in
 * preferences and finishes, returning to the screen below. Restart, settings and category open
 * another screen without finishing this one; restart and category use FLAG_ACTIVITY_CLEAR_TOP,
 * which also removes this screen when the target already sits below it on the stack.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.utils.Utils;

public class PausedActivity extends Activity implements View.OnClickListener {
    private ImageView closeView, resumeButton, restartButton, settingsButton, categoryButton;
    private String category, color;
    private TextView nameView;
    private boolean isSound = true;
    private Context context;
    Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paused);
        mContext = this;
        context = this;
        category = getIntent().getStringExtra("key_category");
        color = getIntent().getStringExtra("key_color");

        nameView = findViewById(R.id.nameView);
        nameView.setText(category);
        closeView = findViewById(R.id.closeView);
        closeView.setOnClickListener(this);
        resumeButton = findViewById(R.id.resumeButton);
        resumeButton.setOnClickListener(this);
        restartButton = findViewById(R.id.restartButton);
        restartButton.setOnClickListener(this);
        settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(this);
        categoryButton = findViewById(R.id.categoryButton);
        categoryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        isSound = Utils.getSoundValue(this, "key_sound");
        Utils.playButtonSound(context, isSound);
        switch (view.getId()) {
            case R.id.closeView:
                // Records the moment play resumes, under the same key the back-key path writes,
                // then returns to the screen below; close and resume behave the same.
                Utils.putLong(this, "key_time_start", System.currentTimeMillis());
                finish();
                break;
            case R.id.resumeButton:
                Utils.putLong(this, "key_time_start", System.currentTimeMillis());
                finish();
                break;
            // Restart reopens WordSearchActivity for the same category and colour this screen was
            // given.
            case R.id.restartButton:
                Intent intent1 = new Intent(PausedActivity.this, WordSearchActivity.class);
                intent1.putExtra("key_category", category);
                intent1.putExtra("key_color", color);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                break;
            case R.id.settingsButton:
                // Settings opens on top of this screen, so backing out of it returns to the pause
                // menu.
                Intent intent3 = new Intent(PausedActivity.this, SettingsActivity.class);
                startActivity(intent3);
                break;
            case R.id.categoryButton:
                Intent intent4 = new Intent(PausedActivity.this, CategoryActivity.class);
                intent4.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent4);
                break;
        }
    }

    /**
     * Back is handled at key-down so it takes the same path as resume, recording the time before
     * finishing; other keys keep their default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Utils.putLong(this, "key_time_start", System.currentTimeMillis());
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
