/*
 * Runs a report-request screen: the user ticks devices in a grouped list, picks a report type and
 * a from/to date and time, and sends one request line to the server through the starter's client;
 * a parsed reply is turned into an HTML page and shown in a web view. Android callbacks are
 * forwarded to the process-wide BA object, which raises lower-case events handled by the static
 * underscore methods here. Startup must run in order: onCreate, then WaitForLayout, then
 * afterFirstLayout, then globals, activity_create and activity_resume. Static fields such as
 * mostCurrent, processBA, _htmltable, _acttimer and _selectedreport outlive any single instance;
 * widget fields are per instance and are filled by _globals and layout loading.
 */
package com.ua.sylavan.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class reportact extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. The static event methods reach every widget through it, so they depend on it being
	 * set when they run.
	 */
	public static reportact mostCurrent;
	/**
	 * Makes WaitForLayout finish its setup once per creation. onCreate resets it to false and
	 * WaitForLayout sets it to true.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has run. It is passed on as the
	 * first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA. The first onCreate in the process creates it, and later instances reuse it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance when it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause, but the activity stays marked as running and
     * mostCurrent is kept.
     */
    public static boolean dontPause;
    /**
     * Caches whether an activity_keypress handler exists. It stays null until the first key-down
     * and is looked up once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * The first creation in the process builds processBA and sets the layout scale. Later creations
 * finish the old instance instead. Either way the BA is marked paused until the real setup runs
 * once the first layout pass has given the root view a size.
 */
@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
        mostCurrent = this;
		// processBA being null means this is the first creation in the process, so the hook subs
		// are loaded and the display density is recorded for layout scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.reportact");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (reportact).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout or ResumeMessage clears the flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the weak link to the previous instance's activity BA. afterFirstLayout sets it
        // again for this instance.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper. This instance posts it after 5 ms only when the
        // helper returns true.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout
	 * parameters to the measured size and runs afterFirstLayout on the current instance. It stops
	 * early if setup already ran or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Copies the measured height and width into the layout parameters, so the root keeps
			// those pixel values from now on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and the activity wrapper, then runs process globals, then
	 * instance globals, then activity_create, then activity_resume. The globals must come before
	 * activity_create because that event loads layouts into the wrappers that _globals creates.
	 */
	private void afterFirstLayout() {
        // A newer instance may have become current while the layout wait was pending; in that case
        // this one does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ua.sylavan.client", "com.ua.sylavan.client.reportact");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, while CREATE is raised every
        // time and then the activity wrapper is reinitialised.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.reportact", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (reportact) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have led to a different mostCurrent; resume is then not raised from
		// here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (reportact) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection so the options menu is rebuilt. onCreateOptionsMenu then picks
        // up menu items added during activity_create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	/**
	 * Collects menu entries as they are added, creating the list on first use. onCreateOptionsMenu
	 * later turns each entry into an Android menu item.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
		    // The action bar home button is enabled only when an activity_actionbarhomeclick
		    // handler exists. onOptionsItemSelected raises that event.
		    if (processBA.subExists("activity_actionbarhomeclick")) {
			    Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
					    getClass().getMethod("getActionBar").invoke(this), true);
		    }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true takes over menu building completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// Returning false with no collected items means Android shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item goes on the bar when
				        // there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The event name is lower-cased with BA.cul, and a click raises "<name>_click" with
			// the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The home/up arrow raises activity_actionbarhomeclick. Any other item falls through to the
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
       // Focus changes are raised only if a handler for them exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
	/**
	 * Listener for one menu item. It raises the click event on the UI path and always reports the
	 * click as consumed.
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
    /**
     * Class token that _updatedevlist passes to CallSubDelayed2 as the target of the delayed
     * Scroll2Pos call.
     */
    public static Class<?> getObject() {
		return reportact.class;
	}
    /**
     * A key hook that returns true consumes the key. Otherwise, without an activity_keypress
     * handler the key is not consumed. With a handler, Back on API 18 and above is consumed at
     * once and handled later on the UI queue, so a finish() it triggers runs after this callback
     * returns. Every other key is handled synchronously.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
        }
        else
            return false;
		
		return false;
	}
    /**
     * Raises activity_keypress for one key code. It runs either posted, with kc set beforehand, or
     * directly via runDirectly.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A handler result of true, or no result at all (null), counts as consumed.
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
        }
        
    }
    @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		if (onKeyDownHandler(keyCode, event))
            return true;
        else
            return super.onKeyDown(keyCode, event);
	}
    /**
     * Same pattern as key-down, but for key-up: the hook comes first, then activity_keyup if it
     * exists. A null or true result consumes the key.
     */
    private Boolean onKeyUpHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return false;
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (onKeyUpHandler(keyCode, event))
			return true;
		else
			return super.onKeyUp(keyCode, event);
	}
	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    /**
     * Does nothing if setup never finished (_activity is null) or another instance is current.
     * Otherwise it dismisses any open message box and raises activity_pause with UserClosed set to
     * isFinishing(). Unless dontPause is set, it then marks the BA paused and clears mostCurrent.
     */
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (reportact) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (reportact) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	/**
	 * Drops the reference so a later onCreate has no previous instance to finish.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    /**
     * During the first creation activityBA is still null and afterFirstLayout raises resume
     * itself. Otherwise resume is posted through ResumeMessage, so it runs after Android's own
     * resume work.
     */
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
    /**
     * Raises activity_resume later for one instance. It holds that instance weakly and is dropped
     * if that instance is no longer mostCurrent, for example if it paused or a newer one took over
     * before the message ran.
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
            BA.LogInfo("** Activity (reportact) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	/**
	 * Results go to processBA first, then to the onactivityresult hook with only the request and
	 * result codes.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which _globals handles, to create fresh widget wrappers for this
     * instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
    }
    /**
     * Calls initializeProcessGlobals on the application's "<package>.main" class through
     * reflection. Any failure is rethrown as a RuntimeException, which stops activity setup.
     */
    public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldate = null;
