/*
 * Test fixture that writes a device list into the station home, starts an N2Bus that reads that
 * list, and prepares a BN2Network aimed at the bus. A test first builds the tree with device and
 * point while the network is still detached. It then calls start to add the network. After that,
 * count checks which frames reached the bus and out reads a point's result.
 */
package com.torvoto.n2v2;

import java.nio.file.Files;
import java.nio.file.Path;

import com.torvoto.StationRig;
import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.point.BN2ProxyExt;

import javax.baja.control.BControlPoint;
import javax.baja.driver.util.BPollScheduler;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BRelTime;

import stubs.N2Bus;

/** The N2 bus stand-in on a loopback port and a station with an N2Network on it. */
final class N2Rig extends StationRig<N2Bus>
{
    /** The device file's lines; the network is built but not yet added. */
    N2Rig(Path home, String... deviceLines) throws Exception
    {
        // The device lines are joined with newlines and end in one, so three lines give a file of
        // three terminated lines. The path that Files.writeString returns goes straight to the
        // bus.
        super(home, new N2Bus(0, Files.writeString(home.resolve("n2-devices.txt"), String.join("\n", deviceLines) + "\n")));
        network = new BN2Network();
        network.getSerialPortConfig().setPortName("127.0.0.1:" + bus.getPort());
        // Response timeout and ping frequency are 300 ms and the normal poll rate is 200 ms. All
        // three are set before start, well below the 1000 ms response timeout the network
        // otherwise starts with.
        network.setResponseTimeout(BRelTime.make(300));
        network.getMonitor().setPingFrequency(BRelTime.make(300));
        network.getPollScheduler().set(BPollScheduler.normalRate, BRelTime.make(200));
    }

    /** Adds a device of that address under the network. */
    <D extends BN2Device> D device(String name, D device, int address)
    {
        // The address is set before the add, so the device already has it when it joins the
        // network. The generic type hands the caller's subclass back unchanged.
        device.setAddress(address);
        network.add(name, device);
        return device;
    }

    /** Adds a control point with the proxy under the device's points. */
    BControlPoint point(BN2Device device, String name, BControlPoint point, BN2ProxyExt proxy, BN2PointType type, int address)
    {
        // Type and address go on the proxy's address, and the proxy goes on the point, before the
        // point is added, so the point enters the device's points fully configured.
        proxy.getAddress().setPointType(type);
        proxy.getAddress().setAddress(address);
        point.setProxyExt(proxy);
        device.getPoints().add(name, point);
        return point;
    }

    /** Adds the network under Drivers, which starts it. */
    N2Rig start()
    {
        // Returns the rig so a test can chain start onto the constructor once devices and points
        // are in place.
        add("N2Network", network);
        return this;
    }

    /** How many frames the bus got that start with the text (">" address command ...). */
    long count(String start)
    {
        // Every frame with the prefix counts, repeats included, so three polls of the same request
        // give 3.
        return bus.frames().stream().filter(f -> f.startsWith(start)).count();
    }

    /**
     * Renders a point's out as its value, a space, then its status, so one string comparison
     * checks both.
     */
    static String out(BControlPoint p)
    {
        BStatusValue v = p.getOutStatusValue();
        return v.getValueValue() + " " + v.getStatus();
    }

    /**
     * Created in the constructor and added to the station only by start; device and point attach
     * to it before then.
     */
    final BN2Network network;
}
