/*
 * Shows a tracked device's recorded route for a chosen period. The user picks a device, up to four
 * of its sensors and a start and end date and time, and _buttonroute_click sends a text request
 * through the starter's client. _route takes the parsed reply, fills the static route-point and
 * chart lists, and enables a 10 ms timer. _acttimer_tick then swaps in the result layout, builds
 * aligned charts with _preparegraph and _draw_graph, and fills the point list, while
 * _mapfragment1_ready draws markers and a polyline. The seek bar, route list, chart and map stay
 * in step because each passes the same point index to _setcurmarker, _jumptoitem and
 * _listviewhilight; the lifecycle methods at the top forward to the event runtime in processBA.
 */
package com.ua.sylavan.client;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.phone.Phone;

import java.lang.ref.WeakReference;

public class routeact extends AppCompatActivity implements B4AActivity{
    /**
     * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
     * dontPause is set. The static event handlers reach every view through it, and
     * afterFirstLayout and ResumeMessage compare against it so that work meant for a replaced
     * instance is dropped.
     */
    public static routeact mostCurrent;
	/**
	 * When true, onPause still raises activity_pause but leaves the activity marked as running and
	 * keeps mostCurrent, so the static handlers keep reaching this instance.
	 */
	public static boolean dontPause;
public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;

