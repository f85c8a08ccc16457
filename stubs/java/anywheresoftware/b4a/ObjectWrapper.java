// Stand-in for the Basic-for-Android runtime: the interface of every object wrapper.
package anywheresoftware.b4a;

public interface ObjectWrapper<T> {
    T getObject();
}
