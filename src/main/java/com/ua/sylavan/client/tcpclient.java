/*
 * Keeps a line-based TCP session with a tracking server and mirrors its replies into shared
 * device, zone, driver and report collections. Connect first checks internet access with an HTTP
 * probe, then opens the socket. The socket's connected event wraps it in AsyncStreams, whose
 * NewData handler collects bytes until a bare line feed and decodes each line as UTF-8.
 * ParseCommand handles auth replies itself and rewrites the rest into JSON arrays for
 * ProcessCommand, which dispatches on the first element and notifies mapall while
 * starter._mapallrunning is set. Outgoing requests are text lines written straight to _astreams,
 * so they need a completed connection.
 */
package com.ua.sylavan.client;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4a.samples.httputils2.httpjob;
import anywheresoftware.b4a.samples.httputils2.httputils2service;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import barxdroid.NotificationBuilder.NotificationBuilder;

import com.google.android.gms.maps.model.LatLng;

import cyprustech.hunter.polygonraycast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;

public class tcpclient extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Sub lookup table shared by every instance; the first instance to run innerInitialize fills it
 * from this class's methods, and later instances reuse it.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
public SocketWrapper _tcpsocket = null;
public String _server_address = "";
public int _server_port = 0;
public int _timeout = 0;
public String _event_method_name = "";
/**
 * Together with _event_method_name this names the handler called once the socket has connected and
 * AsyncStreams is ready; it is set by _registerconnectedevent and checked with SubExists before
 * each call.
 */
public Object _event_module_name = null;
public String _last_error = "";
public AsyncStreams _astreams = null;
public String _disconnected_event_method = "";
public Object _disconnected_event_module = null;
public String _authfailed_event_method = "";
public Object _authfailedevent_module = null;
public int _messageid = 0;
/**
 * Devices built from devices-list replies; every device command finds its entry by id through
 * _findpositionid, which returns the first match, so ids are expected to be unique. Connect
 * empties it before each attempt.
 */
public List _devicelist = null;
public List _zoneslist = null;
/**
 * Driver id to driver name, filled by the drivers reply and read by driver-register to name the
 * driver a device reports.
 */
public Map _driversmap = null;
/**
 * Appended to by each reports-list reply; only the re-Initialize in Connect empties it.
 */
public List _reports = null;
/**
 * Set only by an auth-passed reply; cleared on socket connect, on disconnect, on stream error or
 * termination, and on auth-failed.
 */
public boolean _clientloggened = false;
public String _clientrole = "";
/**
 * True from _glsendauth until auth-passed, the timer tick or stream termination; it decides
 * whether a termination is reported as an auth failure or as a disconnect.
 */
public boolean _authprocess = false;
public boolean _authfailed = false;
/**
 * Holds the received bytes as boxed Byte values until a line ends; cleared after each complete
 * line is handed on.
 */
public List _inputbuf = null;
/**
 * Device id to the local DateTime.Now at which the last update for that device arrived; filled
 * lazily, so it is initialized on first use.
 */
public Map _gpstimes = null;
/**
 * Read by incoming-message: a reply is accepted only while _lastussdcommand is true, and its
 * payload is kept only when the reply id equals _lastussdid.
 */
public long _lastussdid = 0L;
public boolean _lastussdcommand = false;
public String _lastussdtext = "";
/**
 * Written into the stored settings after a changed-ok pass-change reply, but only when
 * keepPassword is set.
 */
public String _newpassword = "";
public RuntimePermissions _rp = null;
public dateutils _dateutils = null;
public httputils2service _httputils2service = null;
public main _main = null;
public aboutact _aboutact = null;
public serversettings _serversettings = null;
public starter _starter = null;
public mapall _mapall = null;
public routeact _routeact = null;
public reportact _reportact = null;
public tvactivity _tvactivity = null;
public functions _functions = null;
public fcm _fcm = null;
public firebasemessaging _firebasemessaging = null;
public notifyact _notifyact = null;

/**
 * The BA is created once per instance and the sub table loaded once per class. The class globals
 * then run, by reflection in shell mode and as an event otherwise; this resets every field, so
 * _initialize must store address, port and timeout after this call.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.ua.sylavan.client.tcpclient");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", tcpclient.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}

/**
 * Error path of the stream: closes the stream and socket, marks the session logged out and calls
 * the registered disconnected handler. Unlike termination, it never reports an auth failure, even
 * while authentication is pending.
 */
public String _astreams_error() throws Exception {
Common.LogImpl("85636097", "AStreams_Error", 0);
_astreams.Close();
_tcpsocket.Close();
_clientloggened = false;
// SubExists guards the call, because until a handler is registered the module is a bare Object and
// the sub name is empty.
if (Common.SubExists(ba, _disconnected_event_module, _disconnected_event_method)) {
Common.CallSubNew(ba, _disconnected_event_module, _disconnected_event_method);
}
return "";
}

/**
 * Appends each received byte and treats an LF whose preceding buffered byte is not CR as the end
 * of a command. For example, the bytes '(' 'a' ')' LF yield the command "(a)". CR LF does not end
 * a command, so those bytes stay in the buffer. Several commands in one chunk are dispatched in
 * order, and a trailing partial command waits for the next chunk.
 */
