// Own code module of the app: builds the row panels of the device, report, sensor and route lists.
package com.ua.sylavan.client;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

import b4a.example.dateutils;

public class functions {

/**
 * Returns the class, for modules that refer to this code module.
 */
public static Class<?> getObject() {
return functions.class;
}

/**
 * There are no process globals; main calls this once per process.
 */
public static String _process_globals() throws Exception {
return "";
}

/**
 * Row of the sliding device list (50dip collapsed). Views: 0 "id name", 1 last time and speed,
 * 2 lock, 3 out, 4 expand glyph (event col), 5 ussd, 6 share, 7 lock/out/ignition state, then one 25dip
 * line per visible sensor, the driver and the trailer. The four actions are stacked 30dip apart in
 * a 40dip-wide column on the right under the header, so an expanded row is at least 170dip. The
 * clickable labels carry the device id as tag. Panel tag False = collapsed (mapall's _expanditem
 * toggles it).
 */
public static PanelWrapper _createdeviceitem(BA ba, starter._device _dev) throws Exception {
PanelWrapper _p = null;
LabelWrapper _l = null;
int _w = 0;
int _tw = 0;
int _y = 0;
starter._sensor _s = null;
String _t = "";
String _speed = "";
autotext _fit = new autotext();
// Tag False marks the row as collapsed.
_p = new PanelWrapper();
_p.Initialize(ba, "");
_p.setColor(Colors.White);
_p.setTag((Object) (Common.False));
// The list is as wide as the sliding menu: 100%x - 100dip (mapall).
_w = (int) (Common.PerXToCurrent((float) (100), ba) - Common.DipToCurrent((int) (100)));
// Text width is 56dip less than the list, which keeps text clear of the 40dip action column placed
// 48dip from the right.
_tw = (int) (_w - Common.DipToCurrent((int) (56)));
_t = BA.NumberToString(_dev.id);
// The name is appended only when it is not empty and differs from the id. Example: id 12 with name
// Truck gives "12 Truck", while name "12" gives just "12".
if ((_dev.Name).equals("") == false && (_dev.Name).equals(_t) == false) {
_t = _t + " " + _dev.Name;
}
_l = _createlabel(ba, "", _t, 16, Colors.Black);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), (int) (0), _tw, Common.DipToCurrent((int) (25)));
// Shrinks the text so it fits on one line within the label width.
_fit._settext(_l, _t);
// Speed × 3.6 is formatted to at most two decimals and then compared as a number, so anything that
// rounds to 0 shows Стоп. Example: 10 gives 36км/год, and 0.001 gives Стоп.
if (Double.parseDouble(Common.NumberFormat(_dev.Speed * 3.6, (int) (0), (int) (2))) > 0) {
_speed = Common.NumberFormat(_dev.Speed * 3.6, (int) (0), (int) (2)) + "км/год";
} else {
_speed = "Стоп";
}
_t = _timetext(ba, _dev.LastTime) + "  " + _speed;
// A device that is not connected gets "offline" after the time and speed.
if (_dev.connected == Common.False) {
_t = _t + "  offline";
}
_l = _createlabel(ba, "", _t, 12, Colors.DarkGray);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), Common.DipToCurrent((int) (25)), _tw, Common.DipToCurrent((int) (25)));
_fit._settext(_l, _t);
// The lock glyph and its color follow Locked.
if (_dev.Locked) {
_l = _createglyph(ba, "lock", 0xe897, (int) (-2937041), _dev.id);
} else {
_l = _createglyph(ba, "lock", 0xe898, Colors.Gray, _dev.id);
}
// Action column: lock at 50dip, out at 80, ussd at 110 and share at 140, each 30dip high; the
// expand glyph fills the 50dip header.
_p.AddView((View) (_l.getObject()), (int) (_w - Common.DipToCurrent((int) (48))), Common.DipToCurrent((int) (50)), Common.DipToCurrent((int) (40)), Common.DipToCurrent((int) (30)));
if (_dev.outset) {
_l = _createglyph(ba, "out", 0xe8ac, (int) (-16281080), _dev.id);
} else {
_l = _createglyph(ba, "out", 0xe8ac, Colors.Gray, _dev.id);
}
_p.AddView((View) (_l.getObject()), (int) (_w - Common.DipToCurrent((int) (48))), Common.DipToCurrent((int) (80)), Common.DipToCurrent((int) (40)), Common.DipToCurrent((int) (30)));
_l = _createglyph(ba, "col", 0xe313, Colors.DarkGray, _dev.id);
_p.AddView((View) (_l.getObject()), (int) (_w - Common.DipToCurrent((int) (48))), (int) (0), Common.DipToCurrent((int) (40)), Common.DipToCurrent((int) (50)));
_l = _createglyph(ba, "ussd", 0xe0bc, Colors.DarkGray, _dev.id);
_p.AddView((View) (_l.getObject()), (int) (_w - Common.DipToCurrent((int) (48))), Common.DipToCurrent((int) (110)), Common.DipToCurrent((int) (40)), Common.DipToCurrent((int) (30)));
_l = _createglyph(ba, "share", 0xe80d, Colors.DarkGray, _dev.id);
_p.AddView((View) (_l.getObject()), (int) (_w - Common.DipToCurrent((int) (48))), Common.DipToCurrent((int) (140)), Common.DipToCurrent((int) (40)), Common.DipToCurrent((int) (30)));
// Guard, output and ignition states go on the third line, at 50dip.
_t = (_dev.Locked ? "Охорона" : "Знято") + ", вихід " + (_dev.outset ? "увімк" : "вимк") + ", запал. " + (_dev.Ign ? "увімк" : "вимк");
_l = _createlabel(ba, "", _t, 12, Colors.Black);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), Common.DipToCurrent((int) (50)), _tw, Common.DipToCurrent((int) (25)));
_fit._settext(_l, _t);
// Detail lines start at 75dip and take 25dip each, and only visible sensors get one. Example: two
// visible sensors and a driver take 75, 100 and 125, and a trailer line then goes at 150.
_y = Common.DipToCurrent((int) (75));
for (int _i = 0; _i < _dev.Sensors.getSize(); _i++) {
_s = (starter._sensor) (_dev.Sensors.Get(_i));
if (_s.visible) {
_l = _createlabel(ba, "", _s.name + ": " + _s.textValue, 14, Colors.Black);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), _y, _tw, Common.DipToCurrent((int) (25)));
_y = _y + Common.DipToCurrent((int) (25));
}
}
// Driver and trailer lines are added only for ids above 0.
if (_dev.driverId > 0) {
_l = _createlabel(ba, "", "Водій: " + _dev.driverName, 14, Colors.Black);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), _y, _tw, Common.DipToCurrent((int) (25)));
_y = _y + Common.DipToCurrent((int) (25));
}
if (_dev.trailerId > 0) {
_l = _createlabel(ba, "", "Причіп: " + _dev.trailerName, 14, Colors.Black);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), _y, _tw, Common.DipToCurrent((int) (25)));
}
return _p;
}

