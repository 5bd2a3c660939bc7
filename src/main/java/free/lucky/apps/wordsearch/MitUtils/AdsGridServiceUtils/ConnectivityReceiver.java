package free.lucky.apps.wordsearch.MitUtils.AdsGridServiceUtils;

import android.app.ActivityThread;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import free.lucky.apps.wordsearch.utils.Utils;

/**
 * Tells whether the device is online; nothing registers it for broadcasts, so onReceive does
 * nothing.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Uses the process's current Application as the Context, so a caller needs no Context of its
     * own.
     */
    public static boolean isConnected() {
        return Utils.isDeviceOnline(ActivityThread.currentApplication());
    }
}
