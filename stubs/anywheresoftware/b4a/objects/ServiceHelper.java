// Stand-in for the B4A runtime's ServiceHelper: foreground state of a service. There is no starter
// service in this project, so StarterHelper lets every component start at once.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    static final String CHANNEL = "b4a";
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Service", NotificationManager.IMPORTANCE_LOW));
        }
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        service.stopForeground(true);
    }

    public static class StarterHelper {
        public static Runnable waitForLayout;

        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean fromActivity) {
            // B4A's own StarterHelper can give false here and keep waitForLayout until the starter
            // service has run, but this stub never stores it.
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean fromService) {
            return true;
        }

        public static boolean onStartCommand(BA processBA) {
            return true;
        }
    }
}