public String _astreams_newdata(byte[] _buffer) throws Exception {
if (!_inputbuf.IsInitialized()) {
_inputbuf.Initialize();
}
int _limit = _buffer.length - 1;
// _prev restarts at 0 on every call but is re-read from the buffer as soon as it holds two bytes,
// so a CR that ended the previous chunk is still seen before an LF that starts this one.
byte _prev = 0;
for (int _i = 0; _i <= _limit; _i++) {
_inputbuf.Add(_buffer[_i]);
if (_inputbuf.getSize() > 1) {
_prev = (byte) BA.ObjectToNumber(_inputbuf.Get(_inputbuf.getSize() - 2));
}
// a command ends with LF that is not preceded by CR
if (_buffer[_i] == 10 && _prev != 13) {
// The buffer is converted to a string synchronously inside _preparsetcpcommand, so clearing it
// right afterwards loses nothing.
_preparsetcpcommand(_inputbuf);
try {
_inputbuf.Clear();
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("85505043", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
}
}
}
return "";
}

/**
 * Termination path: same cleanup as the error handler, but if authentication is still pending it
 * calls the auth-failed handler instead of the disconnected one. It also clears _authprocess so a
 * later timer tick cannot report the failure a second time.
 */
public String _astreams_terminated() throws Exception {
Common.LogImpl("85570561", "AStreams_Terminated", 0);
_astreams.Close();
_tcpsocket.Close();
_clientloggened = false;
if (_authprocess) {
_authprocess = false;
if (Common.SubExists(ba, _authfailedevent_module, _authfailed_event_method)) {
Common.CallSubNew(ba, _authfailedevent_module, _authfailed_event_method);
}
} else {
if (Common.SubExists(ba, _disconnected_event_module, _disconnected_event_method)) {
Common.CallSubNew(ba, _disconnected_event_module, _disconnected_event_method);
}
}
return "";
}

/**
 * Acts only while _authprocess is still true, that is, when neither auth-passed nor a termination
 * has arrived since _glsendauth. _disconnect starts asynchronously, the flag is cleared, and then
 * the auth-failed handler runs.
 */
public String _auth_tmr_tick() throws Exception {
if (_authprocess) {
Common.LogImpl("84259842", "Auth timeout!", 0);
_disconnect();
_authprocess = false;
if (Common.SubExists(ba, _authfailedevent_module, _authfailed_event_method)) {
Common.CallSubNew(ba, _authfailedevent_module, _authfailed_event_method);
}
}
return "";
}

/**
 * Gives every field a fresh wrapper; the List and Map wrappers are created uninitialized, which is
 * why later code checks IsInitialized or calls Initialize before use.
 */
public String _class_globals() throws Exception {
_tcpsocket = new SocketWrapper();
_server_address = "";
_server_port = 0;
_timeout = 0;
_event_method_name = "";
_event_module_name = new Object();
_last_error = "";
_astreams = new AsyncStreams();
_disconnected_event_method = "";
_disconnected_event_module = new Object();
_authfailed_event_method = "";
_authfailedevent_module = new Object();
_messageid = 0;
_devicelist = new List();
_zoneslist = new List();
_driversmap = new Map();
_reports = new List();
_clientloggened = false;
_clientrole = "";
_authprocess = false;
_authfailed = false;
_inputbuf = new List();
_gpstimes = new Map();
_lastussdid = 0L;
_lastussdcommand = false;
_lastussdtext = "";
_newpassword = "";
_rp = new RuntimePermissions();
return "";
}

/**
 * Returns at once; the outcome is reported later through _tcpsocket_connected or the disconnected
 * handler.
 */
public void _connect() throws Exception {
new ResumableSub_Connect(this).resume(ba, null);
}

public void _complete(boolean _success) throws Exception {
}

/**
 * Makes a deep copy by serializing _source with B4XSerializator and deserializing the bytes, so
 * only types that serializator supports can be copied. Callers use it so stored list entries never
 * share an object with a working variable.
 */
public Object _copyobject(Object _source) throws Exception {
B4XSerializator _srlz = new B4XSerializator();
Object _copy;
try {
_copy = _srlz.ConvertBytesToObject(_srlz.ConvertObjectToBytes(_source));
} catch (Exception e) {
ba.setLastException(e);
_copy = _srlz.ConvertBytesToObject(_srlz.ConvertObjectToBytes(_source));
}
return _copy;
}

/**
 * Builds a content Uri for the file at _dirpath/_filename through androidx
 * FileProvider.getUriForFile, with the app package name plus ".provider" as authority; that
 * authority has to match a provider declared for the app, or getUriForFile throws.
 */
public Object _createfileprovideruri(String _dirpath, String _filename) throws Exception {
JavaObject _ref = new JavaObject();
JavaObject _ctxt = new JavaObject();
_ctxt.InitializeContext(ba);
_ref.InitializeStatic("androidx.core.content.FileProvider");
JavaObject _file = new JavaObject();
_file.InitializeNewInstance("java.io.File", new Object[]{_dirpath, _filename});
Object[] _args = new Object[3];
_args[0] = _ctxt.getObject();
_args[1] = B4AApplication.getPackageName() + ".provider";
_args[2] = _file.getObject();
return _ref.RunMethod("getUriForFile", _args);
}

public void _disconnect() throws Exception {
new ResumableSub_Disconnect(this).resume(ba, null);
}

/**
 * Linear scan that returns the index of the first element whose id equals _id, or -1 when there is
 * none, including on an empty list.
 */
public int _findpositionid(long _id, List _list) throws Exception {
int _limit = _list.getSize() - 1;
for (int _i = 0; _i <= _limit; _i++) {
// the list holds either devices or sensors; a failed device cast falls back to sensor
try {
if (((starter._device) _list.Get(_i)).id == _id) {
return _i;
}
} catch (Exception e) {
ba.setLastException(e);
if (((starter._sensor) _list.Get(_i)).id == _id) {
return _i;
}
}
}
return -1;
}

/**
 * Turns one positional devices-list entry into a starter._device and merges it into _devicelist by
 * id. Positions: 0 id, 1 name, 2 time, 3 and 4 lat and lon, 5 speed in hundredths, 6 to 8
 * antenna-disconnected, short-circuit and no-data flags, 9 connection id, 10 group, 11 and 12
 * periods, 13 ignition, 20 sensor values, 21 lock, 24 digital sensor values, 26 driver, 27
 * trailer, 29 sensor descriptions.
 */
public String _getdeviceslist(Object _rawdev) throws Exception {
List _devlist = new List();
starter._device _newdevice = new starter._device();
_newdevice.Initialize();
_devlist.Initialize();
// The raw entry is deep-copied first, so reading it cannot alter the parsed command tree it came
// from.
_devlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _copyobject(_rawdev));
_newdevice.id = BA.ObjectToLongNumber(_devlist.Get(0));
_newdevice.Name = BA.ObjectToString(_devlist.Get(1));
// An entry whose time is "nil" is skipped completely: nothing below runs and the device is never
// added to _devicelist.
if (!_devlist.Get(2).equals("nil")) {
_newdevice.LastTime = _gettime(_devlist.Get(2));
if (!_gpstimes.IsInitialized()) {
_gpstimes.Initialize();
}
// Stamps arrival with the local clock, not with the device time just parsed.
_gpstimes.Put(_newdevice.id, DateTime.getNow());
// Flags use "t" for true and "nil" for false; any other value leaves the field as Initialize set
// it.
if (_devlist.Get(6).equals("nil")) {
_newdevice.antDisconnected = false;
} else if (_devlist.Get(6).equals("t")) {
_newdevice.antDisconnected = true;
}
if (_devlist.Get(7).equals("nil")) {
_newdevice.antShortCircuit = false;
} else if (_devlist.Get(7).equals("t")) {
_newdevice.antShortCircuit = true;
}
if (_devlist.Get(8).equals("nil")) {
_newdevice.noData = false;
} else if (_devlist.Get(8).equals("t")) {
_newdevice.noData = true;
}
if (_devlist.Get(9).equals("nil")) {
_newdevice.connected = false;
} else {
_newdevice.connected = true;
_newdevice.connectionId = BA.ObjectToLongNumber(_devlist.Get(9));
}
if (_devlist.Get(13).equals("nil")) {
_newdevice.Ign = false;
} else if (_devlist.Get(13).equals("t")) {
_newdevice.Ign = true;
}
if (_devlist.Get(10).equals("nil")) {
_newdevice.Group = "";
} else {
_newdevice.Group = BA.ObjectToString(_devlist.Get(10));
}
_newdevice.Period1 = (int) BA.ObjectToNumber(_devlist.Get(11));
_newdevice.Period2 = (int) BA.ObjectToNumber(_devlist.Get(12));
_newdevice.Lat = (float) _getdouble(_devlist.Get(3));
_newdevice.Lon = (float) _getdouble(_devlist.Get(4));
// Speed arrives in hundredths, so 4550 becomes 45.5.
_newdevice.Speed = BA.ObjectToNumber(_devlist.Get(5)) / 100.0;
if (_devlist.Get(21).equals("nil")) {
_newdevice.Locked = false;
} else if (_devlist.Get(21).equals("t")) {
_newdevice.Locked = true;
}
_newdevice.dSensValues = (int) BA.ObjectToNumber(_devlist.Get(24));
_newdevice.Sensors.Initialize();
starter._sensor _newsensor = new starter._sensor();
List _list2 = new List();
List _devicetemplist = new List();
// driver
if (!_devlist.Get(26).equals("nil")) {
_list2.Initialize();
_list2 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist.Get(26));
_newdevice.driverId = BA.ObjectToLongNumber(_list2.Get(0));
if (!_list2.Get(1).equals("nil")) {
_newdevice.driverName = BA.ObjectToString(_list2.Get(1));
} else {
_newdevice.driverName = "";
}
} else {
_newdevice.driverId = 0L;
}
// trailer
if (!_devlist.Get(27).equals("nil")) {
_list2.Initialize();
_list2 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist.Get(27));
_newdevice.trailerId = BA.ObjectToLongNumber(_list2.Get(0));
if (!_list2.Get(1).equals("nil")) {
_newdevice.trailerName = BA.ObjectToString(_list2.Get(1));
} else {
_newdevice.trailerName = "";
}
} else {
_newdevice.trailerId = 0L;
}
// sensor descriptions
try {
if (!_devlist.Get(29).equals("nil")) {
// _islist separates a list of entries from one flat entry; a single entry is wrapped in a one-item
// list so the same loop handles both.
if (_islist(_devlist.Get(29))) {
_list2.Initialize();
_list2 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist.Get(29));
} else {
_list2.Initialize();
_devicetemplist.Initialize();
_devicetemplist = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
(java.util.List) _copyobject(_devlist.Get(29)));
_list2.Add(_devicetemplist.getObject());
}
int _limit = _list2.getSize() - 1;
// Each description is [id, name, fuel flag]; sensors start invisible, and only a value entry below
// makes them visible.
for (int _i = 0; _i <= _limit; _i++) {
_devicetemplist.Initialize();
_devicetemplist = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
(java.util.List) _copyobject(_list2.Get(_i)));
_newsensor.Initialize();
_newsensor.id = BA.ObjectToLongNumber(_devicetemplist.Get(0));
_newsensor.name = BA.ObjectToString(_devicetemplist.Get(1));
_newsensor.visible = false;
if (_devicetemplist.Get(2).equals("nil")) {
_newsensor.isFuel = false;
} else if (_devicetemplist.Get(2).equals("t")) {
_newsensor.isFuel = true;
}
// A copy is stored because _newsensor is re-initialized and reused on the next pass.
_newdevice.Sensors.Add(_copyobject(_newsensor));
}
}
} catch (Exception e) {
ba.setLastException(e);
}
// sensor values
if (!_devlist.Get(20).equals("nil")) {
if (_islist(_devlist.Get(20))) {
_list2.Initialize();
_list2 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist.Get(20));
} else {
_list2.Initialize();
_devicetemplist.Initialize();
_devicetemplist = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
(java.util.List) _copyobject(_devlist.Get(20)));
_list2.Add(_devicetemplist.getObject());
}
int _limit = _list2.getSize() - 1;
for (int _i = 0; _i <= _limit; _i++) {
_devicetemplist.Initialize();
_newsensor.Initialize();
_devicetemplist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _list2.Get(_i));
int _pos = _findpositionid(BA.ObjectToLongNumber(_devicetemplist.Get(0)), _newdevice.Sensors);
if (_pos != -1) {
_newsensor = (starter._sensor) _newdevice.Sensors.Get(_pos);
_newsensor.id = BA.ObjectToLongNumber(_devicetemplist.Get(0));
_newsensor.name = BA.ObjectToString(_devicetemplist.Get(5));
_newsensor.visible = true;
_newsensor.scale = _getdouble(_devicetemplist.Get(2));
_newsensor.bias = _getdouble(_devicetemplist.Get(3));
_newsensor.value = BA.ObjectToLongNumber(_devicetemplist.Get(1));
// The shown value is raw times scale plus bias: raw 512, scale 0.1 and bias -3 give 48.2.
_newsensor.tryvalue = _newsensor.value * _newsensor.scale + _newsensor.bias;
_newsensor.format = BA.ObjectToString(_devicetemplist.Get(4));
_newsensor.time = DateTime.getNow();
try {
// When the format cannot be applied, the value falls back to its plain number text.
_newsensor.textValue = _sprintf(_newsensor.format, new Object[]{_newsensor.tryvalue});
} catch (Exception e) {
ba.setLastException(e);
_newsensor.textValue = BA.NumberToString(_newsensor.tryvalue);
}
} else {
_newsensor.Initialize();
_newsensor.id = BA.ObjectToLongNumber(_devicetemplist.Get(0));
if (_devicetemplist.getSize() > 5) {
_newsensor.name = BA.ObjectToString(_devicetemplist.Get(5));
if (_devicetemplist.Get(6).equals("nil")) {
_newsensor.isFuel = false;
} else if (_devicetemplist.Get(6).equals("t")) {
_newsensor.isFuel = true;
}
}
_newsensor.visible = true;
_newsensor.scale = _getdouble(_devicetemplist.Get(2));
_newsensor.bias = _getdouble(_devicetemplist.Get(3));
_newsensor.value = BA.ObjectToLongNumber(_devicetemplist.Get(1));
_newsensor.tryvalue = _newsensor.value * _newsensor.scale + _newsensor.bias;
_newsensor.format = BA.ObjectToString(_devicetemplist.Get(4));
_newsensor.time = DateTime.getNow();
try {
_newsensor.textValue = _sprintf(_newsensor.format, new Object[]{_newsensor.tryvalue});
} catch (Exception e) {
ba.setLastException(e);
_newsensor.textValue = BA.NumberToString(_newsensor.tryvalue);
}
_newdevice.Sensors.Add(_copyobject(_newsensor));
}
// Replaces the list entry with a copy of _newsensor. In the found branch _newsensor is the list's
// own object, and the next pass re-initializes it, so without this copy that reset would also wipe
// the stored sensor.
_updatesens(_newsensor, _newdevice.Sensors);
}
}
// -1 means no lock request is pending; lock-set-req sets 1 or 2 and lock-set resets it to -1.
_newdevice.lock_set_req = -1;
_updatelist(_newdevice, _devicelist);
}
return "";
}

/**
 * Parses number text whose exponent the server writes with 'd': "1.5d2" becomes "1.5E2", which is
 * 150.0. Every 'd' is replaced. Text that still fails to parse is logged and gives 0.0.
 */
public double _getdouble(Object _str) throws Exception {
double _retnum = 0.0;
String _num = BA.ObjectToString(_str);
// server sends exponents as "d"
if (_num.contains("d")) {
_num = _num.replace("d", "E");
}
try {
if (Common.IsNumber(BA.NumberToString(0.0))) {
_retnum = Double.parseDouble(_num);
}
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("84915212", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
}
return _retnum;
}

/**
 * The cast truncates toward zero: "2.9" gives 2 and "-2.9" gives -2.
 */
public int _getint(Object _str) throws Exception {
return (int) _getdouble(_str);
}

/**
 * Returns the name of the first zone, in list order, whose polygon contains the device's lat and
 * lon according to polygonraycast. Returns "" when no zone matches or the zones were never loaded.
 */
public String _getinzonedev(starter._device _dev) throws Exception {
MapFragmentWrapper.LatLngWrapper _latlng = new MapFragmentWrapper.LatLngWrapper();
_latlng.Initialize(_dev.Lat, _dev.Lon);
if (_zoneslist.IsInitialized() && _zoneslist.getSize() > 0) {
int _limit = _zoneslist.getSize() - 1;
for (int _z = 0; _z <= _limit; _z++) {
starter._zone _tempzone = (starter._zone) _zoneslist.Get(_z);
polygonraycast _mypolyraycast = new polygonraycast();
_mypolyraycast._initialize(ba);
if (_mypolyraycast._f_check_current_location(_latlng, _tempzone.points)) {
return _tempzone.name;
}
}
}
return "";
}

public String _getlasterror() throws Exception {
return _last_error;
}

/**
 * Starts the licence request and returns its wrapper; callers wait for "complete" and get a
 * starter._lic or Null.
 */
public Common.ResumableSubWrapper _getlic(String _imei) throws Exception {
ResumableSub_getLic rsub = new ResumableSub_getLic(this, _imei);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public void _jobdone(httpjob _job) throws Exception {
}

/**
 * Converts a time list [seconds, minutes, hours, day, month, year] into Unix seconds plus the
 * device time-zone offset. It parses the text as GMT, formats and re-parses the ticks, converts
 * them with dateutils, then adds the offset in hours times 3600 (an offset of +2 adds 7200). Any
 * failure returns 0. As a side effect it changes the app-wide DateTime date format.
 */
public long _gettime(Object _timearr) throws Exception {
List _command = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _timearr);
double _timezone = DateTime.getTimeZoneOffset();
long _result;
try {
DateTime.setDateFormat("yyyy-MM-dd HH:mm:ss");
// timearr holds seconds, minutes, hours, day, month, year
long _tm = DateTime.DateParse(BA.ObjectToString(_command.Get(5)) + "-" + BA.ObjectToString(_command.Get(4)) + "-"
+ BA.ObjectToString(_command.Get(3)) + " " + BA.ObjectToString(_command.Get(2)) + ":"
+ BA.ObjectToString(_command.Get(1)) + ":" + BA.ObjectToString(_command.Get(0)) + " GMT");
_result = (long) (dateutils._tickstounixtime(getActivityBA(), DateTime.DateParse(DateTime.Date(_tm)))
+ _timezone * 3600.0);
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("84784148", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
_result = 0L;
}
return _result;
}

/**
 * Writes one "(get-zones)" line; like the other gl* senders it does not check the connection, so
 * _astreams must already be initialized.
 */
public String _glgetzones() throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(get-zones)" + BA.ObjectToString(Common.Chr(10)));
byte[] _buffer = _sb.ToString().getBytes("UTF8");
_astreams.Write(_buffer);
return "";
}

/**
 * Sends six request lines in a single write: protocol version, credentials, language, zones,
 * drivers and device list. Login and password are placed between double quotes exactly as given.
 * _authprocess is set after the write, so the timer and termination handlers treat the session as
 * authenticating until auth-passed arrives.
 */
public String _glsendauth(String _login, String _pass) throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(proto-version 26)" + BA.ObjectToString(Common.Chr(10)));
_sb.Append("(Do-auth \"" + Common.SmartStringFormatter("", _login) + "\" \"" + Common.SmartStringFormatter("", _pass) + "\")"
+ BA.ObjectToString(Common.Chr(10)));
_sb.Append("(set-user-language :ru)" + BA.ObjectToString(Common.Chr(10)));
_sb.Append("(get-zones)" + BA.ObjectToString(Common.Chr(10)));
_sb.Append("(get-drivers)" + BA.ObjectToString(Common.Chr(10)));
_sb.Append("(get-devices-list)" + BA.ObjectToString(Common.Chr(10)));
Common.LogImpl("83801101", "Send auth=" + _login, 0);
byte[] _buffer = _sb.ToString().getBytes("UTF8");
_astreams.Write(_buffer);
_authprocess = true;
return "";
}

