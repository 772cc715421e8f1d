/*
 * Runs as a job that probes one DX controller and fills the learnedPoints folder with candidate
 * points. run first returns if the device is down. Otherwise it gathers entries into a local
 * vector by calling the AI, BI, AO, BO and XT scans in that order. The AI, BO and XT scans read
 * single items with one-second synchronous requests, and any failed read just leaves that point
 * out. After the scans, each collected entry becomes a BN2LearnPointEntry, keyed by its escaped
 * point name.
 */
package com.torvoto.n2v2.job;

import com.torvoto.n2v2.BDxController;
import com.torvoto.n2v2.messages.DxReadItemExtRequest;
import com.torvoto.n2v2.messages.DxResponse;
import com.torvoto.n2v2.util.DxPointUploadUtil;

import java.util.Vector;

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
  name = "learnedPoints",
  type = "BFolder",
  defaultValue = "new BFolder()",
  flags = 7
 )
public class BDxLearnPointsJob
  extends BSimpleJob
{
 public BDxLearnPointsJob()
 {device=null;}
 
 public BDxLearnPointsJob(BDxController device)
 {
  this.device = device;
 }
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

////////////////////////////////////////////////////////////////
// Property "learnedPoints"
////////////////////////////////////////////////////////////////
  
  /**
  * Slot for the <i>learnedPoints</i> property.
  * @see com.torvoto.n2v2.job.BDxLearnPointsJob#getLearnedPoints
  * @see com.torvoto.n2v2.job.BDxLearnPointsJob#setLearnedPoints
  */
  public static final Property learnedPoints = newProperty(7, new BFolder(), null);
  
  /**
  * Get the <i>learnedPoints</i> property.
  * @see com.torvoto.n2v2.job.BDxLearnPointsJob#learnedPoints
  */
  public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }
  
  /**
  * <i>learnedPoints</i> setter method.
  * @see com.torvoto.n2v2.job.BDxLearnPointsJob#learnedPoints
  */
  public void setLearnedPoints(BFolder v) { set(learnedPoints, v, null); }
  
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////
  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BDxLearnPointsJob.class);


