/*
 * Discovers devices on an ASD network. run puts the network into discover mode and sends a
 * baud-rate request. It then scans the configured address range once for each device type enabled
 * in the config and records each responder in the hidden, transient learnedDevices folder. Finally
 * it sends a second baud-rate request, leaves discover mode and resyncs the baud rate. MN-ASDI
 * scanning works in two phases: it first probes group addresses, then scans the addresses below
 * each group address that answered. The job needs the network and config constructor, because run
 * dereferences both fields.
 */
package com.torvoto.asd.job;

import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.async.AsdBaudRateRequest;
import com.torvoto.asd.enums.BAsdDeviceType;
import com.torvoto.asd.messages.AsdBusConfigMessage;
import com.torvoto.asd.messages.AsdDisMn2kMessage;
import com.torvoto.asd.messages.AsdDisMn2kResponse;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty
	(
	name = "learnedDevices",
	type = "BFolder",
	defaultValue = "new BFolder()",
	flags = Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY
	)

// ----------------------------------------------------------------
// BASDLearnDevices
// ----------------------------------------------------------------
public class BAsdLearnDevicesJob extends BSimpleJob
{
	/*- Programmer's Factoids 
	 *-----------------------------------------------
	 * NiagaraProperty learnedDevices
	 * type: javax.baja.util.BFolder
	 * facets:
	 */
	
