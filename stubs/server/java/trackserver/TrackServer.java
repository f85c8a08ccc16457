// A plain stand-in for the tracking server, for tests and the start command.
// TCP: newline-ended S-expression lines (login, devices, zones, drivers, routes, reports, commands),
// live gps-data2 steps along each device's stored track. HTTP (also as the HTTP proxy target):
// /test.html, /in.php (licence query, always refused), /in_client.php (push tokens).
// Usage: java trackserver.TrackServer [tcpPort [httpPort [dataFile]]]  (defaults 3201 3202 stubs/server/data.txt)
package trackserver;

import static trackserver.Sx.l;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Loads the data file, binds TCP and HTTP listeners on the loopback address and runs daemon
 * threads: one accept loop per port, each connection served on its own daemon thread, plus a step
 * thread. Each TCP connection becomes a Session in a shared copy-on-write list that push,
 * broadcast and closeClients walk and that gone removes from. The step thread waits on the tick
 * monitor for stepMillis. It skips the round when stopped, when the interval is zero or changed
 * during the wait, or when no one is signed in. Otherwise it calls data.step on each device under
 * the data lock, collects the lines there and broadcasts them only after releasing the lock. HTTP
 * requests are read up to a blank line plus Content-Length bytes, proxy URIs are cut to their
 * path, and every reply closes the connection; stop clears running, closes both ports and all
 * clients, and wakes the step thread.
 */
public final class TrackServer {
    private final Data data;
    private final ServerSocket tcp, http;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<String> received = new CopyOnWriteArrayList<>(), tokens = new CopyOnWriteArrayList<>();
    private final Object tick = new Object();
    private volatile long stepMillis = 3000;
    private volatile boolean running = true;

    private TrackServer(Data data, ServerSocket tcp, ServerSocket http) {
        this.data = data;
        this.tcp = tcp;
        this.http = http;
    }

    /** Starts both ports on 127.0.0.1 (0 = any free port); all threads are daemons. */
    public static TrackServer start(int tcpPort, int httpPort, Path dataFile) throws IOException {
        Data data = Data.load(dataFile);
        InetAddress local = InetAddress.getLoopbackAddress();
        ServerSocket tcp = new ServerSocket(tcpPort, 50, local);
        ServerSocket http;
        try {
            http = new ServerSocket(httpPort, 50, local);
        } catch (IOException e) {
            tcp.close();
            throw e;
        }
        TrackServer s = new TrackServer(data, tcp, http);
        daemon("trackserver-tcp", () -> s.accept(tcp, c -> {
            Session session = new Session(s, data, c);
            s.sessions.add(session);
            session.run();
        }));
        daemon("trackserver-http", () -> s.accept(http, s::serveHttp));
        daemon("trackserver-steps", s::steps);
        return s;
    }

    public int tcpPort() {
        return tcp.getLocalPort();
    }

    public int httpPort() {
        return http.getLocalPort();
    }

    public void stop() {
        running = false;
        try (tcp; http) {
            closeClients();
        } catch (IOException ignored) {
        }
        synchronized (tick) {
            tick.notifyAll();
        }
    }

    /** Sends a raw line to every signed-in client. */
    public void push(String line) {
        for (Session s : sessions) if (s.signedIn()) s.send(line.endsWith("\n") ? line.substring(0, line.length() - 1) : line);
    }

    /** Time between live steps; 0 stops them. */
    public void setStepMillis(long millis) {
        stepMillis = millis;
        synchronized (tick) {
            tick.notifyAll();
        }
    }

    /** Closes every client connection from the server side. */
    public void closeClients() {
        for (Session s : sessions) s.close();
    }

    /** Every line received over TCP, in order. */
    public List<String> received() {
        return List.copyOf(received);
    }

    /** Every push token posted to /in_client.php, as "<client> <tok>", in order. */
    public List<String> tokens() {
        return List.copyOf(tokens);
    }

    public static void main(String[] args) throws Exception {
        int tcpPort = args.length > 0 ? Integer.parseInt(args[0]) : 3201;
        int httpPort = args.length > 1 ? Integer.parseInt(args[1]) : 3202;
        Path file = Path.of(args.length > 2 ? args[2] : "stubs/server/data.txt");
        TrackServer s = start(tcpPort, httpPort, file);
        System.out.println("trackserver tcp " + s.tcpPort() + " http " + s.httpPort() + " data " + file);
        Thread.currentThread().join();
    }

