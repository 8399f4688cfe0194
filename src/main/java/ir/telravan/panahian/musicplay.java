/*
 * Runs an Android background service that plays one selected audio item, either from a local mp3
 * under panahian/ on external storage or by streaming the link stored in its database row. The
 * first onCreate in a process sets up the shared processBA and raises service_create, which
 * initializes both players. Each start raises service_start, which reads the chosen row, builds an
 * ongoing notification and then either loads the item or resumes it, depending on the music
 * module's _playertag. Player callbacks with the mp prefix and timer2 ticks update the public
 * static playback state and move the service in and out of foreground, always with notification id
 * 1.
 */
package ir.telravan.panahian;

import ADR.stringdemo.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.audio.MediaPlayerStreamWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4j.object.JavaObject;

import com.rootsoft.rsasyncdownloader.RSAsyncDownloader;

import java.lang.reflect.Method;

public class musicplay extends  android.app.Service{
	// Forwards received broadcasts to the service, wrapped as the internal intent extra.
	public static class musicplay_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			// When the broadcast intent is null, the service is started with this bare intent, and
			// handleStart passes it on as it is.
			android.content.Intent in = new android.content.Intent(context, musicplay.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. The static handlers reach _service and the other
     * modules through it, so they need a live service instance.
     */
    static musicplay mostCurrent;
	/**
	 * Shared runtime handle for the whole process. The first onCreate creates it and later service
	 * restarts keep it, so they skip the global setup.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return musicplay.class;
    }
    
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's initializeProcessGlobals
        // by reflection and loads the handler map. Any failure there is rethrown and aborts
        // creation.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "ir.telravan.panahian", "ir.telravan.panahian.musicplay");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class<?> c = Class.forName(BA.applicationContext.getPackageName() + ".main");
                c.getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        processBA.setActivityPaused(false);
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.telravan.panahian.musicplay", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // service_create is raised here only when the starter helper allows it. Otherwise
        // onStartCommand raises it later, together with the start handling.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, true)) {
            BA.LogInfo("** Service (musicplay) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
			handleStart(intent);
		}
		else {
			// The starter service is not ready yet; create and start once it is.
			ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					BA.LogInfo("** Service (musicplay) Create **");
					processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// If the system kills the service, it is not recreated until something starts it again.
		return android.app.Service.START_NOT_STICKY;
	}

	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older start callback is routed through onStartCommand with zero flags and a zero
		// start id.
		onStartCommand(intent, 0, 0);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (musicplay) Start **");
    	// Handlers are looked up by lower-case name. If there is no service_start handler, nothing
    	// is raised.
    	Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The handler gets an IntentWrapper only when it declares a parameter. A forwarded
    		// broadcast is unwrapped so the handler sees the original intent, and a null intent
    		// leaves the wrapper empty.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
               processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
               processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// Binding is not supported, so clients reach the service only through start intents and
		// the shared statics.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (musicplay) Destroy **");
		// service_destroy runs before the service reference is cleared, so its handler can still
		// call StopForeground through mostCurrent.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public Common __c = null;
public httputils2service _httpjob = null;
public main _main = null;
public music _music = null;
public fehrest _fehrest = null;
public film _film = null;
public filmfehrest _filmfehrest = null;
public friend _friend = null;
public nine _nine = null;
/**
 * Plays the downloaded local copy and raises its events with the mpoff prefix.
 */
public static MediaPlayerWrapper _fileplayer = null;
/**
 * Streams the remote link and raises mp_streamready, mp_streambuffer and mp_streamerror.
 */
public static MediaPlayerStreamWrapper _streamplayer = null;
public static String _currenttitle = "";
public static SQL.CursorWrapper _cur = null;
public static stringfunctions _stringfunctions = null;
public static String _idmenu = "";
public static String _link = "";
/**
 * Reflection wrappers used to call getPosition on the underlying players.
 */
public static JavaObject _streamplayerobject = null;
public static JavaObject _fileplayerobject = null;
// 0 = idle, 1 = playing, 2 = stream error
public static int _playstate = 0;
public static String _playstatus = "";
/**
 * Both timers, once started, raise timer2 every second.
 */
public static Timer _streamtimer = null;
public static Timer _filetimer = null;
public static Timer _checkCompletionTimer = null;
/**
 * Last player position as text. timer1_tick parses it with Double.parseDouble and passes it to
 * _formattime as milliseconds.
 */
public static String _positiontext = "";
public static boolean _isready = false;
public static boolean _is = false;
public static Phone.PhoneIntents _phint = null;
public static int _page = 0;
public static int _percentplayed = 0;
public static String _clock = "";
public static String _total = "";
public static int _secondstemp = 0;
public static RSAsyncDownloader _downloader = null;
public static NotificationWrapper _notification = null;
/**
 * Last buffer percentage reported by the stream player.
 */
public static int _bufferposition = 0;
public static String  _bply() throws Exception{
return "";
}
/**
 * Pauses whichever player the local file check selects and leaves foreground. The music tag is
 * cleared only in the local case, so the next start resumes instead of reloading. It then pauses
 * whichever player still reports playing, so a failure in the first block is only logged.
 */
public static String  _btpa() throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+_currenttitle+".mp3")) { 
_fileplayer.Pause();
mostCurrent._service.StopForeground(1);
mostCurrent._music._playertag = "";
 }else {
_streamplayer.Pause();
mostCurrent._service.StopForeground(1);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
if (_streamplayer.IsPlaying()) { 
_streamplayer.Pause();
mostCurrent._service.StopForeground(1);
 }else if(_fileplayer.IsPlaying()) { 
_fileplayer.Pause();
mostCurrent._service.StopForeground(1);
 };
mostCurrent._service.StopForeground(1);
return "";
}
/**
 * Stops playback and sets the music tag to "iman" on both paths, so the next service_start loads
 * the item afresh instead of resuming. _playstate goes back to 0.
 */
