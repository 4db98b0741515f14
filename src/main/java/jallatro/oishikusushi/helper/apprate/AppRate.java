/*
 * Counts launches in a private preferences file and shows a rating dialog once the count reaches
 * the configured minimum. Both buttons set a flag that ends all later prompting. init also
 * installs a default uncaught-exception handler that records crashes in the same file, so
 * setShowIfAppHasCrashed(false) can suppress the prompt after a recorded crash. The setters must
 * run before init to have any effect on that launch.
 */
package jallatro.oishikusushi.helper.apprate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import jallatro.oishikusushi.helper.LogHelper;

/**
 * Asks the user to rate the app once it has been launched a given number of times. Launches are
 * counted in the "apprate_prefs" preferences file. Either answer stops the prompt for good.
 */
public class AppRate {

    private static final String PREFS = "apprate_prefs";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";
    private static final String APP_CRASHED = "app_crashed";

    private final Activity activity;
    private final SharedPreferences prefs;
    /**
     * Defaults to 0, so without a setter call the first counted launch already prompts, since 1 >=
     * 0.
     */
    private long minLaunchesUntilPrompt = 0;
    private boolean showIfHasCrashed = true;

    public AppRate(Activity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(PREFS, Activity.MODE_PRIVATE);
    }

    public AppRate setMinLaunchesUntilPrompt(long minLaunchesUntilPrompt) {
        this.minLaunchesUntilPrompt = minLaunchesUntilPrompt;
        return this;
    }

    /**
     * With false, the prompt is never shown once the app has crashed.
     */
    public AppRate setShowIfAppHasCrashed(boolean showIfHasCrashed) {
        this.showIfHasCrashed = showIfHasCrashed;
        return this;
    }

    /**
     * Counts this launch and shows the prompt when it is due.
     */
    public void init() {
        // The existing default handler is wrapped rather than replaced. The instanceof check stops
        // repeated init calls from stacking a second recorder.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        if (!(handler instanceof CrashRecorder)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashRecorder(prefs, handler));
        }
        // When suppressed, the method returns before incrementing, so the stored launch count
        // freezes.
        if (prefs.getBoolean(DONT_SHOW_AGAIN, false) || (!showIfHasCrashed && prefs.getBoolean(APP_CRASHED, false))) {
            return;
        }
        // A missing key reads as 0, so the first launch stores 1. With a minimum of 3, launches 1
        // and 2 return silently, and launch 3 and every later one prompt until the user answers.
        long launchCount = prefs.getLong(LAUNCH_COUNT, 0) + 1;
        prefs.edit().putLong(LAUNCH_COUNT, launchCount).commit();
        LogHelper.log("AppRate", "launch count >> " + launchCount);
        if (launchCount >= minLaunchesUntilPrompt) {
            showDialog();
        }
    }

    private void showDialog() {
        CharSequence appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager());
        // Dismissing the dialog without pressing a button sets no flag, so the dialog shows again
        // on the next launch.
        new AlertDialog.Builder(activity)
                .setTitle("Rate " + appName)
                .setMessage("If you enjoy using " + appName + ", please take a moment to rate it. Thanks for your support!")
                .setPositiveButton("Rate it", (dialog, which) -> {
                    // The flag is stored before the store is opened, so prompting ends even when
                    // no market app exists.
                    prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit();
                    try {
                        // The market: URI needs an installed store app to handle it; without one,
                        // startActivity throws ActivityNotFoundException, which is only logged.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
                    } catch (ActivityNotFoundException e) {
                        LogHelper.log("AppRate", "no market app >> " + e.getMessage());
                    }
                })
                .setNegativeButton("No thanks", (dialog, which) -> prefs.edit().putBoolean(DONT_SHOW_AGAIN, true).commit())
                .show();
    }

    /**
     * Notes a crash in the preferences, then hands the exception on.
     */
    private static class CrashRecorder implements Thread.UncaughtExceptionHandler {

        private final SharedPreferences prefs;
        private final Thread.UncaughtExceptionHandler next;

        CrashRecorder(SharedPreferences prefs, Thread.UncaughtExceptionHandler next) {
            this.prefs = prefs;
            this.next = next;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // commit writes synchronously, so the flag is on disk before the next handler may end
            // the process.
            prefs.edit().putBoolean(APP_CRASHED, true).commit();
            // next is null when no default handler existed before init; then no other handler sees
            // the exception.
            if (next != null) {
                next.uncaughtException(thread, throwable);
            }
        }
    }
}
