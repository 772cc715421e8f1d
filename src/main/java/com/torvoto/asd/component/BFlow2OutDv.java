package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdFlo2Response;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BEnumRange;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Niagara component that holds the discrete outputs of one AsdFlo2Response. It unpacks six bits of
 * doBit into boolean slots and stores three ordinals as enum values.
 */
@NiagaraType
@NiagaraProperties({
    // The six boolean slots come first and are written in the bit order of doBit. boxType and
    // control carry enum-range facets built from the static tables below. diagnostic has no range
    // facet.
    @NiagaraProperty(
        name = "do1",
        type = "BStatusBoolean",
        defaultValue = "new BStatusBoolean()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "do2",
        type = "BStatusBoolean",
        defaultValue = "new BStatusBoolean()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "do3",
        type = "BStatusBoolean",
        defaultValue = "new BStatusBoolean()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "do4",
        type = "BStatusBoolean",
        defaultValue = "new BStatusBoolean()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "di",
        type = "BStatusBoolean",
        defaultValue = "new BStatusBoolean()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "occupancy",
        type = "BStatusBoolean",
        defaultValue = "new BStatusBoolean()",
        flags = 2
    ),
    @NiagaraProperty(
        name = "boxType",
        type = "BStatusEnum",
        defaultValue = "new BStatusEnum()",
        facets = @Facet("BFacets.makeEnum(BOX_TYPE_CTRL)"),
        flags = 2
    ),
    @NiagaraProperty(
        name = "control",
        type = "BStatusEnum",
        defaultValue = "new BStatusEnum()",
        facets = @Facet("BFacets.makeEnum(CONTROL_TYPE_CTRL)"),
        flags = 2
    ),
    @NiagaraProperty(
        name = "diagnostic",
        type = "BStatusEnum",
        defaultValue = "new BStatusEnum()",
        flags = 2
    )
})
public class BFlow2OutDv
        extends BAsdControl
{
    // BOX_TYPE_ORD and BOX_TYPE_TAG are parallel arrays, so both must keep the same length and
    // order. The tag at each position names the ordinal at the same position; for example, ordinal
    // 2 is PID.
    static final int[] BOX_TYPE_ORD = { 0, 1, 2, 3, 4 ,5 ,6 ,7};
    static final String[] BOX_TYPE_TAG = {"PIC","PDC","PID","PDD","PIP","PDP","PIT","PDT"};
    // This range is built during static initialization, before the boxType slot that uses it as a
    // facet. Moving these fields below the generated slots would leave that facet built from null.
    static final BEnumRange BOX_TYPE_CTRL = BEnumRange.make(BOX_TYPE_ORD,BOX_TYPE_TAG); 
    
    // There are 21 ordinals, 0 through 20, which must match the 21 tags below one for one. For
    // example, ordinal 4 is COOL and ordinal 20 is DIAG.
    static final int[] CONTROL_TYPE_ORD = { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 
    13, 14, 15, 16, 17, 18, 19, 20 };
    static final String[] CONTROL_TYPE_TAG = {"CAL", "UNOFF", "WRMUP", "REV", "COOL", "CLMX", "CLMN", 
        "HEAT", "HTMX", "HTINH", "FOPN", "FCLS", "FMX", "FMN", "FFAN", "GFOPN", 
        "GFCLS", "GFMX", "GFMN", "CALDP", "DIAG"};
    // Used as the facet of the control slot. Like BOX_TYPE_CTRL, it must be initialized before
    // that slot is declared.
    static final BEnumRange CONTROL_TYPE_CTRL = BEnumRange.make(CONTROL_TYPE_ORD,CONTROL_TYPE_TAG); 

    /*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  //region Property "do1"

  /**
   * Slot for the {@code do1} property.
   * @see #getDo1
   * @see #setDo1
   */
  public static final Property do1 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code do1} property.
   * @see #do1
   */
  public BStatusBoolean getDo1() { return (BStatusBoolean)get(do1); }
  
  /**
   * Set the {@code do1} property.
   * @see #do1
   */
  public void setDo1(BStatusBoolean v) { set(do1, v, null); }

  //endregion Property "do1"

  //region Property "do2"

  /**
   * Slot for the {@code do2} property.
   * @see #getDo2
   * @see #setDo2
   */
  public static final Property do2 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code do2} property.
   * @see #do2
   */
  public BStatusBoolean getDo2() { return (BStatusBoolean)get(do2); }
  
  /**
   * Set the {@code do2} property.
   * @see #do2
   */
  public void setDo2(BStatusBoolean v) { set(do2, v, null); }

  //endregion Property "do2"

  //region Property "do3"

  /**
   * Slot for the {@code do3} property.
   * @see #getDo3
   * @see #setDo3
   */
  public static final Property do3 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code do3} property.
   * @see #do3
   */
  public BStatusBoolean getDo3() { return (BStatusBoolean)get(do3); }
  
  /**
   * Set the {@code do3} property.
   * @see #do3
   */
  public void setDo3(BStatusBoolean v) { set(do3, v, null); }

  //endregion Property "do3"

  //region Property "do4"

  /**
   * Slot for the {@code do4} property.
   * @see #getDo4
   * @see #setDo4
   */
  public static final Property do4 = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code do4} property.
   * @see #do4
   */
  public BStatusBoolean getDo4() { return (BStatusBoolean)get(do4); }
  
  /**
   * Set the {@code do4} property.
   * @see #do4
   */
  public void setDo4(BStatusBoolean v) { set(do4, v, null); }

  //endregion Property "do4"

  //region Property "di"

  /**
   * Slot for the {@code di} property.
   * @see #getDi
   * @see #setDi
   */
  public static final Property di = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code di} property.
   * @see #di
   */
  public BStatusBoolean getDi() { return (BStatusBoolean)get(di); }
  
  /**
   * Set the {@code di} property.
   * @see #di
   */
  public void setDi(BStatusBoolean v) { set(di, v, null); }

  //endregion Property "di"

  //region Property "occupancy"

  /**
   * Slot for the {@code occupancy} property.
   * @see #getOccupancy
   * @see #setOccupancy
   */
  public static final Property occupancy = newProperty(2, new BStatusBoolean(), null);
  
  /**
   * Get the {@code occupancy} property.
   * @see #occupancy
   */
  public BStatusBoolean getOccupancy() { return (BStatusBoolean)get(occupancy); }
  
  /**
   * Set the {@code occupancy} property.
   * @see #occupancy
   */
  public void setOccupancy(BStatusBoolean v) { set(occupancy, v, null); }

  //endregion Property "occupancy"

  //region Property "boxType"

  /**
   * Slot for the {@code boxType} property.
   * @see #getBoxType
   * @see #setBoxType
   */
  public static final Property boxType = newProperty(2, new BStatusEnum(), BFacets.makeEnum(BOX_TYPE_CTRL));
  
  /**
   * Get the {@code boxType} property.
   * @see #boxType
   */
  public BStatusEnum getBoxType() { return (BStatusEnum)get(boxType); }
  
  /**
   * Set the {@code boxType} property.
   * @see #boxType
   */
  public void setBoxType(BStatusEnum v) { set(boxType, v, null); }

  //endregion Property "boxType"

  //region Property "control"

  /**
   * Slot for the {@code control} property.
   * @see #getControl
   * @see #setControl
   */
  public static final Property control = newProperty(2, new BStatusEnum(), BFacets.makeEnum(CONTROL_TYPE_CTRL));
  
  /**
   * Get the {@code control} property.
   * @see #control
   */
  public BStatusEnum getControl() { return (BStatusEnum)get(control); }
  
  /**
   * Set the {@code control} property.
   * @see #control
   */
  public void setControl(BStatusEnum v) { set(control, v, null); }

  //endregion Property "control"

  //region Property "diagnostic"

  /**
   * Slot for the {@code diagnostic} property.
   * @see #getDiagnostic
   * @see #setDiagnostic
   */
  public static final Property diagnostic = newProperty(2, new BStatusEnum(), null);
  
  /**
   * Get the {@code diagnostic} property.
   * @see #diagnostic
   */
  public BStatusEnum getDiagnostic() { return (BStatusEnum)get(diagnostic); }
  
  /**
   * Set the {@code diagnostic} property.
   * @see #diagnostic
   */
  public void setDiagnostic(BStatusEnum v) { set(diagnostic, v, null); }

  //endregion Property "diagnostic"

  //region Type

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFlow2OutDv.class);

  //endregion Type

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
    
    public  void setOutputValue(AsdFlo2Response resp){
        // bits of doBit, lowest first: do1..do4, di, occupancy
        int bit = 1;
        // Six passes cover bits 0 through 5. Higher bits of doBit are never read. For example,
        // doBit 35 (binary 100011) sets do1, do2 and occupancy true, and do3, do4 and di false.
        for ( int i = 0; i < 6; i++ )
        {
            switch ( i )
            {
                case 0:
                    // A bit that is not zero gives true, and a zero bit gives false.
                    setDv( getDo1(), ( (resp.doBit & bit) == 0 )? false: true );
                    break;
                case 1:
                    setDv( getDo2(),( (resp.doBit & bit) == 0 )? false: true  );
                    break;
                case 2:
                    setDv( getDo3(), ( (resp.doBit & bit) == 0 )? false: true  );
                    break;
                case 3:
                    setDv( getDo4(), ( (resp.doBit & bit) == 0 )? false: true  );
                    break;
                case 4:
                    setDv( getDi(),  ( (resp.doBit & bit) == 0 )? false: true  );
                    break;
                case 5:
                    setDv( getOccupancy(), ( (resp.doBit & bit) == 0 )? false: true );
                    break;
                default:
                    break;
            }
            // The shift comes after the switch, so pass i tests bit i: 1, 2, 4, 8, 16, then 32.
            bit <<= 1;
        }
        // The raw ordinals are stored without range checks. Tags come only from the slot facets,
        // so a boxType outside 0 to 7 has no tag in BOX_TYPE_TAG.
        getBoxType().setValue(  BDynamicEnum.make( resp.boxType));
        getControl().setValue(  BDynamicEnum.make( resp.controlState));
        // diagnostic has no range facet, so its ordinal is not tied to any tag list here.
        getDiagnostic().setValue(  BDynamicEnum.make( resp.diagnostic));
    }
    
    // Writes only the boolean value into the existing BStatusBoolean held by the slot. Status is
    // left unchanged.
    private void setDv( BStatusBoolean sb , boolean b )
    {
        sb.setValue( b );
    }
}
