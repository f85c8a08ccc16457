/*
 * Turns incoming Firebase messages into saved messages and user notifications, and handles topic
 * subscription and token upload for the app. A broadcast receiver forwards intents into this
 * Android service, and onCreate builds one process-wide BA runtime object whose sub table drives
 * events such as service_create, service_start and service_destroy. Process globals create the
 * Firebase wrapper, media player and ringtone helper that the static subs share. Message handling,
 * token upload and topic subscription all read and write shared state held by the starter module,
 * so that module must be created first.
 */
package com.ua.sylavan.client;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class firebasemessaging extends Service {
	/**
	 * Turns any broadcast into a service start: the received intent rides along as the extra
	 * b4a_internal_intent, and a null intent starts the service with no extra.
	 */
	public static class firebasemessaging_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (firebasemessaging) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, firebasemessaging.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs reach other modules through it, so
     * they assume the service is alive.
     */
    static firebasemessaging mostCurrent;
	/**
	 * Static, so it outlives service instances; onCreate builds it only on the first creation in
	 * the process.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.ua.sylavan.client", "com.ua.sylavan.client.firebasemessaging");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // Runs the main module's initializeProcessGlobals by reflection before any sub is
                // loaded; any failure is rethrown unchecked, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Builds htSubs, the name-to-method table that handleStart looks up, so it must come
            // before any event is raised.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "com.ua.sylavan.client.firebasemessaging", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When this returns true, service_create is raised here; otherwise onStartCommand raises
        // it later through its deferred Runnable.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (firebasemessaging) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
        // Delegates to onStartCommand with zero flags and start id so both entry points share one
        // path.
        onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
		// When the helper returns true it takes the Runnable itself; on false the start is queued
		// with addWaitForLayout, and that queued work raises service_create before handleStart, so
		// creation is never skipped.
		if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            @Override
            public void run() {
                handleStart(intent);
            }
        }))
			;
		else {
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (firebasemessaging) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service after it is killed unless new
		// start intents are pending.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub exists in htSubs; a sub with parameters gets the
     * intent wrapped through handleStartIntent, one without gets none.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (firebasemessaging) Start **");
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
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
		// service_destroy is raised while processBA.service and mostCurrent are still set, so the
		// sub can still reach them before they are cleared below.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutils = null;
public anywheresoftware.b4a.samples.httputils2.httputils2service _httputils2service = null;
/**
 * The Firebase wrapper, player and ringtone helper are static and built once in _process_globals,
 * so every service instance shares them.
 */
public static anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper _fm = null;
public static anywheresoftware.b4a.objects.RuntimePermissions _rp = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
public static anywheresoftware.b4a.phone.RingtoneManagerWrapper _rm = null;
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
public com.ua.sylavan.client.notifyact _notifyact = null;
/**
 * Builds a content Uri for dir/filename through androidx FileProvider with the authority package
 * name plus ".provider"; FileProvider throws IllegalArgumentException when the file lies outside
 * the provider's configured paths.
 */
public static Object  _createfileprovideruri(String _dir,String _filename) throws Exception{
anywheresoftware.b4j.object.JavaObject _fileprovider = null;
anywheresoftware.b4j.object.JavaObject _context = null;
anywheresoftware.b4j.object.JavaObject _file = null;
_fileprovider = new anywheresoftware.b4j.object.JavaObject();
_context = new anywheresoftware.b4j.object.JavaObject();
_context.InitializeContext(processBA);
_fileprovider.InitializeStatic("androidx.core.content.FileProvider");
_file = new anywheresoftware.b4j.object.JavaObject();
_file.InitializeNewInstance("java.io.File",new Object[]{(Object)(_dir),(Object)(_filename)});
return _fileprovider.RunMethod("getUriForFile",new Object[]{_context.getObject(),(Object)(anywheresoftware.b4a.keywords.Common.Application.getPackageName()+".provider"),(Object)(_file.getObject())});
}
/**
 * Handles one incoming Firebase message: it parses it into a starter server message, stores and
 * persists it, and shows a notification. Messages without a title data field are ignored and only
 * logged.
 */
public static String  _fm_messagearrived(anywheresoftware.b4a.objects.FirebaseNotificationsService.RemoteMessageWrapper _r) throws Exception{
com.ua.sylavan.client.starter._servermessage _sm = null;
long _it = 0L;
String _st = "";
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
anywheresoftware.b4a.phone.Phone _p = null;
com.ua.sylavan.client.nb6 _nb11 = null;
barxdroid.NotificationBuilder.NotificationBuilder _bld = null;
anywheresoftware.b4a.keywords.Common.LogImpl("818350081","Message arrived",0);
anywheresoftware.b4a.keywords.Common.LogImpl("818350082","Message data: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_r.GetData().getObject()),0);
if (_r.GetData().Get((Object)("title"))!= null) { 
_sm = new com.ua.sylavan.client.starter._servermessage();
_sm.Initialize();
_sm.isRead = anywheresoftware.b4a.keywords.Common.False;
_sm.title /*String*/  = BA.ObjectToString(_r.GetData().Get((Object)("title")));
_sm.text /*String*/  = BA.ObjectToString(_r.GetData().Get((Object)("body")));
_sm.time /*long*/  = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// a leading '@' marks a message of type 1
if (_sm.text /*String*/ .length()>0 && _sm.text /*String*/ .charAt((int) (0))==BA.ObjectToChar("@")) { 
_sm.typ /*int*/  = (int) (1);
_sm.text /*String*/  = _sm.text /*String*/ .substring((int) (1));
 }else {
_sm.typ /*int*/  = (int) (0);
 };
// the text may end with '&' followed by a timestamp
if (_sm.text /*String*/ .contains("&")) { 
// lastIndexOf splits at the last '&' only: "a&b&5" keeps text "a&b" and sTime "5". The '@' prefix
// is already stripped by now.
_st = _sm.text /*String*/ .substring((int) (_sm.text /*String*/ .lastIndexOf("&")+1));
_sm.text /*String*/  = _sm.text /*String*/ .substring((int) (0),(int) (_sm.text /*String*/ .lastIndexOf("&")));
anywheresoftware.b4a.keywords.Common.LogImpl("818350107","sTime: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_st),0);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_st)) { 
_it = (long) (Double.parseDouble(_st));
anywheresoftware.b4a.keywords.Common.LogImpl("818350110","iTime: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_it),0);
// Values of 1000 or less, like the 5 above, and non-numeric suffixes leave time at the arrival
// moment. For "&2208988860" the result is (2208988860 - 2208988800) * 1000 = 60000 ms.
if (_it>1000) { 
// seconds since 1900 converted to milliseconds since 1970
_sm.time /*long*/  = (long) ((_it-2208988800L)*1000L);
 };
 };
 };
// Appends to the starter's in-memory list only if it exists, then saves the whole list under the
// key Messages, so a message is lost from storage when the list is missing.
if (mostCurrent._starter._messages.IsInitialized()) { 
mostCurrent._starter._messages.Add((Object)(_sm));};
if (mostCurrent._starter._storage /*com.ua.sylavan.client.keyvaluestore*/ .IsInitialized()) { 
mostCurrent._starter._storage /*com.ua.sylavan.client.keyvaluestore*/ ._put("Messages",(Object)(mostCurrent._starter._messages.getObject()));};
// Asks the mapall module to recount unread messages now that a new unread one has been added.
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._mapall.getObject()),"getUnreadMes");
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_p = new anywheresoftware.b4a.phone.Phone();
anywheresoftware.b4a.keywords.Common.LogImpl("818350131","p.SdkVersion="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_p.getSdkVersion()),-3985213);
// The player is reinitialised and reloads sound.mp3 from assets on every message; it is only
// played for type 0 messages.
_mp.Initialize();
_mp.Load(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"sound.mp3");
// On SDK 24 and up the nb6 builder is used with a channel chosen by message type; older systems
// use NotificationBuilder with an explicit vibrate pattern and priority.
if (_p.getSdkVersion()>=24) { 
_nb11 = new com.ua.sylavan.client.nb6();
if (_sm.typ /*int*/ ==0) { 
_nb11._initialize(processBA,"Notify_hi2",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");};
if (_sm.typ /*int*/ ==1) { 
_nb11._initialize(processBA,"Notify_lo2",anywheresoftware.b4a.keywords.Common.Application.getLabelName(),"LOW");};
_nb11._smallicon(anywheresoftware.b4a.keywords.Common.LoadBitmapResize(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"icon_login.png",anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32)),anywheresoftware.b4a.keywords.Common.True));
_nb11._visibility("PRIVATE");
_nb11._setdefaults(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
if (_sm.typ /*int*/ ==0) { 
// play only when the ringer is neither silent (0) nor vibrate (1)
if (_p.GetRingerMode()!=0 && _p.GetRingerMode()!=1) { 
_mp.Play();
 };
 }else {
// Type 1 messages play the default ringtone through _playringtone without the ringer-mode check
// used for type 0.
_playringtone(_rm.GetDefault(2));
 };
_nb11._autocancel(anywheresoftware.b4a.keywords.Common.True);
_n = _nb11._build /*anywheresoftware.b4a.objects.NotificationWrapper*/ (_sm.title /*String*/ ,_sm.text /*String*/ ,"",(java.lang.Object)(mostCurrent._notifyact.getObject()));
 }else {
_bld = new barxdroid.NotificationBuilder.NotificationBuilder();
_bld.Initialize(processBA);
_bld.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_bld.setCustomVibrate(new long[]{(long) (0),(long) (1000),(long) (500),(long) (300),(long) (100),(long) (300),(long) (100),(long) (300),(long) (100)});
_bld.setContentText(_sm.text /*String*/ );
_bld.setContentTitle(_sm.title /*String*/ );
_bld.setPriority(10);
_bld.setActivity(processBA,(java.lang.Object)(mostCurrent._notifyact.getObject()));
_bld.setShowTime(anywheresoftware.b4a.keywords.Common.True);
_bld.setSmallIcon("icon");
_bld.setDefaultSound(anywheresoftware.b4a.keywords.Common.False);
if (_sm.typ /*int*/ ==0) { 
// play only when the ringer is neither silent (0) nor vibrate (1)
if (_p.GetRingerMode()!=0 && _p.GetRingerMode()!=1) { 
_mp.Play();
 };
 }else {
_playringtone(_rm.GetDefault(2));
 };
_n = (anywheresoftware.b4a.objects.NotificationWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.NotificationWrapper(), _bld.GetNotification(processBA));
 }; 
// A fixed id is used, so on Android each new message replaces the previous notification instead of
// adding another.
_n.Notify((int) (1234));
// The open notification screen is refreshed only while the starter flags it as running; tapping a
// notification opens that same screen.
if (mostCurrent._starter._notifyrunning /*boolean*/ ) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._notifyact.getObject()),"refreshList");
 };
 };
