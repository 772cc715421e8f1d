/*
 * Polls one block of DX data at a fixed start address for every point extension registered with
 * it, and passes the shared response to each one. registerProxy and unregisterProxy keep the poll
 * scheduler subscription in step with the vector: they subscribe on the first proxy and
 * unsubscribe when the last one leaves. poll builds its request from the first proxy's table and
 * sends it synchronously through the controller's network. It then fans the result out under the
 * same lock that guards the vector.
 */
package com.torvoto.n2v2.group;

import com.torvoto.n2v2.BDxController;
import com.torvoto.n2v2.messages.DxMessage;
import com.torvoto.n2v2.messages.DxReadBlockExtRequest;
import com.torvoto.n2v2.messages.DxReadItemExtRequest;
import com.torvoto.n2v2.messages.DxReadItemRequest;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.messages.N2MessageConst;
import com.torvoto.n2v2.point.BDxProxyExt;
import com.torvoto.n2v2.util.DxTable;
import com.tridium.basicdriver.util.BIBasicPollable;

import java.util.Vector;

import javax.baja.driver.util.BPollFrequency;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
public class BDxPollGroup extends BObject implements BIBasicPollable, N2MessageConst {
// Type
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDxPollGroup.class);


//Constructor
  public BDxPollGroup(BDxController bDxController, int startAddr) {
   controller=bDxController;
   this.startAddr=startAddr;
   
  }
  public String toString(Context context) {
    return "DxProxyExt : "+startAddr;
  }
  
  /**
   * Removing a proxy that is not present changes nothing. Once the vector is empty, the group
   * leaves the scheduler so poll is no longer called with nothing to read.
   */
  public void unregisterProxy(BDxProxyExt proxyExt)
  {
   
   synchronized(proxyVector)
   {
    if(proxyVector.contains(proxyExt)) proxyVector.remove(proxyExt);
    
    if( subcribe==true && proxyVector.size()==0)
    {
     controller.getN2Network().getPollScheduler().unsubscribe(this);
     subcribe=false;
    }
   }
  }

  /**
   * Duplicates are ignored, so a proxy appears at most once and gets one update per poll.
   */
  public void registerProxy(BDxProxyExt proxyExt)
  {
   synchronized(proxyVector)
   {
    if(proxyVector.contains(proxyExt)==false) proxyVector.addElement(proxyExt);
    
    // The subscribe flag makes sure the group is handed to the scheduler only once, however many
    // proxies join.
    if( subcribe== false && proxyVector.size()>0)
    {
     controller.getN2Network().getPollScheduler().subscribe(this);
     subcribe=true;
    }
   }
   
  }
  
  /////////////////////////////////////////////////////////////////
  // BIPollable Implementation
  /////////////////////////////////////////////////////////////////
  public BPollFrequency getPollFrequency()
  {
   return controller.getPollFrequency();
  }

  /**
   * Relies on the vector holding at least one proxy, which the subscription rules above keep true
   * while the group is scheduled. The first proxy's table is taken as the one that describes the
   * whole group.
   */
  public void poll() 
  {
  
   synchronized(proxyVector)
   {
    int devAddr=controller.getAddress();
    DxResponse res;
    
    BDxProxyExt proxyExt = proxyVector.firstElement();    
    DxTable     table    = proxyExt.getTable();
    
    try
    {
     DxMessage req=null; 
                                
     // The table's command picks the request type, and only the block read carries a point count.
     if( table.getCommand()==DX_READ_ITEM )
      req=new DxReadItemRequest(devAddr,startAddr);
     else if( table.getCommand()==DX_READ_ITEM_EXT )
      req=new DxReadItemExtRequest(devAddr,startAddr);
     else if( table.getCommand()==DX_READ_BLOCK_EXT )
      req=new DxReadBlockExtRequest(devAddr,startAddr,table.getNoOfPoint());
        
     res=(DxResponse)controller.getN2Network().sendSync(req);
     if( res!=null )
     {
      if(res.isError()==false)
       setOutputValue(res);       
      else
       setOutputValueReadFail(res);      
     
      // Any reply, even an error reply, counts as the device answering and clears the run of
      // missed polls.
      downCount=0;
     }
     else
     {
      // Each poll with no reply adds one to downCount. From the sixth miss in a row onward, every
      // further miss also pings the controller, because the count is not reset until a reply
      // arrives.
      setOutputValueNoResponse();
      downCount++;
      if(downCount > 5) controller.ping();
     }
    }
    catch( Exception e)
    {e.printStackTrace();} 
    
   }
  }
  
  private void setOutputValue(DxResponse res)
  {
  	  
   synchronized(proxyVector)
   {
   for ( int i=0; i < proxyVector.size(); i++)
   {
    BDxProxyExt proxyExt = proxyVector.get(i);    
    
    proxyExt.setOutputValue(res);
   }
   }   
  }
    
  private void setOutputValueReadFail(DxResponse res)
  {
  	  
   synchronized(proxyVector)
   {
    for ( int i=0; i < proxyVector.size(); i++)
    {
     BDxProxyExt proxyExt = proxyVector.get(i);    
    
     // Codes above 18 share one generic lexicon text with the number appended: code 20 gives the
     // exceptionCode.x text plus " - 20". Lower codes use their own key, so code 3 looks up
     // exceptionCode.3.
     proxyExt.readFail((res.getExceptionCode()>18)?
      (getLexicon().get("exceptionCode.x")+" - "+res.getExceptionCode()):
      (getLexicon().get("exceptionCode."+res.getExceptionCode())));
    }
   }   
  }
    
  private void setOutputValueNoResponse()
  {
  	  
   synchronized(proxyVector)
   {
    for ( int i=0; i < proxyVector.size(); i++)
    {
     BDxProxyExt proxyExt = proxyVector.get(i);    
    
     proxyExt.readFail(getLexicon().get("proxyExt.readNoResponse"));
    }
   }
  }
    
             
  private BDxController          controller  = null;
          
  private int                    startAddr;
  /**
   * Also serves as the lock for every method that reads or changes the proxy list.
   */
  private Vector<BDxProxyExt> proxyVector = new Vector<BDxProxyExt>();
  private boolean                subcribe     = false;
  
  /**
   * Number of consecutive polls that got no reply.
   */
  private int                    downCount    = 0;
}