    /**
     * Weak reference to an instance that paused without finishing. A later onCreate finishes that
     * instance so only one copy of this screen stays alive; onDestroy clears the reference.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * True until the first activity_create of this process has been raised; its value is passed to
     * that event as the first-time flag and then set to false.
     */
    static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime context, built by the first onCreate of the process and reused by every
	 * later instance; it holds the loaded event subs and raises all events of this screen.
	 */
	public static BA processBA;
    /**
     * Per-instance context, created only in afterFirstLayout. It is null during a first create,
     * and onResume relies on that to tell a fresh create from a return to the screen.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;

	
    /** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
	super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in a process builds processBA and loads the event subs of this
		// class; a later creation instead finishes any earlier instance that is still alive and is
		// not this one.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.routeact");
			processBA.loadHtSubs(this.getClass());
	        // The display density goes to BALayout so that dip sizes used by layouts and
	        // DipToCurrent scale to this screen.
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (routeact).");
				p.finish();
			}
		}
        // The activity stays marked paused from here until afterFirstLayout, after raising
        // activity_create, marks it running again.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
// Drops the weak reference to the previous instance's context; afterFirstLayout installs the new
// one once it exists.
processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// afterFirstLayout is static, so it is reset for every new instance; WaitForLayout returns
		// at once when it is true, which makes the setup run once per instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted with a 5 ms delay only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static boolean afterFirstLayout;
	/**
	 * Runs once the root layout has a size. It builds the per-instance context and activity
	 * wrapper, raises shell events when shell mode is on, runs the process globals through main
	 * and then this screen's globals, and raises activity_create followed by activity_resume. The
	 * checks against mostCurrent at the start and after activity_create stop the work when another
	 * instance has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ua.sylavan.client", "com.ua.sylavan.client.routeact");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // The view id counter restarts at 0 before this instance loads its layouts.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.routeact", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run through main first, then this screen's globals, and both before
        // activity_create, whose handler initializes _routepoints and uses the wrappers that
        // _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (routeact) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared after the create event so later instances in the same process receive false.
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (routeact) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 or later invalidateOptionsMenu is called by reflection, so onCreateOptionsMenu
        // runs again and picks up any items the create handler added; a failure is only printed.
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
		// The list is created on the first item, so menuItems stays null when the screen adds no
		// items, and onCreateOptionsMenu then returns false.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // When an activity_actionbarhomeclick handler exists, the action bar's home button is
            // enabled by reflection; any failure is printed and the menu is still built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu creation completely and the stored items are
        // not added.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false with no stored items tells Android not to show an options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    // Items flagged addToBar are shown in the action bar through setShowAsAction,
                    // looked up by reflection and only on API 11 or later.
                    if (bmi.addToBar) {
				java.lang.reflect.Method setShowAsAction = android.view.MenuItem.class.getMethod("setShowAsAction", int.class);
				setShowAsAction.invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lowercased with BA.cul; a click raises that name with _click
			// appended, passing the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
			
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is the one routed to activity_actionbarhomeclick and always consumed; every
    // other item goes to the default handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The hook's result is ignored and true is always returned, so the menu is always shown.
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
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Click listener bound to one event name; each menu item gets its own instance, and every
	 * click is reported as consumed.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return routeact.class;
	}
    /**
     * Cached results of subExists for the key events, looked up on the first key press so later
     * presses skip the lookup; null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// With a keypress handler, the back key on API 18 or later is consumed at once and
			// handled on a later pass of the main handler, where runDirectly decides whether to
			// finish.
			if (keyCode == android.view.KeyEvent.KEYCODE_BACK &&
					android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys, and the back key on older APIs, are handled at once; a false result
				// falls through to the default key handling.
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
		 * Raises activity_keypress and returns whether the key is consumed. A null or true result
		 * consumes it. A false result for the back key finishes the activity directly and still
		 * counts as consumed; for other keys false is returned so the caller can pass the key on.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
			return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
		// A hook returning true consumes the key; otherwise activity_keyup is raised when a
		// handler exists, and a null or true result consumes the key just as for key down.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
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
		// Stores the new intent so getIntent returns it for code that runs after this.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is reported before afterFirstLayout has built _activity, or when a newer
        // instance is already current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the pause event.
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (routeact) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (routeact) Pause event (activity is not paused). **");
        // activity_pause gets UserClosed from isFinishing, so _activity_pause can tell a user
        // close from a temporary pause.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the runtime is marked paused and mostCurrent cleared, so a
        // later ResumeMessage or layout callback for this instance does nothing.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A pause without finishing keeps a weak reference so that a newly created instance can
        // finish this one in onCreate.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The destroyed instance must not be finished again by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On a return the resume event is posted rather than raised here, and ResumeMessage checks
        // again that this instance is still current when it runs.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Deferred resume for one instance. It holds only a weak reference, so a pending message does
     * not keep a finished activity alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            // The message is dropped when no instance is current or a different one is.
            routeact mc = mostCurrent;
            if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (routeact) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to processBA first; the hook receives only the request and result codes,
		// not the returned intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals and gives this instance fresh view wrappers.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is reported as its own activity_permissionresult event with its name and
        // whether its grant result is 0, which is PackageManager.PERMISSION_GRANTED.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }
    /**
     * Calls initializeProcessGlobals on the main class of this package by reflection; any failure,
     * including a missing class or method, is wrapped in a RuntimeException and stops the caller.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static Phone.PhoneWakeState _awake = null;
/**
 * Id of the device whose sensors are listed; copied from the starter on resume and updated by
 * _loaddevsensor when a device is found.
 */
public static long _selecteddev = 0L;
/**
 * Route points of the last reply in reply order. A point's index here is its seek bar value, its
 * map marker title and its route list value.
 */
public static anywheresoftware.b4a.objects.collections.List _routepoints = null;
/**
 * One map per chart with the keys devId, chartId, format and points; _route adds the sensor charts
 * and _preparegraph appends the speed chart last.
 */
public static anywheresoftware.b4a.objects.collections.List _routechartpoints = null;
/**
 * Sum of timelast times Speed over every route point, in the same raw unit as each point's
 * distance.
 */
public static double _probeg = 0;
/**
 * Fires 10 ms after _route enables it; _acttimer_tick disables it again, so the result display
 * runs once per reply.
 */
public static anywheresoftware.b4a.objects.Timer _acttimer = null;
public com.ua.sylavan.client.autotext _autotext = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public static anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper _googlemap1 = null;
public anywheresoftware.b4a.objects.MapFragmentWrapper _mapfragment1 = null;
public static anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper _spline = null;
public static uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras _googlemapsextras1 = null;
public de.amberhome.objects.appcompat.ACSpinnerWrapper _spinnerdevices = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldate = null;
public de.donmanfred.TimePickerDialogWrapper _time = null;
public de.donmanfred.DatePickerDialogWrapper _date = null;
public de.donmanfred.TimePickerDialogWrapper _time_to = null;
public de.donmanfred.DatePickerDialogWrapper _date_to = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltime = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldateto = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltimeto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonroute = null;
public com.ua.sylavan.client.customlistview _listviewsensors = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllayout1 = null;
public anywheresoftware.b4a.objects.PanelWrapper _pnllayout2 = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmain = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollviewroute = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _seekbarroute = null;
public mpandroidchartwrapper.multiLineChartWrapper _mlc1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelrouteinfoleft = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelrouteinforight = null;
public anywheresoftware.b4a.objects.LabelWrapper _labelrouteinfo = null;
public static anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _curmarker = null;
/**
 * Device id of the last request; it heads the rich text written to the route info label.
 */
public static long _devidglobal = 0L;
public anywheresoftware.b4a.objects.PanelWrapper _panelmaptype = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butminus1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _butplus1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbl_col = null;
/**
 * True shows the chart and false the route list; _lbl_col_click flips it.
 */
public static boolean _graforlist = false;
public com.ua.sylavan.client.customlistview _listviewroute = null;
public anywheresoftware.b4a.objects.LabelWrapper _label1 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label3 = null;
public anywheresoftware.b4a.objects.LabelWrapper _label4 = null;
/**
 * Checked sensors of the last request as _slist entries, then the speed label string that
 * _preparegraph appends. _draw_graph and _mlc1_value_selected read entry i for chart i.
 */
public static anywheresoftware.b4a.objects.collections.List _sensorlist = null;
/**
 * Sensor id to fuel flag for the listed device, rebuilt by _loaddevsensor and read when a request
 * is built.
 */
public static anywheresoftware.b4a.objects.collections.Map _sensorisfuel = null;
public static int _graphnum = 0;
/**
 * X axis label text, one per entry of _graphtimes, built together in _preparegraph.
 */
public static anywheresoftware.b4a.objects.collections.List _graphlabels = null;
/**
 * Unix times of the x axis entries; _mlc1_value_selected maps a selected chart entry back to a
 * route point through it.
 */
public static anywheresoftware.b4a.objects.collections.List _graphtimes = null;
/**
 * Repeats a step button every 200 ms while enabled by a long click; a step button's up event
 * disables it.
 */
public static anywheresoftware.b4a.objects.Timer _timebutautorepeat = null;
/**
 * Autorepeat direction: true steps forward like the plus button, false steps back.
 */
public static boolean _directionautorepeat = false;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.ua.sylavan.client.main _main = null;
public com.ua.sylavan.client.aboutact _aboutact = null;
public com.ua.sylavan.client.serversettings _serversettings = null;
public com.ua.sylavan.client.starter _starter = null;
public com.ua.sylavan.client.mapall _mapall = null;
public com.ua.sylavan.client.reportact _reportact = null;
public com.ua.sylavan.client.tvactivity _tvactivity = null;
public com.ua.sylavan.client.functions _functions = null;
public com.ua.sylavan.client.fcm _fcm = null;
public com.ua.sylavan.client.firebasemessaging _firebasemessaging = null;
public com.ua.sylavan.client.notifyact _notifyact = null;
/**
 * Clears the route lists, loads the outer layout route0 and puts the request form route into
 * _panelmain, then sets up the toolbar and four pickers. The start pickers default to today at
 * 00:00 and the end pickers to today at 23:59, matching the label texts set below.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_routepoints.Initialize();
_routechartpoints.Initialize();
mostCurrent._activity.LoadLayout("route0",mostCurrent.activityBA);
mostCurrent._panelmain.LoadLayout("route",mostCurrent.activityBA);
// A missing Play services install only shows a toast; the rest of the form is still built.
if ((mostCurrent._mapfragment1.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==anywheresoftware.b4a.keywords.Common.False)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Google Play services not available."),anywheresoftware.b4a.keywords.Common.True);
 };
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setTitle(BA.ObjectToCharSequence("Демо Трекер"));
mostCurrent._toolbarhelper.setSubtitle(BA.ObjectToCharSequence("Запросити маршрут"));
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actoolbarlight1.InitMenuListener();
_jo = new anywheresoftware.b4j.object.JavaObject();
// Apply the popup menu theme to the toolbar.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), mostCurrent._actoolbarlight1.getObject());
_jo.RunMethod("setPopupTheme",new Object[]{(Object)(new anywheresoftware.b4a.object.XmlLayoutBuilder().GetResourceId("style","ToolbarMenu"))});
mostCurrent._time.Initialize(mostCurrent.activityBA,"Time",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True);
// The pickers count months from 0, so the current month is passed minus 1; _date_ondateset and
// _dateto_ondateset add the 1 back.
mostCurrent._date.Initialize(mostCurrent.activityBA,"Date",anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())-1),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._time_to.Initialize(mostCurrent.activityBA,"TimeTo",(int) (23),(int) (59),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._date_to.Initialize(mostCurrent.activityBA,"DateTo",anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())-1),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// The label reads day without padding, month padded to two digits, then the year, joined by dots;
// _buttonroute_click splits this text on the dots as day, month and year.
mostCurrent._labeldate.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0))+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
mostCurrent._labeltime.setText(BA.ObjectToCharSequence("00:00:00"));
mostCurrent._labeldateto.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (2),(int) (0))+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
mostCurrent._labeltimeto.setText(BA.ObjectToCharSequence("23:59:59"));
mostCurrent._autotext._settext(mostCurrent._labeltime,mostCurrent._labeltime.getText());
mostCurrent._autotext._settext(mostCurrent._labeldate,mostCurrent._labeldate.getText());
mostCurrent._autotext._settext(mostCurrent._labeltimeto,mostCurrent._labeltimeto.getText());
mostCurrent._autotext._settext(mostCurrent._labeldateto,mostCurrent._labeldateto.getText());
return "";
}
/**
 * Lets the device sleep again and tells the starter no route screen is running; only a close by
 * the user also finishes the activity.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_awake.ReleaseKeepAlive();
mostCurrent._starter._routerunning = anywheresoftware.b4a.keywords.Common.False;
if ((_userclosed==anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Checks the server connection, keeps the device awake, flags the route screen as running, fills
 * the device spinner, and readies both timers in the disabled state.
 */
public static String  _activity_resume() throws Exception{
int _i = 0;
com.ua.sylavan.client.starter._device _d = null;
// Without a server connection the user is told, the starter's route flag is cleared and the
// activity is finished.
if (mostCurrent._starter._client._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Немає підключення до серверу, спробуйте ще раз"),BA.ObjectToCharSequence("Помилка"),mostCurrent.activityBA);
mostCurrent._starter._routerunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
// Keeps the device awake while this screen is shown; _activity_pause releases it.
_awake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_selecteddev = mostCurrent._starter._selecteddevice;
mostCurrent._starter._routerunning = anywheresoftware.b4a.keywords.Common.True;
// Each spinner entry is the device id, a space and its name, for example 12 and Van giving 12 Van;
// the leading id is what _buttonroute_click and _spinnerdevices_itemclick parse back. Only the
// entry equal to the starter's selected device is selected and has its sensors loaded.
if (mostCurrent._starter._client._devicelist.IsInitialized()) { 
mostCurrent._spinnerdevices.Clear();
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_d = new com.ua.sylavan.client.starter._device();
_d = (com.ua.sylavan.client.starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
mostCurrent._spinnerdevices.setPrompt(BA.ObjectToCharSequence("Пристрій"));
mostCurrent._spinnerdevices.Add(BA.ObjectToCharSequence(BA.NumberToString(_d.id)+" "+_d.Name));
if ((_d.id==mostCurrent._starter._selecteddevice)) { 
mostCurrent._spinnerdevices.setSelectedIndex(_i);
_loaddevsensor(_d.id);
 };
 }
};
 };
// Both timers start disabled: _route enables actTimer, and the long clicks on the step buttons
// enable the autorepeat timer.
_acttimer.Initialize(processBA,"actTimer",10);
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timebutautorepeat.Initialize(processBA,"timeButAutorepeat",(long) (200));
_timebutautorepeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs once after a reply. It re-enables the request button, and when points exist hides the
 * progress dialog, replaces the form with the result layout route1, shows the distance, builds and
 * draws the charts, and fills the route list; with no points it only shows a toast.
 */
public static String  _acttimer_tick() throws Exception{
int _i = 0;
com.ua.sylavan.client.starter._routepoint _dp = null;
mostCurrent._buttonroute.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if ((_routepoints.getSize()>0)) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._panelmain.RemoveAllViews();
mostCurrent._panelmain.LoadLayout("route1",mostCurrent.activityBA);
// _probeg divided by 100000 is shown in км with up to 2 decimals. For example, 250000 gives 2.5км.
mostCurrent._autotext._settext(mostCurrent._labelrouteinforight,anywheresoftware.b4a.keywords.Common.NumberFormat(_probeg/(double)100000,(int) (1),(int) (2))+"км");
mostCurrent._labelrouteinfoleft.setText(BA.ObjectToCharSequence(0+""));
// _preparegraph must run before _draw_graph, since it appends the speed chart and builds the x
// axis that _draw_graph reads.
_preparegraph();
_draw_graph();
mostCurrent._listviewroute._clear();
{
final int step24 = 1;
final int limit24 = (int) (_routepoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
_dp = new com.ua.sylavan.client.starter._routepoint();
_dp.Initialize();
_dp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get(_i));
// Each row is 50 dip high and its value is the point index i, which _listviewhilight and
// _listviewroute_itemclick rely on.
mostCurrent._listviewroute._add(mostCurrent._functions._createroutepointitem(mostCurrent.activityBA,_dp),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(int) (_i));
 }
};
// The list starts hidden so the chart is seen first; _lbl_col_click swaps the two.
mostCurrent._listviewroute._sv.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Немає маршруту за цей період"),anywheresoftware.b4a.keywords.Common.True);
 };
// Disabling the timer here makes each enable by _route produce exactly one tick.
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _arraytype(Object _o) throws Exception{
String _s = "";
String _t = "";
_s = "";
_t = "";
_t = anywheresoftware.b4a.keywords.Common.GetType(_o);
if (_t.startsWith("[")) { 
switch (BA.switchObjectToInt(_t.substring((int) (1),(int) (2)),"B","S","I","J","F","D","C","L")) {
case 0: {
_s = "Byte";
 break; }
case 1: {
_s = "Short";
 break; }
case 2: {
_s = "Int";
 break; }
case 3: {
_s = "Long";
 break; }
case 4: {
_s = "Float";
 break; }
case 5: {
_s = "Double";
 break; }
case 6: {
_s = "Char";
 break; }
case 7: {
if (_t.contains("String")) { 
_s = "String";
 }else {
_s = "Object";
 };
if (true) return _s;
 break; }
default: {
if (true) return "";
 break; }
}
;
 };
if (true) return _s;
return "";
}
/**
 * Steps the seek bar back one point and moves the marker, list and highlight to the new value.
 * Android keeps a seek bar's value within 0 and its max, and the value is read back after the
 * step, so at either end everything stays on the end point.
 */
public static String  _butminus1_click() throws Exception{
mostCurrent._seekbarroute.setValue((int) (mostCurrent._seekbarroute.getValue()-1));
_setcurmarker(mostCurrent._seekbarroute.getValue());
mostCurrent._listviewroute._jumptoitem(mostCurrent._seekbarroute.getValue());
_listviewhilight(mostCurrent._seekbarroute.getValue());
return "";
}
/**
 * A long press starts stepping backwards every 200 ms until _butminus1_up stops it.
 */
public static String  _butminus1_longclick() throws Exception{
_timebutautorepeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_directionautorepeat = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _butminus1_up() throws Exception{
_timebutautorepeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Steps forward one point; the same read-back of the seek bar value keeps the other views on the
 * last point at the end of the route.
 */
public static String  _butplus1_click() throws Exception{
mostCurrent._seekbarroute.setValue((int) (mostCurrent._seekbarroute.getValue()+1));
_setcurmarker(mostCurrent._seekbarroute.getValue());
mostCurrent._listviewroute._jumptoitem(mostCurrent._seekbarroute.getValue());
_listviewhilight(mostCurrent._seekbarroute.getValue());
return "";
}
/**
 * A long press starts stepping forwards every 200 ms until _butplus1_up stops it.
 */
public static String  _butplus1_longclick() throws Exception{
_timebutautorepeat.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_directionautorepeat = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public static String  _butplus1_up() throws Exception{
_timebutautorepeat.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Builds and sends the route request. It reads the device id from the spinner and the checked
 * sensors from the sensor list, refuses more than four sensors, converts the two date and time
 * labels to server period bounds, and sends one line of text. The reply is handled elsewhere by
 * _route, and the button stays disabled until _acttimer_tick runs.
 */
public static String  _buttonroute_click() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sbuilder = null;
String _charsql = "";
long _devid = 0L;
int _i = 0;
String[] _regex = null;
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb1 = null;
com.ua.sylavan.client.starter._slist _sss = null;
String[] _date1 = null;
String[] _time1 = null;
long _ds = 0L;
long _de = 0L;
long _ticks = 0L;
long _ticksto = 0L;
String _dts = "";
String _dte = "";
String _df = "";
byte[] _buffer = null;
_regex = new String[(int) (0)];
java.util.Arrays.fill(_regex,"");
// Both lists are cleared first because _route appends to _routepoints and _preparegraph appends
// the speed label to _sensorlist.
_routepoints.Initialize();
_sensorlist.Initialize();
if (mostCurrent._starter._client._isconnected()==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Немає підключення до серверу, спробуйте ще раз"),BA.ObjectToCharSequence("Помилка"),mostCurrent.activityBA);
mostCurrent._starter._routerunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
 };
// The spinner text is split on spaces and its first token parsed as the device id; a non-numeric
// first token finishes the activity and uses id 0.
_regex = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",mostCurrent._spinnerdevices.getSelectedItem());
if ((anywheresoftware.b4a.keywords.Common.IsNumber(_regex[(int) (0)]))) { 
_devid = (long) (Double.parseDouble(_regex[(int) (0)]));
 }else {
mostCurrent._activity.Finish();
_devid = 0L;
 };
_devidglobal = _devid;
{
final int step9 = 1;
final int limit9 = (int) (mostCurrent._listviewsensors._getsize()-1);
_i = (int) (0) ;
// Each sensor row's first child view is its checkbox. A checked row contributes its id from the
// row panel's tag, its name from the checkbox tag, and its fuel flag looked up in _sensorisfuel by
// that same tag.
for (;_i <= limit9 ;_i = _i + step9 ) {
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_cb1 = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_pn = mostCurrent._listviewsensors._getpanel(_i);
_cb1.setObject((android.widget.CheckBox)(_pn.GetView((int) (0)).getObject()));
if ((_cb1.getChecked())) { 
_sss = new com.ua.sylavan.client.starter._slist();
_sss.Initialize();
_sss.id = BA.ObjectToLongNumber(_pn.getTag());
_sss.name = BA.ObjectToString(_cb1.getTag());
_sss.isFuel = BA.ObjectToBoolean(_sensorisfuel.Get(_pn.getTag()));
_sensorlist.Add((Object)(_sss));
 };
 }
};
// With more than four checked sensors only a message is shown and nothing is sent.
if (_sensorlist.getSize()>4) { 
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence("Оберіть не більше 4 датчиків."),BA.ObjectToCharSequence(""),processBA);
 }else {
_sbuilder = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sbuilder.Initialize();
// Checked sensors with ids 3 and 7 give ((analog-chart 3)(analog-chart 7)); with none checked the
// request asks for chart 255 instead.
if ((_sensorlist.getSize()>0)) { 
_sbuilder.Append("(");
{
final int step26 = 1;
final int limit26 = (int) (_sensorlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit26 ;_i = _i + step26 ) {
_sbuilder.Append("(analog-chart "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(((com.ua.sylavan.client.starter._slist)(_sensorlist.Get(_i))).id))+")");
 }
};
_sbuilder.Append(")");
_charsql = _sbuilder.ToString();
 }else {
_charsql = "((analog-chart 255))";
 };
_date1 = new String[(int) (0)];
java.util.Arrays.fill(_date1,"");
_time1 = new String[(int) (0)];
java.util.Arrays.fill(_time1,"");
// The labels are split into day, month and year and into hours, minutes and seconds, then passed
// to setdateandtime as year, month, day, hour, minute, second.
_date1 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._labeldate.getText());
_time1 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\:",mostCurrent._labeltime.getText());
_ds = (long) (mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,(int) (Double.parseDouble(_date1[(int) (2)])),(int) (Double.parseDouble(_date1[(int) (1)])),(int) (Double.parseDouble(_date1[(int) (0)])),(int) (Double.parseDouble(_time1[(int) (0)])),(int) (Double.parseDouble(_time1[(int) (1)])),(int) (Double.parseDouble(_time1[(int) (2)]))));
// The zone offset in hours times ticks per hour is subtracted; with an offset of 2 the bound moves
// back by 7,200,000 ticks. The end bound gets the same shift below.
_ds = (long) (_ds-(anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour));
_date1 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._labeldateto.getText());
_time1 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\:",mostCurrent._labeltimeto.getText());
_de = (long) (mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,(int) (Double.parseDouble(_date1[(int) (2)])),(int) (Double.parseDouble(_date1[(int) (1)])),(int) (Double.parseDouble(_date1[(int) (0)])),(int) (Double.parseDouble(_time1[(int) (0)])),(int) (Double.parseDouble(_time1[(int) (1)])),(int) (Double.parseDouble(_time1[(int) (2)]))));
_de = (long) (_de-(anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*anywheresoftware.b4a.keywords.Common.DateTime.TicksPerHour));
_ticks = _ds;
_ticksto = _de;
// The server expects both period bounds as "ss mm HH dd MM yyyy".
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ss mm HH dd MM yyyy");
_dts = anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticks);
_dte = anywheresoftware.b4a.keywords.Common.DateTime.Date(_ticksto);
// The previous date format is restored so other code formatting dates is not affected.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
_sbuilder.Initialize();
// Example for device 12 with sensor 3: (give-charts-and-route 12 t ((analog-chart 3)) (start)
// (end) NIL NIL), where start and end are the formatted bounds, followed by a line feed.
_sbuilder.Append("(give-charts-and-route"+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devid))+" t "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_charsql))+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dts))+") ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dte))+") NIL NIL)"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(10)));
anywheresoftware.b4a.keywords.Common.LogImpl("812451941","routeGet="+_sbuilder.ToString(),0);
// The request is sent as UTF-8 bytes through the starter's client.
_buffer = _sbuilder.ToString().getBytes("UTF8");
mostCurrent._starter._client._glsendbuf(_buffer);
// The button stays disabled and the progress dialog shown until _acttimer_tick runs for the reply.
mostCurrent._buttonroute.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Завантаження"));
anywheresoftware.b4a.keywords.Common.LogImpl("812451951","ButtonRoute_Click devId="+BA.NumberToString(_devid)+" "+BA.ObjectToString(_sensorlist),0);
 };
