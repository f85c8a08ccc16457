/*
 * Runs the map screen of a device tracker client: a map with one marker per device, a sliding side
 * menu that lists devices by group, a toolbar with search, a messages badge and a menu, and
 * dialogs for password, lock, output and USSD commands. The Java activity half handles the Android
 * lifecycle and raises each step through the BA runtime as a named event, such as activity_create,
 * activity_resume, activity_pause, key and menu events. Those events land on the static underscore
 * methods below. Device data comes from starter's client object. _listupdateall rebuilds the list
 * and the markers from it, while _listupdateitem queues changed ids that the 2000 ms timerUpdate
 * tick applies through _listupdateitem1. Static fields such as _markersmap, _googlemap1 and
 * _timerupdate live for the whole process, while per-instance views are reached through
 * mostCurrent.
 */
package com.ua.sylavan.client;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Layout;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SlidingMenuWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.genesis.ProgressLoadToast;
import com.google.android.gms.maps.model.LatLng;

import cyprustech.hunter.polygonraycast;

import de.amberhome.objects.appcompat.ACActionBar;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACMenuWrapper;
import de.amberhome.objects.appcompat.ACSearchViewWrapper;
import de.amberhome.objects.appcompat.ACSubMenuWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.InfoWindowAdapter;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.googlemap.OnInfoWindowClickListener;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptor;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.BitmapDescriptorFactory;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.LatLngBounds;
import uk.co.martinpearman.b4a.com.google.android.gms.maps.model.PolygonOptions;
import uk.co.martinpearman.b4a.googlemapsextras.GoogleMapsExtras;

