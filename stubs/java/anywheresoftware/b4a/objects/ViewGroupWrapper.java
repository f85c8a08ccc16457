// Stand-in for the Basic-for-Android runtime: containers (panels, the activity) and the layout loader.
//
// Layout files: a layout named N is the Android XML res/layout/l_<N lower-cased>.xml (aapt wants
// resource names that are Java identifiers, so "1" is l_1.xml, "Left" l_left.xml, "PassDialog"
// l_passdialog.xml). Its root is an anywheresoftware.b4a.BALayout; each child gives android:layout_x,
// android:layout_y, its size, and android:id="@+id/<view name>" spelled (lower-case) as the module
// field _<view name> and the script LS_<N lower-cased> spell it. A plain <View> is a placeholder for a
// custom view: it is replaced by the view of the module field's type.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Layouts come from the XML resources described above, unlike the runtime, which reads the
 * designer's .bal layout files from the assets; binding views to module fields and running the
 * designer script follow the runtime's order.
 */
public class ViewGroupWrapper<T extends ViewGroup> extends ViewWrapper<T> {

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    public ConcreteViewWrapper GetView(int index) {
        return AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), getObject().getChildAt(index));
    }

    public void RemoveAllViews() {
        getObject().removeAllViews();
    }

    /**
     * Loads layout name into this container for the module of ba: binds each named view to the
     * field _<name> of ba.getTarget() with events named <name>, then runs the layout's script.
     */
    protected void loadLayout(String name, BA ba) {
        Context c = ba.context;
        String lower = name.toLowerCase(BA.cul);
        int id = c.getResources().getIdentifier("l_" + lower, "layout", c.getPackageName());
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(c).inflate(id, getObject(), false);
        ArrayList<View> named = new ArrayList<View>();
        collectNamed(root, named);
        Object target = ba.getTarget();
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor>();
        try {
            for (View v : named) {
                String vname = c.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
                LayoutBuilder.ViewWrapperAndAnchor vwa = new LayoutBuilder.ViewWrapperAndAnchor();
                // Each view's events always take the view's own name here; in the designer a view
                // may be given a different event name.
                vwa.vw = bind(v, vname, ba, target);
                views.put(vname, vwa);
            }
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        T group = getObject();
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            root.removeViewAt(0);
            group.addView(child, lp);
        }
        runScript(c, lower, views);
    }

    private static void collectNamed(ViewGroup g, ArrayList<View> out) {
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v.getId() != View.NO_ID)
                out.add(v);
            if (v instanceof ViewGroup)
                collectNamed((ViewGroup) v, out);
        }
    }

    /** The wrapper of view v (bound to the field _<vname> when the module has one) for the script map. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static ViewWrapper<?> bind(View v, String vname, BA ba, Object target) throws ReflectiveOperationException {
        Field f = target == null ? null : findField(target.getClass(), "_" + vname);
        Class<?> type = f == null ? null : f.getType();
        boolean placeholder = v.getClass() == View.class;
        if (type != null && ViewWrapper.class.isAssignableFrom(type)) {
            ViewWrapper vw = (ViewWrapper) type.getDeclaredConstructor().newInstance();
            if (placeholder) {
                vw.Initialize(ba, vname);
                replace(v, (View) vw.getObject());
            } else {
                vw.setObject(v);
                vw.attach(ba, vname);
            }
            f.set(target, vw);
            return vw;
        }
        Method init = type == null ? null : findMethod(type, "_initialize", BA.class, Object.class, String.class);
        // A custom view class is set up with _initialize and shown through _asview; unlike the
        // runtime, no base panel is made and DesignerCreateView is never called.
        if (placeholder && init != null && findMethod(type, "_asview") != null) {
            Object module = type.getDeclaredConstructor().newInstance();
            init.invoke(module, ba, target, vname);
            ViewWrapper<?> panel = (ViewWrapper<?>) type.getMethod("_asview").invoke(module);
            replace(v, panel.getObject());
            f.set(target, module);
            return panel;
        }
        ConcreteViewWrapper plain = new ConcreteViewWrapper();
        plain.setObject(v);
        plain.attach(ba, vname);
        return plain;
    }

    /** Puts view in the place (index, params, tag) of the placeholder. */
    private static void replace(View placeholder, View view) {
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        parent.removeViewAt(index);
        if (placeholder.getTag() != null)
            view.setTag(placeholder.getTag());
        parent.addView(view, index, placeholder.getLayoutParams());
    }

    private static Field findField(Class<?> cls, String name) {
        for (Class<?> k = cls; k != null; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        return null;
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>... params) {
        try {
            return cls.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }

    /** Runs designerscripts.LS_<name>.LS_general(views, width, height, scale) when the script exists. */
    private void runScript(Context c, String lower, LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views) {
        Class<?> script;
        try {
            script = Class.forName(c.getPackageName() + ".designerscripts.LS_" + lower);
        } catch (ClassNotFoundException e) {
            return;
        }
        float scale = c.getResources().getDisplayMetrics().density;
        try {
            // Only the general script runs; the runtime also runs the script of the layout variant
            // that matches the screen.
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, size(true), size(false), scale);
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static RuntimeException unchecked(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }

    /** Size of this container in px: as set, else as laid out, else the screen's (not yet sized). */
    private int size(boolean width) {
        int s = width ? getWidth() : getHeight();
        if (s > 0)
            return s;
        android.util.DisplayMetrics dm = getObject().getResources().getDisplayMetrics();
        return width ? dm.widthPixels : dm.heightPixels;
    }
}
