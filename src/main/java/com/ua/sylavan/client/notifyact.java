/*
 * Hosts the screen that lists stored server messages, wired into the B4A runtime. onCreate makes
 * the process-wide BA on first use, shows an empty BALayout and polls until it has a size;
 * afterFirstLayout then builds the activity BA, runs the globals and raises activity_create and
 * activity_resume. The static subs at the end use mostCurrent to reach the views: _activity_create
 * loads the layout and toolbar, resume sets starter's _notifyrunning and rebuilds the list from
 * starter's messages, and pause clears the flag. Most callbacks compare this with mostCurrent so
 * that an instance that has been replaced raises no events.
 */
package com.ua.sylavan.client;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class notifyact extends AppCompatActivity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is set; the static subs
	 * dereference it, so they only work while an instance is current.
	 */
	public static notifyact mostCurrent;
	/**
	 * Reset on each onCreate; once true, WaitForLayout stops polling.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process, which receives it as its
	 * first-time argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so that the next onCreate can finish it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // Only the first creation in a process builds processBA and sets the device scale; later
        // instances reuse both.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.notifyact");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (notifyact).");
				p.finish();
			}
		}
        // Counts as paused until afterFirstLayout marks it running.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when startFromActivity returns true; otherwise this
        // method does not post it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
		static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // A width of 0 means the layout has not been measured yet, so it polls again every 5
            // ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout params to the measured size.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become current during the wait; then this one builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ua.sylavan.client", "com.ua.sylavan.client.notifyact");

        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.notifyact", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, then _globals, then activity_create: the create sub uses the view
        // wrappers that _globals makes.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (notifyact) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can leave another instance current, and then no resume is raised for
		// this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (notifyact) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Invoked by reflection so the menu is rebuilt with any items added during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	/**
	 * Items are only collected here and turned into real menu entries in onCreateOptionsMenu.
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
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true replaces the default menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false when no items were added means no menu is shown.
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
			// Event names are lowercased with BA.cul, so a click raises "<name>_click" in
			// lowercase.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is routed to activity_actionbarhomeclick instead of to the default handling.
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
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
}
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
		return notifyact.class;
	}
        private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
    	boolean res;
    	// The lookup runs once per instance and is cached for every later key.
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	if (onKeySubExist) {
    		// On SDK 18 and later the back key is consumed at once and its event runs on a later
    		// message; the handler may then finish the activity.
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
    	public boolean runDirectly(int keyCode) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		// A null or true result consumes the key; false on back finishes the activity, and
    		// false on any other key passes it on.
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
 	public boolean onKeyUp(int keyCode, KeyEvent event)  {
    	if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
    		return true;
    	// Same one-time cached lookup as for key presses, here for activity_keyup.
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
		// Replaces the stored intent, so getIntent returns the newest one instead of the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	public void onPause() {
		super.onPause();
        // Skips the pause work before the first layout has run, or when a newer instance is
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (notifyact) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (notifyact) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the pause event still fires, but the activity stays running and
        // mostCurrent is kept.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered for the next onCreate to finish.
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
        // Before the first layout activityBA is null, and afterFirstLayout raises the resume event
        // instead.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
        /**
         * Raises activity_resume on a later message, and only if the instance it was made for is
         * still current.
         */
        private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
            notifyact mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (notifyact) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// A grant result of 0 is PERMISSION_GRANTED; one activity_permissionresult event is raised
		// for each permission, with its name and true or false.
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
 * Runs main's initializeProcessGlobals by reflection. Any failure is rethrown and stops activity
 * creation.
 */

public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * The wrapper fields are made in _globals and bound to the views when _activity_create loads the
 * layout.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public de.amberhome.objects.appcompat.ACToolbarLightWrapper _actoolbarlight1 = null;
public de.amberhome.objects.appcompat.ACActionBar _toolbarhelper = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelmain = null;
public com.ua.sylavan.client.customlistview _customlistviewmessages = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public com.ua.sylavan.client.main _main = null;
public com.ua.sylavan.client.aboutact _aboutact = null;
public com.ua.sylavan.client.serversettings _serversettings = null;
public com.ua.sylavan.client.starter _starter = null;
public com.ua.sylavan.client.mapall _mapall = null;
public com.ua.sylavan.client.routeact _routeact = null;
public com.ua.sylavan.client.reportact _reportact = null;
public com.ua.sylavan.client.tvactivity _tvactivity = null;
public com.ua.sylavan.client.functions _functions = null;
public com.ua.sylavan.client.fcm _fcm = null;
public com.ua.sylavan.client.firebasemessaging _firebasemessaging = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
// Loads the "notify" layout and then sets up the toolbar helper, its title, its subtitle and the
// up arrow.
mostCurrent._activity.LoadLayout("notify",mostCurrent.activityBA);
mostCurrent._toolbarhelper.Initialize(mostCurrent.activityBA);
mostCurrent._toolbarhelper.setTitle(BA.ObjectToCharSequence("Демо Трекер"));
mostCurrent._toolbarhelper.setSubtitle(BA.ObjectToCharSequence("Повідомлення"));
mostCurrent._toolbarhelper.setShowUpIndicator(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._actoolbarlight1.InitMenuListener();
return "";
}
/**
 * While the screen is in front, firebasemessaging refreshes it when a message arrives.
 */
