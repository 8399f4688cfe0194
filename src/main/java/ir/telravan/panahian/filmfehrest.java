/*
 * Lists the rows of the film table from main's database in an Aria list view inside pcontent,
 * under a toolbar used as the action bar with an up arrow. Each row's title, subtitle and picture
 * path go into three parallel Lists, followed by one blank filler row, and AriaAdapter binds them
 * to the list. _list_onscroll stores the first visible row in the static _scrollposition, so a
 * re-created instance scrolls back to it. _list_select looks the tapped title up again, writes its
 * link into film._videolink and switches to film, while home and back both return to main. The
 * lifecycle plumbing is the same as film's: static mostCurrent and processBA, a 5 ms layout poll,
 * then afterFirstLayout raising globals, activity_create and activity_resume.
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
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.sql.SQL;

import aria.gp.listview.array.adapter.AriaAdapter;
import aria.gp.listview.array.adapter.AriaListViewWrapper;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class filmfehrest extends AppCompatActivity implements B4AActivity {
	public static filmfehrest mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    public static WeakReference<Activity> previousOne;

public Common __c = null;
/**
 * Static, so it outlives instances. It is reset to 0 by the first create of the process and by
 * _process_globals.
 */
public static int _scrollposition = 0;
public ACToolbarLightWrapper _actionbar = null;
public ACActionBar _homeactionbar = null;
public XmlLayoutBuilder _xmllayoutbuilder = null;
public PanelWrapper _pcontent = null;
public AriaListViewWrapper _listview = null;
public AriaAdapter _listadapter = null;
public List _titles = null;
public List _subtitles = null;
public List _pictures = null;
/**
 * One cursor is reused. _activity_create loads the whole table into it, and _list_select replaces
 * it with the single-title lookup.
 */
public SQL.CursorWrapper _cursor = null;

