/*
 * Drives the network's tunnel as a PC tool over a TCP socket that the VspService serves. frame
 * builds one tool frame with its CRC, send writes it in one go, and next reads tunnel frames,
 * skips polls and returns the payload. The test connects, answers the probe to become the
 * connected PSI, asks for the bus configuration of a live device and of a silent one and for the
 * online map, and checks that clock sync is held back while the PSI is connected and resumes after
 * it leaves.
 */
package com.torvoto.asd;

import static com.torvoto.asd.AsdRig.await;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Path;
import java.util.Arrays;

import com.torvoto.asd.messages.AsdMessage;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A PC tool of its own reaches the bus through the network's tunnel and the VspService. */
class AsdTunnelTest
{
    @TempDir
    Path home;

    static final int PSI = 7;

    /** One frame from the PC tool: from PSI type 2 at address 7 to the driver. */
    static void send(OutputStream out, int cmd, int... payload) throws Exception
    {
        out.write(frame(cmd, payload));                                 // a frame in one write
        out.flush();
    }

    static byte[] frame(int cmd, int... payload)
    {
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0x7E);
        // Byte 6 of the header is the command and byte 9 the payload length, matching what next
        // reads back.
        f.writeBytes(new byte[] { 0, 1, 2, PSI, 2, (byte)0xFF, (byte)cmd, 2, PSI, (byte)payload.length, 0 });
        for (int b : payload) f.write(b);
        // The CRC covers everything after the 0x7E start byte; it is written low byte first,
        // because write keeps only the low 8 bits, and is followed by the 0x83 end byte.
        int crc = AsdMessage.calcCRC(Arrays.copyOfRange(f.toByteArray(), 1, f.size()));
        f.write(crc);
        f.write(crc >> 8);
        f.write(0x83);
        return f.toByteArray();
    }

    /** The next frame the tunnel sends that is not a PSI poll (command 11). */
    static byte[] next(InputStream in) throws Exception
    {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end)
        {
            // Skips to the next 0x7E start byte.
            while (in.read() != 0x7E) {}
            byte[] head = in.readNBytes(11);
            // Reads the payload plus three more bytes, the two CRC bytes and the end byte, and
            // returns the payload only.
            byte[] rest = in.readNBytes((head[9] & 0xFF) + 3);
            if (head[6] != 11) return Arrays.copyOfRange(rest, 0, head[9] & 0xFF);
        }
        throw new AssertionError("no answer from the tunnel");
    }

    @Test
    void aPcToolReachesTheBusThroughTheTunnel() throws Exception
    {
        int port;
        // Takes a free port from the OS and closes it so the VspService can bind it.
        try (ServerSocket free = new ServerSocket(0)) { port = free.getLocalPort(); }
        try (AsdRig rig = new AsdRig(home, "Zone2 ZONE2 10", "Flow2 FLOW2 11", "Missing ZONE2 99 absent"))
        {
            rig.run("add Services VspService com.emova.vsp.BVspService");
            rig.run("set Services/VspService port " + port);
            rig.start();
            await("clock sync", () -> rig.count(0xFF, 0xFF, 0x01) == 1);
            // Waits until Missing is known to be down and Zone2 up, so the online map below is
            // settled.
            await("devices polled", () -> ((BAsdDevice)rig.network.get("Missing")).isDown() && !((BAsdDevice)rig.network.get("Zone2")).isDown());
            try (Socket tool = new Socket("127.0.0.1", port))
            {
                tool.setSoTimeout(20000);
                InputStream in = tool.getInputStream();
                OutputStream out = tool.getOutputStream();
                out.write("XPSI\n".getBytes());
                assertArrayEquals(new byte[] { 0, (byte)0xFF }, next(in));   // the bus configuration probe
                Thread.sleep(200);                                          // a tool on a line answers later
                send(out, 0x00, 1, 0);                                      // answered as the PSI
                await("psi connected", rig.network::isPsiConnected);

                // sidCmd 1: bus configuration of the Zone2 at 10, reply expected
                send(out, 0x19, 1, 0, 0x00, 0, 8, 10, 2, 0, 1, 0, 0, 0xFF);
                assertArrayEquals(new byte[] { (byte)129, 0, 0, 0, 0, 8, 10, 2, 0, 1, 0 }, next(in));
                send(out, 140);
                // the same to a silent device
                send(out, 0x19, 1, 0, 0x00, 0, 8, 99, 2, 0, 1, 0, 0, 0xFF);
                // A silent device gives the same reply code with 255, 255 in place of the device
                // fields, which are all zero.
                assertArrayEquals(new byte[] { (byte)129, 0, (byte)255, (byte)255, 0, 0, 0, 0, 0, 0, 0 }, next(in));
                send(out, 140);
                // sidCmd 2: the online Zone2 devices, 16 addresses a word from address 1
                byte[] f = frame(0x19, 2, 0, 8, 0);
                // Splitting the frame across two writes with a pause tests that the tunnel joins a
                // frame that arrives in parts.
                out.write(f, 0, 6);                                         // a frame split over two reads
                out.flush();
                Thread.sleep(200);
                out.write(f, 6, f.length - 6);
                byte[] map = next(in);
                assertEquals(34, map.length);
                // The map is two header bytes and then 16 little-endian words; bit 9 of the first
                // word is address 1 + 9 = 10. Address 99 would fall in word 6, bytes 14 and 15,
                // which must stay zero.
                assertEquals(0x0200, (map[2] & 0xFF) | (map[3] & 0xFF) << 8);  // address 10; 99 is down
                for (int i = 4; i < 34; i++) assertEquals(0, map[i]);

                rig.run("invoke Drivers/AsdNetwork/monitor synchClock");
                Thread.sleep(2500);
                // The PSI is still connected here, so the requested clock sync must not have gone
                // out; after the socket closes, it is sent.
                assertEquals(1, rig.count(0xFF, 0xFF, 0x01));                // no clock sync while the PSI holds the bus
            }
            await("psi gone", () -> !rig.network.isPsiConnected());
            await("clock sync again", () -> rig.count(0xFF, 0xFF, 0x01) == 2);
        }
    }
}
