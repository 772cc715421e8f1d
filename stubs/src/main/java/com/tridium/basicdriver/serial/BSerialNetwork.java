// Stand-in for the host framework's API (com.tridium.basicdriver.serial): a network on a serial port.
package com.tridium.basicdriver.serial;

import com.tridium.basicdriver.BBasicNetwork;

import javax.baja.serial.BSerialHelper;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

public abstract class BSerialNetwork extends BBasicNetwork
{
  public static final Property serialPortConfig = newProperty(0, new BSerialHelper(), null);

  public BSerialHelper getSerialPortConfig() { return (BSerialHelper)get(serialPortConfig); }

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSerialNetwork.class);

  public void started() throws Exception
  {
    openPortName = getSerialPortConfig().getPortName();
    super.started();
  }

  /** A new port name reopens the comm on that port. */
  public void changed(Property prop, Context cx)
  {
    super.changed(prop, cx);
    if (prop != serialPortConfig || !isRunning() || getSerialPortConfig().getPortName().equals(openPortName)) return;
    openPortName = getSerialPortConfig().getPortName();
    openComm();
  }

  private volatile String openPortName;
}
