/*
 * Exposes a filesystem Unix-domain socket at a fresh temporary path and pushes bytes to whichever
 * single local client is connected. start binds the socket and launches AcceptThread, which keeps
 * storing the newest accepted client in the shared socket field. write reads that field and sends
 * to it. stop shuts the thread down, closes the bound socket, removes its path and closes the
 * client. getAddress is meaningful only after start, because socketPath is set there.
 */
package com.renvozo.seine.usb;

import android.net.LocalServerSocket;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;
import android.os.Build;
import android.support.annotation.RequiresApi;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

@RequiresApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class LocalSocketWriter {

    private String socketPath;
    private AcceptThread acceptThread;
    private LocalSocket socket;
    private LocalSocket boundSocket;

    public void start() throws IOException {

        // The temporary file only reserves a unique path; it is deleted right away so that bind
        // can create the socket node at that same path.
        File file = File.createTempFile("mtplayer", ".sck");
        socketPath = file.getAbsolutePath();
        file.delete();

        LocalSocket localSocket = new LocalSocket();
        LocalSocketAddress localSocketAddress = new LocalSocketAddress(socketPath, LocalSocketAddress.Namespace
                .FILESYSTEM);
        localSocket.bind(localSocketAddress);
        boundSocket = localSocket;
        // The server socket wraps the descriptor that is already bound, instead of binding by
        // name, so it stays in the filesystem namespace chosen above.
        LocalServerSocket serverSocket = new LocalServerSocket(localSocket.getFileDescriptor());
        acceptThread = new AcceptThread(serverSocket);
        acceptThread.start();
    }

    public void stop() {

        if (acceptThread != null) {
            acceptThread.shutdown();
        }
        if (boundSocket != null) {
            try {
                boundSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            boundSocket = null;
            // Deletes the socket node that bind created at socketPath.
            new File(socketPath).delete();
        }
        // no client may have connected yet
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public String getAddress() {
        return String.format(Locale.US, "unix:%s", socketPath);
    }

    public void write(byte[] data) {
        // The field is read once into a local, so an accept that replaces the client cannot swap
        // it in the middle of a write. With no client yet the data is dropped, and write errors
        // are only printed.
        LocalSocket localSocket = socket;
        if (localSocket != null) {
            OutputStream stream = null;
            try {
                stream = localSocket.getOutputStream();
                stream.write(data);
                stream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private class AcceptThread extends Thread {

        private LocalServerSocket serverSocket;
        private boolean stopped;

        private AcceptThread(LocalServerSocket serverSocket) {
            this.serverSocket = serverSocket;
        }

        @Override
        public void run() {
            try {
                // Each accept overwrites socket, so a new client replaces the previous one, which
                // is then closed.
                while (!stopped) {
                    if (serverSocket == null) {
                        break;
                    }
                    LocalSocket previous = socket;
                    // accept blocks until a client connects, so stopped is only checked between
                    // accepts.
                    socket = serverSocket.accept();
                    if (previous != null) {
                        try {
                            previous.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void shutdown() {
            // Setting stopped ends the loop once the pending accept returns. Nulling serverSocket
            // in finally makes a second shutdown return early.
            stopped = true;
            if (serverSocket == null) {
                return;
            }
            try {
                serverSocket.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                serverSocket = null;
            }
        }
    }
}
