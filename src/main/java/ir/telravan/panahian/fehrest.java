/*
 * Lists the rows of database table tbl1 that belong to the menu chosen on the main screen, lets
 * the user filter them with a toolbar search view, and opens the music screen for a tapped row.
 * Android lifecycle callbacks are passed to the B4A runtime through processBA, which raises the
 * static event subs such as _activity_create, _activity_resume and _search_querychanged. Those
 * subs act on the instance held in mostCurrent. Creation waits for the first layout pass in
 * WaitForLayout, then builds the globals, then runs activity_create. The parallel lists titles,
 * subtitles and pictures feed the adapter and are cleared and rebuilt together; each rebuild that
 * has data ends with one blank row.
 */
package ir.telravan.panahian;

import ADR.stringdemo.stringfunctions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import aria.gp.listview.array.adapter.AriaAdapter;
import aria.gp.listview.array.adapter.AriaListViewWrapper;

import com.Toolbar_RTL.appcompat_rtl;
import com.tchart.materialcolors.MaterialColors;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACSearchViewWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;

import ir.solleren.designsupport.SnackbarWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class fehrest extends ActionBarActivity implements B4AActivity {
	/**
	 * The instance the static event subs work on. It is set in onCreate and onResume and cleared
	 * in onPause, so a sub that runs while the screen is paused finds it null.
	 */
	public static fehrest mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a size. It stops the polling and keeps
	 * afterFirstLayout from running twice for one creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create of the process has run. While true, onCreate
	 * builds processBA, and afterFirstLayout passes it to activity_create as the first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Created once, on the first onCreate, and shared by every later instance. All hooks and
	 * events go through it.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * A weak reference to an instance that was paused without finishing. onCreate finishes it when
     * a different instance starts.
     */
    public static WeakReference<Activity> previousOne;


public Common __c = null;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar homeActionBar = null;
public AppCompatBase appCompat = null;
public XmlLayoutBuilder xmlLayoutBuilder = null;
public AriaListViewWrapper listView = null;
public AriaAdapter listAdapter = null;
public List titles = null;
public List subtitles = null;
public List pictures = null;
public SQL.CursorWrapper cursor = null;
/**
 * Row index of the last tapped row. It is stored before the database lookup, so it changes even
 * when no row matches.
 */
public static int _selectedindex = 0;
/**
 * The matn column of the tapped row. It is static, so it outlives this instance after the screen
 * finishes and the music screen starts.
 */
public static String _selectedbody = "";
public static String extraText = "";
public static String _selectedtitle = "";
/**
 * The first visible row, updated on every scroll. It lets a recreated screen return to the same
 * place.
 */
public static int _scrollposition = 0;
public SQL.CursorWrapper cursorBackup = null;
public SQL.CursorWrapper cursorTemp = null;
/**
 * main._selectedmenu as text. Every list and search query uses it as the menu filter.
 */
public static String menuKey = "";
public appcompat_rtl rtlToolbar = null;
public ACSearchViewWrapper searchView = null;
public ACMenuItemWrapper searchMenuItem = null;
public PanelWrapper _pcontent = null;
public stringfunctions stringTools = null;
/**
 * menuKey divided by ten, used to find the parent row whose title becomes the toolbar title.
 */
public static String menuCategory = "";
public Reflection reflector = null;
public LabelWrapper _saye = null;
public FloatingActionButtonWrapper _floatingactionbutton1 = null;
public MaterialColors materialColors = null;
public httputils2service _httpjob = null;
public main _main = null;
public music _music = null;
public musicplay _musicplay = null;
public film _film = null;
public filmfehrest _filmfehrest = null;
public friend _friend = null;
public nine _nine = null;

public static Class<?> getObject() {
		return fehrest.class;
	}
	/**
	 * Process-wide setup happens only on the first creation. Later creations instead finish a
	 * stale paused instance, so two copies of this screen don't stay alive.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.telravan.panahian", "ir.telravan.panahian.fehrest");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (fehrest).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        // Clears the shared activity context until afterFirstLayout sets a new one. Until then,
        // events can't reach views that don't exist yet.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
		// Reset for each creation, so the new WaitForLayout polls again even if an earlier
		// instance had finished its layout.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
    /**
     * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout
     * parameters to the measured size, so views loaded later are placed against fixed dimensions.
     */
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			// A null mostCurrent means the screen was paused before layout finished, so polling
			// stops.
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured height and width into the layout parameters. This makes the size
			// fixed rather than wrap or match.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs after the first layout pass. It builds the activity context, then process globals, then
	 * view globals, then raises activity_create and activity_resume in that order. activity_create
	 * relies on the wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while layout was pending.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.telravan.panahian", "ir.telravan.panahian.fehrest");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering for the new set of views.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the new activity and its context before the
        // normal create events.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.telravan.panahian.fehrest", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (fehrest) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can start another screen and finish this one. If mostCurrent changed,
		// the resume event is skipped.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (fehrest) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu through reflection, so the options menu is built again after
        // activity_create has prepared the search view and player state.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			// Enables the home button only when an activity_actionbarhomeclick sub exists. Any
			// reflection failure is printed and ignored.
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
        // A hook that returns true has built the menu itself, so the collected items are skipped.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no collected items tells Android to show no options menu.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with the runtime's locale, so a click raises the
			// matching lowercase sub, for example play_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar home arrow is routed to activity_actionbarhomeclick. Other items go to the
    // default handling.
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
	 * Raises the item's event name plus _click, with the item title as the sender.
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
     * Caches whether the key subs exist, so the lookup runs once per instance rather than once per
     * key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above the back key is consumed at once and activity_keypress is raised
			// later through the handler. Other keys and older versions call the sub directly.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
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
		 * A null or true result consumes the key. A false result for back finishes this screen. A
		 * false result for any other key returns false, so the default handling runs.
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
        // Same rule as key down: a null or true result from activity_keyup consumes the key.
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
		// Replaces the stored intent, so later getIntent calls see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // _activity is null when the screen pauses before its first layout finished. No pause
        // event is raised then.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (fehrest) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The pause event gets isFinishing as its user-closed flag, which is true when the screen
        // is going away for good.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // Only a screen that stays alive is remembered. The next onCreate finishes it if another
        // instance starts.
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
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted rather than raised directly, so it runs after the current lifecycle
        	// call returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly. It raises resume only if that activity is still mostCurrent when
      * the message runs, so a stale message for a replaced or paused instance does nothing.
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
            BA.LogInfo("** Activity (fehrest) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		// The runtime delivers the result to whatever sub is waiting for it. The hook gets only
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals and creates fresh wrappers on mostCurrent.
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    /**
     * Calls initializeProcessGlobals on the package's main class through reflection. Any failure
     * is rethrown unchecked, so creation stops.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Id 10 is the play item that _activity_createmenu adds while audio is playing. If either the file
 * player or the stream player is playing, it opens the music screen, sets main._exitflag to 1 and
 * finishes. Otherwise, or if the player check throws, a short snackbar is shown. Id 20 does
 * nothing, and other ids fall through.
 */
public static String  _actionbar_menuitemclick(ACMenuItemWrapper _item) throws Exception{
if (_item.getId()==20) { 
 };
if (_item.getId()==10) { 
try {
if (musicplay._fileplayer.IsPlaying()) { 
Common.StartActivity(mostCurrent.activityBA,music.getObject());
main._exitflag = 1;
mostCurrent._activity.Finish();
 }else 
{
if (musicplay._streamplayer.IsPlaying()) { 
Common.StartActivity(mostCurrent.activityBA,music.getObject());
main._exitflag = 1;
mostCurrent._activity.Finish();
 }else {
SnackbarWrapper _snackbar = new SnackbarWrapper();
_snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634 \u0646\u06cc\u0633\u062a",_snackbar.DURATION_SHORT);
_snackbar.Show();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
SnackbarWrapper _snackbar = new SnackbarWrapper();
_snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634 \u0646\u06cc\u0633\u062a",_snackbar.DURATION_SHORT);
_snackbar.Show();
 };
 };
return "";
}
/**
 * The home arrow goes back to the main screen and finishes this one.
 */
public static String  _activity_actionbarhomeclick() throws Exception{
Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
return "";
}
/**
 * Loads the layout, sets up the toolbar, list view, adapter, floating button and scroll position
 * for the chosen menu. Any exception in the whole sequence starts main and finishes this screen.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _i = 0;
mostCurrent._activity.LoadLayout("fehrest",mostCurrent.activityBA);
try {
menuKey = BA.NumberToString(main._selectedmenu);
// Example: a main._selectedmenu of 23 gives menuKey "23" and menuCategory "2.3". The row with menu
// 2.3 supplies the toolbar title.
menuCategory = BA.NumberToString(Double.parseDouble(menuKey)/10);
try {
mostCurrent.cursorTemp.setObject(main._database.ExecQuery("SELECT * FROM tbl1 WHERE menu='"+menuCategory+"'"));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
 };
// The toolbar title is taken from the first row of the parent query, and its cursor is closed
// right away because only that value is needed.
mostCurrent.cursorTemp.setPosition(0);
mostCurrent._actionbar.setTitle(mostCurrent.cursorTemp.GetString("title"));
mostCurrent.cursorTemp.Close();
mostCurrent.rtlToolbar._initialize(mostCurrent.activityBA,0);
// Applies the right-to-left toolbar with the font loaded from assets.
mostCurrent.rtlToolbar._toolbarlight_rtl(mostCurrent._actionbar,AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(),TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf")));
mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
// Elevation is set only on API 21 and above. The label _saye is shown only on older versions,
// where no elevation is applied.
if (Phone.getSdkVersion()>=21) { 
mostCurrent.appCompat.SetElevation(mostCurrent._actionbar.getObject(),Common.DipToCurrent(10));
mostCurrent._saye.setVisible(Common.False);
 }else {
mostCurrent._saye.setVisible(Common.True);
 };
mostCurrent.homeActionBar.Initialize(mostCurrent.activityBA);
mostCurrent.homeActionBar.setUpIndicatorDrawable(mostCurrent.xmlLayoutBuilder.GetDrawable("ic_arrow_back_white_36dp"));
mostCurrent.homeActionBar.setShowUpIndicator(Common.True);
mostCurrent.homeActionBar.setHomeVisible(Common.True);
mostCurrent._actionbar.InitMenuListener();
mostCurrent.searchView.Initialize(mostCurrent.activityBA,"search");
mostCurrent.listView.Initialize(mostCurrent.activityBA,"aria");
// The list sits 3% of screen width from the left and is 94% wide, so about 3% is left on each
// side, at full screen height.
mostCurrent._pcontent.AddView(mostCurrent.listView.getObject(),Common.PerXToCurrent(3,mostCurrent.activityBA),0,Common.PerXToCurrent(94,mostCurrent.activityBA),Common.PerYToCurrent(100,mostCurrent.activityBA));
mostCurrent.titles.Initialize();
mostCurrent.subtitles.Initialize();
mostCurrent.pictures.Initialize();
// This cursor stays open after the loop. _list_select, _loadlist and the search subs close it
// before reusing it.
mostCurrent.cursor.setObject(main._database.ExecQuery("SELECT * FROM tbl1 WHERE menu='"+menuKey+"'"));
mostCurrent.titles.Clear();
mostCurrent.subtitles.Clear();
mostCurrent.pictures.Clear();
{
// Zero rows give a limit of -1, so the loop is skipped and only the blank row is added.
final int limit = mostCurrent.cursor.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
mostCurrent.cursor.setPosition(_i);
mostCurrent.titles.Add(mostCurrent.cursor.GetString("title"));
// Subtitles in the full list get a line break appended. The search results below add none.
mostCurrent.subtitles.Add(mostCurrent.cursor.GetString("subtitle")+Common.CRLF);
// The pic column is turned into a full asset address for the adapter.
mostCurrent.pictures.Add(mostCurrent.listAdapter.getAssetsFullAddress(mostCurrent.cursor.GetString("pic")));
 }
};
// blank row at the end of the list
mostCurrent.titles.Add("");
mostCurrent.subtitles.Add(Common.CRLF);
// The blank row's picture is the text "null", which keeps the three lists the same length.
mostCurrent.pictures.Add("null");
ColorDrawable _colordrawable1 = new ColorDrawable();
_colordrawable1.Initialize(Common.Colors.RGB(236,240,241),0);
// Rows are separated by a 6 dip light grey divider.
mostCurrent.listView.SetDivider(_colordrawable1.getObject());
mostCurrent.listView.SetDividerHeight(Common.DipToCurrent(6));
mostCurrent.listView.setColor(Common.Colors.White);
// Initialize binds the three lists to the row layout, and ToListView attaches the adapter to the
// list view.
mostCurrent.listAdapter.Initialize(processBA,"layout_image_right",mostCurrent.titles.getObject(),mostCurrent.subtitles.getObject(),mostCurrent.pictures.getObject()).ToListView(mostCurrent.listView.getObject());
mostCurrent.listAdapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
try {
// A first-time create starts at the top. A recreate scrolls without animation to the row saved by
// _list_onscroll; zero needs no scroll.
if (_firsttime) { 
_scrollposition = 0;
 }else {
if (_scrollposition!=0) { 
mostCurrent.listView.ScrollToPosition(_scrollposition,Common.False);
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
mostCurrent.reflector.Target = mostCurrent.listView.getObject();
// Turns off the vertical scroll bar through reflection, since the wrapper exposes no setter for
// it.
mostCurrent.reflector.RunMethod2("setVerticalScrollBarEnabled",BA.ObjectToString(Common.False),"java.lang.boolean");
try {
// The floating button shows a play icon only while the file player or stream player is playing.
// Otherwise, or on any error checking them, it is hidden.
if (musicplay._fileplayer.IsPlaying()) { 
mostCurrent._floatingactionbutton1.setIcon(mostCurrent.xmlLayoutBuilder.GetDrawable("ic_play_arrow_white_36dp"));
mostCurrent._floatingactionbutton1.setType(0);
mostCurrent._floatingactionbutton1.setShowShadow(Common.True);
 }else 
{
if (musicplay._streamplayer.IsPlaying()) { 
mostCurrent._floatingactionbutton1.setIcon(mostCurrent.xmlLayoutBuilder.GetDrawable("ic_play_arrow_white_36dp"));
mostCurrent._floatingactionbutton1.setType(0);
mostCurrent._floatingactionbutton1.setShowShadow(Common.True);
 }else {
mostCurrent._floatingactionbutton1.setVisible(Common.False);
 }};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._floatingactionbutton1.setVisible(Common.False);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _activity_createmenu(final ACMenuWrapper _menu) throws Exception{
// Clearing first keeps repeated menu builds from adding the same items twice.
_menu.Clear();
ACMenuItemWrapper _mi = new ACMenuItemWrapper();
try {
if (musicplay._fileplayer.IsPlaying()) { 
// The play item uses id 10, which _actionbar_menuitemclick tests for, and shows in the bar when
// there is room. It is added only while a player is playing.
_menu.Add2(10,1,"پخش",mostCurrent.xmlLayoutBuilder.GetDrawable("ic_play_circle_outline_white_24dp")).setShowAsAction(_mi.SHOW_AS_ACTION_IF_ROOM);
 }else 
{
if (musicplay._streamplayer.IsPlaying()) { 
_menu.Add2(10,1,"پخش",mostCurrent.xmlLayoutBuilder.GetDrawable("ic_play_circle_outline_white_24dp")).setShowAsAction(_mi.SHOW_AS_ACTION_IF_ROOM);
 };};
 } 
       catch (Exception e) {
			processBA.setLastException(e); };
// The search item uses id 1 and order 2, so it follows the play item. Its search view raises the
// search_ events set up in _activity_create.
mostCurrent.searchMenuItem = _menu.Add2(1,2,"جستجو",mostCurrent.xmlLayoutBuilder.GetDrawable("ic_search_white_24dp"));
mostCurrent.searchMenuItem.setSearchView(mostCurrent.searchView);
mostCurrent.searchView.setSubmitButtonEnabled(Common.False);
mostCurrent.searchView.setQueryHint("عبارت جستجو");
return "";
}
/**
 * Back while the search field is expanded collapses it, reloads the full list and consumes the
 * key. Back with search collapsed starts main, finishes this screen and returns false. Every other
 * key returns false.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
if (mostCurrent.searchMenuItem.getItemCollapsed()==Common.False) { 
mostCurrent.searchView.setIconfied(Common.True);
mostCurrent.searchMenuItem.setItemCollapsed(Common.True);
_loadlist();
return Common.True;
 }else {
Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
 };
 };
return Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
// Redraws the rows when the screen comes back, in case the lists changed while it was away.
mostCurrent.listAdapter.NotifyDataSetChanged();
return "";
}
/**
 * Does the same as the play menu item: it opens the music screen while a player is playing and
 * otherwise shows a short snackbar.
 */
public static String  _floatingactionbutton1_click() throws Exception{
try {
if (musicplay._fileplayer.IsPlaying()) { 
Common.StartActivity(mostCurrent.activityBA,music.getObject());
main._exitflag = 1;
mostCurrent._activity.Finish();
 }else 
{
if (musicplay._streamplayer.IsPlaying()) { 
Common.StartActivity(mostCurrent.activityBA,music.getObject());
main._exitflag = 1;
mostCurrent._activity.Finish();
 }else {
SnackbarWrapper _snackbar = new SnackbarWrapper();
_snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634 \u0646\u06cc\u0633\u062a",_snackbar.DURATION_SHORT);
_snackbar.Show();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
SnackbarWrapper _snackbar = new SnackbarWrapper();
_snackbar.Initialize(mostCurrent.activityBA,"snak1",mostCurrent._activity.getObject(),"\u0633\u062e\u0646\u0631\u0627\u0646\u06cc \u062f\u0631 \u062d\u0627\u0644 \u067e\u062e\u0634 \u0646\u06cc\u0633\u062a",_snackbar.DURATION_SHORT);
_snackbar.Show();
 };
return "";
}
/**
 * Creates a new, empty wrapper for every view and helper on each create. activity_create must run
 * after this so it can initialize them. menuKey and menuCategory are reset here and set again in
 * activity_create.
 */
public static String  _globals() throws Exception{
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent.homeActionBar = new ACActionBar();
mostCurrent.appCompat = new AppCompatBase();
mostCurrent.xmlLayoutBuilder = new XmlLayoutBuilder();
mostCurrent.listView = new AriaListViewWrapper();
mostCurrent.listAdapter = new AriaAdapter();
mostCurrent.titles = new List();
mostCurrent.subtitles = new List();
mostCurrent.pictures = new List();
mostCurrent.cursor = new SQL.CursorWrapper();
mostCurrent.cursorBackup = new SQL.CursorWrapper();
mostCurrent.cursorTemp = new SQL.CursorWrapper();
menuKey = "";
mostCurrent.rtlToolbar = new appcompat_rtl();
mostCurrent.appCompat = new AppCompatBase();
mostCurrent.searchView = new ACSearchViewWrapper();
mostCurrent.searchMenuItem = new ACMenuItemWrapper();
mostCurrent._pcontent = new PanelWrapper();
mostCurrent.stringTools = new stringfunctions();
menuCategory = "";
mostCurrent.reflector = new Reflection();
mostCurrent._saye = new LabelWrapper();
mostCurrent._floatingactionbutton1 = new FloatingActionButtonWrapper();
mostCurrent.materialColors = new MaterialColors();
return "";
}
public static String  _list_onscroll(String _label,final int _firstvisibleitem,final int _visibleitemcount,int _totalitemcount) throws Exception{
// Keeps the first visible row index, which _activity_create uses to restore the scroll on
// recreate.
_scrollposition = _firstvisibleitem;
return "";
}
public static String  _list_select(String _text,int _position) throws Exception{
// A tap is ignored when the row's title text is empty once trimmed.
if ((mostCurrent.stringTools._trim(mostCurrent.listView.GetLabelTextbyID("text1",_position)).equals(""))) { 
return "";
 };
// The blank trailing row has an empty title, so the check above makes taps on it do nothing.
_selectedindex = _position;
// _selectedbody stays empty unless a row matches.
_selectedbody = "";
_selectedtitle = mostCurrent.stringTools._trim(mostCurrent.listView.GetLabelTextbyID("text1",_position));
// Only the first row in the current menu whose title contains the selected title is used. Its matn
// becomes _selectedbody before the music screen opens.
if (mostCurrent.cursor.IsInitialized()) { mostCurrent.cursor.Close(); };
// The title is bound as a parameter inside %...%, so a title "ab" also matches a row titled "xaby"
// in the same menu.
mostCurrent.cursor.setObject(main._database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ? AND menu=?",new String[] {"%"+_selectedtitle+"%",menuKey}));
mostCurrent.cursor.setPosition(0);
// The empty-title test repeats the earlier guard, so only a matched, non-empty title opens the
// music screen.
if (mostCurrent.cursor.getRowCount()>0 && (_selectedtitle).equals("") == false) { 
_selectedbody = mostCurrent.cursor.GetString("matn");
Common.StartActivity(mostCurrent.activityBA,music.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Empties all three lists together, so they stay the same length.
 */
public static String  _clearlists() throws Exception{
mostCurrent.titles.Clear();
mostCurrent.subtitles.Clear();
mostCurrent.pictures.Clear();
return "";
}
/**
 * Rebuilds the unfiltered list for menuKey the same way _activity_create does, including the line
 * break on subtitles and the blank last row. It then refreshes the adapter. This runs when search
 * is cleared or collapsed.
 */
public static String  _loadlist() throws Exception{
int _i = 0;
_clearlists();
// The previous cursor, from the first load or a search, is closed before the new query replaces
// it.
if (mostCurrent.cursor.IsInitialized()) { mostCurrent.cursor.Close(); };
mostCurrent.cursor.setObject(main._database.ExecQuery("SELECT * FROM tbl1 WHERE menu='"+menuKey+"'"));
{
final int limit = mostCurrent.cursor.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
mostCurrent.cursor.setPosition(_i);
mostCurrent.titles.Add(mostCurrent.cursor.GetString("title"));
mostCurrent.subtitles.Add(mostCurrent.cursor.GetString("subtitle")+Common.CRLF);
mostCurrent.pictures.Add(mostCurrent.listAdapter.getAssetsFullAddress(mostCurrent.cursor.GetString("pic")));
 }
};
mostCurrent.titles.Add("");
mostCurrent.subtitles.Add(Common.CRLF);
mostCurrent.pictures.Add("null");
mostCurrent.listAdapter.Initialize(processBA,"layout_image_right",mostCurrent.titles.getObject(),mostCurrent.subtitles.getObject(),mostCurrent.pictures.getObject()).ToListView(mostCurrent.listView.getObject());
mostCurrent.listAdapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.NotifyDataSetChanged();
return "";
}
public static String  _process_globals() throws Exception{
// Resets the static selection state that the rest of the process reads.
_selectedindex = 0;
_selectedbody = "";
extraText = "";
_selectedtitle = "";
_scrollposition = 0;
return "";
}
/**
 * Filters the current menu on each text change. An empty or space-only query restores the full
 * list. Otherwise a row matches when its tozih, subtitle or title contains the trimmed query; for
 * example " tea " becomes "%tea%" in all three patterns.
 */
public static String  _search_querychanged(String _query) throws Exception{
int _i = 0;
if ((mostCurrent.stringTools._trim(_query)).equals("")) { 
_loadlist();
 }else {
mostCurrent.titles.Clear();
mostCurrent.subtitles.Clear();
mostCurrent.pictures.Clear();
try {
if (mostCurrent.cursor.IsInitialized()) { mostCurrent.cursor.Close(); };
// The query is bound as parameters rather than joined into the SQL, so quotes in the typed text
// don't break the statement.
mostCurrent.cursor.setObject(main._database.ExecQuery2("SELECT * FROM tbl1 WHERE menu=? AND (tozih LIKE ? OR subtitle LIKE ? OR title LIKE ?)",new String[] {menuKey,"%"+mostCurrent.stringTools._trim(_query)+"%","%"+mostCurrent.stringTools._trim(_query)+"%","%"+mostCurrent.stringTools._trim(_query)+"%"}));
if (mostCurrent.cursor.getRowCount()!=0) { 
{
final int limit = mostCurrent.cursor.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
mostCurrent.cursor.setPosition(_i);
mostCurrent.titles.Add(mostCurrent.cursor.GetString("title"));
mostCurrent.subtitles.Add(mostCurrent.cursor.GetString("subtitle"));
mostCurrent.pictures.Add(mostCurrent.listAdapter.getAssetsFullAddress(mostCurrent.cursor.GetString("pic")));
 }
};
mostCurrent.titles.Add("");
mostCurrent.subtitles.Add(Common.CRLF);
mostCurrent.pictures.Add("null");
mostCurrent.listAdapter.Initialize(processBA,"layout_image_right",mostCurrent.titles.getObject(),mostCurrent.subtitles.getObject(),mostCurrent.pictures.getObject()).ToListView(mostCurrent.listView.getObject());
mostCurrent.listAdapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.NotifyDataSetChanged();
// Matches were shown, so the code that builds the empty list is skipped.
return "";
 };
// no matches: show an empty list
mostCurrent.titles.Clear();
mostCurrent.subtitles.Clear();
mostCurrent.pictures.Clear();
mostCurrent.listAdapter.Initialize(processBA,"layout_image_right",mostCurrent.titles.getObject(),mostCurrent.subtitles.getObject(),mostCurrent.pictures.getObject()).ToListView(mostCurrent.listView.getObject());
 } 
       catch (Exception e) {
			// On any error the failure is only recorded. The lists may be left cleared, with the
			// view unchanged until the next change.
			processBA.setLastException(e); }
 };
return "";
}
/**
 * Filters the same way as _search_querychanged but runs when the query is submitted, and hides the
 * keyboard before querying.
 */
public static String  _search_querysubmitted(String _query) throws Exception{
int _i = 0;
if ((mostCurrent.stringTools._trim(_query)).equals("")) { 
_loadlist();
 }else {
mostCurrent.titles.Clear();
mostCurrent.subtitles.Clear();
mostCurrent.pictures.Clear();
Phone.HideKeyboard(mostCurrent._activity);
try {
if (mostCurrent.cursor.IsInitialized()) { mostCurrent.cursor.Close(); };
mostCurrent.cursor.setObject(main._database.ExecQuery2("SELECT * FROM tbl1 WHERE menu=? AND (tozih LIKE ? OR subtitle LIKE ? OR title LIKE ?)",new String[] {menuKey,"%"+mostCurrent.stringTools._trim(_query)+"%","%"+mostCurrent.stringTools._trim(_query)+"%","%"+mostCurrent.stringTools._trim(_query)+"%"}));
if (mostCurrent.cursor.getRowCount()!=0) { 
{
final int limit = mostCurrent.cursor.getRowCount()-1;
for (_i = 0; _i <= limit; _i++) {
mostCurrent.cursor.setPosition(_i);
mostCurrent.titles.Add(mostCurrent.cursor.GetString("title"));
mostCurrent.subtitles.Add(mostCurrent.cursor.GetString("subtitle"));
mostCurrent.pictures.Add(mostCurrent.listAdapter.getAssetsFullAddress(mostCurrent.cursor.GetString("pic")));
 }
};
mostCurrent.titles.Add("");
mostCurrent.subtitles.Add(Common.CRLF);
mostCurrent.pictures.Add("null");
mostCurrent.listAdapter.Initialize(processBA,"layout_image_right",mostCurrent.titles.getObject(),mostCurrent.subtitles.getObject(),mostCurrent.pictures.getObject()).ToListView(mostCurrent.listView.getObject());
mostCurrent.listAdapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent.listAdapter.NotifyDataSetChanged();
return "";
 };
// no matches: show an empty list
mostCurrent.titles.Clear();
mostCurrent.subtitles.Clear();
mostCurrent.pictures.Clear();
mostCurrent.listAdapter.Initialize(processBA,"layout_image_right",mostCurrent.titles.getObject(),mostCurrent.subtitles.getObject(),mostCurrent.pictures.getObject()).ToListView(mostCurrent.listView.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e); }
 };
return "";
}
/**
 * Wraps the Android menu and raises activity_createmenu. It returns true only when that sub
 * exists, and false otherwise so no menu is shown.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
        return true;
    }
    return false;
}
}
