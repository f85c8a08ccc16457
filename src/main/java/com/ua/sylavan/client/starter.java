/*
 * Runs the app's background Android service, which holds the process-wide state the screens share:
 * a key-value store, the client settings, a tcpclient connection, message and topic collections
 * and a reconnect timer. Android lifecycle callbacks are turned into BA events, so service_create
 * and service_start run the matching handlers further down. On start, settings are loaded or
 * seeded, push topics are subscribed, and the client is initialized with callbacks back into this
 * class. A dropped connection runs a resumable routine that checks for internet and either
 * reconnects or arms a 5-second timer whose tick runs it again. The nested types are plain records
 * whose Initialize sets default values.
 */
package com.ua.sylavan.client;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Broadcast receiver that starts the service for any intent it receives. The original intent
	 * is nested under the "b4a_internal_intent" extra so the start path can recover it. A null
	 * intent starts the service with no extra.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (starter) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, starter.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			 ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, true, BA.class);
		}

	}
    /**
     * Set in onCreate. The static handlers reach instance members such as _service, _main and
     * _mapall through it, so they rely on onCreate having run first.
     */
    static starter mostCurrent;
	/**
	 * Process-wide BA, created once in onCreate and reused by later service instances. Every event
	 * in this class is raised through it.
	 */
	public static BA processBA;
    
    private ServiceHelper _service;

    public static Class<?> getObject() {
		return starter.class;
	}
    
	@Override
	public void onCreate() {
		super.onCreate();
		mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's process globals and
        // loads the event subs. A recreated service skips all of this and keeps the existing
        // globals.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                
                // Calls main's initializeProcessGlobals by reflection. Any failure is rethrown
                // unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").
					getMethod("initializeProcessGlobals").invoke(null, null);
                
            } catch (Exception e) {
				throw new RuntimeException(e);
			}
            // Builds the sub table that handleStart searches by lowercase event name, such as
            // service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Raises service_create, which runs _service_create below to open storage and restore
        // saved data.
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
		ServiceHelper.StarterHelper.runWaitForLayouts();
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// StarterHelper decides whether the start can run now. When it returns false, the start is
    	// queued instead. The queued runnable raises service_create before handleStart and then
    	// removes its wait entry.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
			public void run() {
				handleStart(intent);
			}
		})) {
    		ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
			public void run() {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Service (starter) Create **");
                processBA.raiseEvent(null, "service_create");
                handleStart(intent);
                ServiceHelper.StarterHelper.removeWaitForLayout();
			}
		});
    	}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means the system does not restart the service by itself if the process
		// is killed.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Raises service_taskremoved, handled by _service_taskremoved, which only logs.
        processBA.raiseEvent(null, "service_taskremoved");
    }
    /**
     * Looks up the service_start sub. If the sub takes a parameter, the start intent is wrapped
     * first; otherwise the event is raised with no arguments. If no such sub exists, nothing
     * happens.
     */
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
    
	@Override
	public void onDestroy() {
        super.onDestroy();
        // Only logs, so the process globals, client and timer stay as they were.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Screen flags read by the client callbacks. Progress calls go to the mapall screen only while
 * _mapallrunning is true.
 */
public static boolean _mapallrunning = false;
public static boolean _routerunning = false;
public static boolean _reportrunning = false;
public static boolean _notifyrunning = false;
public static boolean _mapready = false;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
public static keyvaluestore _storage = null;
public static _clientsettings _clientsettings = null;
/**
 * The single connection object. _service_start initializes it and registers the three callbacks
 * handled in this class.
 */
public static tcpclient _client = null;
public static long _selecteddevice = 0L;
public static String _messageserv = "";
public static String _messagep = "";
public static String _incommingmessage = "";
/**
 * Reconnect timer. It is disabled in service_create and after a successful reconnect, and enabled
 * for 5000 ms retries when no internet is found. Each tick reruns _client_disonnected.
 */
public static anywheresoftware.b4a.objects.Timer _connecttimer = null;
public static anywheresoftware.b4a.objects.collections.List _messages = null;
public static anywheresoftware.b4a.objects.collections.Map _subscribestopics = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp_starter = null;
public com.ua.sylavan.client.main _main = null;
public com.ua.sylavan.client.aboutact _aboutact = null;
public com.ua.sylavan.client.serversettings _serversettings = null;
public com.ua.sylavan.client.mapall _mapall = null;
public com.ua.sylavan.client.routeact _routeact = null;
public com.ua.sylavan.client.reportact _reportact = null;
public com.ua.sylavan.client.tvactivity _tvactivity = null;
public com.ua.sylavan.client.functions _functions = null;
public com.ua.sylavan.client.fcm _fcm = null;
public com.ua.sylavan.client.firebasemessaging _firebasemessaging = null;
public com.ua.sylavan.client.notifyact _notifyact = null;
/**
 * Returns True for every error, whatever the exception or stack trace.
 */
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
return anywheresoftware.b4a.keywords.Common.True;
}
/**
 * Callback registered for a rejected login. It turns off progress on main and mapall and shows a
 * toast, but does not reconnect; the disconnect routine also skips reconnecting while the client's
 * authfailed flag is set.
 */
