package com.torvoto.asd.job;

import com.torvoto.asd.datatype.BAsdLink;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * A candidate point offered for adding. It holds a display name, a value, a link to its source
 * slot, a point kind and facets.
 */
@NiagaraType
@NiagaraProperties(
	{
	// value defaults to a status string of "-" until a real value is copied in. facet defaults to
	// BFacets.NULL, meaning no facet is set.
	@NiagaraProperty
		(
		name = "pntName",
		type = "String",
		defaultValue = ""
		),
	@NiagaraProperty
		(
		name = "value",
		type = "BStatusValue",
		defaultValue = "new BStatusString(\"-\")"
		),
	@NiagaraProperty
		(
		name = "ord",
		type = "BAsdLink",
		defaultValue = "new BAsdLink()"
		),
	@NiagaraProperty
		(
		name = "pointType",
		type = "int",
		defaultValue = "0"
		),
	@NiagaraProperty
		(
		name = "facet",
		type = "BFacets",
		defaultValue = "BFacets.NULL"
		)
	}
)
public class BAsdLearnPointEntry
	extends BComponent
{
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property pntName
	 * type: string
	 * facets:
	 */
	

	
	/**
	 * Get the <code>pntName</code> property.
	 * @see #pntName
	 */
	public String getPntName() { return getString(pntName); }
	
	/**
	 * Set the <code>pntName</code> property.
	 * @see #pntName
	 */
	public void setPntName(String v) { setString(pntName,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>pntName</code> property. */
	public static final Property pntName = newProperty(0,"",null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property value
	 * type: javax.baja.status.BStatusValue
	 * facets:
	 */
	

	
	/**
	 * Get the <code>value</code> property.
	 * @see #value
	 */
	public BStatusValue getValue() { return (BStatusValue)get(value); }
	
	/**
	 * Set the <code>value</code> property.
	 * @see #value
	 */
	public void setValue(BStatusValue v) { set(value,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>value</code> property. */
	public static final Property value = newProperty(0,new BStatusString("-"),null);
	
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property ord
	 * type: BAsdLink
	 * facets:
	 */
	

	
	/**
	 * Get the <code>ord</code> property.
	 * @see #ord
	 */
	public BAsdLink getOrd() { return (BAsdLink) get(ord); }
	
	/**
	 * Set the <code>ord</code> property.
	 * @see #ord
	 */
	public void setOrd(BAsdLink v) { set(ord,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>ord</code> property. */
	public static final Property ord = newProperty(0,new BAsdLink(),null);
	
	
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
	
	/** Slot for the <code>pointType</code> property. */
	public static final Property pointType = newProperty(0,0,null);
	
	
	/**
	 * Get the <code>facet</code> property.
	 * @see #facet
	 */
	public BFacets getFacet() { return (BFacets)get(facet); }
	
	/**
	 * Set the <code>facet</code> property.
	 * @see #facet
	 */
	public void setFacet(BFacets v) { set(facet,v,null); }
	
	/** Slot for the <code>facet</code> property. */
	public static final Property facet = newProperty(0,BFacets.NULL,null);
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdLearnPointEntry.class);
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	

	
	
	
	
	public BAsdLearnPointEntry()
		{
		}
	
	// value and facet must not be null. The value is copied, so later changes to the source object
	// do not show up in this entry.
	public BAsdLearnPointEntry(String pntName, BStatusValue value, String source, String slot, int pntType, BFacets facet)
	{
		setPntName(pntName);
		setValue((BStatusValue)value.newCopy());
		setOrd(new BAsdLink(source, slot));
		setPointType(pntType);
		// An explicit facet wins. Otherwise one is picked from the value's exact type: two decimal
		// places for numeric, ON/OFF labels for boolean, a default enum facet for enum. Subtypes
		// do not match because the types are compared for equality, and string values keep
		// BFacets.NULL.
		if(!facet.isNull())
			setFacet(facet);
		else if(this.getValue().getType().equals(BStatusNumeric.TYPE))
			setFacet(BFacets.makeNumeric(2));
		else if(this.getValue().getType().equals(BStatusBoolean.TYPE))
			setFacet(BFacets.makeBoolean("ON", "OFF"));
		else if(this.getValue().getType().equals(BStatusEnum.TYPE))
			setFacet(BFacets.makeEnum());
		
	}
}