return "";
}
/**
 * Resolves the Uri string through android.media.RingtoneManager.getRingtone and plays it once,
 * calling the platform class by reflection.
 */
public static String  _playringtone(String _uri) throws Exception{
anywheresoftware.b4j.object.JavaObject _rm = null;
anywheresoftware.b4j.object.JavaObject _ctx = null;
anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper _u = null;
_rm = new anywheresoftware.b4j.object.JavaObject();
_rm.InitializeStatic("android.media.RingtoneManager");
_ctx = new anywheresoftware.b4j.object.JavaObject();
_ctx.InitializeContext(processBA);
_u = new anywheresoftware.b4a.objects.ContentResolverWrapper.UriWrapper();
_u.Parse(_uri);
_rm.RunMethodJO("getRingtone",new Object[]{_ctx.getObject(),_u.getObject()}).RunMethod("play",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Called once per process through initializeProcessGlobals, before service_create uses _fm.
 */
public static String  _process_globals() throws Exception{
_fm = new anywheresoftware.b4a.objects.FirebaseNotificationsService.FirebaseMessageWrapper();
_rp = new anywheresoftware.b4a.objects.RuntimePermissions();
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_rm = new anywheresoftware.b4a.phone.RingtoneManagerWrapper();
return "";
}
/**
 * Starts the upload and returns a wrapper that a caller can wait on; the first resume call runs up
 * to the HTTP request and then suspends.
 */
public static anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _sendtoken(String _fcmtoken) throws Exception{
ResumableSub_sendToken rsub = new ResumableSub_sendToken(null,_fcmtoken);
rsub.resume(processBA, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine: state picks the next step, and each return after a Wait For suspends until the
 * runtime calls resume again with the event result.
 */
public static class ResumableSub_sendToken extends BA.ResumableSub {
public ResumableSub_sendToken(com.ua.sylavan.client.firebasemessaging parent,String _fcmtoken) {
this.parent = parent;
this._fcmtoken = _fcmtoken;
}
com.ua.sylavan.client.firebasemessaging parent;
String _fcmtoken;
anywheresoftware.b4a.samples.httputils2.httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);return;}
case 0:
this.state = -1;
_j = new anywheresoftware.b4a.samples.httputils2.httpjob();
_j._initialize(processBA,"",firebasemessaging.getObject());
// Posts form fields act=tok, client and tok, each URL-encoded as UTF-8, so a username "a b" is
// sent as "a+b".
_j._poststring("http://client.example/in_client.php","act=tok&client="+java.net.URLEncoder.encode(String.valueOf(mostCurrent._starter._clientsettings.username),"UTF-8")+"&tok="+java.net.URLEncoder.encode(String.valueOf(_fcmtoken),"UTF-8"));
// Suspends until this job raises jobdone; resume then continues in state 1 with the finished job
// in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, (Object)(_j));
this.state = 1;
return;
case 1:
this.state = -1;
_j = (anywheresoftware.b4a.samples.httputils2.httpjob) result[0];
_j._release();
// Releases the job before completing and returns 1 to any waiting caller, whether or not the
// request succeeded.
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,1);
return;
            }
        }
    }
}
/**
 * Empty body, so jobdone events that reach this sub do nothing; the result is consumed by the
 * waiting sendToken instead.
 */