public static String  _bust() throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+_currenttitle+".mp3")) { 
_fileplayer.Stop();
mostCurrent._service.StopForeground(1);
mostCurrent._music._playertag = "iman";
 }else {
_streamplayer.Stop();
mostCurrent._service.StopForeground(1);
mostCurrent._music._playertag = "iman";
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
if (_streamplayer.IsPlaying()) { 
_streamplayer.Stop();
mostCurrent._service.StopForeground(1);
 }else if(_fileplayer.IsPlaying()) { 
_fileplayer.Stop();
mostCurrent._service.StopForeground(1);
 };
mostCurrent._service.StopForeground(1);
_playstate = 0;
return "";
}
// Formats milliseconds as m:ss.
public static String  _formattime(int _ms) throws Exception{
int _seconds = 0;
int _minutes = 0;
int _remainingSeconds = 0;
// Rounds to whole seconds before splitting. For example, 125600 ms gives 126 s, which is 2 minutes
// and 6 seconds, shown as 2:06; 59500 ms rounds to 60 s and shows 1:00.
_seconds = (int) (anywheresoftware.b4a.keywords.Common.Round(_ms/(double)1000));
_minutes = (int) (anywheresoftware.b4a.keywords.Common.Floor(_seconds/(double)60));
_remainingSeconds = _seconds%60;
return anywheresoftware.b4a.keywords.Common.NumberFormat(_minutes,1,0)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_remainingSeconds,2,0);
}
/**
 * Called by the stream player as buffering progresses. It logs the percentage while playing,
 * starts the progress timer on the first update after a fresh load, and stores the position and
 * buffer level.
 */
