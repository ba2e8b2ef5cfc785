/*
 * Lists the statuses of one category, named by the catagorymassage intent extra, with share and
 * copy buttons on each row. initUIControls must run before getMessages, because it creates adp and
 * the list view. getMessages then fills Global.statuslist, which the ListAdapter shows. Each share
 * or copy tap first shows the interstitial loaded in onCreate, then sends the text to a chooser or
 * to the clipboard.
 */
package com.elretra.estados2018;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.Global;
import com.adapter.Message;
import com.adapter.MessagesAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.twotoasters.jazzylistview.JazzyListView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Catagorymassage extends Activity {
    private static final String KEY_TRANSITION_EFFECT = "transition_effect";

    AdView adView;
    InterstitialAd interstitial;

    TextView title;
    MessagesAdapter adp;
    JazzyListView random_list;
    String catagorymassage;
    String imagelink;
    AdRequest adRequest;

    private int mCurrentTransitionEffect = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.random_xml);

        // Loaded once on create. The share and copy handlers show this same instance.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.intersitials));

        adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Category key set by CatagoryActivity. It filters the query and becomes the title.
        catagorymassage = getIntent().getStringExtra("catagorymassage");
        // Names the file under the image/ asset folder that getView opens.
        imagelink = getIntent().getStringExtra("imagelink");
        Log.d("catagorymassage", "" + catagorymassage);
        initUIControls();


        // Global.statuslist is a static shared list. It is replaced here and passed to the
        // adapter.
        Global.statuslist = getMessages();
        random_list.setAdapter(new ListAdapter(this, Global.statuslist));


        if (savedInstanceState != null) {

            mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 9);
            setupJazziness(mCurrentTransitionEffect);
        }


    }

    public void initUIControls() {

        random_list = findViewById(R.id.catagory_list);
        title = findViewById(R.id.title);
        title.setText(catagorymassage);

        // Resets the shared list before getMessages fills it.
        Global.statuslist = new ArrayList<Message>();


        adp = new MessagesAdapter(this);


    }

    /**
     * Reads each row of the category's cursor, highest id first, and keeps only the status text.
     */
    public ArrayList<Message> getMessages() {
        ArrayList<Message> objlist_msg = new ArrayList<Message>();
        adp.open();
        Cursor c = adp.Massagelist(catagorymassage);
        c.moveToFirst();

        // Visits every row once, starting from the first. A category with no rows gives an empty
        // list.
        for (int i = 0; i < c.getCount(); i++) {
            Message obj = new Message();
            String msg = c.getString(c.getColumnIndex(MessagesAdapter.Status));

            obj.setStatus(msg);

            objlist_msg.add(obj);

            c.moveToNext();

        }

        c.close();
        adp.close();
        return objlist_msg;
    }


    public class ListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Message> objlist;

        public ListAdapter(Context context, ArrayList<Message> objlist) {
            this.context = context;
            this.objlist = objlist;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // A new row is inflated on every call, and convertView is not reused.
            View row = inflater.inflate(R.layout.random_list_raw, null);
            final TextView txt = row.findViewById(R.id.text);
            ImageView imgcopy = row.findViewById(R.id.imgcopy);

            ImageView imgshare = row.findViewById(R.id.imgshare);


            txt.setText(objlist.get(position).getStatus().toString());
            // This second setText replaces the plain text with the HTML-rendered status, so markup
            // in the stored status is shown formatted.
            txt.setText(Html.fromHtml(objlist.get(position).getStatus()));

            imgshare.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The interstitial is shown before the share sheet on every tap.
                    interstitial.show();
                    Intent s = new Intent(android.content.Intent.ACTION_SEND);
                    s.setType("text/plain");
                    // Shares the row's displayed text, after HTML rendering, followed by a
                    // newline.
                    s.putExtra(Intent.EXTRA_TEXT, txt.getText().toString() + "\n");
                    // The chooser title is the app name, a newline and the store link built from
                    // the package name.
                    startActivity(Intent.createChooser(s, getApplicationContext().getResources().getString(R.string.app_name) + "\n" + "(" + "https://play.google.com/store/apps/details?id=" + getPackageName()
                            + ")"));
                }
            });

            imgcopy.setOnClickListener(new View.OnClickListener() {

                @SuppressWarnings("deprecation")
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    interstitial.show();
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // Copies the rendered text. The toast text comes from MyApplication.textcopy.
                    cm.setText(txt.getText());
                    Toast.makeText(Catagorymassage.this, MyApplication.textcopy, Toast.LENGTH_SHORT).show();
                }
            });

            InputStream is = null;
            // Opens image/ plus imagelink from the assets. An IOException is logged and is stays
            // null.
            try {
                is = context.getResources().getAssets().open("image/" + imagelink);
            } catch (IOException e) {
                Log.w("EL", e);
            }
            BitmapFactory.decodeStream(is);


            return row;
        }

        @Override
        public int getCount() {
            return objlist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

    }

    private void setupJazziness(int effect) {
        mCurrentTransitionEffect = effect;
        random_list.setTransitionEffect(mCurrentTransitionEffect);
    }

}
