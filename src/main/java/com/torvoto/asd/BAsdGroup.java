package com.torvoto.asd;

import com.torvoto.asd.group.BSendGroup;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdResponse;

import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * Address is overridden to default 0 and drops the 1 to 254 range facet that devices use.
 */
@NiagaraType
@NiagaraProperty(
	override = true,
	name = "address",
	type = "int",
	defaultValue = "0"	
)
public class BAsdGroup  
	extends BAsdDevice
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE -------------- +*/

//////////////////////////////////////////////////////////////////
// Property "address"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code address} property.
 */
public static final Property address = newProperty(0, 0, null);

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BAsdGroup.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BAsdGroup(){super();
	  // These flags apply to this class's own address slot, not the base one. The same flag 4 is
	  // set on ems, blocks and password.
	  setFlags(address, 4); 
	  setFlags(ems, 4); 
	  setFlags(blocks, 4); 
	  setFlags(password, 4); 
  }
  
  // do a scheduled ping
  public IFuture postPing()
  {
    doPing(false);
    return null;
  }
  
  
  // do ping
  public void doPing() {  doPing(false); }
  
  // allow for no ping retries
  public void doPing(boolean noPingRetrys)
  {
	  // A group is marked ok without any request, and noPingRetrys is ignored.
	  pingOk();
	  // This runs outside the try, so a proxy cast failure here leaves doPing before any group is
	  // sent.
	  super.updateProxyValues();
	  
	  // The child list is fetched again on every ping, so added or removed send groups are picked
	  // up.
	  sendGroups = (BSendGroup[])getChildren(BSendGroup.class);
	  
      // A failing sendMessage marks the group failed with its text; the rest of the groups are
      // still sent.
		  if( sendGroups != null) {
			  for(int i=0; i<sendGroups.length; i++)
			     try{ sendGroups[i].sendMessage(); }
			     catch (Exception e){ pingFail(e.toString()); }
		  }
	  
  }

  // not used
	@Override
  	protected void setValues(AsdResponse rsp) {}

	/**
	 * This is never sent, because doPing is overridden and does not call it.
	 */
	@Override
  	protected AsdMessage getMessageRequest() {return null; }
	
	private BSendGroup[] sendGroups = null; 

  
}
