// Stand-in for the Basic-for-Android runtime: reads a stream on a background thread and writes
// queued bytes on another; NewData, Error and Terminated are raised on the main thread.
package anywheresoftware.b4a.randomaccessfile;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import anywheresoftware.b4a.BA;

public class AsyncStreams {
    private static final byte[] STOP = new byte[0];
    private Session session;

    public void Initialize(BA ba, InputStream in, OutputStream out, String eventName) {
        session = new Session(ba, in, out, eventName.toLowerCase(BA.cul));
    }

    public boolean IsInitialized() {
        return session != null && session.open;
    }

    /** Queues the bytes for the writer thread. */
    public boolean Write(byte[] data) {
        if (!IsInitialized())
            return false;
        session.queue.add(data);
        return true;
    }

    public void Close() {
        if (session != null)
            session.close();
        session = null;
    }

    /** One Initialize..Close period; events of a closed session are dropped. */
    private final class Session {
        final BA ba;
        final InputStream in;
        final OutputStream out;
        final String eventName;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
        final AtomicBoolean ended = new AtomicBoolean();
        volatile boolean open = true;

        Session(BA ba, InputStream in, OutputStream out, String eventName) {
            this.ba = ba;
            this.in = in;
            this.out = out;
            this.eventName = eventName;
            new Thread(this::read, "astreams-read").start();
            new Thread(this::write, "astreams-write").start();
        }

        void read() {
            byte[] buf = new byte[8192];
            try {
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (n > 0)
                        raise("_newdata", Arrays.copyOf(buf, n));
                }
                end("_terminated");
            } catch (IOException e) {
                end("_error");
            }
        }

        void write() {
            try {
                while (true) {
                    byte[] b = queue.take();
                    if (b == STOP)
                        return;
                    out.write(b);
                    out.flush();
                }
            } catch (InterruptedException e) {
                // closing
            } catch (IOException e) {
                end("_error");
            }
        }

        /** Only the first of Error/Terminated is raised. */
        void end(String event) {
            if (!ended.getAndSet(true))
                raise(event);
        }

        void raise(final String event, final Object... args) {
            if (!open)
                return;
            BA.handler.post(new Runnable() {
                public void run() {
                    if (open)
                        ba.raiseEvent(AsyncStreams.this, eventName + event, args);
                }
            });
        }

        void close() {
            open = false;
            queue.add(STOP);
            try {
                in.close();
            } catch (IOException e) {
                // ignored
            }
            try {
                out.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }
}
