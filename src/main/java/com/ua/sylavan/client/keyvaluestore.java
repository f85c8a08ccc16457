/*
 * Keeps objects in one SQLite table keyed by text, with each value serialized to bytes by
 * B4XSerializator. _initialize must run first: it opens or creates the file and the table, and
 * until then IsInitialized is false and the other methods have no database. _put replaces the
 * value of an existing key, _get reads it back or gives null for a missing key, and _containskey
 * counts matching keys.
 */
package com.ua.sylavan.client;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public class keyvaluestore extends B4AClass.ImplB4AClass implements BA.SubDelegator {
private static HashMap<String, Method> htSubs;
public SQLiteDatabase _sql = null;
public B4XSerializator _ser = null;

private void innerInitialize(BA ba) {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.ua.sylavan.client.keyvaluestore");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Raised on every initialize; class_globals clears _sql and creates the serializator.
this.ba.raiseEvent2(null, true, "class_globals", false);
}

public String _class_globals() {
_sql = null;
_ser = new B4XSerializator();
return "";
}

public boolean IsInitialized() {
return _sql != null;
}

// every value is written at once to the SQLite file dir/fileName
public String _initialize(BA ba, String dir, String fileName) {
innerInitialize(ba);
_sql = SQLiteDatabase.openOrCreateDatabase(new File(dir, fileName), null);
_sql.execSQL("CREATE TABLE IF NOT EXISTS store (key TEXT PRIMARY KEY, value BLOB)");
return "";
}

public boolean _containskey(String key) {
// The key is the primary key, so the count is always 0 or 1.
return DatabaseUtils.longForQuery(_sql, "SELECT count(*) FROM store WHERE key = ?", new String[]{key}) > 0;
}

public Object _get(String key) {
Cursor c = _sql.rawQuery("SELECT value FROM store WHERE key = ?", new String[]{key});
try {
// The cursor is closed in finally, whether a row was found or the conversion failed.
return c.moveToFirst() ? _ser.ConvertBytesToObject(c.getBlob(0)) : null;
} finally {
c.close();
}
}

public String _put(String key, Object value) {
// INSERT OR REPLACE overwrites an existing row that has the same key, so duplicate puts keep only
// the last value.
_sql.execSQL("INSERT OR REPLACE INTO store (key, value) VALUES (?, ?)", new Object[]{key, _ser.ConvertObjectToBytes(value)});
return "";
}

public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