public static String  _mp_streambuffer(int _percent) throws Exception{
try {
if (_streamplayer.IsPlaying()) { 
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_percent));
// On the first buffer update after a fresh load (tag "iman"), the tag becomes "pekh". _streamtimer then
// raises timer2 every second to refresh the progress and drop foreground once both players stop.
if ((mostCurrent._music._playertag).equals("iman")) { 
mostCurrent._music._playertag = "pekh";
_streamtimer.Initialize(processBA,"timer2",1000);
_streamtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// The stream position is read by reflection as a string.
_positiontext = BA.ObjectToString(_streamplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_bufferposition = _percent;
} 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// Foreground follows the stream player's state on every buffer update, even when the block above
// threw.
if (_streamplayer.IsPlaying()) { 
mostCurrent._service.StartForeground(1,_notification.getObject());
 }else if(!_streamplayer.IsPlaying()) { 
mostCurrent._service.StopForeground(1);
 };
return "";
}
/**
 * Logs the player's error message and code, then records the error state.
 */
public static String  _mp_streamerror(String _message,int _extra) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.Log("Error: "+_message+", "+BA.NumberToString(_extra));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// Set outside the try so the error state holds even when logging fails.
_playstate = 2;
if (_streamplayer.IsPlaying()) { 
mostCurrent._service.StartForeground(1,_notification.getObject());
 }else if(!_streamplayer.IsPlaying()) { 
mostCurrent._service.StopForeground(1);
 };
return "";
}
/**
 * Called once the loaded stream is prepared. This is where a fresh stream starts playing,
 * _playstate becomes 1, and the ongoing notification puts the service in foreground.
 */
