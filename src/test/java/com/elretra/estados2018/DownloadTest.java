package com.elretra.estados2018;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.database.Cursor;
import android.widget.ListView;

import com.adapter.MessagesAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private static final String LOVE = "{\"id\":\"1\",\"category\":\"Love\",\"status\":\"hello\",\"imagelink\":\"a.png\"}";
    private static final String FUNNY = "{\"id\":\"2\",\"category\":\"Funny\",\"status\":\"joke\",\"imagelink\":\"\"}";
    private final Application app = RuntimeEnvironment.getApplication();
    private HttpServer server;
    private String body;

    @Before
    public void setUp() throws IOException {
        new MessagesAdapter(app).createDatabase();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        MyApplication.apiurl = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Opens the category list and runs the main thread until the app has logged count lines of tag. */
    private CatagoryActivity openAndWait(String tag, int count) throws InterruptedException {
        CatagoryActivity activity = Robolectric.buildActivity(CatagoryActivity.class).setup().get();
        for (int step = 0; step < 250 && ShadowLog.getLogsForTag(tag).size() < count; step++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(ShadowLog.getLogsForTag(tag).size() >= count);
        return activity;
    }

    private String stored() {
        MessagesAdapter adapter = new MessagesAdapter(app).open();
        Cursor rows = adapter.RandomStatus();
        StringBuilder text = new StringBuilder();
        while (rows.moveToNext()) {
            for (int column = 0; column < rows.getColumnCount(); column++) {
                text.append(rows.getString(column)).append(column + 1 < rows.getColumnCount() ? "," : ";");
            }
        }
        rows.close();
        adapter.close();
        return text.toString();
    }

    @Test
    public void downloadStoresEachStatus() throws InterruptedException {
        body = "[" + LOVE + "," + FUNNY + "]";
        openAndWait("JSONVALUE :", 2);
        assertEquals("1,hello,Love,a.png;2,joke,Funny,;", stored());
    }

    @Test
    public void anEntryThatIsNotAnObjectStopsTheLoopAndKeepsTheRowsBefore() throws InterruptedException {
        body = "[" + LOVE + ",5," + FUNNY + "]";
        openAndWait("JSONVALUE :", 1);
        assertEquals("1,hello,Love,a.png;", stored());
    }

    @Test
    public void theSameCollectionTwiceLeavesOneRowPerId() throws InterruptedException {
        body = "[" + LOVE + "," + FUNNY + "]";
        openAndWait("JSONVALUE :", 2);
        openAndWait("JSONVALUE :", 4);
        assertEquals("1,hello,Love,a.png;2,joke,Funny,;", stored());
    }

    @Test
    public void aFailedDownloadStoresNothingAndTheListStillOpens() throws InterruptedException {
        server.stop(0);
        CatagoryActivity activity = openAndWait("Download_data", 1);
        assertEquals("", stored());
        assertEquals(0, ((ListView) activity.findViewById(R.id.catagory_list)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }
}