public static Class<?> getObject() {
		return filmfehrest.class;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The first instance of the process builds processBA. Later ones finish any older paused
        // instance.
        if (isFirst) {
			processBA = new BA(this.getApplicationContext(), null, null, "ir.telravan.panahian", "ir.telravan.panahian.filmfehrest");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (filmfehrest).");
				p.finish();
			}
		}
        processBA.runHook("oncreate", this, null);
		mostCurrent = this;
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The first poll is posted here only when the starter helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
		    BA.handler.postDelayed(wl, 5);

	}
    static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// This keeps re-posting every 5 ms while the layout is still unmeasured.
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
	private void afterFirstLayout() {
        // Stops if a newer instance became current while the poll was waiting.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "ir.telravan.panahian", "ir.telravan.panahian.filmfehrest");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "ir.telravan.panahian.filmfehrest", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // The globals must exist before activity_create, which calls Initialize on _titles,
        // _listview and the other wrappers that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (filmfehrest) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// After this line, _firsttime is false for every later create in the process, and that is
		// what lets the saved scroll position be restored.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (filmfehrest) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no added items, false is returned and no options menu is shown.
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
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	 
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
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
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result keeps the key. Only a false result for back calls finish.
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that happens before afterFirstLayout has nothing to report.
        if (_activity == null)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (filmfehrest) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        mostCurrent = null;

        // An instance that is not finishing is kept weakly so the next onCreate can finish it.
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
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// A resume posted for an instance that is no longer current is dropped.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (filmfehrest) Resume **");
		    processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

    public static void initializeProcessGlobals() {
             try {
                // A missing main class or method stops creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * Lists the clips of the film table in the same Aria list as fehrest, with a filler row at the end.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
// The rest of this sub uses _actionbar, _pcontent and _xmllayoutbuilder's resources, so this
// layout must provide the toolbar and the content panel.
mostCurrent._activity.LoadLayout("fehrest",mostCurrent.activityBA);
// The title is set on the toolbar before it becomes the action bar.
mostCurrent._actionbar.setTitle("\u06a9\u0644\u06cc\u067e \u0647\u0627\u06cc \u062a\u0635\u0648\u06cc\u0631\u06cc");
mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
mostCurrent._homeactionbar.Initialize(mostCurrent.activityBA);
// The up-arrow drawable is looked up by resource name at runtime.
mostCurrent._homeactionbar.setUpIndicatorDrawable(mostCurrent._xmllayoutbuilder.GetDrawable("ic_arrow_back_white_36dp"));
mostCurrent._homeactionbar.setShowUpIndicator(Common.True);
mostCurrent._homeactionbar.setHomeVisible(Common.True);
mostCurrent._listview.Initialize(mostCurrent.activityBA,"aria");
// The list sits 3% of the width from the left and is 94% wide. On a 1080 px screen, for example,
// that gives about x = 32 and width = 1015. Its height is 100% of the activity height, not the
// height of pcontent.
mostCurrent._pcontent.AddView(mostCurrent._listview.getObject(),Common.PerXToCurrent(3,mostCurrent.activityBA),0,Common.PerXToCurrent(94,mostCurrent.activityBA),Common.PerYToCurrent(100,mostCurrent.activityBA));
mostCurrent._titles.Initialize();
mostCurrent._subtitles.Initialize();
mostCurrent._pictures.Initialize();
// The whole table is read. With N rows, limit is N-1 and the loop runs N times. With an empty
// table, limit is -1, the loop is skipped, and only the filler row remains.
mostCurrent._cursor.setObject(main._database.ExecQuery("SELECT * FROM film"));
{
final int limit = mostCurrent._cursor.getRowCount()-1;
for (int _i = 0; _i <= limit; _i++) {
mostCurrent._cursor.setPosition(_i);
mostCurrent._titles.Add(mostCurrent._cursor.GetString("title"));
// Every subtitle gets an extra CRLF, giving each row one more line.
mostCurrent._subtitles.Add(mostCurrent._cursor.GetString("subtitle")+Common.CRLF);
// The pic column is turned into a full asset address by the adapter.
mostCurrent._pictures.Add(mostCurrent._listadapter.getAssetsFullAddress(mostCurrent._cursor.GetString("pic")));
 }
};
// All three lists get a filler entry so they stay the same length. For example, 5 clips give 6
// entries in each list. The picture entry is the literal string "null", not a null reference.
mostCurrent._titles.Add("");
mostCurrent._subtitles.Add(Common.CRLF);
mostCurrent._pictures.Add("null");
ColorDrawable _colordrawable1 = new ColorDrawable();
// The divider is the colour RGB(236,240,241) with the second argument 0, and it is 6 dip tall.
_colordrawable1.Initialize(Common.Colors.RGB(236,240,241),0);
mostCurrent._listview.SetDivider(_colordrawable1.getObject());
mostCurrent._listview.SetDividerHeight(Common.DipToCurrent(6));
mostCurrent._listview.setColor(Common.Colors.White);
// The adapter reads the three lists here, so they must be complete before this call.
// "layout_image_right" chooses the row layout.
mostCurrent._listadapter.Initialize(processBA,"layout_image_right",mostCurrent._titles.getObject(),mostCurrent._subtitles.getObject(),mostCurrent._pictures.getObject()).ToListView(mostCurrent._listview.getObject());
mostCurrent._listadapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
mostCurrent._listadapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
// A first create always starts at the top. A later one restores the saved row; a saved value of 0
// is skipped because the list already starts there.
if (_firsttime) { 
_scrollposition = 0;
 }else if (_scrollposition!=0) { 
mostCurrent._listview.ScrollToPosition(_scrollposition,Common.False);
 };
return "";
}
public static String  _activity_actionbarhomeclick() throws Exception{
Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==Common.KeyCodes.KEYCODE_BACK) { 
Common.StartActivity(mostCurrent.activityBA,main.getObject());
mostCurrent._activity.Finish();
return Common.True;
 };
return Common.False;
}
public static String  _globals() throws Exception{
mostCurrent._actionbar = new ACToolbarLightWrapper();
mostCurrent._homeactionbar = new ACActionBar();
mostCurrent._xmllayoutbuilder = new XmlLayoutBuilder();
mostCurrent._pcontent = new PanelWrapper();
mostCurrent._listview = new AriaListViewWrapper();
mostCurrent._listadapter = new AriaAdapter();
mostCurrent._titles = new List();
mostCurrent._subtitles = new List();
mostCurrent._pictures = new List();
mostCurrent._cursor = new SQL.CursorWrapper();
return "";
}
public static String  _list_onscroll(String _label,int _firstvisibleitem,int _visibleitemcount,int _totalitemcount) throws Exception{
// The index of the first visible row is what _activity_create scrolls back to after the activity
// is re-created.
_scrollposition = _firstvisibleitem;
return "";
}
/**
 * A tap on a clip hands its link to film; the filler row (empty title) does nothing.
 */
public static String  _list_select(String _label,int _position) throws Exception{
// The title is read from the row's text1 label and trimmed, so the lookup below uses the text as
// displayed, without surrounding spaces.
String _title = mostCurrent._listview.GetLabelTextbyID("text1",_position).trim();
if ((_title).equals("")) { 
return "";
 };
// The title is passed as a bind argument. If several rows share a title, only the first row of the
// result (position 0) is used.
mostCurrent._cursor.setObject(main._database.ExecQuery2("SELECT * FROM film WHERE title=?",new String[] {_title}));
// If no row matches, nothing happens and the list stays open.
if (mostCurrent._cursor.getRowCount()>0) { 
mostCurrent._cursor.setPosition(0);
// The link must be stored before StartActivity, because film reads _videolink only in its own
// activity_create.
film._videolink = mostCurrent._cursor.GetString("link");
Common.StartActivity(mostCurrent.activityBA,film.getObject());
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _process_globals() throws Exception{
_scrollposition = 0;
return "";
}
}
