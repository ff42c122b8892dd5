// Stand-in for the network cell-id location service that app.bravodex.api.service.GoogleCellIdEngine posts to: a small
// HTTP server on this machine (loopback) that reads the engine's binary request and answers the cell's location.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads the request as GoogleCellIdEngine.writeCellIdRequest writes it (header, then cid, lac, mnc, mcc) and answers
 * as the engine reads it: short, byte, int result code (0), then latitude and longitude in millionths of a degree.
 * The location is worked out from the cell: Malaysian cells (mcc 502) lie around 3N 101E, the lac moving the
 * latitude and the cid the longitude; any other country, or a cid of 0 or less, is answered with result code 1.
 */
public class CellIdServer {
    /** The cells asked about, as "cid-lac-mcc-mnc", in order. */
    public final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public CellIdServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/glm/mmap", this::handle);
    }

    /** Starts a server; port 0 takes a free one. */
    public static CellIdServer start(int port) throws IOException {
        CellIdServer s = new CellIdServer(port);
        s.server.start();
        return s;
    }

    /** The URL the engine is pointed at with the setting app.cellid.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/glm/mmap";
    }

    public void stop() {
        server.stop(0);
    }

    /** The latitude (index 0) and longitude (index 1) of a cell, or null for a cell it doesn't know. */
    public static double[] locate(int cid, int lac, int mcc, int mnc) {
        if (mcc != 502 || cid <= 0) return null;
        return new double[]{3.0 + (lac % 1000) / 1000.0, 101.0 + (cid % 1000) / 1000.0};
    }

    private void handle(HttpExchange ex) throws IOException {
        DataInputStream in = new DataInputStream(ex.getRequestBody());
        in.readShort();
        in.readLong();
        in.readUTF();
        in.readUTF();
        in.readUTF();
        in.readUTF();
        in.readByte();
        in.readInt();
        in.readInt();
        in.readInt();
        in.readUTF();
        int cid = in.readInt(), lac = in.readInt(), mnc = in.readInt(), mcc = in.readInt();
        asked.add(cid + "-" + lac + "-" + mcc + "-" + mnc);
        double[] at = locate(cid, lac, mcc, mnc);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeByte(0);
        out.writeInt(at == null ? 1 : 0);
        if (at != null) {
            out.writeInt((int) Math.round(at[0] * 1000000));
            out.writeInt((int) Math.round(at[1] * 1000000));
        }
        out.flush();
        ex.sendResponseHeaders(200, bytes.size());
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes.toByteArray());
        }
    }

    /** java backend.CellIdServer [port] */
    public static void main(String[] args) throws IOException {
        CellIdServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("cell-id service listening on " + s.getUrl());
    }
}