public String _glsendbuf(byte[] _buffer) throws Exception {
_astreams.Write(_buffer);
return "";
}

/**
 * true is sent as "t" and false as "NIL", so id 7 with true gives the line "(set-Lock 7 t)".
 */
public String _glsendlock(long _id, boolean _state) throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
String _s = _state ? "t" : "NIL";
_sb.Append("(set-Lock " + Common.SmartStringFormatter("", _id) + " " + Common.SmartStringFormatter("", _s) + ")"
+ BA.ObjectToString(Common.Chr(10)));
Common.LogImpl("83866636", "Send lock=" + _sb.ToString(), 0);
byte[] _buffer = _sb.ToString().getBytes("UTF8");
_astreams.Write(_buffer);
return "";
}

/**
 * The state is sent as 1 or 0, so id 7 with true gives the line "(set-outs 7 1)".
 */
public String _glsendout(long _id, boolean _state) throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
String _s = _state ? BA.NumberToString(1) : BA.NumberToString(0);
_sb.Append("(set-outs " + Common.SmartStringFormatter("", _id) + " " + Common.SmartStringFormatter("", _s) + ")"
+ BA.ObjectToString(Common.Chr(10)));
Common.LogImpl("84128783", "set-outs=" + _sb.ToString(), 0);
byte[] _buffer = _sb.ToString().getBytes("UTF8");
_astreams.Write(_buffer);
return "";
}

/**
 * The server answers with a pass-change reply, changed-ok or old-pass-fail, which ProcessCommand
 * handles.
 */
public String _glsendpass(String _oldpass, String _newpass) throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(change-pass \"" + Common.SmartStringFormatter("", _oldpass) + "\" \"" + Common.SmartStringFormatter("", _newpass)
+ "\")" + BA.ObjectToString(Common.Chr(10)));
Common.LogImpl("84063237", "Send Pass", 0);
byte[] _buffer = _sb.ToString().getBytes("UTF8");
_astreams.Write(_buffer);
return "";
}

public String _glsendussd(long _id, String _text) throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(send-ussd " + Common.SmartStringFormatter("", _id) + " \"" + Common.SmartStringFormatter("", _text) + "\")"
+ BA.ObjectToString(Common.Chr(10)));
Common.LogImpl("83997701", "Send ussd=" + _sb.ToString(), 0);
byte[] _buffer = _sb.ToString().getBytes("UTF8");
_astreams.Write(_buffer);
return "";
}

/**
 * innerInitialize must come first because running the class globals resets all fields. The
 * socket's event prefix "TCPSocket" routes its Connected event to _tcpsocket_connected. The
 * timeout is later passed to Connect in milliseconds.
 */
public String _initialize(BA ba, String _address, int _port, int _s_timeout) throws Exception {
innerInitialize(ba);
_server_address = _address;
_server_port = _port;
_timeout = _s_timeout;
_tcpsocket.Initialize("TCPSocket");
return "";
}

/**
 * Returns false when the socket was never initialized; otherwise it mirrors the login flag, so an
 * open but unauthenticated connection counts as not connected.
 */
public boolean _isconnected() throws Exception {
if (!_tcpsocket.IsInitialized()) {
return false;
}
return _clientloggened;
}