public de.donmanfred.TimePickerDialogWrapper _time = null;
public de.donmanfred.DatePickerDialogWrapper _date = null;
public de.donmanfred.TimePickerDialogWrapper _time_to = null;
public de.donmanfred.DatePickerDialogWrapper _date_to = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltime = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeldateto = null;
public anywheresoftware.b4a.objects.LabelWrapper _labeltimeto = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonroute = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmain = null;
/**
 * Keeps the screen awake while the screen is resumed; _activity_pause releases it.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _awake = null;
/**
 * Device id copied from the starter on resume. _updatedevlist ticks the list row whose first word
 * equals it.
 */
public static long _selecteddev = 0L;
public anywheresoftware.b4a.objects.SpinnerWrapper _spinnerreports = null;
/**
 * Internal name of the chosen report, not its display text. It is sent in the request built by
 * _buttonroute_click.
 */
public static String _selectedreport = "";
/**
 * List items hold a device id as value, or -1 for a group header row. Handlers tell the two kinds
 * apart by that value.
 */
public com.ua.sylavan.client.customlistview _customlistviewdevices = null;
public anywheresoftware.b4a.objects.WebViewWrapper _webview1 = null;
/**
 * HTML page text. _report builds it and _acttimer_tick loads it into the web view.
 */
public static String _htmltable = "";
/**
 * One-shot timer. _report enables it and _acttimer_tick disables it after one tick, so the page
 * swap happens on the timer callback after the interval.
 */
public static anywheresoftware.b4a.objects.Timer _acttimer = null;
public com.ua.sylavan.client.autotext _autotext = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.ua.sylavan.client.main _main = null;
public com.ua.sylavan.client.aboutact _aboutact = null;
public com.ua.sylavan.client.serversettings _serversettings = null;
public com.ua.sylavan.client.starter _starter = null;
public com.ua.sylavan.client.mapall _mapall = null;
public com.ua.sylavan.client.routeact _routeact = null;
public com.ua.sylavan.client.tvactivity _tvactivity = null;
public com.ua.sylavan.client.functions _functions = null;
public com.ua.sylavan.client.fcm _fcm = null;
public com.ua.sylavan.client.firebasemessaging _firebasemessaging = null;
public com.ua.sylavan.client.notifyact _notifyact = null;
/**
 * Loads "report0" into the activity and "report" into the main panel, and sets up the toolbar. It
 * creates the four pickers with event prefixes Time, Date, TimeTo and DateTo: the from-time starts
 * at 00:00, the to-time at 23:59, and both dates at today. The date and time labels are then
 * filled to match.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
mostCurrent._activity.LoadLayout("report0",mostCurrent.activityBA);
mostCurrent._panelmain.LoadLayout("report",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setTitle(BA.ObjectToCharSequence("Демо Трекер"));
mostCurrent._toolbarhelper.setSubtitle(BA.ObjectToCharSequence("Запросити звіт"));
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actoolbarlight1.InitMenuListener();
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(),mostCurrent._actoolbarlight1.getObject());
 // the toolbar's popup menu uses the ToolbarMenu style
_jo.RunMethod("setPopupTheme",new Object[]{(Object)(new anywheresoftware.b4a.object.XmlLayoutBuilder().GetResourceId("style","ToolbarMenu"))});
mostCurrent._time.Initialize(mostCurrent.activityBA,"Time",(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.True);
// DateTime.GetMonth is 1-based, so 1 is subtracted for the picker. The onDateSet handlers add it
// back.
mostCurrent._date.Initialize(mostCurrent.activityBA,"Date",anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())-1),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
mostCurrent._time_to.Initialize(mostCurrent.activityBA,"TimeTo",(int) (23),(int) (59),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._date_to.Initialize(mostCurrent.activityBA,"DateTo",anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()),(int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())-1),anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()));
// Label format is day.MM.year, with the month padded to two digits but the day not. For example,
// day 5 of month 3 gives "5.03." followed by the year. _buttonroute_click splits on the dots, so
// both this form and the padded form from the picker parse.
mostCurrent._labeldate.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(int) (2),(int) (0))+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
mostCurrent._labeltime.setText(BA.ObjectToCharSequence("00:00:00"));
mostCurrent._labeldateto.setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetDayOfMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))+"."+anywheresoftware.b4a.keywords.Common.NumberFormat((int) (anywheresoftware.b4a.keywords.Common.DateTime.GetMonth(anywheresoftware.b4a.keywords.Common.DateTime.getNow())),(int) (2),(int) (0))+"."+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))));
mostCurrent._labeltimeto.setText(BA.ObjectToCharSequence("23:59:59"));
mostCurrent._autotext._settext(mostCurrent._labeltime,mostCurrent._labeltime.getText());
mostCurrent._autotext._settext(mostCurrent._labeldate,mostCurrent._labeldate.getText());
mostCurrent._autotext._settext(mostCurrent._labeltimeto,mostCurrent._labeltimeto.getText());
mostCurrent._autotext._settext(mostCurrent._labeldateto,mostCurrent._labeldateto.getText());
return "";
}
/**
 * Releases the wake lock and clears the starter's report-running flag. It finishes the activity
 * only when the user closed it.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_awake.ReleaseKeepAlive();
mostCurrent._starter._reportrunning = anywheresoftware.b4a.keywords.Common.False;
if (_userclosed) { 
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Without a server connection, shows an error box, clears the running flag and finishes. Otherwise
 * it keeps the screen on, copies the selected device, rebuilds the device list and fills the
 * report spinner from the client's report list. An empty or uninitialised report list gives the
 * same error path.
 */
public static String  _activity_resume() throws Exception{
com.ua.sylavan.client.starter._report _r = null;
int _i = 0;
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._client._isconnected())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Немає підключення до сервера, спробуйте ще раз"),BA.ObjectToCharSequence("Помилка"),mostCurrent.activityBA);
mostCurrent._starter._reportrunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
if (true) return "";
 };