/** Group header row (30dip): view 0 is a Label whose text is exactly the group name. */
public static PanelWrapper _creategroup(BA ba, String _group) throws Exception {
PanelWrapper _p = null;
LabelWrapper _l = null;
_p = new PanelWrapper();
_p.Initialize(ba, "");
// Only the label is placed; the panel's own size is left to the list that holds it.
_p.setColor((int) (-2039584));
_l = _createlabel(ba, "", _group, 14, Colors.Black);
_l.getObject().setTypeface(TypefaceWrapper.DEFAULT_BOLD);
// The label spans the full width less 8dip on each side.
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), (int) (0), (int) (Common.PerXToCurrent((float) (100), ba) - Common.DipToCurrent((int) (16))), Common.DipToCurrent((int) (30)));
return _p;
}

/** Report device row (50dip): view 0 CheckBox "<id> <name>", view 1 Label with the group name. */
public static PanelWrapper _createdevrepitem(BA ba, starter._device _d) throws Exception {
PanelWrapper _p = null;
CompoundButtonWrapper.CheckBoxWrapper _cb = null;
LabelWrapper _l = null;
int _w = 0;
_p = new PanelWrapper();
_p.Initialize(ba, "");
_p.setColor(Colors.White);
// The report list is 100%x - 4dip wide (LS_report).
_w = (int) (Common.PerXToCurrent((float) (100), ba) - Common.DipToCurrent((int) (4)));
_cb = new CompoundButtonWrapper.CheckBoxWrapper();
_cb.Initialize(ba, "");
_cb.setText(BA.ObjectToCharSequence(BA.NumberToString(_d.id) + " " + _d.Name));
_cb.setTextColor(Colors.Black);
// The checkbox takes the width less 104dip. The group label starts 96dip from the right and is
// 88dip wide, which leaves 8dip between them and 8dip at the right edge.
_p.AddView((View) (_cb.getObject()), Common.DipToCurrent((int) (4)), (int) (0), (int) (_w - Common.DipToCurrent((int) (104))), Common.DipToCurrent((int) (50)));
_l = _createlabel(ba, "", _d.Group, 12, Colors.Gray);
// The group name is aligned right and centered vertically.
_l.setGravity(android.view.Gravity.RIGHT | Gravity.CENTER_VERTICAL);
_p.AddView((View) (_l.getObject()), (int) (_w - Common.DipToCurrent((int) (96))), (int) (0), Common.DipToCurrent((int) (88)), Common.DipToCurrent((int) (50)));
return _p;
}

