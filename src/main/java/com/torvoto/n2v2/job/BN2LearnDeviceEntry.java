package com.torvoto.n2v2.job;

import com.torvoto.n2v2.util.N2Util;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.BUnit;

/**
 * One device found by the learn job: its bus address, the id byte it reported and whether it
 * answered the DX read. The id facet bounds it to 0x00 through 0xff, the range of the single byte
 * each learn reply gives.
 */
@NiagaraType
@NiagaraProperties({
 @NiagaraProperty(
   name = "address",
   type = "int", 
   defaultValue = "1"
 ),
 @NiagaraProperty(
   name = "model",
   type = "String",
   defaultValue = "",
   flags=1
 ),
 @NiagaraProperty(
   name = "id",
   type = "int",
   defaultValue = "0",  
   flags=1,
   facets = @Facet("BFacets.makeInt(BUnit.DEFAULT, 0x00, 0xff, 16)")
 ),
 @NiagaraProperty(
   name = "dx",
   type = "boolean", 
   defaultValue = "false"
 ),
})
public class BN2LearnDeviceEntry
  extends BComponent
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "address"
////////////////////////////////////////////////////////////////
  
  /**
  * Slot for the <i>address</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#getAddress
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#setAddress
  */
  public static final Property address = newProperty(0, 1, null);
  
  /**
  * Get the <i>address</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#address
  */
  public int getAddress() { return getInt(address); }
  
  /**
  * Set the <i>address</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#address
  */
  public void setAddress(int v) { setInt(address, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "model"
////////////////////////////////////////////////////////////////
  
  /**
  * Slot for the <i>model</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#getModel
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#setModel
  */
  public static final Property model = newProperty(1, "", null);
  
  /**
  * Get the <i>model</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#model
  */
  public String getModel() { return getString(model); }
  
  /**
  * Set the <i>model</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#model
  */
  public void setModel(String v) { setString(model, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "id"
////////////////////////////////////////////////////////////////
  
  /**
  * Slot for the <i>id</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#getId
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#setId
  */
  public static final Property id = newProperty(1, 0, BFacets.makeInt(BUnit.DEFAULT, 0x00, 0xff, 16));
  
  /**
  * Get the <i>id</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#id
  */
  public int getId() { return getInt(id); }
  
  /**
  * Set the <i>id</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#id
  */
  public void setId(int v) { setInt(id, v, null); }
  
////////////////////////////////////////////////////////////////
// Property "dx"
////////////////////////////////////////////////////////////////
  
  /**
  * Slot for the <i>dx</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#getDx
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#setDx
  */
  public static final Property dx = newProperty(0, false, null);
  
  /**
  * Get the <i>dx</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#dx
  */
  public boolean getDx() { return getBoolean(dx); }
  
  /**
  * Set the <i>dx</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDeviceEntry#dx
  */
  public void setDx(boolean v) { setBoolean(dx, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2LearnDeviceEntry.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 
 public BN2LearnDeviceEntry(int address, int id, boolean dx)
 {
  // The model name is built from the id and dx arguments, not from the properties, so the order of
  // these setters does not matter.
  setAddress(address);
  setId(id);
  setModel(N2Util.getModelName(id,dx));
  setDx(dx);
 }
 
 // Leaves the defaults: address 1, id 0, empty model, dx false. The type system needs a public
 // no-argument constructor to create instances when decoding.
 public BN2LearnDeviceEntry(){}
}