_awake.KeepAlive(processBA,anywheresoftware.b4a.keywords.Common.True);
_selecteddev = mostCurrent._starter._selecteddevice;
mostCurrent._starter._reportrunning = anywheresoftware.b4a.keywords.Common.True;
_updatedevlist();
if (mostCurrent._starter._client._reports.IsInitialized() && mostCurrent._starter._client._reports.getSize()>0) { 
mostCurrent._spinnerreports.Clear();
{
final int step139 = 1;
final int limit139 = (int) (mostCurrent._starter._client._reports.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit139 ;_i = _i + step139 ) {
_r = new com.ua.sylavan.client.starter._report();
_r = (com.ua.sylavan.client.starter._report)(mostCurrent._starter._client._reports.Get(_i));
mostCurrent._spinnerreports.setPrompt(BA.ObjectToCharSequence("Звіт"));
mostCurrent._spinnerreports.Add(_r.textname);
// The first report in the list becomes the default selection until the spinner is changed.
if (_i==0) { 
_selectedreport = _r.name;};
 }
};
// The timer is prepared here at 100 ms but disabled. _report reinitialises it at 10 ms and enables
// it.
_acttimer.Initialize(processBA,"actTimer",(long) (100));
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (true) return "";
 };
// Reached only when the client's report list is missing or empty.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Немає підключення до сервера, спробуйте ще раз"),BA.ObjectToCharSequence("Помилка"),mostCurrent.activityBA);
mostCurrent._starter._reportrunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
return "";
}
/**
 * The toolbar's navigation (up) item closes the screen.
 */
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
mostCurrent._activity.Finish();
return "";
}
/**
 * Runs once per reply. It re-enables the request button, replaces the panel content with the
 * "report1" layout, loads _htmltable into _webview1 and stops the timer.
 */
public static String  _acttimer_tick() throws Exception{
mostCurrent._buttonroute.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._panelmain.RemoveAllViews();
mostCurrent._panelmain.LoadLayout("report1",mostCurrent.activityBA);
mostCurrent._webview1.LoadHtml(_htmltable);
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Maps an array's class name to a readable element type name. GetType gives names like "[I" (Int)
 * or "[Ljava.lang.String;" (String). Other object arrays give "Object", and non-arrays give "". A
 * nested array such as "[[I" has "[" as its second character, matches no case and also yields "".
 */
public static String  _arraytype(Object _o) throws Exception{
String _type = "";
String _s = "";
_type = "";
_s = anywheresoftware.b4a.keywords.Common.GetType(_o);
if (_s.startsWith("[")) { 
switch (BA.switchObjectToInt(_s.substring((int) (1),(int) (2)),"B","S","I","J","F","D","C","L")) {
case 0:
_type = "Byte";
 break;
case 1:
_type = "Short";
 break;
case 2:
_type = "Int";
 break;
case 3:
_type = "Long";
 break;
case 4:
_type = "Float";
 break;
case 5:
_type = "Double";
 break;
case 6:
_type = "Char";
 break;
case 7:
if (_s.contains("String")) { 
_type = "String";
 }else {
_type = "Object";};
 break;
default:
_type = "";
 break;
}
 };
return _type;
}
/**
 * Checks the connection, turns the four labels into two instants, collects the ticked device ids
 * and sends one request line. With nothing ticked it only shows a toast and sends nothing.
 */
public static String  _buttonroute_click() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
String[] _arr = null;
long _dtm1 = 0L;
long _dtm2 = 0L;
String _odf = "";
String[] _holder = null;
String[] _holder2 = null;
double _fss = 0;
double _fff = 0;
int _cnt = 0;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _c = null;
String _devs = "";
String _datefrom = "";
String _dateto = "";
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._starter._client._isconnected())) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Немає підключення до сервера, спробуйте ще раз"),BA.ObjectToCharSequence("Помилка"),mostCurrent.activityBA);
mostCurrent._starter._reportrunning = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._activity.Finish();
if (true) return "";
 };
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_arr = new String[(int) (0)];
java.util.Arrays.fill(_arr,"");
_odf = "";
// A date label like "05.03.Y" splits into day, month and year. The time label "08:30:00" splits
// into hours, minutes and seconds. Indexes 2, 1, 0 reorder them into year, month, day for
// dateutils.
_holder = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._labeldate.getText());
_holder2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\:",mostCurrent._labeltime.getText());
_fss = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,(int) (Double.parseDouble(_holder[(int) (2)])),(int) (Double.parseDouble(_holder[(int) (1)])),(int) (Double.parseDouble(_holder[(int) (0)])),(int) (Double.parseDouble(_holder2[(int) (0)])),(int) (Double.parseDouble(_holder2[(int) (1)])),(int) (Double.parseDouble(_holder2[(int) (2)])));
// Subtracts the time-zone offset, given in hours, as milliseconds. An offset of 2 removes
// 2*60*60*1000 = 7,200,000 ms, and a fractional offset such as 5.5 removes 19,800,000 ms.
_dtm1 = (long) ((_fss-anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*60*60*1000));
_holder = anywheresoftware.b4a.keywords.Common.Regex.Split("\\.",mostCurrent._labeldateto.getText());
_holder2 = anywheresoftware.b4a.keywords.Common.Regex.Split("\\:",mostCurrent._labeltimeto.getText());
_fff = mostCurrent._dateutils._setdateandtime(mostCurrent.activityBA,(int) (Double.parseDouble(_holder[(int) (2)])),(int) (Double.parseDouble(_holder[(int) (1)])),(int) (Double.parseDouble(_holder[(int) (0)])),(int) (Double.parseDouble(_holder2[(int) (0)])),(int) (Double.parseDouble(_holder2[(int) (1)])),(int) (Double.parseDouble(_holder2[(int) (2)])));
_dtm2 = (long) ((_fff-anywheresoftware.b4a.keywords.Common.DateTime.getTimeZoneOffset()*60*60*1000));
// DateTime's format is shared by the whole process, so it is saved, switched to "ss mm HH dd MM
// yyyy" for the two strings, and restored. For example, 08:30:00 on day 05 of month 03 prints as
// "00 30 08 05 03" followed by the year.
_odf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ss mm HH dd MM yyyy");
_datefrom = anywheresoftware.b4a.keywords.Common.DateTime.Date(_dtm1);
_dateto = anywheresoftware.b4a.keywords.Common.DateTime.Date(_dtm2);
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_odf);
_sb.Initialize();
_cnt = (int) (0);
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._customlistviewdevices._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
// Group header rows (value -1) are skipped. For device rows, the checkbox is view 0 of the row
// panel, and the first space-separated word of its text is taken as the device id: "123 Van" adds
// "123 ".
if (mostCurrent._customlistviewdevices._getvalue(_i).equals((Object)(-1)) == false) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._customlistviewdevices._getpanel(_i);
_c = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_c = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(),(android.widget.CheckBox)(_p.GetView((int) (0)).getObject()));
if (_c.getChecked()) { 
_cnt = (int) (_cnt+1);
_sb.Append(anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_c.getText())[(int) (0)]).Append(" ");
 };
 };
 }
};
if (_cnt==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Оберіть пристрій"),anywheresoftware.b4a.keywords.Common.False);
 }else {
_devs = _sb.ToString().trim();
_sb.Initialize();
// With devices "12 15" and report name "r1", this builds "(give-report (12 15) (r1) (<from>)
// (<to>) NIL)" followed by a newline character.
_sb.Append("(give-report ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devs))+") ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_selectedreport))+") ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_datefrom))+") ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dateto))+") NIL)"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10))));
anywheresoftware.b4a.keywords.Common.LogImpl("814942281","reportGet="+_sb.ToString(),0);
// The line is sent as UTF-8 bytes. The button stays disabled and the progress dialog stays up
// until _report hides the dialog and the timer tick re-enables the button.
mostCurrent._starter._client._glsendbuf(_sb.ToString().getBytes("UTF8"));
mostCurrent._buttonroute.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Завантаження"));
 };