/** Sensor row (40dip): view 0 CheckBox tagged with the sensor name; panel tag = sensor id (Long). */
public static PanelWrapper _createsensoritem(BA ba, starter._sensor _s) throws Exception {
PanelWrapper _p = null;
CompoundButtonWrapper.CheckBoxWrapper _cb = null;
_p = new PanelWrapper();
_p.Initialize(ba, "");
_p.setColor(Colors.White);
_p.setTag((Object)(_s.id));
_cb = new CompoundButtonWrapper.CheckBoxWrapper();
_cb.Initialize(ba, "");
_cb.setText(BA.ObjectToCharSequence(_s.name));
_cb.setTextColor(Colors.Black);
// The checkbox tag gives the sensor name without reading its text.
_cb.setTag((Object) (_s.name));
_p.AddView((View) (_cb.getObject()), Common.DipToCurrent((int) (4)), (int) (0), (int) (Common.PerXToCurrent((float) (100), ba) - Common.DipToCurrent((int) (16))), Common.DipToCurrent((int) (40)));
return _p;
}

/** Route point row (50dip): time, then speed (Speed / 100 * 3.6 km/h) and distance (/ 100000 km). */
public static PanelWrapper _createroutepointitem(BA ba, starter._routepoint _rp) throws Exception {
PanelWrapper _p = null;
LabelWrapper _l = null;
int _w = 0;
String _t = "";
_p = new PanelWrapper();
_p.Initialize(ba, "");
_p.setColor(Colors.White);
// Both lines span the width less 16dip.
_w = (int) (Common.PerXToCurrent((float) (100), ba) - Common.DipToCurrent((int) (16)));
_l = _createlabel(ba, "", _timetext(ba, _rp.time), 16, Colors.Black);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), (int) (0), _w, Common.DipToCurrent((int) (25)));
// Speed / 100 × 3.6 with up to two decimals, and distance / 100000 with at least one integer
// digit. Example: Speed 1000 and distance 50000 give "36км/год  0.5км".
_t = Common.NumberFormat(_rp.Speed / (double) 100 * 3.6, (int) (0), (int) (2)) + "км/год  " + Common.NumberFormat(_rp.distance / (double) 100000, (int) (1), (int) (2)) + "км";
// When ignition is on, a word is added after the distance.
if (_rp.ign) {
_t = _t + "  запалювання";
}
_l = _createlabel(ba, "", _t, 12, Colors.DarkGray);
_p.AddView((View) (_l.getObject()), Common.DipToCurrent((int) (8)), Common.DipToCurrent((int) (25)), _w, Common.DipToCurrent((int) (25)));
return _p;
}

private static LabelWrapper _createlabel(BA ba, String _event, String _text, float _size, int _color) {
LabelWrapper _l = new LabelWrapper();
// The event name given here decides which <event>_click sub the label raises; the plain text
// labels pass an empty name.
_l.Initialize(ba, _event);
_l.setText(BA.ObjectToCharSequence(_text));
_l.setTextSize(_size);
_l.setTextColor(_color);
_l.setGravity(Gravity.CENTER_VERTICAL);
return _l;
}

// A clickable Material-icons glyph; its tag is the device id, read by mapall's <event>_click.
private static LabelWrapper _createglyph(BA ba, String _event, int _glyph, int _color, long _id) {
// The code point becomes a one-character string, drawn at size 24 in the Material icons typeface.
LabelWrapper _l = _createlabel(ba, _event, BA.ObjectToString(Common.Chr(_glyph)), 24, _color);
_l.getObject().setTypeface(TypefaceWrapper.getMATERIALICONS());
_l.setGravity(android.view.Gravity.CENTER);
// The id is stored as a Long.
_l.setTag((Object)(_id));
return _l;
}

// Times are unix seconds (dateutils), shown as dd.MM.yyyy HH:mm:ss whatever the shared format is.
private static String _timetext(BA ba, long _unixtime) {
// The shared format is saved first and restored after formatting, so other callers keep their own
// format.
String _df = DateTime.getDateFormat();
String _s = "";
DateTime.setDateFormat("dd.MM.yyyy HH:mm:ss");
_s = DateTime.Date(dateutils._unixtimetoticks(ba, _unixtime));
DateTime.setDateFormat(_df);
return _s;
}
}