return "";
}
/**
 * Writes the picked start date to its label. The picker month counts from 0, so 1 is added.
 * Parsing with dd.MM.yyyy and formatting again pads the day and month, so day 5 of month index 2
 * is built as 5.3 plus the year and shown as 05.03 plus the year. The previous date format is
 * restored afterwards.
 */
public static String  _date_ondateset(int _year,int _month,int _day) throws Exception{
String _dfs = "";
long _ts = 0L;
String _sdt = "";
_dfs = "";
_dfs = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
_ts = 0L;
_ts = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_day)+"."+BA.NumberToString((_month+1))+"."+BA.NumberToString(_year));
mostCurrent._labeldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ts)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dfs);
_sdt = "";
_sdt = BA.NumberToString(_day)+"."+BA.NumberToString((_month+1))+"."+BA.NumberToString(_year);
return "";
}
/**
 * Same as _date_ondateset, for the end date label.
 */
public static String  _dateto_ondateset(int _year,int _month,int _day) throws Exception{
String _dfs = "";
long _ts = 0L;
_dfs = "";
_dfs = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
_ts = 0L;
_ts = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_day)+"."+BA.NumberToString((_month+1))+"."+BA.NumberToString(_year));
mostCurrent._labeldateto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_ts)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_dfs);
return "";
}
/**
 * Styles the multi-line chart and feeds it one float array per chart in _routechartpoints, with
 * legend names from _sensorlist and x labels from _graphlabels. Nothing is drawn when there are no
 * charts.
 */
