/*
 * Wraps an Android design-support Snackbar for B4A code. Initialize builds the Snackbar with
 * Snackbar.make and stores the BA context and lowercased event name, and every later method
 * forwards to that one Snackbar. SetAction adds an action button whose click raises the
 * <eventname>_click event.
 */
package ir.solleren.designsupport;

import android.support.design.widget.Snackbar;
import android.view.View;

import anywheresoftware.b4a.BA;

/**
 * B4A Wrapper for Google's Design Support Snackbar.
 */
@BA.Author("SolleRen")
@BA.ShortName("DSSnackbar")
@BA.Version(1.0f)
@BA.ActivityObject
public class SnackbarWrapper {

    private BA mBa;
    private String mEventName;
    private Snackbar mSnackbar = null;

    public int DURATION_SHORT = Snackbar.LENGTH_SHORT;
    public int DURATION_LONG = Snackbar.LENGTH_LONG;

    public SnackbarWrapper() {
    }

    public SnackbarWrapper(Snackbar snackbar) {
    }

    /**
     * Must run before any other method, because each of them dereferences mSnackbar, which stays
     * null until this call.
     */
    public void Initialize(BA ba, String eventName, View parent, String text, int duration) {
        mEventName = eventName.toLowerCase(BA.cul);
        mSnackbar = Snackbar.make(parent, text, duration);
        mBa = ba;
    }

    public void Dismiss() {
        mSnackbar.dismiss();
    }

    public void Show() {
        mSnackbar.show();
    }

    public void setDuration(int duration) {
        mSnackbar.setDuration(duration);
    }

    public int getDuration() {
        return mSnackbar.getDuration();
    }

    public void setText(String text) {
        mSnackbar.setText(text);
    }

    public View getView() {
        return mSnackbar.getView();
    }

    public void SetAction(String text) {
        mSnackbar.setAction(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is raised only when a matching sub exists, so with event name "Bar" a
                // sub named bar_click is looked up.
                if (mBa.subExists(mEventName + "_click"))
                    mBa.raiseEventFromUI(this, mEventName + "_click");
            }
        });
    }

    public boolean isInitialized() {
        // True once Initialize has created the Snackbar.
        return (mSnackbar == null) ? false : true;
    }

}
