/*
 * Builds the station and simulated bus for the ASD tests. The constructor writes the spec of every
 * present device to devices.txt for the bus, then builds a BAsdNetwork on the bus's loopback port
 * with one matching device per spec. start adds the network to the station, and count tallies the
 * frames the bus recorded. The network is built but not added until start, so tests can configure
 * it before it runs.
 */
package com.torvoto.asd;

import java.nio.file.Files;
import java.nio.file.Path;

import com.torvoto.StationRig;

import javax.baja.sys.BRelTime;

import stubs.AsdBus;

/** The ASD bus stand-in on a loopback port and a station with an AsdNetwork on it. */
final class AsdRig extends StationRig<AsdBus>
{
    /** Devices are given as "<name> <TYPE> <address> [field=value ...]"; names become slots. A device
     *  whose fields are just "absent" is in the network but not on the bus. */
    AsdRig(Path home, String... devices) throws Exception
    {
        // The device file is written inside the super call's argument, so the bus gets it before
        // any other field is set.
        super(home, new AsdBus(0, deviceFile(home, devices)));
        network = new BAsdNetwork();
        network.getSerialPortConfig().setPortName("127.0.0.1:" + bus.getPort());
        // A 300 response timeout makes a silent device fail fast.
        network.setResponseTimeout(BRelTime.make(300));
        for (String d : devices)
        {
            String[] w = d.split("\\s+");
            // The type word is mapped through KINDS to a class name; a type not in KINDS gives
            // "Bnull", and Class.forName then throws.
            BAsdDevice dev = (BAsdDevice)Class.forName("com.torvoto.asd.B" + KINDS.get(w[1])).getDeclaredConstructor().newInstance();
            dev.setAddress(Integer.parseInt(w[2]));
            network.add(w[0], dev);
        }
    }

    private static Path deviceFile(Path home, String... devices) throws Exception
    {
        StringBuilder file = new StringBuilder();
        for (String d : devices)
            if (!d.endsWith(" absent")) file.append(d.substring(d.indexOf(' ') + 1)).append('\n');
        return Files.writeString(home.resolve("devices.txt"), file);
    }

    static final java.util.Map<String, String> KINDS = java.util.Map.of("ZONE2", "Zone2", "FLOW2", "Flow2", "LIM", "Lim",
        "PEM", "Pem", "MN2K", "Mn2k", "MNFLOW", "MnFlow", "MNHPFC", "MnHpfc");

    /** Adds the network under Drivers, which starts it. */
    AsdRig start()
    {
        add("AsdNetwork", network);
        return this;
    }

    /** How many frames the bus got with that destination and command. */
    int count(int destType, int destAddr, int cmd)
    {
        int n = 0;
        for (byte[] f : bus.frames())
            if ((f[0] & 0xFF) == destType && (f[1] & 0xFF) == destAddr && (f[6] & 0xFF) == cmd) n++;
        return n;
    }

    final BAsdNetwork network;
}
