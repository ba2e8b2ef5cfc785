package com.elretra.estados2018;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.adapter.DataBaseHelper;
import com.adapter.MessagesAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void firstLaunchCopiesTheDatabaseThenOpensTheCategoryList() {
        File db = app.getDatabasePath(MyApplication.dbname);
        assertFalse(db.exists());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(db.exists());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CatagoryActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void laterLaunchKeepsTheStoredRows() {
        Robolectric.buildActivity(MainActivity.class).setup();
        DataBaseHelper helper = new DataBaseHelper(app);
        helper.addSMS("7", "Love", "stored earlier", "");
        helper.close();

        Robolectric.buildActivity(MainActivity.class).setup();

        MessagesAdapter adapter = new MessagesAdapter(app).open();
        assertEquals(1, adapter.Massagelist("Love").getCount());
        adapter.close();
    }
}
