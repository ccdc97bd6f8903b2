/*
 * Offers a rate-the-app dialog when the device is online and the launch count equals a required
 * value. maybeShowRateDialog checks NetworkUtil and the static count kept by LaunchCounter. It
 * then builds an AlertDialog whose positive button opens the app's store page, trying the market
 * scheme first. The count is only read here, so LaunchCounter.recordLaunch must run earlier for
 * the check to see the current launch.
 */
package rate;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;

import com.brokenscreenprank.R;

import util.LaunchCounter;
import util.NetworkUtil;

public class RateDialog {
    private Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Joins two string resources with a newline into the dialog body.
     */
    private String buildMessage() {
        Resources res = activity.getResources();
        String message = res.getString(R.string.we_are_working) + "\n" +
                res.getString(R.string.your_5);
        return message;
    }

    @SuppressLint({"InlinedApi", "NewApi"})
    private void showRateDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(activity);
        b.setMessage(buildMessage())
                .setTitle(R.string.rate_us_5_star)
                .setIcon(R.mipmap.ic_launcher)
                .setPositiveButton(R.string.rate_5_star, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openStoreListing();
                    }
                })
                .setNegativeButton(R.string.no_thanks, new DialogInterface.OnClickListener() {
                    // Empty handler; the dialog still closes because AlertDialog buttons dismiss
                    // it by default.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        AlertDialog dialog = b.create();
        dialog.show();
    }

    /**
     * Exact equality, not at-least: with numRequired 3 the dialog shows only while the recorded
     * count is 3, so later launches skip it.
     */
    private boolean shouldShowRateDialog(int numRequired) {
        return (NetworkUtil.isConnected(activity)) && (LaunchCounter.getLaunchCount() == numRequired);
    }

    private void openStoreListing() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

                try {
                    activity.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                }
            }
        });
    }

    public void maybeShowRateDialog(int numRequired) {
        if (shouldShowRateDialog(numRequired)) {
            showRateDialog();
        }
    }
}