public static String  _client_authfailed() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("86684673","Client_AuthFailed",0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.processBA,(Object)(mostCurrent._main.getObject()),"progressOff",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.processBA,(Object)(mostCurrent._mapall.getObject()),"progressOff",(Object)(anywheresoftware.b4a.keywords.Common.True));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Вхід відхилено"),anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _client_connected() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("86553601","Client_Connected",0);
// Credentials are sent only when both username and password are non-empty. Otherwise the
// connection stays open with no authentication sent.
if (_clientsettings.username.length()>0 && _clientsettings.password.length()>0) { 
_client._glsendauth(_clientsettings.username,_clientsettings.password);
 };
if (_mapallrunning) { 
// Passes False here, while the disconnect paths pass True. What that argument means is decided by
// mapall's progressOff.
anywheresoftware.b4a.keywords.Common.CallSubNew2(mostCurrent.processBA,(Object)(mostCurrent._mapall.getObject()),"progressOff",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
return "";
}
/**
 * Each call starts a fresh resumable routine. Its parent is null, which works only because every
 * parent field the routine reads is static; reading an instance field through parent would throw.
 */
public static void  _client_disonnected() throws Exception{
ResumableSub_Client_Disonnected rsub = new ResumableSub_Client_Disonnected(null);
rsub.resume(processBA, null);
}
/**
 * State machine for disconnect handling. Each case sets the next state and breaks back into the
 * loop. Sleep and WaitFor instead return from resume, and the runtime calls resume again at states
 * 21 and 22.
 */
public static class ResumableSub_Client_Disonnected extends BA.ResumableSub {
public ResumableSub_Client_Disonnected(starter parent) {
this.parent = parent;
}
starter parent;
/**
 * Result of the internet check. It is only set and used on the branch where the map screen is
 * running.
 */
boolean _internet = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("86619137","GL CL Client_Disonnected",0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"progressOff",(Object)(anywheresoftware.b4a.keywords.Common.True));
if (true) break;

case 1:
this.state = 4;
if (parent._mapallrunning) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._mapall.getObject()),"progressOff",(Object)(anywheresoftware.b4a.keywords.Common.True));
 if (true) break;

case 4:
this.state = 5;
if (true) break;

case 5:
// reconnect only when the drop was not caused by a rejected login
this.state = 20;
if (parent._client._authfailed==false) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_internet = false;
if (true) break;

case 7:
this.state = 16;
// Reconnect handling happens only while the map screen is running. Otherwise the routine jumps to
// state 16 and finishes without touching the client or the timer.
if (parent._mapallrunning) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._mapall.getObject()),"progressOn",(Object)("Підключення..."));
// Pauses 100 ms, then resumes at state 21.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (100));
this.state = 21;
return;
case 21:
this.state = 10;
// Suspends until the internet check raises complete. At state 22, result[0] holds the boolean it
// delivered.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent._client._isinternetconnected());
this.state = 22;
return;
case 22:
this.state = 10;
_internet = (Boolean) result[0];
 if (true) break;

