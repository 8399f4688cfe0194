/*
 * Runs the app's main screen: three swipeable tabs list downloaded lectures, favourites and the
 * index, all filled from a bundled SQLite database, with a right-hand drawer, toolbar actions,
 * exit prompts and an update check. Android lifecycle calls are forwarded to a BA event runtime.
 * onCreate builds the process-wide BA and then waits through WaitForLayout until the layout has a
 * width. afterFirstLayout then runs the globals and raises activity_create and activity_resume,
 * which reach the static underscore handlers. Those handlers share state through static fields and
 * through mostCurrent, so they act only while an instance is current. Small files in internal
 * storage (map1.txt, exit.txt, exit2.txt, update.txt) carry choices from one run to the next.
 */
package ir.telravan.panahian;

import ADR.stringdemo.stringfunctions;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.PackageManagerWrapper;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4a.sql.SQL;

import aria.gp.listview.array.adapter.AriaAdapter;
import aria.gp.listview.array.adapter.AriaListViewWrapper;

import co.ronash.pushe.b4awrapper.PusheWrapper;

import com.DoubleTaptoClose.alirezasajedi.doubletaptoclose;
import com.Toolbar_RTL.appcompat_rtl;
import com.maximussoft.msmaterialdrawer.IconicDrawable;
import com.maximussoft.msmaterialdrawer.MSAccountHeaderBuilder;
import com.maximussoft.msmaterialdrawer.MSMaterialDrawer;
import com.maximussoft.msmaterialdrawer.MSMaterialDrawerBuilder;
import com.mikepenz.materialdrawer.accountswitcher.AccountHeader;
import com.tchart.materialcolors.MaterialColors;
import com.tchart.md.MaterialDialogsWrapper;

import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACSearchViewWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;
import de.amberhome.objects.floatingactionbutton.FloatingActionButtonWrapper;
import de.amberhome.strefresh.AHSwipeToRefresh;
import de.amberhome.viewpager.AHPageContainer;
import de.amberhome.viewpager.AHViewPager;

