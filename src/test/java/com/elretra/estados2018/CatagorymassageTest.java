package com.elretra.estados2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.adapter.DataBaseHelper;
import com.adapter.MessagesAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CatagorymassageTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Catagorymassage activity;
    private ListView list;

    @Before
    public void openLove() {
        new MessagesAdapter(app).createDatabase();
        DataBaseHelper helper = new DataBaseHelper(app);
        helper.addSMS("1", "Love", "old one", "");
        helper.addSMS("2", "Funny", "a joke", "");
        helper.addSMS("3", "Love", "<b>new</b> one", "");
        helper.close();
        Intent intent = new Intent(app, Catagorymassage.class).putExtra("catagorymassage", "Love");
        activity = Robolectric.buildActivity(Catagorymassage.class, intent).setup().get();
        list = activity.findViewById(R.id.catagory_list);
    }

    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private CharSequence text(int position) {
        return ((TextView) row(position).findViewById(R.id.text)).getText();
    }

    @Test
    public void showsTheCategoryStatusesNewestFirstWithHtmlFormatted() {
        assertEquals("Love", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        Spanned newest = (Spanned) text(0);
        assertEquals("new one", newest.toString());
        StyleSpan[] bold = newest.getSpans(0, newest.length(), StyleSpan.class);
        assertEquals(Typeface.BOLD, bold[0].getStyle());
        assertEquals("old one", text(1).toString());
    }

    @Test
    public void shareOpensAChooserWithTheStatus() {
        row(1).findViewById(R.id.imgshare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("old one"));
    }

    @Test
    public void copyPutsTheStatusOnTheClipboard() {
        row(1).findViewById(R.id.imgcopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("old one", clipboard.getText().toString());
        assertEquals("Text Copy", ShadowToast.getTextOfLatestToast());
    }
}