public static String  _draw_graph() throws Exception{
float[] _gr = null;
anywheresoftware.b4a.objects.collections.Map _chartdatamap = null;
String[] _chartlabels = null;
String[] _graphlabelsstr = null;
int[] _linecolors = null;
int[] _valuecolors = null;
boolean[] _drawfilled = null;
int _i = 0;
mostCurrent._mlc1.setChartDescription("");
mostCurrent._mlc1.setChartDescriptionColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
mostCurrent._mlc1.setChartDescriptionTextSize((float) (10));
mostCurrent._mlc1.setGridBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent._mlc1.setLegendShapeSize((float) (10));
mostCurrent._mlc1.setTheLegendPositionAndForm("BELOW_CHART_CENTER","CIRCLE");
mostCurrent._mlc1.setTheLegendColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._mlc1.setLegendTextColorsToMatchLineColors(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mlc1.setTheLegendTextSize((float) (11));
mostCurrent._mlc1.setYaxisTextSize((float) (10));
if ((_routechartpoints.getSize()>0)) { 
_chartlabels = new String[_routechartpoints.getSize()];
java.util.Arrays.fill(_chartlabels,"");
_graphlabelsstr = new String[_graphlabels.getSize()];
java.util.Arrays.fill(_graphlabelsstr,"");
{
final int step16 = 1;
final int limit16 = (int) (_graphlabels.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit16 ;_i = _i + step16 ) {
_graphlabelsstr[_i] = BA.ObjectToString(_graphlabels.Get(_i));
 }
};
{
final int step20 = 1;
final int limit20 = (int) (_routechartpoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_chartdatamap = new anywheresoftware.b4a.objects.collections.Map();
_chartdatamap.Initialize();
_chartdatamap = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_routechartpoints.Get(_i)));
// Each chart's points become a float array of the same length, which after _preparegraph equals
// the number of x labels.
_gr = _getsensorarr((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_chartdatamap.Get((Object)("points")))));
// The speed entry in sensorList is a plain string, so its label comes from the fallback.
try {
_chartlabels[_i] = ((com.ua.sylavan.client.starter._slist)(_sensorlist.Get(_i))).name;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_chartlabels[_i] = "Швидкість";
 };
// Chart i goes to the wrapper's slot i plus 1; only indexes 0 to 9 have slots.
if (_i==0) { 
mostCurrent._mlc1.setChart_1_Data(_gr);
 };
if (_i==1) { 
mostCurrent._mlc1.setChart_2_Data(_gr);
 };
if (_i==2) { 
mostCurrent._mlc1.setChart_3_Data(_gr);
 };
if (_i==3) { 
mostCurrent._mlc1.setChart_4_Data(_gr);
 };
if (_i==4) { 
mostCurrent._mlc1.setChart_5_Data(_gr);
 };
if (_i==5) { 
mostCurrent._mlc1.setChart_6_Data(_gr);
 };
if (_i==6) { 
mostCurrent._mlc1.setChart_7_Data(_gr);
 };
if (_i==7) { 
mostCurrent._mlc1.setChart_8_Data(_gr);
 };
if (_i==8) { 
mostCurrent._mlc1.setChart_9_Data(_gr);
 };
if (_i==9) { 
mostCurrent._mlc1.setChart_10_Data(_gr);
 };
 }
};
mostCurrent._mlc1.setXaxisLables(_graphlabelsstr);
mostCurrent._mlc1.setDoubleTapToZoomEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._mlc1.setDrawGraphValues(new boolean[]{false,false,false,false,false,false,false,false,false,false});
// Five line colours used in chart order, the first a half-transparent red; the same array colours
// the circles and the fill.
_linecolors = new int[]{anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (128),(int) (255),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.Blue,anywheresoftware.b4a.keywords.Common.Colors.Green,anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.Colors.Cyan};
_valuecolors = new int[]{anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.DarkGray};
mostCurrent._mlc1.setValueTextColor(_valuecolors);
mostCurrent._mlc1.setValueTextSize(new float[]{8f,8f,8f,8f,8f,8f,8f,8f,8f,8f});
mostCurrent._mlc1.setLineColors(_linecolors);
mostCurrent._mlc1.setGraphLineWidth(new float[]{2f,2f,2f,2f,2f,2f,2f,2f,2f,2f});
// Only the last chart (speed) is filled and drawn cubic.
_drawfilled = new boolean[]{false,false,false,false,false,false,false,false,false,false};
_drawfilled[_routechartpoints.getSize()-1] = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._mlc1.setDrawFilled(_drawfilled);
mostCurrent._mlc1.setXaxisTextColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
mostCurrent._mlc1.setXaxisTextAngle((float) (-30));
mostCurrent._mlc1.setXaxisTextSize((float) (10));
mostCurrent._mlc1.setXaxisLabelPosition("BOTTOM");
mostCurrent._mlc1.setYaxisTextSize((float) (10));
mostCurrent._mlc1.setCubicIntensity(new float[]{0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f,0.2f});
mostCurrent._mlc1.setDrawCubicGraph(_drawfilled);
mostCurrent._mlc1.setDrawDashedLine(new boolean[]{false,false,false,false,false,false,false,false,false,false});
mostCurrent._mlc1.setGraphCircleSize(new float[]{2.5f,2.5f,2.5f,2.5f,2.5f,2.5f,2.5f,2.5f,2.5f,2.5f});
mostCurrent._mlc1.setGraphCircleColor(_linecolors);
mostCurrent._mlc1.setFillColor(_linecolors);
mostCurrent._mlc1.setDrawGraphHollowCircles(new boolean[]{true,true,true,true,true,true,true,true,true,true});
mostCurrent._mlc1.setMarkerToUse((int) (2));
mostCurrent._mlc1.setDrawAxisLine(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mlc1.setGraphValueDigits(new int[]{2,2,2,2,2,2,2,2,2,2});
mostCurrent._mlc1.setNoOfMarkerDigits((int) (2));
mostCurrent._mlc1.enableScroll();
mostCurrent._mlc1.setPinchZoom(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mlc1.setShowYaxisRightLabels(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mlc1.setLegendText(_chartlabels);
mostCurrent._mlc1.setScaleYEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._mlc1.setScaleXEnabled(anywheresoftware.b4a.keywords.Common.True);
// The chart count and the last x index are passed after all slots and styles are set.
mostCurrent._mlc1.setLineData(_routechartpoints.getSize(),(int) (_graphlabels.getSize()-1));
 };
return "";
}
/**
 * Searches one level of a parsed reply for a tag. If o is a list, every nested list whose first
 * element is the string search is collected, and each plain string element equal to search adds o
 * itself. Example: searching route in (a (route x) (analog-chart y) (route z)) returns the two
 * route sublists. Any non-list returns Null.
 */
public static Object  _findlist(String _search,Object _o) throws Exception{
anywheresoftware.b4a.objects.collections.List _lret = null;
anywheresoftware.b4a.objects.collections.List _l = null;
Object _val = null;
anywheresoftware.b4a.objects.collections.List _l1 = null;
int _i = 0;
_lret = new anywheresoftware.b4a.objects.collections.List();
_lret.Initialize();
if (anywheresoftware.b4a.keywords.Common.GetType(_o).equals("java.util.ArrayList")) { 
_l = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_o));
{
final int step3 = 1;
final int limit3 = (int) (_l.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_val = _l.Get(_i);
if (anywheresoftware.b4a.keywords.Common.GetType(_val).equals("java.util.ArrayList")) { 
// A nested list matches when its first element is the searched tag.
_l1 = new anywheresoftware.b4a.objects.collections.List();
_l1 = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_val));
if (anywheresoftware.b4a.keywords.Common.GetType(_l1.Get((int) (0))).equals("java.lang.String") && _l1.Get((int) (0)).equals((Object)(_search))) { 
_lret.Add(_val);
 };
 }else if(anywheresoftware.b4a.keywords.Common.GetType(_val).equals("java.lang.String") && _val.equals((Object)(_search))) { 
_lret.Add(_l.getObject());
 };
 }
};
if (true) return _lret.getObject();
 };
if (true) return anywheresoftware.b4a.keywords.Common.Null;
return null;
}
/**
 * Converts chart points to a float array of their values, each rounded to at most two decimals by
 * formatting and parsing back. A value that fails to parse is logged and its slot stays 0, the
 * Java default for a new float array.
 */
public static float[]  _getsensorarr(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
float[] _gr = null;
int _j = 0;
com.ua.sylavan.client.starter._chartpoint _chp = null;
_gr = new float[_l.getSize()];
;
{
final int step2 = 1;
final int limit2 = (int) (_l.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit2 ;_j = _j + step2 ) {
_chp = new com.ua.sylavan.client.starter._chartpoint();
_chp.Initialize();
_chp = (com.ua.sylavan.client.starter._chartpoint)(_l.Get(_j));
try {_gr[_j] = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_chp.value,(int) (0),(int) (2))));
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
anywheresoftware.b4a.keywords.Common.LogImpl("811993098",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }
};
if (true) return _gr;
return null;
}
/**
 * Gives the instance fresh view and helper wrappers before activity_create loads its layouts. It
 * also shows the chart first again and resets _devidglobal to 0.
 */
public static String  _globals() throws Exception{
mostCurrent._autotext = new com.ua.sylavan.client.autotext();
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._mapfragment1 = new anywheresoftware.b4a.objects.MapFragmentWrapper();
mostCurrent._spinnerdevices = new de.amberhome.objects.appcompat.ACSpinnerWrapper();
mostCurrent._labeldate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._time = new de.donmanfred.TimePickerDialogWrapper();
mostCurrent._date = new de.donmanfred.DatePickerDialogWrapper();
mostCurrent._time_to = new de.donmanfred.TimePickerDialogWrapper();
mostCurrent._date_to = new de.donmanfred.DatePickerDialogWrapper();
mostCurrent._labeltime = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeldateto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeltimeto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonroute = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listviewsensors = new com.ua.sylavan.client.customlistview();
mostCurrent._pnllayout1 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._pnllayout2 = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._panelmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._scrollviewroute = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._seekbarroute = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._mlc1 = new mpandroidchartwrapper.multiLineChartWrapper();
mostCurrent._labelrouteinfoleft = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelrouteinforight = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labelrouteinfo = new anywheresoftware.b4a.objects.LabelWrapper();
_devidglobal = 0L;
mostCurrent._panelmaptype = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._butminus1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._butplus1 = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbl_col = new anywheresoftware.b4a.objects.LabelWrapper();
_graforlist = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listviewroute = new com.ua.sylavan.client.customlistview();
mostCurrent._label1 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label3 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._label4 = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._autotext = new com.ua.sylavan.client.autotext();
return "";
}
/**
 * Array types are the ones whose runtime type name starts with an opening bracket.
 */
public static boolean  _isarray(Object _o) throws Exception{
if (true) return anywheresoftware.b4a.keywords.Common.GetType(_o).startsWith("[");
return false;
}
/**
 * Opens the start date picker; its callback _date_ondateset updates the label.
 */
public static String  _labeldate_click() throws Exception{
mostCurrent._date.show("Test");
return "";
}
public static String  _labeldateto_click() throws Exception{
mostCurrent._date_to.show("Test");
return "";
}
public static String  _labeltime_click() throws Exception{
mostCurrent._time.show("Test");
return "";
}
public static String  _labeltimeto_click() throws Exception{
mostCurrent._time_to.show("Test");
return "";
}
/**
 * Switches between chart and route list; the label's glyph changes with the mode.
 */
public static String  _lbl_col_click() throws Exception{
_graforlist = anywheresoftware.b4a.keywords.Common.Not(_graforlist);
if ((_graforlist==anywheresoftware.b4a.keywords.Common.True)) { 
mostCurrent._mlc1.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._lbl_col.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (59542)))));
mostCurrent._listviewroute._sv.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
mostCurrent._mlc1.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._lbl_col.setText(BA.ObjectToCharSequence(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (59105)))));
mostCurrent._listviewroute._sv.setVisible(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Walks all rows of the route list. The row whose value equals row gets the highlight colour, rows
 * whose value is -1 are left as they are, and all others turn white. Since the values are distinct
 * point indexes, at most one row stays highlighted; for row 3 the row with value 3 is coloured and
 * the rest whitened.
 */
public static String  _listviewhilight(int _row) throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _pn = null;
{
final int step1 = 1;
final int limit1 = (int) (mostCurrent._listviewroute._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit1 ;_i = _i + step1 ) {
// row is boxed as an Integer, which matches the int index stored as each row's value in
// _acttimer_tick.
if ((mostCurrent._listviewroute._getvalue(_i).equals((Object)(_row)))) { 
_pn = new anywheresoftware.b4a.objects.PanelWrapper();
_pn = mostCurrent._listviewroute._getpanel(_i);
_pn.setColor((int) (-1904385));
_pn.Invalidate();
 }else if((mostCurrent._listviewroute._getvalue(_i).equals((Object)(-1)))) { 
 }else {
_pn = mostCurrent._listviewroute._getpanel(_i);
_pn.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_pn.Invalidate();
 };
 }
};
return "";
}
/**
 * position equals the point index because rows were added in route order.
 */
