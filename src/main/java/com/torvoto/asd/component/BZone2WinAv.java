package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdZone2Response;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component holding eight numeric points taken straight from avOut. Unlike the ui components, it
 * reads no mask and leaves each point's status as it is.
 */
@NiagaraType
@NiagaraProperties({
  // Each flags value here must match the first argument of the matching newProperty call below,
  // because both describe the same slot.
  @NiagaraProperty(name = "winAv1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv2", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv3", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv4", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv5", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv6", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv7", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "winAv8", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2)
})
public class BZone2WinAv extends BAsdControl
{

//region Property "winAv1"

  /**
   * Slot for the {@code winAv1} property.
   * @see #getWinAv1
   * @see #setWinAv1
   */
  public static final Property winAv1 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv1} property.
   * @see #winAv1
   */
  public BStatusNumeric getWinAv1() { return (BStatusNumeric)get(winAv1); }

  /**
   * Set the {@code winAv1} property.
   * @see #winAv1
   */
  public void setWinAv1(BStatusNumeric v){ set(winAv1,v,null); }

//endregion

//region Property "winAv2"

  /**
   * Slot for the {@code winAv2} property.
   * @see #getWinAv2
   * @see #setWinAv2
   */
  public static final Property winAv2 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv2} property.
   * @see #winAv2
   */
  public BStatusNumeric getWinAv2() { return (BStatusNumeric)get(winAv2); }

  /**
   * Set the {@code winAv2} property.
   * @see #winAv2
   */
  public void setWinAv2(BStatusNumeric v){ set(winAv2,v,null); }

//endregion

//region Property "winAv3"

  /**
   * Slot for the {@code winAv3} property.
   * @see #getWinAv3
   * @see #setWinAv3
   */
  public static final Property winAv3 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv3} property.
   * @see #winAv3
   */
  public BStatusNumeric getWinAv3() { return (BStatusNumeric)get(winAv3); }

  /**
   * Set the {@code winAv3} property.
   * @see #winAv3
   */
  public void setWinAv3(BStatusNumeric v){ set(winAv3,v,null); }

//endregion

//region Property "winAv4"

  /**
   * Slot for the {@code winAv4} property.
   * @see #getWinAv4
   * @see #setWinAv4
   */
  public static final Property winAv4 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv4} property.
   * @see #winAv4
   */
  public BStatusNumeric getWinAv4() { return (BStatusNumeric)get(winAv4); }

  /**
   * Set the {@code winAv4} property.
   * @see #winAv4
   */
  public void setWinAv4(BStatusNumeric v){ set(winAv4,v,null); }

//endregion

//region Property "winAv5"

  /**
   * Slot for the {@code winAv5} property.
   * @see #getWinAv5
   * @see #setWinAv5
   */
  public static final Property winAv5 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv5} property.
   * @see #winAv5
   */
  public BStatusNumeric getWinAv5() { return (BStatusNumeric)get(winAv5); }

  /**
   * Set the {@code winAv5} property.
   * @see #winAv5
   */
  public void setWinAv5(BStatusNumeric v){ set(winAv5,v,null); }

//endregion

//region Property "winAv6"

  /**
   * Slot for the {@code winAv6} property.
   * @see #getWinAv6
   * @see #setWinAv6
   */
  public static final Property winAv6 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv6} property.
   * @see #winAv6
   */
  public BStatusNumeric getWinAv6() { return (BStatusNumeric)get(winAv6); }

  /**
   * Set the {@code winAv6} property.
   * @see #winAv6
   */
  public void setWinAv6(BStatusNumeric v){ set(winAv6,v,null); }

//endregion

//region Property "winAv7"

  /**
   * Slot for the {@code winAv7} property.
   * @see #getWinAv7
   * @see #setWinAv7
   */
  public static final Property winAv7 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv7} property.
   * @see #winAv7
   */
  public BStatusNumeric getWinAv7() { return (BStatusNumeric)get(winAv7); }

  /**
   * Set the {@code winAv7} property.
   * @see #winAv7
   */
  public void setWinAv7(BStatusNumeric v){ set(winAv7,v,null); }

//endregion

//region Property "winAv8"

  /**
   * Slot for the {@code winAv8} property.
   * @see #getWinAv8
   * @see #setWinAv8
   */
  public static final Property winAv8 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code winAv8} property.
   * @see #winAv8
   */
  public BStatusNumeric getWinAv8() { return (BStatusNumeric)get(winAv8); }

  /**
   * Set the {@code winAv8} property.
   * @see #winAv8
   */
  public void setWinAv8(BStatusNumeric v){ set(winAv8,v,null); }

//endregion

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BZone2WinAv.class);

  // Needs a non-null resp and an avOut with at least eight entries. A shorter array throws partway
  // through, after the earlier points are already written.
  public void setOutputValue(AsdZone2Response resp)
  {
      // The index ii selects both the avOut entry and the point, so winAvN always shows
      // avOut[N-1]. Entries past the eighth are ignored.
      for(int ii=0; ii<8; ii++){
          switch(ii) {
              // Only the value changes, in place on the existing property. Status, including any
              // overridden flag, is never touched here.
              case 0: this.getWinAv1().setValue(resp.avOut[ii]); break;
              case 1: this.getWinAv2().setValue(resp.avOut[ii]); break;
              case 2: this.getWinAv3().setValue(resp.avOut[ii]); break;
              case 3: this.getWinAv4().setValue(resp.avOut[ii]); break;
              case 4: this.getWinAv5().setValue(resp.avOut[ii]); break;
              case 5: this.getWinAv6().setValue(resp.avOut[ii]); break;
              case 6: this.getWinAv7().setValue(resp.avOut[ii]); break;
              case 7: this.getWinAv8().setValue(resp.avOut[ii]); break;
          }
      }
  }
}
