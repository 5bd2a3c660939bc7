package free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each promoted app as its name under the icon that the item layout holds.
 */
public class AdsGridAdapter extends ArrayAdapter<AdsDataGetSet> {

    public AdsGridAdapter(Context context, int layoutId, ArrayList<AdsDataGetSet> arrayList) {
        super(context, layoutId, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView needs the root of layoutId to be a TextView and reuses convertView; its
        // text is then replaced with the app name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getApp_name());
        return view;
    }
}
