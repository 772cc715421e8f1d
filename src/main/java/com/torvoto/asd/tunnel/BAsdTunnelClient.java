/*
 * A component that the tunnel server adds to the service for each connected client, recording the
 * remote IP address and port. Both properties are read-only, so they are set only in code through
 * the two-argument constructor, and the component displays as "address:port".
 */
package com.torvoto.asd.tunnel;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * These annotations declare the two properties from which the generated block below is produced;
 * regenerate that block rather than editing it by hand.
 */
@NiagaraProperties
(
  {
    @NiagaraProperty
    (
       name = "ipAddress",
       type = "String",
       defaultValue = "",
       flags = Flags.READONLY
    ),
    
    @NiagaraProperty
	(
		name = "port",
		type = "int",
		defaultValue = "0",
		flags = Flags.READONLY
	),
  }
)
@NiagaraType
public class BAsdTunnelClient 
	extends BComponent
{



/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "ipAddress"

  /**
   * Slot for the <code>ipAddress</code> property.
   * @see #getIpAddress
   * @see #setIpAddress
   */
  public static final Property ipAddress = newProperty(Flags.READONLY, "", null);
  
  /**
   * Get the <code>ipAddress</code> property.
   * @see #ipAddress
   */
  public String getIpAddress() { return getString(ipAddress); }
  
  /**
   * Set the <code>ipAddress</code> property.
   * @see #ipAddress
   */
  public void setIpAddress(String v) { setString(ipAddress, v, null); }

  //endregion Property "ipAddress"

  //region Property "port"

  /**
   * Slot for the <code>port</code> property.
   * @see #getPort
   * @see #setPort
   */
  public static final Property port = newProperty(Flags.READONLY, 0, null);
  
  /**
   * Get the <code>port</code> property.
   * @see #port
   */
  public int getPort() { return getInt(port); }
  
  /**
   * Set the <code>port</code> property.
   * @see #port
   */
  public void setPort(int v) { setInt(port, v, null); }

  //endregion Property "port"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  // Registers the class with the type system, which gives getType() its value.
  public static final Type TYPE = Sys.loadType(BAsdTunnelClient.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
	
	public BAsdTunnelClient() { }
	
	public BAsdTunnelClient(String ip, int port)
	{
		setIpAddress(ip);
		setPort(port);
	}
	
	@Override
	public String toString(Context cx)
	{
		return getIpAddress() + ":" + getPort();
	}
	
	@Override
	public BIcon getIcon()
	{
		return icon;
	}
    // A standard connection icon shared by all instances.
    private static final BIcon icon = BIcon.std("connection.png");
}
