/*
 * Shows the home list of status categories, each with how many statuses it holds, and opens
 * Catagorymassage for the tapped category. On create it starts a download from
 * MyApplication.apiurl and builds the list from MessagesAdapter queries. get_data parses a JSON
 * array of status records and writes each one through DataBaseHelper.addSMS. A MyCountDownTimer
 * cycle shows an interstitial about once a minute and is gated by timerHasStarted. onDestroy and
 * the quit dialog clear that flag, so a closed ad does not restart the timer.
 */
package com.elretra.estados2018;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.adapter.DataBaseHelper;
import com.adapter.Message;
import com.adapter.MessagesAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.onesignal.OneSignal;
import com.twotoasters.jazzylistview.JazzyListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatagoryActivity extends Activity implements Download_data.download_complete {
    private static final String KEY_TRANSITION_EFFECT = "transition_effect";
    AdView adView;
    InterstitialAd interstitial;
    ArrayList<Message> objlist;
    TextView title;
    MessagesAdapter adp;
    JazzyListView catagory_list;
    AdRequest adRequest;
    SharedPreferences ratingPreferences;
    Dialog rateDialog;

    DataBaseHelper dataBaseHelper;

    SharedPreferences sharedPreferences;
    private InterstitialAd mInterstitial;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;
    /**
     * A 60 000 ms run and a 1 000 ms tick for MyCountDownTimer. Only the run length matters,
     * because onTick is empty.
     */
    private final long startTime = 60 * 1000;
    private final long interval = 1 * 1000;
    private InterstitialAd myInterstitial;
    /**
     * Default transition effect index for the JazzyListView, and also the fallback when restoring
     * state.
     */
    private int mCurrentTransitionEffect = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initializes the OneSignal push SDK before the window is set up.
        OneSignal.startInit(this).init();
        // requestWindowFeature must be called before setContentView, which is why the title is
        // removed here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.catagory_xml);

        // Download_data is handed this activity, which implements its download_complete interface,
        // and then fetches the configured API URL.
        Download_data download_data = new Download_data(this);
        download_data.download_data_from_link(MyApplication.apiurl);



        dataBaseHelper = new DataBaseHelper(this);

        ratingPreferences = getSharedPreferences("rating", Activity.MODE_PRIVATE);
        rateDialog = new Dialog(CatagoryActivity.this);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // A separate interstitial for the quit dialog. It is loaded once here and shown only from
        // onBackPressed.
        myInterstitial = new InterstitialAd(this);
        myInterstitial.setAdUnitId(getResources().getString(R.string.intersitials));

        myInterstitial.loadAd(new AdRequest.Builder().build());

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // timerHasStarted is false on a fresh create, so the timer starts and the flag turns true.
        // MyCountDownTimer.onAdClosed checks that flag before restarting.
        countDownTimer = new MyCountDownTimer(startTime, interval);
        if (!timerHasStarted) {
            countDownTimer.start();
            timerHasStarted = true;
        } else {
            countDownTimer.cancel();
            timerHasStarted = false;
        }


        // Must run before getMessages, which opens adp, and before setAdapter, which needs
        // catagory_list.
        initUIControls();

        // objlist now holds the same list handed to the adapter, so the click listener's position
        // indexes the entries on screen.
        objlist = getMessages();
        catagory_list.setAdapter(new ListAdapter(this, objlist));

        // A stored effect is applied only when the activity is recreated. A fresh start keeps the
        // list's own default.
        if (savedInstanceState != null) {

            mCurrentTransitionEffect = savedInstanceState.getInt(KEY_TRANSITION_EFFECT, 9);
            setupJazziness(mCurrentTransitionEffect);
        }


        catagory_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent i = new Intent(CatagoryActivity.this, Catagorymassage.class);
                i.putExtra("catagorymassage", objlist.get(position).getCategory());
                // With CLEAR_TOP, if Catagorymassage already runs in the task, the activities
                // above it are closed before the intent is delivered.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing the flag stop the cycle and keep a later onAdClosed
        // from restarting it after destruction.
        adView.destroy();
        countDownTimer.cancel();
        timerHasStarted = false;
        super.onDestroy();
    }


    /**
     * optString returns an empty string for a missing key, so a record that lacks a field is still
     * stored. A parse error ends the loop at that element, and records written before it stay in
     * the database.
     */
    public void get_data(String data) {

        try {
            JSONArray data_array = new JSONArray(data);
            JSONObject obj;
            String category, status, imgLink, id;
            for (int i = 0; i < data_array.length(); i++) {
                // Each element is serialized and parsed again as an object. An element that is not
                // an object throws and ends the loop.
                obj = new JSONObject(data_array.get(i).toString());

                Message add = new Message();
                Log.d("JSONVALUE :", obj.toString());
                category = obj.optString("category");
                status = obj.optString("status");
                imgLink = obj.optString("imagelink");
                id = obj.optString("id");


                add.setCategory(category);
                add.setStatus(status);
                add.setImagelink(imgLink);
                add.setId(id);

                // Persists the record with the arguments in the order id, category, status, image
                // link.
                dataBaseHelper.addSMS(id, category, status, imgLink);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates adp and binds the list and title views. getMessages depends on adp existing.
     */
    public void initUIControls() {
        catagory_list = findViewById(R.id.catagory_list);

        objlist = new ArrayList<Message>();

        title = findViewById(R.id.title);

        adp = new MessagesAdapter(this);

    }

    /**
     * One Message per category, holding the row count of that category as a string.
     */
    public ArrayList<Message> getMessages() {
        ArrayList<Message> objlist_msg = new ArrayList<Message>();
        adp.open();
        Cursor c = adp.Catagorylist();
        // moveToFirst followed by getCount iterations visits every group row once. With no rows
        // the loop body never runs and the list is empty.
        c.moveToFirst();

        for (int i = 0; i < c.getCount(); i++) {
            Message obj = new Message();
            // Column indexes are looked up by the named constants, so the catagory and imagelink
            // columns must be present in the result.
            String category = c.getString(c.getColumnIndex(MessagesAdapter.CATEGORY));
            String imagelink = c.getString(c.getColumnIndex(MessagesAdapter.Imagelink));

            obj.setImagelink(imagelink);

            // The count for each category is the row count of a separate filtered query. For
            // example, a category with 3 status rows yields count 3, stored as "3".
            Cursor c1 = adp.getcount(category);
            c1.moveToFirst();
            int count = c1.getCount();
            c1.close();


            obj.setCategory(category);
            obj.setCount(String.valueOf(count));
            objlist_msg.add(obj);

            c.moveToNext();

        }

        c.close();
        // Closing adp after reading leaves no open handle between list builds.
        adp.close();
        return objlist_msg;
    }

    @Override
    public void onBackPressed() {


        // Quit dialog: Yes leaves through ActivitySplash, and Rate App opens the store listing.
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Thank You");
        alert.setMessage("Are You Sure You Want To Quit?");
        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // On the Yes path, the quit interstitial is shown only if it has loaded, and the
                // app goes to ActivitySplash when the ad closes; otherwise it goes there at once.
                // Each branch cancels the timer and clears the flag, so no ad cycle continues
                // after finish.
                if (myInterstitial != null) {
                    if (myInterstitial.isLoaded()) {
                        myInterstitial.show();

                        myInterstitial.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                super.onAdClosed();
                                Intent i = new Intent(CatagoryActivity.this, ActivitySplash.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                countDownTimer.cancel();
                                timerHasStarted = false;
                                finish();
                            }

                        });
                    } else {

                        Intent i = new Intent(CatagoryActivity.this, ActivitySplash.class);
                        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(i);
                        countDownTimer.cancel();
                        timerHasStarted = false;
                        finish();
                    }
                } else {

                    Intent i = new Intent(CatagoryActivity.this, ActivitySplash.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    countDownTimer.cancel();
                    timerHasStarted = false;
                    finish();
                }


            }
        });

        alert.setNegativeButton("Rate App", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String appName = getPackageName();//your application package name
                try {
                    // The market: scheme targets the store app. If no app handles it, the
                    // ActivityNotFoundException catch falls back to the web listing URL.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                            + appName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appName)));
                }
            }
        });
        // Showing Alert Message
        alert.show();
    }

    /**
     * Binds each Message to a list row that shows the category name and its count string.
     */
    public class ListAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Message> objlist;

        public ListAdapter(Context context, ArrayList<Message> objlist) {
            this.context = context;
            this.objlist = objlist;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                holder = new ViewHolder();
                // Views are inflated once and reused through the ViewHolder tag; the category and
                // its count are rebound per position.
                convertView = inflater.inflate(R.layout.catagory_list_raw, null);

                holder.txt = convertView.findViewById(R.id.text);

                holder.count = convertView.findViewById(R.id.count);


                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }
            holder.txt.setText(objlist.get(position).getCategory().toString());
            // getCount here is Message's count string, set in getMessages, not the adapter's
            // getCount.
            holder.count.setText(objlist.get(position).getCount());


            return convertView;

        }

        @Override
        public int getCount() {
            return objlist.size();
        }

        @Override
        public Object getItem(int position) {

            return objlist.get(position);
        }

        @Override
        public long getItemId(int position) {

            // The position is used as the row id.
            return position;
        }

    }

    class ViewHolder {
        TextView txt;
        TextView count;
    }

    /**
     * Stores and applies a JazzyListView transition effect index.
     */
    private void setupJazziness(int effect) {
        mCurrentTransitionEffect = effect;
        catagory_list.setTransitionEffect(mCurrentTransitionEffect);
    }


    /**
     * Each time it finishes, loads a new interstitial, shows it once loaded, and restarts the
     * timer when it closes unless the activity has quit or been destroyed, which gives a show
     * roughly every minute plus load time.
     */
    public class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long startTime, long interval) {
            super(startTime, interval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {

            // A new interstitial is created on every cycle and stored in mInterstitial, which the
            // listener below reads.
            mInterstitial = new InterstitialAd(CatagoryActivity.this);
            mInterstitial.setAdUnitId(getResources().getString(R.string.intersitials));

            mInterstitial.loadAd(new AdRequest.Builder().build());

            Log.e("mInterstitial", "" + mInterstitial);


            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (mInterstitial.isLoaded()) {
                        // Shows the ad as soon as it has loaded, without any user action.
                        mInterstitial.show();
                    }
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // Restarts the 60-second countdown only while the flag is set. onDestroy and
                    // the quit path clear it.
                    if (timerHasStarted) {
                        countDownTimer.start();
                    }
                }
            });

        }
    }


}