public Common.ResumableSubWrapper _isinternetconnected() throws Exception {
ResumableSub_IsInternetConnected rsub = new ResumableSub_IsInternetConnected(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

/**
 * Returns true when the item is not a String and its first element is not a String either; a
 * String item always gives false.
 */
public boolean _islist(Object _item) throws Exception {
boolean _result;
// a list of lists, as opposed to a single flat list of strings
if (!Common.GetType(_item).equals("java.lang.String")) {
List _list4 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _item);
_result = !Common.GetType(_list4.Get(0)).equals("java.lang.String");
} else {
_result = false;
}
return _result;
}

public boolean _isloggened() throws Exception {
return _clientloggened;
}

/**
 * Logs the text prefixed with "LOG" and the current date.
 */
public String _logtrace(String _text) throws Exception {
String _line = "LOG " + DateTime.Date(DateTime.getNow()) + " " + _text;
Common.LogImpl("85832709", _line, 0);
return "";
}

public String _newdata_tick() throws Exception {
return "";
}

/**
 * True on Android API level 21 and above.
 */
public boolean _osver() throws Exception {
return Phone.getSdkVersion() >= 21;
}

public void _parsecommand(Object _rawtext) throws Exception {
new ResumableSub_ParseCommand(this, _rawtext).resume(ba, null);
}

/**
 * Copies the inclusive index range si..ei of a list of byte values into a new array of length
 * ei-si+1. With a four-item list, si 0 and ei 2 give three bytes; ei equal to si-1 gives an empty
 * array.
 */
public byte[] _partlisttobytes(List _dlist, long _si, long _ei) throws Exception {
byte[] _packet = new byte[(int) (_ei - _si + 1L)];
int _limit = (int) (_ei - _si);
for (int _i = 0; _i <= _limit; _i++) {
_packet[_i] = (byte) BA.ObjectToNumber(_dlist.Get((int) (_i + _si)));
}
return _packet;
}

/**
 * For the four bytes "(a)" LF, indices 0 to 2 are decoded, giving "(a)". A lone LF decodes to an
 * empty string.
 */
public String _preparsetcpcommand(List _inputlist) throws Exception {
// the trailing line feed is dropped
_parsecommand(new ByteConverter().StringFromBytes(_partlisttobytes(_inputlist, 0L, _inputlist.getSize() - 2), "UTF-8"));
return "";
}

public void _processcommand(List _command) throws Exception {
new ResumableSub_ProcessCommand(this, _command).resume(ba, null);
}

/**
 * Stores the handler called on auth timeout and on stream termination during authentication; a
 * later call replaces the earlier handler.
 */
public String _registerauthfailedevent(Object _module, String _f_name) throws Exception {
_authfailed_event_method = _f_name;
_authfailedevent_module = _module;
return "";
}

public String _registerconnectedevent(Object _module, String _f_name) throws Exception {
_event_method_name = _f_name;
_event_module_name = _module;
return "";
}

/**
 * Stores the handler called on stream error or termination, on a failed or throwing connect, and
 * on stream setup failure.
 */
public String _registerdisconnectedevent(Object _module, String _f_name) throws Exception {
_disconnected_event_method = _f_name;
_disconnected_event_module = _module;
return "";
}

/**
 * Encodes as ASCII and writes only when AsyncStreams is initialized; no line feed is added, so the
 * caller must include one.
 */
public String _sendmessagestring(String _messagetosend) throws Exception {
if (_astreams.IsInitialized()) {
_astreams.Write(_messagetosend.getBytes("ASCII"));
}
return "";
}

/**
 * Minimal printf that formats only %f, reading digits and a dot between % and the letter. "%.2f"
 * becomes NumberFormat2 with at least 1 integer digit, at most 2 decimals, no minimum and no
 * grouping, so 48.257 gives "48.26" and 48.2 gives "48.2". A width such as "%5.1f" becomes a
 * minimum integer count, so 48.2 gives "00048.2". A bare "%f" uses the argument's string form, and
 * all other characters are copied.
 */
public String _sprintf(String _format, Object[] _args) throws Exception {
StringBuilderWrapper _sb = new StringBuilderWrapper();
_sb.Initialize();
int _pos = 0;
int _lenargs = 0;
while (_pos < _format.length()) {
String _ch = BA.ObjectToString(_format.charAt(_pos));
_pos++;
if (_ch.equals("%")) {
String _flag = "";
while (_pos < _format.length()) {
String _p = BA.ObjectToString(_format.charAt(_pos));
_pos++;
if (!Common.IsNumber(_p) && !_p.equals(".")) {
// only %f is supported; other specifiers just consume an argument
if (_p.equals("f")) {
String _out;
if (_flag.length() > 0) {
int _t3 = _flag.indexOf(".");
int _t2;
int _t1;
if (_t3 >= 0) {
_t1 = _t3 > 0 ? (int) Double.parseDouble(_flag.substring(0, _t3)) : 1;
_t3++;
_t2 = (int) Double.parseDouble(_flag.substring(_t3));
} else {
_t1 = 1;
_t2 = 0;
}
// _lenargs walks _args, so more specifiers than arguments throw; the callers catch this and fall
// back to plain number text.
double _value = BA.ObjectToNumber(_args[_lenargs]);
_out = Common.NumberFormat2(_value, _t1, _t2, 0, false);
} else {
_out = BA.ObjectToString(_args[_lenargs]);
}
_sb.Append(_out);
_lenargs++;
break;
}
// Any other specifier, such as "%d", consumes an argument and adds nothing to the output.
_lenargs++;
break;
}
_flag = _flag + _p;
}
continue;
}
_sb.Append(_ch);
}
return _sb.ToString();
}

/**
 * Rewrites an s-expression line toward JSON. Spaces and parentheses inside quoted strings are
 * first masked as "_S_" and braces, then outer parentheses become brackets and spaces become
 * commas. For example, (message "a (b)") becomes [message,"a_S_{b}"]; _strchankprepere1 then
 * restores the masked characters.
 */
public String _strchankprepere(String _message) throws Exception {
Regex.MatcherWrapper _m = Regex.Matcher2("\"([^\"\\\\]|\\\\.)*\"", 2, _message);
// protect spaces and parentheses inside quoted strings before converting to JSON
while (_m.Find()) {
String _a = _m.getMatch();
if (_a.equals("")) {
_a = " ";
}
// Double spaces inside quotes collapse to one before masking, so two spaces become a single "_S_".
String _rep = _a.replace("  ", " ").replace(" ", "_S_").replace("(", "{").replace(")", "}");
_message = _message.replace(_m.getMatch(), _rep);
}
// ":" becomes "-" everywhere, inside quoted text too, so ":ru" becomes "-ru". A quoted lone space,
// masked as "_S_", ends up as the string ",".
return _message.replace("(", "[").replace(")", "]").replace("\"_S_\"", "\",\"").replace(" ", ",").replace(":", "-");
}

/**
 * Undoes the masking inside quoted strings only, turning "a_S_{b}" back into "a (b)". It runs
 * after _strchankprepere, so quoted parentheses were never mistaken for array brackets.
 */
public String _strchankprepere1(String _message) throws Exception {
Regex.MatcherWrapper _m = Regex.Matcher2("\"([^\"\\\\]|\\\\.)*\"", 2, _message);
// restore the characters protected by strChankPrepere
while (_m.Find()) {
String _a = _m.getMatch();
if (_a.equals("")) {
_a = " ";
}
String _rep = _a.replace("_S_", " ").replace("{", "(").replace("}", ")");
_message = _message.replace(_m.getMatch(), _rep);
}
return _message;
}

public List _strtoobj(String _temp) throws Exception {
B4XSerializator _srlz = new B4XSerializator();
Object _copy = _srlz.ConvertBytesToObject(_srlz.ConvertObjectToBytes(_temp));
return (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _copy);
}

/**
 * The login flag is reset because any new connection must authenticate again. On success, an
 * earlier stream is closed and the socket is wrapped with the prefix "AStreams", so the AStreams
 * handlers above receive its events, and then the connected handler runs. A setup exception calls
 * the disconnected handler instead.
 */
public String _tcpsocket_connected(boolean _success) throws Exception {
_clientloggened = false;
Common.LogImpl("83735558", "TCPSocket_Connected " + BA.ObjectToString(_success), 0);
if (_success) {
if (_astreams.IsInitialized()) {
_astreams.Close();
}
if (_tcpsocket.getConnected()) {
try {
_astreams.Initialize(ba, _tcpsocket.getInputStream(), _tcpsocket.getOutputStream(), "AStreams");
if (Common.SubExists(ba, _event_module_name, _event_method_name)) {
Common.CallSubNew(ba, _event_module_name, _event_method_name);
}
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("83735571", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
if (Common.SubExists(ba, _disconnected_event_module, _disconnected_event_method)) {
Common.CallSubNew(ba, _disconnected_event_module, _disconnected_event_method);
}
}
}
} else {
// On failure the stream and socket are closed only if a stream had been initialized; the
// disconnected handler is called either way.
if (_astreams.IsInitialized()) {
_astreams.Close();
_tcpsocket.Close();
}
if (Common.SubExists(ba, _disconnected_event_module, _disconnected_event_method)) {
Common.CallSubNew(ba, _disconnected_event_module, _disconnected_event_method);
}
}
return "";
}

/**
 * Stores a copy of the item in the list, replacing the entry with the same id or appending. Only
 * replacing a device notifies mapall through ListUpdateItem; appended devices rely on devices-list
 * calling ListUpdateAll afterwards.
 */
public String _updatelist(Object _item, List _list) throws Exception {
starter._device _emptydevice = new starter._device();
_emptydevice.Initialize();
// the item is either a device or, if the cast fails, a sensor
try {
starter._device _itemdev = (starter._device) _copyobject(_item);
long _pos = _findpositionid(_itemdev.id, _list);
if (_pos >= 0L) {
_list.Set((int) _pos, _itemdev);
if (starter._mapallrunning) {
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _itemdev);
}
} else {
_list.Add(_itemdev);
}
} catch (Exception e) {
ba.setLastException(e);
starter._sensor _itemsens = (starter._sensor) _copyobject(_item);
long _pos = _findpositionid(_itemsens.id, _list);
if (_pos >= 0L) {
_list.Set((int) _pos, _itemsens);
} else {
_list.Add(_itemsens);
}
}
return "";
}

/**
 * Sensor-only form of _updatelist: stores a copy, replacing the entry with the same id or
 * appending it.
 */
public String _updatesens(starter._sensor _item, List _list) throws Exception {
starter._sensor _itemsens = (starter._sensor) _copyobject(_item);
long _pos = _findpositionid(_itemsens.id, _list);
if (_pos >= 0L) {
_list.Set((int) _pos, _itemsens);
} else {
_list.Add(_itemsens);
}
return "";
}

/**
 * Records the sender and always answers SubNotFound, so this class does no direct dispatch of its
 * own.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}

/**
 * Resumable handler for one parsed reply: state selects the next step, 374 ends, and states 375 to
 * 390 hold the loop tests and increments driven by the limit and step fields. Sleep saves a state
 * and returns, and a later resume continues there. catchState names the step taken on an exception
 * inside a try region, with 0 meaning rethrow.
 */
public static class ResumableSub_ProcessCommand extends BA.ResumableSub {
int limit117;
int limit18;
int limit38;
int limit436;
int limit449;
int limit471;
int limit64;
int step117;
int step18;
int step38;
int step436;
int step449;
int step471;
int step64;
int _i = 0;
List _zonelist = null;
starter._zone _zone = null;
String _colorstr = "";
String[] _colorarr = null;
List _pointlist = null;
int _z = 0;
MapFragmentWrapper.LatLngWrapper _point = null;
List _pointlist1 = null;
int _timer_ret = 0;
int _d = 0;
List _dlist = null;
starter._device _device = null;
int _pos = 0;
List _devlist = null;
StringBuilderWrapper _sb = null;
byte[] _buffer = null;
String _str = "";
NotificationWrapper _notify = null;
StringBuilderWrapper _alarmtext = null;
starter._servermessage _message = null;
Phone _p = null;
MediaPlayerWrapper _mp = null;
nb6 _n = null;
NotificationBuilder _nb = null;
long[] _v = null;
List _devtime = null;
starter._sensor _sens = null;
List _reportslist = null;
List _reportlist = null;
starter._report _report = null;
int _x = 0;
List _devlist1 = null;
long _devid = 0L;
List _sensdatalist = null;
List _r = null;
int _s = 0;
List _senslist = null;
int _pos1 = 0;
starter._sensor _sens1 = null;
tcpclient parent;
List _command;

public ResumableSub_ProcessCommand(tcpclient parent, List _command) {
this.parent = parent;
this._command = _command;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {
while (true) {
switch (state) {
case -1:
break;
case 0:
state = 1;
Common.LogImpl("85046277", "ProcessCommand=" + BA.ObjectToString(_command), 0);
continue;
case 1:
state = 374;
// Maps the reply name to its first step; an unknown name falls to the default branch with state
// already 374, so it simply ends.
switch (BA.switchObjectToInt(_command.Get(0), "pass-change", "zones", "drivers",
"driver-register", "incoming-message", "charts-and-route", "reports",
"devices-list", "message", "moved-permanently", "lock-set", "digital-sensor3",
"antenna-event2", "lock-set-req", "out-set", "new-report-periods",
"device-connected", "device-disconnected", "gps-data2", "analog-sensor-n",
"reports-list")) {
case 0:
state = 3;
continue;
case 1:
state = 15;
continue;
case 2:
state = 42;
continue;
case 3:
state = 52;
continue;
case 4:
state = 79;
continue;
case 5:
state = 91;
continue;
case 6:
state = 93;
continue;
case 7:
state = 95;
continue;
case 8:
state = 110;
continue;
case 9:
state = 118;
continue;
case 10:
state = 120;
continue;
case 11:
state = 140;
continue;
case 12:
state = 195;
continue;
case 13:
state = 219;
continue;
case 14:
state = 238;
continue;
case 15:
state = 262;
continue;
case 16:
state = 272;
continue;
case 17:
state = 282;
continue;
case 18:
state = 292;
continue;
case 19:
state = 319;
continue;
case 20:
state = 342;
continue;
default:
continue;
}
case 3:
state = 4;
continue;
case 4:
state = 13;
// The reply is [pass-change, result]; a result other than the two handled ones changes nothing.
if (_command.Get(1).equals("changed-ok")) {
state = 6;
continue;
}
if (_command.Get(1).equals("old-pass-fail")) {
state = 12;
}
continue;
case 6:
state = 7;
Common.LogImpl("85046286", "changed-ok", 0);
// Stores a fixed confirmation text in starter for the UI.
starter._messagep = "\u041f\u0430\u0440\u043e\u043b\u044c \u0437\u043c\u0456\u043d\u0435\u043d\u043e";
continue;
case 7:
state = 10;
// The new password is saved only if the user chose to keep the password.
if (starter._clientsettings.keepPassword) {
state = 9;
}
continue;
case 9:
state = 10;
starter._clientsettings.password = this.parent._newpassword;
starter._storage._put("Settings", starter._clientsettings);
continue;
case 10:
state = 13;
continue;
case 12:
state = 13;
Common.LogImpl("85046295", "old-pass-fail", 0);
starter._messagep = "\u041f\u043e\u043c\u0438\u043b\u043a\u0430 \u0437\u043c\u0456\u043d\u0438 \u043f\u0430\u0440\u043e\u043b\u044f. \u0421\u0442\u0430\u0440\u0438\u0439 \u043f\u0430\u0440\u043e\u043b\u044c \u043d\u0435\u0432\u0456\u0440\u043d\u0438\u0439!";
continue;
case 13:
state = 374;
continue;
case 15:
state = 16;
// The reply is [zones, [id, ?, name, color, points], ...]; _zoneslist is re-initialized, and so
// emptied, before parsing.
this.parent._zoneslist.Initialize();
Common.LogImpl("85046303", "Parse zones " + Common.SmartStringFormatter("", _command.getSize()), 0);
continue;
case 16:
state = 33;
step18 = 1;
limit18 = _command.getSize() - 1;
_i = 1;
state = 375;
continue;
case 18:
state = 19;
_zonelist = new List();
_zonelist.Initialize();
_zonelist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(_i));
_zone = new starter._zone();
_zone.Initialize();
_zone.points.Initialize();
_zone.id = BA.ObjectToLongNumber(_zonelist.Get(0));
_zone.name = BA.ObjectToString(_zonelist.Get(2));
continue;
case 19:
state = 22;
// A zone with an empty name skips colour and point parsing and is never added.
if (_zone.name.equals("")) {
state = 21;
}
continue;
case 21:
// zones without a name are skipped
state = 376;
continue;
case 22:
state = 23;
_colorstr = BA.ObjectToString(_zonelist.Get(3));
_colorstr = _colorstr.replace("color=", "");
_colorarr = new String[0];
Arrays.fill(_colorarr, "");
_colorarr = Regex.Split(",", _colorstr);
// colour arrives as r,g,b,a
_zone.color = Colors.ARGB((int) Double.parseDouble(_colorarr[3]),
(int) Double.parseDouble(_colorarr[0]),
(int) Double.parseDouble(_colorarr[1]),
(int) Double.parseDouble(_colorarr[2]));
_pointlist = new List();
_pointlist.Initialize();
// Points arrive as a list of [lat, lon] pairs.
_pointlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _zonelist.Get(4));
continue;
case 23:
state = 32;
step38 = 1;
limit38 = _pointlist.getSize() - 1;
_z = 0;
state = 377;
continue;
case 25:
state = 26;
_point = new MapFragmentWrapper.LatLngWrapper();
_pointlist1 = new List();
_pointlist1.Initialize();
_pointlist1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _pointlist.Get(_z));
continue;
case 26:
state = 31;
if (_z == _pointlist.getSize()) {
state = 28;
continue;
}
state = 30;
continue;
case 28:
state = 31;
_point = (MapFragmentWrapper.LatLngWrapper) AbsObjectWrapper.ConvertToWrapper(new MapFragmentWrapper.LatLngWrapper(),
(LatLng) _zone.points.Get(0));
continue;
case 30:
state = 31;
_point.Initialize(BA.ObjectToNumber(_pointlist1.Get(0)), BA.ObjectToNumber(_pointlist1.Get(1)));
continue;
case 31:
state = 378;
_zone.points.Add(_point.getObject());
_zone.isDraw = false;
continue;
case 32:
state = 376;
this.parent._zoneslist.Add(_zone);
continue;
case 33:
state = 34;
// Polls at most 400 times 100 ms, about 40 s, and stops early once starter._mapready is set.
_timer_ret = 400;
continue;
case 34:
// wait for the map to become ready, at most 400 times 100 ms
state = 37;
if (!starter._mapready && _timer_ret > 0) {
state = 36;
}
continue;
case 36:
state = 34;
// Sleep suspends here; resuming at 379 decrements the counter and tests again.
Common.Sleep(this.parent.getActivityBA(), this, 100);
state = 379;
break;
case 37:
state = 40;
if (starter._mapallrunning) {
state = 39;
}
continue;
case 39:
state = 40;
Common.CallSubNew(ba, mapall.getObject(), "ListUpdateAll");
continue;
case 40:
state = 374;
continue;
case 42:
state = 43;
continue;
case 43:
state = 50;
// The reply is [drivers, [id, name], ...]; a reply with no entries leaves the existing map
// untouched.
if (_command.getSize() > 1) {
state = 45;
}
continue;
case 45:
state = 46;
this.parent._driversmap.Clear();
continue;
case 46:
state = 49;
step64 = 1;
limit64 = _command.getSize() - 1;
_d = 1;
state = 380;
continue;
case 48:
state = 381;
_dlist = new List();
_dlist.Initialize();
_dlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(_d));
this.parent._driversmap.Put(_dlist.Get(0), _dlist.Get(1));
// Sleep(0) after each driver lets other queued events run between entries; resuming at 382 moves
// to the increment.
Common.Sleep(this.parent.getActivityBA(), this, 0);
state = 382;
break;
case 49:
state = 50;
Common.LogImpl("85046371",
"driversMap = " + Common.SmartStringFormatter("", this.parent._driversmap.getObject()), 0);
continue;
case 50:
state = 374;
continue;
case 52:
state = 53;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [driver-register, device id, flag, driver id]; an unknown device, or a reply with
// four elements or fewer, is ignored.
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 53:
state = 77;
if (_pos != -1) {
state = 55;
}
continue;
case 55:
state = 56;
_device = (starter._device) this.parent._devicelist.Get(_pos);
continue;
case 56:
state = 76;
if (_command.getSize() > 3) {
state = 58;
}
continue;
case 58:
state = 59;
continue;
case 59:
state = 72;
if (_command.Get(2).equals("nil")) {
state = 61;
continue;
}
state = 63;
continue;
case 61:
state = 72;
_device.driverId = 0L;
_device.driverName = "";
continue;
case 63:
state = 64;
continue;
case 64:
state = 71;
if (_command.Get(2).equals("t")) {
state = 66;
}
continue;
case 66:
state = 67;
_device.driverId = BA.ObjectToLongNumber(_command.Get(3));
continue;
case 67:
state = 70;
// When the driver id is not in _driversmap, driverName keeps its previous value.
if (this.parent._driversmap.ContainsKey(_command.Get(3))) {
state = 69;
}
continue;
case 69:
state = 70;
_device.driverName = BA.ObjectToString(this.parent._driversmap.Get(_command.Get(3)));
continue;
case 70:
state = 71;
continue;
case 71:
state = 72;
continue;
case 72:
state = 75;
if (starter._mapallrunning) {
state = 74;
}
continue;
case 74:
state = 75;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 75:
state = 76;
continue;
case 76:
state = 77;
continue;
case 77:
state = 374;
continue;
case 79:
state = 80;
// The reply is [incoming-message, id, ?, payload].
Common.LogImpl("85046405", "id=" + Common.SmartStringFormatter("", _command.Get(1)) + " payload="
+ Common.SmartStringFormatter("", _command.Get(3)), 0);
continue;
case 80:
state = 89;
// The flag is cleared before the id check, so only one reply is taken per sent command; a
// mismatched id stores "".
if (this.parent._lastussdcommand) {
state = 82;
}
continue;
case 82:
state = 83;
this.parent._lastussdcommand = false;
continue;
case 83:
state = 88;
if (this.parent._lastussdid == BA.ObjectToNumber(_command.Get(1))) {
state = 85;
continue;
}
state = 87;
continue;
case 85:
state = 88;
starter._incommingmessage = BA.ObjectToString(_command.Get(3));
continue;
case 87:
state = 88;
starter._incommingmessage = "";
continue;
case 88:
state = 89;
continue;
case 89:
state = 374;
continue;
case 91:
state = 374;
// Route and report replies are forwarded whole to their activities.
Common.CallSubNew2(ba, routeact.getObject(), "route", _command);
continue;
case 93:
state = 374;
Common.CallSubNew2(ba, reportact.getObject(), "report", _command);
continue;
case 95:
state = 96;
// The list is cleared first, so devices missing from the new reply disappear; each entry then goes
// through _getdeviceslist.
this.parent._devicelist.Clear();
continue;
case 96:
state = 105;
if (this.parent._islist(_command.Get(1))) {
state = 98;
continue;
}
state = 104;
continue;
case 98:
state = 99;
_devlist = new List();
_devlist.Initialize();
_devlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(1));
continue;
case 99:
state = 102;
step117 = 1;
limit117 = _devlist.getSize() - 1;
_i = 0;
state = 383;
continue;
case 101:
state = 384;
this.parent._getdeviceslist(_devlist.Get(_i));
continue;
case 102:
state = 105;
continue;
case 104:
state = 105;
this.parent._getdeviceslist(_command.Get(1));
continue;
case 105:
state = 108;
if (starter._mapallrunning) {
state = 107;
}
continue;
case 107:
state = 108;
Common.CallSubNew(ba, mapall.getObject(), "ListUpdateAll");
continue;
case 108:
state = 374;
// After rebuilding the devices it requests the reports list, which the reports-list branch
// handles.
_sb = new StringBuilderWrapper();
_sb.Initialize();
_sb.Append("(get-reports-list)" + BA.ObjectToString(Common.Chr(10)));
_buffer = new byte[0];
_buffer = _sb.ToString().getBytes("UTF8");
this.parent._astreams.Write(_buffer);
continue;
case 110:
state = 111;
_str = "";
_str = BA.ObjectToString(_command.Get(1));
Common.LogImpl("85046455", _str, 0);
continue;
case 111:
state = 116;
// Text containing "null" anywhere clears the server message instead of storing it.
if (!_str.contains("null")) {
state = 113;
continue;
}
state = 115;
continue;
case 113:
state = 116;
Common.LogImpl("85046457", "message=" + _str, 0);
starter._messageserv = _str;
continue;
case 115:
state = 116;
starter._messageserv = "";
continue;
case 116:
state = 374;
continue;
case 118:
// the server moved: store the new address and reconnect
state = 374;
// The reply is [moved-permanently, address, port]; the new address is saved to settings before
// reconnecting.
starter._clientsettings.addr = BA.ObjectToString(_command.Get(1));
starter._clientsettings.port = (int) BA.ObjectToNumber(_command.Get(2));
starter._storage._put("Settings", starter._clientsettings);
// Reconnects with a 30000 ms timeout and registers the starter handlers again before calling
// _connect.
starter._client._initialize(ba, starter._clientsettings.addr, starter._clientsettings.port, 30000);
starter._client._registerconnectedevent(starter.getObject(), "Client_Connected");
starter._client._registerdisconnectedevent(starter.getObject(), "Client_Disonnected");
starter._client._registerauthfailedevent(starter.getObject(), "Client_AuthFailed");
starter._client._connect();
continue;
case 120:
state = 121;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [lock-set, id, nil or t].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 121:
state = 138;
if (_pos != -1) {
state = 123;
}
continue;
case 123:
state = 124;
_device = (starter._device) this.parent._devicelist.Get(_pos);
continue;
case 124:
state = 133;
if (_command.Get(2).equals("nil")) {
state = 126;
continue;
}
state = 128;
continue;
case 126:
state = 133;
_device.Locked = false;
continue;
case 128:
state = 129;
continue;
case 129:
state = 132;
if (_command.Get(2).equals("t")) {
state = 131;
}
continue;
case 131:
state = 132;
_device.Locked = true;
continue;
case 132:
state = 133;
continue;
case 133:
state = 134;
// Any lock-set reply clears the pending request marker, whatever its flag.
_device.lock_set_req = -1;
continue;
case 134:
state = 137;
if (starter._mapallrunning) {
state = 136;
}
continue;
case 136:
state = 137;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 137:
state = 138;
continue;
case 138:
state = 374;
continue;
case 140:
state = 141;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [digital-sensor3, id, time, [?, alarm, ?, ignition, ...], ?, guard, digital
// values].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 141:
state = 193;
if (_pos != -1) {
state = 143;
}
continue;
case 143:
state = 144;
_device = (starter._device) this.parent._devicelist.Get(_pos);
_device.LastTime = this.parent._gettime(_command.Get(2));
_devlist = new List();
_devlist.Initialize();
continue;
case 144:
state = 185;
// Steps 146 to 182 form a try region whose catch step 184 only ends it. A failure while building
// or showing the alarm therefore still lets the GPS time, dSensValues and map updates run.
catchState = 184;
state = 146;
continue;
case 146:
state = 147;
catchState = 184;
_notify = new NotificationWrapper();
_devlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(3));
continue;
case 147:
// ignition change
state = 156;
if (!_devlist.Get(3).equals("nil")) {
state = 149;
}
continue;
case 149:
state = 150;
continue;
case 150:
state = 155;
// A nonzero ignition value sets Ign, so "1" gives true and "0" gives false; "nil" leaves it
// unchanged.
if (this.parent._getint(_devlist.Get(3)) == 0) {
state = 152;
continue;
}
state = 154;
continue;
case 152:
state = 155;
_device.Ign = false;
continue;
case 154:
state = 155;
_device.Ign = true;
continue;
case 155:
state = 156;
continue;
case 156:
// alarm input or guard mode raised
state = 182;
// An alarm is raised only when the alarm field or the guard field is not "nil".
if (_devlist.Get(1).equals("nil") && _command.Get(5).equals("nil")) {
continue;
}
state = 158;
continue;
case 158:
state = 159;
_alarmtext = new StringBuilderWrapper();
_alarmtext.Initialize();
// The alarm text starts with a fixed phrase; a fixed guard phrase is added when the guard field is
// set.
_alarmtext.Append(" c\u043f\u0440\u0430\u0446\u044e\u0432\u0430\u043b\u0430 \u0442\u0440\u0435\u0432\u043e\u0433\u0430");
continue;
case 159:
state = 164;
if (this.parent._getint(_devlist.Get(1)) == 0) {
state = 161;
continue;
}
state = 163;
continue;
case 161:
state = 164;
continue;
case 163:
state = 164;
continue;
case 164:
state = 167;
if (!_command.Get(5).equals("nil")) {
state = 166;
}
continue;
case 166:
state = 167;
_alarmtext.Append(" \u0443 \u0440\u0435\u0436\u0438\u043c\u0456 \u043e\u0445\u043e\u0440\u043e\u043d\u0438");
continue;
case 167:
state = 168;
_alarmtext.Append("\n\u041a\u043e\u043e\u0440\u0434\u0438\u043d\u0430\u0442\u0438: "
+ Common.SmartStringFormatter("", _device.Lat) + "," + Common.SmartStringFormatter("", _device.Lon));
_message = new starter._servermessage();
_message.Initialize();
_message.isRead = false;
_message.title = "\u0422\u0440\u0435\u0432\u043e\u0433\u0430 " + Common.SmartStringFormatter("", _device.id) + " ("
+ Common.SmartStringFormatter("", _device.Name) + ")";
// The text is the device time, converted to ticks and formatted, followed by the alarm text and
// "!".
_message.text = DateTime.Date(dateutils._unixtimetoticks(this.parent.getActivityBA(), _device.LastTime))
+ _alarmtext.Append("!").ToString();
_message.time = DateTime.getNow();
// The message is stored, persisted under "Messages", and mapall is asked to recount unread
// messages even when it is not running.
starter._messages.Add(_message);
starter._storage._put("Messages", starter._messages.getObject());
Common.CallSubNew(ba, mapall.getObject(), "getUnreadMes");
_p = new Phone();
Common.LogImpl("85046551", "p.SdkVersion=" + Common.SmartStringFormatter("", Phone.getSdkVersion()), -3985213);
_mp = new MediaPlayerWrapper();
_mp.Initialize();
// The sound is loaded from assets but played below only when the ringer mode allows.
_mp.Load(File.getDirAssets(), "sound.mp3");
continue;
case 168:
state = 181;
// API level 24 and above builds the notification with nb6; older versions use NotificationBuilder.
if (Phone.getSdkVersion() >= 24) {
state = 170;
continue;
}
state = 176;
continue;
case 170:
state = 171;
_n = new nb6();
_n._initialize(ba, "Notifi", B4AApplication.getLabelName(), "HIGH");
_n._smallicon(Common.LoadBitmapResize(File.getDirAssets(), "icon_login.png", Common.DipToCurrent(32),
Common.DipToCurrent(32), true));
_n._visibility("PRIVATE");
_n._setdefaults(false, true, true);
continue;
case 171:
// play the sound only when the ringer is neither silent nor vibrate
state = 174;
if (Phone.GetRingerMode() != 0 && Phone.GetRingerMode() != 1) {
state = 173;
}
continue;
case 173:
state = 174;
_mp.Play();
continue;
case 174:
state = 181;
_n._autocancel(true);
_notify = _n._build(_message.title, _message.text, "", notifyact.getObject());
continue;
case 176:
state = 177;
_nb = new NotificationBuilder();
_nb.Initialize(ba);
_nb.setAutoCancel(true);
_v = new long[0];
// Vibration pattern in milliseconds, alternating pause and vibrate and starting with no pause.
_v = new long[]{0L, 1000L, 500L, 300L, 100L, 300L, 100L, 300L, 100L};
_nb.setCustomVibrate(_v);
_nb.setContentText(_message.text);
_nb.setContentTitle(_message.title);
_nb.setPriority(10);
_nb.setActivity(ba, notifyact.getObject());
_nb.setShowTime(true);
_nb.setCustomLight(Colors.Red, 500, 500);
_nb.setSmallIcon("icon");
_nb.setDefaultSound(false);
continue;
case 177:
state = 180;
if (Phone.GetRingerMode() != 0 && Phone.GetRingerMode() != 1) {
state = 179;
}
continue;
case 179:
state = 180;
_mp.Play();
continue;
case 180:
state = 181;
_notify = (NotificationWrapper) AbsObjectWrapper.ConvertToWrapper(new NotificationWrapper(),
_nb.GetNotification(ba));
continue;
case 181:
state = 182;
// The notification id is the device's LastTime cast to int, so alarms at different times get
// separate notifications and a repeat at the same time replaces the earlier one.
_notify.Notify((int) _device.LastTime);
continue;
case 182:
state = 185;
continue;
case 184:
state = 185;
catchState = 0;
continue;
case 185:
state = 188;
catchState = 0;
if (!this.parent._gpstimes.IsInitialized()) {
state = 187;
}
continue;
case 187:
state = 188;
this.parent._gpstimes.Initialize();
continue;
case 188:
state = 189;
this.parent._gpstimes.Put(_device.id, DateTime.getNow());
// Element 6 of the reply holds the digital sensor values.
_device.dSensValues = (int) BA.ObjectToNumber(_command.Get(6));
continue;
case 189:
state = 192;
if (starter._mapallrunning) {
state = 191;
}
continue;
case 191:
state = 192;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 192:
state = 193;
continue;
case 193:
state = 374;
continue;
case 195:
state = 196;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [antenna-event2, id, time, disconnected flag, short-circuit flag].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 196:
state = 217;
if (_pos != -1) {
state = 198;
}
continue;
case 198:
state = 199;
_device = (starter._device) this.parent._devicelist.Get(_pos);
_device.LastTime = this.parent._gettime(_command.Get(2));
continue;
case 199:
state = 204;
if (_command.Get(3).equals("nil")) {
state = 201;
continue;
}
if (_command.Get(3).equals("t")) {
state = 203;
}
continue;
case 201:
state = 204;
_device.antDisconnected = false;
continue;
case 203:
state = 204;
_device.antDisconnected = true;
continue;
case 204:
state = 209;
if (_command.Get(4).equals("nil")) {
state = 206;
continue;
}
if (_command.Get(4).equals("t")) {
state = 208;
}
continue;
case 206:
state = 209;
_device.antShortCircuit = false;
continue;
case 208:
state = 209;
_device.antShortCircuit = true;
continue;
case 209:
state = 212;
if (!this.parent._gpstimes.IsInitialized()) {
state = 211;
}
continue;
case 211:
state = 212;
this.parent._gpstimes.Initialize();
continue;
case 212:
state = 213;
this.parent._gpstimes.Put(_device.id, DateTime.getNow());
continue;
case 213:
state = 216;
if (starter._mapallrunning) {
state = 215;
}
continue;
case 215:
state = 216;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 216:
state = 217;
continue;
case 217:
state = 374;
continue;
case 219:
state = 220;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [lock-set-req, id, flag]: "nil" stores 1, "t" stores 2, and anything else keeps the
// previous value.
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 220:
state = 236;
if (_pos != -1) {
state = 222;
}
continue;
case 222:
state = 223;
_device = (starter._device) this.parent._devicelist.Get(_pos);
continue;
case 223:
state = 232;
if (_command.Get(2).equals("nil")) {
state = 225;
continue;
}
state = 227;
continue;
case 225:
state = 232;
_device.lock_set_req = 1;
continue;
case 227:
state = 228;
continue;
case 228:
state = 231;
if (_command.Get(2).equals("t")) {
state = 230;
}
continue;
case 230:
state = 231;
_device.lock_set_req = 2;
continue;
case 231:
state = 232;
continue;
case 232:
state = 235;
if (starter._mapallrunning) {
state = 234;
}
continue;
case 234:
state = 235;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 235:
state = 236;
continue;
case 236:
state = 374;
continue;
case 238:
state = 239;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [out-set, id, value].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 239:
state = 260;
if (_pos != -1) {
state = 241;
}
continue;
case 241:
state = 242;
_device = (starter._device) this.parent._devicelist.Get(_pos);
continue;
case 242:
state = 255;
// Only a numeric value is used: a value equal to 1 sets outset, 0 clears it, and anything else
// leaves it; the result is logged either way.
if (Common.IsNumber(BA.ObjectToString(_command.Get(2)))) {
state = 244;
}
continue;
case 244:
state = 245;
continue;
case 245:
state = 254;
if (_command.Get(2).equals(1)) {
state = 247;
continue;
}
state = 249;
continue;
case 247:
state = 254;
_device.outset = true;
continue;
case 249:
state = 250;
continue;
case 250:
state = 253;
if (_command.Get(2).equals(0)) {
state = 252;
}
continue;
case 252:
state = 253;
_device.outset = false;
continue;
case 253:
state = 254;
continue;
case 254:
state = 255;
continue;
case 255:
state = 256;
Common.LogImpl("85046680", "outset=" + BA.ObjectToString(_device.outset), 0);
continue;
case 256:
state = 259;
if (starter._mapallrunning) {
state = 258;
}
continue;
case 258:
state = 259;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 259:
state = 260;
continue;
case 260:
state = 374;
continue;
case 262:
state = 263;
_device = new starter._device();
_pos = 0;
// The reply is [new-report-periods, id, period1, period2].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 263:
state = 270;
if (_pos != -1) {
state = 265;
}
continue;
case 265:
state = 266;
_device = (starter._device) this.parent._devicelist.Get(_pos);
_device.Period1 = (int) BA.ObjectToNumber(_command.Get(2));
_device.Period2 = (int) BA.ObjectToNumber(_command.Get(3));
continue;
case 266:
state = 269;
if (starter._mapallrunning) {
state = 268;
}
continue;
case 268:
state = 269;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 269:
state = 270;
continue;
case 270:
state = 374;
continue;
case 272:
state = 273;
_device = new starter._device();
_device.Initialize();
_pos = 0;
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 273:
state = 280;
if (_pos != -1) {
state = 275;
}
continue;
case 275:
state = 276;
_device = (starter._device) this.parent._devicelist.Get(_pos);
_device.connected = true;
// The reply is [device-connected, id, connection id]; the antenna fault flags are cleared as well.
_device.connectionId = BA.ObjectToLongNumber(_command.Get(2));
_device.antDisconnected = false;
_device.antShortCircuit = false;
continue;
case 276:
state = 279;
if (starter._mapallrunning) {
state = 278;
}
continue;
case 278:
state = 279;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 279:
state = 280;
continue;
case 280:
state = 374;
continue;
case 282:
state = 283;
_device = new starter._device();
_device.Initialize();
_pos = 0;
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 283:
state = 290;
if (_pos != -1) {
state = 285;
}
continue;
case 285:
state = 286;
_device = (starter._device) this.parent._devicelist.Get(_pos);
_device.connected = false;
// device-disconnected also stores the connection id from the reply, and clears the no-data,
// power-restored and antenna flags.
_device.connectionId = BA.ObjectToLongNumber(_command.Get(2));
_device.connected = false;
_device.noData = false;
_device.powerRestored = false;
_device.antDisconnected = false;
_device.antShortCircuit = false;
continue;
case 286:
state = 289;
if (starter._mapallrunning) {
state = 288;
}
continue;
case 288:
state = 289;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 289:
state = 290;
continue;
case 290:
state = 374;
continue;
case 292:
state = 293;
_device = new starter._device();
_device.Initialize();
_pos = 0;
// The reply is [gps-data2, id, time, [?, lat, lon, ...], speed].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 293:
state = 317;
if (_pos != -1) {
state = 295;
}
continue;
case 295:
state = 296;
_device = (starter._device) this.parent._devicelist.Get(_pos);
_device.LastTime = this.parent._gettime(_command.Get(2));
_devtime = new List();
_devtime.Initialize();
continue;
case 296:
state = 308;
catchState = 307;
state = 298;
continue;
case 298:
state = 299;
catchState = 307;
_devtime = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(3));
continue;
case 299:
state = 302;
// A zero coordinate is ignored, so the device keeps its last known position for that axis.
if (this.parent._getdouble(_devtime.Get(1)) != 0.0) {
state = 301;
}
continue;
case 301:
state = 302;
_device.Lat = (float) this.parent._getdouble(_devtime.Get(1));
continue;
case 302:
state = 305;
if (this.parent._getdouble(_devtime.Get(2)) != 0.0) {
state = 304;
}
continue;
case 304:
state = 305;
_device.Lon = (float) this.parent._getdouble(_devtime.Get(2));
continue;
case 305:
state = 308;
continue;
case 307:
state = 308;
catchState = 0;
continue;
case 308:
state = 309;
catchState = 0;
// Speed is read outside the try region, so it is updated even when the coordinate list fails; 1234
// gives 12.34.
_device.Speed = BA.ObjectToNumber(_command.Get(4)) / 100.0;
continue;
case 309:
state = 312;
if (!this.parent._gpstimes.IsInitialized()) {
state = 311;
}
continue;
case 311:
state = 312;
this.parent._gpstimes.Initialize();
continue;
case 312:
state = 313;
this.parent._gpstimes.Put(_device.id, DateTime.getNow());
continue;
case 313:
state = 316;
if (starter._mapallrunning) {
state = 315;
}
continue;
case 315:
state = 316;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 316:
state = 317;
continue;
case 317:
state = 374;
continue;
case 319:
state = 320;
_device = new starter._device();
_sens = new starter._sensor();
_i = 0;
_pos = 0;
// The reply is [analog-sensor-n, device id, raw, scale, bias, format, sensor id].
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(1)), this.parent._devicelist);
continue;
case 320:
state = 340;
if (_pos != -1) {
state = 322;
}
continue;
case 322:
state = 323;
_device.Initialize();
_device = (starter._device) this.parent._devicelist.Get(_pos);
continue;
case 323:
state = 339;
// Only sensors already in the device's list are updated, in place; values for an unknown device or
// sensor are dropped.
if (_device.Sensors.getSize() > 0) {
state = 325;
}
continue;
case 325:
state = 326;
_pos = 0;
_pos = this.parent._findpositionid(BA.ObjectToLongNumber(_command.Get(6)), _device.Sensors);
continue;
case 326:
state = 338;
if (_pos != -1) {
state = 328;
}
continue;
case 328:
state = 329;
_sens = (starter._sensor) _device.Sensors.Get(_pos);
_sens.id = BA.ObjectToLongNumber(_command.Get(6));
_sens.scale = this.parent._getdouble(_command.Get(3));
_sens.bias = this.parent._getdouble(_command.Get(4));
_sens.value = BA.ObjectToLongNumber(_command.Get(2));
_sens.tryvalue = _sens.value * _sens.scale + _sens.bias;
_sens.format = BA.ObjectToString(_command.Get(5));
_sens.visible = true;
_sens.time = DateTime.getNow();
continue;
case 329:
state = 334;
catchState = 333;
state = 331;
continue;
case 331:
state = 334;
catchState = 333;
_sens.textValue = this.parent._sprintf(_sens.format, new Object[]{_sens.tryvalue});
continue;
case 333:
state = 334;
catchState = 0;
_sens.textValue = BA.NumberToString(_sens.tryvalue);
continue;
case 334:
state = 337;
catchState = 0;
if (starter._mapallrunning) {
state = 336;
}
continue;
case 336:
state = 337;
Common.CallSubNew2(ba, mapall.getObject(), "ListUpdateItem", _device);
continue;
case 337:
state = 338;
continue;
case 338:
state = 339;
continue;
case 339:
state = 340;
continue;
case 340:
state = 374;
continue;
case 342:
state = 343;
_reportslist = new List();
_reportslist.Initialize();
// The reply is [reports-list, [[name, textname], ...], ?, ?, ?, [[device id, sensors], ...]].
_reportslist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(1));
Common.LogImpl("85046828", "reports-list size= " + BA.NumberToString(_reportslist.getSize()), 0);
continue;
case 343:
state = 346;
step436 = 1;
limit436 = _reportslist.getSize() - 1;
_i = 0;
state = 385;
continue;
case 345:
state = 386;
_reportlist = new List();
_reportlist.Initialize();
_report = new starter._report();
_report.Initialize();
_reportlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _reportslist.Get(_i));
_report.name = BA.ObjectToString(_reportlist.Get(0));
_report.textname = BA.ObjectToString(_reportlist.Get(1));
// Reports are appended without clearing, so a repeated reply adds the same reports again until
// Connect empties the list.
this.parent._reports.Add(_report);
continue;
case 346:
state = 347;
_devlist = new List();
_devlist.Initialize();
_devlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _command.Get(5));
continue;
case 347:
state = 373;
step449 = 1;
limit449 = _devlist.getSize() - 1;
_x = 0;
state = 387;
continue;
case 349:
state = 350;
_devlist1 = new List();
_devlist1.Initialize();
_devlist1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist.Get(_x));
_devid = BA.ObjectToLongNumber(_devlist1.Get(0));
_pos = 0;
_pos = this.parent._findpositionid(_devid, this.parent._devicelist);
continue;
case 350:
state = 372;
if (_pos != -1) {
state = 352;
}
continue;
case 352:
state = 353;
_device = new starter._device();
_device.Initialize();
_device = (starter._device) this.parent._devicelist.Get(_pos);
_sensdatalist = new List();
continue;
case 353:
state = 371;
// Each device entry is [id, sensors or nil]; entries for unknown devices are skipped.
if (!_devlist1.Get(1).equals("nil")) {
state = 355;
}
continue;
case 355:
state = 356;
_sensdatalist.Initialize();
_r = new List();
_r.Initialize();
_r = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist1.Get(1));
continue;
case 356:
// a single sensor entry or a list of them
state = 361;
// When the second element of the sensors value is a string, that value is one [?, name, id] entry;
// otherwise it is a list of such entries.
if (Common.GetType(_r.Get(1)).equals("java.lang.String")) {
state = 358;
continue;
}
state = 360;
continue;
case 358:
state = 361;
_sensdatalist.Add(_devlist1.Get(1));
continue;
case 360:
state = 361;
_sensdatalist.AddAll((List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _devlist1.Get(1)));
continue;
case 361:
state = 370;
step471 = 1;
limit471 = _sensdatalist.getSize() - 1;
_s = 0;
state = 389;
continue;
case 363:
state = 364;
_senslist = new List();
_senslist.Initialize();
_senslist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _sensdatalist.Get(_s));
_sens = new starter._sensor();
_sens.Initialize();
// A sensor entry is [?, name, id].
_sens.id = BA.ObjectToLongNumber(_senslist.Get(2));
_sens.name = BA.ObjectToString(_senslist.Get(1));
_sens.isFuel = false;
_sens.visible = true;
_sens.time = DateTime.getNow();
_pos1 = 0;
_pos1 = this.parent._findpositionid(_sens.id, _device.Sensors);
continue;
case 364:
state = 369;
// New sensors are added as copies with isFuel false and visible true; existing ones are only
// renamed.
if (_pos1 == -1) {
state = 366;
continue;
}
state = 368;
continue;
case 366:
state = 369;
_device.Sensors.Add(this.parent._copyobject(_sens));
continue;
case 368:
state = 369;
_sens1 = new starter._sensor();
_sens1 = (starter._sensor) _device.Sensors.Get(_pos1);
_sens1.name = _sens.name;
continue;
case 369:
state = 390;
continue;
case 370:
state = 371;
continue;
case 371:
state = 372;
continue;
case 372:
state = 388;
continue;
case 373:
state = 374;
continue;
case 374:
state = -1;
continue;
case 375:
state = 33;
// Loop test for the zone index; the step is always 1 here.
if (step18 > 0 && _i <= limit18 || step18 < 0 && _i >= limit18) {
state = 18;
}
continue;
case 376:
state = 375;
_i = _i + 0 + step18;
continue;
case 377:
state = 32;
if (step38 > 0 && _z <= limit38 || step38 < 0 && _z >= limit38) {
state = 25;
}
continue;
case 378:
state = 377;
_z = _z + 0 + step38;
continue;
case 379:
state = 34;
_timer_ret--;
continue;
case 380:
state = 49;
if (step64 > 0 && _d <= limit64 || step64 < 0 && _d >= limit64) {
state = 48;
}
continue;
case 381:
state = 380;
_d = _d + 0 + step64;
continue;
case 382:
state = 381;
continue;
case 383:
state = 102;
if (step117 > 0 && _i <= limit117 || step117 < 0 && _i >= limit117) {
state = 101;
}
continue;
case 384:
state = 383;
_i = _i + 0 + step117;
continue;
case 385:
state = 346;
if (step436 > 0 && _i <= limit436 || step436 < 0 && _i >= limit436) {
state = 345;
}
continue;
case 386:
state = 385;
_i = _i + 0 + step436;
continue;
case 387:
state = 373;
if (step449 > 0 && _x <= limit449 || step449 < 0 && _x >= limit449) {
state = 349;
}
continue;
case 388:
state = 387;
_x = _x + 0 + step449;
continue;
case 389:
state = 370;
if (step471 > 0 && _s <= limit471 || step471 < 0 && _s >= limit471) {
state = 363;
}
continue;
case 390:
state = 389;
_s = _s + 0 + step471;
continue;
default:
continue;
}
// The return is reached after the end state or after a Sleep has saved the state to resume from.
return;
}
} catch (Exception e) {
// With catchState 0 the exception propagates; otherwise it is recorded and execution continues at
// the catch step.
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}

