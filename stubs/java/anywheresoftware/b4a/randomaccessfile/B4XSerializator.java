// Stand-in for the Basic-for-Android runtime: serializer of values and app types to bytes (own format).
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Each value is a type tag and its data. Lists come back as java.util.ArrayList, maps as Map.MyMap;
 * wrappers are stored as their class name and wrapped object; any other object (the app's types) as
 * its class name and its public instance fields by name. Boxed values keep their class.
 */
public class B4XSerializator {
    private static final byte NULL = 0, STRING = 1, INT = 2, LONG = 3, DOUBLE = 4, FLOAT = 5, BOOLEAN = 6,
            BYTE = 7, SHORT = 8, CHAR = 9, BYTES = 10, LIST = 11, MAP = 12, WRAPPER = 13, TYPE = 14;

    public B4XSerializator() {}

    public byte[] ConvertObjectToBytes(Object o) {
        try {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(b);
            write(out, o);
            out.flush();
            return b.toByteArray();
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Object ConvertBytesToObject(byte[] bytes) {
        try {
            return read(new DataInputStream(new ByteArrayInputStream(bytes)));
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void write(DataOutputStream out, Object o) throws IOException, ReflectiveOperationException {
        if (o == null) {
            out.writeByte(NULL);
        } else if (o instanceof String) {
            out.writeByte(STRING);
            writeString(out, (String) o);
        } else if (o instanceof Integer) {
            out.writeByte(INT);
            out.writeInt((Integer) o);
        } else if (o instanceof Long) {
            out.writeByte(LONG);
            out.writeLong((Long) o);
        } else if (o instanceof Double) {
            out.writeByte(DOUBLE);
            out.writeDouble((Double) o);
        } else if (o instanceof Float) {
            out.writeByte(FLOAT);
            out.writeFloat((Float) o);
        } else if (o instanceof Boolean) {
            out.writeByte(BOOLEAN);
            out.writeBoolean((Boolean) o);
        } else if (o instanceof Byte) {
            out.writeByte(BYTE);
            out.writeByte((Byte) o);
        } else if (o instanceof Short) {
            out.writeByte(SHORT);
            out.writeShort((Short) o);
        } else if (o instanceof Character) {
            out.writeByte(CHAR);
            out.writeChar((Character) o);
        } else if (o instanceof byte[]) {
            byte[] b = (byte[]) o;
            out.writeByte(BYTES);
            out.writeInt(b.length);
            out.write(b);
        } else if (o instanceof java.util.List) {
            java.util.List<?> l = (java.util.List<?>) o;
            out.writeByte(LIST);
            out.writeInt(l.size());
            for (Object item : l)
                write(out, item);
        } else if (o instanceof java.util.Map) {
            java.util.Map<?, ?> m = (java.util.Map<?, ?>) o;
            out.writeByte(MAP);
            out.writeInt(m.size());
            for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
        } else if (o instanceof AbsObjectWrapper) {
            out.writeByte(WRAPPER);
            writeString(out, o.getClass().getName());
            write(out, ((AbsObjectWrapper<?>) o).getObject());
        } else {
            out.writeByte(TYPE);
            writeString(out, o.getClass().getName());
            java.util.List<Field> fields = fields(o.getClass());
            out.writeInt(fields.size());
            for (Field f : fields) {
                writeString(out, f.getName());
                write(out, f.get(o));
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Object read(DataInputStream in) throws IOException, ReflectiveOperationException {
        byte tag = in.readByte();
        switch (tag) {
        case NULL: return null;
        case STRING: return readString(in);
        case INT: return in.readInt();
        case LONG: return in.readLong();
        case DOUBLE: return in.readDouble();
        case FLOAT: return in.readFloat();
        case BOOLEAN: return in.readBoolean();
        case BYTE: return in.readByte();
        case SHORT: return in.readShort();
        case CHAR: return in.readChar();
        case BYTES: {
            byte[] b = new byte[in.readInt()];
            in.readFully(b);
            return b;
        }
        case LIST: {
            int n = in.readInt();
            ArrayList<Object> l = new ArrayList<Object>(n);
            for (int i = 0; i < n; i++)
                l.add(read(in));
            return l;
        }
        case MAP: {
            int n = in.readInt();
            Map.MyMap m = new Map.MyMap();
            for (int i = 0; i < n; i++) {
                Object key = read(in);
                m.put(key, read(in));
            }
            return m;
        }
        case WRAPPER: {
            AbsObjectWrapper<Object> w = (AbsObjectWrapper<Object>) newInstance(readString(in));
            w.setObject(read(in));
            return w;
        }
        case TYPE: {
            Object o = newInstance(readString(in));
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                String name = readString(in);
                o.getClass().getField(name).set(o, read(in));
            }
            return o;
        }
        default:
            throw new IOException("Unknown type tag " + tag);
        }
    }

    private static java.util.List<Field> fields(Class<?> c) {
        ArrayList<Field> l = new ArrayList<Field>();
        for (Field f : c.getFields())
            if (!Modifier.isStatic(f.getModifiers()))
                l.add(f);
        return l;
    }

    private static Object newInstance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    private static void writeString(DataOutputStream out, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        out.writeInt(b.length);
        out.write(b);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] b = new byte[in.readInt()];
        in.readFully(b);
        return new String(b, StandardCharsets.UTF_8);
    }
}