	/**
	 * Get the <code>learnedDevices</code> property.
	 * @see #learnedDevices
	 */
	public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }
	
	/**
	 * Set the <code>learnedDevices</code> property.
	 * @see #learnedDevices
	 */
	public void setLearnedDevices(BFolder v) { set(learnedDevices,v,null); }
	
	/** Slot for the <code>learnedDevices</code> property. */
	public static final Property learnedDevices = newProperty(Flags.HIDDEN | Flags.TRANSIENT | Flags.READONLY,new BFolder(),null);
	
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public Type getType() { return TYPE; }
	public static final Type TYPE = Sys.loadType(BAsdLearnDevicesJob.class);
	//////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public BAsdLearnDevicesJob()
		{
		network= null;
		cfg=null;
		}
	
	public BAsdLearnDevicesJob(BAsdNetwork net, BAsdLearnDeviceConfig cfg)
		{
		network = net;
		this.cfg = cfg;
		}
	
	// -----------------------------------------------
	// addLearned
	// -----------------------------------------------
	void addLearnedDevice(int addr, int devType)
		{
		// The name is the device type enum text plus "_" plus the address, escaped. A name already
		// in the folder is ignored, so a repeat responder is logged only once.
		String learnName = BAsdDeviceType.make(devType).toString() + "_" + addr;
		
		learnName = SlotPath.escape(learnName);
		
		if (getLearnedDevices().get(learnName) == null)
			{
			getLearnedDevices().add(learnName, new BAsdLearnDeviceEntry(addr, devType));
	        logMessage("found device " + learnName);
	   	 	}
		}
	
	// -----------------------------------------------
	// removeLearned
	// -----------------------------------------------
	void removeLearnedDevice(int address)
		{
		// Removes only a child named "device" followed by the address, if one exists.
		String learnName = "device" + address;
		if (getLearnedDevices().get(learnName) !=null)
			{	
			getLearnedDevices().remove(learnName);
			}
		}
	
	// -----------------------------------------------
	// run
	// -----------------------------------------------
	public void run(Context cx) throws Exception
		{
        logMessage("starting");
        
        // tell the network to bounce baudrates for discovering the devices
        network.setDiscover(true);
        
        try
        {
	        //------------------------------------------------------------------------------------------
	        AsdBaudRateRequest synchBaudReq = new AsdBaudRateRequest(network, 0, true, timeOut, true);
	        synchBaudReq.run();
	        
	        int starting = cfg.getStarting(); 	
	        int ending = cfg.getEnding();
	
	        // FLOW2
	        if (cfg.getFlow2())
	        	{
	        	seekingDevice(BAsdDeviceType.FLOW_2, starting, ending);
	        	}
	
	        // LIM
	        if (cfg.getLim())
	        	{
	        	seekingDevice(BAsdDeviceType.LIM, starting,ending);
	        	}
	        
	        // PEM
	        if (cfg.getPem())
	        	{
	        	seekingDevice(BAsdDeviceType.PEM, starting,ending);
	        	}
	        
	        // MN-ASDI
	        if (cfg.getMn2k())
	        	{
	        	seekingDevice(BAsdDeviceType.MN_2K, starting,ending);
	        	}
	
	        // ZONE2
	        if (cfg.getZone2())
	        	{
	        	seekingDevice(BAsdDeviceType.ZONE_2, starting,ending);
	        	}
	        
	        int newBaud = 3;
	        // Chooses 3 when the serial port's baud-rate ordinal equals 9600 and 4 otherwise, then
	        // sends it with the second baud-rate request.
	        if (network.getSerialPortConfig().getBaudRate().getOrdinal() != 9600)
	        	newBaud = 4;
	        
		    synchBaudReq = new AsdBaudRateRequest(network, newBaud, true, timeOut, true);
		    synchBaudReq.run();
        }
	    catch(Exception e)  {  }
        
        // come out of discover mode
        network.setDiscover(false);
        // This runs whether or not the scan threw, because the catch above discards exceptions, so
        // the network always leaves discover mode.
        network.syncBaudRate();
		}
		
	// -----------------------------------------------
	// seekingDevice
	// -----------------------------------------------
	private void seekingDevice(int devType, int start, int end)
		{
		int i;
		if(devType == BAsdDeviceType.MN_2K)
			{
			int count = 0;
			
			int[] ai = new int[7];
			int index;
			AsdBusConfigMessage cfgReq;
			AsdBusConfigMessage cfgRsp;
			
			AsdBusConfigMessage busReq;
			AsdBusConfigMessage busRsp;
			
			AsdDisMn2kMessage mn2kReq;
			AsdDisMn2kResponse mn2kRsp;
			
			float progress;
			int mnStartAddr, scanIndex, innerStartIndex;
			
			// probe for an MN-ASDI at each group address 32, 64, ... 224
			index = 0;
			// Probes 32, 64, … 224, seven addresses in all, which matches the size of ai. Each
			// address that answers with code 1 is recorded and learned as an MN-ASDI.
			for (i = 32; i <= 224 && isAlive(); i += 32)
				{
				cfgReq = new AsdBusConfigMessage(devType, i);
		    	cfgRsp = (AsdBusConfigMessage)network.sendAsdSync(cfgReq,network.getResponseTimeout(), 0);
		    	if ( (cfgRsp != null) && ((cfgRsp.getResponseCode() == 1)) )
		    	 	{
		    		ai[index] = i;
		    		index += 1;
		    		this. addLearnedDevice(i, devType);
				 	}
				// The integer division gives steps of 6.25, e.g. i 64 gives 50 * 1 / 8 = 6 and i
				// 224 gives 37.
				progress = 50.0F * ((i - 32) / 32) / 8.0F;
				progress((int)(progress));
				}
			
			// scan up to 31 addresses below each MN-ASDI found,
			// fewer when the ending address is below 32
			mnStartAddr = 31;
			// With end 20, only offsets up to 20 below each group are scanned rather than 31.
			if (end <= mnStartAddr) 
				mnStartAddr = end;
			
			//to find any assigned devices
			count = 0;
			// If no group answered, index is 0 and the inner loop never runs, so totalScan is
			// never used as a divisor.
			int totalScan = index * 32;
			for (int innerIndex = 0; (innerIndex < index) && isAlive(); innerIndex++)
			{
				innerStartIndex = ai[innerIndex] - 32 + 1 + start;
				// Example: group 64, start 1, end 128 scans 33 through 63, that is 64 - 32 + start
				// up to 64 - 32 + 31.
				for (scanIndex = innerStartIndex - 1; scanIndex <= (ai[innerIndex] - 32 + mnStartAddr) && isAlive(); ++scanIndex)
					{
					 count += 1;
					 progress(50 + (50 * (count) / totalScan));
						
					 busReq = new AsdBusConfigMessage(devType, scanIndex);
					 busRsp= (AsdBusConfigMessage)network.sendSync(busReq, network.getResponseTimeout(), 3);
					 if ( (busRsp != null) && ((busRsp.getResponseCode() == 1)) )
					 	{
						 mn2kReq = new AsdDisMn2kMessage(scanIndex);
						 mn2kRsp = (AsdDisMn2kResponse)network.sendSync(mn2kReq,network.getResponseTimeout(),3);
	
						 if ((mn2kRsp != null) && ((mn2kRsp.getResponseCode() == 1)))
							 {
							 // Reported type 1 is learned as device type 13, type 2 as MN_2K, and
							 // type 5 as 14; other types are not added.
							 switch (mn2kRsp.getDeviceType()) 
								 {
								 case 1:				
									 this.addLearnedDevice(scanIndex, 13);
									 break;
									 
								 case 2: 
									 this.addLearnedDevice(scanIndex, devType);
									 break;
									 
								 case 5:
									 this.addLearnedDevice(scanIndex, 14);
									 break;
									 
								 default:
									 break;
								 }
							 }
						 }
					}
				}
		    }
		 else
		 	{
			float delta = (float)(end - start + 1);
			 
			AsdBusConfigMessage req;
			AsdBusConfigMessage rsp ;
			
			// progress runs from 0 to 100 percent over the address range
			for(i=start; i <= end && isAlive(); i++)
				{
				req = new AsdBusConfigMessage(devType, i );
				rsp = (AsdBusConfigMessage)network.sendSync(req, network.getResponseTimeout(), 0);
				if ( (rsp != null) && ((rsp.getResponseCode() == 1)) )
					{
					this.addLearnedDevice(i, devType);
					}
				// Example: start 1, end 128 gives delta 128, and address 64 reports 6400 / 128 =
				// 50 percent.
				float co = ((i - start + 1) * 100F);
				int temp = (int)(co / delta);
				this.progress(temp);
				}
		 	}
		}
		
	// This 1000 ms timeout is used for both baud-rate requests in run.
	static BRelTime timeOut = BRelTime.make(1000L);
	
	// -----------------------------------------------
	// log
	// -----------------------------------------------
	private void logMessage(String message)
	    {
	    // The message always goes to the job log, and also to the network logger when a network is
	    // set.
	    this.log().message(message);
	    if(network != null)
	        network.getLogger().info("Learn Asd Devices Job:" + message);
	    }

	final BAsdNetwork network;
	final BAsdLearnDeviceConfig cfg;
}