public static String  _listviewroute_itemclick(int _position,Object _value) throws Exception{
_setcurmarker((long) (_position));
mostCurrent._seekbarroute.setValue(_position);
_listviewhilight(_position);
return "";
}
public static String  _listviewsensors_itemclick(int _position,Object _value) throws Exception{
return "";
}
/**
 * Lists the sensors of the device with the given id. It clears the sensor list and the fuel map,
 * finds the first device with that id, sorts its sensors by id ascending, and adds one row per
 * sensor. An unknown id leaves both empty and _selecteddev unchanged.
 */
public static String  _loaddevsensor(long _devid) throws Exception{
int _i = 0;
com.ua.sylavan.client.starter._device _d = null;
com.ua.sylavan.client.starter._sensor _dev = null;
anywheresoftware.b4a.objects.collections.List _sl = null;
mostCurrent._listviewsensors._clear();
_sensorisfuel.Initialize();
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_d = new com.ua.sylavan.client.starter._device();
_dev = new com.ua.sylavan.client.starter._sensor();
_d = (com.ua.sylavan.client.starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
if ((_d.id==_devid)) { 
_sl = new anywheresoftware.b4a.objects.collections.List();
_sl = _d.Sensors;
// _sl refers to the device's own Sensors list, so the sort reorders that list.
_sl.SortType("id",anywheresoftware.b4a.keywords.Common.True);
{
final int step12 = 1;
final int limit12 = (int) (_sl.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit12 ;_i = _i + step12 ) {
_dev = (com.ua.sylavan.client.starter._sensor)(_sl.Get(_i));
_sensorisfuel.Put((Object)(_dev.id),(Object)(_dev.isFuel));
// Rows are 40 dip high and tagged with the sensor id, which _buttonroute_click reads back.
mostCurrent._listviewsensors._add(mostCurrent._functions._createsensoritem(mostCurrent.activityBA,_dev),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),(Object)(_dev.id));
 }
};
_selecteddev = _d.id;
// Stops the device search at the first device with a matching id.
if (true) break;
 };
 }
};
return "";
}
/**
 * Moves the camera so the whole route fits. Points with zero latitude or longitude are left out,
 * as they are from the markers.
 */
public static String  _mapbounds() throws Exception{
anywheresoftware.b4a.objects.collections.List _marks_lat = null;
anywheresoftware.b4a.objects.collections.List _marks_lon = null;
int _i = 0;
com.ua.sylavan.client.starter._routepoint _mp = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.model.LatLngBounds _bounds = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _mp1 = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _mp2 = null;
_marks_lat = new anywheresoftware.b4a.objects.collections.List();
_marks_lon = new anywheresoftware.b4a.objects.collections.List();
_marks_lat.Initialize();
_marks_lon.Initialize();
if ((_routepoints.getSize()>0)) { 
{
final int step4 = 1;
final int limit4 = (int) (_routepoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_mp = new com.ua.sylavan.client.starter._routepoint();
_mp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get(_i));
if ((_mp.Lat!=0 && _mp.Lon!=0)) { 
_marks_lat.Add((Object)(_mp.Lat));
_marks_lon.Add((Object)(_mp.Lon));
 };
 }
};
// The smallest and largest coordinates give the two corners of the bounds.
_marks_lat.Sort(anywheresoftware.b4a.keywords.Common.True);
_marks_lon.Sort(anywheresoftware.b4a.keywords.Common.True);
_bounds = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.LatLngBounds();
_mp1 = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
_mp2 = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
if (_marks_lat.getSize()>0 && _marks_lon.getSize()>0) { 
_mp1.Initialize(BA.ObjectToNumber(_marks_lat.Get((int) (0))),BA.ObjectToNumber(_marks_lon.Get((int) (0))));
_marks_lat.Sort(anywheresoftware.b4a.keywords.Common.False);
_marks_lon.Sort(anywheresoftware.b4a.keywords.Common.False);
_mp2.Initialize(BA.ObjectToNumber(_marks_lat.Get((int) (0))),BA.ObjectToNumber(_marks_lon.Get((int) (0))));
_bounds.Initialize(_mp1.getObject(),_mp2.getObject());
_googlemapsextras1.AnimateToBounds(_googlemap1.getObject(),_bounds.getObject(),(int) (15));
 };
 };
return "";
}
/**
 * Route markers carry their point index as title, set in _mapfragment1_ready; a click parses it
 * back and moves the seek bar, current marker, list and highlight to that point. Clicks on the
 * current marker itself change nothing. True is returned for every click, so the map's own click
 * handling does not run.
 */
public static boolean  _mapfragment1_markerclick(anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("812320769","MapFragment1_MarkerClick ",0);
if (((_marker.equals(_curmarker)))) { 
 }else {
_marker.setInfoWindowShown(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._seekbarroute.setValue((int) (Double.parseDouble(_marker.getTitle())));
_setcurmarker((long) (Double.parseDouble(_marker.getTitle())));
mostCurrent._listviewroute._jumptoitem((int) (Double.parseDouble(_marker.getTitle())));
_listviewhilight((int) (Double.parseDouble(_marker.getTitle())));
 };
if (true) return anywheresoftware.b4a.keywords.Common.True;
return false;
}
/**
 * Draws the route once the map is ready. It applies the saved map type and its switch icon, clears
 * the map, adds one marker per point with coordinates plus a polyline through them, places the
 * current marker at the route's end, sets the seek bar to the last index, and fits the camera to
 * the route.
 */
public static String  _mapfragment1_ready() throws Exception{
uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptor _cuicon = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptorFactory _factory = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _icon = null;
uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions _lmarkeroptions = null;
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
com.ua.sylavan.client.starter._routepoint _mp = null;
com.ua.sylavan.client.starter._supermarker _markmap = null;
int _i = 0;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _marker = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _marker2 = null;
anywheresoftware.b4a.objects.collections.List _li = null;
_cuicon = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptor();
_factory = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptorFactory();
_icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
_lmarkeroptions = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions();
_googlemap1 = mostCurrent._mapfragment1.GetMap();
_googlemap1.setMyLocationEnabled(anywheresoftware.b4a.keywords.Common.False);
// An uninitialized map only shows a toast; drawing still goes on.
if (anywheresoftware.b4a.keywords.Common.Not(_googlemap1.IsInitialized())) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error initializing map."),anywheresoftware.b4a.keywords.Common.True);
 };
_googlemap1.setMapType(mostCurrent._starter._clientsettings.mapType);
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
// The button shows the map type that a tap switches to.
if ((mostCurrent._starter._clientsettings.mapType==_googlemap1.MAP_TYPE_HYBRID)) { 
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sat.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
_bd.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panelmaptype.setBackground(_bd.getObject());
_lmarkeroptions.Initialize();
_li = new anywheresoftware.b4a.objects.collections.List();
_li.Initialize();
// Clearing first and adding a new polyline keeps a repeated ready event from drawing the route
// twice.
_googlemap1.Clear();
_spline = _googlemap1.AddPolyline();
_spline.getPoints().Initialize();
_marker2 = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
{
final int step18 = 1;
final int limit18 = (int) (_routepoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
_markmap = new com.ua.sylavan.client.starter._supermarker();
_mp = new com.ua.sylavan.client.starter._routepoint();
_mp.Initialize();
_mp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get(_i));
_marker = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
// Points with zero coordinates get no marker and no polyline vertex but still count in i, so
// marker titles remain indexes into _routepoints.
if (_mp.Lat!=0 && _mp.Lon!=0) { 
_marker.Initialize(_mp.Lat,_mp.Lon);
_marker2.Initialize(_mp.Lat,_mp.Lon);
_li.Add(_marker.getObject());
// Stopped points get a stop or ignition icon, moving points a faint dot.
if ((_mp.Speed==0)) { 
// A stopped point where the ignition changed gets the 11 dip ignition icon; other stopped points
// get the 9 dip stop icon.
if ((_mp.ignChange==anywheresoftware.b4a.keywords.Common.False)) { 
_icon.Initialize3(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"stop_point.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (9)),anywheresoftware.b4a.keywords.Common.True).getObject());
 }else {
_icon.Initialize3(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ign_point.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (11)),anywheresoftware.b4a.keywords.Common.True).getObject());
 };
_cuicon = _factory.FromBitmap(_icon.getObject());
_markmap.Initialize();
_markmap.options.Initialize();
_markmap.options.Position(_marker.getObject());
// The title is the point index that _mapfragment1_markerclick parses.
_markmap.options.Title(BA.NumberToString(_i));
_markmap.options.Icon(_cuicon.getObject());
_markmap.options.Anchor((float) (0.5),(float) (0.5));
_markmap.options.InfoWindowAnchor((float) (0.5),(float) (0.5));
_markmap.marker = _googlemapsextras1.AddMarker(_googlemap1.getObject(),_markmap.options.getObject());
 }else {
// Moving points get a 6 dip dot drawn at 0.4 alpha, centred on the position like the stop icons.
_icon.Initialize3(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"point.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (6)),anywheresoftware.b4a.keywords.Common.True).getObject());
_cuicon = _factory.FromBitmap(_icon.getObject());
_markmap.Initialize();
_markmap.options.Initialize();
_markmap.options.Position(_marker.getObject());
_markmap.options.Title(BA.NumberToString(_i));
_markmap.options.Alpha((float) (0.4));
_markmap.options.Icon(_cuicon.getObject());
_markmap.options.Anchor((float) (0.5),(float) (0.5));
_markmap.options.InfoWindowAnchor((float) (0.5),(float) (0.5));
_markmap.marker = _googlemapsextras1.AddMarker(_googlemap1.getObject(),_markmap.options.getObject());
 };
 };
 }
};
// _marker ends as the last point's position: null for an empty route and uninitialized when the
// last point had zero coordinates. In that case _marker2, the last point with coordinates, is
// used, and with neither a toast says there is no route.
if ((_marker != null && _marker.IsInitialized())) { 
_curmarker = _googlemap1.AddMarker(_marker.getLatitude(),_marker.getLongitude(),"");
 }else if((_marker2.IsInitialized())) { 
_curmarker = _googlemap1.AddMarker(_marker2.getLatitude(),_marker2.getLongitude(),"");
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Немає маршруту!"),anywheresoftware.b4a.keywords.Common.True);
 };
// After the loop i equals the number of points, so max and value become the last index; 120 points
// give 119 for both.
mostCurrent._seekbarroute.setMax((int) (_i-1));
mostCurrent._seekbarroute.setValue((int) (_i-1));
_spline.setPoints(_li);
_spline.setZIndex((float) (1));
_spline.setColor((int) (-1778382597));
_spline.setWidth(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (4)));
_spline.setVisible(anywheresoftware.b4a.keywords.Common.True);
// Fitting the camera comes after all markers and the polyline are added.
_mapbounds();
return "";
}
/**
 * Handles a chart selection. The entry's time finds the route point with exactly that time, or the
 * first or last point when the time lies outside the route, and all views move there. Then for the
 * first fuel chart the fuel drops up to the entry are summed and shown with a per-100 km figure.
 */
