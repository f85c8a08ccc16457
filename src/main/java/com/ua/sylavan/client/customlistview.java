// Own class module of the app (custom view): a vertical list of row panels in a scroll view.
package com.ua.sylavan.client;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class customlistview extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public ScrollViewWrapper _sv = null;
public List _items = null;
public List _panels = null;
public String _meventname = "";
/**
 * Scroll offset in pixels still to be reached; -1 means there is none.
 */
public int _pendingtop = -1;
// The BA given to _initialize: ItemClick is raised through it (the callback may be a plain String).
private BA _callba;
// Rows are stacked in this vertical layout, the only child of _sv; each row fills the list width.
private LinearLayout _holder;

private void innerInitialize(BA ba) throws Exception {
// The first instance loads the sub table, and later instances share it through the static htSubs.
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.ua.sylavan.client.customlistview");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Raised on every initialize, so class_globals resets the lists, the scroll view and the pending
// jump.
this.ba.raiseEvent2(null, true, "class_globals", false);
}

public String _class_globals() throws Exception {
_sv = new ScrollViewWrapper();
_items = new List();
_panels = new List();
_meventname = "";
_pendingtop = -1;
return "";
}

public boolean IsInitialized() {
return ba != null;
}

public String _initialize(BA ba, Object _callback, String _eventname) throws Exception {
// Must come first, because it recreates _items, _panels and _sv before they are initialized below.
innerInitialize(ba);
_callba = ba;
_meventname = _eventname;
_items.Initialize();
_panels.Initialize();
_sv.Initialize(this.ba, "");
_holder = new LinearLayout(this.ba.context);
_holder.setOrientation(LinearLayout.VERTICAL);
// The rows go in _holder instead of any panel the scroll view comes with.
_sv.getObject().removeAllViews();
_sv.getObject().addView(_holder, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
// A jump requested before the rows were laid out is done once they are.
_holder.addOnLayoutChangeListener((v, l, t, r, b, ol, ot, or, ob) -> {
if (_pendingtop >= 0) {
_scrolltopending();
}
});
return "";
}

public PanelWrapper _asview() throws Exception {
// Returns the scroll view itself, wrapped, so a parent layout can add it.
return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _sv.getObject());
}

public String _add(PanelWrapper _item, int _heightpx, Object _value) throws Exception {
// The row is inserted at the current size, which appends it. The lists then grow in the same
// order, so view index, panel and value stay aligned.
_insertrow(_panels.getSize(), _item, _heightpx);
_panels.Add(_item);
_items.Add(_value);
return "";
}

public String _replaceat(int _index, PanelWrapper _item, int _heightpx, Object _value) throws Exception {
// The old view is removed and the new one is inserted at the same position.
_holder.removeViewAt(_index);
_insertrow(_index, _item, _heightpx);
_panels.Set(_index, _item);
_items.Set(_index, _value);
return "";
}

public String _clear() throws Exception {
_holder.removeAllViews();
_panels.Clear();
_items.Clear();
_pendingtop = -1;
// Also scrolls back to the top.
_sv.getObject().scrollTo(0, 0);
return "";
}

public int _getsize() throws Exception {
return _items.getSize();
}

public Object _getvalue(int _index) throws Exception {
return _items.Get(_index);
}

public PanelWrapper _getpanel(int _index) throws Exception {
return (PanelWrapper) _panels.Get(_index);
}

public String _jumptoitem(int _index) throws Exception {
int _top = 0;
// Sums the requested heights of the rows above the index. Example: rows of 50, 50 and 30 px with
// index 2 give a top of 100 px.
for (int _i = 0; _i < _index; _i++) {
_top = _top + _holder.getChildAt(_i).getLayoutParams().height;
}
_pendingtop = _top;
_scrolltopending();
return "";
}

public String _resizeitem(int _index, int _heightpx) throws Exception {
View _v = _holder.getChildAt(_index);
ViewGroup.LayoutParams _lp = _v.getLayoutParams();
_lp.height = _heightpx;
// Setting the params again makes the holder lay out with the new height.
_v.setLayoutParams(_lp);
return "";
}

private void _insertrow(int _index, PanelWrapper _item, int _heightpx) {
View _v = (View) _item.getObject();
_holder.addView(_v, _index, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, _heightpx));
// The index is looked up at click time, so a row still reports its current position, with the
// value stored there, after earlier rows change.
_v.setOnClickListener(clicked -> {
int _i = _holder.indexOfChild(clicked);
// Raises <event>_itemclick in the module whose BA was given to _initialize.
_callba.raiseEvent(this, _meventname + "_itemclick", _i, _items.Get(_i));
});
}

private void _scrolltopending() {
ScrollView _s = _sv.getObject();
// Always scrolls; the pending value is kept while the scroll may still have been clamped.
_s.scrollTo(0, _pendingtop);
int _total = 0;
// Total of the requested row heights, compared with the holder's laid-out height.
for (int _i = 0; _i < _holder.getChildCount(); _i++) {
_total = _total + _holder.getChildAt(_i).getLayoutParams().height;
}
// Done once the list has a size and its rows are laid out; until then scrollTo is clamped.
if (_s.getHeight() > 0 && _holder.getHeight() >= _total) {
_pendingtop = -1;
}
}

public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// No subs of this class run here: the sender is set and SubNotFound is returned.
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
