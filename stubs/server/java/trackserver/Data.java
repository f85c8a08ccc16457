// A plain stand-in for the tracking server, for tests and the start command:
// the data it answers from, read from a small text file (see stubs/server/data.txt).
package trackserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Data {
    static final class User {
        String login, pass, role;
        int number;
        Set<Long> devices; // null = every device

        boolean sees(long id) {
            return devices == null || devices.contains(id);
        }
    }

    record Sensor(long id, String name, boolean fuel, long start, double scale, double bias, String format, long delta) {
    }

    /** A stored track point: time (UTC seconds), position, speed in km/h, raw sensor values. */
    static final class Pt {
        final long t;
        final double lat, lon, kmh;
        final long[] raw;

        Pt(long t, double[] p, long[] raw) {
            this.t = t;
            lat = p[0];
            lon = p[1];
            kmh = p[2];
            this.raw = raw;
        }
    }

    static final class Device {
        long id, driver, trailer, connId;
        String name, group;
        boolean online, locked, ign;
        int outs, cursor;
        final List<Sensor> sensors = new ArrayList<>();
        final List<double[]> track = new ArrayList<>(); // lat, lon, km/h
        final List<Pt> history = new ArrayList<>();

        Pt last() {
            return history.isEmpty() ? null : history.get(history.size() - 1);
        }
    }

    record Zone(long id, String name, String color, List<double[]> corners) {
    }

    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, String> drivers = new LinkedHashMap<>();
    final Map<Long, String> trailers = new LinkedHashMap<>();
    final Map<String, String> reports = new LinkedHashMap<>();
    final Map<Long, Device> devices = new LinkedHashMap<>();
    final List<Zone> zones = new ArrayList<>();
    String message, movedAddr;
    int movedPort;
    long spacing = 60;

    static Data load(Path file) throws IOException {
        Data d = new Data();
        int lineNo = 0;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            lineNo++;
            String t = line.trim();
            if (t.isEmpty() || t.startsWith("#")) continue;
            try {
                d.add(words(t));
            } catch (RuntimeException e) {
                throw new IOException(file + ":" + lineNo + ": " + e.getMessage(), e);
            }
        }
        d.anchor(System.currentTimeMillis() / 1000);
        return d;
    }

    /** Splits a line on blanks; text in double quotes keeps its blanks and loses the quotes. */
    static List<String> words(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false, any = false;
        for (char c : line.toCharArray()) {
            if (c == '"') {
                quoted = !quoted;
                any = true;
            } else if (!quoted && Character.isWhitespace(c)) {
                if (any) out.add(cur.toString());
                cur.setLength(0);
                any = false;
            } else {
                cur.append(c);
                any = true;
            }
        }
        if (any) out.add(cur.toString());
        return out;
    }

    private void add(List<String> w) {
        switch (w.get(0)) {
            case "spacing" -> spacing = Long.parseLong(w.get(1));
            case "user" -> {
                User u = new User();
                u.login = w.get(1);
                u.pass = w.get(2);
                u.role = w.get(3);
                u.number = users.size() + 1;
                if (w.size() > 4 && !w.get(4).equals("*")) {
                    u.devices = new LinkedHashSet<>();
                    for (String s : w.get(4).split(",")) u.devices.add(Long.parseLong(s.trim()));
                }
                users.put(u.login, u);
            }
            case "driver" -> drivers.put(Long.parseLong(w.get(1)), w.get(2));
            case "trailer" -> trailers.put(Long.parseLong(w.get(1)), w.get(2));
            case "report" -> reports.put(w.get(1), w.get(2));
            case "message" -> message = w.get(1);
            case "moved" -> {
                movedAddr = w.get(1);
                movedPort = Integer.parseInt(w.get(2));
            }
            case "zone" -> {
                List<double[]> corners = new ArrayList<>();
                for (int i = 4; i + 1 < w.size(); i += 2)
                    corners.add(new double[]{Double.parseDouble(w.get(i)), Double.parseDouble(w.get(i + 1))});
                zones.add(new Zone(Long.parseLong(w.get(1)), w.get(2), w.get(3), corners));
            }
            case "device" -> {
                Device dv = new Device();
                dv.id = Long.parseLong(w.get(1));
                dv.name = w.get(2);
                dv.online = true;
                for (String o : w.subList(3, w.size())) {
                    String v = o.substring(o.indexOf('=') + 1);
                    if (o.equals("offline")) dv.online = false;
                    else if (o.equals("locked")) dv.locked = true;
                    else if (o.equals("ign")) dv.ign = true;
                    else if (o.startsWith("group=")) dv.group = v;
                    else if (o.startsWith("driver=")) dv.driver = Long.parseLong(v);
                    else if (o.startsWith("trailer=")) dv.trailer = Long.parseLong(v);
                    else throw new IllegalArgumentException("unknown device option " + o);
                }
                dv.connId = dv.online ? 1000 + devices.size() : 0;
                devices.put(dv.id, dv);
            }
            case "sensor" -> device(w.get(1)).sensors.add(new Sensor(Long.parseLong(w.get(2)), w.get(3), w.get(4).equals("fuel"),
                    Long.parseLong(w.get(5)), Double.parseDouble(w.get(6)), Double.parseDouble(w.get(7)), w.get(8),
                    w.size() > 9 ? Long.parseLong(w.get(9)) : 0));
            case "point" -> device(w.get(1)).track.add(new double[]{
                    Double.parseDouble(w.get(2)), Double.parseDouble(w.get(3)), Double.parseDouble(w.get(4))});
            default -> throw new IllegalArgumentException("unknown record " + w.get(0));
        }
    }

    private Device device(String id) {
        Device d = devices.get(Long.parseLong(id));
        if (d == null) throw new IllegalArgumentException("no device " + id);
        return d;
    }

    /** Stores each track with its last point at {@code now}, the points {@code spacing} seconds apart. */
    private void anchor(long now) {
        for (Device d : devices.values()) {
            int n = d.track.size();
            for (int i = 0; i < n; i++) {
                long[] raw = new long[d.sensors.size()];
                for (int s = 0; s < raw.length; s++) {
                    Sensor sn = d.sensors.get(s);
                    raw[s] = Math.max(0, sn.start() - (n - 1 - i) * sn.delta());
                }
                d.history.add(new Pt(now - (n - 1 - i) * spacing, d.track.get(i), raw));
            }
            d.cursor = n - 1;
        }
    }

    /** Moves a device one point along its track (in a loop) at time {@code now}; false if it cannot move. */
    boolean step(Device d, long now) {
        if (!d.online || d.track.isEmpty()) return false;
        d.cursor = (d.cursor + 1) % d.track.size();
        Pt last = d.last();
        long[] raw = new long[d.sensors.size()];
        for (int s = 0; s < raw.length; s++) {
            Sensor sn = d.sensors.get(s);
            long r = (last == null ? sn.start() : last.raw[s]) + sn.delta();
            raw[s] = r < 0 ? sn.start() : r;
        }
        d.history.add(new Pt(now, d.track.get(d.cursor), raw));
        if (d.history.size() > 20000) d.history.remove(0);
        return true;
    }
}
