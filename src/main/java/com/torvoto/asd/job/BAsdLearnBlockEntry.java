package com.torvoto.asd.job;

import com.torvoto.asd.datatype.BAsdBlockAddress;

import javax.baja.control.BControlPoint;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * One learned block, or one property row nested under a block. Block entries live in the job's
 * learnedBlocks folder. Property rows are child components named from the block key and the
 * property name.
 */
@NiagaraType
@NiagaraProperties(
	{
	@NiagaraProperty
		(
		name = "blockName",
		type = "String",
		defaultValue = ""
		),
	@NiagaraProperty
		(
		name = "blockType",
		type = "String",
		defaultValue = ""
		),
	@NiagaraProperty
		(
		name = "attribute",
		type = "String",
		defaultValue = ""
		),
	@NiagaraProperty
		(
		name = "instance",
		type = "int",
		defaultValue = "0"
		),
	@NiagaraProperty
		(
		name = "value",
		type = "float",
		defaultValue = "0.0f"
		),
	@NiagaraProperty
		(
		name = "pointType",
		type = "int",
		defaultValue = "0"
		)
	}
)
public class BAsdLearnBlockEntry
	extends BComponent
{
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property blockName
	 * type: string
	 * facets:
	 */
	

	
	/**
	 * Get the <code>blockName</code> property.
	 * @see #blockName
	 */
	public String getBlockName() { return getString(blockName); }
	
	/**
	 * Set the <code>blockName</code> property.
	 * @see #blockName
	 */
	public void setBlockName(String v) { setString(blockName,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes\
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>blockName</code> property. */
	public static final Property blockName = newProperty(0,"",null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property blockType
	 * type: string
	 * facets:
	 */
	

	
	/**
	 * Get the <code>blockType</code> property.
	 * @see #blockType
	 */
	public String getBlockType() { return getString(blockType); }
	
	/**
	 * Set the <code>blockType</code> property.
	 * @see #blockType
	 */
	public void setBlockType(String v) { setString(blockType,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes\
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>blockType</code> property. */
	public static final Property blockType = newProperty(0,"",null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property attribute
	 * type: string
	 * facets:
	 */
	

	
	/**
	 * Get the <code>attribute</code> property.
	 * @see #attribute
	 */
	public String getAttribute() { return getString(attribute); }
	
	/**
	 * Set the <code>attribute</code> property.
	 * @see #attribute
	 */
	public void setAttribute(String v) { setString(attribute,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes\
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>attribute</code> property. */
	public static final Property attribute = newProperty(0,"",null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property instance
	 * type: int
	 * facets:
	 */
	

	
	/**
	 * Get the <code>instance</code> property.
	 * @see #instance
	 */
	public int getInstance() { return getInt(instance); }
	
	/**
	 * Set the <code>instance</code> property.
	 * @see #instance
	 */
	public void setInstance(int v) { setInt(instance,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes\
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>instance</code> property. */
	public static final Property instance = newProperty(0,0,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property value
	 * type: float
	 * facets:
	 */
	

	
	/**
	 * Get the <code>value</code> property.
	 * @see #value
	 */
	public float getValue() { return getFloat(value); }
	
	/**
	 * Set the <code>value</code> property.
	 * @see #value
	 */
	public void setValue(float v) { setFloat(value,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes\
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>value</code> property. */
	public static final Property value = newProperty(0,0.0f,null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property pointType
	 * type: int
	 * facets:
	 */
	

	
	/**
	 * Get the <code>pointType</code> property.
	 * @see #pointType
	 */
	public int getPointType() { return getInt(pointType); }
	
	/**
	 * Set the <code>pointType</code> property.
	 * @see #pointType
	 */
	public void setPointType(int v) { setInt(pointType,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes\
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>pointType</code> property. */
	public static final Property pointType = newProperty(0,0,null);
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdLearnBlockEntry.class);
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	

	
	

	// -----------------------------------------------
	// overloaded constructor
	// -----------------------------------------------
	public BAsdLearnBlockEntry()
		{
		}
	
	// Block-level constructor used by the learn job. overrideState is not stored in any property.
	// attribute and pointType keep their defaults until the job sets pointType.
	public BAsdLearnBlockEntry(String blockType, int instance, String blockName, int overrideState, float value)
		{
		setBlockType(blockType);
		setInstance(instance);
		setBlockName(blockName);
		setValue(value);
		}
	
	// Property-row constructor. state is not stored. attr carries the property name, and pntType
	// carries a code from AsdPointConst.
	public BAsdLearnBlockEntry(String blockType, int instance, String blockName, String attr, int state, float value, int pntType)
		{
		setBlockName(blockName);
		setBlockType( blockType);
		setInstance( instance);
		setAttribute( attr);
		setValue(value);
		setPointType( pntType);
		}
	
	public boolean isMatchable(BControlPoint controlPoint) 
		{
	    return false;
	    }
	
	// Returns the same address object on every call, so a caller's changes to it are seen by this
	// entry.
	public BAsdBlockAddress getAddress()
		{
		return address;
		}
	
	// Updates the existing address in place rather than replacing it. Anyone holding the result of
	// getAddress() sees the new values.
	public void setAddress(String blockType,String atrribute, int instance)
		{
		address.setBlockType(blockType);
		address.setAttribute(atrribute);
		address.setInstance(instance);
		}
	
	// Plain field, not a slot, so it is not persisted with the component.
	BAsdBlockAddress address = new BAsdBlockAddress();
	}
