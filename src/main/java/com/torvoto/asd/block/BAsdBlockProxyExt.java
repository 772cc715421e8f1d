package com.torvoto.asd.block;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.BAsdPingMonitor;
import com.torvoto.asd.action.BAsdOverrideAction;
import com.torvoto.asd.action.BAsdOverrideClearAction;
import com.torvoto.asd.async.AsdOverrideClearRequest;
import com.torvoto.asd.async.AsdOverrideRequest;
import com.torvoto.asd.datatype.BAsdBlockAddress;
import com.torvoto.asd.messages.AsdBlockMessage;
import com.torvoto.asd.messages.AsdBlockResponse;
import com.torvoto.asd.override.BAsdBooleanCmdOverride;
import com.torvoto.asd.override.BAsdNumericCmdOverride;
import com.torvoto.asd.override.BAsdOverride;
import com.torvoto.asd.util.AsdBlockDef;
import com.torvoto.asd.util.AsdBlockPropertyEntry;
import com.tridium.basicdriver.point.BBasicProxyExt;
import com.tridium.basicdriver.util.BIBasicPollable;

import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.baja.control.BControlPoint;
import javax.baja.driver.util.BPollFrequency;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.security.BPassword;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BFacets;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

/**
 * BAsdBlockProxyExt is the proxy extension for block related point.
 *
 */

