// Stand-in for the DoubleTaptoClose class module: the first press toasts the message, a second one within 2 s exits the app.
package com.DoubleTaptoClose.alirezasajedi;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class doubletaptoclose {
    private String message;
    private long lastPress = Long.MIN_VALUE / 2;

    public String _initialize(BA ba, String message) {
        this.message = message;
        return "";
    }

    public String _taptoclose() {
        long now = SystemClock.uptimeMillis();
        if (now - lastPress < 2000)
            Common.ExitApplication();
        else
            Common.ToastMessageShow(message, false);
        lastPress = now;
        return "";
    }
}