return "";
}
/**
 * Only a tap on a group header (value -1) does anything. The header label (view 0) gives the group
 * name. Every device row whose view-1 label equals that name has its checkbox flipped, so each row
 * toggles on its own and a mixed group stays mixed.
 */
public static String  _customlistviewdevices_itemclick(int _index,Object _value) throws Exception{
String _group = "";
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _lbl = null;
int _i = 0;
anywheresoftware.b4a.objects.PanelWrapper _p1 = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _cb = null;
anywheresoftware.b4a.keywords.Common.LogImpl("815073281","CustomListViewDevices_ItemClick tag="+BA.ObjectToString(_value),0);
if ((_value).equals((Object)(-1))) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._customlistviewdevices._getpanel(_index);
_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lbl = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView)(_p.GetView((int) (0)).getObject()));
anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_lbl.getText());
_group = _lbl.getText();
anywheresoftware.b4a.keywords.Common.LogImpl("815073297","CustomListViewDevices_ItemClick group="+_group,0);
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._customlistviewdevices._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
if (mostCurrent._customlistviewdevices._getvalue(_i).equals((Object)(-1)) == false) { 
_p1 = new anywheresoftware.b4a.objects.PanelWrapper();
_p1 = mostCurrent._customlistviewdevices._getpanel(_i);
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l = (anywheresoftware.b4a.objects.LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(),(android.widget.TextView)(_p1.GetView((int) (1)).getObject()));
if (_l.getText().equals(_group)) { 
_cb = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_cb = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(),(android.widget.CheckBox)(_p1.GetView((int) (0)).getObject()));
_cb.setChecked(anywheresoftware.b4a.keywords.Common.Not(_cb.getChecked()));
 };
 };
 }
};
 };
return "";
}
/**
 * The picker's month is zero-based, hence the +1. The assembled date is parsed with "dd.MM.yyyy"
 * and printed back in the same format, so day 5 with month index 2 becomes "05.03." followed by
 * the year. The previous date format is restored afterwards.
 */
public static String  _date_ondateset(int _year,int _monthofyear,int _dayofmonth) throws Exception{
String _odf = "";
long _date = 0L;
String _r = "";
_odf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
_date = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_dayofmonth)+"."+BA.NumberToString((_monthofyear+1))+"."+BA.NumberToString(_year));
mostCurrent._labeldate.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_date)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_odf);
_r = BA.NumberToString(_dayofmonth)+"."+BA.NumberToString((_monthofyear+1))+"."+BA.NumberToString(_year);
return "";
}
/**
 * Same conversion as _date_ondateset, but it writes to the to-date label.
 */
public static String  _dateto_ondateset(int _year,int _monthofyear,int _dayofmonth) throws Exception{
String _odf = "";
long _date = 0L;
_odf = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy");
_date = anywheresoftware.b4a.keywords.Common.DateTime.DateParse(BA.NumberToString(_dayofmonth)+"."+BA.NumberToString((_monthofyear+1))+"."+BA.NumberToString(_year));
mostCurrent._labeldateto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_date)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_odf);
return "";
}
/**
 * Looks only one level deep. The input list itself is added if it holds s directly, and so is each
 * direct sub-list that holds s. A list is added once per matching element. Searching for "cover"
 * in ["a", ["cover", x], ["cover", y]] returns [["cover", x], ["cover", y]]. A non-list input or
 * no match returns Null.
 */
public static Object  _findlist(String _s,Object _o) throws Exception{
anywheresoftware.b4a.objects.collections.List _li = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _lb = null;
Object _si = null;
Object _sj = null;
int _i = 0;
int _j = 0;
int _size = 0;
int _sizeb = 0;
 // collects every list (or nested list) that contains the string s
_li = new anywheresoftware.b4a.objects.collections.List();
_li.Initialize();
if (anywheresoftware.b4a.keywords.Common.GetType(_o).equals("java.util.ArrayList")) { 
_l = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_o));
_size = _l.getSize();
for (_i = 0; _i < _size; _i++) {
_si = _l.Get(_i);
if (anywheresoftware.b4a.keywords.Common.GetType(_si).equals("java.util.ArrayList")) { 
_lb = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_si));
_sizeb = _lb.getSize();
for (_j = 0; _j < _sizeb; _j++) {
_sj = _lb.Get(_j);
if (anywheresoftware.b4a.keywords.Common.GetType(_sj).equals("java.lang.String") && (_sj).equals((Object)(_s))) { 
_li.Add(_lb.getObject());
 };
 }
 }else if (anywheresoftware.b4a.keywords.Common.GetType(_si).equals("java.lang.String") && (_si).equals((Object)(_s))) { 
_li.Add(_l.getObject());
 };
 }
if (_li.getSize()>0) { 
if (true) return _li.getObject();};
if (true) return anywheresoftware.b4a.keywords.Common.Null;
 };
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Works on copies made by _copyobject. If the current list holds s, it wins; otherwise each
 * element is searched recursively in order and the first hit stops the search. A string element
 * yields Null when recursed into. The result is always a one-element list wrapping the matching
 * list: "table" in [["x"], ["table", h, rows]] gives [["table", h, rows]].
 */