public class mapall extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that last ran onCreate or onResume. onPause sets it to null unless dontPause is
	 * set, and every static event method reaches its views through it.
	 */
	public static mapall mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width. onCreate clears it, so each new
	 * instance waits for its own layout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed to that
	 * event as the first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA shared by every instance. Only the first onCreate creates it, and it raises
	 * all events and hooks.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak link to an instance that paused without finishing. A later onCreate finishes it, so
     * only one mapall stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * keeps mostCurrent set.
     */
    public static boolean dontPause;
    /**
     * Cached subExists result for activity_keypress. Null means it has not been looked up yet, so
     * the lookup happens on the first key only.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // The first instance in the process builds processBA, loads its event subs and sets the
        // device density scale. Later instances reuse processBA and instead finish a leftover
        // previous instance.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.mapall");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (mapall).");
				p.finish();
			}
		}
        // The activity stays marked paused until afterFirstLayout or ResumeMessage clears the
        // flag.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		// The old activity BA link is dropped before the new layout exists. afterFirstLayout sets
		// a fresh one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // WaitForLayout is posted here after 5 ms only when startFromActivity returns true.
        // Otherwise wl is only handed to the starter helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, then pins the layout params to the
	 * measured size and runs afterFirstLayout once. It stops early if the layout is already done
	 * or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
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
	 * Creates the activity BA and its wrapper, then raises globals, activity_create and
	 * activity_resume in that order. A newer instance can replace mostCurrent during
	 * activity_create, so the second check skips resume for a stale instance.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ua.sylavan.client", "com.ua.sylavan.client.mapall");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // In shell mode the SHELL event (first instance only) and the CREATE event run before the
        // normal events, and the activity wrapper is reinitialized for that mode.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.mapall", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals must exist before globals and activity_create refer to them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (mapall) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (mapall) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so onCreateOptionsMenu runs again,
        // now that menu events can be handled.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Collects items added through the BA runtime. onCreateOptionsMenu later turns them into
	 * platform menu items.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * A hook can take over the whole menu. Otherwise each collected item becomes an entry with its
	 * icon, an action-bar slot when addToBar is set, and a listener raising its lower-case event
	 * name plus _click. It returns false when nothing was collected, so no menu is shown.
	 */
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
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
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
    // Only the item with id 16908332 raises activity_actionbarhomeclick. Every other item goes to
    // the default handling.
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
	 * One listener per menu item. A click raises the item's event with the item title as the
	 * sender.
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
		return mapall.class;
	}
    /**
     * Returns false when no activity_keypress handler exists, so the key falls through to the
     * platform. The back key on SDK 18 or later is always consumed here and handled on a later
     * handler cycle. Other keys are handled at once.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
    	boolean res;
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
    			return new HandleKeyDelayed().runDirectly(keyCode);
    		}
    	}
    	else
    		return false;
    }
    @Override 
 	public boolean onKeyDown(int keyCode, KeyEvent event)  {
    	if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
    		return true;
		if (onKeyDownHandler(keyCode, event))
			return true;
		else
			return super.onKeyDown(keyCode, event);
	}
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
    	/**
    	 * A null or true reply from activity_keypress consumes the key. A false reply to the back
    	 * key finishes the activity, and false for any other key leaves it to the platform. For
    	 * example, _activity_keypress returns false after the user picks close in
    	 * _showexitdialogbox, so the back key ends the activity.
    	 */
    	public boolean runDirectly(int keyCode) {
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
    /**
     * Works like key press: a null or true reply from activity_keyup consumes the key, and the
     * subExists lookup is cached after the first key.
     */
    @Override
 	public boolean onKeyUp(int keyCode, KeyEvent event)  {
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
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	public void onPause() {
		super.onPause();
        // Ignored when the activity never finished its first layout or is no longer current.
        // Otherwise it dismisses any message box and raises activity_pause with whether the
        // activity is finishing. When it is not finishing, it keeps this instance in previousOne
        // so the next onCreate can finish it.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (mapall) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (mapall) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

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
        // The activity becomes current again. When it is already created, ResumeMessage is posted
        // so activity_resume runs after this call returns.
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was made for is still current when it runs.
     * The weak reference keeps it from holding on to a finished activity.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            mapall mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (mapall) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
         // Results go to processBA first. The hook then receives only the request and result
         // codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals event, which runs _globals to create the per-instance views and objects.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// Raises activity_permissionresult once per permission, with true when its grant result is
		// 0 and false otherwise. Example: two permissions with results 0 and -1 raise two events,
		// the first true and the second false.
		for (int i = 0;i < permissions.length;i++) {
			Object[] o;
			if (grantResults[i] == 0)
				o = new Object[] {permissions[i], true};
			else
				o = new Object[] {permissions[i], false};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
			
		}
		
	}


/**
 * Runs initializeProcessGlobals on the package's main class through reflection. Any failure,
 * including a missing class or method, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    
       
}
/**
 * Maps a device id to its marker record, which holds both the marker options and the marker on the
 * map. _listupdateall empties it and _updatemarker fills it.
 */
public static Map _markersmap = null;
public static Map _markersmapold = null;
/**
 * Count of messages whose isRead is false. Each _getunreadmes call recounts it from zero.
 */
public static int _unreadmessages = 0;
/**
 * Maps a device id to the last bearing computed from a position change. The bearing is reused when
 * the device has not moved.
 */
public static Map _markersbearing = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Shared map object. _mapfragment1_ready replaces it with the fragment's map.
 */
public static MapFragmentWrapper.GoogleMapWrapper _googlemap1 = null;
public autotext _autotext = null;
public ProgressLoadToast _prg = null;
public ACToolbarLightWrapper _actoolbarlight1 = null;
public ACActionBar _toolbarhelper = null;
public SlidingMenuWrapper _sm = null;
public LabelWrapper _labellefttop = null;
public customlistview _deviceslistview = null;
public dateutils _dateutils = null;
public static GoogleMapsExtras _googlemapsextras1 = null;
public MapFragmentWrapper _mapfragment1 = null;
public LabelWrapper _labelbot = null;
/**
 * Queue of changed device ids as strings. _listupdateitem fills it without duplicates and each
 * timer tick drains it.
 */
public List _updatemap = null;
/**
 * Fires timerUpdate every 2000 ms while the activity is resumed. _activity_pause stops it.
 */
public static Timer _timerupdate = null;
public Phone.PhoneWakeState _awake = null;
public LabelWrapper _labeltimeto = null;
public LabelWrapper _label_splashinfo = null;
public httputils2service _httputils2service = null;
public PanelWrapper _panelmaptype = null;
public ACSearchViewWrapper _sv = null;
public searchview _sv2 = null;
/**
 * Alternating device id and name entries, in list order, fed to the search popup.
 */
public static List _searchlist = null;
public ACMenuItemWrapper _si = null;
public InputDialog.CustomLayoutDialog _passdialog = null;
public FloatLabeledEditTextWrapper _dialognewpass = null;
public FloatLabeledEditTextWrapper _dialognewpass1 = null;
public FloatLabeledEditTextWrapper _dialogoldpass = null;
public LabelWrapper _dialogres = null;
public EditTextWrapper _et1 = null;
/**
 * True once _progresson has started setting up _prg, so _progressoff never touches a progress view
 * that was never set.
 */
public static boolean _prgisinit = false;
/**
 * Pixel heights set by _globals from 240 dip and 50 dip. The collapsed height is used when
 * _expanditem closes a row.
 */
public static int _expandedheight = 0;
public static int _collapsedheight = 0;
public main _main = null;
public aboutact _aboutact = null;
public serversettings _serversettings = null;
public starter _starter = null;
public routeact _routeact = null;
public reportact _reportact = null;
public tvactivity _tvactivity = null;
public functions _functions = null;
public fcm _fcm = null;
public firebasemessaging _firebasemessaging = null;
public notifyact _notifyact = null;
/**
 * Loads layout "1", sets up the toolbar and the sliding menu, and creates the search popup. The
 * sliding menu content is the screen width minus 100 dip. The left panel fills it and the device
 * list sits below a 56 dip top band. Example: on a 360 dip wide screen the menu content is 260 dip
 * wide and the list starts 56 dip down.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
PanelWrapper _pnlleft = null;
JavaObject _jo = null;
// Runs before any view work. It replaces the current thread's StrictMode policy with one built by
// permitAll.
_disablestrictmode();
mostCurrent._activity.LoadLayout("1",mostCurrent.activityBA);
// A missing Play services install only shows a long toast, and creation continues.
if (mostCurrent._mapfragment1.IsGooglePlayServicesAvailable(mostCurrent.activityBA)==Common.False) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Google Play services not available."),Common.True);
 };
// The list is set up once per instance, because _globals gives each new instance a fresh list that
// is not yet initialized.
if (mostCurrent._deviceslistview.IsInitialized()==Common.False) { 
// "DevicesListView" is the event prefix, which is why the handlers are named _deviceslistview_*.
// "Mapall" is passed as the callback argument.
mostCurrent._deviceslistview._initialize(mostCurrent.activityBA,"Mapall","DevicesListView");};
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setTitle(BA.ObjectToCharSequence("Трекер Демо"));
mostCurrent._toolbarhelper.setSubtitle(BA.ObjectToCharSequence("Перегляд пристроїв"));
mostCurrent._toolbarhelper.setShowUpIndicator(Common.True);
mostCurrent._toolbarhelper.setUpIndicatorDrawable(_bitmaptobitmapdrawable(Common.LoadBitmap(File.getDirAssets(),"hamburger.png")).getObject());
mostCurrent._actoolbarlight1.InitMenuListener();
mostCurrent._sm.Initialize(mostCurrent.activityBA,"sm");
mostCurrent._sm.setBehindOffset(Common.DipToCurrent((int) (100)));
mostCurrent._sm.setMode(SlidingMenuWrapper.LEFT);
_pnlleft = new PanelWrapper();
_pnlleft.Initialize(mostCurrent.activityBA,"");
_pnlleft.LoadLayout("Left",mostCurrent.activityBA);
mostCurrent._sm.getMenu().AddView((View)(_pnlleft.getObject()),(int) (0),(int) (0),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._sm.getMenu().AddView((View)(mostCurrent._deviceslistview._asview().getObject()),(int) (0),Common.DipToCurrent((int) (56)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (100))),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (56))));
// The search popup belongs to the activity's root panel. The search events later add it to and
// remove it from that panel.
mostCurrent._sv2._initialize(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),getObject(),"sv");
_jo = new JavaObject();
// The toolbar is reached through JavaObject to set its popup theme to the ToolbarMenu style
// resource.
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._actoolbarlight1.getObject());
_jo.RunMethod("setPopupTheme",new Object[]{new XmlLayoutBuilder().GetResourceId("style","ToolbarMenu")});
return "";
}
/**
 * Rebuilds the toolbar menu from scratch. The click state machine tests these item ids: 3 exits,
 * 10 is the messages item and 102 is change password inside submenu 101. Routes, reports and about
 * are matched by title. The messages item is titled "message", and _getunreadmes finds it by that
 * title to redraw its badge.
 */
public static String  _activity_createmenu(ACMenuWrapper _menu) throws Exception{
ACMenuItemWrapper _cart = null;
ACSubMenuWrapper _sm1 = null;
_menu.Clear();
_cart = new ACMenuItemWrapper();
_menu.Add((int) (0),(int) (0),BA.ObjectToCharSequence("Маршрути"),(Bitmap)(Common.Null));
_menu.Add((int) (1),(int) (0),BA.ObjectToCharSequence("Звіти"),(Bitmap)(Common.Null));
_menu.Add((int) (2),(int) (0),BA.ObjectToCharSequence("О нас"),(Bitmap)(Common.Null));
_sm1 = new ACSubMenuWrapper();
_sm1 = _menu.AddSubMenu((int) (0),(int) (101),(int) (0),BA.ObjectToCharSequence("Користувач"));
_sm1.Add((int) (102),(int) (0),BA.ObjectToCharSequence("Зміна паролю"),(Bitmap)(Common.Null));
_menu.Add((int) (3),(int) (0),BA.ObjectToCharSequence("Вийти"),(Bitmap)(Common.Null));
_cart = _menu.Add2((int) (10),(int) (0),BA.ObjectToCharSequence("message"),_bitmaptobitmapdrawable(Common.LoadBitmapResize(File.getDirAssets(),"cart.png",Common.DipToCurrent((int) (25)),Common.DipToCurrent((int) (25)),Common.True)).getObject());
if (_cart!= null) { 
_cart.setShowAsAction(ACMenuItemWrapper.SHOW_AS_ACTION_ALWAYS);};
// The search view is first set up through Initialize2 with mode 1. If that throws, plain
// Initialize is tried. A second failure only records the exception, and the menu has no search
// item.
try {
mostCurrent._sv.Initialize2(mostCurrent.activityBA,"Search",(int) (1));
mostCurrent._sv.setIconifiedByDefault(Common.True);
mostCurrent._si = _menu.Add2((int) (4),(int) (1),BA.ObjectToCharSequence(""),_bitmaptobitmapdrawable(Common.LoadBitmapResize(File.getDirAssets(),"search.png",Common.DipToCurrent((int) (25)),Common.DipToCurrent((int) (25)),Common.True)).getObject());
mostCurrent._si.setSearchView(mostCurrent._sv);
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
try {
mostCurrent._sv.Initialize(mostCurrent.activityBA,"Search");
mostCurrent._sv.setIconifiedByDefault(Common.True);
mostCurrent._si = _menu.Add2((int) (4),(int) (1),BA.ObjectToCharSequence(""),_bitmaptobitmapdrawable(Common.LoadBitmapResize(File.getDirAssets(),"search.png",Common.DipToCurrent((int) (25)),Common.DipToCurrent((int) (25)),Common.True)).getObject());
mostCurrent._si.setSearchView(mostCurrent._sv);
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
 };
 };
// The badge is drawn once the messages item exists, because _updateicon does nothing when the item
// is missing.
_getunreadmes();
return "";
}
/**
 * Back and home both open the exit dialog and return its answer. Any other key returns false, so
 * the platform handles it.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (_keycode==KeyCodes.KEYCODE_BACK || _keycode==KeyCodes.KEYCODE_HOME) { 
return _showexitdialogbox();
 };
return Common.False;
}
/**
 * Stops the update timer, releases the keep-alive wake state and clears starter's running and
 * map-ready flags. Every zone gets isDraw set to false, so _updatezones adds each polygon again
 * later.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
int _i = 0;
starter._zone _zone = null;
if (_timerupdate.IsInitialized()) { 
_timerupdate.setEnabled(Common.False);};
mostCurrent._awake.ReleaseKeepAlive();
mostCurrent._starter._mapallrunning = Common.False;
if (mostCurrent._starter._client._zoneslist.IsInitialized()) { 
if (mostCurrent._starter._client._zoneslist.getSize()>0) { 
final int limit265 = (int) (mostCurrent._starter._client._zoneslist.getSize()-1);
for (_i = (int) (0) ; _i <= limit265 ; _i++) {
_zone = new starter._zone();
_zone = (starter._zone)(mostCurrent._starter._client._zoneslist.Get(_i));
_zone.isDraw = Common.False;
 }
 };
 };
mostCurrent._starter._mapready = Common.False;
return "";
}
/**
 * Only the coarse location permission sets starter's map-ready flag. _result is only logged.
 */
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
Common.LogImpl("88257537","Activity_PermissionResult = "+_permission+" "+BA.ObjectToString(_result),0);
if ((_permission).equals("android.permission.ACCESS_COARSE_LOCATION")) {
mostCurrent._starter._mapready = Common.True;
 };
return "";
}
/**
 * When the client is connected, the whole list and every marker are rebuilt. Otherwise main is
 * started and this activity finishes. In both cases the later steps still run: progress is turned
 * off in main, the date format is set, a pending server message is shown, the badge is redrawn and
 * the 2000 ms timer is started or restarted.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._awake.KeepAlive(processBA,Common.True);
if (mostCurrent._starter._client._isconnected()) { 
_listupdateall();
 }else {
Common.StartActivity(processBA,(Object)(main.getObject()));
mostCurrent._activity.Finish();
 };
Common.CallSubNew2(processBA,(Object)(main.getObject()),"progressOff",(Object)(Common.False));
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
mostCurrent._starter._mapallrunning = Common.True;
if (mostCurrent._starter._messageserv.length()>0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._messageserv),BA.ObjectToCharSequence(""),processBA);
 };
_getunreadmes();
// The search popup is set up again only if it is no longer initialized.
if (mostCurrent._sv2.IsInitialized()==Common.False) { 
mostCurrent._sv2._initialize(mostCurrent.activityBA,(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),getObject(),"sv");
 };
if (_timerupdate.IsInitialized()) { 
_timerupdate.setInterval((long) (2000));
_timerupdate.setEnabled(Common.True);
 }else {
_timerupdate.Initialize(processBA,"timerUpdate",(long) (2000));
_timerupdate.setEnabled(Common.True);
 };
return "";
}
/**
 * Starts the click state machine with no parent instance. The state machine reaches the activity
 * through mostCurrent.
 */
public static void  _actoolbarlight1_menuitemclick(ACMenuItemWrapper _item) throws Exception{
ResumableSub_ACToolBarLight1_MenuItemClick rsub = new ResumableSub_ACToolBarLight1_MenuItemClick(null,_item);
rsub.resume(processBA, null);
}
/**
 * State machine for the toolbar menu click. Each Common.WaitFor saves the next state and returns,
 * and the dialog event later calls resume with the value in result[0]. States 1, 4 and 7 match the
 * first three items by title (states 3, 6 and 9 open their screens), so those titles must stay the
 * same as in _activity_createmenu. States 10, 13 and 16 match by id (10, 3 and 102).
 */
public static class ResumableSub_ACToolBarLight1_MenuItemClick extends BA.ResumableSub {
public ResumableSub_ACToolBarLight1_MenuItemClick(mapall parent,ACMenuItemWrapper _item) {
this.parent = parent;
this._item = _item;
}
mapall parent;
ACMenuItemWrapper _item;
Object _sf = null;
PanelWrapper _pnl = null;
int _res = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if ((_item.getTitle()).equals("Маршрути")) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
Common.StartActivity(mapall.processBA,(Object)(routeact.getObject()));
 if (true) break;

case 4:
this.state = 7;
if ((_item.getTitle()).equals("Звіти")) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
Common.StartActivity(mapall.processBA,(Object)(reportact.getObject()));
 if (true) break;

case 7:
this.state = 10;
if ((_item.getTitle()).equals("О нас")) { 
this.state = 9;
;}
if (true) break;

case 9:
this.state = 10;
Common.StartActivity(mapall.processBA,(Object)(aboutact.getObject()));
 if (true) break;

case 10:
this.state = 13;
if (_item.getId()==10) { 
this.state = 12;
;}
if (true) break;

case 12:
this.state = 13;
Common.StartActivity(mapall.processBA,(Object)(notifyact.getObject()));
 if (true) break;

case 13:
this.state = 16;
if (_item.getId()==3) { 
this.state = 15;
;}
if (true) break;

case 15:
this.state = 16;
// The activity finishes and the client disconnects in the same step.
mapall.mostCurrent._activity.Finish();
mapall.mostCurrent._starter._client._disconnect();
 if (true) break;

case 16:
this.state = 29;
if (_item.getId()==102) { 
this.state = 18;
;}
if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 28;
// Change password is allowed only for the admin role. Other roles get a message box instead.
if (mapall.mostCurrent._starter._client._clientrole.equals("admin")) { 
this.state = 21;
}else {
this.state = 27;
}if (true) break;

case 21:
this.state = 22;
// The dialog is full width and 400 dip tall. Its layout is loaded only after dialog_ready hands
// back the dialog's panel.
_sf = mapall.mostCurrent._passdialog.ShowAsync("Зміна паролю","Змінити","Відміна","",mapall.mostCurrent.activityBA,(Bitmap)(Common.Null),Common.True);
mapall.mostCurrent._passdialog.SetSize(Common.PerXToCurrent((float) (100),mapall.mostCurrent.activityBA),Common.DipToCurrent((int) (400)));
Common.WaitFor("dialog_ready", mapall.processBA, this, (Object)(_sf));
this.state = 30;
return;
case 30:
this.state = 22;
_pnl = (PanelWrapper) result[0];
;
_pnl.LoadLayout("PassDialog",mapall.mostCurrent.activityBA);
// Each of the three password fields gets extra input-type bits ORed in and password mode turned
// on.
mapall.mostCurrent._dialogoldpass.getEditText().setInputType(Bit.Or((int) (0x00002000),mapall.mostCurrent._dialogoldpass.getEditText().getInputType()));
mapall.mostCurrent._dialogoldpass.getEditText().setPasswordMode(Common.True);
mapall.mostCurrent._dialognewpass.getEditText().setInputType(Bit.Or((int) (0x00002000),mapall.mostCurrent._dialognewpass.getEditText().getInputType()));
mapall.mostCurrent._dialognewpass.getEditText().setPasswordMode(Common.True);
mapall.mostCurrent._dialognewpass1.getEditText().setInputType(Bit.Or((int) (0x00002000),mapall.mostCurrent._dialognewpass1.getEditText().getInputType()));
mapall.mostCurrent._dialognewpass1.getEditText().setPasswordMode(Common.True);
// Confirm stays disabled until _checkallfieldsvalid, run from the text-changed events, enables it.
mapall.mostCurrent._passdialog.GetButton(DialogResponse.POSITIVE).setEnabled(Common.False);
Common.WaitFor("dialog_result", mapall.processBA, this, (Object)(_sf));
this.state = 31;
return;
case 31:
this.state = 22;
// result[0] holds the dialog's response code.
_res = (Integer) result[0];
;
if (true) break;

case 22:
this.state = 25;
if (_res==DialogResponse.POSITIVE) { 
this.state = 24;
;}
if (true) break;

case 24:
this.state = 25;
// The confirm field goes into the client's _newpassword. The old and new fields are sent through
// _glsendpass.
mapall.mostCurrent._starter._client._newpassword = mapall.mostCurrent._dialognewpass1.getEditText().getText();
mapall.mostCurrent._starter._client._glsendpass(mapall.mostCurrent._dialogoldpass.getText(),mapall.mostCurrent._dialognewpass.getText());
 if (true) break;

case 25:
this.state = 28;
;
 if (true) break;

case 27:
this.state = 28;
Common.MsgboxAsync(BA.ObjectToCharSequence("Зміна пароля дозволена тільки адміністраторам аккаунта"),BA.ObjectToCharSequence(""),mapall.processBA);
 if (true) break;

case 28:
this.state = 29;
;
 if (true) break;

case 29:
this.state = -1;
;
if (true) break;
}
}
}
}
public static void  _dialog_ready(PanelWrapper _pnl) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar navigation button opens the sliding device menu.
mostCurrent._sm.ShowMenu();
return "";
}
/**
 * Draws the icon into a 25dip bitmap. When the count is above 0, it adds a red dot of 8dip radius
 * in the top-right corner with the count capped at 9, so 12 unread shows "9". A count of 0 or less
 * leaves the icon plain.
 */
