/*
 * Lists the word-search categories with each one's best score and time, and opens a puzzle for the
 * tapped category. The list is reloaded from DatabaseAccessor on every onResume, after the
 * database is made ready, so results saved by other screens appear when the user comes back. The
 * inner adapter reads the activity's items field directly, so replacing that list and notifying
 * the adapter is all a refresh needs.
 */
package free.lucky.apps.wordsearch.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import free.lucky.apps.wordsearch.R;
import free.lucky.apps.wordsearch.db.DatabaseAccessor;
import free.lucky.apps.wordsearch.model.Category;
import free.lucky.apps.wordsearch.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends Activity {
    private ListView listView;
    /**
     * Starts empty so the adapter reports zero rows until the first onResume fills it.
     */
    private List<Category> items;
    private EfficientAdapter adapter;
    Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        mContext = this;
        setIdAndListener();
    }

    private void setIdAndListener() {
        listView = findViewById(R.id.listView);
        items = new ArrayList<>();
        adapter = new EfficientAdapter(this);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);

        ImageView imgBack = findViewById(R.id.btn_back);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must run before setListItem, whose query needs an initialised database; it is called on
        // every resume, not just the first.
        Utils.initDatabaseIfNotInit(this);
        setListItem();
    }

    private void setListItem() {
        // Swaps in a new list rather than editing the old one; the adapter picks it up because it
        // reads this field on every call.
        items = DatabaseAccessor.getCategory();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Binds each Category to a row view, using the ViewHolder pattern so findViewById runs only
     * when a row is first inflated and recycled rows reuse their cached views.
     */
    public class EfficientAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        /**
         * Shared across rows; each getView call points it at the holder of the row being bound
         * before using it.
         */
        ViewHolder holder;

        public EfficientAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
            this.context = context;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.category_container, null);

                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.nameView);
                holder.timeView = convertView.findViewById(R.id.timeView);
                holder.scoreView = convertView.findViewById(R.id.scoreView);
                holder.categoryLayout = convertView.findViewById(R.id.categoryLayout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Category category = items.get(position);
            holder.nameView.setText(category.getCategory());

            // A score of 0 is taken as not yet played and shown as a dash.
            if (category.getScore() != 0) {
                holder.scoreView.setText(category.getScore() + "");
            } else {
                holder.scoreView.setText("-");
            }

            // Time is in seconds; for example 125 gives 125 / 60 = 2 minutes and 125 % 60 = 5
            // seconds, shown as "2:05" with the seconds padded to two digits. Math.abs keeps a
            // negative value from printing a minus sign, e.g. -125 still shows "2:05".
            if (category.getTime() != 0) {
                int mins = Math.abs(category.getTime() / 60);
                int secs = Math.abs(category.getTime() % 60);
                holder.timeView.setText(mins + ":" + String.format("%02d", secs));
            } else {
                holder.timeView.setText("-");
            }

            // setBackground exists only from API 16, so older devices get a flat colour parsed
            // from the same string, which must be a form Color.parseColor accepts such as
            // "#RRGGBB" or it throws.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                holder.categoryLayout.setBackground(Utils.getDrawable(category.getColor()));
            } else {
                holder.categoryLayout.setBackgroundColor(Color.parseColor(category.getColor()));
            }

            // The listener is replaced on every bind because a recycled row would otherwise keep
            // the one for the category it showed before; the item is looked up by position when
            // tapped.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Utils.playButtonSound(CategoryActivity.this, Utils.getSoundValue(CategoryActivity.this, "key_sound"));
                    Intent intent = new Intent(CategoryActivity.this, WordSearchActivity.class);
                    // The category name and colour are the two extras WordSearchActivity is
                    // started with, under the same keys the other screens use.
                    intent.putExtra("key_category", items.get(position).getCategory());
                    intent.putExtra("key_color", items.get(position).getColor());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class ViewHolder {
            TextView nameView, timeView, scoreView;
            RelativeLayout categoryLayout;
        }
    }
}
