// Stand-in for the B4A Audio library's VideoViewWrapper: an android.widget.VideoView that plays an
// address (the folder is "http").
package anywheresoftware.b4a.objects;

import android.net.Uri;
import android.widget.VideoView;

import anywheresoftware.b4a.BA;

public class VideoViewWrapper extends ViewWrapper<VideoView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new VideoView(ba.context));
        super.innerInitialize(ba, eventName, true);
    }

    public void LoadVideo(String dir, String fileName) {
        // Dir is ignored here, so only addresses play; B4A also plays local files.
        getObject().setVideoURI(Uri.parse(fileName));
    }

    public void Play() {
        getObject().start();
    }

    public void Stop() {
        getObject().stopPlayback();
    }
}
