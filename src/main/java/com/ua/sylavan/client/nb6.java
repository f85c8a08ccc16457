/*
 * Wraps an Android Notification.Builder for a B4A caller. _initialize maps an importance string to
 * a channel importance and a legacy priority and creates the builder; on SDK 26 and later it also
 * creates a channel. The setter methods then shape both the builder and, when present, that
 * channel, and _build adds title, text and a tap intent before returning the built notification in
 * a NotificationWrapper. _initialize must run first, because every other method uses _nbuilder
 * without a null check.
 */
package com.ua.sylavan.client;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.phone.Phone;

// Notification builder: from SDK 26 it uses a notification channel, before that a priority. The
// channel is registered in _build, on every build, so that _visibility and _setdefaults can still
// shape it.
public class nb6 extends B4AClass.ImplB4AClass {
/**
 * Taken from the BA in _initialize; used for the builder, the tap intent and the notification
 * service.
 */
private Context _ctxt = null;
private Notification.Builder _nbuilder = null;
/**
 * Stays null below SDK 26, and every later method tests it before touching channel settings.
 */
private NotificationChannel _channel = null;

private void innerInitialize(BA ba) {
if (this.ba == null) {
this.ba = new BA(ba, this, null, "com.ua.sylavan.client.nb6");
}
}

public String _initialize(BA ba, String _channelid, String _channelname, String _importance) {
innerInitialize(ba);
_ctxt = ba.context;
int _imp = NotificationManager.IMPORTANCE_DEFAULT;
int _priority = Notification.PRIORITY_DEFAULT;
// switchObjectToInt gives the index of the matching string: "HIGH" is 0 and "LOW" is 1, and any
// other value, such as "MEDIUM", matches neither case and keeps both defaults.
switch (BA.switchObjectToInt(_importance, "HIGH", "LOW")) {
case 0:
_imp = NotificationManager.IMPORTANCE_HIGH;
_priority = Notification.PRIORITY_HIGH;
break;
case 1:
_imp = NotificationManager.IMPORTANCE_LOW;
_priority = Notification.PRIORITY_LOW;
break;
}
// From SDK 26 the computed _priority goes unused, because the channel's importance takes its
// place; below 26 only the priority is applied.
if (Phone.getSdkVersion() >= 26) {
_channel = new NotificationChannel(_channelid, _channelname, _imp);
_nbuilder = new Notification.Builder(_ctxt, _channelid);
} else {
_nbuilder = new Notification.Builder(_ctxt);
_nbuilder.setPriority(_priority);
}
return "";
}

public String _smallicon(CanvasWrapper.BitmapWrapper _icon) {
_nbuilder.setSmallIcon(Icon.createWithBitmap(_icon.getObject()));
return "";
}

public String _visibility(String _v) {
int _vis = Notification.VISIBILITY_PRIVATE;
// "PUBLIC" is 0 and "SECRET" is 1; anything else stays private.
switch (BA.switchObjectToInt(_v, "PUBLIC", "SECRET")) {
case 0:
_vis = Notification.VISIBILITY_PUBLIC;
break;
case 1:
_vis = Notification.VISIBILITY_SECRET;
break;
}
_nbuilder.setVisibility(_vis);
if (_channel != null) {
_channel.setLockscreenVisibility(_vis);
}
return "";
}

public String _setdefaults(boolean _sound, boolean _light, boolean _vibrate) {
// Each enabled default adds its bit flag, so all three false gives 0 and no defaults.
_nbuilder.setDefaults((_sound ? Notification.DEFAULT_SOUND : 0) | (_light ? Notification.DEFAULT_LIGHTS : 0)
| (_vibrate ? Notification.DEFAULT_VIBRATE : 0));
if (_channel != null) {
// Sound is only ever removed here; passing true leaves whatever sound the channel already has,
// while lights and vibration are set both ways.
if (!_sound) {
_channel.setSound(null, null);
}
_channel.enableLights(_light);
_channel.enableVibration(_vibrate);
}
return "";
}

public String _autocancel(boolean _autocancel) {
_nbuilder.setAutoCancel(_autocancel);
return "";
}

public NotificationWrapper _build(String _title, String _text, String _tag, Object _activity) {
// _activity must be a Class object; any other type makes this cast throw.
Intent _in = new Intent(_ctxt, (Class<?>) _activity);
_in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
_in.putExtra("tag", _tag);
_nbuilder.setContentTitle(_title);
_nbuilder.setContentText(_text);
// With request code 0 and FLAG_UPDATE_CURRENT, builds for the same activity class share one
// PendingIntent, and its extras are replaced by the latest tag.
_nbuilder.setContentIntent(PendingIntent.getActivity(_ctxt, 0, _in,
PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
if (_channel != null) {
((NotificationManager) _ctxt.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(_channel);
}
return (NotificationWrapper) AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(), _nbuilder.build());
}
}
