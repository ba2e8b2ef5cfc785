package com.elretra.estados2018;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * Does the phone launcher's part: opens the app on two days, runs the clock, starts each screen
 * that the app asks for and prints what it shows. Run with: mvn -q test -Dtest=Launcher
 * [-Dapiurl=URL].
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws InterruptedException {
        // The category list leaves its count cursors open; keep the host's leak reports off the screen.
        dalvik.system.CloseGuard.setEnabled(false);
        if (System.getProperty("apiurl") != null) {
            MyApplication.apiurl = System.getProperty("apiurl");
        }
        for (int day = 1; day <= 2; day++) {
            System.out.println("=== Opening the app, day " + day);
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            while (activity != null) {
                print(activity);
                activity = next(activity);
            }
        }
    }

    /** Runs the clock for two seconds, letting downloads finish, and starts what was asked for. */
    private static Activity next(Activity activity) throws InterruptedException {
        for (int step = 0; step < 40; step++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> screen =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        System.out.println("[" + activity.getClass().getSimpleName() + "]");
        View title = activity.findViewById(R.id.title);
        View list = activity.findViewById(R.id.catagory_list);
        if (list instanceof ListView) {
            System.out.println("  title: " + ((TextView) title).getText());
            ListAdapter adapter = ((ListView) list).getAdapter();
            System.out.println("  rows: " + adapter.getCount());
            for (int position = 0; position < adapter.getCount(); position++) {
                System.out.println("  - " + texts(adapter.getView(position, null, (ViewGroup) list)));
            }
        } else {
            System.out.println("  " + texts(activity.findViewById(android.R.id.content)));
        }
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder shown = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int child = 0; child < group.getChildCount(); child++) {
                String text = texts(group.getChildAt(child));
                if (!text.isEmpty()) {
                    shown.append(shown.length() == 0 ? "" : " | ").append(text);
                }
            }
        }
        return shown.toString();
    }
}
