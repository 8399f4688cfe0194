// Stand-in for the Pushe push-notification client: NOT rebuilt (no push service here); initialize does nothing.
package co.ronash.pushe.b4awrapper;

import anywheresoftware.b4a.BA;

public class PusheWrapper {
    public void initialize(BA ba, boolean showDialog) {
    }
}