public static void  _jobdone(anywheresoftware.b4a.samples.httputils2.httpjob _j) throws Exception{
}
/**
 * The event prefix fm ties the wrapper's events to subs named fm_..., such as _fm_messagearrived.
 */
public static String  _service_create() throws Exception{
_fm.Initialize(processBA,"fm");
return "";
}
public static String  _service_destroy() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("818481153","Firebase Client Service_Destroy",0);
return "";
}
/**
 * Hands the starting intent to the Firebase wrapper, then stops the automatic foreground mode on a
 * later pass.
 */
public static void  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
ResumableSub_Service_Start rsub = new ResumableSub_Service_Start(null,_startingintent);
rsub.resume(processBA, null);
}
public static class ResumableSub_Service_Start extends BA.ResumableSub {
public ResumableSub_Service_Start(com.ua.sylavan.client.firebasemessaging parent,anywheresoftware.b4a.objects.IntentWrapper _startingintent) {
this.parent = parent;
this._startingintent = _startingintent;
}
com.ua.sylavan.client.firebasemessaging parent;
anywheresoftware.b4a.objects.IntentWrapper _startingintent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
break;

case 1:
//if
this.state = 6;
// An uninitialised intent skips HandleIntent and goes straight to state 6.
if (_startingintent.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 6;
parent._fm.HandleIntent(_startingintent.getObject());
break;

case 6:
this.state = -1;
// Sleep(0) returns to the message loop and resumes in state 7, so StopAutomaticForeground runs
// after work already queued.
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (0));
this.state = 7;
return;
case 7:
this.state = -1;
// parent is passed as null, but mostCurrent and _fm are static, so Java reaches them through the
// class and no null dereference occurs.
parent.mostCurrent._service.StopAutomaticForeground();
break;

            }
        }
    }
}
/**
 * Returns right after the first resume, which strips spaces and starts a one-second sleep; the
 * subscription itself happens once the sleep resumes.
 */
