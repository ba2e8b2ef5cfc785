package com.elretra.estados2018;

import android.app.Application;

/**
 * Holds app-wide strings in static fields that other classes read directly, such as apiurl for the
 * download and textcopy for the copy toast. onCreate replaces each default with its string
 * resource, so values read after the application starts come from resources.
 */
public class MyApplication extends Application {
    public static String dbname = "whatsapp.sqlite";
    public static String apiurl = "http://www.statusapi.example/offline/statuscollection/api.php";
    public static String thanks = "Thank You";
    public static String sure = "Are You Sure You Want To Quit ?";
    public static String yes = "Yes";
    public static String rate = "Rate App";
    public static String textcopy = "Text Copy";

    public void onCreate() {
        super.onCreate();
        dbname = getString(R.string.dbname);
        apiurl = getString(R.string.apiurl);
        thanks = getString(R.string.thankyou);
        sure = getString(R.string.surequit);
        yes = getString(R.string.yes);
        rate = getString(R.string.rate);
        textcopy = getString(R.string.textcopy);
    }
}