import ir.solleren.designsupport.SnackbarWrapper;
import ir.solleren.designsupport.TabLayoutWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends AppCompatActivity implements B4AActivity {
    /**
     * Points at the live instance. It is set in onCreate and onResume and cleared in onPause.
     * Every static handler reaches views and lists through it, and WaitForLayout and ResumeMessage
     * do nothing while it is null.
     */
    public static main mostCurrent;
    /**
     * Makes sure WaitForLayout calls afterFirstLayout only once per creation; onCreate resets it
     * to false.
     */
    static boolean afterFirstLayout;
    /**
     * True until the first activity_create of the process has been raised. It decides whether
     * onCreate builds processBA or finishes an older instance, and it becomes the firstrun
     * argument of _activity_create.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    BALayout layout;
    /**
     * Process-wide runtime built from the application context on the first creation, so it
     * outlives each activity. Events are raised on it by lower-case sub name.
     */
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * it, so only one main activity stays alive.
     */
    public static WeakReference<Activity> previousOne;

    /**
     * Cached answers to subExists. Null means the runtime has not been asked yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Opened on the internal copy of book1.db in _activity_create. Because it is static it stays
     * open when the activity is recreated, and the IsInitialized check there keeps it from being
     * opened twice.
     */
    public static SQL _database = null;
    /**
     * Set in _list_select to ten times the menu column of the tapped index row, for example 1.2
     * becomes 12.
     */
    public static int _selectedmenu = 0;
    public static Phone _phone = null;
    public static Timer _timer = null;
    /**
     * Reset to 0 on each activity_create and set to 1 just before main hands over to the music
     * screen.
     */
    public static int _exitflag = 0;
    /**
     * Page type constants that _globals sets to 1, 2 and 3. _createpage matches its argument
     * against them.
     */
    public static int _type_page1 = 0;
    public static int _type_page2 = 0;
    public static int _type_page3 = 0;
    public static int _pendingindex = 0;
    public static String _pendingtitle = "";
    public static String _latestversion = "";
    public static String _pendingsearch = "";
    public Common __c = null;
    public PusheWrapper _pushe = null;
    public AHPageContainer _pagecontainer = null;
    public ACToolbarLightWrapper _actionbar = null;
    public appcompat_rtl _rtlhelper = null;
    public AHViewPager _vp = null;
    public TabLayoutWrapper _tablayout = null;
    public AppCompatBase _compat = null;
    /**
     * Titles, subtitles and pictures are parallel lists: the same index in each describes one list
     * row, and each list ends with one empty filler row.
     */
    public List _fehresttitles = null;
    public List _fehrestsubtitles = null;
    public List _fehrestpictures = null;
    public List _favtitles = null;
    public List _favsubtitles = null;
    public List _favpictures = null;
    public List _downloadedtitles = null;
    public List _downloadedsubtitles = null;
    public List _downloadedpictures = null;
    public List _downloadedfiles = null;
    public AriaListViewWrapper _fehrestlistview = null;
    public AriaListViewWrapper _favlistview = null;
    public AriaListViewWrapper _downloadedlistview = null;
    public AriaAdapter _fehrestadapter = null;
    public AriaAdapter _favadapter = null;
    public AriaAdapter _downloadedadapter = null;
    public MSMaterialDrawerBuilder _drawerbuilder = null;
    public MSMaterialDrawer _drawer = null;
    public ACSearchViewWrapper _searchview = null;
    public ACMenuItemWrapper _searchmenuitem = null;
    /**
     * Reused cursors. Every query closes the cursor's previous result before a new one is stored
     * in it.
     */
    public SQL.CursorWrapper _cursor = null;
    public SQL.CursorWrapper _cursor2 = null;
    public SQL.CursorWrapper _cursor3 = null;
    public httpjob _httpjob = null;
    public XmlLayoutBuilder _xmllayoutbuilder = null;
    public AHSwipeToRefresh _swiperefresh = null;
    public stringfunctions _stringfunctions = null;
    public MaterialDialogsWrapper _aboutdialog = null;
    public MaterialDialogsWrapper _exitdialog = null;
    public MaterialDialogsWrapper _exitpromptdialog = null;
    /**
     * Favourites map that is saved as map1.txt. Each key is a title fragment, and a value of
     * "true" puts that title on the favourites tab.
     */
    public Map _pagestate = null;
    public PackageManagerWrapper _packagemanager = null;
    public httpjob _updatejob = null;
    public LabelWrapper _saye = null;
    public Reflection _reflection = null;
    public FloatingActionButtonWrapper _floatingactionbutton1 = null;
    public MaterialColors _materialcolors = null;
    public doubletaptoclose _doubletaptoclose = null;
    public httputils2service _httputils2service = null;
    public music _music = null;
    public fehrest _fehrest = null;
    public musicplay _musicplay = null;
    public film _film = null;
    public filmfehrest _filmfehrest = null;
    public friend _friend = null;
    public nine _nine = null;

    /**
     * Runs the process-globals routine of each module once per process. The flag is set before the
     * calls, so a failure is not retried, and any exception is rethrown unchecked.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
            main.processGlobalsRun = true;
            try {
                httputils2service._process_globals();
                main._process_globals();
                music._process_globals();
                fehrest._process_globals();
                musicplay._process_globals();
                film._process_globals();
                filmfehrest._process_globals();
                friend._process_globals();
                nine._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // First creation in the process: the runtime is bound to the application context and the
        // display density is handed to BALayout for scaling.
        if (isFirst) {
            processBA = new BA(this.getApplicationContext(), null, null, "ir.telravan.panahian", "ir.telravan.panahian.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        } else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        mostCurrent = this;
        // Drops the link to any old activity runtime until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // The wait object is given to the starter helper, and it is posted here after 5 ms only
        // when the helper returns true.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, wl, true))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Runs once the root layout has a size. It builds the activity runtime, runs process and
     * activity globals, raises activity_create and then activity_resume, and finally rebuilds the
     * options menu.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending, and the
        // stale one must not set anything up.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "ir.telravan.panahian", "ir.telravan.panahian.main");

        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Restarts view id numbering so that each creation numbers its views from zero.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Extra SHELL and CREATE events are raised only in shell mode, and SHELL only on the
        // process's first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "ir.telravan.panahian.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Globals must exist before activity_create: _activity_create calls methods on the fields
        // that _globals creates and would otherwise hit nulls.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        // From here on, later creations report firstrun as false, so the database copy and the
        // temp-folder cleanup in _activity_create do not repeat.
        isFirst = false;
        // activity_create can start another activity and finish this one, and then no resume event
        // is raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");

        // invalidateOptionsMenu is reached by reflection only on API 11 and above. It makes the
        // menu be built again now that the event handlers are ready.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        // The list is created lazily; if it stays null, onCreateOptionsMenu reports that there is
        // no menu.
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (final B4AMenuItem bmi : menuItems) {
            MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // setShowAsAction is called by reflection because it exists only from API 11.
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Each item raises "<eventname>_click" in lower case, with the item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button press becomes the activity_actionbarhomeclick event; other items go to
        // the framework.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler exists, which avoids a runtime call for every
        // focus change.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // Always returns true, so the framework does no default handling for these items.
            processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Class handle used to start this activity and as the target module of the update job.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // subExists is queried once and then cached for later key presses.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and above a back press is consumed at once, and the keypress handler runs
            // later from the message queue. Other keys run the handler straight away and fall
            // through to the framework only when it returns false.
            if (keyCode == KeyCodes.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            // A null or true result from the handler consumes the key-up.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls see it rather than the launch
        // intent.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null when the pause comes before the first layout finished, and then no
        // pause event is raised.
        if (_activity == null)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        // The userclosed argument is isFinishing; _activity_pause ignores it.
        processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        processBA.setActivityPaused(true);
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // close it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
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
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // The resume event is queued rather than raised here, so that it runs after the
            // current lifecycle call has returned.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the runtime first. The hook receives only the request and result codes,
        // not the data intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raises the globals event, which runs _globals and gives mostCurrent fresh wrapper
        // objects.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    /**
     * Queued by onResume. It holds the activity weakly, and when it runs it raises activity_resume
     * only if that same activity is still mostCurrent. For example, a pause, or a different
     * instance resuming, before the message is handled makes it do nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }

        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    /**
     * Runs the keypress handler. A null or true result means handled. A false result finishes the
     * activity for a back key and otherwise reports the key as not handled, so that onKeyDown
     * passes it to the framework.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyCodes.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }

    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout params to the
     * measured size, sets the flag and calls afterFirstLayout on the current instance.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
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
     * ORs the mostCurrent field of six activity classes, so the result is true while any of them
     * is the live instance.
     */
    public static boolean isAnyActivityVisible() {
        boolean vis = false;
        vis = vis | (main.mostCurrent != null);
        vis = vis | (music.mostCurrent != null);
        vis = vis | (fehrest.mostCurrent != null);
        vis = vis | (film.mostCurrent != null);
        vis = vis | (filmfehrest.mostCurrent != null);
        vis = vis | (friend.mostCurrent != null);
        return vis;
    }

    /**
     * The ids match those added in _activity_createmenu: 20 opens the drawer, 30 opens the video
     * list and closes main, and 10 opens the music screen.
     */
    public static String _actionbar_menuitemclick(ACMenuItemWrapper _item) throws Exception {
        if (_item.getId() == 20) {
            mostCurrent._drawer.OpenDrawer();
        }
        if (_item.getId() == 30) {
            Common.StartActivity(mostCurrent.activityBA, filmfehrest.getObject());
            mostCurrent._activity.Finish();
        }
        if (_item.getId() == 10) {
            // The music screen opens only when the file player or the stream player reports that
            // it is playing. Otherwise, and also when either check throws, a short snackbar is
            // shown instead.
            try {
                if (musicplay._fileplayer.IsPlaying()) {
                    Common.StartActivity(mostCurrent.activityBA, music.getObject());
                    _exitflag = 1;
                    mostCurrent._activity.Finish();
                } else if (musicplay._streamplayer.IsPlaying()) {
                    Common.StartActivity(mostCurrent.activityBA, music.getObject());
                    _exitflag = 1;
                    mostCurrent._activity.Finish();
                } else {
                    SnackbarWrapper _snackbar = new SnackbarWrapper();
                    _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "سخنرانی در حال پخش نیست", _snackbar.DURATION_SHORT);
                    _snackbar.Show();
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                SnackbarWrapper _snackbar = new SnackbarWrapper();
                _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "سخنرانی در حال پخش نیست", _snackbar.DURATION_SHORT);
                _snackbar.Show();
            }
        }
        return "";
    }

    public static String _activity_create(boolean _firstrun) throws Exception {
        // layout1 must be loaded first: the toolbar, tab layout, pager, label and floating button
        // used below get their views from it.
        mostCurrent._activity.LoadLayout("layout1", mostCurrent.activityBA);
        try {
            mostCurrent._actionbar.setTitle("سخنرانی استاد پناهیان ");
            mostCurrent._pagecontainer.Initialize(mostCurrent.activityBA);
            // Elevation needs API 21; below that the saye label is shown instead.
            if (Phone.getSdkVersion() >= 21) {
                mostCurrent._compat.SetElevation(mostCurrent._actionbar.getObject(), Common.DipToCurrent(10));
                mostCurrent._compat.SetElevation(mostCurrent._tablayout.getObject(), Common.DipToCurrent(10));
                mostCurrent._saye.setVisible(false);
            } else {
                mostCurrent._saye.setVisible(true);
            }
            // The toolbar is styled right to left with an asset font before it becomes the action
            // bar.
            mostCurrent._rtlhelper._initialize(mostCurrent.activityBA, 0);
            mostCurrent._rtlhelper._toolbarlight_rtl(mostCurrent._actionbar, AbsObjectWrapper.ConvertToWrapper(new TypefaceWrapper(), TypefaceWrapper.LoadFromAssets("iransansmobile.ttf")));
            mostCurrent._actionbar.SetAsActionBar(mostCurrent.activityBA);
            _exitflag = 0;
            mostCurrent._searchview.Initialize(mostCurrent.activityBA, "search");
            // Routes toolbar item clicks to _actionbar_menuitemclick.
            mostCurrent._actionbar.InitMenuListener();
            mostCurrent._fehrestlistview.Initialize(mostCurrent.activityBA, "aria1");
            mostCurrent._favlistview.Initialize(mostCurrent.activityBA, "aria2");
            mostCurrent._downloadedlistview.Initialize(mostCurrent.activityBA, "aria3");
            // The lists are initialized on each creation, so every page fill starts from empty
            // lists.
            mostCurrent._fehresttitles.Initialize();
            mostCurrent._fehrestsubtitles.Initialize();
            mostCurrent._fehrestpictures.Initialize();
            mostCurrent._favtitles.Initialize();
            mostCurrent._favsubtitles.Initialize();
            mostCurrent._favpictures.Initialize();
            mostCurrent._downloadedtitles.Initialize();
            mostCurrent._downloadedsubtitles.Initialize();
            mostCurrent._downloadedpictures.Initialize();
            // firstrun is true once per process, so on each cold start the bundled database is
            // copied over the internal copy before it is opened.
            if (_firstrun) {
                File.Copy(File.getDirAssets(), "book1.db", File.getDirInternal(), "book1.db");
            }
            // The static database can still be open from an earlier activity in the same process,
            // and it is not reopened.
            if (!_database.IsInitialized()) {
                _database.Initialize(File.getDirInternal(), "book1.db", true);
            }
            // The job is named myjob1 with main as target; _jobdone handles only that name.
            mostCurrent._updatejob._initialize(processBA, "myjob1", getObject());
            if (_firstrun) {
                if (!File.IsDirectory(File.getDirRootExternal(), "panahian")) {
                    File.MakeDir(File.getDirRootExternal(), "panahian");
                }
                if (!File.IsDirectory(File.getDirRootExternal(), "panahian/temp")) {
                    File.MakeDir(File.getDirRootExternal(), "panahian/temp");
                }
                // empty the temp folder on first run
                List _tempfiles = File.ListFiles(File.getDirRootExternal() + "/panahian/temp");
                if (File.IsDirectory(File.getDirRootExternal(), "panahian/temp")) {
                    // With an empty folder the limit is -1 and the delete loop does not run.
                    final int limit = _tempfiles.getSize() - 1;
                    for (int i = 0; i <= limit; i++) {
                        File.Delete(File.getDirRootExternal() + "/panahian/temp", BA.ObjectToString(_tempfiles.Get(i)));
                    }
                } else {
                    File.MakeDir(File.getDirRootExternal(), "panahian/temp");
                }
            }
            mostCurrent._pagestate.Initialize();
            // Writes an empty map the first time, so that ReadMap on the favourites tab finds a
            // file.
            if (!File.Exists(File.getDirInternal(), "map1.txt")) {
                File.WriteMap(File.getDirInternal(), "map1.txt", mostCurrent._pagestate);
            }
            // The pages are added in the order downloaded, favourites, index, which makes them
            // pager pages 0, 1 and 2.
            for (int i = 1; i <= 3; i++) {
                PanelWrapper _favpage = new PanelWrapper();
                PanelWrapper _downloadedpage = new PanelWrapper();
                PanelWrapper _fehrestpage = new PanelWrapper();
                _favpage.Initialize(mostCurrent.activityBA, "");
                _downloadedpage.Initialize(mostCurrent.activityBA, "");
                _fehrestpage.Initialize(mostCurrent.activityBA, "");
                switch (i) {
                    case 1: {
                        // downloaded lectures
                        _downloadedpage.AddView(mostCurrent._downloadedlistview.getObject(), Common.PerXToCurrent(3.0F, mostCurrent.activityBA), 0, Common.PerXToCurrent(94.0F, mostCurrent.activityBA), Common.PerYToCurrent(86.0F, mostCurrent.activityBA));
                        if (!File.IsDirectory(File.getDirRootExternal(), "panahian")) {
                            File.MakeDir(File.getDirRootExternal(), "panahian");
                        }
                        try {
                            // File names are sorted ascending. Each name is cut before its first
                            // dot and trimmed, for example "a.b.mp3" becomes "a", and is then
                            // matched anywhere in a title with LIKE. Only the first matching row
                            // is shown, and files with no match are skipped.
                            mostCurrent._downloadedfiles = File.ListFiles(File.getDirRootExternal() + "/panahian");
                            mostCurrent._downloadedfiles.Sort(true);
                            final int limit = mostCurrent._downloadedfiles.getSize() - 1;
                            for (int i2 = 0; i2 <= limit; i2++) {
                                String _filename = BA.ObjectToString(mostCurrent._downloadedfiles.Get(i2));
                                if (_filename.indexOf(".") != -1) {
                                    _filename = mostCurrent._stringfunctions._trim(_filename.substring(0, _filename.indexOf(".")));
                                }
                                if (mostCurrent._cursor.IsInitialized()) {
                                    mostCurrent._cursor.Close();
                                }
                                mostCurrent._cursor.setObject(_database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ?", new String[] {"%" + _filename + "%"}));
                                if (mostCurrent._cursor.getRowCount() > 0) {
                                    mostCurrent._cursor.setPosition(0);
                                    mostCurrent._downloadedtitles.Add(mostCurrent._cursor.GetString("title"));
                                    mostCurrent._downloadedsubtitles.Add(mostCurrent._cursor.GetString("subtitle"));
                                    mostCurrent._downloadedpictures.Add(mostCurrent._downloadedadapter.getAssetsFullAddress(mostCurrent._cursor.GetString("pic")));
                                }
                            }
                            // Filler row with an empty title and the picture string "Null".
                            // _list_select ignores taps on rows whose text1 is empty.
                            mostCurrent._downloadedtitles.Add("");
                            mostCurrent._downloadedsubtitles.Add("");
                            mostCurrent._downloadedpictures.Add("Null");
                            ColorDrawable _divider = new ColorDrawable();
                            _divider.Initialize(Colors.RGB(236, 240, 241), 0);
                            mostCurrent._downloadedlistview.SetDivider(_divider.getObject());
                            mostCurrent._downloadedlistview.SetDividerHeight(Common.DipToCurrent(6));
                            mostCurrent._downloadedlistview.setColor(Colors.White);
                            // The adapter binds the three parallel lists to the list view through
                            // the layout_image_right row layout.
                            mostCurrent._downloadedadapter.Initialize(processBA, "layout_image_right",
                                    mostCurrent._downloadedtitles.getObject(),
                                    mostCurrent._downloadedsubtitles.getObject(),
                                    mostCurrent._downloadedpictures.getObject())
                                    .ToListView(mostCurrent._downloadedlistview.getObject());
                        } catch (Exception e) {
                            processBA.setLastException(e);
                            Common.ToastMessageShow("برنامه با خطا مواجه شده،برنامه را حذف و دوباره نصب کنید", true);
                        }
                        mostCurrent._pagecontainer.AddPage(_downloadedpage.getObject(), "دانلود شده");
                        break;
                    }
                    case 2: {
                        // favourites stored in map1.txt
                        _favpage.AddView(mostCurrent._favlistview.getObject(), Common.PerXToCurrent(3.0F, mostCurrent.activityBA), 0, Common.PerXToCurrent(94.0F, mostCurrent.activityBA), Common.PerYToCurrent(86.0F, mostCurrent.activityBA));
                        try {
                            // Entries are read in map order. A key is shown only when the database
                            // has a title containing it and the stored value equals the string
                            // "true", so a key whose value is anything else stays hidden.
                            mostCurrent._pagestate = File.ReadMap(File.getDirInternal(), "map1.txt");
                            final int limit = mostCurrent._pagestate.getSize() - 1;
                            for (int i2 = 0; i2 <= limit; i2++) {
                                if (mostCurrent._cursor.IsInitialized()) {
                                    mostCurrent._cursor.Close();
                                }
                                mostCurrent._cursor.setObject(_database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ?", new String[] {"%" + BA.ObjectToString(mostCurrent._pagestate.GetKeyAt(i2)) + "%"}));
                                if (mostCurrent._cursor.getRowCount() > 0 && mostCurrent._pagestate.GetValueAt(i2).equals("true")) {
                                    mostCurrent._cursor.setPosition(0);
                                    mostCurrent._favtitles.Add(mostCurrent._cursor.GetString("title"));
                                    mostCurrent._favsubtitles.Add(mostCurrent._cursor.GetString("subtitle"));
                                    mostCurrent._favpictures.Add(mostCurrent._favadapter.getAssetsFullAddress(mostCurrent._cursor.GetString("pic")));
                                }
                            }
                            mostCurrent._favtitles.Add("");
                            mostCurrent._favsubtitles.Add("");
                            mostCurrent._favpictures.Add("Null");
                            ColorDrawable _divider = new ColorDrawable();
                            _divider.Initialize(Colors.RGB(236, 240, 241), 0);
                            mostCurrent._favlistview.SetDivider(_divider.getObject());
                            mostCurrent._favlistview.SetDividerHeight(Common.DipToCurrent(6));
                            mostCurrent._favlistview.setColor(Colors.White);
                            mostCurrent._favadapter.Initialize(processBA, "layout_image_right",
                                    mostCurrent._favtitles.getObject(),
                                    mostCurrent._favsubtitles.getObject(),
                                    mostCurrent._favpictures.getObject())
                                    .ToListView(mostCurrent._favlistview.getObject());
                            mostCurrent._favadapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
                            mostCurrent._favadapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
                        } catch (Exception e) {
                            processBA.setLastException(e);
                            Common.ToastMessageShow("برنامه با خطا مواجه شده،برنامه را حذف و دوباره نصب کنید", true);
                        }
                        mostCurrent._pagecontainer.AddPage(_favpage.getObject(), "علاقمندی ها");
                        break;
                    }
                    case 3: {
                        _fehrestpage.AddView(mostCurrent._fehrestlistview.getObject(), Common.PerXToCurrent(3.0F, mostCurrent.activityBA), 0, Common.PerXToCurrent(94.0F, mostCurrent.activityBA), Common.PerYToCurrent(86.0F, mostCurrent.activityBA));
                        // _loadfehrest fills the index lists and binds them to their list view.
                        _loadfehrest();
                        mostCurrent._pagecontainer.AddPage(_fehrestpage.getObject(), "فهرست");
                        break;
                    }
                    default:
                        break;
                }
            }
            mostCurrent._vp.setPageContainer(mostCurrent._pagecontainer);
            mostCurrent._tablayout.setTabGravity(mostCurrent._tablayout.GRAVITY_FILL);
            mostCurrent._tablayout.setTabMode(mostCurrent._tablayout.MODE_FIXED);
            mostCurrent._tablayout.setColor(mostCurrent._compat.GetThemeAttribute(mostCurrent.activityBA, "colorPrimary"));
            mostCurrent._tablayout.setTabIndicatorColor(Colors.RGB(63, 81, 181));
            mostCurrent._tablayout.setTabIndicatorHeight(Common.DipToCurrent(3));
            // The tabs are linked to the pager after all three pages have been added, so they pick
            // up the page titles.
            mostCurrent._tablayout.SetViewPager(mostCurrent._vp);
            // Page 2 is the third page added, so the index tab opens first.
            mostCurrent._vp.GotoPage(2, false);
            try {
                // The floating button stays visible only while one of the two players is playing,
                // or when the check throws it is hidden.
                if (musicplay._fileplayer.IsPlaying()) {
                    mostCurrent._floatingactionbutton1.setIcon(mostCurrent._xmllayoutbuilder.GetDrawable("ic_play_arrow_white_36dp"));
                    mostCurrent._floatingactionbutton1.setType(0);
                    mostCurrent._floatingactionbutton1.setShowShadow(true);
                } else if (musicplay._streamplayer.IsPlaying()) {
                    mostCurrent._floatingactionbutton1.setIcon(mostCurrent._xmllayoutbuilder.GetDrawable("ic_play_arrow_white_36dp"));
                    mostCurrent._floatingactionbutton1.setType(0);
                    mostCurrent._floatingactionbutton1.setShowShadow(true);
                } else {
                    mostCurrent._floatingactionbutton1.setVisible(false);
                }
            } catch (Exception e) {
                processBA.setLastException(e);
                mostCurrent._floatingactionbutton1.setVisible(false);
            }
            // The drawer is built after the pages. _jobdone calls the same method again to rebuild
            // it.
            _builddrawer();
            mostCurrent._tablayout.SetTabsTypeface(TypefaceWrapper.LoadFromAssets("IRANSansMobile.ttf"));
            mostCurrent._tablayout.SetTabsTextSize(21.0F);
            mostCurrent._pushe.initialize(mostCurrent.activityBA, true);
            mostCurrent._saye.BringToFront();
            mostCurrent._tablayout.BringToFront();
            // Reflection turns off the vertical scrollbar of each of the three list views in turn
            // by retargeting one Reflection object.
            mostCurrent._reflection.Target = mostCurrent._fehrestlistview.getObject();
            mostCurrent._reflection.RunMethod2("setVerticalScrollBarEnabled", BA.ObjectToString(false), "java.lang.boolean");
            mostCurrent._reflection.Target = mostCurrent._favlistview.getObject();
            mostCurrent._reflection.RunMethod2("setVerticalScrollBarEnabled", BA.ObjectToString(false), "java.lang.boolean");
            mostCurrent._reflection.Target = mostCurrent._downloadedlistview.getObject();
            mostCurrent._reflection.RunMethod2("setVerticalScrollBarEnabled", BA.ObjectToString(false), "java.lang.boolean");
            // Set up here and used by the back-key handler once exit2.txt exists.
            mostCurrent._doubletaptoclose._initialize(processBA, "برای خروج،دوباره کلیک کنید.");
            try {
                // Resets the saved scroll offsets of the two index screens, so they open at the
                // top next time.
                fehrest._scrollposition = 0;
                filmfehrest._scrollposition = 0;
                return "";
            } catch (Exception e) {
                processBA.setLastException(e);
                return "";
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow("خطایی در برنامه رخ داده برنامه را دوباره اجرا کنید", true);
            Common.StopService(mostCurrent.activityBA, musicplay.getObject());
            Common.ExitApplication();
        }
        return "";
    }

    public static String _activity_createmenu(ACMenuWrapper _menu) throws Exception {
        // The menu is cleared and rebuilt, so repeated builds do not duplicate items.
        _menu.Clear();
        ACMenuItemWrapper _item = new ACMenuItemWrapper();
        try {
            // The play item (id 10) is added only while a player is playing. An exception from the
            // check just leaves it out.
            if (musicplay._fileplayer.IsPlaying()) {
                _menu.Add2(10, 1, "پخش", mostCurrent._xmllayoutbuilder.GetDrawable("ic_play_circle_outline_white_24dp")).setShowAsAction(_item.SHOW_AS_ACTION_IF_ROOM);
            } else if (musicplay._streamplayer.IsPlaying()) {
                _menu.Add2(10, 1, "پخش", mostCurrent._xmllayoutbuilder.GetDrawable("ic_play_circle_outline_white_24dp")).setShowAsAction(_item.SHOW_AS_ACTION_IF_ROOM);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        // Ids 30 and 20 are the ones that _actionbar_menuitemclick tests; the second argument sets
        // the order 2 and 3.
        _menu.Add2(30, 2, "کلیپ های تصویری", mostCurrent._xmllayoutbuilder.GetDrawable("ic_videocam_white_24dp")).setShowAsAction(_item.SHOW_AS_ACTION_IF_ROOM);
        _menu.Add2(20, 3, "منو", mostCurrent._xmllayoutbuilder.GetDrawable("ic_menu_white_24dp")).setShowAsAction(_item.SHOW_AS_ACTION_IF_ROOM);
        return "";
    }

    /**
     * Only the back key is handled; any other key returns false, so it reaches the framework. A
     * back press closes an open drawer and otherwise runs the exit step chosen by marker files:
     * with no marker the md2 dialog appears, with exit.txt the md3 dialog, and with exit2.txt the
     * double-tap exit.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        boolean _handled = true;
        if (_keycode == KeyCodes.KEYCODE_BACK) {
            if (mostCurrent._drawer.IsDrawerOpen()) {
                mostCurrent._drawer.CloseDrawer();
            } else {
                if (File.Exists(File.getDirInternal(), "exit2.txt")) {
                    mostCurrent._doubletaptoclose._taptoclose();
                } else if (File.Exists(File.getDirInternal(), "exit.txt")) {
                    mostCurrent._exitpromptdialog.Initialize(mostCurrent.activityBA, "md3");
                    mostCurrent._exitpromptdialog.Show("", "بیاییم این برنامه را به دوستانمان معرفی کنیم!", "معرفی به دوستان", "خروج", "پیام را دیگر نشان نده", (Bitmap) Common.Null, true, false);
                } else {
                    mostCurrent._exitdialog.Initialize(mostCurrent.activityBA, "md2");
                    mostCurrent._exitdialog.Show("", "خوشحال میشیم نظرتونو بدونیم!", "نظر میدم", "خروج", "", (Bitmap) Common.Null, true, false);
                }
            }
        } else {
            _handled = false;
        }
        return _handled;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        return "";
    }

    public static String _activity_resume() throws Exception {
        return "";
    }

    public static String _builddrawer() throws Exception {
        // Builds the drawer from scratch and replaces _drawer with it. Item identifiers are 1, 5,
        // 6, 7 and 8 for primary items, 4, 12 and 11 for secondary ones, and 13 when an update is
        // pending; _md_itemclick dispatches on them.
        PanelWrapper _header = new PanelWrapper();
        _header.Initialize(mostCurrent.activityBA, "");
        _header.setColor(Colors.DarkGray);
        _header.setTag("Header");
        MSAccountHeaderBuilder _msa = new MSAccountHeaderBuilder();
        BitmapDrawable _bmp = new BitmapDrawable();
        // The account header uses header.jpg from the assets as its background.
        _bmp.Initialize(Common.LoadBitmap(File.getDirAssets(), "header.jpg").getObject());
        _msa.Initialize(mostCurrent.activityBA, "MSA");
        _msa.withHeaderBackground(_bmp.getObject());
        AccountHeader.Result _accountresult = _msa.build();
        IconicDrawable _starrate = new IconicDrawable();
        _starrate.Initialize(processBA, "gmd_star_rate");
        _starrate.setColor(-16733953);
        IconicDrawable _shop = new IconicDrawable();
        _shop.Initialize(processBA, "gmd_shop");
        _shop.setColor(-16733953);
        IconicDrawable _cached = new IconicDrawable();
        _cached.Initialize(processBA, "gmd_cached");
        _cached.setColor(-16733953);
        IconicDrawable _share = new IconicDrawable();
        _share.Initialize(processBA, "gmd_share");
        _share.setColor(-16733953);
        IconicDrawable _help = new IconicDrawable();
        _help.Initialize(processBA, "gmd_help");
        _help.setColor(-16733953);
        IconicDrawable _video = new IconicDrawable();
        _video.Initialize(processBA, "gmd_videocam");
        _video.setColor(-16733953);
        IconicDrawable _chat = new IconicDrawable();
        _chat.Initialize(processBA, "gmd_chat");
        _chat.setColor(-16733953);
        IconicDrawable _message = new IconicDrawable();
        _message.Initialize(processBA, "gmd_message");
        _message.setColor(-16733953);
        mostCurrent._drawerbuilder.Initialize(mostCurrent.activityBA, "MD");
        mostCurrent._drawerbuilder.withAccountHeader(_accountresult);
        mostCurrent._drawerbuilder.AddPrimaryDrawerItem("کلیپ های تصویری", _video.getDrawable(), (Drawable) Common.Null, "", true, 1, "");
        mostCurrent._drawerbuilder.AddPrimaryDrawerItem("سایر برنامه ها", _shop.getDrawable(), (Drawable) Common.Null, "", true, 5, "");
        mostCurrent._drawerbuilder.AddPrimaryDrawerItem("نظردادن", _starrate.getDrawable(), (Drawable) Common.Null, "", true, 6, "");
        mostCurrent._drawerbuilder.AddPrimaryDrawerItem("معرفی به دوستان", _share.getDrawable(), (Drawable) Common.Null, "", true, 7, "");
        mostCurrent._drawerbuilder.AddPrimaryDrawerItem("کانال رسمی تلگرام استاد پناهیان", _message.getDrawable(), (Drawable) Common.Null, "", true, 8, "");
        mostCurrent._drawerbuilder.AddDividerItem();
        mostCurrent._drawerbuilder.AddSecondaryDrawerItem("منابع", _help.getDrawable(), (Drawable) Common.Null, "", true, 4);
        mostCurrent._drawerbuilder.AddSecondaryDrawerItem("بررسی بروزرسانی برنامه", _cached.getDrawable(), (Drawable) Common.Null, "", true, 12);
        // The version item shows the installed version name and is added with its flag set to
        // false, unlike every other item.
        mostCurrent._drawerbuilder.AddSecondaryDrawerItem("نسخه: " + mostCurrent._packagemanager.GetVersionName("ir.telravan.panahian"), (Drawable) Common.Null, (Drawable) Common.Null, "", false, 11);
        try {
            // update.txt holds the newer version found by the last update check
            if (File.Exists(File.getDirInternal(), "update.txt")) {
                if (File.ReadString(File.getDirInternal(), "update.txt").equals(mostCurrent._packagemanager.GetVersionName("ir.telravan.panahian"))) {
                    File.Delete(File.getDirInternal(), "update.txt");
                } else {
                    mostCurrent._drawerbuilder.AddSecondaryDrawerItem("نسخه جدید: " + File.ReadString(File.getDirInternal(), "update.txt") + " برای بروزرسانی کلیک کنید", (Drawable) Common.Null, (Drawable) Common.Null, "", true, 13);
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        // The drawer opens from the right, to suit the right-to-left layout.
        mostCurrent._drawerbuilder.withDrawerGravity(Gravity.RIGHT);
        mostCurrent._drawer = mostCurrent._drawerbuilder.Build();
        return "";
    }

    public static PanelWrapper _createpage(int _pagetype) throws Exception {
        PanelWrapper _page = new PanelWrapper();
        _page.Initialize(mostCurrent.activityBA, "");
        // switchObjectToInt gives the position of the matching value, so _type_page1, _type_page2
        // and _type_page3 give 0, 1 and 2. Case 1 therefore handles page type 2, for example a
        // _pagetype of 2 paints the panel a random colour, and any other type returns it
        // unpainted.
        switch (BA.switchObjectToInt(_pagetype, _type_page1, _type_page2, _type_page3)) {
            case 1: {
                _page.setColor(Colors.RGB(Common.Rnd(0, 255), Common.Rnd(0, 255), Common.Rnd(0, 255)));
                break;
            }
            default:
                break;
        }
        return _page;
    }

    /**
     * Does the same as menu id 10: it opens the music screen and finishes main when a player is
     * playing, and otherwise shows a snackbar.
     */
    public static String _floatingactionbutton1_click() throws Exception {
        try {
            if (musicplay._fileplayer.IsPlaying()) {
                Common.StartActivity(mostCurrent.activityBA, music.getObject());
                _exitflag = 1;
                mostCurrent._activity.Finish();
            } else if (musicplay._streamplayer.IsPlaying()) {
                Common.StartActivity(mostCurrent.activityBA, music.getObject());
                _exitflag = 1;
                mostCurrent._activity.Finish();
            } else {
                SnackbarWrapper _snackbar = new SnackbarWrapper();
                _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "سخنرانی در حال پخش نیست", _snackbar.DURATION_SHORT);
                _snackbar.Show();
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            SnackbarWrapper _snackbar = new SnackbarWrapper();
            _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "سخنرانی در حال پخش نیست", _snackbar.DURATION_SHORT);
            _snackbar.Show();
        }
        return "";
    }

    /**
     * Runs on every activity creation, so each instance gets new wrappers, lists and cursors
     * instead of reusing the last instance's objects.
     */
    public static String _globals() throws Exception {
        mostCurrent._pushe = new PusheWrapper();
        mostCurrent._pagecontainer = new AHPageContainer();
        mostCurrent._actionbar = new ACToolbarLightWrapper();
        mostCurrent._rtlhelper = new appcompat_rtl();
        mostCurrent._vp = new AHViewPager();
        mostCurrent._tablayout = new TabLayoutWrapper();
        mostCurrent._compat = new AppCompatBase();
        _type_page1 = 1;
        _type_page2 = 2;
        _type_page3 = 3;
        mostCurrent._fehresttitles = new List();
        mostCurrent._fehrestsubtitles = new List();
        mostCurrent._fehrestpictures = new List();
        mostCurrent._favtitles = new List();
        mostCurrent._favsubtitles = new List();
        mostCurrent._favpictures = new List();
        mostCurrent._downloadedtitles = new List();
        mostCurrent._downloadedsubtitles = new List();
        mostCurrent._downloadedpictures = new List();
        mostCurrent._downloadedfiles = new List();
        mostCurrent._fehrestlistview = new AriaListViewWrapper();
        mostCurrent._favlistview = new AriaListViewWrapper();
        mostCurrent._downloadedlistview = new AriaListViewWrapper();
        mostCurrent._fehrestadapter = new AriaAdapter();
        mostCurrent._favadapter = new AriaAdapter();
        mostCurrent._downloadedadapter = new AriaAdapter();
        mostCurrent._drawerbuilder = new MSMaterialDrawerBuilder();
        mostCurrent._drawer = new MSMaterialDrawer();
        mostCurrent._searchview = new ACSearchViewWrapper();
        mostCurrent._searchmenuitem = new ACMenuItemWrapper();
        mostCurrent._cursor = new SQL.CursorWrapper();
        mostCurrent._cursor2 = new SQL.CursorWrapper();
        mostCurrent._cursor3 = new SQL.CursorWrapper();
        mostCurrent._httpjob = new httpjob();
        _pendingindex = 0;
        _pendingtitle = "";
        mostCurrent._xmllayoutbuilder = new XmlLayoutBuilder();
        mostCurrent._swiperefresh = new AHSwipeToRefresh();
        mostCurrent._stringfunctions = new stringfunctions();
        mostCurrent._aboutdialog = new MaterialDialogsWrapper();
        mostCurrent._exitdialog = new MaterialDialogsWrapper();
        mostCurrent._exitpromptdialog = new MaterialDialogsWrapper();
        mostCurrent._pagestate = new Map();
        mostCurrent._packagemanager = new PackageManagerWrapper();
        mostCurrent._updatejob = new httpjob();
        _latestversion = "";
        _pendingsearch = "";
        mostCurrent._saye = new LabelWrapper();
        mostCurrent._reflection = new Reflection();
        mostCurrent._floatingactionbutton1 = new FloatingActionButtonWrapper();
        mostCurrent._materialcolors = new MaterialColors();
        mostCurrent._doubletaptoclose = new doubletaptoclose();
        return "";
    }

    /**
     * Called when an HTTP job completes; only myjob1, the store page started by drawer item 12, is
     * handled. A failed job shows an error snackbar.
     */
    public static String _jobdone(httpjob _job) throws Exception {
        if (_job._success) {
            if (_job._jobname.equals("myjob1")) {
                try {
                    // read the published version from the store page
                    _latestversion = _job._getstring();
                    // Double quotes are turned into single quotes, so the marker is searched in
                    // one spelling only.
                    _latestversion = _latestversion.replace("\"", "'");
                    // 27 is the length of the marker string, so the substring starts just after
                    // it. For example "...itemprop='softwareVersion'> 2.1 </span>..." becomes
                    // "2.1" once it is cut at </span> and trimmed. A page without </span> makes
                    // substring throw, and that lands in the error snackbar.
                    _latestversion = _latestversion.substring(_latestversion.indexOf("itemprop='softwareVersion'>") + 27);
                    _latestversion = mostCurrent._stringfunctions._trim(_latestversion.substring(0, _latestversion.indexOf("</span>")));
                    // An equal version deletes update.txt, and a different one stores the fetched
                    // version there for _builddrawer.
                    if (mostCurrent._packagemanager.GetVersionName("ir.telravan.panahian").equals(_latestversion)) {
                        try {
                            File.Delete(File.getDirInternal(), "update.txt");
                        } catch (Exception e) {
                            processBA.setLastException(e);
                        }
                        SnackbarWrapper _snackbar = new SnackbarWrapper();
                        _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "برنامه بروز است", _snackbar.DURATION_LONG);
                        _snackbar.Show();
                    } else {
                        SnackbarWrapper _snackbar = new SnackbarWrapper();
                        _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "بروزرسانی موجود است", _snackbar.DURATION_LONG);
                        _snackbar.Show();
                        File.WriteString(File.getDirInternal(), "update.txt", _latestversion);
                    }
                    // The drawer is rebuilt so that item 13 appears or disappears at once.
                    _builddrawer();
                } catch (Exception e) {
                    processBA.setLastException(e);
                    SnackbarWrapper _snackbar = new SnackbarWrapper();
                    _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "خطا در بررسی بروزرسانی", _snackbar.DURATION_LONG);
                    _snackbar.Show();
                }
            }
        } else {
            SnackbarWrapper _snackbar = new SnackbarWrapper();
            _snackbar.Initialize(mostCurrent.activityBA, "snak1", mostCurrent._activity.getObject(), "خطا در بررسی بروزرسانی", _snackbar.DURATION_LONG);
            _snackbar.Show();
        }
        return "";
    }

    /**
     * Handles taps on the three list views, told apart by the event names given when they were
     * initialized: aria1 is the index, aria2 the favourites and aria3 the downloads.
     */
    public static String _list_select(String _listname, int _position) throws Exception {
        if (_listname.equals("aria1")) {
            if (mostCurrent._cursor3.IsInitialized()) {
                mostCurrent._cursor3.Close();
            }
            // Runs the same query as _loadfehrest, so a list position maps to the same row as long
            // as the table order is the same. A position equal to the row count is the filler row
            // and is ignored.
            mostCurrent._cursor3.setObject(_database.ExecQuery("SELECT * FROM tbl1 WHERE matn='null'"));
            // the last row is the empty filler item
            if (_position != mostCurrent._cursor3.getRowCount()) {
                mostCurrent._cursor3.setPosition(_position);
                // The menu column is parsed as a number and scaled by ten before truncation, for
                // example "2.3" gives 23.
                _selectedmenu = (int) (Double.parseDouble(mostCurrent._cursor3.GetString("menu")) * 10.0);
                Common.StartActivity(mostCurrent.activityBA, fehrest.getObject());
                mostCurrent._activity.Finish();
            }
        }
        // An empty text1 marks the filler row. The title is trimmed and then matched
        // with LIKE, and only the first row's body is used.
        if (_listname.equals("aria2") && !mostCurrent._favlistview.GetLabelTextbyID("text1", _position).equals("")) {
            fehrest._selectedbody = "";
            _exitflag = 1;
            fehrest._selectedtitle = mostCurrent._stringfunctions._trim(mostCurrent._favlistview.GetLabelTextbyID("text1", _position));
            if (mostCurrent._cursor.IsInitialized()) {
                mostCurrent._cursor.Close();
            }
            mostCurrent._cursor.setObject(_database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ?", new String[] {"%" + fehrest._selectedtitle + "%"}));
            mostCurrent._cursor.setPosition(0);
            if (mostCurrent._cursor.getRowCount() > 0) {
                fehrest._selectedbody = mostCurrent._cursor.GetString("matn");
                Common.StartActivity(mostCurrent.activityBA, music.getObject());
                mostCurrent._activity.Finish();
            }
        }
        if (_listname.equals("aria3") && !mostCurrent._downloadedlistview.GetLabelTextbyID("text1", _position).equals("")) {
            // The selected title and body are handed to the music screen through the fehrest
            // module's static fields before it starts.
            fehrest._selectedbody = "";
            _exitflag = 1;
            fehrest._selectedtitle = mostCurrent._stringfunctions._trim(mostCurrent._downloadedlistview.GetLabelTextbyID("text1", _position));
            if (mostCurrent._cursor.IsInitialized()) {
                mostCurrent._cursor.Close();
            }
            mostCurrent._cursor.setObject(_database.ExecQuery2("SELECT * FROM tbl1 WHERE title LIKE ?", new String[] {"%" + fehrest._selectedtitle + "%"}));
            mostCurrent._cursor.setPosition(0);
            if (mostCurrent._cursor.getRowCount() > 0) {
                fehrest._selectedbody = mostCurrent._cursor.GetString("matn");
                Common.StartActivity(mostCurrent.activityBA, music.getObject());
                mostCurrent._activity.Finish();
            }
        }
        return "";
    }

    /**
     * Clears only the three index lists, because _loadfehrest refills only those.
     */
    public static String _clearlists() throws Exception {
        mostCurrent._fehresttitles.Clear();
        mostCurrent._fehrestsubtitles.Clear();
        mostCurrent._fehrestpictures.Clear();
        return "";
    }

    /**
     * Dispatches drawer clicks by item identifier: 4 shows the sources dialog (md1), 5 and 13 open
     * store pages, 6 opens the rating screen, 7 the friend screen, 1 the video list, 12 starts the
     * update check, and 2 and 8 open web pages. Store calls that throw show a toast asking to
     * install the store app.
     */
    public static String _md_itemclick(int _position, int _identifier) throws Exception {
        if (_identifier == 4) {
            mostCurrent._aboutdialog.Initialize(mostCurrent.activityBA, "md1");
            mostCurrent._aboutdialog.Show("منابع", "تمامی محتوای این نرم افزار از سایت بیان معنوی ناشر آثار واندیشه های استاد پناهیان برگرفته شده است. لازم بذکر است این نرم افزار،برنامه ی رسمی سایت بیان معنوی وحجت السلام والمسلمین پناهیان نمیباشد.", "رفتن به سایت", "متوجه شدم", "", (Bitmap) Common.Null, true, false);
        }
        if (_identifier == 5) {
            try {
                Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("bazaar://collection?slug=by_author&aid=example_developer"));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow("لطفا ابتدا برنامه بازار را نصب کنید", false);
            }
        }
        if (_identifier == 7) {
            Common.StartActivity(mostCurrent.activityBA, friend.getObject());
            mostCurrent._activity.Finish();
        }
        if (_identifier == 6) {
            try {
                IntentWrapper _rateit = new IntentWrapper();
                _rateit.Initialize("android.intent.action.EDIT", "bazaar://details?id=ir.telravan.panahian");
                Common.StartActivity(mostCurrent.activityBA, _rateit.getObject());
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow("لطفا ابتدا برنامه بازار را نصب کنید", false);
            }
        }
        if (_identifier == 12) {
            // Only starts the download; the result arrives later in _jobdone.
            mostCurrent._updatejob._download("https://cafebazaar.ir/app/ir.telravan.panahian/?l=fa");
        }
        if (_identifier == 13) {
            try {
                Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("bazaar://details?id=ir.telravan.panahian"));
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow("لطفا ابتدا برنامه بازار را نصب کنید", false);
            }
        }
        if (_identifier == 1) {
            Common.StartActivity(mostCurrent.activityBA, filmfehrest.getObject());
            mostCurrent._activity.Finish();
        }
        if (_identifier == 2) {
            Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("http://bayanmanavi.ir/post/690"));
        }
        if (_identifier == 8) {
            Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("https://telegram.me/panahian_ir"));
        }
        return "";
    }

    /**
     * Button 1 of the sources dialog opens the website; other buttons just close the dialog.
     */
    public static String _md1_buttonpress(int _id) throws Exception {
        if (_id == 1) {
            Common.StartActivity(mostCurrent.activityBA, Phone.PhoneIntents.OpenBrowser("http://bayanmanavi.ir"));
        }
        return "";
    }

    /**
     * Button 1 writes exit.txt, so the next back press shows md3, then opens the rating screen and
     * exits; exit.txt is written and the app exits even when the intent fails. Button -1 exits
     * without writing.
     */
    public static String _md2_buttonpress(int _id) throws Exception {
        if (_id == 1) {
            try {
                File.WriteString(File.getDirInternal(), "exit.txt", "moarefi");
                IntentWrapper _rateit = new IntentWrapper();
                _rateit.Initialize("android.intent.action.EDIT", "bazaar://details?id=ir.telravan.panahian");
                Common.StartActivity(mostCurrent.activityBA, _rateit.getObject());
                Common.ExitApplication();
            } catch (Exception e) {
                processBA.setLastException(e);
                Common.ToastMessageShow("لطفا ابتدا برنامه بازار را نصب کنید", false);
                File.WriteString(File.getDirInternal(), "exit.txt", "moarefi");
                Common.ExitApplication();
            }
        }
        if (_id == -1) {
            Common.ExitApplication();
        }
        return "";
    }

    public static String _md3_buttonpress(int _id) throws Exception {
        // Button 1 writes exit2.txt before the share chooser, so the double-tap exit takes effect
        // even if sharing fails.
        if (_id == 1) {
            try {
                File.WriteString(File.getDirInternal(), "exit2.txt", "moarefi");
                IntentWrapper _msg = new IntentWrapper();
                _msg.Initialize("android.intent.action.SEND", "");
                _msg.SetType("text/plain");
                _msg.PutExtra("android.intent.extra.TEXT", "نرم افزار جالب سخنرانی استاد پناهیان در بازار اندروید:\nhttps://cafebazaar.ir/app/ir.telravan.panahian/?l=fa");
                _msg.WrapAsIntentChooser("معرفی به دوستان با...");
                Common.StartActivity(mostCurrent.activityBA, _msg.getObject());
                Common.ExitApplication();
            } catch (Exception e) {
                processBA.setLastException(e);
                File.WriteString(File.getDirInternal(), "exit2.txt", "moarefi");
                Common.ExitApplication();
            }
        }
        // Button 0 also writes exit2.txt, so this prompt is not shown again, while -1 exits and
        // leaves it for next time.
        if (_id == 0) {
            File.WriteString(File.getDirInternal(), "exit2.txt", "moarefi");
            Common.ExitApplication();
        }
        if (_id == -1) {
            Common.ExitApplication();
        }
        return "";
    }

    /**
     * Runs once per process from initializeProcessGlobals, before any activity globals, so the
     * database, phone and timer objects are shared by every instance.
     */
    public static String _process_globals() throws Exception {
        _database = new SQL();
        _selectedmenu = 0;
        _phone = new Phone();
        _timer = new Timer();
        _exitflag = 0;
        return "";
    }

    public static String _search_querysubmitted(String _query) throws Exception {
        // Collapses the search field and only echoes the query in a message box.
        mostCurrent._searchview.setIconfied(true);
        mostCurrent._searchmenuitem.setItemCollapsed(true);
        Common.Msgbox("search for:  " + _query, "search", mostCurrent.activityBA);
        return "";
    }

    public static String _loadfehrest() throws Exception {
        _clearlists();
        if (mostCurrent._cursor.IsInitialized()) {
            mostCurrent._cursor.Close();
        }
        // Rows whose matn column holds the text 'null' are the index entries.
        mostCurrent._cursor.setObject(_database.ExecQuery("SELECT * FROM tbl1 WHERE matn='null'"));
        final int limit = mostCurrent._cursor.getRowCount() - 1;
        for (int i = 0; i <= limit; i++) {
            mostCurrent._cursor.setPosition(i);
            mostCurrent._fehresttitles.Add(mostCurrent._cursor.GetString("title"));
            // A newline is appended to each subtitle, which adds an empty line under it in the
            // row.
            mostCurrent._fehrestsubtitles.Add(mostCurrent._cursor.GetString("subtitle") + "\n");
            mostCurrent._fehrestpictures.Add(mostCurrent._fehrestadapter.getAssetsFullAddress(mostCurrent._cursor.GetString("pic")));
        }
        // The filler row keeps the list's last real entry clear of the bottom; _list_select skips
        // it by comparing the position with the row count.
        mostCurrent._fehresttitles.Add("");
        mostCurrent._fehrestsubtitles.Add("");
        mostCurrent._fehrestpictures.Add("Null");
        ColorDrawable _divider = new ColorDrawable();
        _divider.Initialize(Colors.RGB(236, 240, 241), 0);
        mostCurrent._fehrestlistview.SetDivider(_divider.getObject());
        mostCurrent._fehrestlistview.SetDividerHeight(Common.DipToCurrent(6));
        mostCurrent._fehrestlistview.setColor(Colors.White);
        mostCurrent._fehrestadapter.Initialize(processBA, "layout_image_right",
                mostCurrent._fehresttitles.getObject(),
                mostCurrent._fehrestsubtitles.getObject(),
                mostCurrent._fehrestpictures.getObject())
                .ToListView(mostCurrent._fehrestlistview.getObject());
        mostCurrent._fehrestadapter.SetFont1(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
        mostCurrent._fehrestadapter.SetFont2(TypefaceWrapper.LoadFromAssets("iransansmobilelite.ttf"));
        return "";
    }

    /**
     * Empty handlers that return the empty string the runtime expects.
     */
    public static String _str_refresh() throws Exception {
        return "";
    }

    public static String _t1_tick() throws Exception {
        return "";
    }

    /**
     * Raises activity_createmenu with the menu wrapped in ACMenuWrapper when that handler exists,
     * and reports whether it did.
     */
    public boolean _onCreateOptionsMenu(Menu menu) {
        if (processBA.subExists("activity_createmenu")) {
            processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
            return true;
        }
        return false;
    }
}