public static CanvasWrapper.BitmapWrapper  _addbadgetoicon(CanvasWrapper.BitmapWrapper _icon,int _count) throws Exception{
CanvasWrapper _cvs = null;
CanvasWrapper.BitmapWrapper _result = null;
CanvasWrapper.RectWrapper _rect = null;
_cvs = new CanvasWrapper();
_result = new CanvasWrapper.BitmapWrapper();
_result.InitializeMutable(Common.DipToCurrent((int) (25)),Common.DipToCurrent((int) (25)));
_cvs.Initialize2(_result.getObject());
_rect = new CanvasWrapper.RectWrapper();
_rect.Initialize((int) (0),(int) (0),_result.getWidth(),_result.getHeight());
_cvs.DrawBitmap(_icon.getObject(),(Rect)(Common.Null),_rect.getObject());
if (_count>0) { 
_cvs.DrawCircle((float) (_result.getWidth()-Common.DipToCurrent((int) (8))),(float) (Common.DipToCurrent((int) (8))),(float) (Common.DipToCurrent((int) (8))),Colors.Red,Common.True,(float) (0));
_cvs.DrawText(mostCurrent.activityBA,BA.NumberToString(Common.Min(_count,9)),(float) (_result.getWidth()-Common.DipToCurrent((int) (8))),(float) (Common.DipToCurrent((int) (12))),TypefaceWrapper.DEFAULT_BOLD,(float) (11),Colors.White,BA.getEnumFromString(Paint.Align.class,"CENTER"));
 };
return _result;
}
/**
 * Wraps the bitmap's object in a drawable so it can serve as a toolbar or menu icon.
 */
public static BitmapDrawable  _bitmaptobitmapdrawable(CanvasWrapper.BitmapWrapper _bmp) throws Exception{
BitmapDrawable _bd = null;
_bd = new BitmapDrawable();
_bd.Initialize((Bitmap)(_bmp.getObject()));
return _bd;
}
/**
 * Enables confirm only when both new fields match and each has at least 6 characters. If any field
 * is not initialized, the label is left alone and confirm is disabled. Otherwise, once both new
 * fields hold text, the label gives the reason: a mismatch message and, when both are under 6
 * characters, a length message joined by a comma. Example: "abc" and "abd" give the mismatch text,
 * then ", " and the length text.
 */
public static String  _checkallfieldsvalid() throws Exception{
boolean _res = false;
_res = false;
if (mostCurrent._dialognewpass.IsInitialized() && mostCurrent._dialognewpass1.IsInitialized() && mostCurrent._dialogoldpass.IsInitialized()) { 
if (mostCurrent._dialogoldpass.getText().length()>=0 && (mostCurrent._dialognewpass.getText()).equals(mostCurrent._dialognewpass1.getText()) && mostCurrent._dialognewpass.getText().length()>=6 && mostCurrent._dialognewpass1.getText().length()>=6) { 
_res = Common.True;
 };
mostCurrent._dialogres.setText(BA.ObjectToCharSequence(""));
if (Common.Not(_res)) { 
if (mostCurrent._dialognewpass.getText().length()>0 && mostCurrent._dialognewpass1.getText().length()>0) { 
if ((mostCurrent._dialognewpass.getText()).equals(mostCurrent._dialognewpass1.getText()) == false) { 
mostCurrent._dialogres.setText(BA.ObjectToCharSequence("нові паролі не співпадають"));
 };
if (mostCurrent._dialognewpass.getText().length()<6 && mostCurrent._dialognewpass1.getText().length()<6) { 
if (mostCurrent._dialogres.getText().length()>0) { 
mostCurrent._dialogres.setText(BA.ObjectToCharSequence(mostCurrent._dialogres.getText()+", "));};
mostCurrent._dialogres.setText(BA.ObjectToCharSequence(mostCurrent._dialogres.getText()+" новий пароль менше 6 символів"));
 };
 };
 };
 };
mostCurrent._passdialog.GetButton(DialogResponse.POSITIVE).setEnabled(_res);
return "";
}
/**
 * The tapped label's tag holds the device id, so this toggles that device's row between expanded
 * and collapsed.
 */
public static String  _col_click() throws Exception{
ConcreteViewWrapper _c = null;
LabelWrapper _b = null;
InputDialog _id = null;
_c = new ConcreteViewWrapper();
_c = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA))));
_b = new LabelWrapper();
_b = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_c.getObject())));
_id = new InputDialog();
_id.setInputType((int) (0));
_expanditem(BA.ObjectToLongNumber(_b.getTag()));
Common.LogImpl("87536650","col_Click tag="+BA.ObjectToString(_b.getTag()),0);
return "";
}
/**
 * Row value -1 marks a group header and is ignored. For a device row it stores the selection,
 * shows the marker's info window, moves the camera to zoom 15 on the marker, closes the sliding
 * menu if it is open and highlights the row. Any exception in that block is logged, and the whole
 * list is rebuilt.
 */
public static String  _deviceslistview_itemclick(int _index,Object _value) throws Exception{
starter._supermarker _sm = null;
MapFragmentWrapper.CameraPositionWrapper _cp = null;
MapFragmentWrapper.LatLngWrapper _place2 = null;
Common.LogImpl("87077890","DevicesListView_ItemClick tag="+BA.ObjectToString(_value),0);
// This local _sm is a marker record. The sliding menu is mostCurrent._sm.
_sm = new starter._supermarker();
if ((_value).equals((Object)(-1))) { 
return "";};
mostCurrent._starter._selecteddevice = BA.ObjectToLongNumber(_value);
_sm = (starter._supermarker)(_markersmap.Get(_value));
try {
_cp = new MapFragmentWrapper.CameraPositionWrapper();
_place2 = new MapFragmentWrapper.LatLngWrapper();
_place2 = _sm.options.GetPosition();
_sm.marker.setInfoWindowShown(Common.True);
_cp.Initialize(_place2.getLatitude(),_place2.getLongitude(),(float) (15));
_googlemap1.MoveCamera(_cp.getObject());
if (mostCurrent._sm.getVisible()==Common.True) { 
mostCurrent._sm.HideMenus();};
_markselected(mostCurrent._starter._selecteddevice);
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
_listupdateall();
Common.LogImpl("87077910",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _deviceslistview_lockclick(int _index,Object _value) throws Exception{
Common.LogImpl("87208962","DevicesListView_lockClick tag="+BA.ObjectToString(_value),0);
return "";
}
/**
 * Each of the three password fields rechecks the whole form on every change.
 */
public static String  _dialognewpass_textchanged(String _oldtext,String _newtext) throws Exception{
_checkallfieldsvalid();
return "";
}
public static String  _dialognewpass1_textchanged(String _oldtext,String _newtext) throws Exception{
_checkallfieldsvalid();
return "";
}
public static String  _dialogoldpass_textchanged(String _oldtext,String _newtext) throws Exception{
_checkallfieldsvalid();
return "";
}
public static String  _disablestrictmode() throws Exception{
JavaObject _vm = null;
JavaObject _policy = null;
JavaObject _ref = null;
_vm = new JavaObject();
_vm.InitializeStatic("android.os.Build.VERSION");
// SDK_INT is read by reflection, and the policy is changed only above 9.
if (BA.ObjectToNumber(_vm.GetField("SDK_INT"))>9) { 
_policy = new JavaObject();
_ref = new JavaObject();
_policy = _policy.InitializeNewInstance("android.os.StrictMode.ThreadPolicy.Builder",(Object[])(Common.Null));
_policy = _policy.RunMethodJO("permitAll",(Object[])(Common.Null));
_policy = _policy.RunMethodJO("build",(Object[])(Common.Null));
_ref.InitializeStatic("android.os.StrictMode");
_ref.RunMethod("setThreadPolicy",new Object[]{(Object)(_policy.getObject())});
 };
return "";
}
/**
 * Toggles a device row. The expanded height is (sensors + 1) × 25 dip + 50 dip, at least 170 dip,
 * plus 25 dip for a driver and 25 dip for a trailer. Example: 3 sensors give 150, which is raised
 * to 170, and with both a driver and a trailer it becomes 220 dip. A row tag of false expands to
 * that height and a tag of true collapses to _collapsedheight. View 4 of the row switches its
 * glyph to match.
 */
public static String  _expanditem(long _id) throws Exception{
starter._device _d = null;
int _idx = 0;
long _h = 0L;
int _i = 0;
LabelWrapper _l = null;
_d = new starter._device();
_d.Initialize();
// A device missing from the client list leaves every row unchanged, but the selection highlight is
// still reapplied below.
_idx = mostCurrent._starter._client._findpositionid(_id,mostCurrent._starter._client._devicelist);
if (_idx!=-1) { 
_d = (starter._device)(mostCurrent._starter._client._devicelist.Get(_idx));
_h = (long) (_d.Sensors.getSize()+1);
_h = (long) (_h*Common.DipToCurrent((int) (25))+Common.DipToCurrent((int) (50)));
if (_h<Common.DipToCurrent((int) (170))) { 
_h = (long) (Common.DipToCurrent((int) (170)));};
if (_d.driverId>0) { 
_h = (long) (_h+Common.DipToCurrent((int) (25)));};
if (_d.trailerId>0) { 
_h = (long) (_h+Common.DipToCurrent((int) (25)));};
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._deviceslistview._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
if (mostCurrent._deviceslistview._getvalue(_i).equals((Object)(_id))) { 
_l = new LabelWrapper();
_l = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(mostCurrent._deviceslistview._getpanel(_i).GetView((int) (4)).getObject())));
if (mostCurrent._deviceslistview._getpanel(_i).getTag().equals((Object)(Common.False))) { 
mostCurrent._deviceslistview._resizeitem(_i,(int) (_h));
mostCurrent._deviceslistview._getpanel(_i).setTag((Object)(Common.True));
_l.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe316))));
 }else {
mostCurrent._deviceslistview._resizeitem(_i,_collapsedheight);
mostCurrent._deviceslistview._getpanel(_i).setTag((Object)(Common.False));
_l.setText(BA.ObjectToCharSequence(Common.Chr((int) (0xe313))));
 };
 }
}
};
 };
// Resizing a row changes its look, so the selected device is highlighted again.
if (_id==mostCurrent._starter._selecteddevice) { 
_markselected(_id);};
return "";
}
/**
 * Even-odd test. Latitude serves as x and longitude as y. It counts polygon edges, including the
 * closing edge back to vertex 0, that a ray from the point crosses, and an odd count means inside.
 * A point equal to an edge's start vertex, or lying on a vertical edge within its y range, counts
 * as inside at once. An empty vertex list fails on the first Get.
 */
