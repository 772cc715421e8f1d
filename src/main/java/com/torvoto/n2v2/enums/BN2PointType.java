/*
 * Defines the frozen set of N2 point types that BN2PointAddress stores and switches on. The int
 * constants serve as switch labels, the static instances are the enum values, and make turns an
 * ordinal or a tag back into an instance. BN2PointAddress treats NONE as an unconfigured point and
 * maps the input, output and data ordinals to N2 attribute numbers.
 */
package com.torvoto.n2v2.enums;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

@NiagaraType
@NiagaraEnum(
  range = {
    @Range("none"),
    @Range("analogInput"),
    @Range("binaryInput"),
    @Range("analogOutput"),
    @Range("binaryOutput"),
    @Range("analogDataFloat"),
    @Range("analogDataInteger"),
    @Range("binaryData"),
    @Range("logicResult"),
    @Range("moduleConstant"),
    @Range("moduleOutput"),
    @Range("moduleLogic"),
    @Range("moduleAccumulator"),
    @Range("raw")
  }
)
public final class BN2PointType 
  extends BFrozenEnum
{
  static Lexicon lex = Lexicon.make("ibmsN2");

  // Ordinals 0 to 13 follow the order of the range tags. Each one both builds an instance below
  // and serves as a switch label in BN2PointAddress, so renumbering one changes both.
  public static final int NONE              = 0;    // none
  public static final int ANALOG_INPUT      = 1;    // analogInput
  public static final int BINARY_INPUT      = 2;    // binaryInput
  public static final int ANALOG_OUTPUT     = 3;    // analogOutput
  public static final int BINARY_OUTPUT     = 4;    // binaryOutput
  public static final int ANALOG_DATA_FLOAT = 5;    // analogDataFloat
  public static final int ANALOG_DATA_INTEGER = 6;  // analogDataInteger
  public static final int BINARY_DATA       = 7;    // binaryData
  public static final int LOGIC_RESULT      = 8;    // logicResult
  public static final int MODULE_CONSTANT   = 9;    // moduleConstant
  public static final int MODULE_OUTPUT     = 10;   // moduleOutput
  public static final int MODULE_LOGIC      = 11;   // moduleLogic
  public static final int MODULE_ACCUMULATOR = 12;  // moduleAccumulator
  public static final int RAW               = 13;   // raw
  
  /**
   * Factory method with ordinal.
   */                                                      
  public static BN2PointType make(int ordinal)              
  {                                                         
    // Looks up the instance with this ordinal in the range shared by all values; the
    // BN2PointAddress constructor uses it to turn a raw int into a point type.
    return (BN2PointType) none.getRange().get(ordinal, false);   
  }                                                         
  
  /**                                                       
   * Factory method with tag.
   */                                                      
  public static BN2PointType make(String tag)               
  {                                                         
    // Looks up by tag, such as analogInput, using the same names as the range entries and the
    // instance fields.
    return (BN2PointType) none.getRange().get(tag);
  }
  /**
   * Private constructor.
   */
  private BN2PointType(int ordinal)
  {
    // The constructor is private, so the fourteen static instances below are the only values of
    // this type.
    super(ordinal);
  }
            
  //////////////////////////////////////////////////////////////
  // Fields
  //////////////////////////////////////////////////////////////                                     

  public static final BN2PointType none        = new BN2PointType(NONE);    
  // Each instance is built from the matching int constant. For example, analogDataFloat has
  // ordinal 5, which BN2PointAddress.isSupportSetpoint accepts.
  public static final BN2PointType analogInput = new BN2PointType(ANALOG_INPUT);    
  public static final BN2PointType binaryInput = new BN2PointType(BINARY_INPUT);    
  public static final BN2PointType analogOutput      = new BN2PointType(ANALOG_OUTPUT);    
  public static final BN2PointType binaryOutput      = new BN2PointType(BINARY_OUTPUT);    
  public static final BN2PointType analogDataFloat   = new BN2PointType(ANALOG_DATA_FLOAT);    
  public static final BN2PointType analogDataInteger = new BN2PointType(ANALOG_DATA_INTEGER);    
  public static final BN2PointType binaryData        = new BN2PointType(BINARY_DATA); 
  public static final BN2PointType logicResult       = new BN2PointType(LOGIC_RESULT);
  public static final BN2PointType moduleConstant    = new BN2PointType(MODULE_CONSTANT);
  public static final BN2PointType moduleOutput      = new BN2PointType(MODULE_OUTPUT);
  public static final BN2PointType moduleLogic       = new BN2PointType(MODULE_LOGIC);
  public static final BN2PointType moduleAccumulator = new BN2PointType(MODULE_ACCUMULATOR);
  public static final BN2PointType raw               = new BN2PointType(RAW);

//////////////////////////////////////////////////////////////////
// Type
//////////////////////////////////////////////////////////////////

  public static final BN2PointType DEFAULT = none;

  // Shared Type for every value, loaded only after the instance fields above are initialized,
  // because they are declared earlier in the class.
  public static final Type TYPE = Sys.loadType(BN2PointType.class);

  @Override
  public Type getType()
  {
    return TYPE;
  }
}
