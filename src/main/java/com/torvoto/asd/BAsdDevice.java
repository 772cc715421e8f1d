package com.torvoto.asd;

import com.torvoto.asd.block.BAsdBlockDeviceExt;
import com.torvoto.asd.block.BAsdBlockProxyExt;
import com.torvoto.asd.block.BAsdTuningPolicy;
import com.torvoto.asd.datatype.BAsdPassword;
import com.torvoto.asd.job.BAsdLearnBlocksJob;
import com.torvoto.asd.job.BAsdLearnPointsJob;
import com.torvoto.asd.messages.AsdMessage;
import com.torvoto.asd.messages.AsdResetMessage;
import com.torvoto.asd.messages.AsdResponse;
import com.torvoto.asd.point.BAsdControlProxyExt;
import com.torvoto.asd.point.BAsdPointDeviceExt;
import com.tridium.basicdriver.BBasicDevice;

import javax.baja.control.BControlPoint;
import javax.baja.naming.BOrd;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraAction;
import javax.baja.nre.annotations.NiagaraActions;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Action;
import javax.baja.sys.BFacets;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.IFuture;

/**
 * BAsdDevice is the base device object for asd devices.
 * Facilitates creation of point and child type 
 */
@NiagaraType
@NiagaraProperties({
	// deviceType uses flag 4, the same value later applied to upload and download in the
	// constructor and to several slots in BAsdGroup. getResetId returns it by default, so it
	// doubles as the reset id.
	@NiagaraProperty(
	  name="deviceType",
	  type="int",
	  defaultValue="0",
	  flags=4
	),
	@NiagaraProperty(
	  name = "address",
	  type = "int",
	  defaultValue = "1",
	  facets = {@Facet("BFacets.makeInt(1, 254)") }
	),
	@NiagaraProperty(
	  name = "ems",
	  type = "boolean",
	  defaultValue = "true",
	  facets = @Facet("BFacets.makeBoolean(\"ON\", \"OFF\")")	  
	),
	@NiagaraProperty(
	  name = "password",
	  type = "BAsdPassword",
	  defaultValue = "new BAsdPassword()"
	),
	@NiagaraProperty(
	  name = "points",
	  type = "BAsdPointDeviceExt",
	  defaultValue = "new BAsdPointDeviceExt()"
	),
	@NiagaraProperty(
	  name = "blocks",
	  type = "BAsdBlockDeviceExt",
	  defaultValue = "new BAsdBlockDeviceExt()"
	)
})
@NiagaraActions({
	// resetDevice is the only action given flag 16; both learn actions use flag 4 like deviceType.
	@NiagaraAction(
	   name = "resetDevice",
	   flags = 16
	 ),
	@NiagaraAction(
		 name = "submitLearnPointsJob",
		 returnType = "BOrd",
		 flags = 4
	),
	@NiagaraAction(
		 name = "submitLearnBlocksJob",
		 returnType = "BOrd",
		 flags = 4
	)
})
public abstract class BAsdDevice  
		extends BBasicDevice
{

//////////////////////////////////////////////////////////////////
// Property "deviceType"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code deviceType} property.
 * @see #getDeviceType
 * @see #setDeviceType
 */
public static final Property deviceType = newProperty(4, 0, null);

/**
 * Get the {@code deviceType} property.
 * @see #deviceType
 */
public int getDeviceType() { return getInt(deviceType); }

/**
 * Set the {@code deviceType} property.
 * @see #deviceType
 */
public void setDeviceType(int v) { setInt(deviceType, v, null); }

//////////////////////////////////////////////////////////////////
// Property "address"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code address} property.
 * @see #getAddress
 * @see #setAddress
 */
public static final Property address = newProperty(0, 1, BFacets.makeInt(1, 254));

/**
 * Get the {@code address} property.
 * @see #address
 */
public int getAddress() { return getInt(address); }

/**
 * Set the {@code address} property.
 * @see #address
 */
public void setAddress(int v) { setInt(address, v, null); }

//////////////////////////////////////////////////////////////////
// Property "ems"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code ems} property.
 * @see #getEms
 * @see #setEms
 */
public static final Property ems = newProperty(0, true, BFacets.makeBoolean("ON","OFF"));

/**
 * Get the {@code ems} property.
 * @see #ems
 */
public boolean getEms() { return getBoolean(ems); }

/**
 * Set the {@code ems} property.
 * @see #ems
 */
public void setEms(boolean v) { setBoolean(ems, v, null); }

//////////////////////////////////////////////////////////////////
// Property "password"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code password} property.
 * @see #getPassword
 * @see #setPassword
 */
public static final Property password = newProperty(0, new BAsdPassword(), null);

/**
 * Get the {@code password} property.
 * @see #password
 */
public BAsdPassword getPassword() { return (BAsdPassword)get(password); }

/**
 * Set the {@code password} property.
 * @see #password
 */
public void setPassword(BAsdPassword v) { set(password, v, null); }

//////////////////////////////////////////////////////////////////
// Property "points"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code points} property.
 * @see #getPoints
 * @see #setPoints
 */
public static final Property points = newProperty(0, new BAsdPointDeviceExt(), null);

/**
 * Get the {@code points} property.
 * @see #points
 */
public BAsdPointDeviceExt getPoints() { return (BAsdPointDeviceExt)get(points); }

/**
 * Set the {@code points} property.
 * @see #points
 */
public void setPoints(BAsdPointDeviceExt v) { set(points, v, null); }

//////////////////////////////////////////////////////////////////
// Property "blocks"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code blocks} property.
 * @see #getBlocks
 * @see #setBlocks
 */
public static final Property blocks = newProperty(0, new BAsdBlockDeviceExt(), null);

/**
 * Get the {@code blocks} property.
 * @see #blocks
 */
public BAsdBlockDeviceExt getBlocks() { return (BAsdBlockDeviceExt)get(blocks); }

/**
 * Set the {@code blocks} property.
 * @see #blocks
 */
public void setBlocks(BAsdBlockDeviceExt v) { set(blocks, v, null); }

//////////////////////////////////////////////////////////////////
// Action "resetDevice"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code resetDevice} action.
 * @see #resetDevice()
 */
public static final Action resetDevice = newAction(16,  null);

/**
 * Invoke the {@code resetDevice} action.
 * @see #resetDevice
 */
public void resetDevice() { invoke(resetDevice, null, null); }

//////////////////////////////////////////////////////////////////
// Action "submitLearnPointsJob"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code submitLearnPointsJob} action.
 * @see #submitLearnPointsJob()
 */
public static final Action submitLearnPointsJob = newAction(4,  null);

/**
 * Invoke the {@code submitLearnPointsJob} action.
 * @see #submitLearnPointsJob
 */
public BOrd submitLearnPointsJob() { return (BOrd)invoke(submitLearnPointsJob, null, null); }

//////////////////////////////////////////////////////////////////
// Action "submitLearnBlocksJob"
//////////////////////////////////////////////////////////////////

/**
 * Slot for the {@code submitLearnBlocksJob} action.
 * @see #submitLearnBlocksJob()
 */
public static final Action submitLearnBlocksJob = newAction(4, null);

/**
 * Invoke the {@code submitLearnBlocksJob} action.
 * @see #submitLearnBlocksJob
 */
public BOrd submitLearnBlocksJob() { return (BOrd)invoke(submitLearnBlocksJob, null, null); }

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
public static final Type TYPE = Sys.loadType(BAsdDevice.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BAsdDevice()
  {
	  // setFlags replaces the whole flag mask of the inherited upload and download slots, so any
	  // flags they had by default are dropped.
	  setFlags(upload, 4); 	  
	  setFlags(download, 4); 
  }
  
  // Network
  /**
   * Returns the asd network.
   */
  public final BAsdNetwork getAsdNetwork(){return (BAsdNetwork)getNetwork();}
    /**
     * Returns the type of the legal network.
     */
    public Type getNetworkType(){return BAsdNetwork.TYPE;}
   
	
  // Data counts as unavailable after every start until the first successful ping sets the flag
  // again.
  public void started()
    throws Exception
  {
	  super.started();
	  dataAvailabled = false; 
	  
  }

  // The data flag is not cleared here; it keeps its last value until the next start.
  public void stopped()
    throws Exception
  {
	  super.stopped(); 
  }

  public void changed(Property prop, Context cx)
  {
	super.changed(prop, cx);
	
	// Changes made while not running, such as during load, are ignored.
	if(!isRunning()) return; 
	
	// Switching enabled either way clears the data flag; only a later pingOk sets it back.
	if(prop == enabled){
		dataAvailabled = false; 
	}
  }

  // do a scheduled ping
  public IFuture postPing()
  {
    // The ping runs synchronously on the calling thread, and no future is returned.
    doPing(false);
    return null;
  }

  // ping passed
  public void pingOk()
  {
    super.pingOk();
    // mark device data as available
    dataAvailabled = true;
  }
  
  // ping failed: mark device data as unavailable
  public void pingFail(String msg)
  {
	  // Super runs first so the base down handling happens before the data flag is cleared.
	  super.pingFail(msg); 
	  dataAvailabled = false; 
  }  
  
  // data flags
  public boolean isDataAvailabled() { return dataAvailabled; }
  public void setDataAvailabled(boolean truth) { dataAvailabled = truth; }
  
  public int getDownCount() { return downCount; }
  public void setDownCount(int count){ downCount = count; }
  
  // do ping of device	
	public void doPing(boolean noPingRetrys)
	{
	    // The retry count sent depends on state. A device already down gets 0. An up device gets
	    // the network retryCount unless noPingRetrys is true. With retryCount 3: up and false
	    // gives 3, up and true gives 0, down gives 0.
	    AsdResponse res = null;
	    
	    try{
	      AsdMessage req = getMessageRequest();
	      if(isDown())		res = (AsdResponse)getAsdNetwork().sendAsdSync(req, getAsdNetwork().getResponseTimeout(), 0 );
	      else				res = (AsdResponse)getAsdNetwork().sendAsdSync(req, getAsdNetwork().getResponseTimeout(), (!noPingRetrys ? getAsdNetwork().getRetryCount() : 0) );
	      
	      // null response means device is down
	      if(res != null) {
	        // pingOk runs before setValues. If setValues throws, the catch calls pingFail, so the
	        // data flag ends up false.
	        pingOk();
	        setValues(res);
	      } else {
	        // A null response is the only "no response" case; the reason text comes from the
	        // lexicon.
	        pingFail(getLexicon().get("device.noResponse"));
	      }
	    }
	    catch(Exception e){
	    	// Any exception, including a failed cast of the response, is reported as a ping
	    	// failure with its text.
	    	pingFail(e.toString()); 
	    }
	}
	
	// set the device specific values
	protected abstract void setValues(AsdResponse rsp);
	
	
	// messages
	// get a default request message
	protected abstract AsdMessage getMessageRequest();
	
	
	// reset ids
	protected int getResetId()
	{
		// Subclasses may override this to use a reset id other than deviceType.
		return getDeviceType();
	}
	
	// do a device reset action
	public void doResetDevice()
	{	      
	    try{
	    	// One reset message is built from the current address and reset id, then sent three
	    	// times.
	    	AsdResetMessage req = new AsdResetMessage(getAddress(), getResetId());
	    	// An exception on any send skips the remaining sends and is swallowed, so the action
	    	// never reports failure.
	    	getAsdNetwork().sendSync(req);
	    	getAsdNetwork().sendSync(req); 
	    	getAsdNetwork().sendSync(req); 
	    }
	    catch(Exception e){}	  	
	}	
	
	// submit a learn points job
	public BOrd doSubmitLearnPointsJob() {
		// The job is submitted with a null context; the returned ord locates the running job.
		return (new BAsdLearnPointsJob(this)).submit(null);
	}
	
	public BOrd doSubmitLearnBlocksJob() {
		return (new BAsdLearnBlocksJob(this)).submit(null);
	}
	
	// update the point proxyExt
	// used to look up the current value of a control proxy point
	public void updateProxyValues() 
	{	   
		// Every point under points must carry a BAsdControlProxyExt. Any other proxy type throws
		// ClassCastException and stops the loop for the remaining points.
		BControlPoint[] acp = getPoints().getPoints();
    	for(int i=0; i<acp.length; i++)
    	{
    		BAsdControlProxyExt proxyExt = (BAsdControlProxyExt)acp[i].getProxyExt();
    		proxyExt.updateProxyExt(); 
    	}
	}

	// policy changed
	public void policyChanged(BAsdTuningPolicy bAsdTuningPolicy, Context context) {
		
		BControlPoint[] acp = getBlocks().getPoints();
    	for(int i=0; i<acp.length; i++)
    	{
    		// Only block proxies are told of the policy change; points with other proxy types are
    		// skipped.
    		if( acp[i].getProxyExt() instanceof BAsdBlockProxyExt ) {    		
    			((BAsdBlockProxyExt) acp[i].getProxyExt()).tuningChanged(bAsdTuningPolicy, context); 
    		}
    	}
	}
	
	
	// marks device availability 
	private boolean dataAvailabled = false;   
	// downCount is only read and written through its accessors; nothing in this class changes it.
	private int downCount = 0; 

}