/**
 * Resumable handler for one decoded line. auth-passed and auth-failed lines update the login state
 * and stop there, and zones lines over 500000 characters are dropped. Every other line is
 * rewritten into JSON, parsed as one array and passed to _processcommand. On auth-passed it also
 * reconciles topic subscriptions through firebasemessaging, pausing between unsubscribes.
 */
public static class ResumableSub_ParseCommand extends BA.ResumableSub {
int limit12;
int step12;
String _text = "";
String _topic = "";
int _x = 0;
String _topicold = "";
JSONParser _parser = null;
List _root = null;
tcpclient parent;
Object _rawtext;

public ResumableSub_ParseCommand(tcpclient parent, Object _rawtext) {
this.parent = parent;
this._rawtext = _rawtext;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {
while (true) {
switch (state) {
case -1:
break;
case 0:
state = 1;
_text = "";
_text = BA.ObjectToString(_rawtext);
Common.LogImpl("85177351", "Parse command " + Common.SmartStringFormatter("", _text), 0);
continue;
case 1:
state = 30;
// The check matches anywhere in the text, not only in the first word.
if (_text.contains("auth-passed")) {
state = 3;
}
continue;
case 3:
state = 4;
this.parent._clientloggened = true;
this.parent._authfailed = false;
this.parent._authprocess = false;
// the role is the word after the first space
this.parent._clientrole = _text.substring(_text.indexOf(" ") + 1, _text.indexOf(" ", _text.indexOf(" ") + 1));
Common.LogImpl("85177360", "auth-passed " + this.parent._clientrole, 0);
// The topic is the stored username with all spaces removed.
_topic = starter._clientsettings.username.replace(" ", "");
continue;
case 4:
state = 25;
if (starter._subscribestopics.IsInitialized()) {
state = 6;
}
continue;
case 6:
state = 7;
continue;
case 7:
state = 24;
// Cleanup runs only when a subscription map exists and does not yet contain the current topic.
if (!starter._subscribestopics.ContainsKey(_topic)) {
state = 9;
}
continue;
case 9:
state = 10;
continue;
case 10:
// drop subscriptions of other users, keeping "general"
state = 23;
step12 = -1;
limit12 = 0;
// Walks from the last index down to 0, so removing a key never shifts a key not yet visited.
_x = starter._subscribestopics.getSize() - 1;
state = 47;
continue;
case 12:
state = 13;
continue;
case 13:
state = 22;
// An exception while handling one key is logged at step 21 and the loop goes on to the next key.
catchState = 21;
state = 15;
continue;
case 15:
state = 16;
catchState = 21;
_topicold = BA.ObjectToString(starter._subscribestopics.GetKeyAt(_x));
continue;
case 16:
state = 19;
// Keeps the current topic and "general"; every other topic is unsubscribed, removed and the map
// persisted.
if (!_topicold.equals(_topic) && !_topicold.equals("general")) {
state = 18;
}
continue;
case 18:
state = 19;
Common.CallSubDelayed2(ba, firebasemessaging.getObject(), "UnSubscribeFromTopic", _topicold);
starter._subscribestopics.Remove(_topicold);
starter._storage._put("SubscribesTopics", starter._subscribestopics.getObject());
Common.LogImpl("85177375", "UnsubscribeFromTopic " + Common.SmartStringFormatter("", _topicold), 0);
// Waits 1 s after each unsubscribe; resuming at 49 rejoins the loop.
Common.Sleep(this.parent.getActivityBA(), this, 1000);
state = 49;
break;
case 19:
state = 22;
continue;
case 21:
state = 22;
catchState = 0;
Common.LogImpl("85177379", BA.ObjectToString(Common.LastException(this.parent.getActivityBA())), 0);
continue;
case 22:
state = 48;
catchState = 0;
continue;
case 23:
state = 24;
continue;
case 24:
state = 25;
continue;
case 25:
state = 26;
// Subscribes with the username as stored, spaces included, rather than the stripped topic used in
// the check above.
Common.CallSubDelayed2(ba, firebasemessaging.getObject(), "SubscribeToTopic", starter._clientsettings.username);
continue;
case 26:
state = 29;
// Opens mapall only while the main activity is not paused.
if (!Common.IsPaused(ba, main.getObject())) {
state = 28;
}
continue;
case 28:
state = 29;
Common.StartActivity(ba, mapall.getObject());
continue;
case 29:
state = 30;
// This break leaves resume for good, so an auth-passed line is never rewritten or sent to
// _processcommand.
break;
case 30:
state = 33;
if (_text.contains("auth-failed")) {
state = 32;
}
continue;
case 32:
state = 33;
this.parent._clientrole = "";
this.parent._clientloggened = false;
this.parent._authfailed = true;
// auth-failed also stops processing here; _authprocess is left unchanged.
break;
case 33:
state = 40;
if (_text.contains("zones")) {
state = 35;
}
continue;
case 35:
state = 36;
Common.LogImpl("85177403", "zone size=" + Common.SmartStringFormatter("", _text.length()), 0);
continue;
case 36:
state = 39;
// A zones line longer than 500000 characters is dropped unparsed, and the zones already loaded are
// kept.
if (_text.length() > 500000) {
state = 38;
}
continue;
case 38:
// too large to parse
state = 39;
break;
case 39:
state = 40;
continue;
case 40:
state = 41;
_text = this.parent._strchankprepere(_text);
_text = this.parent._strchankprepere1(_text);
continue;
case 41:
state = 46;
catchState = 45;
state = 43;
continue;
case 43:
state = 46;
catchState = 45;
_parser = new JSONParser();
_parser.Initialize(_text);
_root = new List();
_root = _parser.NextArray();
// The whole line must parse as one JSON array; a parse or processing error is logged and the line
// is dropped.
this.parent._processcommand(_root);
continue;
case 45:
state = 46;
catchState = 0;
Common.LogImpl("85177424", BA.ObjectToString(Common.LastException(this.parent.getActivityBA())), 0);
continue;
case 46:
state = -1;
catchState = 0;
break;
case 47:
state = 23;
// Descending loop test: it continues while _x is at least 0.
if (step12 > 0 && _x <= limit12 || step12 < 0 && _x >= limit12) {
state = 12;
}
continue;
case 48:
state = 47;
_x = _x + 0 + step12;
continue;
case 49:
state = 19;
continue;
default:
continue;
}
return;
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}

/**
 * Downloads a test page and returns True only if the job succeeds; the job is released either way,
 * and callers wait for "complete".
 */
public static class ResumableSub_IsInternetConnected extends BA.ResumableSub {
boolean _internet = false;
httpjob _j = null;
tcpclient parent;

public ResumableSub_IsInternetConnected(tcpclient parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
break;
case 0:
state = 1;
_internet = false;
_j = new httpjob();
_j._initialize(ba, "", parent);
_j._download("http://service.example/test.html");
// WaitFor suspends; resuming at 7 takes the finished job from the result.
Common.WaitFor("jobdone", ba, this, _j);
state = 7;
break;
case 1:
state = 6;
if (_j._success) {
state = 3;
continue;
}
state = 5;
continue;
case 3:
state = 6;
Common.LogImpl("83473416", "Internet avaliable", 0);
_internet = true;
continue;
case 5:
state = 6;
Common.LogImpl("83473419", "Internet NOT avaliable", 0);
continue;
case 6:
state = -1;
_j._release();
Common.ReturnFromResumableSub(this, _internet);
break;
case 7:
state = 1;
_j = (httpjob) result[0];
continue;
default:
continue;
}
return;
}
}
}

/**
 * Licence request: when the internet check passes, it posts the IMEI and parses a
 * "flag;server;port" reply into a starter._lic. It returns Null when there is no internet or the
 * request fails.
 */
public static class ResumableSub_getLic extends BA.ResumableSub {
httpjob _j = null;
String _req = "";
starter._lic _licresp = null;
boolean _internet = false;
String[] _resp = null;
tcpclient parent;
String _imei;

public ResumableSub_getLic(tcpclient parent, String _imei) {
this.parent = parent;
this._imei = _imei;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
Common.ReturnFromResumableSub(this, null);
break;
case 0:
state = 1;
_j = new httpjob();
_req = "";
_licresp = new starter._lic();
_licresp.Initialize();
_req = "act=lic&im=" + _imei;
Common.WaitFor("complete", ba, this, parent._isinternetconnected());
state = 27;
break;
case 1:
state = 26;
if (_internet) {
state = 3;
continue;
}
state = 25;
continue;
case 3:
state = 4;
_j._initialize(ba, "", parent);
_j._poststring("http://service.example/in.php", _req);
Common.WaitFor("jobdone", ba, this, _j);
state = 28;
break;
case 4:
state = 23;
if (_j._success) {
state = 6;
continue;
}
state = 22;
continue;
case 6:
state = 7;
continue;
case 7:
state = 20;
// A reply of two characters or fewer returns _licresp with its fields as Initialize left them.
if (_j._getstring().length() > 2) {
state = 9;
}
continue;
case 9:
// response format: ok;server;port
state = 10;
_resp = new String[0];
Arrays.fill(_resp, "");
Common.LogImpl("85963791", "getLic = " + _j._getstring(), 0);
_resp = Regex.Split(";", _j._getstring());
continue;
case 10:
state = 19;
// "1;host;5000" gives ok true, server "host" and port 5000; a first field other than "1" gives ok
// false, but server and port are still taken. Fewer than three fields leaves the defaults.
if (_resp.length > 2) {
state = 12;
}
continue;
case 12:
state = 13;
continue;
case 13:
state = 18;
if (_resp[0].equals(BA.NumberToString(1))) {
state = 15;
continue;
}
state = 17;
continue;
case 15:
state = 18;
_licresp.ok = true;
continue;
case 17:
state = 18;
_licresp.ok = false;
continue;
case 18:
state = 19;
_licresp.server = _resp[1];
_licresp.port = (long) Double.parseDouble(_resp[2]);
continue;
case 19:
state = 20;
continue;
case 20:
state = 23;
continue;
case 22:
state = 23;
// A failed request returns Null without releasing the job or stopping the service.
Common.ReturnFromResumableSub(this, Common.Null);
break;
case 23:
state = 26;
_j._release();
// httputils2service is stopped after each completed request.
Common.StopService(ba, httputils2service.getObject());
Common.ReturnFromResumableSub(this, _licresp);
break;
case 25:
state = 26;
Common.ReturnFromResumableSub(this, Common.Null);
break;
case 26:
state = -1;
continue;
case 27:
state = 1;
_internet = (Boolean) result[0];
continue;
case 28:
state = 4;
_j = (httpjob) result[0];
continue;
default:
continue;
}
return;
}
}
}

