/*
 * Main menu that sends the user to the category list, settings, a more-apps store page, or
 * straight into a puzzle for a randomly chosen category. Each tap handled by onClick plays the
 * click sound first, and the screens it opens get a left-slide transition through
 * navigateToDetails.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import free.lucky.apps.wordsearch.MitUtils.PlayStoreGo;
import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.model.Category;
import free.lucky.apps.wordsearch.utils.Utils;

import java.util.ArrayList;
import java.util.Random;

public class HomeActivity extends Activity implements View.OnClickListener {
    private Intent intent;
    Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        mContext = this;

        findViewById(R.id.categoryButton).setOnClickListener(this);
        findViewById(R.id.moreButton).setOnClickListener(this);
        findViewById(R.id.settingsButton).setOnClickListener(this);
        findViewById(R.id.quickButton).setOnClickListener(this);

        ImageView imgBack = findViewById(R.id.btn_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View view) {
        Utils.playButtonSound(this, Utils.getSoundValue(this, "key_sound"));
        // Default target, replaced in each branch that navigates; the more-apps branch never uses
        // it.
        intent = new Intent(HomeActivity.this, CategoryActivity.class);

        switch (view.getId()) {
            case R.id.categoryButton:
                intent = new Intent(HomeActivity.this, CategoryActivity.class);
                navigateToDetails(intent);
                break;

            case R.id.moreButton:
                PlayStoreGo.onClickMoreApps(mContext);
                break;

            case R.id.settingsButton:
                intent = new Intent(HomeActivity.this, SettingsActivity.class);
                navigateToDetails(intent);
                break;

            // Quick play picks uniformly among all categories; with 12 categories, nextInt(12)
            // returns an index from 0 to 11. With no categories the tap does nothing beyond the
            // sound.
            case R.id.quickButton:
                ArrayList<Category> categories = DatabaseAccessor.getCategory();
                if (categories.size() > 0) {
                    Category category = categories.get(new Random().nextInt(categories.size()));
                    intent = new Intent(HomeActivity.this, WordSearchActivity.class);
                    intent.putExtra("key_category", category.getCategory());
                    intent.putExtra("key_color", category.getColor());
                    navigateToDetails(intent);
                }
                break;
        }
    }

    /**
     * overridePendingTransition is called right after startActivity so the slide animations apply
     * to this transition.
     */
    private void navigateToDetails(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.left_in, R.anim.left_out);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
