// A plain stand-in for the tracking server, for tests and the start command:
// one client connection, its commands and the replies computed from the data.
package trackserver;

import static trackserver.Sx.l;
import static trackserver.Sx.many;
import static trackserver.Sx.num;
import static trackserver.Sx.q;
import static trackserver.Sx.tf;
import static trackserver.Sx.tm;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Session implements Runnable {
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("dd.MM.yyyy HH.mm.ss 'UTC'").withZone(ZoneOffset.UTC);
    private final TrackServer server;
    private final Data data;
    final Socket socket;
    private volatile Data.User user;

    Session(TrackServer server, Data data, Socket socket) {
        this.server = server;
        this.data = data;
        this.socket = socket;
    }

    boolean signedIn() {
        return user != null && !socket.isClosed();
    }

    boolean sees(long id) {
        Data.User u = user;
        return u != null && u.sees(id);
    }

    /** Sends one line (a newline is added); writes from all threads go through here. */
    synchronized void send(String line) {
        try {
            OutputStream out = socket.getOutputStream();
            out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            close();
        }
    }

    void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    @Override
    public void run() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                server.record(line);
                try {
                    if (line.trim().startsWith("(")) handle(line);
                } catch (RuntimeException e) {
                    System.err.println("trackserver: cannot answer " + line + ": " + e);
                }
            }
        } catch (IOException ignored) {
        } finally {
            close();
            server.gone(this);
        }
    }

    private void handle(String line) {
        List<?> cmd = (List<?>) Sx.read(line);
        if (cmd.isEmpty()) return;
        String head = Sx.word(cmd.get(0)).toLowerCase();
        if (head.equals("do-auth")) {
            auth(String.valueOf(cmd.get(1)), cmd.size() > 2 ? String.valueOf(cmd.get(2)) : "");
            return;
        }
        if (user == null) return; // nothing is answered before a good Do-auth
        switch (head) {
            case "get-zones" -> send(zones());
            case "get-drivers" -> send(drivers());
            case "get-devices-list" -> {
                send(devicesList());
                if (data.message != null) send(l("message", q(data.message)));
                if (data.movedAddr != null) send(l("moved-permanently", q(data.movedAddr), data.movedPort));
            }
            case "get-reports-list" -> send(reportsList());
            case "give-charts-and-route" -> send(route(cmd));
            case "give-report" -> send(report(cmd));
            case "set-lock", "set-outs" -> { // lock t|NIL -> (lock-set id t|nil), outs 1|0 -> (out-set id 1|0)
                Data.Device d = device(id(cmd.get(1)));
                String v = Sx.word(cmd.get(2));
                boolean lock = head.equals("set-lock");
                synchronized (data) {
                    if (lock) d.locked = v.equalsIgnoreCase("t");
                    else d.outs = v.equals("1") ? 1 : 0;
                }
                server.broadcast(d.id, lock ? l("lock-set", d.id, tf(d.locked)) : l("out-set", d.id, d.outs));
            }
            case "send-ussd" -> {
                long id = id(cmd.get(1));
                String code = String.valueOf(cmd.get(2)).replace("@", "");
                send(l("incoming-message", id, "ussd", q(device(id).name + " " + code + " OK, balance 25.00 UAH")));
            }
            case "change-pass" -> {
                boolean ok = String.valueOf(cmd.get(1)).equals(user.pass) && cmd.size() > 2;
                if (ok) user.pass = String.valueOf(cmd.get(2));
                send(l("pass-change", ok ? "changed-ok" : "old-pass-fail"));
            }
            default -> {
            } // proto-version, set-user-language and anything unknown need no answer
        }
    }

    private void auth(String login, String pass) {
        Data.User u = data.users.get(login);
        if (u == null || !u.pass.equals(pass)) {
            user = null;
            send(l("auth-failed"));
            close();
            return;
        }
        user = u;
        send(l("auth-passed", u.role, u.number));
    }

    private long id(Object o) {
        return Long.parseLong(Sx.word(o));
    }

    /** A device the signed-in user may see. */
    private Data.Device device(long id) {
        Data.Device d = data.devices.get(id);
        if (d == null || !user.sees(id)) throw new IllegalArgumentException("no device " + id + " for " + user.login);
        return d;
    }

    private List<Data.Device> mine() {
        return data.devices.values().stream().filter(d -> user.sees(d.id)).toList();
    }

    private String zones() {
        List<String> out = new ArrayList<>(List.of("zones"));
        for (Data.Zone z : data.zones) {
            List<String> pts = new ArrayList<>();
            for (double[] c : z.corners()) pts.add(l(Sx.deg(c[0]), Sx.deg(c[1])));
            out.add(l(z.id(), "polygon", q(z.name()), q("color=" + z.color()), l(pts)));
        }
        return l(out);
    }

    private String drivers() {
        List<String> out = new ArrayList<>(List.of("drivers"));
        data.drivers.forEach((id, name) -> out.add(l(id, q(name))));
        return l(out);
    }

    private static String person(long id, Map<Long, String> names) {
        return id == 0 ? "nil" : l(id, names.containsKey(id) ? q(names.get(id)) : "nil");
    }

    private static String shown(long t) { // no colons: the client turns them into "-"
        return SHOWN.format(Instant.ofEpochSecond(t));
    }

    /** devices-list: always a list of device records, laid out as tcpclient._getdeviceslist reads them. */
    private String devicesList() {
        List<String> recs = new ArrayList<>();
        synchronized (data) {
            for (Data.Device d : mine()) {
                Data.Pt p = d.last();
                String[] r = new String[30];
                Arrays.fill(r, "nil");
                r[0] = String.valueOf(d.id);
                r[1] = q(d.name);
                if (p != null) {
                    r[2] = tm(p.t);
                    r[3] = Sx.deg(p.lat);
                    r[4] = Sx.deg(p.lon);
                    r[5] = String.valueOf(speed100(p.kmh));
                }
                if (d.online) r[9] = String.valueOf(d.connId);
                if (d.group != null) r[10] = q(d.group);
                r[11] = "30";
                r[12] = "300";
                r[13] = tf(d.ign);
                r[21] = tf(d.locked);
                r[24] = "0";
                r[26] = person(d.driver, data.drivers);
                r[27] = person(d.trailer, data.trailers);
                if (!d.sensors.isEmpty()) {
                    List<String> values = new ArrayList<>(), descs = new ArrayList<>();
                    for (int i = 0; i < d.sensors.size(); i++) {
                        Data.Sensor s = d.sensors.get(i);
                        long raw = p == null ? s.start() : p.raw[i];
                        values.add(l(s.id(), raw, num(s.scale()), num(s.bias()), q(s.format()), q(s.name()), tf(s.fuel())));
                        descs.add(l(s.id(), q(s.name()), tf(s.fuel())));
                    }
                    r[20] = l(values);
                    r[29] = l(descs);
                }
                recs.add(l((Object[]) r));
            }
        }
        return l("devices-list", l(recs));
    }

    /** reports-list: [1] (name "text") pairs; [5] per device one (x "name" id) entry, a list of them, or nil. */
    private String reportsList() {
        List<String> reps = new ArrayList<>(), devs = new ArrayList<>();
        data.reports.forEach((name, text) -> reps.add(l(name, q(text))));
        for (Data.Device d : mine()) {
            List<String> sens = new ArrayList<>();
            for (Data.Sensor s : d.sensors) sens.add(l("analog", q(s.name()), s.id()));
            devs.add(l(d.id, many(sens)));
        }
        return l("reports-list", l(reps), "nil", "nil", "nil", l(devs));
    }

    static long speed100(double kmh) {
        return Math.round(kmh / 3.6 * 100);
    }

    /** The stored points of d within [from, to], each with the seconds since the point before it. */
    private static List<long[]> period(Data.Device d, long from, long to) {
        List<long[]> out = new ArrayList<>(); // index into history, seconds since previous
        for (int i = 0; i < d.history.size(); i++) {
            long t = d.history.get(i).t;
            if (t >= from && t <= to) out.add(new long[]{i, i == 0 ? 0 : t - d.history.get(i - 1).t});
        }
        return out;
    }

    /** charts-and-route: the route points of the period as routeact._route reads them, then one analog-chart per asked sensor. */
    private String route(List<?> cmd) {
        Data.Device d = device(id(cmd.get(1)));
        long from = Sx.time(cmd.get(4)), to = Sx.time(cmd.get(5));
        List<String> body = new ArrayList<>();
        synchronized (data) {
            List<long[]> in = period(d, from, to);
            List<String> pts = new ArrayList<>();
            for (long[] e : in) {
                Data.Pt p = d.history.get((int) e[0]);
                String[] r = new String[16];
                Arrays.fill(r, "nil");
                r[0] = tm(p.t);
                r[1] = q(String.valueOf(e[1])); // text, so that one point alone reads as one point
                r[2] = Sx.deg(p.lat);
                r[3] = Sx.deg(p.lon);
                r[4] = String.valueOf(speed100(p.kmh));
                r[15] = tf(p.kmh > 0);
                pts.add(l((Object[]) r));
            }
            body.add(l("route", many(pts)));
            if (!in.isEmpty() && cmd.get(3) instanceof List<?> charts) {
                for (Object c : charts) {
                    List<String> w = Sx.words(c);
                    if (w.size() < 2 || w.get(1).equals("255")) continue; // 255 = no sensor asked
                    long sid = Long.parseLong(w.get(1));
                    int si = -1;
                    for (int i = 0; i < d.sensors.size(); i++) if (d.sensors.get(i).id() == sid) si = i;
                    List<String> cp = new ArrayList<>();
                    if (si >= 0) {
                        Data.Sensor s = d.sensors.get(si);
                        for (long[] e : in) {
                            Data.Pt p = d.history.get((int) e[0]);
                            cp.add(l(tm(p.t), q(num(Math.round((p.raw[si] * s.scale() + s.bias()) * 1000) / 1000.0))));
                        }
                    }
                    body.add(l("analog-chart", d.id, q(si >= 0 ? d.sensors.get(si).format() : "%.2f"), many(cp)));
                }
            }
        }
        return l("charts-and-route", l(body));
    }

    /** reports: a cover (devices, period) and a report with one tab per device holding a table, as reportact._report reads it. */
    private String report(List<?> cmd) {
        List<String> ids = Sx.words(cmd.get(1));
        List<Data.Device> devs = mine().stream().filter(d -> ids.contains(String.valueOf(d.id))).toList();
        String name = Sx.word(cmd.get(2));
        long from = Sx.time(cmd.get(3)), to = Sx.time(cmd.get(4));
        boolean points = name.equals("points");
        List<String> cover = new ArrayList<>(List.of("devices")), tabs = new ArrayList<>();
        synchronized (data) {
            for (Data.Device d : devs) {
                cover.add(l("device", d.id, q(d.name), "group", q(d.group == null ? "-" : d.group)));
                List<long[]> in = period(d, from, to);
                List<String> rows = new ArrayList<>(List.of("rows"));
                double km = 0, max = 0;
                Data.Pt prev = null;
                for (long[] e : in) {
                    Data.Pt p = d.history.get((int) e[0]);
                    if (prev != null) km += km(prev, p);
                    max = Math.max(max, p.kmh);
                    prev = p;
                    if (points && rows.size() <= 500)
                        rows.add(l("row", cell(shown(p.t)), cell(Sx.deg(p.lat)), cell(Sx.deg(p.lon)), cell(num(p.kmh))));
                }
                String head = points ? head("Час", "Широта", "Довгота", "Швидкість, км/год")
                        : head("Відстань, км", "Точок", "Макс. швидкість, км/год");
                if (!points) rows.add(l("row", cell(String.format(Locale.ROOT, "%.2f", km)), cell(String.valueOf(in.size())), cell(num(max))));
                String note = in.isEmpty() ? l("p", q("Немає точок за період"))
                        : l("p", q("Перша точка " + shown(d.history.get((int) in.get(0)[0]).t)),
                        "p", q("Остання точка " + shown(prev.t)));
                tabs.add(l(l("table", head, l(rows)), note));
            }
        }
        String period = l("period", "from", q(shown(from)), "to", q(shown(to)));
        List<String> rep = new ArrayList<>(List.of("report", name, q(data.reports.getOrDefault(name, name))));
        rep.addAll(tabs);
        return l("reports", l(l("cover", l(cover), period), l(rep)));
    }

    private static String cell(String text) {
        return l("cell", q(text));
    }

    private static String head(String... captions) {
        List<String> h = new ArrayList<>(List.of("header"));
        for (String c : captions) h.add(l("h", q(c)));
        return l(h);
    }

    /** Great-circle distance in km. */
    static double km(Data.Pt a, Data.Pt b) {
        double r = Math.PI / 180, dLat = (b.lat - a.lat) * r, dLon = (b.lon - a.lon) * r;
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(a.lat * r) * Math.cos(b.lat * r) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371.0 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
