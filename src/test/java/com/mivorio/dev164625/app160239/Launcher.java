/*
 * Resolves an activity from a simple class name, launches it, and pumps started services and the
 * main looper for a fixed number of rounds before capturing the screen. Each service is built from
 * the class named in its intent's component, so unlike Host.waitFor it runs any service the app
 * starts. After the loop, the decor view is drawn into a bitmap saved as PNG, and the view tree is
 * walked to print the visible text of each list row.
 */
package com.mivorio.dev164625.app160239;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Plays the host: starts the activity named by -Dactivity (default: the launcher), runs the
 * services it starts, waits for their work, writes target/screen-<Activity>.png and prints the
 * rows on screen. Run through start.sh, which also runs the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        // The default is the first entry of the activity_classes array. Either way the name must
        // be a simple class name in this test's package.
        final String name = System.getProperty("activity",
                RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.activity_classes)[0]);
        // Class.forName fails on an unknown name, and asSubclass throws ClassCastException if the
        // class is not an Activity.
        final Class<? extends Activity> cls = Class.forName(getClass().getPackage().getName() + "." + name)
                .asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(cls).setup().visible().get();
        // Thirty rounds of a 100 ms sleep plus 100 ms of looper time give services and their
        // posted results about three seconds each of real and looper time.
        for (int i = 0; i < 30; i++) {
            Intent service;
            while ((service = shadowOf(activity.getApplication()).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        final View root = activity.getWindow().getDecorView();
        // Uses the decor view's size after layout. createBitmap throws if either size is zero.
        final Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The target directory must already exist, or opening the stream fails.
        try (FileOutputStream out = new FileOutputStream("target/screen-" + name + ".png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("target/screen-" + name + ".png written; rows on screen:");
        printRows(root);
    }

    private static void printRows(View view) {
        // Every child of a list counts as one row, and the walk does not descend further, so lists
        // nested inside rows are not printed as rows.
        if (view instanceof AbsListView) {
            final ViewGroup list = (ViewGroup) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                final StringBuilder row = new StringBuilder();
                collectText(list.getChildAt(i), row);
                System.out.println("  row " + i + ":" + row);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectText(View view, StringBuilder row) {
        // Only visible TextViews add text, each prefixed with " | ". Subclasses such as buttons
        // count too.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            row.append(" | ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectText(((ViewGroup) view).getChildAt(i), row);
            }
        }
    }
}