public static String  _mlc1_value_selected(int _entrynumber,float _value) throws Exception{
int _i = 0;
double _sum = 0;
int _p = 0;
String _sout = "";
com.ua.sylavan.client.starter._routepoint _dp = null;
anywheresoftware.b4a.objects.collections.Map _chartdatamap = null;
anywheresoftware.b4a.objects.collections.List _chartpointsdata = null;
float[] _gr = null;
com.ua.sylavan.client.starter._slist _sss = null;
long _dt = 0L;
anywheresoftware.b4a.objects.CSBuilder _sb = null;
boolean _isfound = false;
// entrynumber indexes _graphtimes, the x axis that _preparegraph built.
_dt = BA.ObjectToLongNumber(_graphtimes.Get(_entrynumber));
anywheresoftware.b4a.keywords.Common.LogImpl("812713988","mlc1_value_selected "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_entrynumber))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_value))+" time="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dt)),0);
_isfound = anywheresoftware.b4a.keywords.Common.False;
{
final int step14 = 1;
final int limit14 = (int) (_routepoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit14 ;_i = _i + step14 ) {
_dp = new com.ua.sylavan.client.starter._routepoint();
_dp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get(_i));
if ((_dp.time==_dt)) { 
_setcurmarker((long) (_i));
mostCurrent._seekbarroute.setValue(_i);
_isfound = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._listviewroute._jumptoitem(_i);
_listviewhilight(_i);
if (true) break;
 };
 }
};
// Outside the route's time range, snap to the first or last point.
if ((_isfound==anywheresoftware.b4a.keywords.Common.False)) { 
if ((_dt<((com.ua.sylavan.client.starter._routepoint)(_routepoints.Get((int) (0)))).time)) { 
_setcurmarker((long) (0));
mostCurrent._listviewroute._jumptoitem((int) (0));
_listviewhilight((int) (0));
mostCurrent._seekbarroute.setValue((int) (0));
 };
// _dp is now the last route point, so the per-100 km figure below uses the whole route's distance
// when no time matched; when one matched, _dp is that point.
_dp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get((int) (_routepoints.getSize()-1)));
if ((_dt>_dp.time)) { 
_setcurmarker((long) (_routepoints.getSize()-1));
mostCurrent._seekbarroute.setValue((int) (_routepoints.getSize()-1));
mostCurrent._listviewroute._jumptoitem((int) (_routepoints.getSize()-1));
_listviewhilight((int) (_routepoints.getSize()-1));
 };
 };
{
final int step45 = 1;
final int limit45 = (int) (_routechartpoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit45 ;_i = _i + step45 ) {
_chartdatamap = new anywheresoftware.b4a.objects.collections.Map();
_chartdatamap.Initialize();
_chartdatamap = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_routechartpoints.Get(_i)));
_chartpointsdata = new anywheresoftware.b4a.objects.collections.List();
_chartpointsdata.Initialize();
_chartpointsdata = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_chartdatamap.Get((Object)("points"))));
_gr = _getsensorarr(_chartpointsdata);
_sss = new com.ua.sylavan.client.starter._slist();
// The cast fails for the speed entry, which is a string; the exception is recorded and the loop
// goes on to the next chart.
try {
_sss = (com.ua.sylavan.client.starter._slist)(_sensorlist.Get(_i));
if ((_sss.isFuel==anywheresoftware.b4a.keywords.Common.True)) { 
// Sum every drop of the fuel level up to the selected entry.
_sum = 0;
{
final int step55 = 1;
// Drops count only where the value falls and the new value is above 0. Example: values 50, 48, 0,
// 45, 40 with entry 4 give 2 from 50 to 48, nothing at 0 or at the rise to 45, and 5 from 45 to
// 40, a sum of 7.
final int limit55 = _entrynumber;
_p = (int) (1) ;
for (;_p <= limit55 ;_p = _p + step55 ) {
if ((_gr[_p]<_gr[(int) (_p-1)] && _gr[_p]>0)) { 
_sum = _sum+(_gr[(int) (_p-1)]-_gr[_p]);
 };
 }
};
// The sum is formatted with the chart's own format, so %.2f turns 7 into 7.00.
_sout = mostCurrent._starter._client._sprintf(BA.ObjectToString(_chartdatamap.Get((Object)("format"))),new Object[]{(Object)(_sum)});
if ((_sum>0)) { 
_sb = new anywheresoftware.b4a.objects.CSBuilder();
_sb.Initialize();
_sb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(_devidglobal)).PopAll();
_sb.VerticalAlign(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5))).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS()).Size((int) (22)).Alignment(BA.getEnumFromString(android.text.Layout.Alignment.class,"ALIGN_CENTER")).Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Append(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (58694)))).PopAll();
_sb.Color(anywheresoftware.b4a.keywords.Common.Colors.Black).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Size((int) (14)).Append(BA.ObjectToCharSequence(_sout)).PopAll();
// The sum is divided by the point's distance in km, rounded to two decimals, and multiplied by
// 100; a sum of 7 at distance 350000, which is 3.5 km, gives 200 per 100 km.
_sb.Append(BA.ObjectToCharSequence("("+mostCurrent._starter._client._sprintf(BA.ObjectToString(_chartdatamap.Get((Object)("format"))),new Object[]{(Object)((_sum/(double)Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_dp.distance/(double)100000,(int) (1),(int) (2)))*100))})+"/100км)")).PopAll();
mostCurrent._labelrouteinfo.setText(BA.ObjectToCharSequence(_sb.getObject()));
 };
// Returns after the first fuel chart, so only that one can fill the label; a sum of 0 leaves the
// label unchanged.
if (true) return "";
 };
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
 };
 }
};
return "";
}
/**
 * Switches between hybrid and normal map types and updates the switch icon. Nothing happens before
 * the map is initialized.
 */
