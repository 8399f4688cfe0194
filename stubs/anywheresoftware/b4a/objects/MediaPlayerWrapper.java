// Stand-in for the B4A runtime's MediaPlayerWrapper: plays a local audio file with android.media.MediaPlayer.
package anywheresoftware.b4a.objects;

import android.media.MediaPlayer;

import anywheresoftware.b4a.BA;

import java.io.IOException;

public class MediaPlayerWrapper {
    protected MediaPlayer mp;
    protected boolean prepared;
    protected BA ba;
    protected String eventName;

    public void Initialize2(BA ba, String eventName) {
        if (mp != null)
            mp.release();
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        // No completion listener here, so B4A's _complete event is never raised.
        mp = new MediaPlayer();
        prepared = false;
    }

    public void Load(String dir, String fileName) throws IOException {
        prepared = false;
        mp.reset();
        // Only a file path works here; B4A also loads from assets.
        mp.setDataSource(new java.io.File(dir, fileName).toString());
        mp.prepare();
        prepared = true;
    }

    public void Play() {
        if (prepared)
            mp.start();
    }

    public void Pause() {
        if (prepared && mp.isPlaying())
            mp.pause();
    }

    public void Stop() {
        if (prepared) {
            mp.stop();
            prepared = false;
        }
    }

    public boolean IsPlaying() {
        return mp != null && prepared && mp.isPlaying();
    }

    public int getDuration() {
        return prepared ? mp.getDuration() : 0;
    }

    public int getPosition() {
        return prepared ? mp.getCurrentPosition() : 0;
    }

    public void setPosition(int position) {
        if (prepared)
            mp.seekTo(position);
    }
}
