// Stand-in for the B4A Audio library's MediaPlayerStream: streams an address with android.media.MediaPlayer
// and raises <event>_streamready, _streamerror(error, extra) and _streambuffer(percent).
package anywheresoftware.b4a.audio;

import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;

import java.io.IOException;

public class MediaPlayerStreamWrapper extends MediaPlayerWrapper {
    public void Initialize(BA ba, String eventName) {
        Initialize2(ba, eventName);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                raise("_streamready");
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                prepared = false;
                raise("_streamerror", String.valueOf(what), extra);
                return true;
            }
        });
        mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer p, int percent) {
                raise("_streambuffer", percent);
            }
        });
    }

    private void raise(String event, Object... params) {
        ba.raiseEvent2(this, true, eventName + event, false, params);
    }

    /** Starts preparing the address; _streamready or _streamerror follows. */
    public void Load(BA ba, String url) throws IOException {
        prepared = false;
        mp.reset();
        try {
            mp.setDataSource(url);
            mp.prepareAsync();
        } catch (final IOException e) {
            BA.handler.post(new Runnable() {
                @Override
                public void run() {
                    raise("_streamerror", e.getMessage(), 0);
                }
            });
        }
    }
}