public static Object  _findlist1(String _s,Object _o) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _li = null;
anywheresoftware.b4a.objects.collections.List _lb = null;
int _i = 0;
int _size = 0;
Object _si = null;
Object _r = null;
 // depth-first search for the first list that contains the string s
_l = new anywheresoftware.b4a.objects.collections.List();
_li = new anywheresoftware.b4a.objects.collections.List();
_li.Initialize();
_l.Initialize();
anywheresoftware.b4a.keywords.Common.LogImpl("814680071","start findList1 \""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_s))+"\" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_o),0);
if (anywheresoftware.b4a.keywords.Common.GetType(_o).equals("java.util.ArrayList")) { 
_lb = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_o)));
_size = _lb.getSize();
for (_i = 0; _i < _size; _i++) {
_si = _lb.Get(_i);
if (anywheresoftware.b4a.keywords.Common.GetType(_si).equals("java.lang.String") && (_si).equals((Object)(_s))) { 
// The list holding s is stored as the single element, so callers read the match with Get(0).
_li.Add((Object)(_lb.getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("814680077","1 retList.Add "+BA.ObjectToString(_li),0);
if (true) break;
 };
anywheresoftware.b4a.keywords.Common.LogImpl("814680080","2 s="+BA.ObjectToString(_si),0);
_r = _findlist1(_s,mostCurrent._starter._client._copyobject(_si));
if (_r!= null) { 
anywheresoftware.b4a.keywords.Common.LogImpl("814680083","3 r="+BA.ObjectToString(_r),0);
_li.Initialize();
_li = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_r)));
if (true) break;
 };
 }
 };
if (_li.getSize()>0) { 
if (true) return mostCurrent._starter._client._copyobject(_li.getObject());}
return anywheresoftware.b4a.keywords.Common.Null;
}
/**
 * Creates new, empty wrappers for this instance's widgets and resets the chosen report.
 * activity_create relies on them existing before layouts are loaded into them.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._labeldate = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._time = new de.donmanfred.TimePickerDialogWrapper();
mostCurrent._date = new de.donmanfred.DatePickerDialogWrapper();
mostCurrent._time_to = new de.donmanfred.TimePickerDialogWrapper();
mostCurrent._date_to = new de.donmanfred.DatePickerDialogWrapper();
mostCurrent._labeltime = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeldateto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._labeltimeto = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._buttonroute = new anywheresoftware.b4a.objects.ButtonWrapper();
_selectedreport = "";
mostCurrent._panelmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._spinnerreports = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._customlistviewdevices = new com.ua.sylavan.client.customlistview();
mostCurrent._webview1 = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._autotext = new com.ua.sylavan.client.autotext();
return "";
}
/**
 * True only for arrays, whose class names start with "[".
 */
public static boolean  _isarray(Object _o) throws Exception{
String _s = "";
_s = anywheresoftware.b4a.keywords.Common.GetType(_o);
if (true) return _s.startsWith("[");
return false;
}
/**
 * Opens the from-date picker. Its result arrives as Date_onDateSet because of the "Date" event
 * prefix.
 */
public static String  _labeldate_click() throws Exception{
mostCurrent._date.show("Test");
return "";
}
/**
 * Opens the to-date picker, whose result arrives in _dateto_ondateset.
 */
public static String  _labeldateto_click() throws Exception{
mostCurrent._date_to.show("Test");
return "";
}
/**
 * Opens the from-time picker, whose result arrives in _time_ontimeset.
 */
public static String  _labeltime_click() throws Exception{
mostCurrent._time.show("Test");
return "";
}
/**
 * Opens the to-time picker, whose result arrives in _timeto_ondateset.
 */
public static String  _labeltimeto_click() throws Exception{
mostCurrent._time_to.show("Test");
return "";
}
/**
 * Runs once per process. It creates the objects held in static fields and clears the selected
 * device and the page HTML.
 */
