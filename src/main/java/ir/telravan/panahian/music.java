/*
 * Shows one lecture item picked on the list screen and controls its audio. The item's row is read
 * from table tbl1 into the title, text, description, image and link fields. Playback runs in the
 * musicplay service: play, pause and stop go there through StartService or CallSubNew, and a
 * one-second timer copies the service players' position back into the seek bar and time labels.
 * The mp3 is downloaded into panahian/temp on external storage and moved up into panahian once it
 * is large enough, and after that the local file is used instead of the stream. Favourite flags
 * live in map1.txt in internal storage, keyed by title. Android lifecycle calls arrive first, and
 * each is turned into an event such as activity_create or activity_resume on the matching static
 * _xxx method through processBA.
 */
package ir.telravan.panahian;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

import com.rootsoft.rsasyncdownloader.RSAsyncDownloader;

import ir.solleren.designsupport.SnackbarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity whose static _xxx methods receive events by lowercase name from processBA. Those
 * methods reach this screen's views only through mostCurrent.
 */
public class music extends AppCompatActivity implements B4AActivity{
	/**
	 * The foreground instance. onCreate and onResume set it and onPause clears it. Every static
	 * event method reads views through it, so it must not be null while those run.
	 */
	public static music mostCurrent;
	/**
	 * Turns true once WaitForLayout has seen a real width, and each onCreate sets it back to
	 * false. Until then activityBA is null and no event method has run for this instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process finishes. It decides whether onCreate
	 * builds processBA, and it is passed on as activity_create's firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide event router, built once on the first creation. loadHtSubs registers this
	 * class's methods so that raiseEvent can find subs such as activity_keypress by name.
	 */
	public static BA processBA;
    /**
     * Per-instance router bound to this activity's layout, created in afterFirstLayout. onResume
     * reads a null value here as meaning creation has not finished yet.
     */
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes it so
     * that only one copy of this screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached answer to whether activity_keypress exists; null means it has not been looked up yet.
     * The lookup happens on the first key press and is reused after that.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
/**
 * Static fields below keep their values across activity recreation because they belong to the
 * class. _process_globals resets them, and some of them are also reset in _globals.
 */
public static String _playertag = "";
/**
 * Holds "mk" until the buffer-progress panel has been added to pamu, then "pekh". Both
 * _mp_streambuffer and _timer1_tick check it so the panel is added only once.
 */
public static String _bufferstate = "";
public static anywheresoftware.b4a.objects.Timer _secondstimer = null;
public static anywheresoftware.b4a.objects.Timer _progresstimer = null;
public static String _positiontext = "";
/**
 * Static flags and strings are compared with previous values so that playback is not restarted for
 * the same lecture.
 */
public static boolean _pendingflag = false;
public static boolean _completedflag = false;
/**
 * Title and text last handed to the player. If either differs from the current item, the service's
 * Bust sub is called before playing, so the old lecture does not keep sounding.
 */
public static String _previoustitle = "";
public static String _previoustext = "";
/**
 * Title-to-boolean map that is read from and written to map1.txt in internal storage.
 */
public static anywheresoftware.b4a.objects.collections.Map _favoritesmap = null;
/**
 * 0 when no download is running and 1 from the started or update events until finished.
 * _down_click refuses to start a second download while it is 1.
 */
public static int _downloadstate = 0;
/**
 * File name (title plus .mp3) of the running download. The finished handler sets it back on the
 * downloader before building paths from it.
 */
public static String _downloadfilename = "";
public static int _pageindex = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _bply = null;
public anywheresoftware.b4a.objects.LabelWrapper _brafte = null;
public anywheresoftware.b4a.objects.LabelWrapper _btest = null;
public static String _currenttitle = "";
/**
 * The item's matn column. _down_click also passes it to the downloader as the address to fetch.
 */
public static String _currenttext = "";
public static int _loadcount = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _btpa = null;
public anywheresoftware.b4a.objects.ButtonWrapper _bust = null;
public anywheresoftware.b4a.objects.PanelWrapper _pamu = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbar1 = null;
public static String _clickedmenuitem = "";
/**
 * Pixel height measured for the description text; it sizes the scroll panel's inner area.
 */
public static int _textheight = 0;
public static String _description = "";
public static String _temptext = "";
public static int _tempcounter = 0;
/**
 * Click counter shared by _birang_click and _labalmatn123_longclick. Its parity picks the text
 * view or the image gallery.
 */
public static int _togglecount = 0;
/**
 * Filled from the link column only on the title-search path of _activity_create. On the other path
 * it keeps the value _globals set.
 */
public static String _link = "";
public anywheresoftware.b4a.phone.Phone.PhoneIntents _intent1 = null;
public anywheresoftware.b4a.audio.MediaPlayerStreamWrapper _streamplayer = null;
public anywheresoftware.b4a.objects.MediaPlayerWrapper _mediaplayer = null;
/**
 * JavaObject wrappers around the players so that getPosition and setPosition can be called by name
 * through RunMethod.
 */
public anywheresoftware.b4j.object.JavaObject _streamplayerobject = null;
public anywheresoftware.b4j.object.JavaObject _mediaplayerobject = null;
/**
 * Thin bar moved along the seek bar to show how much of the stream is buffered.
 */
public anywheresoftware.b4a.objects.PanelWrapper _bufferpanel = null;
public anywheresoftware.b4a.objects.PanelWrapper _overlaypanel = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actionbar = null;
public de.amberhome.objects.appcompat.AppCompatBase _appcompatbase = null;
public com.Toolbar_RTL.appcompat_rtl _rtltoolbar = null;
public de.amberhome.objects.appcompat.ACActionBar _actionbarview = null;
public anywheresoftware.b4a.object.XmlLayoutBuilder _layoutbuilder = null;
public anywheresoftware.b4a.objects.ButtonWrapper _downloadstatebutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _sharebutton = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progressbar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _downloadbutton = null;
public b4a.community.torviro.widget.bcCircularProgressView _circularprogress = null;
public aria.gp.listview.array.adapter.AriaGalleryViewWrapper _galleryview = null;
public aria.gp.listview.array.adapter.AriaGalleryAdapter _galleryadapter = null;
public anywheresoftware.b4a.objects.collections.List _imagelist = null;
public anywheresoftware.b4a.objects.PanelWrapper _imagepanel = null;
public anywheresoftware.b4a.samples.httputils2.httpjob _httpjob = null;
public RSAsyncDownloader _asyncdownloader = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
public ADR.stringdemo.stringfunctions _stringfunctions = null;
public de.torviro.MaterialFavoriteButtonWrapper _favoritebutton = null;
public anywheresoftware.b4a.objects.collections.Map _filemap = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _textscroll = null;
public anywheresoftware.b4a.objects.LabelWrapper _matnlabel = null;
public anywheresoftware.b4a.objects.StringUtils _textmeasurer = null;
public ir.SolleRen.Justify.teameightjustify _justifier = null;
public anywheresoftware.b4a.objects.PanelWrapper _labelmatn = null;
public anywheresoftware.b4a.objects.LabelWrapper _birang = null;
public anywheresoftware.b4a.objects.ButtonWrapper _down = null;
public com.tchart.md.MaterialDialogsWrapper _dialog = null;
public anywheresoftware.b4a.objects.ButtonWrapper _info = null;
public anywheresoftware.b4a.objects.ButtonWrapper _site = null;
public anywheresoftware.b4a.objects.LabelWrapper _saye = null;
public b4a.example.studentscrollviewpropeties _studentscrollviewpropeties = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * Module references used to read other screens' statics, such as main's database and selected
 * menu, and fehrest's selected index, title and body.
 */
public ir.telravan.panahian.main _main = null;
public ir.telravan.panahian.fehrest _fehrest = null;
public ir.telravan.panahian.musicplay _musicplay = null;
public ir.telravan.panahian.film _film = null;
public ir.telravan.panahian.filmfehrest _filmfehrest = null;
public ir.telravan.panahian.friend _friend = null;
public ir.telravan.panahian.nine _nine = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Android's own setup must run before any view or hook work.
		super.onCreate(savedInstanceState);
        // Only the first creation builds processBA and sets the device scale. A later creation
        // instead finishes any older instance still held in previousOne.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.telravan.panahian", "ir.telravan.panahian.music");
			processBA.loadHtSubs(this.getClass());
			// Screen density is stored once for BALayout, which scales designer sizes to pixels.
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			// The check against this guards against finishing the instance that is being created.
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (music).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Clears the old activity router until afterFirstLayout registers the new one, so nothing
        // routes to a stale BA in between.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		// An empty BALayout is shown at once; the designer layout is loaded into it later in
		// activity_create.
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is handed to the starter helper, and it is also posted here after 5 ms
        // when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params
	 * to the measured size and runs afterFirstLayout, so the percentage-based placement in
	 * activity_create works from real dimensions.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			// Stops polling if layout already finished, or if the activity paused and cleared
			// mostCurrent in the meantime.
			if (afterFirstLayout || mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * The order matters: build activityBA, wrap the activity, run process globals, run _globals,
	 * then raise activity_create and only then resume. _globals creates the wrapper objects that
	 * activity_create calls into, so swapping those steps would make activity_create use null
	 * fields.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending; in that case the
        // stale instance does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.telravan.panahian", "ir.telravan.panahian.music");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts the counter that gives ids to the views created for this activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // This branch applies only when running under the debugger's shell mode, where creation
        // events go to the shell first.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.telravan.panahian.music", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (music) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the first create, so later creations pass firsttime as false and
		// skip building processBA.
		isFirst = false;
		// activity_create can start another activity and call Finish. If this instance is no
		// longer current by then, resume is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (music) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Menu items added by AddMenuItem3 during activity_create appear only after the options
        // menu is rebuilt, so it is invalidated here through reflection.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
	}
	/**
	 * Collects the items that AddMenuItem3 adds, creating the list on the first call.
	 * onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Builds the options menu from menuItems. A hook returning true takes over completely, and
	 * with no items it returns false so no menu is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button on the platform action bar is enabled by reflection, and only when
            // activity_actionbarhomeclick exists, which it does in this class.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown on the bar if there is room. The three
                    // items added in activity_create pass false, so they stay in the overflow
                    // menu.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each entry raises its lowercased event name plus _click. All three items here use
			// "menu", so each of them lands in _menu_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar's up arrow has the platform home id and is routed to
    // _activity_actionbarhomeclick. Other ids fall through to the default handling.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // Returning true keeps the menu shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Raises the item's click event with the item title as sender. _menu_click reads that title
	 * through Sender to tell the items apart.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEvent(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Class token passed to StartActivity, StartService and CallSubNew by other modules.
     */
    public static Class<?> getObject() {
		return music.class;
	}
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        // When activity_keypress exists, back on API 18 and later is consumed at once and handled
        // in a posted runnable. Other keys are handled synchronously, and the default handling
        // runs only if the sub does not consume them.
        if (onKeySubExist) {
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
                android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
        /**
         * A null result (the event was not run) or true counts as consumed. For back,
         * _activity_keypress always returns false, so the flow is: the sub starts main or fehrest
         * and calls Finish, then finish() runs here and true is returned.
         */
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        // Same caching and consume rule as onKeyDown, applied to activity_keyup.
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls see it rather than the one that
		// first launched the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has nothing to report, because _activity and
        // activityBA are still null.
        if (_activity == null)
            return;
        anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (music) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // isFinishing tells the pause sub whether the activity is going away for good. It is
        // raised before mostCurrent is cleared so that the sub can still reach the views.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only a paused instance that is not finishing is remembered, so a new onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // During creation afterFirstLayout raises resume itself. Later resumes are posted so they
        // run after the lifecycle call returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Posted resume. It holds its target weakly and drops the event if another instance became
     * current or this one paused before it ran.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (music) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// Results of activities started through processBA are passed back to it, then to the hook
		// with only the two codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
		// Raises the globals event, which runs _globals and creates fresh view and helper wrappers
		// for this instance.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Runs the process globals of the main module by reflection, using the package name. Any failure
 * becomes a RuntimeException and stops the activity's creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Toolbar up-arrow handler. With main's exit flag at 1 it returns to main and resets the flag;
 * otherwise it returns to fehrest. Either way this activity finishes, and errors are only
 * recorded.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
try {
if (mostCurrent._main._exitflag==1) {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._main.getObject());
mostCurrent._main._exitflag = 0;
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._fehrest.getObject());
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The designer layout has to load first, because it creates labelmatn, pamu, seekbar1, down and
// the other views used below.
mostCurrent._activity.LoadLayout("music",mostCurrent.activityBA);
try {
// An empty body in fehrest selects the browse path: every row of the current menu is queried and
// the cursor moves to fehrest's selected index, so index 3 reads the fourth row. Otherwise the
// search path takes the first row whose title contains fehrest's selected title.
if ((mostCurrent._fehrest._selectedbody).equals("")) { 
mostCurrent._cursor.setObject(mostCurrent._main._database.ExecQuery("SELECT * FROM tbl1 WHERE menu='"+BA.NumberToString(mostCurrent._main._selectedmenu)+"'"));
mostCurrent._cursor.setPosition(mostCurrent._fehrest._selectedindex);
mostCurrent._currenttext = mostCurrent._cursor.GetString("matn");
mostCurrent._currenttitle = mostCurrent._cursor.GetString("title");
 }else {
mostCurrent._clickedmenuitem = BA.NumberToString(mostCurrent._main._selectedmenu);
// the title is passed as a parameter so quotes in it cannot break the query
mostCurrent._cursor.setObject(mostCurrent._main._database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ?",new String[]{"%"+mostCurrent._fehrest._selectedtitle+"%"}));
// The first match wins; if the search matches nothing, setPosition or GetString throws and the
// catch below returns to main.
mostCurrent._cursor.setPosition(0);
mostCurrent._currenttext = mostCurrent._cursor.GetString("matn");
mostCurrent._currenttitle = mostCurrent._cursor.GetString("title");
mostCurrent._link = mostCurrent._cursor.GetString("link");
 };
 } 
       catch (Exception e) {
			// no lecture could be loaded: go back to the main screen and stop playback
			try {
			// Stopping musicplay here means no audio from an earlier item keeps playing behind the
			// main screen.
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._main.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._musicplay.getObject());
mostCurrent._activity.Finish();
return "";
			} catch (Exception recoveryError) {
			// If the recovery steps throw, the same three steps run once more after the new
			// exception is recorded; a second failure propagates out of activity_create.
			processBA.setLastException(recoveryError);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._main.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._musicplay.getObject());
mostCurrent._activity.Finish();
return "";
			}
 };
// Everything after the row is read sits in one try. Any failure there sends the user to main,
// stops musicplay and finishes.
try {
mostCurrent._actionbar.setTitle(mostCurrent._currenttitle);
mostCurrent._rtltoolbar._initialize(mostCurrent.activityBA,0);
// Gives the toolbar a right-to-left arrangement and the typeface loaded from the bundled font
// asset.
mostCurrent._rtltoolbar._toolbarlight_rtl(mostCurrent._actionbar,anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf")));
mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
// Elevation of 10 dip gives the toolbar a shadow over the content below.
mostCurrent._appcompatbase.SetElevation(mostCurrent._actionbar.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._actionbarview.Initialize(mostCurrent.activityBA);
mostCurrent._actionbarview.setUpIndicatorDrawable(mostCurrent._layoutbuilder.GetDrawable("ic_arrow_back_white_36dp"));
mostCurrent._actionbarview.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actionbarview.setHomeVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._downloadstatebutton.Initialize(mostCurrent.activityBA,"dl1");
// Events of this player arrive as mp_streambuffer, mp_streamready and mp_streamerror; the file
// player uses the mpoff prefix.
mostCurrent._streamplayer.Initialize(processBA,"mp");
mostCurrent._mediaplayer.Initialize2(processBA,"mpoff");
mostCurrent._bufferpanel.Initialize(mostCurrent.activityBA,"panbo");
// "mk" makes the first buffer event or timer tick add the buffer panel to pamu.
_bufferstate = "mk";
mostCurrent._seekbar1.setValue(0);
mostCurrent._favoritebutton.Initialize(processBA,"fav1");
// The favourite star is placed inside the toolbar. Its zero size is passed here, and the widget's
// own sizing applies from there.
mostCurrent._favoritebutton.AddToParent(mostCurrent._actionbar.getObject(),0,0,0,0);
mostCurrent._favoritebutton.setAnimateFavorite(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._favoritebutton.setAnimateUnfavorite(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._favoritebutton.setColor(1);
mostCurrent._favoritebutton.setType(0);
// Scroll view with a provisional 100 dip inner height; the real height is set from the measured
// text below.
mostCurrent._textscroll.Initialize(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.DipToCurrent(100));
mostCurrent._galleryview.Initialize(mostCurrent.activityBA,"agalery");
// Gallery fills the width from just under the toolbar down to 80% of the screen height. For
// example, a 1000 px screen with a 56 px toolbar gives 800 − 56 = 744 px.
mostCurrent._activity.AddView(mostCurrent._galleryview.getObject(),0,mostCurrent._actionbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(80,mostCurrent.activityBA)-mostCurrent._actionbar.getHeight());
// Text scroll sits inside the designer's labelmatn panel, inset 4% of the screen height from its
// top and 8% shorter in total, and 90% of the width plus 7 dip wide.
mostCurrent._activity.AddView(mostCurrent._textscroll.getObject(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(5,mostCurrent.activityBA),mostCurrent._labelmatn.getTop()+anywheresoftware.b4a.keywords.Common.PerYToCurrent(4,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(90,mostCurrent.activityBA)+anywheresoftware.b4a.keywords.Common.DipToCurrent(7),mostCurrent._labelmatn.getHeight()-anywheresoftware.b4a.keywords.Common.PerYToCurrent(8,mostCurrent.activityBA));
mostCurrent._matnlabel.Initialize(mostCurrent.activityBA,"labalmatn123");
// The description comes from the tozih column of the current cursor row, so the cursor must still
// be open here.
mostCurrent._description = mostCurrent._cursor.GetString("tozih");
mostCurrent._matnlabel.setText(mostCurrent._description);
mostCurrent._matnlabel.setTextSize(18);
mostCurrent._matnlabel.setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent._matnlabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
// The label is added with a deliberately large height (twice the screen height) and then measured,
// so that no text is clipped before the real height is known.
mostCurrent._textscroll.getPanel().AddView(mostCurrent._matnlabel.getObject(),0,0,mostCurrent._textscroll.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent(8),anywheresoftware.b4a.keywords.Common.PerYToCurrent(200,mostCurrent.activityBA));
// The height is measured with the label's own width, font and size, which is why the label is
// styled before this call. For example, a 900 px measurement makes the panel 900 px plus 10 dip
// tall.
_textheight = mostCurrent._textmeasurer.MeasureMultilineTextHeight(mostCurrent._matnlabel.getObject(),_description);
mostCurrent._textscroll.getPanel().setHeight(_textheight+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
mostCurrent._textscroll.BringToFront();
// The gallery gets a single image, the asset path named in the pic column.
mostCurrent._imagelist.Initialize();
mostCurrent._imagelist.Add(mostCurrent._galleryadapter.getAssetsFullAddress(mostCurrent._cursor.GetString("pic")));
// This is the last cursor read. Closing it earlier would make the pic or tozih lookups above fail
// and send the user back to main.
mostCurrent._cursor.Close();
mostCurrent._galleryadapter.Initialize(processBA,"imgviewelayout",mostCurrent._imagelist.getObject()).ToGalleryView(mostCurrent._galleryview.getObject());
// Z-order: the designer panel first, then birang, then the scroll and its label on top, so the
// text stays visible above the gallery.
mostCurrent._labelmatn.BringToFront();
mostCurrent._birang.BringToFront();
mostCurrent._textscroll.BringToFront();
mostCurrent._matnlabel.BringToFront();
// Gallery and text share the same space. Whichever state labelmatn has in the designer decides
// which of the two is shown first.
if (mostCurrent._labelmatn.getVisible()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._galleryview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._galleryview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._studentscrollviewpropeties._setverticalfadingedgeenabled(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), mostCurrent._textscroll.getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._downloadbutton.Initialize(mostCurrent.activityBA,"btndl");
mostCurrent._circularprogress.Initialize(processBA,"",1);
// Download button and circular progress share the same rectangle just above pamu. The progress is
// added second, so it draws on top.
mostCurrent._activity.AddView(mostCurrent._downloadbutton.getObject(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(2,mostCurrent.activityBA),mostCurrent._pamu.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent(11,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(15,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(13,mostCurrent.activityBA));
mostCurrent._activity.AddView(mostCurrent._circularprogress.getObject(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(2,mostCurrent.activityBA),mostCurrent._pamu.getTop()-anywheresoftware.b4a.keywords.Common.PerYToCurrent(11,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(15,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(13,mostCurrent.activityBA));
mostCurrent._circularprogress.stop();
mostCurrent._circularprogress.setAutostart(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._downloadbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._downloadbutton.setTextSize(18);
mostCurrent._downloadbutton.setText("");
mostCurrent._downloadbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The button stays disabled. It serves as a percentage display that _asyncdownloader_update writes
// into.
mostCurrent._downloadbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// All three items use the event name menu. _menu_click compares the sender against these exact
// titles, so any change to one string must be made in both places.
mostCurrent._activity.AddMenuItem3("\u0645\u062a\u0646 \u06a9\u0627\u0645\u0644 \u062f\u0631 \u0633\u0627\u06cc\u062a","menu",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddMenuItem3("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0633\u062e\u0646\u0631\u0627\u0646\u06cc","menu",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._activity.AddMenuItem3("\u0631\u0627\u0647\u0646\u0645\u0627","menu",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.False);
_playertag = "iman";
mostCurrent._down.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"download.png").getObject());
// Three cases: the finished mp3 in panahian hides every download control; a partial file in
// panahian/temp hides only the down button; with neither present, the down button is enabled with
// its icon.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._downloadbutton.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._circularprogress.stop();
mostCurrent._circularprogress.setAutostart(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._downloadbutton.setColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._downloadbutton.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._down.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._down.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(10,255,255,255));
mostCurrent._down.setText("");
mostCurrent._down.SetBackgroundImage(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"download.png").getObject());
 };
// Opening a different lecture than the one last played asks the service to stop (Bust). Both title
// and text are checked because either can differ between rows.
if ((_previoustitle).equals(mostCurrent._currenttitle) == false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Bust");
 };
if ((_previoustext).equals(mostCurrent._currenttext) == false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Bust");
 };
// Recorded after the checks, so reopening the same item later leaves playback running.
_previoustitle = mostCurrent._currenttitle;
_previoustext = mostCurrent._currenttext;
// Downloads need both panahian and panahian/temp to exist, so they are created here and again in
// _down_click.
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian");
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp");
 };
// The event prefix routes progress to _asyncdownloader_started, _asyncdownloader_update and
// _asyncdownloader_finished.
mostCurrent._asyncdownloader.Initialize(processBA,"AsyncDownloader");
_favoritesmap.Initialize();
mostCurrent._filemap.Initialize();
// An empty map1.txt is written on first use so that the ReadMap below and the one in
// activity_pause find a file.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"map1.txt")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"map1.txt",_favoritesmap);
 };
// Looks up this title's saved flag. Any failure while reading the file or converting the value
// leaves the star unfavourited.
try {
mostCurrent._favoritebutton.SetFavorite(BA.ObjectToBoolean(anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"map1.txt").Get(mostCurrent._currenttitle)));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._favoritebutton.SetFavorite(anywheresoftware.b4a.keywords.Common.False);
 };
// Shows play or pause to match the service's players. The stream check runs second, so its result
// is what stays visible. If the players cannot be queried, the play button is shown.
try {
if (mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
mostCurrent._brafte.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._brafte.setTextSize(17);
mostCurrent._btest.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._btest.setTextSize(17);
mostCurrent._favoritebutton.BringToFront();
mostCurrent._info.BringToFront();
// A fresh screen starts as if no download is running.
_downloadstate = 0;
return "";
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._main.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._musicplay.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Back key handler with the same navigation as the toolbar arrow. It returns false, so
 * HandleKeyDelayed then calls finish() as well; other keys also return false and get default
 * handling.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
try {
if (mostCurrent._main._exitflag==1) {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._main.getObject());
mostCurrent._main._exitflag = 0;
mostCurrent._activity.Finish();
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,mostCurrent._fehrest.getObject());
mostCurrent._activity.Finish();
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
 };
return false;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// a lecture that could not be read left _activity_create before the button was made: nothing to save
if (mostCurrent._favoritebutton.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";
 };
// Reloads the saved map first, so that flags stored for other titles are kept. For example, a file
// holding {A:true} with current title B unstarred becomes {A:true, B:false}.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"map1.txt")==anywheresoftware.b4a.keywords.Common.True) { 
_favoritesmap = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"map1.txt");
 };
_favoritesmap.Put(mostCurrent._currenttitle,mostCurrent._favoritebutton.isFavorite());
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"map1.txt",_favoritesmap);
return "";
}
public static String  _activity_resume() throws Exception{
// Once the finished mp3 exists there is nothing left to show progress for, so the spinner is
// stopped on every resume.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._circularprogress.stop();
mostCurrent._circularprogress.setAutostart(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Runs when a download ends. It checks the temporary file, promotes it when it looks complete, and
 * then bases the final message on whether panahian now holds the mp3. The spinner is stopped on
 * every path.
 */
public static String  _asyncdownloader_finished(String _error) throws Exception{
// The name is restored from the static field so that every path below refers to the file this
// download wrote.
mostCurrent._asyncdownloader.setFileName(_downloadfilename);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._asyncdownloader.getFileName())==anywheresoftware.b4a.keywords.Common.True) { 
if (_error== null) { 
// A temp file that came without an error is promoted only if it is larger than 2000 bytes. A
// 1500-byte file is deleted instead and ends up in the error branch at the bottom.
if (anywheresoftware.b4a.keywords.Common.File.Size(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._asyncdownloader.getFileName())>2000) { 
// The file is copied up to panahian and then removed from temp. Its presence in panahian is what
// every other method treats as "downloaded".
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._asyncdownloader.getFileName(),anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._asyncdownloader.getFileName());
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._asyncdownloader.getFileName());
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0627\u0645\u0644 \u0634\u062f",snackbar.DURATION_SHORT);
snackbar.Show();
mostCurrent._downloadbutton.setText("");
_downloadstate = 0;
try {
// If the finished file is the lecture on screen and the stream is playing, the stream is stopped
// and the controls reset.
if (mostCurrent._asyncdownloader.getFileName().equals(mostCurrent._currenttitle+".mp3")) { 
if (mostCurrent._musicplay._streamplayer.IsPlaying()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Bust");
mostCurrent._seekbar1.setValue(0);
mostCurrent._brafte.setText("0:00");
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._bufferpanel.RemoveView();
mostCurrent._bufferpanel.RemoveAllViews();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
 }else {
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._asyncdownloader.getFileName());
_downloadstate = 0;
 };
 }else {
// An error reported by the downloader discards whatever partial file it left.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp/"+mostCurrent._asyncdownloader.getFileName());
_downloadstate = 0;
 };
 }else {
// No temp file at all: the down button is shown again so the user can retry.
_downloadstate = 0;
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
// The final result depends only on the promoted file. If it is missing, an error snackbar is shown
// and the down button returns.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._asyncdownloader.getFileName())==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._asyncdownloader.getFileName().equals(mostCurrent._currenttitle+".mp3")) { 
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
_downloadstate = 0;
 }else {
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.True);
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u062e\u0637\u0627 \u062f\u0631 \u062f\u0627\u0646\u0644\u0648\u062f",snackbar.DURATION_SHORT);
snackbar.Show();
mostCurrent._downloadbutton.setText("");
_downloadstate = 0;
 };
mostCurrent._circularprogress.stop();
return "";
}
/**
 * Download began: a snackbar is shown, the spinner starts and the status is logged. State 1 blocks
 * any new download until finished resets it.
 */
public static String  _asyncdownloader_started() throws Exception{
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0634\u0631\u0648\u0639 \u062f\u0627\u0646\u0644\u0648\u062f",snackbar.DURATION_SHORT);
snackbar.Show();
mostCurrent._circularprogress.start();
anywheresoftware.b4a.keywords.Common.LogColor(BA.ObjectToString(mostCurrent._asyncdownloader.getStatus()),anywheresoftware.b4a.keywords.Common.Colors.Blue);
_downloadstate = 1;
return "";
}
/**
 * Writes the percentage into the disabled button, so progress 42 reads "42%". The spinner keeps
 * running unless the finished mp3 already exists.
 */
public static String  _asyncdownloader_update(int _progress) throws Exception{
mostCurrent._downloadbutton.setText(BA.NumberToString(_progress)+"%");
mostCurrent._downloadbutton.setTextSize(18);
mostCurrent._downloadbutton.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._circularprogress.stop();
mostCurrent._circularprogress.setAutostart(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._circularprogress.start();
 };
anywheresoftware.b4a.keywords.Common.LogColor(BA.ObjectToString(mostCurrent._asyncdownloader.getStatus()),anywheresoftware.b4a.keywords.Common.Colors.Red);
_downloadstate = 1;
return "";
}
/**
 * Toggles between the text and the gallery by counter parity. The first click makes the count 1,
 * which is odd, so the gallery is shown; the second click makes it 2 and the text comes back.
 */
public static String  _birang_click() throws Exception{
_togglecount = _togglecount+1;
if (_togglecount%2==0) { 
mostCurrent._labelmatn.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._textscroll.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._galleryview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._labelmatn.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._textscroll.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._galleryview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Play button. A changed lecture is stopped first, then the musicplay service is started to play
 * the current one, and the one-second timer is started to follow its position.
 */
public static String  _bply_click() throws Exception{
if ((_previoustitle).equals(mostCurrent._currenttitle) == false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Bust");
 };
if ((_previoustext).equals(mostCurrent._currenttext) == false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Bust");
 };
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._musicplay.getObject());
_previoustitle = mostCurrent._currenttitle;
_previoustext = mostCurrent._currenttext;
_secondstimer.Initialize(processBA,"timer1",1000);
_secondstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// When streaming, with the service still at play state 0, a blocking progress dialog is shown.
// _timer1_tick hides it once the play state turns to 1 or 2.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.False) { 
if (mostCurrent._musicplay._playstate==0) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(mostCurrent.activityBA,"\u062f\u0631 \u062d\u0627\u0644 \u0628\u0627\u0631\u06af\u06cc\u0631\u06cc \u0633\u062e\u0646\u0631\u0627\u0646\u06cc\n\u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0633\u0631\u0639\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0634\u0645\u0627 \u0645\u0645\u06a9\u0646 \u0627\u0632 \u0644\u062d\u0638\u0627\u062a\u06cc \u0637\u0648\u0644 \u0628\u06a9\u0634\u062f\u060c\u0644\u0637\u0641\u0627 \u0635\u0628\u0648\u0631 \u0628\u0627\u0634\u06cc\u062f",anywheresoftware.b4a.keywords.Common.False);
 };
 };
// The buttons are set from the players' state at this moment. The service may not be playing yet,
// so the timer corrects them later.
try {
if (mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _btndl_click() throws Exception{
return "";
}
public static String  _btpa_click() throws Exception{
// Pause is delegated to the service's Btpa sub, and the buttons are then refreshed from the
// players, with the stream player's state checked last.
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Btpa");
try {
if (mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
if (mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
public static String  _bust_click() throws Exception{
// Stops playback in the service and resets the seek bar and elapsed label to the start.
anywheresoftware.b4a.keywords.Common.CallSubNew(mostCurrent.activityBA,mostCurrent._musicplay.getObject(),"Bust");
mostCurrent._seekbar1.setValue(0);
mostCurrent._brafte.setText("0:00");
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Converts milliseconds to minutes and seconds: the milliseconds are rounded to whole seconds, the
 * minutes are floored, and the seconds are padded to two digits. For example, 125600 ms gives 126
 * s, which is 2 minutes and 6 seconds, shown as "2:06".
 */
public static String  _formattime(int _milliseconds) throws Exception{
int _totalseconds = 0;
int _minutes = 0;
int _seconds = 0;
_totalseconds = (int) (anywheresoftware.b4a.keywords.Common.Round(_milliseconds/(double)1000));
_minutes = (int) (anywheresoftware.b4a.keywords.Common.Floor(_totalseconds/(double)60));
_seconds = _totalseconds%60;
return anywheresoftware.b4a.keywords.Common.NumberFormat(_minutes,1,0)+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_seconds,2,0);
}
/**
 * Download button. It makes sure both folders exist, then either starts a download of the current
 * item into panahian/temp, reports that the file already exists, or refuses while another download
 * is running.
 */
public static String  _down_click() throws Exception{
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian");
 };
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp");
 };
if (_downloadstate==0) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.False) { 
// A new initialize is done for each download, so the event prefix and state start fresh before the
// name and directory are set.
mostCurrent._asyncdownloader.Initialize(processBA,"AsyncDownloader");
_downloadfilename = mostCurrent._currenttitle+".mp3";
mostCurrent._asyncdownloader.setFileName(_downloadfilename);
mostCurrent._asyncdownloader.setDirectory(anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/temp"));
// The matn column value is the address that gets fetched; the result is written to temp as the
// title plus .mp3.
mostCurrent._asyncdownloader.Download(mostCurrent._currenttext);
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0641\u0627\u06cc\u0644 \u0645\u0648\u062c\u0648\u062f \u0627\u0633\u062a",anywheresoftware.b4a.keywords.Common.True);
mostCurrent._down.setVisible(anywheresoftware.b4a.keywords.Common.False);
};
}else {
// While another download is running, only a long snackbar is shown and nothing else changes.
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u062f\u0627\u0646\u0644\u0648\u062f \u062f\u06cc\u06af\u0631\u06cc \u062f\u0631 \u062d\u0627\u0644 \u0627\u0646\u062c\u0627\u0645 \u0627\u0633\u062a\u060c\u062a\u0627\u067e\u0627\u06cc\u0627\u0646 \u062f\u0627\u0646\u0644\u0648\u062f \u0642\u0628\u0644\u06cc \u0635\u0628\u0631 \u0646\u0645\u0627\u06cc\u06cc\u062f",snackbar.DURATION_LONG);
snackbar.Show();
 };
return "";
}
/**
 * Gives each new instance fresh view and helper wrappers; afterFirstLayout runs it before
 * activity_create. It also resets several static strings and counters, including the current title
 * and text.
 */
public static String  _globals() throws Exception{
mostCurrent._bply = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._brafte = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btest = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btpa = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._bust = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._pamu = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._seekbar1 = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._intent1 = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
mostCurrent._streamplayer = new anywheresoftware.b4a.audio.MediaPlayerStreamWrapper();
mostCurrent._mediaplayer = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
mostCurrent._streamplayerobject = new anywheresoftware.b4j.object.JavaObject();
// Each JavaObject points at the player created just above, so RunMethod reaches that same player.
mostCurrent._streamplayerobject.setObject(mostCurrent._streamplayer);
mostCurrent._mediaplayerobject = new anywheresoftware.b4j.object.JavaObject();
mostCurrent._mediaplayerobject.setObject(mostCurrent._mediaplayer);
mostCurrent._bufferpanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._overlaypanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._actionbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._appcompatbase = new de.amberhome.objects.appcompat.AppCompatBase();
mostCurrent._rtltoolbar = new com.Toolbar_RTL.appcompat_rtl();
mostCurrent._actionbarview = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._layoutbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
mostCurrent._downloadstatebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._sharebutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_pageindex = 0;
mostCurrent._progressbar = new anywheresoftware.b4a.objects.ProgressBarWrapper();
mostCurrent._downloadbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._circularprogress = new b4a.community.torviro.widget.bcCircularProgressView();
_currenttitle = "";
_currenttext = "";
mostCurrent._galleryview = new aria.gp.listview.array.adapter.AriaGalleryViewWrapper();
mostCurrent._galleryadapter = new aria.gp.listview.array.adapter.AriaGalleryAdapter();
mostCurrent._imagelist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._imagepanel = new anywheresoftware.b4a.objects.PanelWrapper();
_favoritesmap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._httpjob = new anywheresoftware.b4a.samples.httputils2.httpjob();
_loadcount = 0;
mostCurrent._asyncdownloader = new RSAsyncDownloader();
mostCurrent._cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mostCurrent._stringfunctions = new ADR.stringdemo.stringfunctions();
_clickedmenuitem = "";
mostCurrent._favoritebutton = new de.torviro.MaterialFavoriteButtonWrapper();
mostCurrent._filemap = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._textscroll = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._matnlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._textmeasurer = new anywheresoftware.b4a.objects.StringUtils();
_textheight = 0;
mostCurrent._justifier = new ir.SolleRen.Justify.teameightjustify();
_description = "";
_temptext = "";
_tempcounter = 0;
mostCurrent._labelmatn = new anywheresoftware.b4a.objects.PanelWrapper();
_togglecount = 0;
mostCurrent._birang = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._down = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._dialog = new com.tchart.md.MaterialDialogsWrapper();
mostCurrent._info = new anywheresoftware.b4a.objects.ButtonWrapper();
_link = "";
mostCurrent._site = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._saye = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._studentscrollviewpropeties = new b4a.example.studentscrollviewpropeties();
return "";
}
/**
 * Opens the help dialog, the same one the help menu item shows.
 */
public static String  _info_click() throws Exception{
mostCurrent._dialog.Initialize(mostCurrent.activityBA,"md1");
mostCurrent._dialog.Show("\u0631\u0627\u0647\u0646\u0645\u0627","\u0628\u0637\u0648\u0631 \u067e\u06cc\u0634 \u0641\u0631\u0636 \u062a\u0645\u0627\u0645 \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0647\u0627 \u0627\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647 \u0648 \u0628\u0637\u0648\u0631 \u0645\u0633\u062a\u0642\u06cc\u0645 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u067e\u062e\u0634 \u0645\u06cc \u0634\u0648\u062f \u0648 \u0628\u0631\u0627\u06cc \u0647\u0631 \u0628\u0627\u0631 \u06af\u0648\u0634 \u062f\u0627\u062f\u0646 \u0628\u0627\u06cc\u062f \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0627\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u0648\u062f \u060c\u0627\u0645\u0627 \u0634\u0645\u0627 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627 \u0632\u062f\u0646 \u0622\u06cc\u06a9\u0648\u0646 \u062f\u0627\u0646\u0644\u0648\u062f \u062f\u0631 \u067e\u0627\u06cc\u06cc\u0646 \u0635\u0641\u062d\u0647 \u060c \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631\u062a\u0627\u0646 \u0631\u0627 \u0641\u0642\u0637 \u06cc\u06a9\u0628\u0627\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f \u0648\u067e\u0633 \u0627\u0632 \u0622\u0646 \u0628\u062f\u0648\u0646 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u06af\u0648\u0634 \u062f\u0647\u06cc\u062f.","","","\u0641\u0647\u0645\u06cc\u062f\u0645",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Long press on the text does the same toggle as _birang_click. Both share togglecount, so either
 * one flips the view the other would flip next.
 */
public static String  _labalmatn123_longclick() throws Exception{
_togglecount = _togglecount+1;
if (_togglecount%2==0) { 
mostCurrent._labelmatn.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._textscroll.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._galleryview.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._labelmatn.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._textscroll.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._galleryview.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Handles the three overflow items. The sender is the clicked item's title, as set by
 * B4AMenuItemsClickListener, and each branch compares it with a title added in activity_create.
 */
public static String  _menu_click() throws Exception{
mostCurrent._clickedmenuitem = "";
mostCurrent._clickedmenuitem = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Sender(mostCurrent.activityBA));
if ((mostCurrent._clickedmenuitem).equals("\u0631\u0627\u0647\u0646\u0645\u0627")) { 
mostCurrent._dialog.Initialize(mostCurrent.activityBA,"md1");
mostCurrent._dialog.Show("\u0631\u0627\u0647\u0646\u0645\u0627","\u0628\u0637\u0648\u0631 \u067e\u06cc\u0634 \u0641\u0631\u0636 \u062a\u0645\u0627\u0645 \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0647\u0627 \u0627\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u062f\u0647 \u0648 \u0628\u0637\u0648\u0631 \u0645\u0633\u062a\u0642\u06cc\u0645 \u0628\u0631\u0627\u06cc \u0634\u0645\u0627 \u067e\u062e\u0634 \u0645\u06cc \u0634\u0648\u062f \u0648 \u0628\u0631\u0627\u06cc \u0647\u0631 \u0628\u0627\u0631 \u06af\u0648\u0634 \u062f\u0627\u062f\u0646 \u0628\u0627\u06cc\u062f \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0627\u0632 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062f\u0627\u0646\u0644\u0648\u062f \u0634\u0648\u062f \u060c\u0627\u0645\u0627 \u0634\u0645\u0627 \u0645\u06cc\u062a\u0648\u0627\u0646\u06cc\u062f \u0628\u0627 \u0632\u062f\u0646 \u0622\u06cc\u06a9\u0648\u0646 \u062f\u0627\u0646\u0644\u0648\u062f \u062f\u0631 \u067e\u0627\u06cc\u06cc\u0646 \u0635\u0641\u062d\u0647 \u060c \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631\u062a\u0627\u0646 \u0631\u0627 \u0641\u0642\u0637 \u06cc\u06a9\u0628\u0627\u0631 \u062f\u0627\u0646\u0644\u0648\u062f \u06a9\u0646\u06cc\u062f \u0648\u067e\u0633 \u0627\u0632 \u0622\u0646 \u0628\u062f\u0648\u0646 \u0646\u06cc\u0627\u0632 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0631\u0627 \u06af\u0648\u0634 \u062f\u0647\u06cc\u062f.","","","\u0641\u0647\u0645\u06cc\u062f\u0645",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
 };
if ((mostCurrent._clickedmenuitem).equals("\u0645\u062a\u0646 \u06a9\u0627\u0645\u0644 \u062f\u0631 \u0633\u0627\u06cc\u062a")) { 
try {
// Opens _link in a browser. If the link is empty or no browser accepts it, the exception is caught
// and a snackbar is shown.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(mostCurrent._link));
} 
       catch (Exception e) {
			processBA.setLastException(e);
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0644\u06cc\u0646\u06a9 \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a!",snackbar.DURATION_LONG);
snackbar.Show();
 };
 };
if ((mostCurrent._clickedmenuitem).equals("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0633\u062e\u0646\u0631\u0627\u0646\u06cc")) { 
try {
// A plain-text send intent carrying a fixed sentence plus the link, wrapped in a chooser so the
// user picks the target app.
anywheresoftware.b4a.objects.IntentWrapper shareIntent = new anywheresoftware.b4a.objects.IntentWrapper();
shareIntent.Initialize("android.intent.action.SEND","");
shareIntent.SetType("text/plain");
shareIntent.PutExtra("android.intent.extra.TEXT","\u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0627\u0633\u062a\u0627\u062f \u067e\u0646\u0627\u0647\u06cc\u0627\u0646 \u0628\u0627 \u0645\u0648\u0636\u0648\u0639 \u062a\u0646\u0647\u0627 \u0645\u0633\u06cc\u0631\u060c\u0645\u062a\u0646 \u0648 \u0635\u0648\u062a \u06a9\u0627\u0645\u0644 \u0627\u06cc\u0646 \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u062f\u0631 \u0644\u06cc\u0646\u06a9 \u0632\u06cc\u0631:\n"+mostCurrent._link);
shareIntent.WrapAsIntentChooser("\u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc \u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u0628\u0627...!");
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,shareIntent.getObject());
} 
       catch (Exception e) {
			processBA.setLastException(e); };
 };
return "";
}
/**
 * Buffer events from this activity's own stream player. The buffer panel is added on the first
 * event received while playing, then moved to 1% of the screen width times the percentage. With a
 * 1000 px width, 50% puts it at 500 px, and 100% pins it at 95%, which is 950 px.
 */
public static String  _mp_streambuffer(int _percentage) throws Exception{
int _curposition = 0;
try {
if (mostCurrent._streamplayer.IsPlaying()) { 
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_percentage));
if ((_bufferstate).equals("mk")) { 
mostCurrent._bufferpanel.Initialize(mostCurrent.activityBA,"panbo");
mostCurrent._pamu.AddView(mostCurrent._bufferpanel.getObject(),mostCurrent._seekbar1.getLeft(),anywheresoftware.b4a.keywords.Common.PerYToCurrent(0,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerXToCurrent(4,mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent(8,mostCurrent.activityBA));
_bufferstate = "pekh";
_secondstimer.Initialize(processBA,"timer1",1000);
_secondstimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Reads the current position through reflection. Failures here, or from a panel that was never
// added, are caught and logged.
_positiontext = BA.ObjectToString(mostCurrent._streamplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._bufferpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB(200,0,0,0));
_curposition = anywheresoftware.b4a.keywords.Common.PerXToCurrent(1,mostCurrent.activityBA)*_percentage;
if (_percentage==100) { 
mostCurrent._bufferpanel.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent(95,mostCurrent.activityBA));
 }else {
mostCurrent._bufferpanel.setLeft(_curposition);
 };
} 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _mp_streamerror(String _error,int _errorextra) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.Log("Error: "+_error+", "+BA.NumberToString(_errorextra));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Playback starts only once the stream reports that it is prepared.
 */
public static String  _mp_streamready() throws Exception{
try {
anywheresoftware.b4a.keywords.Common.Log("starts playing");
mostCurrent._streamplayer.Play();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
/**
 * Resets the shared static state and creates the two timers; these values are seen by every
 * instance of this screen.
 */
public static String  _process_globals() throws Exception{
_playertag = "";
_bufferstate = "";
_secondstimer = new anywheresoftware.b4a.objects.Timer();
_progresstimer = new anywheresoftware.b4a.objects.Timer();
_positiontext = "";
_pendingflag = false;
_completedflag = false;
_previoustitle = "";
_previoustext = "";
_favoritesmap = new anywheresoftware.b4a.objects.collections.Map();
_downloadstate = 0;
_downloadfilename = "";
return "";
}
public static String  _qs_click() throws Exception{
return "";
}
/**
 * Responds only to user drags, so the timer's own setValue calls do not cause a seek. The 0–100
 * value becomes milliseconds: 25 on a 200000 ms track gives 50000.
 */
public static String  _seekbar1_valuechanged(int _value,boolean _userchanged) throws Exception{
try {
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
if (_userchanged) { 
int _newposition = (int) (_value/100.0*mostCurrent._musicplay._fileplayer.getDuration());
anywheresoftware.b4a.keywords.Common.Log("value : "+BA.NumberToString(_newposition));
// The local-file player is used when the finished mp3 exists; otherwise the service's stream
// player is used. In both cases playback resumes if paused and the display refreshes at once.
mostCurrent._musicplay._positiontext = BA.ObjectToString(mostCurrent._musicplay._fileplayerobject.RunMethod("setPosition",new Object[]{_newposition}));
if (mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._musicplay._fileplayer.Play();
 };
_timer1_tick();
 };
 }else {
if (_userchanged) { 
int _newposition = (int) (_value/100.0*mostCurrent._musicplay._streamplayer.getDuration());
anywheresoftware.b4a.keywords.Common.Log("value : "+BA.NumberToString(_newposition));
mostCurrent._musicplay._positiontext = BA.ObjectToString(mostCurrent._musicplay._streamplayerobject.RunMethod("setPosition",new Object[]{_newposition}));
if (mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._musicplay._streamplayer.Play();
 };
_timer1_tick();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA).getMessage());
 };
return "";
}
public static String  _site_click() throws Exception{
try {
// Same link handling as the site menu item: a failure shows a snackbar instead of leaving the
// screen.
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,anywheresoftware.b4a.phone.Phone.PhoneIntents.OpenBrowser(mostCurrent._link));
} 
       catch (Exception e) {
			processBA.setLastException(e);
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0644\u06cc\u0646\u06a9 \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a!",snackbar.DURATION_LONG);
snackbar.Show();
 };
return "";
}
public static String  _site_longclick() throws Exception{
anywheresoftware.b4a.keywords.Common.ToastMessageShow("\u0645\u062a\u0646 \u06a9\u0627\u0645\u0644 \u0627\u06cc\u0646 \u0635\u0648\u062a \u062f\u0631 \u0633\u0627\u06cc\u062a \u0646\u0645\u0648\u0646\u0647",anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs every second once play has started. It follows the local file player when the finished mp3
 * exists and the stream player otherwise, updating the seek bar, both time labels, the buffer bar,
 * the loading dialog and the play/pause buttons.
 */
public static String  _timer1_tick() throws Exception{
int _position = 0;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._musicplay._fileplayer.IsPlaying()) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(mostCurrent._musicplay._fileplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._musicplay._positiontext = BA.ObjectToString(mostCurrent._musicplay._fileplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// The position is turned into a percentage of the duration: 30000 ms of 120000 ms gives 25.
mostCurrent._seekbar1.setValue((int) (Double.parseDouble(mostCurrent._musicplay._positiontext)/mostCurrent._musicplay._fileplayer.getDuration()*100.0));
mostCurrent._brafte.setText(_formattime((int)(Double.parseDouble(mostCurrent._musicplay._positiontext))));
mostCurrent._btest.setText(_formattime(mostCurrent._musicplay._fileplayer.getDuration()));
};
 }else {
if (mostCurrent._musicplay._streamplayer.IsPlaying()) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(mostCurrent._musicplay._streamplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
mostCurrent._musicplay._positiontext = BA.ObjectToString(mostCurrent._musicplay._streamplayerobject.RunMethod("getPosition",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
mostCurrent._seekbar1.setValue((int) (Double.parseDouble(mostCurrent._musicplay._positiontext)/mostCurrent._musicplay._streamplayer.getDuration()*100.0));
mostCurrent._brafte.setText(_formattime((int)(Double.parseDouble(mostCurrent._musicplay._positiontext))));
mostCurrent._btest.setText(_formattime(mostCurrent._musicplay._streamplayer.getDuration()));
try {
if (mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True && (_bufferstate).equals("mk")) { 
// When streaming, the buffer bar is added once, 1% wide and slightly shorter than the seek bar. It
// is then placed at the service's buffer percentage times 1% of the screen width, or pinned at 95%
// when that percentage is 100.
mostCurrent._bufferpanel.Initialize(mostCurrent.activityBA,"panbo");
mostCurrent._pamu.AddView(mostCurrent._bufferpanel.getObject(),mostCurrent._seekbar1.getLeft(),mostCurrent._seekbar1.getTop()+anywheresoftware.b4a.keywords.Common.DipToCurrent(5),anywheresoftware.b4a.keywords.Common.PerXToCurrent(1,mostCurrent.activityBA),mostCurrent._seekbar1.getHeight()-anywheresoftware.b4a.keywords.Common.DipToCurrent(8));
_bufferstate = "pekh";
 };
mostCurrent._bufferpanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_position = mostCurrent._musicplay._bufferposition*anywheresoftware.b4a.keywords.Common.PerXToCurrent(1,mostCurrent.activityBA);
if (mostCurrent._musicplay._bufferposition==100) { 
mostCurrent._bufferpanel.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent(95,mostCurrent.activityBA));
 }else {
mostCurrent._bufferpanel.setLeft(_position);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
};
 };
// Play state 1 means the service has started playback, so the loading dialog can close.
if (mostCurrent._musicplay._playstate==1) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._musicplay._playstate = 1;
 };
// Play state 2 is turned back into 1 after the error snackbar, so the message appears on only one
// tick.
if (mostCurrent._musicplay._playstate==2) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
SnackbarWrapper snackbar = new SnackbarWrapper();
snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u062e\u0637\u0627 \u062f\u0631 \u067e\u062e\u0634\u060c\u0627\u062a\u0635\u0627\u0644 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0631\u0627 \u0686\u06a9 \u06a9\u0646\u06cc\u062f",snackbar.DURATION_SHORT);
snackbar.Show();
mostCurrent._musicplay._playstate = 1;
 };
// The buttons follow only the player in use, chosen the same way as above, by whether the finished
// mp3 exists.
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"panahian/"+mostCurrent._currenttitle+".mp3")==anywheresoftware.b4a.keywords.Common.True) { 
if (mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._fileplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
if (mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._musicplay._streamplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.True) { 
mostCurrent._bply.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._btpa.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
 };
return "";
}
}
