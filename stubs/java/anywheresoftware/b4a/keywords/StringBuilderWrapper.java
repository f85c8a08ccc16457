// Stand-in for the Basic-for-Android runtime: StringBuilder object wrapping java.lang.StringBuilder.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StringBuilderWrapper extends AbsObjectWrapper<java.lang.StringBuilder> {
    public StringBuilderWrapper() {}
    public void Initialize() { setObject(new java.lang.StringBuilder()); }
    public StringBuilderWrapper Append(String text) {
        getObject().append(text);
        return this;
    }
    public int getLength() { return getObject().length(); }
    public String ToString() { return getObject().toString(); }
}