public static boolean  _findinzone(List _vecx,double _xp,double _yp) throws Exception{
List _p = null;
List _p1 = null;
double _xold = 0;
double _yold = 0;
double _xnew = 0;
double _ynew = 0;
int _i = 0;
int _crossings = 0;
MapFragmentWrapper.LatLngWrapper _ll = null;
_p = new List();
_p1 = new List();
_p.Initialize();
_p1.Initialize();
{
final int step6 = 1;
final int limit6 = (int) (_vecx.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_ll = new MapFragmentWrapper.LatLngWrapper();
_ll = (MapFragmentWrapper.LatLngWrapper)(AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.LatLngWrapper(), (LatLng)(_vecx.Get(_i))));
_p.Add((Object)(_ll.getLatitude()));
_p1.Add((Object)(_ll.getLongitude()));
 }
};
_xold = BA.ObjectToNumber(_p.Get((int) (0)));
_yold = BA.ObjectToNumber(_p1.Get((int) (0)));
{
final int step11 = 1;
// The loop runs one step past the last vertex so the final edge closes back to vertex 0. Example:
// for corners (0,0), (0,2), (2,2), (2,0) and point (1,1), only the edge from (2,2) to (2,0)
// counts, giving one crossing and so inside.
final int limit11 = (int) (_p.getSize());
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
if (_i<_p.getSize()) { 
_xnew = BA.ObjectToNumber(_p.Get(_i));
_ynew = BA.ObjectToNumber(_p1.Get(_i));
 }else {
_xnew = BA.ObjectToNumber(_p.Get((int) (0)));
_ynew = BA.ObjectToNumber(_p1.Get((int) (0)));
 };
// ray casting: count polygon edges crossed by a ray from the point
if (_yp>=Common.Min(_yold,_ynew) && _yp<=Common.Max(_yold,_ynew) && _xp<=Common.Max(_xold,_xnew)) { 
if (_xp==_xold && _yp==_yold || _xp==_xold && _xp==_xnew) { 
return Common.True;};
if (_yold!=_ynew && (_xold==_xnew || _xp<=(_yp-_yold)*(_xnew-_xold)/(_ynew-_yold)+_xold)) { 
_crossings = (int) (_crossings+1);};
 };
_yold = _ynew;
_xold = _xnew;
 }
};
return _crossings%2!=0;
}
/**
 * Returns the name of the first zone, in list order, whose points contain the position according
 * to polygonraycast. Returns an empty string when no zone does.
 */
public static String  _getinzonename(List _list,MapFragmentWrapper.LatLngWrapper _marker) throws Exception{
starter._zone _zone = null;
int _i = 0;
String _z = "";
polygonraycast _pc = null;
Common.LogImpl("89830403","getInZoneName = "+Common.SmartStringFormatter("",_marker.getObject()),0);
{
final int step2 = 1;
final int limit2 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_zone = new starter._zone();
_zone.Initialize();
_zone = (starter._zone)(_list.Get(_i));
_pc = new polygonraycast();
_pc._initialize(processBA);
if (_pc._f_check_current_location(_marker,_zone.points)) { 
_z = _zone.name;
Common.LogImpl("89830412","getInZoneName = "+Common.SmartStringFormatter("",_z),0);
return _z;
 };
 }
};
return "";
}
/**
 * Gives the row height to use when a device row is rebuilt. A tag of true uses the same formula as
 * _expanditem, false gives 50 dip, and a device or row that is not found gives 0. Example: an
 * expanded row with 5 sensors gives 6 × 25 + 50 = 200 dip.
 */
public static long  _getitemh(long _id) throws Exception{
starter._device _d = null;
int _idx = 0;
long _h = 0L;
int _i = 0;
_d = new starter._device();
_idx = mostCurrent._starter._client._findpositionid(_id,mostCurrent._starter._client._devicelist);
if (_idx!=-1) { 
_d = (starter._device)(mostCurrent._starter._client._devicelist.Get(_idx));
_h = (long) (_d.Sensors.getSize());
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._deviceslistview._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
if (mostCurrent._deviceslistview._getvalue(_i).equals((Object)(_id))) { 
if (BA.ObjectToBoolean(mostCurrent._deviceslistview._getpanel(_i).getTag())==Common.True) { 
_h = (long) (_h+1);
_h = (long) (_h*Common.DipToCurrent((int) (25))+Common.DipToCurrent((int) (50)));
if (_h<Common.DipToCurrent((int) (170))) { 
_h = (long) (Common.DipToCurrent((int) (170)));};
if (_d.driverId>0) { 
_h = (long) (_h+Common.DipToCurrent((int) (25)));};
if (_d.trailerId>0) { 
_h = (long) (_h+Common.DipToCurrent((int) (25)));};
 }else {
_h = (long) (Common.DipToCurrent((int) (50)));
 };
return _h;
 }
}
};
 };
return (long) (0);
}
/**
 * Finds a toolbar menu item by exact title. It returns a wrapper around null when the toolbar or
 * its menu is not ready, when no title matches, or when reading the menu throws. _updateicon
 * treats that wrapper as a missing item.
 */
public static ACMenuItemWrapper  _getmenuitem(String _title) throws Exception{
ACMenuWrapper _m = null;
int _i = 0;
ACMenuItemWrapper _item = null;
if (mostCurrent._actoolbarlight1== null || mostCurrent._actoolbarlight1.IsInitialized()==Common.False) { 
return (ACMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), (MenuItem)(Common.Null));};
_m = new ACMenuWrapper();
_m = mostCurrent._actoolbarlight1.getMenu();
if (_m== null || _m.IsInitialized()==Common.False) { 
return (ACMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), (MenuItem)(Common.Null));};
try {
{
final int step5 = 1;
final int limit5 = (int) (_m.Size()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_item = new ACMenuItemWrapper();
_item = _m.GetItem(_i);
if (_item.getTitle().equals(_title)) { 
return _item;
 };
 }
};
 } 
       catch (Exception e9) {
			processBA.setLastException(e9); };
return (ACMenuItemWrapper) AbsObjectWrapper.ConvertToWrapper(new ACMenuItemWrapper(), (MenuItem)(Common.Null));
}
/**
 * Counts unread server messages and redraws the messages icon with that count as its badge. A
 * failure while counting is logged, and the badge shows the count reached so far.
 */
public static String  _getunreadmes() throws Exception{
starter._servermessage _sm = null;
int _i = 0;
_unreadmessages = (int) (0);
if (mostCurrent._starter._messages!= null && mostCurrent._starter._messages.IsInitialized()) { 
try {
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._starter._messages.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_sm = new starter._servermessage();
_sm.Initialize();
_sm = (starter._servermessage)(mostCurrent._starter._messages.Get(_i));
if (_sm.isRead==Common.False) { 
_unreadmessages = (int) (_unreadmessages+1);};
 }
};
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
Common.LogImpl("88519694",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
_updateicon("message",_addbadgetoicon(Common.LoadBitmapResize(File.getDirAssets(),"cart.png",Common.DipToCurrent((int) (25)),Common.DipToCurrent((int) (25)),Common.True),_unreadmessages));
return "";
}
/**
 * Runs for each new activity instance through the globals event. It gives every view field a new
 * uninitialized wrapper, which LoadLayout then binds, and resets the progress flag.
 */
public static String  _globals() throws Exception{
mostCurrent._autotext = new autotext();
mostCurrent._prg = new ProgressLoadToast();
_prgisinit = Common.False;
_prgisinit = Common.False;
mostCurrent._actoolbarlight1 = new ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new ACActionBar();
mostCurrent._sm = new SlidingMenuWrapper();
mostCurrent._labellefttop = new LabelWrapper();
mostCurrent._deviceslistview = new customlistview();
// DipToCurrent converts dip to pixels for the current density, so these fields hold pixels.
_expandedheight = Common.DipToCurrent((int) (240));
_collapsedheight = Common.DipToCurrent((int) (50));
mostCurrent._mapfragment1 = new MapFragmentWrapper();
mostCurrent._labelbot = new LabelWrapper();
mostCurrent._updatemap = new List();
mostCurrent._awake = new Phone.PhoneWakeState();
mostCurrent._labeltimeto = new LabelWrapper();
mostCurrent._label_splashinfo = new LabelWrapper();
mostCurrent._panelmaptype = new PanelWrapper();
mostCurrent._sv = new ACSearchViewWrapper();
mostCurrent._sv2 = new searchview();
mostCurrent._si = new ACMenuItemWrapper();
mostCurrent._passdialog = new InputDialog.CustomLayoutDialog();
mostCurrent._dialognewpass = new FloatLabeledEditTextWrapper();
mostCurrent._dialognewpass1 = new FloatLabeledEditTextWrapper();
mostCurrent._dialogoldpass = new FloatLabeledEditTextWrapper();
mostCurrent._dialogres = new LabelWrapper();
mostCurrent._et1 = new EditTextWrapper();
return "";
}
/**
 * Builds the info window for a marker whose title is a device id. The panel holds the id, the
 * marker snippet when it is not empty, one line with every visible fuel sensor, and a line with
 * the ignition icon and speed. Speed × 3.6 is labeled km/h. A value that formats to 0 with two
 * decimals shows "Стоп" instead. Example: Speed 10 shows 36, while Speed 0.001 gives 0.0036, which
 * formats to 0. A title of 0 or less yields a null view.
 */
public static ConcreteViewWrapper  _infowindowadapter1_getinfocontents(MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
PanelWrapper _pnl2 = null;
LabelWrapper _l1 = null;
LabelWrapper _l2 = null;
LabelWrapper _lins = null;
LabelWrapper _lines = null;
long _d = 0L;
int _y = 0;
CSBuilder _sb = null;
starter._device _dev = null;
starter._sensor _sensor = null;
int _i = 0;
int _add = 0;
int _j = 0;
_pnl2 = new PanelWrapper();
_l1 = new LabelWrapper();
_l2 = new LabelWrapper();
_lins = new LabelWrapper();
_lines = new LabelWrapper();
_sb = new CSBuilder();
_d = (long) (Double.parseDouble(_marker.getTitle()));
_pnl2.Initialize(mostCurrent.activityBA,"");
_l1.Initialize(mostCurrent.activityBA,"");
_l2.Initialize(mostCurrent.activityBA,"");
_lins.Initialize(mostCurrent.activityBA,"");
_lines.Initialize(mostCurrent.activityBA,"");
if (_d>0) { 
// Opening an info window also makes this device the selected one.
mostCurrent._starter._selecteddevice = _d;
{
final int step18 = 1;
final int limit18 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit18 ;_i = _i + step18 ) {
_dev = new starter._device();
_sensor = new starter._sensor();
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
if (_d!=_dev.id) { 
continue;};
_l1.setText(BA.ObjectToCharSequence(_d));
_l1.setTextSize((float) (16));
_l1.setTextColor(Colors.Black);
_pnl2.AddView((View)(_l1.getObject()),(int) (0),(int) (0),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (65))),Common.DipToCurrent((int) (25)));
mostCurrent._autotext._settext(_l1,_l1.getText());
_y = (int) (0+Common.DipToCurrent((int) (25)));
if ((_marker.getSnippet()).equals("") == false) { 
_l2.setText(BA.ObjectToCharSequence(_marker.getSnippet()));
_l2.setTextSize((float) (14));
_l2.setTextColor(Colors.Black);
_pnl2.AddView((View)(_l2.getObject()),(int) (0),_y,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (25)));
_l2.setEllipsize("MARQUEE");
// Selecting the snippet label lets its marquee scroll.
_setselected(_l2);
_y = (int) (_y+Common.DipToCurrent((int) (25)));
 };
_add = 0;
_sb = new CSBuilder();
_sb.Initialize();
{
final int step33 = 1;
final int limit33 = (int) (_dev.Sensors.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit33 ;_j = _j + step33 ) {
_sensor = (starter._sensor)(_dev.Sensors.Get(_j));
// The builder keeps growing across sensors, so the label ends up with every visible fuel sensor on
// one line.
if (_sensor.visible && _sensor.isFuel) { 
_sb.Color(Colors.DarkGray).Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence(" ")).PopAll();
_sb.VerticalAlign(Common.DipToCurrent((int) (5))).Typeface(TypefaceWrapper.getMATERIALICONS()).Size((int) (22)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color(Colors.Black).Append(BA.ObjectToCharSequence(Common.Chr((int) (0xe546)))).PopAll();
_sb.Color(Colors.Black).Typeface(TypefaceWrapper.DEFAULT).Size((int) (14)).Append(BA.ObjectToCharSequence(_sensor.textValue)).PopAll();
_lins.setText(BA.ObjectToCharSequence(_sb.getObject()));
_add = 1;
 };
 }
};
if (_add==1) { 
_pnl2.AddView((View)(_lins.getObject()),(int) (0),_y,Common.PerXToCurrent((float) (100),mostCurrent.activityBA),Common.DipToCurrent((int) (25)));
_y = (int) (_y+Common.DipToCurrent((int) (25)));
 };
_sb = new CSBuilder();
_sb.Initialize().Color(Colors.DarkGray).Append(BA.ObjectToCharSequence("")).Pop().Append(BA.ObjectToCharSequence(" ")).PopAll();
if (_dev.Ign) { 
_sb.VerticalAlign(Common.DipToCurrent((int) (5))).Typeface(TypefaceWrapper.getMATERIALICONS()).Size((int) (22)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color((int) (-16281080)).Append(BA.ObjectToCharSequence("\ue0da ")).PopAll();
 }else {
_sb.VerticalAlign(Common.DipToCurrent((int) (5))).Typeface(TypefaceWrapper.getMATERIALICONS()).Size((int) (22)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color(Colors.Gray).Append(BA.ObjectToCharSequence("\ue0da ")).PopAll();
 };
if (Double.parseDouble(Common.NumberFormat(_dev.Speed*3.6,(int) (0),(int) (2)))>0) { 
_sb.Color(Colors.Black).Append(BA.ObjectToCharSequence(Common.NumberFormat(_dev.Speed*3.6,(int) (0),(int) (0))+"км/год")).PopAll();
 }else {
_sb.Color(Colors.Blue).Append(BA.ObjectToCharSequence("Стоп")).PopAll();
 };
_lines.setText(BA.ObjectToCharSequence(_sb.getObject()));
_lines.setGravity(Gravity.CENTER_VERTICAL);
_pnl2.AddView((View)(_lines.getObject()),Common.DipToCurrent((int) (55)),(int) (-Common.DipToCurrent((int) (5))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (70))),Common.DipToCurrent((int) (25)));
_pnl2.SetLayout((int) (0),(int) (0),Common.DipToCurrent((int) (155)),_y);
// Only the first device with this id is drawn. A title with no matching device returns the empty
// panel.
break;
 }
};
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(_pnl2.getObject()));
 };
