// Stand-in for the Basic-for-Android runtime: List object wrapping a java.util.List (ArrayList).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

@SuppressWarnings({ "rawtypes", "unchecked" })
public class List extends AbsObjectWrapper<java.util.List> {
    public List() {}
    public void Initialize() { setObject(new ArrayList<Object>()); }
    public void Add(Object item) { getObject().add(item); }
    public void AddAll(List list) { getObject().addAll(list.getObject()); }
    public void Clear() { getObject().clear(); }
    public Object Get(int index) { return getObject().get(index); }
    public void Set(int index, Object item) { getObject().set(index, item); }
    public int getSize() { return getObject().size(); }
    public int IndexOf(Object item) { return getObject().indexOf(item); }

    /** Sorts Comparable items (numbers of any class compared by value). */
    public void Sort(boolean ascending) {
        sort(VALUES, ascending);
    }

    /** Sorts items of an app type by one of their public fields. */
    public void SortType(String fieldName, boolean ascending) {
        sort(Comparator.comparing(o -> field(o, fieldName), VALUES), ascending);
    }

    private void sort(Comparator<Object> c, boolean ascending) {
        getObject().sort(ascending ? c : c.reversed());
    }

    private static final Comparator<Object> VALUES = (a, b) -> {
        if (a instanceof Number && b instanceof Number)
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return ((Comparable) a).compareTo(b);
    };

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getField(name);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
