/*
 * Entry screen that prepares the database through MessagesAdapter, then, after a short timer,
 * opens CatagoryActivity and finishes itself.
 */
package com.elretra.estados2018;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.adapter.MessagesAdapter;

public class MainActivity extends Activity  {
    public static int LASTID;
    Button btn_rateapp;
    ImageView imgstart;
    MessagesAdapter dbAdp;
    private CountDownTimer countDownTimer;
    private boolean timerHasStarted = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        btn_rateapp = findViewById(R.id.btnrateapp);
        imgstart = findViewById(R.id.button);

        dbAdp = new MessagesAdapter(this);
        // createDatabase must come before open. open followed by close confirms the database can
        // be opened without keeping a handle.
        dbAdp.createDatabase();
        dbAdp.open();
        dbAdp.close();
        // The 800 ms run is shorter than the 1000 ms interval, so only onFinish matters. Finishing
        // removes this screen from the back stack.
        new CountDownTimer(800, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                Intent intent = new Intent(getBaseContext(), CatagoryActivity.class);
                startActivity(intent);
                finish();
            }
        }.start();
    }
}
