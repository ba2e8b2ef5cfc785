/*
 * Shows the activity_exit layout full screen for two seconds and then finishes itself.
 * CatagoryActivity's quit path opens this screen, so finishing here closes the last visible screen
 * of the app.
 */
package com.elretra.estados2018;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.adapter.MessagesAdapter;

public class ActivitySplash extends Activity {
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

        setContentView(R.layout.activity_exit);


        btn_rateapp = findViewById(R.id.btnrateapp);
        imgstart = findViewById(R.id.button);
        // A 2000 ms run with an empty onTick, so only onFinish acts, closing the screen.
        new CountDownTimer(2000, 1000) {

            public void onTick(long millisUntilFinished) {

            }

            public void onFinish() {
                finish();
            }
        }.start();
    }
}
