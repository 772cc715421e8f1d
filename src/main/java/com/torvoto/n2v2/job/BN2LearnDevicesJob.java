/*
 * Runs as a job that scans an inclusive range of N2 addresses from the configuration and records
 * each controller that answers in the learnedDevices folder. Each address first gets a DX item
 * read at item 0. A good reply marks the device as DX, with its id taken from the reply byte. An
 * error reply triggers a second probe with an N2 open command, and a good answer to that records a
 * non-DX device. A missing reply records nothing. Progress is reported after each address, and the
 * scan stops early once the job is no longer alive.
 */
package com.torvoto.n2v2.job;

import com.torvoto.n2v2.BN2Network;
import com.torvoto.n2v2.datatype.BN2LearnDeviceCfg;
import com.torvoto.n2v2.messages.DxReadItemRequest;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.messages.N2OpenCmdRequest;
import com.torvoto.n2v2.messages.N2OpenResponse;
import com.torvoto.n2v2.util.N2Util;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty(
  name = "learnedDevices",
  type = "BFolder",
  defaultValue = "new BFolder()",
  flags = 7
 )
public class BN2LearnDevicesJob
  extends BSimpleJob
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "learnedDevices"
////////////////////////////////////////////////////////////////
  
  /**
  * Slot for the <i>learnedDevices</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDevicesJob#getLearnedDevices
  * @see com.torvoto.n2v2.job.BN2LearnDevicesJob#setLearnedDevices
  */
  public static final Property learnedDevices = newProperty(7, new BFolder(), null);
  
  /**
  * Get the <i>learnedDevices</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDevicesJob#learnedDevices
  */
  public BFolder getLearnedDevices() { return (BFolder)get(learnedDevices); }
  
  /**
  * Set the <i>learnedDevices</i> property.
  * @see com.torvoto.n2v2.job.BN2LearnDevicesJob#learnedDevices
  */
  public void setLearnedDevices(BFolder v) { set(learnedDevices, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BN2LearnDevicesJob.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
 
 public BN2LearnDevicesJob(){network=null;cfg=null;}
 
 public BN2LearnDevicesJob(BN2Network net,BN2LearnDeviceCfg cfg)
 {
  network=net;
  this.cfg=cfg;
 }
 
 void addLearnedDevice(int address,int id,boolean dx)
 {
  // Slot names combine the model name and the address, such as the model name followed by "_12". A
  // device already in the folder under that name is not added or logged again.
  String learnName=SlotPath.escape(N2Util.getModelName(id,dx)+"_"+address);
  
  if( getLearnedDevices().get(learnName)==null )
  {
   getLearnedDevices().add(learnName,
                          new BN2LearnDeviceEntry(address,id,dx));
   
   logMessage("found device "+learnName);
  }
 }
 
 void removeLearnedDevice(int address)
 {
  // Looks up the name "device" followed by the address, for example device12.
  String learnName="device"+address;
   
  if( getLearnedDevices().get(learnName)!=null )
   getLearnedDevices().remove(learnName);  
 }

 public void run(Context cx) throws Exception
 {
  logMessage("starting");
    	
  try
  {
   int fromAddr=cfg.getStartAddress();
   int toAddr=cfg.getEndAddress();
   
   // If the start address is greater than the end address, the loop never runs and the job
   // finishes with an empty folder.
   for( int address=fromAddr; address <= toAddr; address++)
   {
    log().message("scanning controller address -> "+address);
    
    try
    {
     DxReadItemRequest req=new DxReadItemRequest(address,0);
     DxResponse rsp=(DxResponse)network.sendSync(req,BRelTime.make(1000),0);
              
     if(rsp!=null)
     {
      int id=0;
                
      if( rsp.isError()==false )
      {
       id=rsp.getDxByte();
       addLearnedDevice(address,id,true);                
    	                    	  
      }
      else
      {
       // The N2 open command is sent only when the DX read drew an error reply. A missing reply
       // skips the address.
       N2OpenCmdRequest cmdReq=new N2OpenCmdRequest(address,15);                       	                          
       N2OpenResponse cmdRsp=(N2OpenResponse)network.sendSync(cmdReq,BRelTime.make(1000),0);
                             
       if(cmdRsp!=null && cmdRsp.isError()==false)
       {
        id=cmdRsp.getN2Byte();                         
        addLearnedDevice(address,id,false);
       }                                           	                               
      }        	       	                      
     } 
 
    }
    catch(Exception ex){}    	    
    
    if( isAlive()==false )
     return;
                   
    // Gives the share of the range done so far: scanning 1 to 4, address 2 gives 2*100/4 = 50.
    int percent=(int)((double)(address-fromAddr+1)
                              *100.0
                              /(double)(toAddr-fromAddr+1));
    
    progress(percent);
   }
  }
  catch(Exception ex)
  {
   
  }    
 }
 
 /**
  * Every message goes to the job log. It goes to the network logger, prefixed "Learn N2 Devices
  * Job:", only when a network was supplied, which the no-argument constructor does not do.
  */
 private void logMessage(String message)
 {
  log().message(message);
  
  if(network!=null)
   network.getLogger().info("Learn "+"N2"+" Devices" +" Job:" + message);
 }
 
 final BN2Network        network;
 final BN2LearnDeviceCfg cfg;
}