public static String  _panelmaptype_click() throws Exception{
anywheresoftware.b4a.objects.drawable.BitmapDrawable _bd = null;
_bd = new anywheresoftware.b4a.objects.drawable.BitmapDrawable();
if ((_googlemap1.IsInitialized()==anywheresoftware.b4a.keywords.Common.True)) { 
if ((_googlemap1.getMapType()==_googlemap1.MAP_TYPE_HYBRID)) { 
_googlemap1.setMapType(_googlemap1.MAP_TYPE_NORMAL);
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sat.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 }else {
_googlemap1.setMapType(_googlemap1.MAP_TYPE_HYBRID);
_bd.Initialize((android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"map.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)),anywheresoftware.b4a.keywords.Common.True).getObject()));
 };
// The new type is written into the starter's settings and stored under Settings, so
// _mapfragment1_ready starts with it next time.
mostCurrent._starter._clientsettings.mapType = _googlemap1.getMapType();
mostCurrent._starter._storage._put("Settings",(Object)(mostCurrent._starter._clientsettings));
_bd.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
mostCurrent._panelmaptype.setBackground(_bd.getObject());
 };
return "";
}
/**
 * Appends a speed chart built from the route points, picks the chart with the most points to
 * supply the x labels and times, and pads every other chart to that axis. It assumes at least one
 * route point, which _acttimer_tick checks before calling it.
 */
public static String  _preparegraph() throws Exception{
int _l = 0;
anywheresoftware.b4a.objects.collections.Map _chartp = null;
anywheresoftware.b4a.objects.collections.List _farray = null;
com.ua.sylavan.client.starter._chartpoint _chp = null;
com.ua.sylavan.client.starter._routepoint _dp = null;
int _maxval = 0;
int _maxpos = 0;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _chartpointsdata = null;
int _j = 0;
anywheresoftware.b4a.objects.collections.List _chartpointsdatanew = null;
int _k = 0;
com.ua.sylavan.client.starter._chartpoint _chxp = null;
int _z = 0;
_farray = new anywheresoftware.b4a.objects.collections.List();
_graphlabels.Initialize();
_graphtimes.Initialize();
_farray.Initialize();
// Build the speed chart from the route points.
{
final int step11 = 1;
final int limit11 = (int) (_routepoints.getSize()-1);
_l = (int) (0) ;
for (;_l <= limit11 ;_l = _l + step11 ) {
_dp = new com.ua.sylavan.client.starter._routepoint();
_dp.Initialize();
_dp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get(_l));
_chartp = new anywheresoftware.b4a.objects.collections.Map();
_chartp.Initialize();
// A new map is built on every pass, but all passes share _farray, so the single map added after
// the loop holds every speed point.
_chartp.Put((Object)("devId"),(Object)(""));
_chartp.Put((Object)("chartId"),(Object)(255));
_chartp.Put((Object)("format"),(Object)("%.2f"));
if ((_farray.IsInitialized()==anywheresoftware.b4a.keywords.Common.False)) { 
_farray.Initialize();
 };
_chp = new com.ua.sylavan.client.starter._chartpoint();
_chp.Initialize();
_chp.time = _dp.time;
// Speed divided by 100 and multiplied by 3.6 gives km/h; Speed 2500 gives 90 and Speed 1234 gives
// 44.42 after rounding to two decimals.
_chp.value = (float)(Double.parseDouble(anywheresoftware.b4a.keywords.Common.NumberFormat(_dp.Speed/(double)100*3.6,(int) (0),(int) (2))));
_chp.textValue = anywheresoftware.b4a.keywords.Common.NumberFormat(_dp.Speed/(double)100*3.6,(int) (0),(int) (2))+"км/год";
_farray.Add((Object)(_chp));
_chartp.Put((Object)("points"),(Object)(_farray.getObject()));
 }
};
_routechartpoints.Add((Object)(_chartp.getObject()));
// The speed label goes to the end of _sensorlist, matching the speed chart's place at the end of
// _routechartpoints when the reply has one chart per checked sensor.
_sensorlist.Add((Object)("Швидкість"));
// The chart with the most points supplies the x axis labels and times.
_maxval = (int) (-1);
_maxpos = (int) (-1);
{
final int step34 = 1;
final int limit34 = (int) (_routechartpoints.getSize()-1);
_l = (int) (0) ;
for (;_l <= limit34 ;_l = _l + step34 ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_routechartpoints.Get(_l)));
_chartpointsdata = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("points"))));
// The strict comparison keeps the first of several equally long charts.
if ((_maxval<_chartpointsdata.getSize())) { 
_maxval = _chartpointsdata.getSize();
_maxpos = _l;
 };
 }
};
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_routechartpoints.Get(_maxpos)));
_chartpointsdata = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("points"))));
{
final int step45 = 1;
final int limit45 = (int) (_chartpointsdata.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit45 ;_j = _j + step45 ) {
_chp = new com.ua.sylavan.client.starter._chartpoint();
_chp.Initialize();
_chp = (com.ua.sylavan.client.starter._chartpoint)(_chartpointsdata.Get(_j));
// Labels use the current date format on the point's unix time converted to ticks.
_graphlabels.Add((Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._dateutils._unixtimetoticks(mostCurrent.activityBA,_chp.time))));
_graphtimes.Add((Object)(_chp.time));
 }
};
// Align every chart to graphTimes, filling missing times with empty points.
{
final int step55 = 1;
final int limit55 = (int) (_routechartpoints.getSize()-1);
_l = (int) (0) ;
for (;_l <= limit55 ;_l = _l + step55 ) {
_m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_routechartpoints.Get(_l)));
_chartpointsdata = new anywheresoftware.b4a.objects.collections.List();
_chartpointsdata.Initialize();
_chartpointsdata = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_m.Get((Object)("points"))));
// Only charts of a different length are rebuilt. The new list has one empty point per axis time,
// and each old point fills the first slot with exactly its time; points whose time is not on the
// axis are dropped. Axis times 10, 20, 30 and points at 10 and 30 give point, empty, point.
if ((_chartpointsdata.getSize()!=_graphtimes.getSize())) { 
_chartpointsdatanew = new anywheresoftware.b4a.objects.collections.List();
_chartpointsdatanew.Initialize();
_chartpointsdatanew.Clear();
anywheresoftware.b4a.keywords.Common.LogImpl("812058707",BA.NumberToString(_l)+" "+"ChartPointsData.Size <> graphTimes.Size "+BA.NumberToString(_chartpointsdata.getSize())+" "+BA.NumberToString(_graphtimes.getSize()),0);
{
final int step63 = 1;
final int limit63 = (int) (_graphtimes.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit63 ;_k = _k + step63 ) {
_chxp = new com.ua.sylavan.client.starter._chartpoint();
_chxp.Initialize();
_chartpointsdatanew.Add((Object)(_chxp));
 }
};
{
final int step66 = 1;
final int limit66 = (int) (_chartpointsdata.getSize()-1);
_k = (int) (0) ;
for (;_k <= limit66 ;_k = _k + step66 ) {
_chxp = new com.ua.sylavan.client.starter._chartpoint();
_chxp.Initialize();
_chxp = (com.ua.sylavan.client.starter._chartpoint)(_chartpointsdata.Get(_k));
{
final int step70 = 1;
final int limit70 = (int) (_graphtimes.getSize()-1);
_z = (int) (0) ;
for (;_z <= limit70 ;_z = _z + step70 ) {
if ((BA.ObjectToLongNumber(_graphtimes.Get(_z))==_chxp.time)) { 
_chartpointsdatanew.Set(_z,(Object)(_chxp));
if (true) break;
 };
 }
};
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("812058731",BA.NumberToString(_l)+" "+"ChartPointsDataNew.Size="+BA.NumberToString(_chartpointsdatanew.getSize()),0);
_m.Put((Object)("points"),(Object)(_chartpointsdatanew.getObject()));
_routechartpoints.Set(_l,(Object)(_m.getObject()));
 };
_graphnum = (int) (_graphnum+1);
 }
};
return "";
}
/**
 * Creates the process-wide objects of this screen. They are static, so route data, timers and map
 * wrappers outlive any single instance of the activity.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_awake = new Phone.PhoneWakeState();
_selecteddev = 0L;
_routepoints = new anywheresoftware.b4a.objects.collections.List();
_routechartpoints = new anywheresoftware.b4a.objects.collections.List();
_probeg = 0;
_acttimer = new anywheresoftware.b4a.objects.Timer();
_googlemap1 = new anywheresoftware.b4a.objects.MapFragmentWrapper.GoogleMapWrapper();
_spline = new anywheresoftware.b4a.objects.MapFragmentWrapper.PolylineWrapper();
_googlemapsextras1 = new uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras();
_curmarker = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
_sensorlist = new anywheresoftware.b4a.objects.collections.List();
_sensorisfuel = new anywheresoftware.b4a.objects.collections.Map();
_graphnum = (int) (1);
_graphlabels = new anywheresoftware.b4a.objects.collections.List();
_graphtimes = new anywheresoftware.b4a.objects.collections.List();
_timebutautorepeat = new anywheresoftware.b4a.objects.Timer();
_directionautorepeat = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Parses a reply of the form charts-and-route followed by a body list. It finds the route and the
 * analog charts in the body, turns every chart into a map of chart points in _routechartpoints,
 * turns every route point into a _routepoint with cumulative distance and ignition change in
 * _routepoints, sums _probeg, and enables actTimer to show the result.
 */
public static String  _route(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
anywheresoftware.b4a.objects.collections.List _l2 = null;
anywheresoftware.b4a.objects.collections.List _routel = null;
anywheresoftware.b4a.objects.collections.List _listroutedata = null;
anywheresoftware.b4a.objects.collections.List _listroute = null;
anywheresoftware.b4a.objects.collections.List _analogchartlist = null;
anywheresoftware.b4a.objects.collections.List _chartl = null;
int _i = 0;
int _j = 0;
com.ua.sylavan.client.starter._chartpoint _chp = null;
anywheresoftware.b4a.objects.collections.Map _chartp = null;
anywheresoftware.b4a.objects.collections.List _farray = null;
anywheresoftware.b4a.objects.collections.List _pointl = null;
com.ua.sylavan.client.starter._routepoint _dp = null;
com.ua.sylavan.client.starter._routepoint _dplast = null;
anywheresoftware.b4a.objects.collections.List _dl = null;
anywheresoftware.b4a.objects.collections.List _l3 = null;
_l2 = new anywheresoftware.b4a.objects.collections.List();
_l2.Initialize();
// Parsing works on a copy of the reply made by the client's _copyobject.
_l2 = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(mostCurrent._starter._client._copyobject(_l.getObject())));
_listroute = new anywheresoftware.b4a.objects.collections.List();
if (anywheresoftware.b4a.keywords.Common.GetType(_l2.Get((int) (0))).equals("java.lang.String") && _l2.Get((int) (0)).equals((Object)("charts-and-route"))) { 
_routel = new anywheresoftware.b4a.objects.collections.List();
_routel.Initialize();
// Element 0 of the found list is the first route sublist; its element 1 is either the points or
// the string nil.
_routel = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_findlist("route",_l2.Get((int) (1)))));
_listroutedata = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_routel.Get((int) (0))));
_analogchartlist = new anywheresoftware.b4a.objects.collections.List();
_analogchartlist.Initialize();
_analogchartlist = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_findlist("analog-chart",_l2.Get((int) (1)))));
try {
// For nil, _listroute stays uninitialized and the route is cleared further down.
if (!_listroutedata.Get((int) (1)).equals((Object)("nil"))) { 
_listroute.Initialize();
// A single route point arrives as one flat list instead of a list of points.
if ((anywheresoftware.b4a.keywords.Common.GetType(((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_listroutedata.Get((int) (1))))).Get((int) (1))).equals("java.lang.String"))) { 
_listroute.Add(_listroutedata.Get((int) (1)));
 }else {
_listroute.AddAll((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_listroutedata.Get((int) (1)))));
 };
 };
 } 
       catch (Exception e25) {
			processBA.setLastException(e25);
anywheresoftware.b4a.keywords.Common.LogImpl("811927594",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
_analogchartlist = null;
 };
if (_analogchartlist != null) { 
{
final int step40 = 1;
final int limit40 = (int) (_analogchartlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit40 ;_i = _i + step40 ) {
_chartl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_analogchartlist.Get(_i)));
anywheresoftware.b4a.keywords.Common.LogImpl("811927611","analogChartList "+BA.ObjectToString(_chartl),0);
// A chart sublist holds the tag, the device id, the value format and the points; chartId is the
// chart's position among the found sublists.
if (_chartl.Get((int) (0)).equals((Object)("analog-chart"))) { 
_chartp = new anywheresoftware.b4a.objects.collections.Map();
_chartp.Initialize();
_chartp.Put((Object)("devId"),_chartl.Get((int) (1)));
_chartp.Put((Object)("chartId"),(Object)(_i));
_chartp.Put((Object)("format"),_chartl.Get((int) (2)));
_farray = new anywheresoftware.b4a.objects.collections.List();
_farray.Initialize();
try {
// Same single-point check as for the route: when the second element of the points is a string, the
// points are one flat time and value pair.
if ((anywheresoftware.b4a.keywords.Common.GetType(((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_chartl.Get((int) (3))))).Get((int) (1))).equals("java.lang.String"))) { 
_farray.Add(_chartl.Get((int) (3)));
 }else {
_farray.AddAll((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_chartl.Get((int) (3)))));
 };
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
anywheresoftware.b4a.keywords.Common.LogImpl("811927636",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_l3 = new anywheresoftware.b4a.objects.collections.List();
_l3.Initialize();
{
final int step58 = 1;
final int limit58 = (int) (_farray.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit58 ;_j = _j + step58 ) {
_pointl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_farray.Get(_j)));
_chp = new com.ua.sylavan.client.starter._chartpoint();
_chp.Initialize();
_chp.time = mostCurrent._starter._client._gettime(_pointl.Get((int) (0)));
_chp.value = (float) (mostCurrent._starter._client._getdouble(_pointl.Get((int) (1))));
// Each point is a time and a value; the text value uses the chart's format.
_chp.textValue = mostCurrent._starter._client._sprintf(BA.ObjectToString(_chartl.Get((int) (2))),new Object[]{(Object)(_chp.value)});
_l3.Add((Object)(_chp));
 }
};
_chartp.Put((Object)("points"),(Object)(_l3.getObject()));
_routechartpoints.Add((Object)(_chartp.getObject()));
 };
 }
};
 }else {
// A reply that is not charts-and-route leaves no charts.
_routechartpoints.Initialize();
 };
