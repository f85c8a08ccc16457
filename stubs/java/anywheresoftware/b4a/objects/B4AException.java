// Stand-in for the Basic-for-Android runtime: exception object (wraps an Exception; logged via toString).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
}
