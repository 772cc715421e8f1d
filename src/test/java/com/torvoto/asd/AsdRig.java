package com.torvoto.asd;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;

import stubs.AsdBus;
import stubs.Station;

/** The ASD bus stand-in on a loopback port and a station with an AsdNetwork on it. */
final class AsdRig implements AutoCloseable
{
    /** Devices are given as "<name> <TYPE> <address> [field=value ...]"; names become slots. A device
     *  whose fields are just "absent" is in the network but not on the bus. */
    AsdRig(Path home, String... devices) throws Exception
    {
        System.setProperty("niagara.sharedUserHome", home.toString());
        StringBuilder file = new StringBuilder();
        for (String d : devices)
            if (!d.endsWith(" absent")) file.append(d.substring(d.indexOf(' ') + 1)).append('\n');
        Path devFile = Files.writeString(home.resolve("devices.txt"), file);
        bus = new AsdBus(0, devFile).start();
        station = new Station();
        network = new BAsdNetwork();
        network.getSerialPortConfig().setPortName("127.0.0.1:" + bus.getPort());
        network.setResponseTimeout(BRelTime.make(300));
        for (String d : devices)
        {
            String[] w = d.split("\\s+");
            BAsdDevice dev = (BAsdDevice)Class.forName("com.torvoto.asd.B" + KINDS.get(w[1])).getDeclaredConstructor().newInstance();
            dev.setAddress(Integer.parseInt(w[2]));
            network.add(w[0], dev);
        }
    }

    static final java.util.Map<String, String> KINDS = java.util.Map.of("ZONE2", "Zone2", "FLOW2", "Flow2", "LIM", "Lim",
        "PEM", "Pem", "MN2K", "Mn2k", "MNFLOW", "MnFlow", "MNHPFC", "MnHpfc");

    /** Adds the network under Drivers, which starts it. */
    AsdRig start()
    {
        ((BComponent)station.resolve("Drivers")).add("AsdNetwork", network);
        return this;
    }

    /** Runs a console command; a command that fails fails the test. */
    String run(String command)
    {
        String out = station.exec(command);
        assertFalse(out.startsWith("error:"), command + " -> " + out);
        return out;
    }

    /** Runs a console command whose dialogs read these answers, each of which must be read. */
    String run(String command, String... answers)
    {
        station.input.addAll(java.util.List.of(answers));
        String out = run(command);
        assertTrue(station.input.isEmpty(), command + " left answers " + station.input + ":\n" + out);
        return out;
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException
    {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    /** How many frames the bus got with that destination and command. */
    int count(int destType, int destAddr, int cmd)
    {
        int n = 0;
        for (byte[] f : bus.frames())
            if ((f[0] & 0xFF) == destType && (f[1] & 0xFF) == destAddr && (f[6] & 0xFF) == cmd) n++;
        return n;
    }

    public void close() throws Exception
    {
        station.close();
        bus.close();
    }

    final AsdBus bus;
    final Station station;
    final BAsdNetwork network;
}
