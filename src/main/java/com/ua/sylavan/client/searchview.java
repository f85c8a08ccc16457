// Own class module of the app: the suggestion list shown under the toolbar search.
package com.ua.sylavan.client;

import android.view.View;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class searchview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by all instances: loaded from the class on the first innerInitialize and reused
 * afterwards.
 */
private static HashMap<String, Method> htSubs;
public customlistview _lv = null;
public List _items = null;
public String _meventname = "";
public int _width = 0;
// The BA given to _initialize: ItemClick is raised through it.
private BA _callba;

/**
 * Builds this instance's BA only once, then raises class_globals, which replaces _lv and _items
 * with new objects, so _initialize must run this before it touches either.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.ua.sylavan.client.searchview");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}

public String _class_globals() throws Exception {
_lv = new customlistview();
_items = new List();
_meventname = "";
_width = 0;
return "";
}

public boolean IsInitialized() {
return ba != null;
}

public String _initialize(BA ba, PanelWrapper _parent, Object _callback, String _eventname) throws Exception {
innerInitialize(ba);
_callba = ba;
_meventname = _eventname;
_items.Initialize();
// The list is wired to this.ba with the prefix "lv", so its clicks arrive in _lv_itemclick.
_lv._initialize(this.ba, this, "lv");
_lv._asview().setColor(Colors.White);
return "";
}

// Each candidate once, as text (ids and names).
public String _setitems(List _list) throws Exception {
String _s = "";
// Clearing first makes each call replace the candidates; the first occurrence keeps its place,
// e.g. [5, "A", 5] becomes ["5", "A"].
_items.Clear();
for (int _i = 0; _i < _list.getSize(); _i++) {
_s = BA.ObjectToString(_list.Get(_i));
if (_items.IndexOf(_s) == -1) {
_items.Add(_s);
}
}
return "";
}

// The list goes under the toolbar (56dip), which holds the search field.
public String _addtoparent(PanelWrapper _parent, int _left, int _top, int _w, int _h) throws Exception {
// _createitem sizes rows from _width, so this call has to come before the first text change.
_width = _w;
_parent.AddView((View) _lv._asview().getObject(), _left, _top + Common.DipToCurrent(56), _w, _h);
return "";
}

public String _removefromparent(PanelWrapper _parent) throws Exception {
_parent.getObject().removeView((View) _lv._asview().getObject());
return "";
}

// Items starting with the text first, then the others containing it; case is ignored.
public String _et_textchanged(String _old, String _new) throws Exception {
// Example: items ["Truck 1", "Big truck"] and text "tr": pass 0 adds "Truck 1" and pass 1 adds
// "Big truck". An empty text matches every item in pass 0, so the whole list shows in stored
// order.
String _q = _new.toLowerCase();
String _s = "";
_lv._clear();
for (int _pass = 0; _pass < 2; _pass++) {
for (int _i = 0; _i < _items.getSize(); _i++) {
_s = (String) _items.Get(_i);
if (_s.toLowerCase().startsWith(_q) == (_pass == 0) && _s.toLowerCase().contains(_q)) {
// The item string is also the row value, so a click hands that string back.
_lv._add(_createitem(_s), Common.DipToCurrent(40), _s);
}
}
}
return "";
}

public String _lv_itemclick(int _index, Object _value) throws Exception {
// Raised on the caller's BA under the event name given to _initialize plus "_itemclick", with the
// clicked item's text.
_callba.raiseEvent(this, _meventname + "_itemclick", BA.ObjectToString(_value));
return "";
}

private PanelWrapper _createitem(String _s) {
PanelWrapper _p = new PanelWrapper();
LabelWrapper _l = new LabelWrapper();
_p.Initialize(ba, "");
_l.Initialize(ba, "");
_l.setText(BA.ObjectToCharSequence(_s));
_l.setTextSize(16);
_l.setTextColor(Colors.Black);
_l.setGravity(Gravity.CENTER_VERTICAL);
// The label is inset 8dip on the left and is 16dip narrower than the row; it is 40dip high,
// matching the row height given to _lv._add.
_p.AddView((View) _l.getObject(), Common.DipToCurrent(8), 0, _width - Common.DipToCurrent(16), Common.DipToCurrent(40));
return _p;
}

public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