return (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Null));
}
public static String  _listadduniqueitem(List _l,String _item) throws Exception{
// Adds the string only when no equal entry exists, so a device that changes twice before a tick is
// processed once.
if (_l.IndexOf((Object)(_item))<0) { 
_l.Add((Object)(_item));};
return "";
}
/**
 * Rebuilds everything from the client's device list: it clears markers, the map and the list, adds
 * a marker per device, then fills the list. When any device has a group, each group name gets a 30
 * dip header with value -1 followed by its devices, and ungrouped devices follow under an
 * empty-name header. Each device row is 50 dip and adds its id and name to the search list. Zones
 * are drawn last because the map was just cleared.
 */
public static String  _listupdateall() throws Exception{
List _list = null;
List _list2 = null;
List _grouplist = null;
boolean _isgroup = false;
int _i = 0;
starter._device _dev = null;
String _gname = "";
int _j = 0;
// _list: devices without a group, _list2: grouped devices, _grouplist: unique group names
_list = new List();
_list.Initialize();
_list2 = new List();
_list2.Initialize();
_grouplist = new List();
_grouplist.Initialize();
_isgroup = Common.False;
// Clearing the map removes its markers and polygons and _markersmap is emptied too, so
// _updatemarker creates every marker anew.
_markersmap.Initialize();
_markersmapold.Initialize();
_markersmap.Clear();
if (_googlemap1.IsInitialized()) { 
_googlemap1.Clear();};
mostCurrent._deviceslistview._clear();
mostCurrent._updatemap.Initialize();
mostCurrent._updatemap.Clear();
_searchlist.Initialize();
if (mostCurrent._starter._client._devicelist.IsInitialized()) { 
if (mostCurrent._starter._client._devicelist.getSize()>0) { 
mostCurrent._labellefttop.setText(BA.ObjectToCharSequence(mostCurrent._starter._clientsettings.username+" ("+Common.SmartStringFormatter("",(Object)(mostCurrent._starter._client._devicelist.getSize()))+"шт)"));
mostCurrent._starter._client._devicelist.SortType("id",Common.True);
{
final int step13 = 1;
final int limit13 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit13 ;_i = _i + step13 ) {
_dev = new starter._device();
_dev.Initialize();
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
_updatemarker(_dev);
if ((_dev.Group).equals("") == false) { 
_isgroup = Common.True;
_list2.Add((Object)(_dev));
if (_grouplist.IndexOf((Object)(_dev.Group))==-1) { 
_grouplist.Add((Object)(_dev.Group));
_isgroup = Common.True;
 };
 }else {
_list.Add((Object)(_dev));
 };
 }
};
_list2.SortType("Group",Common.True);
_list.SortType("id",Common.True);
// Group headers appear in ascending name order.
_grouplist.Sort(Common.True);
if (_isgroup==Common.True) { 
{
final int step24 = 1;
final int limit24 = (int) (_grouplist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit24 ;_i = _i + step24 ) {
_gname = BA.ObjectToString(_grouplist.Get(_i));
mostCurrent._deviceslistview._add(functions._creategroup(mostCurrent.activityBA,_gname),Common.DipToCurrent((int) (30)),(Object)(-1));
{
final int step27 = 1;
final int limit27 = (int) (_list2.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit27 ;_j = _j + step27 ) {
_dev = new starter._device();
_dev.Initialize();
_dev = (starter._device)(_list2.Get(_j));
if ((_dev.Group).equals(_gname)) { 
mostCurrent._deviceslistview._add(functions._createdeviceitem(mostCurrent.activityBA,_dev),Common.DipToCurrent((int) (50)),(Object)(_dev.id));
_searchlist.Add((Object)(_dev.id));
_searchlist.Add((Object)(_dev.Name));
 };
 }
};
 }
};
// The empty-name header separates ungrouped devices from the last group. It is added only when
// groups exist.
mostCurrent._deviceslistview._add(functions._creategroup(mostCurrent.activityBA,""),Common.DipToCurrent((int) (30)),(Object)(-1));
 };
{
final int step36 = 1;
final int limit36 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit36 ;_i = _i + step36 ) {
_dev = new starter._device();
_dev.Initialize();
_dev = (starter._device)(_list.Get(_i));
mostCurrent._deviceslistview._add(functions._createdeviceitem(mostCurrent.activityBA,_dev),Common.DipToCurrent((int) (50)),(Object)(_dev.id));
_searchlist.Add((Object)(_dev.id));
_searchlist.Add((Object)(_dev.Name));
 }
};
 };
 };
mostCurrent._sv2._setitems(_searchlist);
_updatezones();
return "";
}
/**
 * Queues the device id as a string for the next tick and starts or restarts the 2000 ms timer.
 */
public static String  _listupdateitem(starter._device _dev) throws Exception{
if (Common.IsNumber(BA.NumberToString(_dev.id))==Common.True) { 
if (mostCurrent._updatemap.IsInitialized()) { 
_listadduniqueitem(mostCurrent._updatemap,BA.NumberToString(_dev.id));
}else {
mostCurrent._updatemap.Initialize();
_listadduniqueitem(mostCurrent._updatemap,BA.NumberToString(_dev.id));
};};
if (_timerupdate.IsInitialized()) { 
_timerupdate.setInterval((long) (2000));
_timerupdate.setEnabled(Common.True);
 }else {
_timerupdate.Initialize(processBA,"timerUpdate",(long) (2000));
_timerupdate.setEnabled(Common.True);
 };
return "";
}
/**
 * Runs on each timer tick. It takes the queued ids and clears the queue first, so ids queued later
 * wait for the next tick. For each id it rebuilds that device's row in place, keeps its expanded
 * state, and refreshes the marker and the highlight. An id with no row gets a new 50 dip row. An
 * exception stops the rest of the batch and is logged, and those ids are not queued again.
 */
public static String  _listupdateitem1() throws Exception{
starter._device _dev = null;
List _list = null;
int _i = 0;
long _id = 0L;
int _idx = 0;
int _j = 0;
int _k = 0;
starter._sensor _sensor = null;
boolean _isexpanded = false;
int _found = 0;
_dev = new starter._device();
if (mostCurrent._updatemap.IsInitialized()) { 
// The queue's contents pass through the client's _copyobject before _updatemap is cleared.
_list = (List)(AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(mostCurrent._starter._client._copyobject(mostCurrent._updatemap.getObject()))));
mostCurrent._updatemap.Clear();
if (_list.getSize()>0) { 
_getunreadmes();
try {
{
final int step8 = 1;
final int limit8 = (int) (_list.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit8 ;_i = _i + step8 ) {
// Queued ids are strings. They become longs here so they compare equal to the row values.
_id = BA.ObjectToLongNumber(_list.Get(_i));
_found = 0;
{
final int step11 = 1;
final int limit11 = (int) (mostCurrent._deviceslistview._getsize()-1);
_j = (int) (0) ;
for (;_j <= limit11 ;_j = _j + step11 ) {
if (mostCurrent._deviceslistview._getvalue(_j).equals((Object)(_id))) { 
_idx = mostCurrent._starter._client._findpositionid(_id,mostCurrent._starter._client._devicelist);
if (_idx!=-1) { 
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_idx));
// hide sensor values that are too old compared with the last GPS time
if (_dev.Sensors.getSize()>0) { 
{
final int limit35 = (int) (_dev.Sensors.getSize());
for (_k = 0; _k < limit35; _k++) {
_sensor = (starter._sensor)(_dev.Sensors.Get(_k));
if (mostCurrent._starter._client._gpstimes.ContainsKey((Object)(_dev.id))) { 
// Example: a GPS time of 1,000,000 and a sensor time of 940,000 differ by 60,000, which is over
// 50,000, so that sensor is hidden. A device with no GPS time shows every sensor.
if (BA.ObjectToLongNumber(mostCurrent._starter._client._gpstimes.Get((Object)(_dev.id)))-_sensor.time>50000L) { 
_sensor.visible = Common.False;
 }else {
_sensor.visible = Common.True;
 };
 }else {
_sensor.visible = Common.True;
 };
 }
};
 };
_isexpanded = BA.ObjectToBoolean(mostCurrent._deviceslistview._getpanel(_j).getTag());
// The new row uses _getitemh, so its height matches the tag it had before the rebuild.
mostCurrent._deviceslistview._replaceat(_j,functions._createdeviceitem(mostCurrent.activityBA,_dev),(int) (_getitemh(_id)),(Object)(_id));
// tag is inverted here because _expanditem toggles it back
if (_isexpanded) { 
mostCurrent._deviceslistview._getpanel(_j).setTag((Object)(Common.False));
 }else {
mostCurrent._deviceslistview._getpanel(_j).setTag((Object)(Common.True));
 };
_expanditem(_id);
if (_id==mostCurrent._starter._selecteddevice) { 
_markselected(_id);};
_updatemarker(_dev);
 };
// Set when this id matches a list row; an id with no row gets a new row below.
_found = 1;
 };
 }
};
if (_found==0) { 
_idx = mostCurrent._starter._client._findpositionid(_id,mostCurrent._starter._client._devicelist);
if (_idx!=-1) { 
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_idx));
mostCurrent._deviceslistview._add(functions._createdeviceitem(mostCurrent.activityBA,_dev),Common.DipToCurrent((int) (50)),(Object)(_dev.id));
_updatemarker(_dev);
 };
 };
 }
};
 } 
       catch (Exception e82) {
			processBA.setLastException(e82);
Common.LogImpl("87864396",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
_list.Clear();
 };
 };
return "";
}
/**
 * The label's tag is the device id. For a connected device it asks whether to disarm or arm,
 * depending on Locked, and on yes sends the opposite lock state. An offline device only gets a
 * message. Msgbox2 waits for the answer before any command is sent.
 */
