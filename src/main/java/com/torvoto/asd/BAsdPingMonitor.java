package com.torvoto.asd;

import com.torvoto.asd.messages.AsdSyncClockMessage;

import javax.baja.driver.ping.BIPingable;
import javax.baja.driver.ping.BPingMonitor;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Clock;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * The BAsdPingMonitor class pings the network's BIPingable devices about once a second
 * and rescans down devices every 'PingFrequency' after a baud rate broadcast.
 */
@NiagaraType
@NiagaraProperties({@NiagaraProperty(name = "pingFrequency", type = "BRelTime", override = true, defaultValue = "BRelTime.makeMinutes(5)",
                    facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.makeMinutes(1))")),
                    @NiagaraProperty(name = "maxPingDownDevice", type = "int", defaultValue = "5", facets = @Facet("BFacets.makeInt(5, 10)")),
                    @NiagaraProperty(name = "disableDownDevice", type = "boolean", defaultValue = "false"),
                    @NiagaraProperty(name = "disableDownDeviceCount", type = "int", defaultValue = "2", facets = @Facet("BFacets.makeInt(2, 10)")),
                    @NiagaraProperty(name = "syncTimeFreq", type = "BRelTime", defaultValue = "BRelTime.make(900000)",
                                     facets = @Facet("BFacets.make(BFacets.SHOW_MILLISECONDS, BBoolean.TRUE, BFacets.MIN, BRelTime.make(900000))")),
                    @NiagaraProperty(name = "startPingIndex", type = "int", defaultValue = "0", flags = 67),
                    @NiagaraProperty(name = "deviceCount", type = "int", defaultValue = "0", flags = 3),
                    @NiagaraProperty(name = "downDeviceCount", type = "int", defaultValue = "0", flags = 3)})
