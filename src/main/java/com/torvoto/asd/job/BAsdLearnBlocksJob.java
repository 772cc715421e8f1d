/*
 * Learns the function blocks on one device. For each block type that AsdBlockDef lists for the
 * device type, and for each instance of it, the job asks the device for the block's name and then
 * for its value. Each request is tried up to four times. Active instances become
 * BAsdLearnBlockEntry children of the hidden, transient learnedBlocks folder, and each new entry
 * gets one child per property defined for its block type. Progress is reported per block type and
 * instance. The job must be built with the device constructor, because run dereferences device.
 */
package com.torvoto.asd.job;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.messages.AsdBlockListMessage;
import com.torvoto.asd.messages.AsdBlockListResponse;
import com.torvoto.asd.util.AsdBlockDef;
import com.torvoto.asd.util.AsdBlockEntry;
import com.torvoto.asd.util.AsdBlockPropertyEntry;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty
	(
	name = "learnedBlocks",
	type = "BFolder",
	defaultValue = "new BFolder()",
	flags = Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY
	)

public class BAsdLearnBlocksJob
	extends BSimpleJob
{
	/*-----------------------------------------------------------------------
	 * Programmer's Factoids 
	 *--------------------------------------------------------------------------
	 * Property learnedBlocks
	 * type: javax.baja.util.BFolder
	 * facets:
	 */
	

	
	/**
	 * Get the <code>learnedBlocks</code> property.
	 * @see #learnedBlocks
	 */
	public BFolder getLearnedBlocks() { return (BFolder)get(learnedBlocks); }
	
	/**
	 * Set the <code>learnedBlocks</code> property.
	 * @see #learnedBlocks
	 */
	public void setLearnedBlocks(BFolder v) { set(learnedBlocks,v,null); }
	
	////////////////////////////////////////////////////////////////
	// Attributes
	////////////////////////////////////////////////////////////////
	
	/** Slot for the <code>learnedBlocks</code> property. */
	public static final Property learnedBlocks = newProperty(Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY,new BFolder(),null);
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdLearnBlocksJob.class);
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	

	
	
	
	public BAsdLearnBlocksJob()
		{
		// Leaves device null, so run cannot be used on an instance made this way.
		device = null;
		}
	
	public BAsdLearnBlocksJob(BAsdDevice dev)
		{
		device = dev;
		blockDef = new AsdBlockDef();
		}
	
	// -----------------------------------------------
	// run
	// -----------------------------------------------
	public void run(Context cx) throws Exception
		{
		int i;
		int j;
		String learnedName;
		int step = 0;
		AsdBlockEntry[] aentry;
		
		try
			{
			AsdBlockDef blockDef = new AsdBlockDef();
			// A null list ends the job at once, with no entries and no progress updates.
			aentry = blockDef.getBlocks(device.getDeviceType());
			if (aentry == null)
				return;
			int blockCount = aentry.length;
			// Each block type gets an equal integer share of 100, e.g. 8 types give 12 each, so
			// progress can top out below 100.
			step = 100/blockCount;	
			
			
			for (i=0; i<aentry.length; ++i)
				{
				for (j=0; j<aentry[i].maxInstance; ++j)
					{
					// Example: step 12, i 2, j 3, maxInstance 8 gives 24 + 36/8 = 28.
					this.progress(step * i +  ((step * j) / (aentry[i].maxInstance)));
			
					AsdBlockListResponse rsp = null;
					
					// get name of block
					int attempts = 0;
					boolean retry = true;
					// The loop stops after four attempts, on the first response with code 1, or
					// when the job is no longer alive.
					while(retry && (attempts < 4) && isAlive())
					{
						++attempts;
						// Request kind 1 is the one whose response supplies name and activeState.
						AsdBlockListMessage req = new AsdBlockListMessage(device, aentry[i],j, 1);
						rsp = (AsdBlockListResponse)device.getAsdNetwork().sendAsdSync(req);
						if ((rsp != null) && (rsp.responseCode == 1))
							{
							retry = false;
							}
					}
					// Instances that never answered with code 1, or that report activeState 0, are
					// skipped and get no entry.
					if ((rsp == null) || (!isAlive()) || (rsp.responseCode != 1) || (rsp.activeState == 0))
						{
						continue;
						}
					
					learnedName = rsp.name;
					
					// Get In/Out Value
					attempts = 0;
					retry = true;
					while(retry && (attempts < 4) && isAlive())
					{
						++attempts;
						// Request kind 2 is the one whose response supplies overrideState and
						// value.
						AsdBlockListMessage req = new AsdBlockListMessage(device, aentry[i],j, 2);
						rsp = (AsdBlockListResponse)device.getAsdNetwork().sendAsdSync(req);
						if ((rsp != null) && (rsp.responseCode == 1))
							{
							retry = false;
							}
					}
					if ((rsp == null) || (!isAlive()) || (rsp.responseCode != 1))
						{
						continue;
						}
					
					//add to the learned blocks
					addLearnedBlock(aentry[i].name, j+1, learnedName, rsp.overrideState, rsp.value);
					}
				
				
				// The check runs after each block type, so a cancel stops the outer loop as well
				// as the retry loops.
				if (!isAlive())
					break;
				}
			}
	    catch(Exception e)  { throw e; }
		}
	
	
	// The slot key is blockType + instance + '_' + blockName, escaped, e.g. "AI", 3, "Room" gives
	// "AI3_Room". An existing key only gets its value updated, and no children are added again.
	void addLearnedBlock(String blockType, int instance, String blockName, int state, float value)
		{	
		BAsdLearnBlockEntry blockEntry;
		String key = blockType + instance + '_' +  blockName;
	
		key = SlotPath.escape(key);
		
		blockEntry = (BAsdLearnBlockEntry)(getLearnedBlocks().get(key));
		
		if (blockEntry == null)
			{
			// The entry is read back through the returned Property, so the children are added to
			// the instance that is actually held in the folder.
			Property prop = getLearnedBlocks().add(key, new BAsdLearnBlockEntry(blockType, instance, blockName, state, value));
			BAsdLearnBlockEntry entry = (BAsdLearnBlockEntry)(getLearnedBlocks().get(prop));
			
			AsdBlockPropertyEntry[] apropEntry;
			apropEntry = AsdBlockDef.getBlockProperties(device.getDeviceType(), blockType);
	
			for (int propIndex = 0; propIndex < apropEntry.length; ++propIndex)
				{
				int typeEnum = apropEntry[propIndex].getPointType();
				// The block type is passed as isNumericValue's first argument and the property
				// name as its second; the address and flag arguments do not affect the result.
				boolean numeric = isNumericValue(blockType, apropEntry[propIndex].propertyName, instance, getBlockAddress(blockType), false);
				if(numeric)
					{
					typeEnum = AsdPointConst.NP;
					// Only the first property sets the parent entry's pointType.
					if(propIndex == 0)
						{
						entry.setPointType(typeEnum);
						}
					}
				else
					{
					if(propIndex == 0)
						{
						entry.setPointType(typeEnum);
						}
					}
				
				// Each child is named key_propertyName and carries the property name as its
				// attribute, with typeEnum as its point type.
				entry.add(key + '_' + apropEntry[propIndex].propertyName,
						  new BAsdLearnBlockEntry("", instance, "", apropEntry[propIndex].propertyName, 0, 0.0f, typeEnum));
				}
			}
		else
			blockEntry.setValue(value);
		}
	
	// Returns true for a "UI" block's "OUT" property and for every property of a "UTIL" block;
	// otherwise it returns false.
	public boolean isNumericValue(String propName, String outName, int instance, int blockNo, boolean flag)
	{
		boolean retVal = false;
		if(propName.equals("UI") && outName.equals("OUT"))
			retVal = true;
		
		else if(propName.equals("UTIL"))
			retVal = true;
		
		return retVal;
	}
	
	public int getBlockAddress(String devName)
	{
		return AsdBlockDef.getBlockType(device.getDeviceType(), devName);
	}
	
	AsdBlockDef blockDef = null;
	final BAsdDevice device;
}