public static String  _lock_click() throws Exception{
ConcreteViewWrapper _c = null;
LabelWrapper _b = null;
InputDialog _id = null;
starter._device _dev = null;
int _idx = 0;
_c = new ConcreteViewWrapper();
_c = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA))));
_b = new LabelWrapper();
_b = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_c.getObject())));
_id = new InputDialog();
_id.setInputType((int) (0));
Common.LogImpl("87274506","DevicesListView_lockClick1 tag="+BA.ObjectToString(_b.getTag()),0);
_dev = new starter._device();
_dev.Initialize();
_idx = mostCurrent._starter._client._findpositionid(BA.ObjectToLongNumber(_b.getTag()),mostCurrent._starter._client._devicelist);
if (_idx!=-1) { 
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_idx));
if (_dev.connected==Common.True) { 
if (_dev.Locked==Common.True) { 
if (Common.Msgbox2(BA.ObjectToCharSequence("Зняти з охорони "+BA.ObjectToString(_b.getTag())+"?"),BA.ObjectToCharSequence(""),"Так","Ні","",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
mostCurrent._starter._client._glsendlock(BA.ObjectToLongNumber(_b.getTag()),Common.False);
 };
 }else {
if (Common.Msgbox2(BA.ObjectToCharSequence("Поставити на охорону "+BA.ObjectToString(_b.getTag())+"?"),BA.ObjectToCharSequence(""),"Так","Ні","",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
mostCurrent._starter._client._glsendlock(BA.ObjectToLongNumber(_b.getTag()),Common.True);
 };
 };
 }else {
Common.MsgboxAsync(BA.ObjectToCharSequence(BA.ObjectToString(_b.getTag())+" не на зв`язку"),BA.ObjectToCharSequence(""),processBA);
 };
 };
return "";
}
/**
 * Fits the camera around every device whose coordinates are both non-zero. Latitudes and
 * longitudes are sorted separately, so one corner takes both minimums and the other both maximums.
 * Example: devices at (50.4, 30.5) and (49.8, 24.0) give corners (49.8, 24.0) and (50.4, 30.5),
 * with padding 15.
 */
public static String  _mapbounds() throws Exception{
List _listlat = null;
List _listlon = null;
int _j = 0;
starter._device _dev = null;
LatLngBounds _llb = null;
MapFragmentWrapper.LatLngWrapper _b1 = null;
MapFragmentWrapper.LatLngWrapper _b2 = null;
_listlat = new List();
_listlat.Initialize();
_listlon = new List();
_listlon.Initialize();
if (mostCurrent._starter._client._devicelist.IsInitialized()) { 
if (mostCurrent._starter._client._devicelist.getSize()>0 && _googlemap1.IsInitialized()) { 
{
final int step7 = 1;
final int limit7 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit7 ;_j = _j + step7 ) {
_dev = new starter._device();
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_j));
if (_dev.Lat!=0 && _dev.Lon!=0) { 
_listlat.Add((Object)(_dev.Lat));
_listlon.Add((Object)(_dev.Lon));
 };
 }
};
_listlat.Sort(Common.True);
_listlon.Sort(Common.True);
_llb = new LatLngBounds();
_b1 = new MapFragmentWrapper.LatLngWrapper();
_b2 = new MapFragmentWrapper.LatLngWrapper();
// bounds from the minimum and maximum coordinates of all devices
if (_listlat.getSize()>0 && _listlon.getSize()>0) { 
_b1.Initialize(BA.ObjectToNumber(_listlat.Get((int) (0))),BA.ObjectToNumber(_listlon.Get((int) (0))));
_listlat.Sort(Common.False);
_listlon.Sort(Common.False);
_b2.Initialize(BA.ObjectToNumber(_listlat.Get((int) (0))),BA.ObjectToNumber(_listlon.Get((int) (0))));
_llb.Initialize(_b1.getObject(),_b2.getObject());
GoogleMapsExtras.AnimateToBounds(_googlemap1.getObject(),_llb.getObject(),(int) (15));
 };
 };
 };
return "";
}
/**
 * Toasts the tapped point's zone through _getinzonename. It then walks the zones again with
 * polygonraycast and toasts the first zone that contains the point.
 */
public static String  _mapfragment1_click(MapFragmentWrapper.LatLngWrapper _point) throws Exception{
starter._zone _zone = null;
int _i = 0;
String _z = "";
polygonraycast _pc = null;
Common.LogImpl("89895937","MapFragment1_Click Point="+Common.SmartStringFormatter("",_point.getObject())+" ",0);
_z = _getinzonename(mostCurrent._starter._client._zoneslist,_point);
if ((_z).equals("") == false) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Зона "+Common.SmartStringFormatter("",_z)+" "),Common.False);};
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._starter._client._zoneslist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_zone = new starter._zone();
_zone.Initialize();
_zone = (starter._zone)(mostCurrent._starter._client._zoneslist.Get(_i));
_pc = new polygonraycast();
_pc._initialize(processBA);
if (_pc._f_check_current_location(_point,_zone.points)) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Зона "+Common.SmartStringFormatter("",_zone.name)+" "),Common.False);
break;
 };
 }
};
return "";
}
/**
 * Selects the device named by the marker title, scrolls the list to its row and highlights it.
 * Returning false keeps the map's default marker-click behavior.
 */
public static boolean  _mapfragment1_markerclick(MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
long _id = 0L;
int _i = 0;
_id = (long) (Double.parseDouble(_marker.getTitle()));
if (_id>0) { 
mostCurrent._starter._selecteddevice = _id;
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._deviceslistview._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (mostCurrent._deviceslistview._getvalue(_i).equals((Object)(_id))) { 
mostCurrent._deviceslistview._jumptoitem(_i);
break;
 };
 }
};
_markselected(_id);
return Common.False;
 };
return Common.False;
}
/**
 * Runs when the map is ready. It requests coarse location and storage permissions, takes the map,
 * and applies the saved map type with its matching toggle icon. It then rebuilds the list and
 * markers, fits the camera, and installs the info window click listener and adapter. If GetMap
 * yields nothing usable, only an error toast is shown.
 */
public static String  _mapfragment1_ready() throws Exception{
BitmapDrawable _bm = null;
OnInfoWindowClickListener _infowindowclicklistener = null;
InfoWindowAdapter _infoadapter = null;
mostCurrent._main._rp.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
mostCurrent._main._rp.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
_googlemap1 = mostCurrent._mapfragment1.GetMap();
if (_googlemap1 != null && _googlemap1.IsInitialized()) { 
_googlemap1.setMyLocationEnabled(Common.False);
_googlemap1.setMapType(mostCurrent._starter._clientsettings.mapType);
_bm = new BitmapDrawable();
// A saved hybrid map type gets map.png, the same icon _panelmaptype_click pairs with
// MAP_TYPE_HYBRID.
if (mostCurrent._starter._clientsettings.mapType==_googlemap1.MAP_TYPE_HYBRID) { 
_bm.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"map.png",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)),Common.True).getObject());
 }else {
_bm.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"sat.png",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)),Common.True).getObject());
 };
_bm.setGravity(Gravity.FILL);
mostCurrent._panelmaptype.setBackground(_bm.getObject());
// The list and markers are rebuilt before the bounds are fitted. The bounds read positions
// straight from the client list.
_listupdateall();
_mapbounds();
_infowindowclicklistener = new OnInfoWindowClickListener();
_infowindowclicklistener.Initialize(mostCurrent.activityBA,"OnInfoWindowClickListener1");
if (_infowindowclicklistener.IsInitialized()) { 
GoogleMapsExtras.SetOnInfoWindowClickListener(_googlemap1.getObject(),_infowindowclicklistener.getObject());
 };
_infoadapter = new InfoWindowAdapter();
_infoadapter.Initialize(processBA,"InfoWindowAdapter1");
GoogleMapsExtras.SetInfoWindowAdapter(_googlemap1.getObject(),_infoadapter.getObject());
 }else {
Common.ToastMessageShow(BA.ObjectToCharSequence("Error initializing map."),Common.True);
 };
return "";
}
/**
 * Stores the selection, tints its row, paints every other non-header row white, then redraws its
 * marker. Because the id is now selected, _updatemarker also updates the bottom label and animates
 * the camera to the device.
 */
public static String  _markselected(long _id) throws Exception{
int _i = 0;
PanelWrapper _p = null;
starter._device _dev = null;
mostCurrent._starter._selecteddevice = _id;
{
final int step3 = 1;
final int limit3 = (int) (mostCurrent._deviceslistview._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
if (mostCurrent._deviceslistview._getvalue(_i).equals((Object)(_id))) { 
Common.LogImpl("87143429","MarkSelected index "+BA.NumberToString(_i),0);
_p = new PanelWrapper();
_p = mostCurrent._deviceslistview._getpanel(_i);
_p.setColor((int) (-1904385));
_p.Invalidate();
 }else {
// -1 marks group header rows
if (mostCurrent._deviceslistview._getvalue(_i).equals((Object)(-1))==Common.False) { 
_p = mostCurrent._deviceslistview._getpanel(_i);
_p.setColor(Colors.White);
_p.Invalidate();
 };
 };
 }
};
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit15 ;_i = _i + step15 ) {
_dev = new starter._device();
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
if (_dev.id==_id) { 
_updatemarker(_dev);
break;};
 }
};
return "";
}
/**
 * Works like a marker click, but it also opens the sliding menu after scrolling to the row.
 */
public static String  _oninfowindowclicklistener1_click(MapFragmentWrapper.MarkerWrapper _marker) throws Exception{
long _id = 0L;
int _i = 0;
_id = (long) (Double.parseDouble(_marker.getTitle()));
if (_id>0) { 
mostCurrent._starter._selecteddevice = _id;
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._deviceslistview._getsize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
if (mostCurrent._deviceslistview._getvalue(_i).equals((Object)(_id))) { 
mostCurrent._deviceslistview._jumptoitem(_i);
mostCurrent._sm.ShowMenu();
break;
 };
 }
};
_markselected(_id);
 }else {
return "";
 };
return "";
}
/**
 * Offers on, cancel and off for the device's output. On sends true, off sends false and cancel
 * sends nothing. The command is sent even to an offline device, with a message that it takes
 * effect once the device is online.
 */
public static String  _out_click() throws Exception{
ConcreteViewWrapper _c = null;
LabelWrapper _b = null;
InputDialog _id = null;
starter._device _dev = null;
int _idx = 0;
int _d = 0;
_c = new ConcreteViewWrapper();
_c = (ConcreteViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(Common.Sender(mostCurrent.activityBA))));
_b = new LabelWrapper();
_b = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(_c.getObject())));
_id = new InputDialog();
_id.setInputType((int) (0));
Common.LogImpl("87471114","out_Click tag="+BA.ObjectToString(_b.getTag()),0);
_dev = new starter._device();
_dev.Initialize();
_idx = mostCurrent._starter._client._findpositionid(BA.ObjectToLongNumber(_b.getTag()),mostCurrent._starter._client._devicelist);
if (_idx!=-1) { 
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_idx));
_d = Common.Msgbox2(BA.ObjectToCharSequence("Перемкнути керуючий вивід "+BA.ObjectToString(_b.getTag())+"?"),BA.ObjectToCharSequence(""),"Увімкнути","Відміна","Вимкнути",(Bitmap)(Common.Null),mostCurrent.activityBA);
if (_d==DialogResponse.POSITIVE) { 
mostCurrent._starter._client._glsendout(_dev.id,Common.True);
if (_dev.connected==Common.False) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Вивід буде перемкнуто коли пристрій буде online"),BA.ObjectToCharSequence(BA.ObjectToString(_b.getTag())+" offline"),processBA);
 };
 };
if (_d==DialogResponse.NEGATIVE) { 
mostCurrent._starter._client._glsendout(_dev.id,Common.False);
if (_dev.connected==Common.False) { 
Common.MsgboxAsync(BA.ObjectToCharSequence("Вивід буде перемкнуто коли пристрій буде online"),BA.ObjectToCharSequence(BA.ObjectToString(_b.getTag())+" offline"),processBA);
 };
 };
 };
return "";
}
/**
 * Switches between the hybrid and normal map types and saves the new type in the stored settings.
 * It shows sat.png while the map is normal and map.png while it is hybrid.
 */
