package com.elretra.estados2018;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.DataBaseHelper;
import com.adapter.MessagesAdapter;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CatagoryActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Nothing listens there: the refresh fails and stores nothing.
        MyApplication.apiurl = "http://localhost:1/";
        new MessagesAdapter(app).createDatabase();
    }

    private CatagoryActivity openWith(String... categories) {
        DataBaseHelper helper = new DataBaseHelper(app);
        for (int id = 0; id < categories.length; id++) {
            helper.addSMS(String.valueOf(id + 1), categories[id], "status " + id, "");
        }
        helper.close();
        return Robolectric.buildActivity(CatagoryActivity.class).setup().get();
    }

    private AlertDialog pressBack(CatagoryActivity activity) {
        activity.onBackPressed();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsEachCategoryWithItsCount() {
        ListView list = openWith("Love", "Funny", "Love").findViewById(R.id.catagory_list);
        Map<String, String> shown = new HashMap<>();
        for (int position = 0; position < list.getAdapter().getCount(); position++) {
            View row = list.getAdapter().getView(position, null, list);
            shown.put(((TextView) row.findViewById(R.id.text)).getText().toString(),
                    ((TextView) row.findViewById(R.id.count)).getText().toString());
        }
        assertEquals(Map.of("Love", "2", "Funny", "1"), shown);
    }

    @Test
    public void emptyDatabaseGivesAnEmptyList() {
        ListView list = openWith().findViewById(R.id.catagory_list);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void tappingACategoryOpensItsStatuses() {
        CatagoryActivity activity = openWith("Love");
        ListView list = activity.findViewById(R.id.catagory_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Catagorymassage.class.getName(), next.getComponent().getClassName());
        assertEquals("Love", next.getStringExtra("catagorymassage"));
    }

    @Test
    public void yesShowsTheLoadedAdThenTheExitScreen() {
        CatagoryActivity activity = openWith("Love");
        AlertDialog dialog = pressBack(activity);
        assertEquals("Thank You", shadowOf(dialog).getTitle());
        assertEquals("Are You Sure You Want To Quit?", shadowOf(dialog).getMessage());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        InterstitialAd ad = ReflectionHelpers.getField(activity, "myInterstitial");
        assertFalse(ad.isLoaded());
        assertEquals(ActivitySplash.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void yesWithNoAdLoadedGoesToTheExitScreenWhichClosesAfterTwoSeconds() {
        CatagoryActivity activity = openWith("Love");
        ((InterstitialAd) ReflectionHelpers.getField(activity, "myInterstitial")).show();
        shadowOf(getMainLooper()).idle();
        click(pressBack(activity), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());

        Intent exit = shadowOf(activity).getNextStartedActivity();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class, exit).setup().get();
        assertNotNull(splash.findViewById(R.id.btnrateapp));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertFalse(splash.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void rateAppOpensTheStorePageOrTheWebPage() {
        CatagoryActivity activity = openWith("Love");
        click(pressBack(activity), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Uri.parse("market://details?id=com.elretra.estados2018"),
                shadowOf(activity).getNextStartedActivity().getData());

        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=com.elretra.estados2018");
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        shadowOf(app).checkActivities(true);
        click(pressBack(activity), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getData());
    }

    @Test
    public void interstitialIsShownEveryMinute() {
        CatagoryActivity activity = openWith("Love");
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertNull(ReflectionHelpers.getField(activity, "mInterstitial"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        InterstitialAd first = ReflectionHelpers.getField(activity, "mInterstitial");
        assertFalse(first.isLoaded());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNotSame(first, ReflectionHelpers.getField(activity, "mInterstitial"));
    }

    @Test
    public void destroyedScreenShowsNoMoreInterstitials() {
        ActivityController<CatagoryActivity> screen =
                Robolectric.buildActivity(CatagoryActivity.class).setup().destroy();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertNull(ReflectionHelpers.getField(screen.get(), "mInterstitial"));
    }
}