if ((_listroute.IsInitialized()) && _listroute.getSize()>0) { 
{
final int step71 = 1;
final int limit71 = (int) (_listroute.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit71 ;_i = _i + step71 ) {
_dp = new com.ua.sylavan.client.starter._routepoint();
_dplast = new com.ua.sylavan.client.starter._routepoint();
_dl = new anywheresoftware.b4a.objects.collections.List();
_dp.Initialize();
_dplast.Initialize();
_dl.Initialize();
_dl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_listroute.Get(_i)));
// A route point list holds time at 0, timelast at 1, latitude at 2, longitude at 3, speed at 4,
// and the ignition flag t at 15.
_dp.time = mostCurrent._starter._client._gettime(_dl.Get((int) (0)));
_dp.timelast = (long) (mostCurrent._starter._client._getdouble(_dl.Get((int) (1))));
// Intervals longer than two hours are not counted.
if ((_dp.timelast>7200)) { 
_dp.timelast = (long) (0);
 };
_dp.Speed = mostCurrent._starter._client._getdouble(_dl.Get((int) (4)));
_dp.Lat = (float) (mostCurrent._starter._client._getdouble(_dl.Get((int) (2))));
_dp.Lon = (float) (mostCurrent._starter._client._getdouble(_dl.Get((int) (3))));
if ((_dl.Get((int) (15))).equals((Object)("t"))) { 
_dp.ign = anywheresoftware.b4a.keywords.Common.True;
 }else {
_dp.ign = anywheresoftware.b4a.keywords.Common.False;
 };
// ignChange compares ignition with the previous point; the first point keeps the value Initialize
// gave it.
if ((_routepoints.getSize()>0)) { 
_dplast = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get((int) (_routepoints.getSize()-1)));
// Distance accumulates as timelast times Speed. For example, a previous distance of 100000 plus 60
// times 2500 gives 250000, shown as 2.5км after dividing by 100000.
_dp.distance = (long) (_dplast.distance+_dp.timelast*_dp.Speed);
if ((_dp.ign!=_dplast.ign)) { 
_dp.ignChange = anywheresoftware.b4a.keywords.Common.True;
 }else {
_dp.ignChange = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
// The first point's distance is its own timelast times Speed.
_dp.distance = (long) (_dp.timelast*_dp.Speed);
 };
_routepoints.Add((Object)(_dp));
 }
};
_probeg = 0;
{
final int step103 = 1;
final int limit103 = (int) (_routepoints.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit103 ;_i = _i + step103 ) {
_dp = new com.ua.sylavan.client.starter._routepoint();
_dp.Initialize();
_dp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get(_i));
// _probeg is the same sum of timelast times Speed over all points. Unlike distance, it is not cut
// to a whole number at each step.
_probeg = _probeg+_dp.timelast*_dp.Speed;
 }
};
 }else {
// Without points _probeg is 0 and the route list emptied, so _acttimer_tick shows the no-route
// toast.
_probeg = 0;
_routepoints.Initialize();
_routepoints.Clear();
 };
// Display is left to _acttimer_tick through a 10 ms timer instead of being done here.
_acttimer.Initialize(processBA,"actTimer",10);
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Only user drags move the marker, list and highlight, since the step buttons, list clicks, marker
 * clicks and chart selection set the value and do these updates themselves. The info label is then
 * reset to show just the device id.
 */
public static String  _seekbarroute_valuechanged(int _value,boolean _userchanged) throws Exception{
anywheresoftware.b4a.objects.CSBuilder _sb = null;
anywheresoftware.b4a.keywords.Common.LogImpl("812648449","SeekBarRoute_ValueChanged="+BA.NumberToString(_value)+" "+BA.ObjectToString(_userchanged),0);
if ((_userchanged==anywheresoftware.b4a.keywords.Common.True)) { 
_setcurmarker((long) (_value));
_sb = new anywheresoftware.b4a.objects.CSBuilder();
_sb.Initialize();
_sb.Initialize().Color(anywheresoftware.b4a.keywords.Common.Colors.DarkGray).Typeface(anywheresoftware.b4a.keywords.Common.Typeface.DEFAULT).Append(BA.ObjectToCharSequence(_devidglobal)).PopAll();
mostCurrent._listviewroute._jumptoitem(_value);
_listviewhilight(_value);
mostCurrent._labelrouteinfo.setText(BA.ObjectToCharSequence(_sb.getObject()));
 };
return "";
}
/**
 * Moves the current-position marker and the camera to route point _pos, which must be from 0 to
 * size − 1. A point with zero latitude or longitude leaves the marker and camera where they are.
 */
public static String  _setcurmarker(long _pos) throws Exception{
com.ua.sylavan.client.starter._routepoint _dp = null;
anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper _loc = null;
String _df = "";
String _s = "";
anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper _cp = null;
float _z = 0f;
_dp = new com.ua.sylavan.client.starter._routepoint();
_loc = new anywheresoftware.b4a.objects.MapFragmentWrapper.LatLngWrapper();
// _pos must be a valid index into _routepoints; every caller passes a seek bar value, list
// position, marker title or loop index.
_dp = (com.ua.sylavan.client.starter._routepoint)(_routepoints.Get((int) (_pos)));
if ((_dp.Lat!=0 && _dp.Lon!=0)) { 
_loc.Initialize(_dp.Lat,_dp.Lon);
 };
if ((_loc.IsInitialized())) { 
_df = "";
_s = "";
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
// The title uses a temporary full date and time format, restored at once so other code keeps its
// own.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy HH:mm:ss");
_s = anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent._dateutils._unixtimetoticks(mostCurrent.activityBA,_dp.time));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
_curmarker.setPosition(_loc);
_curmarker.setTitle(_s);
// The snippet shows speed in km/h and cumulative distance in km; Speed 2500 and distance 250000
// give 90км/год. and 2.5км.
_curmarker.setSnippet(anywheresoftware.b4a.keywords.Common.NumberFormat(_dp.Speed/(double)100*3.6,(int) (0),(int) (2))+"км/год. "+anywheresoftware.b4a.keywords.Common.NumberFormat(_dp.distance/(double)100000,(int) (1),(int) (2))+"км.");
_curmarker.setInfoWindowShown(anywheresoftware.b4a.keywords.Common.True);
// Move the camera to the point, keeping the current zoom.
_cp = new anywheresoftware.b4a.objects.MapFragmentWrapper.CameraPositionWrapper();
_z = 0f;
_z = (float) (_googlemap1.getCameraPosition().getZoom());
_cp.Initialize(_loc.getLatitude(),_loc.getLongitude(),_z);
_googlemap1.MoveCamera(_cp.getObject());
 };
return "";
}
public static String  _spinnerdevices_closed() throws Exception{
return "";
}
/**
 * The spinner text's first token is the device id, whose sensors are then listed.
 */
public static String  _spinnerdevices_itemclick(int _position,Object _value) throws Exception{
String[] _s1 = null;
_s1 = new String[(int) (0)];
java.util.Arrays.fill(_s1,"");
_s1 = anywheresoftware.b4a.keywords.Common.Regex.Split(" ",BA.ObjectToString(_value));
_loaddevsensor((long) (Double.parseDouble(_s1[(int) (0)])));
return "";
}
/**
 * Writes the picked start time to its label. Parsing hours, minutes and seconds with HH:mm:ss and
 * formatting again pads them, so 7, 5 and 0 show as 07:05:00; the previous time format is restored
 * afterwards.
 */
public static String  _time_ontimeset(int _hour,int _minute,int _second) throws Exception{
String _sft = "";
long _ts = 0L;
_sft = "";
_sft = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_ts = 0L;
_ts = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_hour)+":"+BA.NumberToString(_minute)+":"+BA.NumberToString(_second));
mostCurrent._labeltime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_ts)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_sft);
return "";
}
/**
 * Each tick repeats one step in the direction set by the long click, including the seek bar,
 * marker, list and highlight updates.
 */
public static String  _timebutautorepeat_tick() throws Exception{
if ((_directionautorepeat==anywheresoftware.b4a.keywords.Common.True)) { 
_butplus1_click();
 }else {
_butminus1_click();
 };
return "";
}
/**
 * Same as _time_ontimeset, for the end time label.
 */
public static String  _timeto_ontimeset(int _hour,int _minute,int _second) throws Exception{
String _sft = "";
long _ts = 0L;
_sft = "";
_sft = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_ts = 0L;
_ts = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_hour)+":"+BA.NumberToString(_minute)+":"+BA.NumberToString(_second));
mostCurrent._labeltimeto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_ts)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_sft);
return "";
}
    /**
     * Polls every 5 ms until the current instance's root layout has a nonzero width, then writes
     * the measured size into its layout params and runs afterFirstLayout once. It stops when setup
     * has already run or when no instance is current.
     */
    static class WaitForLayout implements Runnable {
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
}
