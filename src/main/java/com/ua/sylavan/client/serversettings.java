package com.ua.sylavan.client;

public class serversettings extends android.app.Activity {
}
