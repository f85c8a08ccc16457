// Stand-in for the Basic-for-Android runtime: a TCP client socket that connects on a background thread.
package anywheresoftware.b4a.objects;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
    private String eventName;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
        setObject(new Socket());
    }

    /** Connects in the background, then raises <ev>_connected(success) on the main thread. */
    public void Connect(final BA ba, final String host, final int port, final int timeout) {
        final Socket socket = getObject();
        new Thread(new Runnable() {
            public void run() {
                boolean ok;
                try {
                    socket.connect(new InetSocketAddress(host, port), timeout);
                    ok = true;
                } catch (IOException e) {
                    // A failed connect is only logged here; the runtime also keeps the exception
                    // so the event handler can read it with LastException.
                    BA.LogInfo("Connect " + host + ":" + port + ": " + e);
                    ok = false;
                }
                final boolean success = ok;
                BA.handler.post(new Runnable() {
                    public void run() {
                        ba.raiseEvent(SocketWrapper.this, eventName + "_connected", success);
                    }
                });
            }
        }, "socket-connect").start();
    }

    public boolean getConnected() {
        Socket s = getObject();
        return s != null && s.isConnected() && !s.isClosed();
    }

    public InputStream getInputStream() {
        try {
            return getObject().getInputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public OutputStream getOutputStream() {
        try {
            return getObject().getOutputStream();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void Close() {
        if (getObject() == null)
            return;
        try {
            getObject().close();
        } catch (IOException e) {
            // already broken
        }
    }
}