public static String  _process_globals() throws Exception{
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_awake = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
_selecteddev = 0L;
_htmltable = "";
_acttimer = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Turns a parsed server reply, a tree of nested lists and strings, into the HTML in _htmltable and
 * arms the timer. A missing cover, devices, period or report section gives a page with only a
 * no-data message.
 */
public static String  _report(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _lr = null;
anywheresoftware.b4a.objects.collections.List _dl = null;
anywheresoftware.b4a.objects.collections.List _d = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _se = null;
anywheresoftware.b4a.objects.collections.Map _dev = null;
anywheresoftware.b4a.objects.collections.List _d1 = null;
anywheresoftware.b4a.objects.collections.List _r = null;
anywheresoftware.b4a.objects.collections.List _pl = null;
String _sn = "";
anywheresoftware.b4a.objects.collections.List _rl = null;
anywheresoftware.b4a.objects.collections.List _rep = null;
String _name = "";
anywheresoftware.b4a.objects.collections.List _tab = null;
anywheresoftware.b4a.objects.collections.List _tabv = null;
String _devname = "";
String _devval = "";
anywheresoftware.b4a.objects.collections.List _tab1 = null;
anywheresoftware.b4a.objects.collections.List _tbl = null;
anywheresoftware.b4a.objects.collections.List _head = null;
anywheresoftware.b4a.objects.collections.List _dev1 = null;
anywheresoftware.b4a.objects.collections.List _vv = null;
anywheresoftware.b4a.objects.collections.List _v = null;
String _s1 = "";
int _k = 0;
int _t = 0;
int _h = 0;
int _z = 0;
int _c = 0;
int _i = 0;
// Closes the progress dialog opened by _buttonroute_click.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Works on a copy of the reply, so the caller's list is not changed.
_l = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_l.getObject())));
anywheresoftware.b4a.keywords.Common.LogImpl("814811147","report "+BA.ObjectToString(_l),0);
// The reply must be a non-empty list headed by the string "reports", with the tree in element 1.
// A reply headed by another string leaves the page unchanged but still fires the timer; an empty
// reply, or one not headed by a string, leaves the page unchanged and fires nothing.
if (_l.IsInitialized() && _l.getSize()>0 && anywheresoftware.b4a.keywords.Common.GetType(_l.Get((int) (0))).equals("java.lang.String")) { 
if ((_l.Get((int) (0))).equals((Object)("reports"))) { 
// The first list holding "cover" is found inside element 1. No match wraps Null, which tests as
// not initialised and leads to the no-data page.
_lr = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_findlist("cover",_l.Get((int) (1))))));
if (anywheresoftware.b4a.keywords.Common.Not(_lr.IsInitialized())) { 
_sb.Append("<html><body>").Append("Нет данных");
_htmltable = _sb.Append("</body></html>").ToString();
_acttimer.Initialize(processBA,"actTimer",(long) (10));
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.LogImpl("814811162","coverList "+BA.ObjectToString(_lr),0);
// The devices section is searched only inside the first cover list.
_dl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_findlist("devices",_lr.Get((int) (0))))));
if (anywheresoftware.b4a.keywords.Common.Not(_dl.IsInitialized())) { 
_sb.Append("<html><body>").Append("Нет данных");
_htmltable = _sb.Append("</body></html>").ToString();
_acttimer.Initialize(processBA,"actTimer",(long) (10));
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
 // device names and values, in report order
if (anywheresoftware.b4a.keywords.Common.GetType(_dl.Get((int) (0))).equals("java.lang.String") == false) { 
// Index 0 of the devices list is its tag, so entries start at index 1. In each entry, element 2 is
// the device name and element 4 its value: [t, u, "Car", w, "5"] adds " Car (5)," to the log and
// maps Car to 5. The map keeps insertion order, and the headings below rely on that order.
_d = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_dl.Get((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("814811175","devicesList "+BA.ObjectToString(_d),0);
_se = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_se.Initialize();
_dev = new anywheresoftware.b4a.objects.collections.Map();
_dev.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_d.getSize()-1);
_k = (int) (1) ;
for (;_k <= limit12 ;_k = _k + step12 ) {
_d1 = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_d.Get(_k))));
anywheresoftware.b4a.keywords.Common.LogImpl("814811184","dev1="+BA.ObjectToString(_d1),0);
_se.Append(" "+BA.ObjectToString(_d1.Get((int) (2)))).Append(" ").Append("("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_d1.Get((int) (4)))+"),");
_dev.Put(_d1.Get((int) (2)),_d1.Get((int) (4)));
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("814811189","report devices="+_se.ToString(),0);
 }else {
// With no map, the heading lookup inside the try below throws, and that exception is logged, so
// device headings are left out.
_dev = null;
 };
