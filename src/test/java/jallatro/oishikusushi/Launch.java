package jallatro.oishikusushi;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import jallatro.oishikusushi.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app (not a test: its name matches no test pattern; run it with
 * {@code mvn -q test -Dtest=Launch}). It starts the back-end stand-in, does what a device does and
 * Robolectric does not (ApiRequestService's binder for bindService, a location), starts the
 * manifest's launcher activity and each activity the app then starts, until the app waits for
 * the user. Then it prints the texts on the screen and writes a PNG of it to
 * target/launch.png (or to the path in -Dshot=...).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Backend backend = TestSupport.startBackend();
        try {
            Application application = RuntimeEnvironment.getApplication();
            TestSupport.bindApiRequestService();
            giveLocation(application);

            Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
            // The app waits for the user once two seconds pass with no new activity started.
            for (int quiet = 0; quiet < 200; quiet++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                if (shadowOf(activity).peekNextStartedActivity() != null) {
                    activity = TestSupport.startNext(activity);
                    quiet = 0;
                }
            }

            View root = activity.getWindow().getDecorView();
            System.out.println("Screen: " + activity.getClass().getSimpleName());
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File shot = new File(System.getProperty("shot", "target/launch.png")).getAbsoluteFile();
            shot.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + shot.getAbsolutePath());
        } finally {
            TestSupport.stopBackend(backend);
        }
    }

    /** The device stands at the merchant's main branch. */
    private static void giveLocation(Application application) {
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(37.7936);
        location.setLongitude(-122.3965);
        location.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Each shown text, or the hint of an empty field, one a line. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