public static String  _panelmaptype_click() throws Exception{
BitmapDrawable _bm = null;
_bm = new BitmapDrawable();
if (_googlemap1.IsInitialized()) { 
if (_googlemap1.getMapType()==_googlemap1.MAP_TYPE_HYBRID) { 
_googlemap1.setMapType(_googlemap1.MAP_TYPE_NORMAL);
_bm.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"sat.png",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)),Common.True).getObject());
 }else {
_googlemap1.setMapType(_googlemap1.MAP_TYPE_HYBRID);
_bm.Initialize(Common.LoadBitmapResize(File.getDirAssets(),"map.png",Common.DipToCurrent((int) (40)),Common.DipToCurrent((int) (40)),Common.True).getObject());
 };
// The stored setting is read back from the map after the change.
mostCurrent._starter._clientsettings.mapType = (int) (_googlemap1.getMapType());
mostCurrent._starter._storage._put("Settings",(Object)(mostCurrent._starter._clientsettings));
_bm.setGravity(Gravity.FILL);
mostCurrent._panelmaptype.setBackground(_bm.getObject());
 };
return "";
}
/**
 * Creates the static maps, the map wrapper, the timer and the search list once per process.
 */
public static String  _process_globals() throws Exception{
_unreadmessages = (int) (0);
_markersmap = new Map();
_markersmapold = new Map();
_markersbearing = new Map();
_googlemap1 = new MapFragmentWrapper.GoogleMapWrapper();
_googlemapsextras1 = new GoogleMapsExtras();
_timerupdate = new Timer();
_searchlist = new List();
return "";
}
public static String  _progressoff(boolean _err) throws Exception{
Common.LogImpl("88388609","progressOff prgisInit="+Common.SmartStringFormatter("",_prgisinit),0);
// When _osver() is false, no progress view is used and only an error shows a toast. progressOff
// only touches _prg after progressOn has set _prgisinit.
if (mostCurrent._starter._client._osver()) { 
if (_prgisinit==Common.True) { 
if (_err==Common.False) { 
mostCurrent._prg.Success(mostCurrent.activityBA);
 }else {
mostCurrent._prg.Error(mostCurrent.activityBA);
 };
 };
 }else {
if (_err==Common.True) { 
Common.ToastMessageShow(BA.ObjectToCharSequence("Помилка. Спробуйте знову"),Common.False);};
 };
return "";
}
/**
 * Shows a progress view when _osver is true. Otherwise it shows the message as a long toast.
 * Failures are only logged.
 */
public static String  _progresson(String _msg) throws Exception{
Common.LogImpl("88323073","progressOn prgisInit="+Common.SmartStringFormatter("",_prgisinit),0);
if (mostCurrent._starter._client._osver()) { 
try {
// The flag is set before Initialize, so it stays true even if showing the view fails.
_prgisinit = Common.True;
mostCurrent._prg.Initialize(mostCurrent.activityBA,_msg,Colors.White);
mostCurrent._prg.BackgroundColor(mostCurrent.activityBA,Colors.Black);
mostCurrent._prg.ProgressColor(mostCurrent.activityBA,Colors.White);
mostCurrent._prg.show(mostCurrent.activityBA);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
Common.LogImpl("88323083",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 }else {
try {
Common.ToastMessageShow(BA.ObjectToCharSequence(_msg),Common.True);
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
Common.LogImpl("88323090",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
return "";
}
/**
 * Closing the search view removes the popup from the activity's root panel.
 */
public static String  _search_closed() throws Exception{
Common.LogImpl("89109505","SearchView closed",0);
mostCurrent._sv2._removefromparent((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
/**
 * The popup is removed on every change and added back only for a non-empty query, 200 by 300 dip,
 * centered at the top. Example: at 360 dip width its left edge is (360 − 200) / 2 = 80 dip. The
 * query is then passed on as both the old and the new text.
 */
public static String  _search_querychanged(String _query) throws Exception{
Common.LogImpl("89175041","Query changed: "+_query,0);
mostCurrent._sv2._removefromparent((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
if ((_query).equals("") == false) { 
mostCurrent._sv2._addtoparent((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),(int) ((Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (200)))/(double)2),(int) (0),Common.DipToCurrent((int) (200)),Common.DipToCurrent((int) (300)));
mostCurrent._sv2._et_textchanged(_query,_query);
 };
return "";
}
/**
 * Collapses the search field and its menu item before looking the device up.
 */
public static String  _search_querysubmitted(String _query) throws Exception{
mostCurrent._sv.setIconfied(Common.True);
mostCurrent._si.setItemCollapsed(Common.True);
Common.LogImpl("89043973","Search for '"+_query+"'",0);
_searchdev(_query);
return "";
}
/**
 * A numeric query matches a device id and any other query an exact name. Example: "42" matches id
 * 42. The first match is selected through _deviceslistview_itemclick with index 0, which that
 * handler does not use. The popup is removed whether or not a device was found.
 */
public static String  _searchdev(String _query) throws Exception{
starter._device _dev = null;
int _i = 0;
long _id = 0L;
{
final int step2 = 1;
final int limit2 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_dev = new starter._device();
_dev.Initialize();
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
_id = _dev.id;
if (Common.IsNumber(_query)) { 
if (_id==Double.parseDouble(_query)) { 
_deviceslistview_itemclick((int) (0),(Object)(_id));
 break;};
 }else {
if ((_dev.Name).equals(_query)) { 
_deviceslistview_itemclick((int) (0),(Object)(_id));
 break;};
 };
 }
};
mostCurrent._sv2._removefromparent((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()));
return "";
}
/**
 * Calls setSelected(true) on the label's view.
 */
public static String  _setselected(LabelWrapper _l) throws Exception{
JavaObject _c = null;
_c = new JavaObject();
_c = (JavaObject)(AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _l.getObject()));
_c.RunMethod("setSelected",new Object[]{(Object)(Common.True)});
return "";
}
/**
 * The tapped label's tag is the device id. The shared text holds the id, the name, the coordinates
 * with a map link and one line per visible sensor. An id not in the list shares only the id line.
 */
public static String  _share_click() throws Exception{
LabelWrapper _b = null;
long _id = 0L;
String _s = "";
starter._device _dev = null;
int _i = 0;
int _j = 0;
starter._sensor _sensor = null;
_b = new LabelWrapper();
_b = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mostCurrent.activityBA))));
_id = BA.ObjectToLongNumber(_b.getTag());
_s = "Пристрій "+BA.NumberToString(_id);
{
final int step5 = 1;
final int limit5 = (int) (mostCurrent._starter._client._devicelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_dev = new starter._device();
_dev = (starter._device)(mostCurrent._starter._client._devicelist.Get(_i));
if (_dev.id==_id) { 
_s = _s+"("+Common.SmartStringFormatter("",_dev.Name)+") "+Common.SmartStringFormatter("","\n");
_s = _s+" Координати: "+Common.SmartStringFormatter("",_dev.Lat)+","+Common.SmartStringFormatter("",_dev.Lon)+" https://maps.google.com/?hl=ua&q=loc:"+Common.SmartStringFormatter("",_dev.Lat)+","+Common.SmartStringFormatter("",_dev.Lon)+" "+Common.SmartStringFormatter("","\n");
{
final int step8 = 1;
final int limit8 = (int) (_dev.Sensors.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit8 ;_j = _j + step8 ) {
_sensor = new starter._sensor();
_sensor = (starter._sensor)(_dev.Sensors.Get(_j));
if (_sensor.visible==Common.True) { 
_s = _s+Common.SmartStringFormatter("",_sensor.name)+" = "+Common.SmartStringFormatter("",_sensor.textValue)+" "+Common.SmartStringFormatter("","\n");};
 }
};
break;
 };
 }
};
_sharetext(_s);
return "";
}
/**
 * Sends the text through a plain-text send intent wrapped in a chooser.
 */
public static String  _sharetext(String _message) throws Exception{
IntentWrapper _in = null;
_in = new IntentWrapper();
_in.Initialize(_in.ACTION_SEND,"");
_in.PutExtra("android.intent.extra.TEXT",(Object)(_message));
_in.SetType("text/plain");
_in.WrapAsIntentChooser("Поделится");
Common.StartActivity(processBA,(Object)(_in.getObject()));
return "";
}
/**
 * Positive closes, cancel dismisses and negative moves the task to the back. Close disconnects the
 * client and returns false, so the back key then finishes the activity. The other two answers
 * return true, which consumes the key.
 */
public static boolean  _showexitdialogbox() throws Exception{
int _answer = 0;
JavaObject _jo = null;
_answer = Common.Msgbox2(BA.ObjectToCharSequence("Згорнути або закрити?"),BA.ObjectToCharSequence(""),"Закрити","Відміна","Згорнути",(Bitmap)(Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt((Object)(_answer),new Object[]{(Object)(DialogResponse.POSITIVE),(Object)(DialogResponse.NEGATIVE),(Object)(DialogResponse.CANCEL)})) {
case 0:
mostCurrent._starter._client._disconnect();
return Common.False;
case 1:
_jo = new JavaObject();
_jo.InitializeContext(processBA);
_jo.RunMethod("moveTaskToBack",new Object[]{(Object)(Common.True)});
return Common.True;
case 2:
return Common.True;
default:
return Common.False;
}
}
/**
 * Picking a suggestion puts it in the search field and submits it, which runs
 * _search_querysubmitted.
 */
public static String  _sv_itemclick(String _value) throws Exception{
mostCurrent._sv.setQuery(BA.ObjectToCharSequence(_value));
mostCurrent._sv.Submit();
return "";
}
/**
 * Applies queued device updates, then shows any pending USSD answer and server message once each.
 * Each string is cleared after it is shown, so the next tick does not repeat it. The USSD answer
 * is shown after the last command text stored by _ussd_click.
 */
public static String  _timerupdate_tick() throws Exception{
_listupdateitem1();
if (mostCurrent._starter._incommingmessage.length()>0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._client._lastussdtext+"\n"+mostCurrent._starter._incommingmessage),BA.ObjectToCharSequence("Відповідь"),processBA);
mostCurrent._starter._incommingmessage = "";
 };
if (mostCurrent._starter._messagep.length()>0) { 
Common.MsgboxAsync(BA.ObjectToCharSequence(mostCurrent._starter._messagep),BA.ObjectToCharSequence(""),processBA);
mostCurrent._starter._messagep = "";
 };
return "";
}
/**
 * Sets the icon only when a menu item with that title exists.
 */
public static String  _updateicon(String _item_title,CanvasWrapper.BitmapWrapper _icon) throws Exception{
ACMenuItemWrapper _item = null;
_item = new ACMenuItemWrapper();
_item = _getmenuitem(_item_title);
if (_item.IsInitialized()) { 
_item.setIcon(_bitmaptobitmapdrawable(_icon).getObject());};
return "";
}
/**
 * Picks one of six 37 dip icons: offline, moving (Speed above 0) or stopped, each plain or locked.
 * An existing marker is removed and added again with the new icon, position and bearing. A new
 * marker is titled with the device id, which the click handlers parse back, and is hidden at
 * latitude or longitude 0. Offline devices are never rotated.
 */
public static String  _updatemarker(starter._device _dev) throws Exception{
BitmapDescriptor _mybitmapdescriptor = null;
BitmapDescriptorFactory _factory = null;
CanvasWrapper.BitmapWrapper _bm = null;
MapFragmentWrapper.LatLngWrapper _place = null;
starter._supermarker _sm = null;
LocationWrapper _locold = null;
LocationWrapper _locnow = null;
float _mybearing = 0f;
String _sn = "";
String _z = "";
CSBuilder _sb = null;
MapFragmentWrapper.CameraPositionWrapper _cp = null;
MapFragmentWrapper.LatLngWrapper _place2 = null;
_mybitmapdescriptor = new BitmapDescriptor();
_factory = new BitmapDescriptorFactory();
_bm = new CanvasWrapper.BitmapWrapper();
if (_googlemap1.IsInitialized()) { 
if (_dev.connected==Common.False) { 
if (_dev.Locked==Common.False) { 
_bm.Initialize3(Common.LoadBitmapResize(File.getDirAssets(),"arrow1.png",Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)),Common.True).getObject());
 }else {
_bm.Initialize3(Common.LoadBitmapResize(File.getDirAssets(),"arrow_locked.png",Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)),Common.True).getObject());
 };
 }else if(_dev.Speed>0) { 
if (_dev.Locked==Common.False) { 
_bm.Initialize3(Common.LoadBitmapResize(File.getDirAssets(),"arrow_run1.png",Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)),Common.True).getObject());
 }else {
_bm.Initialize3(Common.LoadBitmapResize(File.getDirAssets(),"arrow_run_locked.png",Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)),Common.True).getObject());
 };
 }else {
if (_dev.Locked==Common.False) { 
_bm.Initialize3(Common.LoadBitmapResize(File.getDirAssets(),"arrow_stop1.png",Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)),Common.True).getObject());
 }else {
_bm.Initialize3(Common.LoadBitmapResize(File.getDirAssets(),"arrow_stop_locked.png",Common.DipToCurrent((int) (37)),Common.DipToCurrent((int) (37)),Common.True).getObject());
 };
 };