case 10:
this.state = 15;
if (_internet) { 
this.state = 12;
}else { 
this.state = 14;
}if (true) break;

case 12:
this.state = 15;
// Internet is present, so the client reconnects and the retry timer is stopped, so no further
// ticks start another routine.
parent._client._connect();
parent._connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 if (true) break;

case 14:
this.state = 15;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Немає підключення"),anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"progressOff",(Object)(anywheresoftware.b4a.keywords.Common.True));
// No internet: the timer is re-initialized for 5000 ms and enabled. Each tick calls
// _client_disonnected, so the check repeats every 5 seconds while the map screen stays open.
parent._connecttimer.Initialize(processBA,"connectTimer",(long) (5000));
parent._connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

case 15:
this.state = 16;
 if (true) break;

case 16:
this.state = 19;
if (parent._routerunning) { 
this.state = 18;
}if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 20;
 if (true) break;

case 20:
this.state = -1;
if (true) break;

            }
        }
    }
}
public static void  _complete(boolean _result) throws Exception{
}
public static String  _connecttimer_tick() throws Exception{
_client_disonnected();
return "";
}
public static String  _fcmsubscribed(String _topic) throws Exception{
return "";
}
/**
 * Runs a single shell ping and reads the received-packet count from its summary. Empty output
 * returns false at once.
 */