public static void  _subscribetotopic(String _topic) throws Exception{
ResumableSub_SubscribeToTopic rsub = new ResumableSub_SubscribeToTopic(null,_topic);
rsub.resume(processBA, null);
}
public static class ResumableSub_SubscribeToTopic extends BA.ResumableSub {
public ResumableSub_SubscribeToTopic(com.ua.sylavan.client.firebasemessaging parent,String _topic) {
this.parent = parent;
this._topic = _topic;
}
com.ua.sylavan.client.firebasemessaging parent;
String _topic;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {

        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
// Spaces are removed first, so "my topic" is subscribed and saved as "mytopic".
_topic = _topic.replace(" ","");
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (1000));
this.state = 18;
return;
case 1:
//try
this.state = 10;
// catchState 9 routes any exception from the subscription steps to the logging step; states 10
// onward reset it to 0 so later errors propagate.
this.catchState = 9;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 9;
parent._fm.SubscribeToTopic(_topic);
anywheresoftware.b4a.keywords.Common.LogImpl("818153478","SubscribeToTopic "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_topic)+" Token="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._fm.getToken()),0);
break;

case 4:
//if
this.state = 7;
// Only topics other than general trigger a token upload, which is started without waiting for its
// result.
if (!_topic.equals("general")) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._sendtoken(parent._fm.getToken());
break;