@NiagaraType
@NiagaraProperties(
	{
		@NiagaraProperty( name = "id", type = "int", defaultValue = "0", flags = 5),
		@NiagaraProperty( name = "address", type = "BAsdBlockAddress", defaultValue = "new BAsdBlockAddress()"),
		@NiagaraProperty( name = "dataType", type = "int", defaultValue = "0", flags = 5 ),
		@NiagaraProperty( name = "lastOverride", type = "BAsdOverride", defaultValue = "new BAsdOverride()", flags = 4),
		@NiagaraProperty( name = "sampleTime", type = "float", defaultValue = "50.00F", flags = 5, facets = @Facet("BFacets.makeNumeric(UnitDatabase.getUnit(\"second\"), 2)")),
	}
)
public class BAsdBlockProxyExt
extends BBasicProxyExt
implements BIBasicPollable {
	
	////////////////////////////////////////////////////////////////
	// Property "id"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>id</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#getId
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#setId
	 */
	public static final Property id = newProperty( 5, 0, null );
	
	/**
	 * Get the <code>id</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#id
	 */
	public int getId() { return getInt( id ); }
	
	/**
	 * Set the <code>id</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#id
	 */
	public void setId( int v ) { setInt( id, v, null ); }
	
	////////////////////////////////////////////////////////////////
	// Property "address"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>address</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#getAddress
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#setAddress
	 */
	public static final Property address = newProperty( 0, new BAsdBlockAddress(), null );
	
	/**
	 * Get the <code>address</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#address
	 */
	public BAsdBlockAddress getAddress() { return (BAsdBlockAddress)get( address ); }
	
	/**
	 * Set the <code>address</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#address
	 */
	public void setAddress( BAsdBlockAddress v ) { set( address, v, null ); }
	
	////////////////////////////////////////////////////////////////
	// Property "dataType"
	////////////////////////////////////////////////////////////////
	
	/**
	 * Slot for the <code>dataType</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#getDataType
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#setDataType
	 */
	public static final Property dataType = newProperty( 5, 0, null );
	
	/**
	 * Get the <code>dataType</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#dataType
	 */
	public int getDataType() { return getInt( dataType ); }
	
	/**
	 * Set the <code>dataType</code> property.
	 * @see com.torvoto.asd.block.BAsdBlockProxyExt#dataType
	 */
	public void setDataType( int v ) { setInt( dataType, v, null ); }
	
	////////////////////////////////////////////////////////////////
	// Property "lastOverride"
	////////////////////////////////////////////////////////////////
	
  /**
   * Slot for the <code>lastOverride</code> property.
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#getLastOverride
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#setLastOverride
   */
  public static final Property lastOverride = newProperty( 4, new BAsdOverride(), null );

  /**
   * Get the <code>lastOverride</code> property.
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#lastOverride
   */
  public BAsdOverride getLastOverride() { return (BAsdOverride)get( lastOverride ); }

  /**
   * Set the <code>lastOverride</code> property.
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#lastOverride
   */
  public void setLastOverride( BAsdOverride v ) { set( lastOverride, v, null ); }

  ////////////////////////////////////////////////////////////////
  // Property "sampleTime"
  ////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the <code>sampleTime</code> property.
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#getSampleTime
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#setSampleTime
   */
  public static final Property sampleTime = newProperty( 5, 50F, BFacets.makeNumeric( UnitDatabase.getUnit( "second" ), 2 ) );

  /**
   * Get the <code>sampleTime</code> property.
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#sampleTime
   */
  public float getSampleTime() { return getFloat( sampleTime ); }

  /**
   * Set the <code>sampleTime</code> property.
   * @see com.torvoto.asd.block.BAsdBlockProxyExt#sampleTime
   */
  public void setSampleTime( float v ) { setFloat( sampleTime, v, null ); }

  	
	////////////////////////////////////////////////////////////////
	// BCode
	////////////////////////////////////////////////////////////////
	
	/**
	 * get the type
	 */
	public Type getType() { return TYPE; }

	public static final Type TYPE = Sys.loadType(BAsdBlockProxyExt.class);

	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////

  /**
   * Get the parent network.
   */
  public final BAsdNetwork getAsdNetwork() { return (BAsdNetwork)getNetwork(); }

  /**
   * Get the parent device.
   */
  public final BAsdDevice getAsdDevice() { return (BAsdDevice)getDevice(); }

  /**
   * Get the parent ping monitor.
   */
  public final BAsdPingMonitor getMonitor() { return (BAsdPingMonitor)getAsdNetwork().getMonitor(); }

	/**
  	 * Defines the device extension type
  	 */
  	public Type getDeviceExtType() { return BAsdBlockDeviceExt.TYPE; }
  	
	/**
	 * Removes a leftover pollFrequency slot and checks the actions
	 * of the parent point.
	 */
	@Override
	public void started() throws Exception
	{
		super.started();
		
		//remove the polling frequency slot if it has one
		try
		{
			// Poll frequency comes from the tuning policy through getPollFrequency, so a stored
			// pollFrequency slot is removed. Any failure to remove it is ignored.
			if( this.get( "pollFrequency" ) != null )
			{
				this.remove( "pollFrequency" );
			}
		}
		catch( Exception e )
		{
			//do nothing
		}
		// Resolves id and data type and adds the point actions on every start.
		checkAction();
	}
	
	////////////////////////////////////////////////////////////////
	// Changed
	////////////////////////////////////////////////////////////////
	public void changed( Property prop, Context context )
	{
		super.changed( prop, context );
		// Changes made before start are ignored, since started() runs the same check.
		if( !isRunning() )
			return;
		
		// If property definition changes, check it
		if( prop.equals( address ) )
		{
			checkAction();
		}
		else
		if( prop.equals( enabled ) )
		{
			// Enable changes only recheck once the proxy has a device.
			if( getAsdDevice() != null )
				checkAction();
		}
		else
		if( prop.equals( tuningPolicyName ) )
		{
			try
			{
				// A new policy name needs the subscription cycled so the new poll frequency
				// applies.
				checkSubscribe(context);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
	}

	/**
	 * Get poll
	 * @see com.tridium.basicdriver.util.BIBasicPollable
	 */
	public BPollFrequency getPollFrequency() 
	{ 
		// The cast relies on the policy being a BAsdTuningPolicy, which BAsdTuningPolicyMap
		// enforces for its children and its default.
		return ((BAsdTuningPolicy) getTuningPolicy()).getPollFrequency();
	}

	/**
	 * Get notified when tuning policy is changed.
	 */
	public void tuningChanged(BAsdTuningPolicy newTuningPolicy, Context context)
	{
		if( !isRunning() )
			return;

		try
		{
			// A null policy, or this proxy's own policy, triggers a resubscribe. Changes to other
			// policies are ignored.
			if( newTuningPolicy == null || newTuningPolicy == getTuningPolicy() )
				checkSubscribe(context);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	private void checkSubscribe(Context context) throws Exception
	{
		// Unsubscribing before subscribing leaves the read subscribed at the end.
		readUnsubscribed(context);
		readSubscribed(context);
	}
	

	/**
	 * getBlockProperties looks up the block definition entry for the
	 * block type and attribute of a proxy.
	 * @param	asdDevice	The Device this attribute belongs to
	 * @param	proxyExt	The proxy whose address is looked up
	 * @returns The block property entry for the attribute
	 */
	private static final AsdBlockPropertyEntry getBlockProperties(BAsdDevice asdDevice, BAsdBlockProxyExt proxyExt)
	{
		// The entry is looked up by device type, block type and attribute. A missing entry becomes
		// a config failure in checkAction through its exception handler.
		return AsdBlockDef.getBlockProperty(asdDevice.getDeviceType(), proxyExt.getAddress().getBlockType(), proxyExt.getAddress().getAttribute());
	}
	
	/**
	 * Sets the id and data type from the block definition and makes
	 * sure the parent point has the "Override" and "Clear Override"
	 * actions.
	 */

	public void checkAction()
	{
		// A null or empty attribute leaves configFail as it was and adds no actions.
		if (isConfigFault())
			return;
		
		AsdBlockPropertyEntry blockProp;
		try
		{
			 blockProp = getBlockProperties(getAsdDevice(), this);
			 setId(blockProp.offset);
			 setDataType(blockProp.dataType);
			
			 // Cleared only after both id and data type have been set.
			 configFail = false;
		}
		catch (Exception ex)
		{
			// Any lookup failure marks the proxy failed, and poll() then reports a config failure.
			configFail = true;

			return;
		}
	
		BControlPoint bcp = (BControlPoint)this.getParentPoint();

		if (bcp == null)
		{  
			// no parent point, nothing to do
			return;
		}

		// Actions are added only when missing, so repeated calls keep one of each. Add failures
		// are ignored.
		Slot slot = bcp.getSlot("Override");
		if( slot == null )
		{
			try { bcp.add("Override", new BAsdOverrideAction()); }
			catch( Exception e) {}
		}
		// The space must be escaped to form a legal slot name, and lookup and add use the same
		// escaped name.
		slot = bcp.getSlot( SlotPath.escape("Clear Override") );
		if( slot != null ) return;
		try { bcp.add( SlotPath.escape("Clear Override"), new BAsdOverrideClearAction() ); }
		catch( Exception e) {}
	}

	private boolean isBoolean()
	{
		// Type checks read the parent point's out value, so a parent point must exist.
		return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;		   
	}

	private boolean isEnum()
	{
		return getParentPoint().getOutStatusValue() instanceof BStatusEnum;		   
	}


	private boolean isNumeric()
	{
		return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;		   
	}

	
	private boolean isString()
	{
		return getParentPoint().getOutStatusValue() instanceof BStatusString;		   
	}

	public boolean write(Context cx) throws Exception
	{
		return super.write(cx);
	}
	
	
	/**
	 * doWrite
	 * This only applies to OUTPUTs
	 */
	public void doWrite(BStatusValue out)
	{
        if (isUnoperational()) return;

		// check current out level
		// below 10 sets an override, anything else clears it
		int currLevel = out.getStatus().geti("activeLevel", 17);

		// A status without activeLevel defaults to 17 and so takes the clear branch.
		if( currLevel<10 )
		{
			// If the full read fails, nothing is sent and the write is neither acknowledged nor
			// failed.
			if( pollBlock(false) )
			{ // get the block
				// Only boolean and numeric points replace lastOverride. For other types the
				// previous override and its duration are reused.
				if( isBoolean() )
				{
					setLastOverride( new BAsdBooleanCmdOverride( ((BStatusBoolean) out).getValue() ) );
				}
				else if( isNumeric() )
				{
					setLastOverride( new BAsdNumericCmdOverride( ((BStatusNumeric) out).getValue() ) );
				}
				// A positive duration gives type 1, and zero or less gives 3.
				if ( getLastOverride().getDuration().getMillis() > 0 )
				{
					overrideType = 1;
				} else {
					overrideType = 3;
				}

				// writeOk is called only after the device accepts, and the poll then reads back
				// the value and override state.
				if( processOverride() )
				{
					writeOk(out);
					poll();
				}
				else
				{
					// Reached when processOverride returns false on a null reply. Device refusals
					// throw from inside processOverride.
					throw new RuntimeException( getLexicon().get( "blockProxyExt.action.unableToOverride" ) );
				}
			}			
		}
		else
		{ // auto operator
			if( pollBlock(false) )
			{ // get the block
				overrideType = 0;
				if( processOverride() )
				{
					writeOk(out);
					poll();
				}
				else
				{
					throw new RuntimeException( getLexicon().get( "blockProxyExt.action.unableToClearOverride" ) );
				}
			}			
		}

	}

	public void poll()
	{
		if (isUnoperational()) return;

		// Config problems are reported as a read failure without contacting the device.
		if ((this.isConfigFault()) || (this.isConfigFail())) 
		{
			readFail(getLexicon().get("blockProxyExt.configFail"));
		} 
		else 
		{
		
			// Short read. It also performs the full read first if none has succeeded yet.
			if (pollBlock(true)) 
			{
				BStatusValue newVal;
				// Any non-zero overrideState marks the value overridden. A point of none of the
				// four types is neither read OK nor failed.
				if( isBoolean() )
				{ // Booleans/Binaries
					// A copy of the current read value is edited so its other fields carry over.
					// Any value above 0 is true, e.g. 0.5 is true and -1 is false.
					newVal = (BStatusBoolean)getReadValue().newCopy();							
					((BStatusBoolean) newVal).setValue(pollResponse.value > 0);			

					((BStatusBoolean) newVal).setStatusOverridden( (pollResponse.overrideState != 0) );			

					readOk(newVal );
				}
				else if( isNumeric() )
				{ // Numerics/Analogs
					newVal = (BStatusNumeric)getReadValue().newCopy();							
					((BStatusNumeric) newVal).setValue(pollResponse.value);		
					
					((BStatusNumeric) newVal).setStatusOverridden( (pollResponse.overrideState != 0 ) );			
					
					readOk(newVal );
				}
				else if( isEnum() )
				{ // Enums/stateText			
					// The float is truncated to the enum ordinal, e.g. 2.9 gives 2.
					newVal = (BStatusEnum)getReadValue().newCopy();							
					((BStatusEnum) newVal).setValue( BDynamicEnum.make((int)pollResponse.value) );		
					
					((BStatusEnum) newVal).setStatusOverridden( (pollResponse.overrideState != 0) );			
										
					readOk(newVal );
				}
				else if( isString() )
				{
					// The string holds the float text, e.g. 3 becomes "3.0".
					newVal = (BStatusString)getReadValue().newCopy();							
					((BStatusString) newVal).setValue( Float.toString(pollResponse.value) );		
					
					((BStatusString) newVal).setStatusOverridden( (pollResponse.overrideState != 0) );			
										
					readOk(newVal );
				}
			} 
			else 
			{
				readFail(getLexicon().get("blockProxyExt.readFail"));
			}
		}
	}
	
	/**
	 * Reads the block from the device.
	 * @param onlyOneOut true to send the short read and store it as the
	 *        poll response, false to send the full read
	 * @return	true when the device answered OK
	 */
	private final boolean pollBlock(boolean onlyOneOut)
	{
		// Request 4 is the short read kept in pollResponse. Request 1 is the full read kept in
		// response, which getResponse exposes. The result of the nested full read is ignored.
		if( onlyOneOut )
		{
			// make sure the full block has been read at least once
			if (response == null) pollBlock(false);
			try
			{
				AsdBlockMessage req = new AsdBlockMessage(getAsdDevice().getAddress(), getAsdDevice().getDeviceType(), this, 4);
				AsdBlockResponse res = (AsdBlockResponse) getAsdNetwork().sendAsdSync(req);

				if (res != null)
				{
					// Only response code 1 counts as success. Otherwise the stored response is
					// left untouched.
					if( res.responseCode != 1 )
					{
						return false;
					}
					pollResponse = res;
					
					return true;
				}				
			}			
			catch (Exception e)
			{
				// Exceptions and null replies both count as a failed read.
				return false;
			}
			return false;
		}
		else
		{
			try
			{
				AsdBlockMessage req = (new AsdBlockMessage(getAsdDevice().getAddress(), getAsdDevice().getDeviceType(), this, 1));
				AsdBlockResponse res  = (AsdBlockResponse)getAsdNetwork().sendAsdSync(req);

				if (res != null)
				{
					if( res.responseCode != 1 )
					{
						return false;
					}
					response = res;
					
					return true;
				}				
			}			
			catch (Exception e)
			{
				return false;
			}
			return false;
		}
	}
	
	
	// Action handler. The override runs later on the network's async queue instead of waiting on
	// the device. It is dropped without notice while stopped, unoperational or while the ping
	// monitor is busy, and post failures are ignored.
	public void doOverrideValue(BValue arg)
	{
		// if we are not running, then no write
		if( !isRunning() || isUnoperational())
			return;
		
		// skip while the monitor is busy
		if( getMonitor().isBusy() )
			return;
		
		try
		{
			// queue the override on the network
			getAsdNetwork().postAsync( new AsdOverrideRequest( this, arg) );

		}
		catch( Exception e ) {}

	}

	// Same rules as doOverrideValue, for clearing.
	public void doClearOverride() 
	{
		// if we are not running, then no write
		if( !isRunning() || isUnoperational())
			return;

		// skip while the monitor is busy
		if( getMonitor().isBusy() )
			return;
		
		try
		{
			// queue the clear on the network
			getAsdNetwork().postAsync( new AsdOverrideClearRequest(this) );

		}
		catch( Exception e ) {}		

	}
	
	
	/**
	 * Do the override of the value
	 * @param arg the override to apply
	 */
	public void asyncOverrideValue(BValue arg)
	{ 
		//get the overrides
		if (pollBlock(false)) 
		{ // get the block
			
			// arg must be a BAsdOverride. A copy is stored so the property does not share the
			// caller's instance.
			setLastOverride( (BAsdOverride) arg.newCopy() );
			
			// The type is set before processOverride, whose messages are built with this proxy.
			if ( this.getLastOverride().getDuration().getMillis() > 0 )
			{
				overrideType = 1;
			} else {
				overrideType = 3;
			}
							
			if( processOverride() )
			{
				// poll the block to pick up the new state
					poll();
				
			}
			else
			{
				throw new RuntimeException( getLexicon().get( "blockProxyExt.action.unableToOverride" ) );
			}
		}
	}
	
	/**
	 * Do the clear override of the value
	 */
	public void asyncClearOverride()
	{
		
		//get the overrides
		if (pollBlock(false)) 
		{ // get the block
			// Type 0 is set before processOverride to select the clear sequence.
			overrideType = 0;
				{
					if( processOverride() )
					{
						// poll the block to pick up the new state
							poll();
						
					}
					else
					{
						throw new RuntimeException( getLexicon().get( "blockProxyExt.action.unableToClearOverride" ) );
					}
			}
		}
	}
	
	/**
     * Sends the override sequence to the device.
     */
    private final boolean processOverride()
    {
		// first get the block with info
		AsdBlockMessage req = new AsdBlockMessage(getAsdDevice().getAddress(), getAsdDevice().getDeviceType(), this, 5);


		// Three exchanges run in order: request 5 checks the block can be overridden, request 2
		// fetches the code, and request 3 applies the override or clear. A null reply at any step
		// returns false, and a non-OK code throws.
		AsdBlockResponse res = (AsdBlockResponse) getAsdNetwork().sendAsdSync( req );

		if (res != null) 
		{
			if (res.responseCode == 1) 
			{
				// Only the low nibble matters, e.g. 0x30 gives 0 and throws, while 0x31 gives 1
				// and continues.
				int i = res.response[0];				
				
				// The low nibble tells whether the block can be overridden.
				if (((i &= 0x0F) == 0 )) 
				{
					throw new RuntimeException( getLexicon().get( "blockProxyExt.action.overrideNotConfigure" ) );
				}
			} else {
				throw new RuntimeException( getLexicon().get( "blockProxyExt.action.overrideNoResponse" ) );
			}
		} else {
			return false;
		}

		req = new AsdBlockMessage(getAsdDevice().getAddress(), getAsdDevice().getDeviceType(), this, 2);
		res = (AsdBlockResponse) getAsdNetwork().sendAsdSync( req );

		if (res != null) 
		{
			// The code is stored before request 3 is built with this proxy, and getCode returns
			// it.
			if (res.responseCode == 1) 
			{
				// determine the manual code
				code = res.code;
				// now process the override
				req = new AsdBlockMessage(getAsdDevice().getAddress(), getAsdDevice().getDeviceType(), this, 3);
				res = (AsdBlockResponse) getAsdNetwork().sendAsdSync( req );

				if (res != null) 
				{
					if (res.responseCode == 1) 
					{
						return true;
					} else {
						throw new RuntimeException( getLexicon().get( "blockProxyExt.action.overrideDenied" ) );
					}
				} else {
					return false;
				}			
			} else {
				throw new RuntimeException( getLexicon().get( "blockProxyExt.action.overrideDenied" ) );
			}
		}
		return false;
    }
    
	public AsdBlockResponse getResponse()
	{
		return response;
	}
	
	public int getBlockAddress()
	{
		return AsdBlockDef.getBlockType(getAsdDevice().getDeviceType(), getAddress().getBlockType());
	}
	
	/**
	 * The user of the device credentials
	 * @return The user		
	 */
	public String getUser()
	{
		return getAsdDevice().getPassword().getUser();
	}
	
	/**
	 * The password / pin of the device credentials
	 * @return The password
	 */
	public String getPassword()
	{
		// The password value is read inside doPrivileged, and the plain text is returned.
		return BPassword.make( AccessController.doPrivileged( (PrivilegedAction<String>) getAsdDevice().getPassword().getPassword()::getValue ) ).getValue();
	}
	
	/**
	 * The override code returned by the device
	 * @return the override code
	 */
	public int getCode()
	{
		return code;
	}
	
	public int getOverrideType()
	{
		return overrideType;
	}

    /**
     * Get the memory offset of the block instance
     * @return the memory offset
     */
    public int getMem()
    {
        	// getMemOffset is an instance method, so a new AsdBlockDef is made for each call.
        	AsdBlockDef def = new AsdBlockDef();
    	
        	return def.getMemOffset( getAsdDevice().getDeviceType(), 
                getAddress().getBlockType(), getAddress().getInstance() );    		
    }
    
    /**
     * Sample unit code: 2 when the sample time fits in seconds,
     * 1 when it fits in minutes, 0 otherwise.
     * @return the sample unit code
     */
    public int getSampleValue()
    {
    	// For example, 50 s gives 2, 300 s is 5 min and gives 1, and 20000 s is about 333 min and
    	// gives 0. Exactly 255 stays in the smaller unit, e.g. 15300 s gives 255 min and 1.
    	int i = 2; //default value of the sample time.
    	float f = this.getSampleTime();
    	
    	if( f > 255 )
    	{
    		f = f / 60;
    		i = 1; 
    		//this is now the minutes
    	}
    	
    	if( f > 255 )
    		i = 0;
    	
    	
    	return i;
    }
    
    
    
    private boolean isConfigFault()
    {
        // A null or empty attribute is a config fault, and both checkAction and poll stop on it.
        return getAddress().getAttribute() == null || getAddress().getAttribute().length() == 0;
    }
    
    public boolean isConfigFail()
    {
    	return configFail;
    }

    private int overrideType = 1;// 0 - clear, 1 - with duration, 3 - without duration
	//The override code returned by the device
	private int code;
	
	// Last successful full read, kept across polls. Only a successful full read replaces it.
	private AsdBlockResponse response = null;
	
	// Last successful short read, used for the value and override state in poll().
	private AsdBlockResponse pollResponse = null;
	
	// Set by checkAction and reported through isConfigFail.
	private boolean configFail = false;

}