public static boolean  _pingserver(String _ip) throws Exception{
anywheresoftware.b4a.phone.Phone _ph = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _stringbuffer1 = null;
int _ping = 0;
String _s = "";
String _s1 = "";
_ph = new anywheresoftware.b4a.phone.Phone();
_stringbuffer1 = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_stringbuffer1.Initialize();
_ph.Shell("ping -c 1 "+_ip,(String[])(anywheresoftware.b4a.keywords.Common.Null),(java.lang.StringBuilder)(_stringbuffer1.getObject()),(java.lang.StringBuilder)(anywheresoftware.b4a.keywords.Common.Null));
if (_stringbuffer1.getLength()==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
_s = _stringbuffer1.ToString();
// number of received packets from the ping summary line
_s1 = _s.substring((int) (_s.indexOf("transmitted,")+12),_s.indexOf("received,"));
_s1.replace("%","");
// Example: for the summary "1 packets transmitted, 1 received," the start index lands 12
// characters past "transmitted,", so the slice is " 1 ". If IsNumber accepts it, it is parsed as a
// double and truncated to int, and any count above zero returns true.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_s1)) { 
_ping = (int)(Double.parseDouble(_s1));
anywheresoftware.b4a.keywords.Common.LogImpl("86815761","ping="+BA.NumberToString(_ping),0);
return _ping>0;
 }else {
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Sets each flag to false and creates new, still-uninitialized store, settings, client, timer and
 * collections. service_create and service_start then initialize them.
 */
public static String  _process_globals() throws Exception{
_mapallrunning = anywheresoftware.b4a.keywords.Common.False;
_routerunning = anywheresoftware.b4a.keywords.Common.False;
_reportrunning = anywheresoftware.b4a.keywords.Common.False;
_notifyrunning = anywheresoftware.b4a.keywords.Common.False;
_mapready = anywheresoftware.b4a.keywords.Common.False;
_storage = new keyvaluestore();
_clientsettings = new _clientsettings();
_client = new tcpclient();
_selecteddevice = (long) (0);
_messageserv = "";
_messagep = "";
_incommingmessage = "";
_connecttimer = new anywheresoftware.b4a.objects.Timer();
_messages = new anywheresoftware.b4a.objects.collections.List();
_subscribestopics = new anywheresoftware.b4a.objects.collections.Map();
_rp_starter = new anywheresoftware.b4a.objects.RuntimePermissions();
return "";
}
/**
 * Opens the store named Settings in the external safe dir, only if it is not already open. Then it
 * restores the saved Messages list and SubscribesTopics map, replacing the empty ones just
 * initialized.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("86225924","Save Dir Client="+_rp_starter.GetSafeDirDefaultExternal(""),0);
if (_storage.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_storage._initialize(processBA,_rp_starter.GetSafeDirDefaultExternal(""),"Settings");
 };
_messages.Initialize();
if (_storage._containskey("Messages")) { 
_messages = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_storage._get("Messages")));};
_subscribestopics.Initialize();
if (_storage._containskey("SubscribesTopics")) { 
_subscribestopics = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (anywheresoftware.b4a.objects.collections.Map.MyMap)(_storage._get("SubscribesTopics")));};
// Sets the process-wide DateTime pattern to year-month-day followed by hours:minutes:seconds.
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// The timer is set up here but left off; only the disconnect routine enables it.
_connecttimer.Initialize(processBA,"connectTimer",(long) (5000));
_connecttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.LogImpl("86225945","rp_starter.GetSafeDirDefaultExternal(\"\")="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_rp_starter.GetSafeDirDefaultExternal("")),-8388569);
// one-time removal of the cached map zoom tables, marked done by the "google_bug" file
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"google_bug")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"ZoomTables.data");
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"google_bug","");
 };
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("86488065","Globus Client Service_Destroy",0);
return "";
}
/**
 * Reads stored settings, or on first run seeds defaults and saves them under Settings, so later
 * starts read the stored copy.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
if (_storage._containskey("Settings")) { 
_clientsettings = (_clientsettings)(_storage._get("Settings"));
 }else {
_clientsettings.addr = "server.example";
_clientsettings.port = (int) (3201);
_clientsettings.mapType = (int) (1);
_clientsettings.username = "demo";
_clientsettings.password = "demo";
_storage._put("Settings",(Object)(_clientsettings));
 };
// Subscriptions are queued with CallSubDelayed2 rather than called directly. The general topic is
// always subscribed. The username topic is added only for names longer than three characters; the
// default "demo" has 4, so it qualifies.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopic",(Object)("general"));
if (_clientsettings.username!= null && _clientsettings.username.length()>3) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(mostCurrent._firebasemessaging.getObject()),"SubscribeToTopic",(Object)(_clientsettings.username));
 };
// The client gets the stored address and port plus 30000, then the names of the subs in this class
// to call on connect, disconnect and rejected login. Those names must match the subs defined here.
_client._initialize(processBA,_clientsettings.addr,_clientsettings.port,(int) (30000));
_client._registerconnectedevent(starter.getObject(),"Client_Connected");
_client._registerdisconnectedevent(starter.getObject(),"Client_Disonnected");
_client._registerauthfailedevent(starter.getObject(),"Client_AuthFailed");
// Takes the service out of automatic foreground mode once setup is done.
mostCurrent._service.StopAutomaticForeground();
return "";
}
public static String  _service_taskremoved() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("86356994","Service_TaskRemoved",0);
return "";
}
/**
 * Report entry with a name and a display text, both set empty by Initialize.
 */
public static class _report{
public boolean IsInitialized;
public String name;
public String textname;
public void Initialize() {
IsInitialized = true;
name = "";
textname = "";
}
@Override
 public String toString() {
       // BA.TypeToString renders the record's fields as text. Every record type in this class uses
       // it the same way.
       return BA.TypeToString(this, false);
   }}
public static class _lic{
public boolean IsInitialized;
public boolean ok;
public String server;
public long port;
public void Initialize() {
IsInitialized = true;
ok = false;
server = "";
port = 0L;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * Named zone with an id, a colour, a point list and a drawn flag. Initialize creates a new empty
 * points list.
 */
public static class _zone{
public boolean IsInitialized;
public long id;
public String name;
public long color;
public anywheresoftware.b4a.objects.collections.List points;
public boolean isDraw;
public void Initialize() {
IsInitialized = true;
id = 0L;
name = "";
color = 0L;
points = new anywheresoftware.b4a.objects.collections.List();
isDraw = false;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
public static class _slist{
public boolean IsInitialized;
public long id;
public String name;
public boolean isFuel;
public void Initialize() {
IsInitialized = true;
id = 0L;
name = "";
isFuel = false;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
public static class _chank_t{
public boolean IsInitialized;
public String text;
public long lastpos;
public void Initialize() {
IsInitialized = true;
text = "";
lastpos = 0L;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * State of one tracked device. Initialize resets every field and creates a new empty Sensors list,
 * so calling it on a reused record drops its sensors.
 */
public static class _device{
public boolean IsInitialized;
public long id;
public String Group;
public String Name;
public long LastTime;
public int Period1;
public int Period2;
public boolean Ign;
public float Lat;
public float Lon;
public double Speed;
public boolean Locked;
public int lock_set_req;
public boolean antDisconnected;
public boolean antShortCircuit;
public boolean powerRestored;
public boolean noData;
public boolean connected;
public long connectionId;
public anywheresoftware.b4a.objects.collections.List Sensors;
public boolean lockAlarm;
public boolean isAlarmTriggered;
public int dSensValues;
public long driverId;
public String driverName;
public long trailerId;
public String trailerName;
public boolean outset;
public void Initialize() {
IsInitialized = true;
id = 0L;
Group = "";
Name = "";
LastTime = 0L;
Period1 = 0;
Period2 = 0;
Ign = false;
Lat = (float) (0);
Lon = (float) (0);
Speed = 0;
Locked = false;
lock_set_req = 0;
antDisconnected = false;
antShortCircuit = false;
powerRestored = false;
noData = false;
connected = false;
connectionId = 0L;
Sensors = new anywheresoftware.b4a.objects.collections.List();
lockAlarm = false;
isAlarmTriggered = false;
dSensValues = 0;
driverId = 0L;
driverName = "";
trailerId = 0L;
trailerName = "";
outset = false;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * Sensor record holding a raw value, scale, bias, format and display text. Initialize sets all
 * numbers to zero and all strings empty.
 */
public static class _sensor{
public boolean IsInitialized;
public long id;
public String name;
public long value;
public double scale;
public double bias;
public double tryvalue;
public String textValue;
public String format;
public boolean visible;
public boolean isFuel;
public long time;
public void Initialize() {
IsInitialized = true;
id = 0L;
name = "";
value = 0L;
scale = 0;
bias = 0;
tryvalue = 0;
textValue = "";
format = "";
visible = false;
isFuel = false;
time = 0L;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * Pairs a map marker with its marker options. Initialize creates a new instance of each.
 */
public static class _supermarker{
public boolean IsInitialized;
public anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper marker;
public uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions options;
public void Initialize() {
IsInitialized = true;
marker = new anywheresoftware.b4a.objects.MapFragmentWrapper.MarkerWrapper();
options = new uk.co.martinpearman.b4a.com.google.android.gms.maps.model.MarkerOptions();
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * One route point with position, speed, time, distance and ignition state, all cleared by
 * Initialize.
 */
public static class _routepoint{
public boolean IsInitialized;
public long time;
public float Lat;
public float Lon;
public double Speed;
public long timelast;
public long distance;
public boolean ign;
public boolean ignChange;
public void Initialize() {
IsInitialized = true;
time = 0L;
Lat = (float) (0);
Lon = (float) (0);
Speed = 0;
timelast = 0L;
distance = 0L;
ign = false;
ignChange = false;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * Server message with a read flag and a type number. _messages holds the list that is restored
 * from the store.
 */
public static class _servermessage{
public boolean IsInitialized;
public String title;
public String text;
public long time;
public boolean isRead;
public int typ;
public void Initialize() {
IsInitialized = true;
title = "";
text = "";
time = 0L;
isRead = false;
typ = 0;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
public static class _chartpoint{
public boolean IsInitialized;
public long time;
public String textValue;
public float value;
public void Initialize() {
IsInitialized = true;
time = 0L;
textValue = "";
value = 0f;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
/**
 * Connection settings saved in the store under the Settings key. Initialize leaves addr empty and
 * port 0, but _service_start either loads a stored copy or assigns seeded values before the client
 * uses them.
 */
public static class _clientsettings{
public boolean IsInitialized;
public String addr;
public int port;
public String username;
public String password;
public boolean keepPassword;
public boolean enabled;
public int mapType;
public void Initialize() {
IsInitialized = true;
addr = "";
port = 0;
username = "";
password = "";
keepPassword = false;
enabled = false;
mapType = 0;
}
@Override
 public String toString() {
       return BA.TypeToString(this, false);
   }}
}
