/*
 * Defines a three-value occupancy enum with tags unocc, standby and occ at ordinals 0, 1 and 2.
 * These match the first three values of BN2VmaOcc4StateEnum, so an ordinal from 0 to 2 gives the
 * same tag in both.
 */
package com.torvoto.n2v2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("unocc"),
    @Range("standby"),
    @Range("occ")
  }
)
public final class BN2VmaOccEnum 
  extends BFrozenEnum
{
  public static final int UNOCC     = 0;    // unocc
  public static final int STANDBY   = 1;    // standby
  public static final int OCC       = 2;    // occ

  /**
   * Factory method with ordinal.
   */                                                      
  public static BN2VmaOccEnum make(int ordinal)              
  {                                                         
    // The lookup goes through unocc, whose range holds all three values; for example, make(2)
    // yields occ.
    return (BN2VmaOccEnum) unocc.getRange().get(ordinal, false);   
  }                                                         
  
  /**                                                       
   * Factory method with tag.
   */                                                      
  public static BN2VmaOccEnum make(String tag)               
  {                                                         
    return (BN2VmaOccEnum) unocc.getRange().get(tag);
  }
  /**
   * Private constructor.
   */
  private BN2VmaOccEnum(int ordinal)
  {
    // Only the three static instances below call this private constructor.
    super(ordinal);
  }

  public static final BN2VmaOccEnum unocc   = new BN2VmaOccEnum(UNOCC); 
  public static final BN2VmaOccEnum standby = new BN2VmaOccEnum(STANDBY); 
  public static final BN2VmaOccEnum occ     = new BN2VmaOccEnum(OCC); 

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public static final BN2VmaOccEnum DEFAULT = unocc;

  // Loaded after the three instances above, which are declared earlier in the class.
  public static final Type TYPE = Sys.loadType(BN2VmaOccEnum.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
