package com.adapter;

import java.util.ArrayList;

/**
 * The statuses that the open category screen lists.
 */
public class Global {
    public static ArrayList<Message> statuslist;
}