_r = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_findlist("period",_lr.Get((int) (0))))));
if (anywheresoftware.b4a.keywords.Common.Not(_r.IsInitialized())) { 
_sb.Append("<html><body>").Append("Нет данных");
_htmltable = _sb.Append("</body></html>").ToString();
_acttimer.Initialize(processBA,"actTimer",(long) (10));
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_pl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_r.Get((int) (0))));
anywheresoftware.b4a.keywords.Common.LogImpl("814811203","Type periodsList "+anywheresoftware.b4a.keywords.Common.GetType(_pl.getObject()),0);
anywheresoftware.b4a.keywords.Common.LogImpl("814811204","periodsList "+BA.ObjectToString(_pl),0);
// Elements 2 and 4 of the first period list give the start and end of the caption: [period, k,
// "A", m, "B"] becomes the period caption built from "A" and "B".
_sn = "з "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pl.Get((int) (2)))+" по "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_pl.Get((int) (4)));
anywheresoftware.b4a.keywords.Common.LogImpl("814811206","report Periods="+_sn,0);
// Unlike the cover search, this one looks in the whole element 1 tree. A first match that is a
// string rather than a list also leads to the no-data page.
_rl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_findlist("report",_l.Get((int) (1))))));
if (anywheresoftware.b4a.keywords.Common.Not(_rl.IsInitialized()) || anywheresoftware.b4a.keywords.Common.GetType(_rl.Get((int) (0))).equals("java.lang.String")) { 
_sb.Append("<html><body>").Append("Нет данных");
_htmltable = _sb.Append("</body></html>").ToString();
_acttimer.Initialize(processBA,"actTimer",(long) (10));
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
_rep = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_rl.Get((int) (0))));
// If the section does not start with "report", nothing is added, _htmltable keeps its previous
// value, and the timer still fires.
if ((_rep.Get((int) (0))).equals((Object)("report"))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("814811224","reportList "+BA.ObjectToString(_rep),0);
_name = BA.ObjectToString(_rep.Get((int) (2)));
// The page starts with a style block for bordered tables and an "odd" row class, then the report
// name (element 2) as a heading, then the period caption. Both texts are HTML-encoded.
_sb.Append("<html><body>").Append("<style type='text/css'>").Append("table {width: 100%;border: 1px solid #000;text-align: left; cellspacing: 0;}\n\t\t\t\ttr {cellspacing: 0;}\n\t\t\t\tth { font-weight: bold; background-color: #acf; border: 1px solid #000; cellspacing: 0;}\n\t\t\t\ttd,th { padding: 1px; border: 1px solid #000}\n\t\t\t\t.odd {background-color: #def; }\n\t\t\t\ta { text-decoration:none; color: #000;}").Append("</style>").Append("<h2>"+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_name)))+"</h2><b>"+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sn)))+"</b>");
{
final int step43 = 1;
final int limit43 = (int) (_rep.getSize()-1);
_k = (int) (3) ;
// Elements from index 3 are one block per device, paired by position with the device map: the
// block at index 3 uses map entry 0 and the one at index 4 uses entry 1.
for (;_k <= limit43 ;_k = _k + step43 ) {
if (anywheresoftware.b4a.keywords.Common.GetType(_rep.Get(_k)).equals("java.lang.String") == false) { 
_tab = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_rep.Get(_k))));
// If element 1 of the block is a list, the block is rendered as tables. Otherwise it goes to the
// text path further down.
if (anywheresoftware.b4a.keywords.Common.GetType(_tab.Get((int) (1))).equals("java.lang.String") == false) { 
_tabv = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_tab.Get((int) (1))));
try { _devname = BA.ObjectToString(_dev.GetKeyAt((int) (_k-3)));
_devval = "("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_dev.GetValueAt((int) (_k-3)))+")";
_sb.Append("<h3>"+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devname)))+" "+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_devval)))+"</h3>");
 } 
       catch (Exception e263) {
			processBA.setLastException(e263);
anywheresoftware.b4a.keywords.Common.LogImpl("814811263",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
{
final int step58 = 1;
final int limit58 = (int) (_tab.getSize()-1);
_t = (int) (0) ;
for (;_t <= limit58 ;_t = _t + step58 ) {
// Each element of the block is searched depth-first for a "table" list. In that list, index 1 is
// the header list and index 2 the rows list.
_tab1 = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_findlist1("table",_tab.Get(_t))));
if (_tab1.IsInitialized()) { 
if (_tab1.IsInitialized()) { 
_tbl = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_tab1.Get((int) (0)))));
_sb.Append("<table>");
_sb.Append("<tr>");
_head = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_tbl.Get((int) (1)))));
{
final int step93 = 1;
final int limit93 = (int) (_head.getSize()-1);
_h = (int) (1) ;
for (;_h <= limit93 ;_h = _h + step93 ) {
// Header entries start at index 1, and each entry is a list whose element 1 is the column caption.
_sb.Append("<th>"+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_head.Get(_h)))).Get((int) (1))))+"</th>");
 }
};
_sb.Append("</tr>");
_dev1 = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_tbl.Get((int) (2)))));
{
final int step112 = 1;
final int limit112 = (int) (_dev1.getSize()-1);
_z = (int) (1) ;
// Rows start at index 1, and so do cells within a row. A list cell shows its last element; a
// string cell is shown only if it contains "cell". Both have "cell" and ":align left" removed, so
// ["cell", ":align left", "12.5"] and "cell 12.5" both print 12.5.
for (;_z <= limit112 ;_z = _z + step112 ) {
_sb.Append("<tr>");
_vv = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_dev1.Get(_z))));
{
final int step116 = 1;
final int limit116 = (int) (_vv.getSize()-1);
_c = (int) (1) ;
for (;_c <= limit116 ;_c = _c + step116 ) {
if (anywheresoftware.b4a.keywords.Common.GetType(_vv.Get(_c)).equals("java.lang.String") == false) { 
_v = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(mostCurrent._starter._client._copyobject(_vv.Get(_c))));
_s1 = BA.ObjectToString(_v.Get((int) (_v.getSize()-1)));
_sb.Append("<td>"+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_s1.replace("cell","").replace(":align left","").trim())))+"</td>");
 }else {
_s1 = BA.ObjectToString(_vv.Get(_c));
if (_s1.contains("cell")) { 
_sb.Append("<td>"+TextUtils.htmlEncode(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_s1.replace("cell","").replace(":align left","").trim())))+"</td>");
 };
 };
 }
};
_sb.Append("</tr>");
 }
};
_sb.Append("</table>");
// If the table is the block's last element, nothing is appended and the loop simply ends.
if (_t < _tab.getSize()-1) { 
{
final int step138 = 1;
final int limit138 = (int) (_tab.getSize()-1);
_i = (int) (_t+1) ;
for (;_i <= limit138 ;_i = _i + step138 ) {
// After a table, the remaining entries of this tab are printed as text, and the tab ends there. The
// list's string form is stripped of the "(ArrayList) " prefix and brackets, split into paragraphs on
// "p,", and then "b," is removed. A failure on one entry is logged and that entry is skipped.
try { _sb.Append(encodeJoined(BA.ObjectToString((anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_tab.Get(_i)))).replace("(ArrayList) ","").replace("[","").replace("]",""),"p,","<p>").replace("b,",""));
 } 
       catch (Exception e144) {
			processBA.setLastException(e144);
anywheresoftware.b4a.keywords.Common.LogImpl("814811347",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 }
};
if (true) break;
 };
 }else {
// An element with no table adds a no-data message, and the loop moves to the next element.
anywheresoftware.b4a.keywords.Common.LogImpl("814811354","no Data",0);
_sb.Append("Нет данных");
 };
 };
 }
};
 }else {
{
final int step159 = 1;
final int limit159 = (int) (_tab.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit159 ;_i = _i + step159 ) {
// Text path: each element's string form is HTML-encoded piece by piece, split on "p" and rejoined
// with "<br>", so "a p b" becomes "a <br> b".
_sb.Append(encodeJoined(BA.ObjectToString(_tab.Get(_i)),"p","<br>"));
 }
};
 };
 };
 }
};
_htmltable = _sb.Append("</body></html>").ToString();
 };
 };
// Fires _acttimer_tick after 10 ms to show the page. This also happens when the page was not
// rebuilt.
_acttimer.Initialize(processBA,"actTimer",(long) (10));
_acttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
/**
 * Called through CallSubDelayed2 from _updatedevlist, so the jump runs after the list has been
 * filled.
 */
public static String  _scroll2pos(int _pos) throws Exception{
mostCurrent._customlistviewdevices._jumptoitem(_pos);
return "";
}
/**
 * The spinner gives display text. The first report whose textname matches sets _selectedreport to
 * its internal name; with no match, the previous choice stays.
 */
public static String  _spinnerreports_itemclick(int _position,Object _value) throws Exception{
String _stext = "";
int _i = 0;
com.ua.sylavan.client.starter._report _r = null;
_stext = BA.ObjectToString(_value);
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._starter._client._reports.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_r = new com.ua.sylavan.client.starter._report();
_r.Initialize();
_r = (com.ua.sylavan.client.starter._report)(mostCurrent._starter._client._reports.Get(_i));
if (_r.textname.equals(_stext)) { 
_selectedreport = _r.name;
if (true) break;
 };
 }
};
anywheresoftware.b4a.keywords.Common.LogImpl("815007759","SpinnerReports_ItemClick "+BA.ObjectToString(_value)+" "+_selectedreport,0);
return "";
}
/**
 * Reformats the chosen time as zero-padded "HH:mm:ss", so 8, 5, 0 shows as "08:05:00". The
 * previous time format is restored afterwards.
 */
public static String  _time_ontimeset(int _hourofday,int _minute,int _seconds) throws Exception{
String _odf = "";
long _date = 0L;
_odf = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_date = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_hourofday)+":"+BA.NumberToString(_minute)+":"+BA.NumberToString(_seconds));
mostCurrent._labeltime.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_date)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_odf);
return "";
}
/**
 * Same as _time_ontimeset, but it writes to the to-time label.
 */