@NiagaraAction(name = "synchClock", flags = 16)
public class BAsdPingMonitor extends BPingMonitor
{
   //region Properties
   public static final Property pingFrequency = newProperty(0, BRelTime.makeMinutes(5), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.makeMinutes(1)));

   public static final Property maxPingDownDevice = newProperty(0, 5, BFacets.makeInt(5, 10));

   public int getMaxPingDownDevice()
   {
      return getInt(maxPingDownDevice);
   }

   public void setMaxPingDownDevice(int v)
   {
      setInt(maxPingDownDevice, v, null);
   }

   public static final Property disableDownDevice = newProperty(0, false, null);

   public boolean getDisableDownDevice()
   {
      return getBoolean(disableDownDevice);
   }

   public void setDisableDownDevice(boolean v)
   {
      setBoolean(disableDownDevice, v, null);
   }

   public static final Property disableDownDeviceCount = newProperty(0, 2, BFacets.makeInt(2, 10));

   public int getDisableDownDeviceCount()
   {
      return getInt(disableDownDeviceCount);
   }

   public void setDisableDownDeviceCount(int v)
   {
      setInt(disableDownDeviceCount, v, null);
   }

   /**
    * Number of hours or minutes in between broadcast clock sync to all devices
    * on the network.
    */
   public static final Property syncTimeFreq = newProperty(0, BRelTime.make(900000L), BFacets.make("showMilliseconds", BBoolean.TRUE, "min", BRelTime.make(900000L)));

   public BRelTime getSyncTimeFreq()
   {
      return (BRelTime)get(syncTimeFreq);
   }

   public void setSyncTimeFreq(BRelTime v)
   {
      set(syncTimeFreq, v, null);
   }

   public static final Property startPingIndex = newProperty(67, 0, null);

   public int getStartPingIndex()
   {
      return getInt(startPingIndex);
   }

   public void setStartPingIndex(int v)
   {
      setInt(startPingIndex, v, null);
   }

   public static final Property deviceCount = newProperty(3, 0, null);

   public int getDeviceCount()
   {
      return getInt(deviceCount);
   }

   public void setDeviceCount(int v)
   {
      setInt(deviceCount, v, null);
   }

   public static final Property downDeviceCount = newProperty(3, 0, null);

   public int getDownDeviceCount()
   {
      return getInt(downDeviceCount);
   }

   public void setDownDeviceCount(int v)
   {
      setInt(downDeviceCount, v, null);
   }

   public static final Action synchClock = newAction(16, null);
   public void synchClock()
   {
      invoke(synchClock, null, null);
   }

   //endregion

   /**
    * @return the Type for BAsdPingMonitor.
    */
   @Override
   public Type getType() { return TYPE; }
   public static final Type TYPE = Sys.loadType(BAsdPingMonitor.class);

   @Override
   public void started() throws Exception
   {
      isAlive = true;
      // Every start begins the down device scan from the first pingable.
      lastScanIndex = 0;
      super.started();
   }

   @Override
   public void stopped() throws Exception
   {
      isAlive = false;
      super.stopped();
   }

   @Override
   public void atSteadyState() throws Exception
   {
      isAlive = true;
      super.atSteadyState();
   }

   @Override
   public void changed(Property p, Context cx)
   {
      super.changed(p, cx);
      if (!isRunning())
         return;

      if (p == enable)
      {
         // Toggling enable restarts the down device scan at index 0.
         lastScanIndex = 0;
      }
   }

   //region Runnable
   public void run()
   {
      BAsdNetwork network = (BAsdNetwork)getParent();
      // This runs once before the loop so that the trunk baud rate matches maxBaudRate after
      // startup or a database import.
      network.changeTrunkBaudRate(); //to set the baud rate in case of a db import or on startup.

      BIPingable[] pingables = getPingables();
      while (isAlive)
      {
         try
         {
            // The loop aims for one pass per second. If the last pass took 400 ms, it sleeps 600
            // ms. If it took 900 ms or more, it sleeps the floor of 250 ms. On the first pass
            // lastRunTicks is 0, so the floor applies.
            sleepTicks = 1000L - (Clock.ticks() - lastRunTicks); //time taken to execute pingDevice or sendSync
            if (sleepTicks < 250L)
               sleepTicks = 250L;
            Thread.sleep(sleepTicks); //sleep for not less than a quater second
            lastRunTicks = Clock.ticks();

            if (!getPingEnabled())
               continue;

            //broadcast code begins here
            long baudFreq = getPingFrequency().getMillis() - 10000L; //reduce by 10s to make sure the baudrate is broadcasted before last ping cycle
            // Clock sync and baud broadcasts are skipped while discovery runs or the PSI is
            // connected.
            if (!(network.isDiscover() || network.isPsiConnected()))
            {
               // broadcast a clock sync to the devices
               if ((Clock.ticks() - lastClockSyncTicks) > getSyncTimeFreq().getMillis())
               {
                  network.sendAsdSync(new AsdSyncClockMessage(), BRelTime.make(1000L), 0);
                  lastClockSyncTicks = Clock.ticks();
               }

               // A device event triggers a broadcast at once. Down devices trigger one only after
               // baudFreq since the last scan. A broadcast already pending is not repeated.
               if (network.isDeviceHasEvent() || ((getDownDeviceCount() > 0) && ((Clock.ticks() - lastDownCheckTicks) >= (baudFreq)) && !broadcast))
               {
                  broadcast = true;
                  network.setDeviceHasEvent(false);
                  network.changeTrunkBaudRate(); //Call to broadcast new baud rate
               }
            }

            pingables = getPingables(); //in case a device was added in the mean time
            long freq = getPingFrequency().getMillis();
            // A down device scan runs only after a broadcast and at most once per pingFrequency.
            // The scan then clears broadcast.
            if (((Clock.ticks() - lastDownCheckTicks) >= freq) && broadcast)
            {
               scanDownDevices(pingables);
               lastDownCheckTicks = Clock.ticks();
               broadcast = false;
            }

            // count devices and down devices in this pass
            int devCount = 0;
            int downCount = 0;
            // The pass ends early if pinging is disabled or discovery starts partway through.
            for (int k = 0; k < pingables.length && getPingEnabled() && !network.isDiscover(); k++)
            {
               BIPingable pingDevice = pingables[k];
               if (isPingEnabled(pingDevice))
               {
                  if (pingDevice instanceof BAsdGroup)
                  {
                     pingDevice.ping(); // simple ping of the device
                  }
                  else if (pingDevice instanceof BAsdDevice)
                  {
                     devCount++;
                     BAsdDevice asdDevice = (BAsdDevice)pingDevice;
                     // Devices that are already down are not pinged here. They are left to
                     // scanDownDevices and counted in downCount.
                     if (asdDevice.isDown())
                     {
                        downCount++;
                     }
                     else
                     {
                        asdDevice.doPing(noRetry);

                        if (asdDevice.isDown())
                        {
                           newDownCount++;
                           // newDownCount carries across devices and passes. Four newly down
                           // devices in a row switch to noRetry, and the first device that answers
                           // switches it back.
                           if (newDownCount > 3)
                              noRetry = true;
                        }
                        else
                        {
                           newDownCount = 0;
                           if (noRetry)
                              noRetry = false;
                        }
                     }
                  }
                  else
                  {
                     pingDevice.pingOk(); // simple ping of the device
                  }
               }
            }
            setDeviceCount(devCount);
            // This counts only devices that were already down at the start of the pass. The next
            // scan replaces it with a recount.
            setDownDeviceCount(downCount);
         }
         catch (Throwable t)
         {
            // Errors are not printed once the monitor has been stopped.
            if (isAlive)
               t.printStackTrace();
         }
      }
   }
   //endregion

   public boolean isBusy() {
      // The monitor reports busy while a broadcast awaits its scan, or while the last pass counted
      // no devices.
      return ((broadcast) || (getDeviceCount() == 0));
   } //end isBusy

   //region Down Device Scan
   private void scanDownDevices(BIPingable[] pingables)
   {
      boolean flag = false;
      scanCount = 0;
      // startPingIndex exposes where this scan began. Each call resumes from where the previous
      // one stopped.
      if (lastScanIndex >= pingables.length)
         lastScanIndex = 0;
      setStartPingIndex(lastScanIndex);

      for (int j = lastScanIndex; j < pingables.length; j++)
      {
         //check here for groups in case some devices have been added
         if ((pingables[j] instanceof BAsdDevice) && !(pingables[j] instanceof BAsdGroup))
         {
            BAsdDevice pingDev = (BAsdDevice)pingables[j];

            if (!pingDev.isDisabled() && pingDev.isDown())
            {
               // Down devices are pinged with retries off. The scan stops after maxPingDownDevice
               // of them are still down, for example 5 by default.
               pingDev.doPing(true);
               if (pingDev.isDown())
               {
                  pingDev.setDownCount(pingDev.getDownCount() + 1);
                  if (getDisableDownDevice())
                  {
                     // With the default disableDownDeviceCount of 2, a device is disabled on its
                     // third failed scan, and its count is reset to 0.
                     if (pingDev.getDownCount() > getDisableDownDeviceCount())
                     {
                        pingDev.setEnabled(false);
                        pingDev.setDownCount(0);
                     }
                  }
                  scanCount++;
                  if (scanCount >= getMaxPingDownDevice())
                  {
                     flag = true;
                  }
               }
            }
         }
         lastScanIndex++;

         // The index wraps only after reaching the end of the array. A single scan never starts
         // over from the beginning.
         if (lastScanIndex >= pingables.length) //to make sure that during next prescheduled ping we avoid looking beyond array size.
         {
            lastScanIndex = 0;
         }

         if (flag)
         {
            break; // stop once maxPingDownDevice down devices were scanned
         }
      }

      // recount the enabled devices that are down
      int downCount = 0;
      // Disabled devices are left out of this recount. It overwrites the count set by the ping
      // pass.
      for (int x = 0; x < pingables.length; x++)
      {
         if (pingables[x] instanceof BAsdDevice)
         {
            BAsdDevice device = (BAsdDevice)pingables[x];
            if (!device.isDisabled())
            {
               if (device.isDown())
                  downCount++;
            }
         }
      }
      setDownDeviceCount(downCount);
   }

   //endregion

   /**
    * Forces a clock sync broadcast on the next run.
    */
   public void doSynchClock()
   {
      lastClockSyncTicks = 0;
   }

   public boolean isAlive()
   {
      return isAlive;
   }

   //region private
   /** To keep track of last device down scan. */
   private int lastScanIndex = 0;
   /** Number of down devices scanned in one shot, limited by maxPingDownDevice. */
   private int scanCount = 0;
   /** Passed to doPing; set when more than 3 devices in a row went down. */
   boolean noRetry = false;
   /** Keep track of the number of devices found down in a row so that noRetry can be determined */
   int newDownCount = 0;
   /** Whether the ping thread should keep running. */
   private boolean isAlive;
   /** Keep track of the last network synch time. */
   long lastClockSyncTicks = 0;
   /** Last network run time. */
   long lastRunTicks = 0;
   /** For sleeping this thread. */
   long sleepTicks = 0;
   /** To keep track of last down device scan. */
   long lastDownCheckTicks = 0;
   /** Boolean controlling broadcast. */
   boolean broadcast = false;
   //endregion
}
