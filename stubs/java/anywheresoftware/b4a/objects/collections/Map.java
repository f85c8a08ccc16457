// Stand-in for the Basic-for-Android runtime: Map object wrapping an insertion-ordered map.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.Iterator;

public class Map extends AbsObjectWrapper<Map.MyMap> {
    public Map() {}
    public void Initialize() { setObject(new MyMap()); }
    public void Clear() { getObject().clear(); }
    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }
    public Object Get(Object key) { return getObject().get(key); }
    public Object Put(Object key, Object value) { return getObject().put(key, value); }
    public Object Remove(Object key) { return getObject().remove(key); }
    public int getSize() { return getObject().size(); }
    public Object GetKeyAt(int index) { return at(getObject().keySet().iterator(), index); }
    public Object GetValueAt(int index) { return at(getObject().values().iterator(), index); }

    private static Object at(Iterator<Object> it, int index) {
        if (index < 0)
            throw new IndexOutOfBoundsException("Index: " + index);
        for (int i = 0; i < index; i++)
            it.next();
        return it.next();
    }

    /** The map type that lists, the JSON parser and the serializer give back. */
    public static class MyMap extends java.util.LinkedHashMap<Object, Object> {
    }
}