    void record(String line) {
        received.add(line);
    }

    void gone(Session s) {
        sessions.remove(s);
    }

    /** Sends a line to every signed-in client that sees device id. */
    void broadcast(long id, String line) {
        for (Session s : sessions) if (s.signedIn() && s.sees(id)) s.send(line);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    /** Serves each connection of a port on its own daemon thread. */
    private void accept(ServerSocket port, Consumer<Socket> serve) {
        while (running) {
            try {
                Socket c = port.accept();
                daemon("trackserver-" + port.getLocalPort(), () -> serve.accept(c));
            } catch (IOException e) {
                if (port.isClosed()) return;
            }
        }
    }

    /** While someone is signed in, moves every online device one point along its track and tells the clients. */
    private void steps() {
        while (running) {
            long ms = stepMillis;
            try {
                synchronized (tick) {
                    tick.wait(ms > 0 ? ms : 0);
                }
            } catch (InterruptedException e) {
                return;
            }
            if (!running || ms <= 0 || ms != stepMillis) continue;
            if (sessions.stream().noneMatch(Session::signedIn)) continue;
            long now = System.currentTimeMillis() / 1000;
            List<Object[]> lines = new ArrayList<>();
            synchronized (data) {
                for (Data.Device d : data.devices.values()) {
                    if (!data.step(d, now)) continue;
                    Data.Pt p = d.last();
                    long v = Session.speed100(p.kmh);
                    lines.add(new Object[]{d.id, l("gps-data2", d.id, Sx.tm(p.t), l(0, Sx.deg(p.lat), Sx.deg(p.lon), 0, v), v)});
                    for (int i = 0; i < d.sensors.size(); i++) {
                        Data.Sensor sn = d.sensors.get(i);
                        if (sn.delta() != 0)
                            lines.add(new Object[]{d.id, l("analog-sensor-n", d.id, p.raw[i], Sx.num(sn.scale()), Sx.num(sn.bias()), Sx.q(sn.format()), sn.id())});
                    }
                }
            }
            for (Object[] line : lines) broadcast((Long) line[0], (String) line[1]);
        }
    }

    /** One HTTP/1.0 or 1.1 request (plain path or, as a proxy, absolute URI), answered with Connection: close. */
    private void serveHttp(Socket s) {
        try (s) {
            InputStream in = new BufferedInputStream(s.getInputStream());
            String[] request = readLine(in).split(" ");
            int length = 0;
            for (String h; !(h = readLine(in)).isEmpty(); )
                if (h.toLowerCase(Locale.ROOT).startsWith("content-length:")) length = Integer.parseInt(h.substring(15).trim());
            byte[] body = in.readNBytes(length);
            String target = request.length > 1 ? request[1] : "/";
            if (target.contains("://")) {
                int slash = target.indexOf('/', target.indexOf("://") + 3);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            String path = target.split("\\?")[0];
            if (path.equals("/in_client.php")) {
                Map<String, String> form = form(new String(body, StandardCharsets.UTF_8));
                if ("tok".equals(form.get("act"))) tokens.add(form.getOrDefault("client", "") + " " + form.getOrDefault("tok", ""));
            }
            String text = switch (path) {
                case "/test.html" -> "<html><body>ok</body></html>";
                case "/in.php" -> "0;;"; // the licence query is always refused
                case "/in_client.php" -> "ok";
                default -> null;
            };
            byte[] out = (text == null ? "not found" : text).getBytes(StandardCharsets.UTF_8);
            String head = (text == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: text/"
                    + (path.endsWith(".html") ? "html" : "plain") + "; charset=utf-8\r\nContent-Length: " + out.length
                    + "\r\nConnection: close\r\n\r\n";
            OutputStream o = s.getOutputStream();
            o.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(request[0])) o.write(out);
            o.flush();
        } catch (IOException | RuntimeException ignored) {
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1 && c != '\n'; ) if (c != '\r') b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String kv : body.trim().split("&")) {
            int e = kv.indexOf('=');
            if (e > 0) m.put(URLDecoder.decode(kv.substring(0, e), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(e + 1), StandardCharsets.UTF_8));
        }
        return m;
    }
}
