package com.torvoto.n2v2;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.point.BN2ProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BRelTime;

import stubs.N2Bus;
import stubs.Station;

/** The N2 bus stand-in on a loopback port and a station with an N2Network on it. */
final class N2Rig implements AutoCloseable
{
    /** The device file's lines; the network is built but not yet added. */
    N2Rig(Path home, String... deviceLines) throws Exception
    {
        System.setProperty("niagara.sharedUserHome", home.toString());
        bus = new N2Bus(0, Files.writeString(home.resolve("n2-devices.txt"), String.join("\n", deviceLines) + "\n")).start();
        station = new Station();
        network = new BN2Network();
        network.getSerialPortConfig().setPortName("127.0.0.1:" + bus.getPort());
        network.setResponseTimeout(BRelTime.make(300));
        network.getMonitor().setPingFrequency(BRelTime.make(300));
        network.getPollScheduler().set(BPollScheduler.normalRate, BRelTime.make(200));
    }

    /** Adds a device of that address under the network. */
    <D extends BN2Device> D device(String name, D device, int address)
    {
        device.setAddress(address);
        network.add(name, device);
        return device;
    }

    /** Adds a control point with the proxy under the device's points. */
    BControlPoint point(BN2Device device, String name, BControlPoint point, BN2ProxyExt proxy, BN2PointType type, int address)
    {
        proxy.getAddress().setPointType(type);
        proxy.getAddress().setAddress(address);
        point.setProxyExt(proxy);
        device.getPoints().add(name, point);
        return point;
    }

    /** Adds the network under Drivers, which starts it. */
    N2Rig start()
    {
        ((BComponent)station.resolve("Drivers")).add("N2Network", network);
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

    /** How many frames the bus got that start with the text (">" address command ...). */
    long count(String start)
    {
        return bus.frames().stream().filter(f -> f.startsWith(start)).count();
    }

    static String out(BControlPoint p)
    {
        BStatusValue v = p.getOutStatusValue();
        return v.getValueValue() + " " + v.getStatus();
    }

    public void close() throws Exception
    {
        station.close();
        bus.close();
    }

    final N2Bus bus;
    final Station station;
    final BN2Network network;
}
