/*
 * Sets up and tears down a test station. The constructor points the shared user home at the test
 * folder, starts the bus and creates the station. Subclasses then add networks, and tests drive
 * the station through console commands, optionally with queued dialog answers. close shuts the
 * station and then the bus, the reverse of their start order.
 */
package com.torvoto;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assertions.fail;

import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.baja.sys.BComponent;

import stubs.Bus;
import stubs.Station;

/** A bus stand-in on a loopback port and a started station, its shared user home in the test's folder. */
public abstract class StationRig<B extends Bus<B>> implements AutoCloseable
{
    protected StationRig(Path home, B bus)
    {
        // This is a JVM-wide system property set before the station is created. close does not
        // restore it, so later tests in the same JVM keep it until they set their own.
        System.setProperty("niagara.sharedUserHome", home.toString());
        // The field holds whatever bus.start() returns.
        this.bus = bus.start();
        station = new Station();
    }

    /** Adds the network under Drivers, which starts it. */
    protected void add(String name, BComponent network)
    {
        ((BComponent)station.resolve("Drivers")).add(name, network);
    }

    /** Runs a console command; a command that fails fails the test. */
    public String run(String command)
    {
        String out = station.exec(command);
        // Any output beginning with "error:" fails the test, and the failure message shows the
        // command and its output.
        assertFalse(out.startsWith("error:"), command + " -> " + out);
        return out;
    }

    /** Runs a console command whose dialogs read these answers, each of which must be read. */
    public String run(String command, String... answers)
    {
        // Answers are queued in the given order before the command runs, so its dialogs find them
        // waiting.
        station.input.addAll(List.of(answers));
        String out = run(command);
        // Answers left unread fail the test, and the message lists them with the command's output.
        assertTrue(station.input.isEmpty(), command + " left answers " + station.input + ":\n" + out);
        return out;
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException
    {
        // Checks the condition every 50 ms for up to 20 s. The condition is tested again after
        // each sleep before the deadline check, so a condition that turns true just at the
        // deadline still passes.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            Thread.sleep(50);
        }
    }

    public void close() throws Exception
    {
        station.close();
        bus.close();
    }

    public final B bus;
    public final Station station;
}
