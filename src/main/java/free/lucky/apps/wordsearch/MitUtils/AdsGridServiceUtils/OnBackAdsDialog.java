/*
 * Shows an exit confirmation each time showOnBackAdsDialog is called, building a new dialog every
 * time. The context must be an Activity, because the positive button casts it to one before
 * finishing it.
 */
package free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Asks before leaving the app: yes finishes the activity, no keeps it open.
 */
public class OnBackAdsDialog {
    private final Context context;

    public OnBackAdsDialog(Context context) {
        this.context = context;
    }

    public void showOnBackAdsDialog() {
        new AlertDialog.Builder(context).setTitle("Exit").setMessage("Do you want to exit?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                })
                .setNegativeButton("No", null).show();
    }
}
