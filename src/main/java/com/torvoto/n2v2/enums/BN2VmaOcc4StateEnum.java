/*
 * Defines a four-value occupancy enum with tags unocc, standby, occ and noSched at ordinals 0 to
 * 3. make converts an ordinal or a tag to one of the four frozen instances, and unocc is the
 * default. It differs from BN2VmaOccEnum only by the extra noSched value at ordinal 3.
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
    @Range("occ"),
    @Range("noSched")
  }
)
public final class BN2VmaOcc4StateEnum 
  extends BFrozenEnum
{
  public static final int UNOCC     = 0;    // unocc
  public static final int STANDBY   = 1;    // standby
  public static final int OCC       = 2;    // occ
  public static final int NO_SCHED  = 3; // noSched

  /**
   * Factory method with ordinal.
   */                                                      
  public static BN2VmaOcc4StateEnum make(int ordinal)              
  {                                                         
    // The lookup goes through unocc, which shares the single range of all four values; for
    // example, ordinal 3 gives noSched.
    return (BN2VmaOcc4StateEnum) unocc.getRange().get(ordinal, false);   
  }                                                         
  
  /**                                                       
   * Factory method with tag.
   */                                                      
  public static BN2VmaOcc4StateEnum make(String tag)               
  {                                                         
    // Tag lookup must use the exact range names, for example noSched rather than NO_SCHED.
    return (BN2VmaOcc4StateEnum) unocc.getRange().get(tag);
  }
  /**
   * Private constructor.
   */
  private BN2VmaOcc4StateEnum(int ordinal)
  {
    super(ordinal);
  }

  // Each instance takes its ordinal from the constant of the same name, and unocc also serves as
  // DEFAULT below.
  public static final BN2VmaOcc4StateEnum unocc   = new BN2VmaOcc4StateEnum(UNOCC); 
  public static final BN2VmaOcc4StateEnum standby = new BN2VmaOcc4StateEnum(STANDBY); 
  public static final BN2VmaOcc4StateEnum occ     = new BN2VmaOcc4StateEnum(OCC); 
  public static final BN2VmaOcc4StateEnum noSched = new BN2VmaOcc4StateEnum(NO_SCHED); 

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public static final BN2VmaOcc4StateEnum DEFAULT = unocc;

  public static final Type TYPE = Sys.loadType(BN2VmaOcc4StateEnum.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