public static String  _timeto_ontimeset(int _hourofday,int _minute,int _seconds) throws Exception{
String _odf = "";
long _date = 0L;
_odf = anywheresoftware.b4a.keywords.Common.DateTime.getTimeFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat("HH:mm:ss");
_date = anywheresoftware.b4a.keywords.Common.DateTime.TimeParse(BA.NumberToString(_hourofday)+":"+BA.NumberToString(_minute)+":"+BA.NumberToString(_seconds));
mostCurrent._labeltimeto.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Time(_date)));
anywheresoftware.b4a.keywords.Common.DateTime.setTimeFormat(_odf);
return "";
}
/**
 * Rebuilds the device list from the client's device list, which is sorted by id in place. Grouped
 * devices come first, under one 30-dip header per distinct group in sorted order; after them come
 * an unnamed header and the ungrouped devices, also sorted by id. Then the selected device is
 * ticked and scrolled into view.
 */
public static String  _updatedevlist() throws Exception{
anywheresoftware.b4a.objects.collections.List _devlist = null;
anywheresoftware.b4a.objects.collections.List _nodev = null;
anywheresoftware.b4a.objects.collections.List _groups = null;
int _b = 0;
int _i = 0;
int _j = 0;
com.ua.sylavan.client.starter._device _d = null;
String _group = "";
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _c = null;
_devlist = new anywheresoftware.b4a.objects.collections.List();
_nodev = new anywheresoftware.b4a.objects.collections.List();
_groups = new anywheresoftware.b4a.objects.collections.List();
_devlist.Initialize();
_nodev.Initialize();
_groups.Initialize();
mostCurrent._customlistviewdevices._clear();
_b = (int) (0);
if (mostCurrent._starter._client._devicelist.IsInitialized() && mostCurrent._starter._client._devicelist.getSize()>0) { 
mostCurrent._starter._client._devicelist.SortType("id",anywheresoftware.b4a.keywords.Common.True);
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_d = new com.ua.sylavan.client.starter._device();
_d.Initialize();
_d = (com.ua.sylavan.client.starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
// Devices with a non-empty group go to _devlist, and each new group name is recorded once. Devices
// with an empty group go to _nodev.
if (_d.Group.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_b = (int) (1);
_devlist.Add((Object)(_d));
if (_groups.IndexOf((Object)(_d.Group))==-1) { 
_groups.Add((Object)(_d.Group));
_b = (int) (1);};
 }else {
_nodev.Add((Object)(_d));
 };
 }
};
_devlist.SortType("Group",anywheresoftware.b4a.keywords.Common.True);
_nodev.SortType("id",anywheresoftware.b4a.keywords.Common.True);
_groups.Sort(anywheresoftware.b4a.keywords.Common.True);
 // grouped devices first, each under its group header
if (_b==1) { 
{
final int step21 = 1;
final int limit21 = (int) (_groups.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit21 ;_i = _i + step21 ) {
_group = BA.ObjectToString(_groups.Get(_i));
// Header rows use value -1, which every other handler uses to skip or detect headers. Device rows
// use the device id.
mostCurrent._customlistviewdevices._add(mostCurrent._functions._creategroup(mostCurrent.activityBA,_group),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(Object)(-1));
{
final int step23 = 1;
final int limit23 = (int) (_devlist.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit23 ;_j = _j + step23 ) {
_d = new com.ua.sylavan.client.starter._device();
_d.Initialize();
_d = (com.ua.sylavan.client.starter._device)(_devlist.Get(_j));
if (_d.Group.equals(_group)) { 
mostCurrent._customlistviewdevices._add(mostCurrent._functions._createdevrepitem(mostCurrent.activityBA,_d),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)(_d.id));};
 }
};
 }
};
// The unnamed header separates the grouped devices from the ungrouped ones. It is added only when
// at least one group exists.
mostCurrent._customlistviewdevices._add(mostCurrent._functions._creategroup(mostCurrent.activityBA,""),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)),(Object)(-1));
 };
{
final int step33 = 1;
final int limit33 = (int) (_nodev.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit33 ;_j = _j + step33 ) {
_d = new com.ua.sylavan.client.starter._device();
_d.Initialize();
_d = (com.ua.sylavan.client.starter._device)(_nodev.Get(_j));
mostCurrent._customlistviewdevices._add(mostCurrent._functions._createdevrepitem(mostCurrent.activityBA,_d),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)),(Object)(_d.id));
 }
};
 };
 // check the currently selected device and scroll to it
{
final int step38 = 1;
final int limit38 = (int) (mostCurrent._customlistviewdevices._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit38 ;_i = _i + step38 ) {
if (mostCurrent._customlistviewdevices._getvalue(_i).equals((Object)(-1)) == false) { 
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p = mostCurrent._customlistviewdevices._getpanel(_i);
_c = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_c = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(),(android.widget.CheckBox)(_p.GetView((int) (0)).getObject()));
// Compares the row's first word with the selected id as text: id 42 matches a row whose text
// starts with "42 ". Only the first match is ticked, and the scroll is deferred.
if (anywheresoftware.b4a.keywords.Common.Regex.Split(" ",_c.getText())[(int) (0)].equals(BA.NumberToString(_selecteddev))) { 
_c.setChecked(anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,getObject(),"Scroll2Pos",(Object)(_i));
if (true) return "";
 };
 };
 }
};
return "";
}
/**
 * The page-finished event is received but does nothing.
 */
public static String  _webview1_pagefinished(String _url) throws Exception{
return "";
}
/**
 * Splits on the literal separator (quoted, and with limit -1 so empty trailing pieces are kept),
 * HTML-encodes each piece, and joins them with the markup left unencoded. For example, "a<b p,c"
 * with "p," and "<p>" gives "a&lt;b <p>c", and an empty input gives "".
 */
private static String encodeJoined(String s, String separator, String markup) {
    String[] parts = s.split(java.util.regex.Pattern.quote(separator), -1);
    StringBuilder out = new StringBuilder();
    for (int i = 0; i < parts.length; i++) {
        if (i > 0)
            out.append(markup);
        out.append(TextUtils.htmlEncode(parts[i]));
    }
    return out.toString();
}
}
