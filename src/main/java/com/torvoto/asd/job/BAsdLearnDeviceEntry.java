/*
 * Holds one device found by discovery: its bus address, its numeric device type, and a description
 * text that the two-argument constructor derives from that type. BAsdLearnDevicesJob builds these
 * when it stores results in its learnedDevices folder.
 */
package com.torvoto.asd.job;

import com.torvoto.asd.enums.BAsdDeviceType;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
	{
	@NiagaraProperty
		(
		name = "address",
		type = "int",
		defaultValue = "1"
		),
	@NiagaraProperty
		(
		name = "devType",
		type = "int",
		defaultValue = "0"
		),
	@NiagaraProperty
		(
		name = "description",
		type = "String",
		defaultValue = ""
		)
	}
)
public class BAsdLearnDeviceEntry
	extends BComponent
{
	
	
	/**
	 * Get the <code>address</code> property.
	 * @see #address
	 */
	public int getAddress() { return getInt(address); }
	
	/**
	 * Set the <code>address</code> property.
	 * @see #address
	 */
	public void setAddress(int v) { setInt(address,v,null); }
	
	/** Slot for the <code>address</code> property. */
	public static final Property address = newProperty(0,1,null);
	
	
	/**
	 * Get the <code>devType</code> property.
	 * @see #devType
	 */
	public int getDevType() { return getInt(devType); }
	
	/**
	 * Set the <code>devType</code> property.
	 * @see #devType
	 */
	public void setDevType(int v) { setInt(devType,v,null); }
	
	/** Slot for the <code>devType</code> property. */
	public static final Property devType = newProperty(0,0,null);
	
	
	/**
	 * Get the <code>description</code> property.
	 * @see #description
	 */
	public String getDescription() { return getString(description); }
	
	/**
	 * Set the <code>description</code> property.
	 * @see #description
	 */
	public void setDescription(String v) { setString(description,v,null); }
	
	/** Slot for the <code>description</code> property. */
	public static final Property description = newProperty(0,"",null);
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdLearnDeviceEntry.class);
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	

	
	public BAsdLearnDeviceEntry(int address, int devType)
		{
		setAddress(address);
		setDevType(devType);
		// The description comes from the type lookup below, which gives null for type codes it has
		// no case for.
		setDescription(getDescriptionName(devType));
		}
	
	// Keeps the property defaults: address 1, devType 0 and an empty description.
	public BAsdLearnDeviceEntry()
		{	
		}
	
	// Maps the BAsdDeviceType constants to fixed display names. Any code without a case, such as
	// 13 or 14 unless they match one of these constants, returns null through the default branch.
	static String getDescriptionName(int devType)
		{
		switch (devType)
			{
			case BAsdDeviceType.ZONE_2:
				return "MICROZONE II";
			
			case BAsdDeviceType.FLOW_2:
				return "MICROFLO II";
			
			case BAsdDeviceType.LIM:
				return "LIGHTING INTERFACE MODULE";
			
			case BAsdDeviceType.PEM:
				return "PACKAGED EQUIPMENT MODULE";
			
			case BAsdDeviceType.MN_2K:
				return "MN-ASDI MICRONET INTEGRATOR";
			
			case BAsdDeviceType.MNFLOW:
				return "MICRONET VAV";
				
			case BAsdDeviceType.MNHPFC:
				return "MICRONET HEAT PUMP / FAN COIL";
				
			default:
				return null;
			}
		}
}