/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

 void addLearnedPoint(DxPointUploadUtil entry)
 {
  // The point name is escaped so it can be used as a slot name. An entry whose slot already exists
  // is skipped, so the first one found wins.
  String learnName=SlotPath.escape(entry.getPointName());
  
  if( getLearnedPoints().get(learnName)==null )
  {
   getLearnedPoints().add(learnName,
                          new BN2LearnPointEntry(entry.getPointType(),entry.getPointNo()));
  }
 }

 public void run(Context cx) throws Exception
 {
  // A down device yields an empty result rather than a run of timeouts.
  if(device.isDown())
   return;
 
  progress(10);
	
  Vector<DxPointUploadUtil> uploadVector = new Vector<DxPointUploadUtil>();
  
  try
  {
   progress(20);
   getAI(uploadVector);
   
   progress(40);
   getBI(uploadVector);
   
   progress(60);   
   getAO(uploadVector);
   
   progress(80);
   getBO(uploadVector);
   
   getXT(uploadVector);
   
   progress(100);
  }
  catch(Exception ex){}
  
  for( int loop=0; loop < uploadVector.size(); loop++)
  {
   DxPointUploadUtil uploadUtil = uploadVector.get(loop);
    
   addLearnedPoint(uploadUtil);
  }
 }

 /**
  * For each of the 8 inputs, reads two numeric items at 0x4c0 + 16*n + 1 and + 2, so input 2 uses
  * 0x4e1 and 0x4e2. A type 1 point is added only when the first value is greater than the second.
  * A failed read leaves its value at 0, so if both reads fail, 0 > 0 is false and nothing is
  * added.
  */
 void getAI(Vector<DxPointUploadUtil> uploadVector)
 {
  int addr=device.getAddress();
  
  for(int loop=0; loop < 8; loop++)
  {
   double first=0;
   double second=0;
  
   try
   {
    DxReadItemExtRequest req=new DxReadItemExtRequest(addr,0x4c0+loop*16+1);     
    DxResponse res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
   
    if(res!=null && res.isError()==false)
    first=res.readDxNumeric(0);
   
    req=new DxReadItemExtRequest(addr,0x4c0+loop*16+2);     
    res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
   
    if(res!=null && res.isError()==false)
    second=res.readDxNumeric(0);
   
    if(first>second)
    uploadVector.addElement(new DxPointUploadUtil(1,loop+1));    
   }
   catch(Exception ex){ex.printStackTrace();}
  }
 }
 
 /**
  * BI and AO are not probed. All 8 points of each type are always listed.
  */
 void getBI(Vector<DxPointUploadUtil> uploadVector)
 {
  for(int loop=0; loop < 8; loop++)
   uploadVector.addElement(new DxPointUploadUtil(2,loop+1)); 
 }
  
 void getAO(Vector<DxPointUploadUtil> uploadVector)
 {
  for(int loop=0; loop < 8; loop++)
   uploadVector.addElement(new DxPointUploadUtil(3,loop+1)); 
 }

 /**
  * Checks outputs 3 through 8 at 0x560 + 16*(n-3), so output 3 reads 0x560 and output 8 reads
  * 0x5b0. A nonzero byte adds a type 4 point numbered n.
  */
 void getBO(Vector<DxPointUploadUtil> uploadVector)
 {
  int addr=device.getAddress();
  
  for(int loop=3; loop <= 8; loop++)
  {  
   try
   {
    DxReadItemExtRequest req=new DxReadItemExtRequest(addr,0x560+(loop-3)*16);    
    DxResponse res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
  
    if(res!=null && res.isError()==false)
    {
     int val = res.getDxByte();
     
     if( val!=0)
      uploadVector.addElement(new DxPointUploadUtil(4,loop));
    }
   }
   catch(Exception ex){ex.printStackTrace();}
  }
 }

 void getFunctionBlock(Vector<DxPointUploadUtil> uploadVector)
 {
  int addr=device.getAddress();
  
  for(int pntAddr=0; pntAddr < 12; pntAddr++)   
  {
   try
   {
    DxReadItemExtRequest req=new DxReadItemExtRequest(addr,0x40+pntAddr*96);    
    DxResponse res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
  
    if(res!=null && res.isError()==false)
    {
     int val = res.getDxByte();
     
     if( val!=0)
     {
      // Setting bit 7 before the switch means a byte of 19 or 147 both select the same case.
      switch(val|0x80)
      {
       case 147:
       
        for( int x=0; x < 8; x++)
         uploadVector.addElement(new DxPointUploadUtil(147,decodePmk(pntAddr+1,x+1))); 
        
       break;
      }
     }
    }
   }
   catch(Exception ex){ex.printStackTrace();}
  }
 }

 /**
  * Maps block i and entry j to a number: block 1 returns j directly, and blocks 2 to 12 add j to
  * 20*(i-1). For example, decodePmk(3,2) gives 40 + 2 = 42.
  */
 static private int decodePmk(int i, int j)
 {
  if(i<=1)
   return j;

  int res=1;

  if(i<=2)
   res=20;
  else 
  if(i<=3)
   res=40;
  else 
  if(i<=4)
   res=60;
  else 
  if(i<=5)
   res=80; 
  else 
  if(i<=6)
   res=100;
  else 
  if(i<=7)
   res=120;
  else 
  if(i<=8)
   res=140;
  else 
  if(i<=9)
   res=160;
  else 
  if(i<=10)
   res=180;
  else 
  if(i<=11)
   res=200;
  else 
  if(i<=12)
   res=220;

   return res+j;
  }  
  
 /**
  * Each slot j reads a flag byte at 0x5c0 + 80*j. Every set bit in the low nibble adds two points,
  * 2*bit+1 and 2*bit+2, with a third argument of 1. Their type comes from the analog and digital
  * masks: both give 35, analog only 33, digital only 36, and neither 34. For example, with val
  * 0x05 and both masks clear, bits 0 and 2 add type 34 points 1, 2, 5 and 6.
  */
 void getXT(Vector<DxPointUploadUtil> uploadVector)
 {
  int addr=device.getAddress();
  
  for(int i=1; i <= 8;i++)   
  {
   int j = i-1;
    
   try
   {
    DxReadItemExtRequest req=new DxReadItemExtRequest(addr,0x5c0+j*80+0);    
    DxResponse res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
  
    if(res!=null && res.isError()==false)
    {
     int val = res.getDxByte();
     
     if( (val&0x0f)!=0)
     {
      int analogXT  = getAnalogXT(j);
      int digitalXT = getDigitalXT(j);
      
        for(int bit=0;bit < 4; bit++)
        {
         int mask=1 << bit;
         
         if((val&mask)==mask)
         {
          if( (analogXT&mask)==mask)
          {
           if( (digitalXT&mask)==mask)
           {
            uploadVector.addElement(new DxPointUploadUtil(35,2*bit+1,1));            
            uploadVector.addElement(new DxPointUploadUtil(35,2*bit+2,1));
           }
           else
           {
            uploadVector.addElement(new DxPointUploadUtil(33,2*bit+1,1));            
            uploadVector.addElement(new DxPointUploadUtil(33,2*bit+2,1));           
           }
          }
          else
          if( (digitalXT&mask)==mask)
          {
           uploadVector.addElement(new DxPointUploadUtil(36,2*bit+1,1));            
           uploadVector.addElement(new DxPointUploadUtil(36,2*bit+2,1));
          }
          else     
          {
           uploadVector.addElement(new DxPointUploadUtil(34,2*bit+1,1));
           uploadVector.addElement(new DxPointUploadUtil(34,2*bit+2,1));
          }
         }
        }
       
        // The high nibble is looked at only when the low nibble was nonzero. It adds points with a
        // third argument of 2, typed 36 or 34 from the digital mask alone. Together with the
        // loop's own increment, i=3 moves straight on to i=5.
        if((val&0xf0)!=0)
        {
         // upper nibble in use: the next slot is skipped
         i++;
         
         for(int bit=0;bit < 4; bit++)
         {
          int mask=0x10 << bit;
          
          if((val&mask)==mask)
          {
           if( (digitalXT&mask)==mask)
           {
            uploadVector.addElement(new DxPointUploadUtil(36,2*bit+1,2));            
            uploadVector.addElement(new DxPointUploadUtil(36,2*bit+2,2));
           }
           else     
           {
            uploadVector.addElement(new DxPointUploadUtil(34,2*bit+1,2));
            uploadVector.addElement(new DxPointUploadUtil(34,2*bit+2,2));
           }
          }
         } 
        }
       }
      }
   }
   catch(Exception ex){}
  }
 }
    
 /**
  * Returns 0 on any failure, so no bit counts as analog.
  */
 int getAnalogXT(int j)
 {
  int addr=device.getAddress();
  
  try
  {
   DxReadItemExtRequest req=new DxReadItemExtRequest(addr,0x5c0+j*80+1);    
   DxResponse res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
  
   return (res!=null && res.isError()==false)?res.getDxByte():0;
  }
  catch(Exception ex){return 0;}
 }

 /**
  * Returns -1 on failure, which has every bit set. A low-nibble point then counts as digital,
  * giving type 36 when the analog read also failed.
  */
 int getDigitalXT(int j)
 {
  int addr=device.getAddress();
  
  try
  {
   DxReadItemExtRequest req=new DxReadItemExtRequest(addr,0x5c0+j*80+2);    
   DxResponse res=(DxResponse)device.getN2Network().sendSync(req,BRelTime.make(1000),0);
  
   return (res!=null && res.isError()==false)?res.getDxByte():-1;
  }
  catch(Exception ex){return -1;}
 }
 
 final BDxController device; 
}