public static String  _mp_streamready() throws Exception{
try {
anywheresoftware.b4a.keywords.Common.Log("starts playing");
_playstate = 1;
_streamplayer.Play();
mostCurrent._service.StartForeground(1,_notification.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Resets every shared static to its starting value. The players created here cannot be used until
 * service_create initializes them.
 */
public static String  _process_globals() throws Exception{
_fileplayer = new MediaPlayerWrapper();
_streamplayer = new MediaPlayerStreamWrapper();
_currenttitle = "";
_cur = new SQL.CursorWrapper();
_stringfunctions = new stringfunctions();
_idmenu = "";
_link = "";
_streamplayerobject = new JavaObject();
_streamplayerobject.setObject(_streamplayer);
_fileplayerobject = new JavaObject();
_fileplayerobject.setObject(_fileplayer);
_playstate = 0;
_playstatus = "";
_streamtimer = new Timer();
_filetimer = new Timer();
_checkCompletionTimer = new Timer();
_positiontext = "";
_isready = anywheresoftware.b4a.keywords.Common.False;
_is = anywheresoftware.b4a.keywords.Common.False;
_phint = new Phone.PhoneIntents();
// These later assignments are the ones in effect. _streamplayerobject and _fileplayerobject are rebound to these final player
// instances.
_streamplayer = new MediaPlayerStreamWrapper();
_fileplayer = new MediaPlayerWrapper();
_streamplayerobject = new JavaObject();
_streamplayerobject.setObject(_streamplayer);
_fileplayerobject = new JavaObject();
_fileplayerobject.setObject(_fileplayer);
_page = 0;
_currenttitle = "";
_link = "";
_percentplayed = 0;
_clock = "";
_total = "";
_secondstemp = 0;
_downloader = new RSAsyncDownloader();
_cur = new SQL.CursorWrapper();
_stringfunctions = new stringfunctions();
_idmenu = "";
_notification = new NotificationWrapper();
_bufferposition = 0;
return "";
}
/**
 * Registers the event prefixes: mp for the stream player and mpoff for the file player.
 */
public static String  _service_create() throws Exception{
_streamplayer.Initialize(processBA,"mp");
_fileplayer.Initialize2(processBA,"mpoff");
return "";
}
public static String  _service_destroy() throws Exception{
// Runs from onDestroy while mostCurrent is still set, which this call needs.
mostCurrent._service.StopForeground(1);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,"");
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Closes the cursor left by an earlier start before it is reused.
if (_cur.IsInitialized()) { _cur.Close(); };
// An empty search body selects the row by the current menu and the list position from fehrest.
// Otherwise the first row whose title contains the selected title is used, and the menu id is
// stored in _idmenu.
if ((mostCurrent._fehrest._selectedbody).equals("")) { 
_cur.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM tbl1 WHERE menu='"+BA.NumberToString(mostCurrent._main._selectedmenu)+"'"));
_cur.setPosition(mostCurrent._fehrest._selectedindex);
_link = _cur.GetString("matn");
_currenttitle = _cur.GetString("title");
 }else {
_idmenu = BA.NumberToString(mostCurrent._main._selectedmenu);
_cur.setObject(mostCurrent._main._database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ?",new String[]{"%"+mostCurrent._fehrest._selectedtitle+"%"}));
_cur.setPosition(0);
_link = _cur.GetString("matn");
_currenttitle = _cur.GetString("title");
 };
_notification.Initialize();
_notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
_notification.setIcon("plays");
try {
// Tapping the notification opens the music module. If reading the subtitle throws, a fixed caption
// is used instead.
_notification.SetInfo(processBA,_currenttitle,_cur.GetString("subtitle"),mostCurrent._music.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_notification.SetInfo(processBA,_currenttitle,"درحال پخش",mostCurrent._music.getObject());
 };
_notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
_notification.setLight(anywheresoftware.b4a.keywords.Common.False);
_notification.setSound(anywheresoftware.b4a.keywords.Common.False);
// A downloaded copy is played locally; otherwise the link is streamed.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+_currenttitle+".mp3")) { 
// A local file that is already playing is left alone. With tag "iman" the player is reinitialized,
// loaded and played from the start, and _filetimer begins ticking. With any other tag, the paused
// player resumes.
if (_fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
if ((mostCurrent._music._playertag).equals("iman")) { 
_fileplayer.Initialize2(processBA,"mpoff");
_fileplayer.Load(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+_currenttitle+".mp3");
_fileplayer.Play();
_positiontext = BA.ObjectToString(_fileplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._music._playertag = "pekh";
// _filetimer raises timer2 events every 1000 ms; timer2_tick refreshes the progress through timer1_tick.
_filetimer.Initialize(processBA,"timer2",1000);
_filetimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._music._playertag = "iman";
 }else {
_fileplayer.Play();
 };
 };
 }else {
// Without a link, only a toast is shown and nothing plays.
if ((_link).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("یکی از جلسات را انتخاب کنید",anywheresoftware.b4a.keywords.Common.False);
 }else {
// With tag "iman", the trimmed link is loaded and playback waits for mp_streamready. Otherwise the
// stream player resumes where it stopped.
if ((mostCurrent._music._playertag).equals("iman")) { 
_streamplayer.Load(processBA,_stringfunctions._trim(_link));
mostCurrent._music._playertag = "iman";
_playstate = 0;
 }else {
_streamplayer.Play();
 };
 };
 };
// Foreground starts here only if a player is already playing. A stream that is still preparing
// enters foreground later, in mp_streamready.
if (_fileplayer.IsPlaying()) { 
mostCurrent._service.StartForeground(1,_notification.getObject());
 }else if(_streamplayer.IsPlaying()) { 
mostCurrent._service.StartForeground(1,_notification.getObject());
 };
return "";
}
/**
 * Refreshes the position, percentage and m:ss texts for the source chosen by the same local file
 * check. Nothing changes while that player is paused.
 */
public static String  _timer1_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+_currenttitle+".mp3")) { 
if (_fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_fileplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_positiontext = BA.ObjectToString(_fileplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// For example, position 30000 of a 120000 ms duration gives 25 percent. The position text is
// parsed as a number, so a non-numeric value throws.
_percentplayed = (int) ((Double.parseDouble(_positiontext)/(double)_fileplayer.getDuration())*100);
_clock = _formattime((int) (Double.parseDouble(_positiontext)));
_total = _formattime(_fileplayer.getDuration());
 };
 }else {
if (_streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_streamplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_positiontext = BA.ObjectToString(_streamplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_percentplayed = (int) ((Double.parseDouble(_positiontext)/(double)_streamplayer.getDuration())*100);
_clock = _formattime((int) (Double.parseDouble(_positiontext)));
_total = _formattime(_streamplayer.getDuration());
 };
 };
return "";
}
/**
 * Tick target shared by both timers. After refreshing, it drops foreground once neither player is
 * playing; the timer itself is not disabled here.
 */
public static String  _timer2_tick() throws Exception{
_timer1_tick();
if (_fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False && _streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._service.StopForeground(1);
 };
return "";
}
}
