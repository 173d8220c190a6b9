// Stand-in for AdbLib (not served): an ADB client speaking the ADB wire protocol over a socket,
// with one stream at a time.
package com.cgutman.adblib;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

public class AdbConnection implements AutoCloseable {
    static final int CNXN = 0x4e584e43, AUTH = 0x48545541, OPEN = 0x4e45504f, OKAY = 0x59414b4f,
            CLSE = 0x45534c43, WRTE = 0x45545257;
    private static final byte[] SHA1_DIGEST_INFO = {0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14};

    private final Socket socket;
    private final AdbCrypto crypto;
    private final DataInputStream in;
    private final OutputStream out;

    private AdbConnection(Socket socket, AdbCrypto crypto) throws IOException {
        this.socket = socket;
        this.crypto = crypto;
        in = new DataInputStream(socket.getInputStream());
        out = socket.getOutputStream();
    }

    public static AdbConnection create(Socket socket, AdbCrypto crypto) throws IOException {
        return new AdbConnection(socket, crypto);
    }

    /** Greets the device, signing its token once if it asks. */
    public void connect() throws Exception {
        send(CNXN, 0x01000000, 4096, "host::\0".getBytes(StandardCharsets.UTF_8));
        boolean signed = false;
        while (true) {
            Message m = read();
            if (m.command == CNXN) return;
            // When the device answers the signed token with a second AUTH, this stub gives up with
            // an IOException. AdbLib instead sends the client's RSA public key, so the device can
            // ask the user to accept it.
            if (m.command != AUTH || signed) throw new IOException("device refused the connection");
            Signature signature = Signature.getInstance("NONEwithRSA");
            signature.initSign(crypto.getKeyPair().getPrivate());
            signature.update(SHA1_DIGEST_INFO);
            signature.update(m.payload);
            send(AUTH, 2, 0, signature.sign());
            signed = true;
        }
    }

    /** Opens a stream to a device service such as "shell:". */
    public AdbStream open(String destination) throws Exception {
        // The local id is always 1 here, so only one stream can be told apart. AdbLib gives each
        // opened stream its own local id.
        send(OPEN, 1, 0, (destination + "\0").getBytes(StandardCharsets.UTF_8));
        Message m = read();
        if (m.command != OKAY) throw new IOException("device refused " + destination);
        AdbStream stream = new AdbStream(m.arg0);
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    Message next = read();
                    if (next.command == WRTE) {
                        stream.received.add(next.payload);
                        send(OKAY, 1, stream.remoteId, new byte[0]);
                    } else if (next.command == OKAY) {
                        stream.writeReady.release();
                    } else if (next.command == CLSE) {
                        break;
                    }
                }
            } catch (IOException ignored) {
                // The socket closed.
            }
            stream.received.add(new byte[0]);
        }, "ADB reader");
        reader.setDaemon(true);
        reader.start();
        return stream;
    }

    @Override
    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    private static final class Message {
        int command, arg0;
        byte[] payload;
    }

    private synchronized void send(int command, int arg0, int arg1, byte[] payload) throws IOException {
        int check = 0;
        for (byte b : payload) check += b & 0xff;
        ByteBuffer header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(command).putInt(arg0).putInt(arg1).putInt(payload.length).putInt(check).putInt(~command);
        out.write(header.array());
        out.write(payload);
        out.flush();
    }

    private Message read() throws IOException {
        byte[] raw = new byte[24];
        in.readFully(raw);
        ByteBuffer header = ByteBuffer.wrap(raw).order(ByteOrder.LITTLE_ENDIAN);
        Message m = new Message();
        m.command = header.getInt();
        m.arg0 = header.getInt();
        header.getInt();
        m.payload = new byte[header.getInt()];
        in.readFully(m.payload);
        return m;
    }

    /** One open stream: what the device wrote, and writes that wait for the device's OKAY. */
    public final class AdbStream {
        final int remoteId;
        final LinkedBlockingQueue<byte[]> received = new LinkedBlockingQueue<>();
        final Semaphore writeReady = new Semaphore(1);

        AdbStream(int remoteId) { this.remoteId = remoteId; }

        /** The next bytes the device wrote; null once the stream is closed. */
        public byte[] read() throws InterruptedException {
            byte[] data = received.take();
            // A closed stream gives null here, whereas AdbLib's read throws an IOException once
            // the stream is closed.
            return data.length == 0 ? null : data;
        }

        public void write(String text) throws Exception {
            writeReady.acquire();
            send(WRTE, 1, remoteId, text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