public static String  _activity_resume() throws Exception{
// The list is also rebuilt on every resume, so messages that arrived while the screen was hidden
// appear.
mostCurrent._starter._notifyrunning = anywheresoftware.b4a.keywords.Common.True;
_refreshlist();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._starter._notifyrunning = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _actoolbarlight1_navigationitemclick() throws Exception{
// The toolbar's navigation arrow closes this screen.
mostCurrent._activity.Finish();
return "";
}
/**
 * One row: title, text (up to three lines) and the time of the message.
 */
public static anywheresoftware.b4a.objects.PanelWrapper  _createmessageitem(com.ua.sylavan.client.starter._servermessage _sm) throws Exception{
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
int _w = 0;
String _df = "";
_p = new anywheresoftware.b4a.objects.PanelWrapper();
_p.Initialize(mostCurrent.activityBA,"");
_p.setColor(anywheresoftware.b4a.keywords.constants.Colors.White);
// Each label is the full screen width less 16 dip; with the 8 dip left offset this leaves 8 dip on
// each side.
_w = (int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (16)));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setText(BA.ObjectToCharSequence(_sm.title));
_l.setTextSize((float) (16));
_l.setTextColor(anywheresoftware.b4a.keywords.constants.Colors.Black);
_l.getObject().setTypeface(anywheresoftware.b4a.keywords.constants.TypefaceWrapper.DEFAULT_BOLD);
_p.AddView((android.view.View)(_l.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),(int) (0),_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
_l.setText(BA.ObjectToCharSequence(_sm.text));
_l.setTextSize((float) (13));
_l.setTextColor(anywheresoftware.b4a.keywords.constants.Colors.Black);
// Rows stack at 0 to 25, 25 to 80 and 80 to 100 dip, and the 105 dip row height used in
// _refreshlist leaves 5 dip below the time.
_p.AddView((android.view.View)(_l.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)));
// the shared date format is changed by tcpclient, so it is set here and put back
_df = anywheresoftware.b4a.keywords.Common.DateTime.getDateFormat();
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd.MM.yyyy HH:mm:ss");
_l = new anywheresoftware.b4a.objects.LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"");
// _sm.time is passed to DateTime.Date and shown in the temporary format.
_l.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_sm.time)));
_l.setTextSize((float) (12));
_l.setTextColor(anywheresoftware.b4a.keywords.constants.Colors.DarkGray);
_p.AddView((android.view.View)(_l.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (8)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80)),_w,anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)));
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat(_df);
return _p;
}
/**
 * Makes fresh wrappers for each new activity instance, before its layout is loaded.
 */
public static String  _globals() throws Exception{
mostCurrent._actoolbarlight1 = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._toolbarhelper = new de.amberhome.objects.appcompat.ACActionBar();
mostCurrent._panelmain = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._customlistviewmessages = new com.ua.sylavan.client.customlistview();
return "";
}
/**
 * Lists the stored messages, newest first, and marks them all read. The store keeps the read
 * flags, so the map screen's badge counts none of them.
 */
public static String  _refreshlist() throws Exception{
com.ua.sylavan.client.starter._servermessage _sm = null;
int _i = 0;
// Clearing first keeps repeated refreshes from adding the same rows twice.
mostCurrent._customlistviewmessages._clear();
// An uninitialized list leaves the screen empty and writes nothing to storage.
if (mostCurrent._starter._messages.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
return "";};
// Each row's value is its index in starter's list, so a row maps back to its message; for three
// messages the rows hold 2, 1 and 0.
for (_i = (int) (mostCurrent._starter._messages.getSize()-1) ; _i >= 0 ; _i--) {
_sm = (com.ua.sylavan.client.starter._servermessage)(mostCurrent._starter._messages.Get(_i));
mostCurrent._customlistviewmessages._add(_createmessageitem(_sm),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (105)),(Object)(_i));
_sm.isRead = anywheresoftware.b4a.keywords.Common.True;
 }
// The whole list is written back once after the loop, under the "Messages" key.
mostCurrent._starter._storage._put("Messages",(Object)(mostCurrent._starter._messages.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
}