_mybitmapdescriptor = _factory.FromBitmap(_bm.getObject());
if (_markersmap.ContainsKey((Object)(_dev.id))) { 
_place = new MapFragmentWrapper.LatLngWrapper();
_sm = (starter._supermarker)(_markersmap.Get((Object)(_dev.id)));
_locold = new LocationWrapper();
_locnow = new LocationWrapper();
_place = _sm.options.GetPosition();
_locold.Initialize2(BA.NumberToString(_place.getLatitude()),BA.NumberToString(_place.getLongitude()));
_locnow.Initialize2(BA.NumberToString(_dev.Lat),BA.NumberToString(_dev.Lon));
// keep the last known bearing when the position has not changed
if (_locnow.getLatitude()!=_locold.getLatitude() || _locnow.getLongitude()!=_locold.getLongitude()) { 
// BearingTo gives degrees from the old position toward the new one. The result is stored per
// device for later updates where the device has not moved.
_mybearing = _locold.BearingTo(_locnow.getObject());
if (_markersbearing.IsInitialized()) { 
_markersbearing.Put((Object)(_dev.id),(Object)(_mybearing));
 }else {
_markersbearing.Initialize();
_markersbearing.Put((Object)(_dev.id),(Object)(_mybearing));
 };
 }else {
if (_markersbearing.IsInitialized()==Common.False) { 
_markersbearing.Initialize();
 };
if (_markersbearing.ContainsKey((Object)(_dev.id))) { 
_mybearing = (float) (BA.ObjectToNumber(_markersbearing.Get((Object)(_dev.id))));
 }else {
_mybearing = (float) (0);
 };
 };
// _place is reused here with the new coordinates.
_place.Initialize(_dev.Lat,_dev.Lon);
_sm.marker.setVisible(Common.False);
_sm.marker.Remove();
_sm.options.Rotate(_mybearing);
if (_dev.connected==Common.False) { 
_sm.options.Rotate((float) (0));};
_sm.options.Position(_place.getObject());
_sm.marker.setPosition(_place);
_sm.options.Anchor((float) (0.5),(float) (0.5));
_sm.options.InfoWindowAnchor((float) (0.5),(float) (0.5));
_sm.options.Icon(_mybitmapdescriptor.getObject());
_sn = "";
// The snippet is the device name. It stays empty when the name is blank or equals the id.
if ((_dev.Name).equals("") == false && (_dev.Name).equals(BA.NumberToString(_dev.id)) == false) { 
_sn = _dev.Name;};
_sm.options.Snippet(_sn);
_sm.marker = GoogleMapsExtras.AddMarker(_googlemap1.getObject(),_sm.options.getObject());
// The selected device keeps its info window shown after its marker is added again.
if (_sm.options.GetTitle().equals(BA.NumberToString(mostCurrent._starter._selecteddevice))) { 
_sm.marker.setInfoWindowShown(Common.True);};
_sm.marker.setVisible(Common.True);
_markersmap.Put((Object)(_dev.id),(Object)(_sm));
 }else {
_place = new MapFragmentWrapper.LatLngWrapper();
_sm = new starter._supermarker();
_sm.Initialize();
_place.Initialize(_dev.Lat,_dev.Lon);
_sm.options.Initialize();
_sm.options.Position(_place.getObject());
_sm.options.Title(BA.NumberToString(_dev.id));
_sm.options.Icon(_mybitmapdescriptor.getObject());
if (_markersbearing.IsInitialized()==Common.False) { 
_markersbearing.Initialize();
 };
if (_markersbearing.ContainsKey((Object)(_dev.id))) { 
_mybearing = (float) (BA.ObjectToNumber(_markersbearing.Get((Object)(_dev.id))));
 }else {
_mybearing = (float) (0);
 };
_sm.options.Anchor((float) (0.5),(float) (0.5));
_sm.options.InfoWindowAnchor((float) (0.5),(float) (0.5));
_sm.options.Rotate(_mybearing);
if (_dev.connected==Common.False) { 
_sm.options.Rotate((float) (0));};
_sn = "";
if ((_dev.Name).equals("") == false && (_dev.Name).equals(BA.NumberToString(_dev.id)) == false) { 
_sn = _dev.Name;};
_sm.options.Snippet(_sn);
_sm.marker = GoogleMapsExtras.AddMarker(_googlemap1.getObject(),_sm.options.getObject());
if (_place.getLatitude()!=0 && _place.getLongitude()!=0) { 
_sm.marker.setVisible(Common.True);
 }else {
_sm.marker.setVisible(Common.False);
 };
if (_sm.options.GetTitle().equals(BA.NumberToString(mostCurrent._starter._selecteddevice))) { 
_sm.marker.setInfoWindowShown(Common.True);};
_markersmap.Put((Object)(_dev.id),(Object)(_sm));
 };
// For the selected device, the bottom label shows its last time, ignition icon, speed and zone,
// and the camera animates to it at the current zoom. Speed here keeps up to two decimals, while
// the info window shows none.
if (_dev.id==mostCurrent._starter._selecteddevice) { 
_place = new MapFragmentWrapper.LatLngWrapper();
_place.Initialize(_dev.Lat,_dev.Lon);
_z = _getinzonename(mostCurrent._starter._client._zoneslist,_place);
if ((_z).equals("") == false) { 
_z = ", "+Common.SmartStringFormatter("",_z);};
_sb = new CSBuilder();
// LastTime is a Unix time, converted to ticks before it is formatted as a date.
_sb.Initialize().Color(Colors.DarkGray).Append(BA.ObjectToCharSequence(DateTime.Date(dateutils._unixtimetoticks(mostCurrent.activityBA,_dev.LastTime)))).Pop().Append(BA.ObjectToCharSequence("  ")).PopAll();
if (_dev.Ign==Common.True) { 
_sb.VerticalAlign(Common.DipToCurrent((int) (5))).Typeface(TypefaceWrapper.getMATERIALICONS()).Size((int) (22)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color((int) (-16281080)).Append(BA.ObjectToCharSequence("\ue0da ")).PopAll();
 }else {
_sb.VerticalAlign(Common.DipToCurrent((int) (5))).Typeface(TypefaceWrapper.getMATERIALICONS()).Size((int) (22)).Alignment(BA.getEnumFromString(Layout.Alignment.class,"ALIGN_CENTER")).Color(Colors.Gray).Append(BA.ObjectToCharSequence("\ue0da ")).PopAll();
 };
if (Double.parseDouble(Common.NumberFormat(_dev.Speed*3.6,(int) (0),(int) (2)))>0) { 
_sb.Color(Colors.Black).Append(BA.ObjectToCharSequence(Common.NumberFormat(_dev.Speed*3.6,(int) (0),(int) (2))+"км/год")).PopAll();
 }else {
_sb.Color(Colors.Blue).Append(BA.ObjectToCharSequence("Стоп")).PopAll();
 };
_sb.Color(Colors.Black).Append(BA.ObjectToCharSequence(_z)).PopAll();
mostCurrent._labelbot.setText(BA.ObjectToCharSequence(_sb.getObject()));
_cp = new MapFragmentWrapper.CameraPositionWrapper();
_place2 = new MapFragmentWrapper.LatLngWrapper();
_place2.Initialize(_dev.Lat,_dev.Lon);
_cp.Initialize(_place2.getLatitude(),_place2.getLongitude(),_googlemap1.getCameraPosition().getZoom());
_googlemap1.AnimateCamera(_cp.getObject());
 };
 };
return "";
}
/**
 * Adds one polygon per zone, with the zone's fill color, a black outline of width 2 and its
 * points. Zones whose isDraw is true are skipped, and so is every zone while the map is not ready.
 */
public static String  _updatezones() throws Exception{
starter._zone _zone = null;
int _i = 0;
PolygonOptions _po = null;
Common.LogImpl("87798785","    UpdateZones",0);
if (mostCurrent._starter._client._zoneslist.IsInitialized()) { 
if (mostCurrent._starter._client._zoneslist.getSize()>0) { 
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._starter._client._zoneslist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_zone = new starter._zone();
_zone = (starter._zone)(mostCurrent._starter._client._zoneslist.Get(_i));
_po = new PolygonOptions();
_po.Initialize();
_po.setFillColor((int) (_zone.color));
_po.AddPoints(_zone.points);
_po.setStrokeColor(Colors.Black);
_po.setStrokeWidth((float) (2.0));
_po.setVisible(Common.True);
if (_googlemap1.IsInitialized() && _zone.isDraw==Common.False) { 
Common.LogImpl("87798804"," 3   UpdateZones",0);
GoogleMapsExtras.AddPolygon(_googlemap1.getObject(),_po.getObject());
 };
 }
};
 };
 };
return "";
}
public static void  _ussd_click() throws Exception{
// Starts the USSD dialog state machine for the tapped label.
ResumableSub_ussd_Click rsub = new ResumableSub_ussd_Click(null);
rsub.resume(processBA, null);
}
/**
 * State 0 shows the input dialog for the device in the sender's tag and waits for dialog_result,
 * which resumes at state 9 with the answer in result[0]. On the positive answer it sends the text
 * as a USSD request for that id and records the id. When the text contains "@+", it also marks a
 * command and stores the text with every "@" removed. Example: "@+100" is stored as "+100".
 */
public static class ResumableSub_ussd_Click extends BA.ResumableSub {
public ResumableSub_ussd_Click(mapall parent) {
this.parent = parent;
}
mapall parent;
LabelWrapper _b = null;
long _id = 0L;
InputDialog _ussd_input = null;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_b = new LabelWrapper();
_b = (LabelWrapper)(AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Sender(mapall.mostCurrent.activityBA))));
_id = 0L;
_id = BA.ObjectToLongNumber(_b.getTag());
Common.LogImpl("87405576","ussd_Click tag="+BA.NumberToString(_id),0);
_ussd_input = new InputDialog();
_sf = _ussd_input.ShowAsync("","USSD запит "+BA.NumberToString(_id),"Відправити","","Відміна",mapall.mostCurrent.activityBA,(Bitmap)(Common.Null),Common.False);
Common.WaitFor("dialog_result", mapall.processBA, this, (Object)(_sf));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_result==DialogResponse.POSITIVE) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
Common.LogImpl("87405583",_ussd_input.getInput(),0);
mapall.mostCurrent._starter._client._glsendussd(_id,_ussd_input.getInput());
mapall.mostCurrent._starter._client._lastussdid = _id;
 if (true) break;

case 4:
this.state = 7;
if (_ussd_input.getInput().contains("@+")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
mapall.mostCurrent._starter._client._lastussdcommand = Common.True;
mapall.mostCurrent._starter._client._lastussdtext = _ussd_input.getInput().replace("@","");
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;
}
}
}
}
/**
 * Raises activity_createmenu with the menu wrapped in an ACMenuWrapper. Returns true only when
 * that handler exists.
 */
public boolean _onCreateOptionsMenu(Menu menu) {
    if (processBA.subExists("activity_createmenu")) {
        processBA.raiseEvent2(null, true, "activity_createmenu", false, new ACMenuWrapper(menu));
        return true;
    }
    else
        return false;
}
}
