package com.torvoto.asd.job;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Options for a device learn, read by BAsdLearnDevicesJob when its run starts. flow2 selects
 * device type 9, lim 10, pem 11, mn2k 12 and zone2 8. The job scans them in the order 9, 10, 11,
 * 12, 8, whatever the property order here.
 */
@NiagaraType
@NiagaraProperties(
	{
	// The defaults scan types 9 and 8 only, over addresses 1 to 128. starting and ending accept 1
	// to 254. For the plain scans, starting above ending finds nothing because the loop never
	// runs. For type 12, the group addresses 32 through 224 are always probed. There, ending only
	// caps the sub-scan once it is 31 or less, and starting shifts where each sub-scan begins.
	@NiagaraProperty
		(
		name = "flow2",
		type = "boolean",
		defaultValue = "true"
		),
	@NiagaraProperty
		(
		name = "lim",
		type = "boolean",
		defaultValue = "false"
		),
	@NiagaraProperty
		(
		name = "mn2k",
		type = "boolean",
		defaultValue = "false"
		),
	@NiagaraProperty
		(
		name = "pem",
		type = "boolean",
		defaultValue = "false"
		),
	@NiagaraProperty
		(
		name = "zone2",
		type = "boolean",
		defaultValue = "true"
		),
	@NiagaraProperty
		(
		name = "starting",
		type = "int",
		defaultValue = "1",
		facets = { @Facet("BFacets.makeInt(1, 254)") }
		),
	@NiagaraProperty
		(
		name = "ending",
		type = "int",
		defaultValue = "128",
		facets = { @Facet("BFacets.makeInt(1, 254)") }
		)
	}
)
public class BAsdLearnDeviceConfig
	extends BStruct
{
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property flow2
	 * type: boolean
	 * facets:
	 */
	

	
	/**
	 * Get the <code>flow2</code> property.
	 * @see #flow2
	 */
	public boolean getFlow2() { return getBoolean(flow2); }
	
	/**
	 * Set the <code>flow2</code> property.
	 * @see #flow2
	 */
	public void setFlow2(boolean v) { setBoolean(flow2,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>flow2</code> property. */
	public static final Property flow2 = newProperty(0,true,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property lim
	 * type: boolean
	 * facets:
	 */
	

	
	/**
	 * Get the <code>lim</code> property.
	 * @see #lim
	 */
	public boolean getLim() { return getBoolean(lim); }
	
	/**
	 * Set the <code>lim</code> property.
	 * @see #lim
	 */
	public void setLim(boolean v) { setBoolean(lim,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>lim</code> property. */
	public static final Property lim = newProperty(0,false,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property mn2k
	 * type: boolean
	 * facets:
	 */
	

	
	/**
	 * Get the <code>mn2k</code> property.
	 * @see #mn2k
	 */
	public boolean getMn2k() { return getBoolean(mn2k); }
	
	/**
	 * Set the <code>mn2k</code> property.
	 * @see #mn2k
	 */
	public void setMn2k(boolean v) { setBoolean(mn2k,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>mn2k</code> property. */
	public static final Property mn2k = newProperty(0,false,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property pem
	 * type: boolean
	 * facets:
	 */
	

	
	/**
	 * Get the <code>pem</code> property.
	 * @see #pem
	 */
	public boolean getPem() { return getBoolean(pem); }
	
	/**
	 * Set the <code>pem</code> property.
	 * @see #pem
	 */
	public void setPem(boolean v) { setBoolean(pem,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>pem</code> property. */
	public static final Property pem = newProperty(0,false,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property zone2
	 * type: boolean
	 * facets:
	 */
	

	
	/**
	 * Get the <code>zone2</code> property.
	 * @see #zone2
	 */
	public boolean getZone2() { return getBoolean(zone2); }
	
	/**
	 * Set the <code>zone2</code> property.
	 * @see #zone2
	 */
	public void setZone2(boolean v) { setBoolean(zone2,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>zone2</code> property. */
	public static final Property zone2 = newProperty(0,true,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property starting
	 * type: int
	 * facets: BFacets.makeInt(1, 254)
	 */
	

	
	/**
	 * Get the <code>starting</code> property.
	 * @see #starting
	 */
	public int getStarting() { return getInt(starting); }
	
	/**
	 * Set the <code>starting</code> property.
	 * @see #starting
	 */
	public void setStarting(int v) { setInt(starting,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>starting</code> property. */
	public static final Property starting = newProperty(0,1,BFacets.makeInt(1, 254));
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property ending
	 * type: int
	 * facets: BFacets.makeInt(1, 254)
	 */
	

	
	/**
	 * Get the <code>ending</code> property.
	 * @see #ending
	 */
	public int getEnding() { return getInt(ending); }
	
	/**
	 * Set the <code>ending</code> property.
	 * @see #ending
	 */
	public void setEnding(int v) { setInt(ending,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>ending</code> property. */
	public static final Property ending = newProperty(0,128,BFacets.makeInt(1, 254));
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdLearnDeviceConfig.class);
	//////////////////////////////////////////////////////////////////////////////////////////////////////
}