/**
 * Clears the login flag and, if the socket is connected, closes stream and socket, then pauses
 * 1500 ms.
 */
public static class ResumableSub_Disconnect extends BA.ResumableSub {
tcpclient parent;

public ResumableSub_Disconnect(tcpclient parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
switch (state) {
case -1:
break;
case 0:
state = 1;
this.parent._clientloggened = false;
continue;
case 1:
state = 4;
if (this.parent._tcpsocket.getConnected()) {
state = 3;
}
continue;
case 3:
state = 4;
Common.LogImpl("83604483", "Disconnect close", 0);
this.parent._astreams.Close();
this.parent._tcpsocket.Close();
// The pause delays only this sub; callers such as Connect do not wait for it, since the closes
// above already ran before the Sleep.
Common.Sleep(this.parent.getActivityBA(), this, 1500);
state = 5;
break;
case 4:
state = -1;
continue;
case 5:
state = 4;
continue;
default:
continue;
}
return;
}
}
}

/**
 * Connect attempt: it empties the collections, waits for the internet check, closes any old
 * connection, re-initializes the socket and starts Connect. With no internet it only shows a toast
 * and turns progress indicators off.
 */
public static class ResumableSub_Connect extends BA.ResumableSub {
boolean _internet = false;
tcpclient parent;

public ResumableSub_Connect(tcpclient parent) {
this.parent = parent;
}

@Override
public void resume(BA ba, Object[] result) throws Exception {
while (true) {
try {
while (true) {
switch (state) {
case -1:
break;
case 0:
state = 1;
// Re-initializing empties devices, drivers, zones and reports before every attempt.
parent._devicelist.Initialize();
parent._driversmap.Initialize();
parent._zoneslist.Initialize();
parent._reports.Initialize();
Common.WaitFor("complete", ba, this, parent._isinternetconnected());
state = 21;
break;
case 1:
state = 20;
if (_internet) {
state = 3;
continue;
}
state = 15;
continue;
case 3:
state = 4;
Common.LogImpl("83538953", "Try to Connect " + parent._server_address + ":"
+ BA.NumberToString(parent._server_port), 0);
// _disconnect runs synchronously up to its Sleep, so the old socket is closed before it is
// re-initialized here.
parent._disconnect();
parent._tcpsocket.Initialize("TCPSocket");
continue;
case 4:
state = 13;
// A synchronous exception from Connect goes to step 8, which logs it and calls the disconnected
// handler.
catchState = 8;
state = 6;
continue;
case 6:
state = 13;
catchState = 8;
// Connect is asynchronous; its result arrives in _tcpsocket_connected, with the timeout in
// milliseconds.
parent._tcpsocket.Connect(ba, parent._server_address, parent._server_port, parent._timeout);
continue;
case 8:
state = 9;
catchState = 0;
Common.LogImpl("83538963", "Connect ERROR = "
+ BA.ObjectToString(Common.LastException(parent.getActivityBA())), 0);
continue;
case 9:
state = 12;
if (Common.SubExists(ba, parent._disconnected_event_module, parent._disconnected_event_method)) {
state = 11;
}
continue;
case 11:
state = 12;
Common.CallSubNew(ba, parent._disconnected_event_module, parent._disconnected_event_method);
continue;
case 12:
state = 13;
continue;
case 13:
state = 20;
catchState = 0;
continue;
case 15:
state = 16;
// With no internet, a fixed toast is shown and progress is switched off on main and, if running,
// on mapall; the disconnected handler is not called.
Common.ToastMessageShow(BA.ObjectToCharSequence("\u041d\u0435\u043c\u0430\u0454 \u043f\u0456\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u043d\u044f"), true);
Common.CallSubNew2(ba, main.getObject(), "progressOff", true);
continue;
case 16:
state = 19;
if (starter._mapallrunning) {
state = 18;
}
continue;
case 18:
state = 19;
Common.CallSubNew2(ba, mapall.getObject(), "progressOff", true);
continue;
case 19:
state = 20;
continue;
case 20:
state = -1;
continue;
case 21:
state = 1;
_internet = (Boolean) result[0];
continue;
default:
continue;
}
return;
}
} catch (Exception e) {
if (catchState == 0) {
throw e;
}
state = catchState;
ba.setLastException(e);
}
}
}
}
}
