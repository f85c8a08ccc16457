// Stand-in for the Basic-for-Android runtime: lenient JSON parser built on Android's org.json.
package anywheresoftware.b4a.objects.collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Unquoted words (nil, t, devices-list) come back as Strings, numbers as Integer, Long or Double,
 * arrays as java.util.ArrayList and objects as Map.MyMap.
 */
public class JSONParser {
    private String text;

    public JSONParser() {}
    public void Initialize(String text) { this.text = text; }

    public List NextArray() {
        try {
            List l = new List();
            l.setObject(convert(new JSONArray(new JSONTokener(text))));
            return l;
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static ArrayList<Object> convert(JSONArray a) throws JSONException {
        ArrayList<Object> l = new ArrayList<Object>(a.length());
        for (int i = 0; i < a.length(); i++)
            l.add(value(a.opt(i)));
        return l;
    }

    private static Object value(Object o) throws JSONException {
        if (o instanceof JSONArray)
            return convert((JSONArray) o);
        if (o instanceof JSONObject) {
            JSONObject j = (JSONObject) o;
            Map.MyMap m = new Map.MyMap();
            for (Iterator<String> it = j.keys(); it.hasNext();) {
                String k = it.next();
                m.put(k, value(j.get(k)));
            }
            return m;
        }
        return o == JSONObject.NULL ? null : o;
    }
}
