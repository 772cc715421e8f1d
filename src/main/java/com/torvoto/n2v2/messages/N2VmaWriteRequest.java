/*
 * Builds a VMA write payload for one point, choosing a VmaUtil template by point type and placing
 * the encoded value at payload offset 28. Level 16 marks an override and 8 a normal write; the
 * three-argument constructor builds an auto payload at level 8 with no value. For an override,
 * payload bytes 20 and 21 are overwritten after the template is built.
 */
package com.torvoto.n2v2.messages;

import com.torvoto.n2v2.util.VmaUtil;

import javax.baja.sys.BValue;

public class N2VmaWriteRequest
    extends N2VmaMessage
{
       public N2VmaWriteRequest( int devAddr, int pointType, int pointAddr, BValue value)
          throws Exception
       {
         this(devAddr, pointType, pointAddr, false, value);
       }
       
       /**
        * Stores the address one-based and passes it zero-based to VmaUtil, whereas the
        * five-argument constructor stores it already zero-based.
        */
       public N2VmaWriteRequest( int devAddr, int pointType, int pointAddr)
       {
         super(devAddr, 0);
         this.pointType = (byte)pointType;
         this.pointAddr = (byte)pointAddr;
         this.level = 8;
         this.msgArray = VmaUtil.getAutoMsgArray(getCounter(), this.pointType, (byte)(this.pointAddr - 1), this.level);
       
          
       }
       
       
       public N2VmaWriteRequest( int devAddr, int pointType, int pointAddr, boolean override, BValue value)
           throws Exception
       {
         super(devAddr, 0);
         this.pointType = (byte)pointType;
         this.pointAddr = (byte)(pointAddr - 1);
         this.value = value;
         this.override = override;
         
         if(this.override) this.level = 16;
         else this.level = 8;
          
         // Types 2 and 4 use the boolean template with a binary value, 6 an unsigned value masked
         // to eight bits, 1, 3 and 5 a double, and 7 the boolean template with an integer masked
         // to eight bits; any other type leaves msgArray null.
         switch(pointType)
         {   
        	 case 4:
             case 2:
             	 this.msgArray = VmaUtil.getBoolMsgArray(getCounter(), this.pointType, this.pointAddr, this.level);
            	 VmaUtil.writeUnsigned(this.msgArray, 28, VmaUtil.getBinary(this.value));
            	 break;
             case 6:
            	 this.msgArray = VmaUtil.getUnsignedMsgArray(getCounter(), this.pointType, this.pointAddr, this.level);
            	 VmaUtil.writeUnsigned(this.msgArray, 28, VmaUtil.getInteger(this.value) & 0xFF, 2);
            	 break;
             case 1:
             case 3:
             case 5:
            	 this.msgArray = VmaUtil.getDoubleMsgArray(getCounter(), this.pointType, this.pointAddr, this.level);
            	 VmaUtil.writeDouble(this.msgArray, 28, VmaUtil.getDouble(this.value));
            	 break;
             case 7:
            	 this.msgArray = VmaUtil.getBoolMsgArray(getCounter(), this.pointType, this.pointAddr, this.level);
            	 VmaUtil.writeUnsigned(this.msgArray, 28, VmaUtil.getInteger(this.value) & 0xFF);
            	 break;
             default:
         }
         // Runs after the switch so that it patches whichever template was chosen.
         if(this.override)
         {
             this.msgArray[20] = 1;
             this.msgArray[21] = 5;
         }
         
              
       }
       
       private boolean override;
       private byte pointType;
       private byte pointAddr;
       private byte level;
       private BValue value;
}