case 7:
this.state = 10;
break;

// Logs the stored exception and continues to state 10, so a failed subscription is still recorded
// in the topic map below.
case 9:
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("818153483",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)),0);
break;

case 10:
//if
this.state = 17;
this.catchState = 0;
// Saves topic to token only when the starter map exists and the topic is new, then persists the
// whole map under SubscribesTopics; repeated subscriptions keep the first token stored.
if (mostCurrent._starter._subscribestopics /*anywheresoftware.b4a.objects.collections.Map*/ .IsInitialized()) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
break;

case 13:
//if
this.state = 16;
if (!mostCurrent._starter._subscribestopics /*anywheresoftware.b4a.objects.collections.Map*/ .ContainsKey((Object)(_topic))) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
mostCurrent._starter._subscribestopics /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)(_topic),(Object)(parent._fm.getToken()));
mostCurrent._starter._storage /*com.ua.sylavan.client.keyvaluestore*/ ._put("SubscribesTopics",(Object)(mostCurrent._starter._subscribestopics /*anywheresoftware.b4a.objects.collections.Map*/ .getObject()));
anywheresoftware.b4a.keywords.Common.LogImpl("818153490","Save Topics "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_topic)+" Token="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",parent._fm.getToken()),0);
break;

case 16:
this.state = 17;
break;

case 17:
this.state = -1;
break;

case 18:
this.state = 1;
break;

            }
        }
        catch (Exception e) {
            // With catchState 0 the exception leaves resume; otherwise the loop jumps to the catch
            // state and records the exception for LastException.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * Passes the topic unchanged; unlike _subscribetotopic it does not remove spaces, and it does not
 * touch the saved topic map.
 */
public static String  _unsubscribefromtopic(String _topic) throws Exception{
_fm.UnsubscribeFromTopic(_topic);
return "";
}
}
