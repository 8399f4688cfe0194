// Stand-in for the B4A runtime's NotificationWrapper: an ongoing notification that opens a component.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private Notification.Builder builder;
    private int icon;

    public void Initialize() {
        builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(BA.applicationContext, ServiceHelper.CHANNEL)
                : new Notification.Builder(BA.applicationContext);
    }

    public void setOnGoingEvent(boolean ongoing) {
        builder.setOngoing(ongoing);
    }

    public void setIcon(String name) {
        icon = BA.applicationContext.getResources().getIdentifier(name, "drawable", BA.packageName);
        builder.setSmallIcon(icon);
    }

    public void SetInfo(BA ba, String title, String body, Object activity) {
        Intent i = activity instanceof Class ? new Intent(ba.context, (Class<?>) activity) : new Intent();
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        builder.setContentTitle(title).setContentText(body)
                .setContentIntent(PendingIntent.getActivity(ba.context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public void setVibrate(boolean vibrate) {
        // setDefaults replaces earlier defaults in this stub, so only the last enabled of vibrate,
        // light and sound takes effect and false clears none; B4A combines them.
        if (vibrate)
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
    }

    public void setLight(boolean light) {
        if (light)
            builder.setDefaults(Notification.DEFAULT_LIGHTS);
    }

    public void setSound(boolean sound) {
        if (sound)
            builder.setDefaults(Notification.DEFAULT_SOUND);
    }

    public Notification getObject() {
        return builder.build();
    }
}
