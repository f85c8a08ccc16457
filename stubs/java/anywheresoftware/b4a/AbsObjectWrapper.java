// Stand-in for the Basic-for-Android runtime: base of the wrappers that hold one native object.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> implements ObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static <W extends ObjectWrapper<?>> W ConvertToWrapper(W w, Object o) {
        ((AbsObjectWrapper<Object>) w).setObject(o);
        return w;
    }
    public T getObject() { return object; }
    public boolean IsInitialized() { return object != null; }
    public void setObject(T o) { object = o; }

    @Override
    public boolean equals(Object o) {
        if (o instanceof AbsObjectWrapper) o = ((AbsObjectWrapper<?>) o).getObject();
        return object == null ? o == null : object.equals(o);
    }
    @Override
    public int hashCode() { return object == null ? 0 : object.hashCode(); }
    @Override
    public String toString() {
        return object == null ? "(" + getClass().getSimpleName() + ") Not initialized"
                : "(" + object.getClass().getSimpleName() + ") " + object;
    }
}
