/*
 * Runs the login screen on event-driven activity scaffolding. After the first layout it raises
 * globals, activity_create and activity_resume through processBA, and later lifecycle, menu, key
 * and permission callbacks are forwarded the same way. Create loads the splash layout and adds the
 * Сервер menu item, and each Resume fills the form from starter's client settings. A login click
 * checks the form, saves the settings, disables the button and starts the connection behind a
 * progress dialog; _progressoff undoes that busy state.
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

/**
 * Login screen: the stored login, the password when it is kept, and the connection to the server.
 * It also runs the process globals of every module, once per process.
 */
public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Static pointer to the instance that receives events. It is set in onCreate and onResume,
	 * cleared by a real pause, and compared with this so callbacks from a replaced instance are
	 * dropped.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process has been raised.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and kept for later instances.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * An instance that paused without finishing; the next onCreate finishes it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, a pause still raises activity_pause but leaves events active and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		
        // First creation in the process: create processBA, load this class's subs and set the
        // display density for layout scaling.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Events stay paused until Create has run after the first layout.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout wait is posted here only when the starter helper returns true; the helper
        // also receives wl.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
		static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout || mostCurrent == null)
				return;
            // Polls every 5 ms until the layout has been measured.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
			// Fixes the layout to its measured size before views are loaded into it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Only the instance still current after the wait creates its events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.ua.sylavan.client", "com.ua.sylavan.client.main");

        // Kept as a weak reference so the shared BA does not hold the activity.
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.main", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then globals, so the view fields exist before
        // activity_create loads the splash layout.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Create handlers ran in between, so the current instance is checked again before Resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection, so the Сервер item added in Create appears.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection errors are printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// No collected items means no menu.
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
			// Event names are lower-cased: mnuServer becomes mnuserver_click, which is handled by
			// _mnuserver_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id raises activity_actionbarhomeclick; all other items go to the superclass.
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
		return main.class;
	}
        private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
    	boolean res;
    	if (onKeySubExist == null)
    		onKeySubExist = processBA.subExists("activity_keypress");
    	// Without an activity_keypress sub, keys go to the system.
    	if (onKeySubExist) {
    		// On API 18 or later, Back is posted and consumed at once. If the posted event returns
    		// False, the activity still finishes.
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
    		// A result of null or True consumes the key. False on Back finishes the activity, and
    		// False on any other key is passed on.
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
    	if (onKeyUpSubExist == null)
    		onKeyUpSubExist = processBA.subExists("activity_keyup");
    	if (onKeyUpSubExist) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
    		// Same rule for key up: null or True consumes the key.
    		if (res == null || res == true)
    			return true;
    	}
		return super.onKeyUp(keyCode, event);
	}
 	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 	
	public void onPause() {
		super.onPause();
        // Nothing to pause before the first layout created _activity, or when another instance is
        // current.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // A real pause marks events paused and clears mostCurrent until onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An unfinished instance is remembered so the next onCreate can finish it.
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
        // On the first creation, afterFirstLayout raises resume itself; later resumes are posted.
        if (activityBA != null) {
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
            main mc = mostCurrent;
			// The posted resume is dropped when another instance became current or the posted one
			// was collected.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    final Intent data) {
         // Forwarded to processBA first; the hook receives only the codes.
         processBA.onActivityResult(requestCode, resultCode, data);
         processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		// One activity_permissionresult event per permission: result 0 gives true, any other value
		// false.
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
 * Calls the _process_globals sub of every module directly, only on the first call in the process.
 * Any failure is rethrown and stops activity creation.
 */

public static void initializeProcessGlobals() {
    // The flag is set before the calls, so they never run twice in a process, even when one of
    // them threw.
    if (processGlobalsRun == false) {
        processGlobalsRun = true;
        try {
            // main first, then starter and the other modules; each call creates that module's
            // process-level objects.
            main._process_globals();
            starter._process_globals();
            serversettings._process_globals();
            mapall._process_globals();
            routeact._process_globals();
            reportact._process_globals();
            functions._process_globals();
            firebasemessaging._process_globals();
            notifyact._process_globals();
            aboutact._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public anywheresoftware.b4a.objects.PanelWrapper _panelsplash = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_caption = null;
public anywheresoftware.b4a.objects.EditTextWrapper _logintext = null;
public anywheresoftware.b4a.objects.EditTextWrapper _passtext = null;
public anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _checkboxsavepass = null;
public anywheresoftware.b4a.objects.ButtonWrapper _buttonlogin = null;
public anywheresoftware.b4a.objects.LabelWrapper _label_splashinfo = null;
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("splash",mostCurrent.activityBA);
mostCurrent._label_caption.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.B4AApplication.getLabelName()));
// Masks the typed password.
mostCurrent._passtext.setPasswordMode(anywheresoftware.b4a.keywords.Common.True);
// The menu item's event name is lower-cased when the menu is built, so a tap calls
// _mnuserver_click.
B4AMenuItem _mi = new B4AMenuItem();
_mi.title = "Сервер";
_mi.eventName = "mnuServer";
mostCurrent.addMenuItem(_mi);
return "";
}
public static String  _activity_resume() throws Exception{
// Filled on every resume, so settings changed while the screen was away are shown.
mostCurrent._logintext.setText(BA.ObjectToCharSequence(starter._clientsettings.username));
// The password field is filled only when the password is kept; otherwise it keeps whatever it
// already holds.
if (starter._clientsettings.keepPassword) { 
mostCurrent._passtext.setText(BA.ObjectToCharSequence(starter._clientsettings.password));
 };
mostCurrent._checkboxsavepass.setChecked(starter._clientsettings.keepPassword);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _buttonlogin_click() throws Exception{
// an empty login or password does not connect
if (mostCurrent._logintext.getText().trim().length()==0 || mostCurrent._passtext.getText().length()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Введіть логін і пароль"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// The settings are saved before connecting, so the entered login is stored whatever the connection
// outcome.
starter._clientsettings.username = mostCurrent._logintext.getText().trim();
starter._clientsettings.password = mostCurrent._passtext.getText();
starter._clientsettings.keepPassword = mostCurrent._checkboxsavepass.getChecked();
_savesettings();
// The button stays disabled and the dialog stays shown until _progressoff runs.
mostCurrent._buttonlogin.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Підключення..."));
// the client is set up again, as the server address may have changed since the service started
starter._client._initialize(processBA,starter._clientsettings.addr,starter._clientsettings.port,(int) (30000));
// Connection, disconnection and auth-failure events are raised in starter's subs.
starter._client._registerconnectedevent(starter.getObject(),"Client_Connected");
starter._client._registerdisconnectedevent(starter.getObject(),"Client_Disonnected");
starter._client._registerauthfailedevent(starter.getObject(),"Client_AuthFailed");
starter._client._connect();
return "";
}
public static String  _mnuserver_click() throws Exception{
// Opens the server settings screen.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(serversettings.getObject()));
return "";
}
public static String  _process_globals() throws Exception{
// One RuntimePermissions object per process.
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * The error flag is not read: both outcomes hide the dialog and re-enable the button.
 */
public static String  _progressoff(boolean _err) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mostCurrent._buttonlogin.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Stores the settings; the password is stored only when it is to be kept.
 */
public static String  _savesettings() throws Exception{
// Copied so it can be put back after the write.
String _password = starter._clientsettings.password;
// A password that is not kept is blanked only for the stored copy.
if (starter._clientsettings.keepPassword==anywheresoftware.b4a.keywords.Common.False) { 
starter._clientsettings.password = "";
 };
starter._storage._put("Settings",(Object)(starter._clientsettings));
// Restored in memory, so later reads of the client settings still see the entered password.
starter._clientsettings.password = _password;
return "";
}
}
