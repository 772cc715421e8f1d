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
 * Component holding eight numeric points filled from the uiOut values and the uiBit mask of an
 * AsdZone2Response. Every point is rewritten on each setOutputValue call.
 */
@NiagaraType
@NiagaraProperties({
  // Each flags value here must match the first argument of the matching newProperty call below,
  // because both describe the same slot.
  @NiagaraProperty(name = "uiAv1", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv2", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv3", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv4", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv5", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv6", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv7", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2),
  @NiagaraProperty(name = "uiAv8", type = "BStatusNumeric", defaultValue = "new BStatusNumeric()", flags = 2)
})
public class BZone2UiAv extends BAsdControl
{

//region Property "uiAv1"

  /**
   * Slot for the {@code uiAv1} property.
   * @see #getUiAv1
   * @see #setUiAv1
   */
  public static final Property uiAv1 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv1} property.
   * @see #uiAv1
   */
  public BStatusNumeric getUiAv1() { return (BStatusNumeric)get(uiAv1); }

  /**
   * Set the {@code uiAv1} property.
   * @see #uiAv1
   */
  public void setUiAv1(BStatusNumeric v){ set(uiAv1,v,null); }

//endregion

//region Property "uiAv2"

  /**
   * Slot for the {@code uiAv2} property.
   * @see #getUiAv2
   * @see #setUiAv2
   */
  public static final Property uiAv2 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv2} property.
   * @see #uiAv2
   */
  public BStatusNumeric getUiAv2() { return (BStatusNumeric)get(uiAv2); }

  /**
   * Set the {@code uiAv2} property.
   * @see #uiAv2
   */
  public void setUiAv2(BStatusNumeric v){ set(uiAv2,v,null); }

//endregion

//region Property "uiAv3"

  /**
   * Slot for the {@code uiAv3} property.
   * @see #getUiAv3
   * @see #setUiAv3
   */
  public static final Property uiAv3 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv3} property.
   * @see #uiAv3
   */
  public BStatusNumeric getUiAv3() { return (BStatusNumeric)get(uiAv3); }

  /**
   * Set the {@code uiAv3} property.
   * @see #uiAv3
   */
  public void setUiAv3(BStatusNumeric v){ set(uiAv3,v,null); }

//endregion

//region Property "uiAv4"

  /**
   * Slot for the {@code uiAv4} property.
   * @see #getUiAv4
   * @see #setUiAv4
   */
  public static final Property uiAv4 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv4} property.
   * @see #uiAv4
   */
  public BStatusNumeric getUiAv4() { return (BStatusNumeric)get(uiAv4); }

  /**
   * Set the {@code uiAv4} property.
   * @see #uiAv4
   */
  public void setUiAv4(BStatusNumeric v){ set(uiAv4,v,null); }

//endregion

//region Property "uiAv5"

  /**
   * Slot for the {@code uiAv5} property.
   * @see #getUiAv5
   * @see #setUiAv5
   */
  public static final Property uiAv5 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv5} property.
   * @see #uiAv5
   */
  public BStatusNumeric getUiAv5() { return (BStatusNumeric)get(uiAv5); }

  /**
   * Set the {@code uiAv5} property.
   * @see #uiAv5
   */
  public void setUiAv5(BStatusNumeric v){ set(uiAv5,v,null); }

//endregion

//region Property "uiAv6"

  /**
   * Slot for the {@code uiAv6} property.
   * @see #getUiAv6
   * @see #setUiAv6
   */
  public static final Property uiAv6 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv6} property.
   * @see #uiAv6
   */
  public BStatusNumeric getUiAv6() { return (BStatusNumeric)get(uiAv6); }

  /**
   * Set the {@code uiAv6} property.
   * @see #uiAv6
   */
  public void setUiAv6(BStatusNumeric v){ set(uiAv6,v,null); }

//endregion

//region Property "uiAv7"

  /**
   * Slot for the {@code uiAv7} property.
   * @see #getUiAv7
   * @see #setUiAv7
   */
  public static final Property uiAv7 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv7} property.
   * @see #uiAv7
   */
  public BStatusNumeric getUiAv7() { return (BStatusNumeric)get(uiAv7); }

  /**
   * Set the {@code uiAv7} property.
   * @see #uiAv7
   */
  public void setUiAv7(BStatusNumeric v){ set(uiAv7,v,null); }

//endregion

//region Property "uiAv8"

  /**
   * Slot for the {@code uiAv8} property.
   * @see #getUiAv8
   * @see #setUiAv8
   */
  public static final Property uiAv8 = newProperty(2, new BStatusNumeric(), null);

  /**
   * Get the {@code uiAv8} property.
   * @see #uiAv8
   */
  public BStatusNumeric getUiAv8() { return (BStatusNumeric)get(uiAv8); }

  /**
   * Set the {@code uiAv8} property.
   * @see #uiAv8
   */
  public void setUiAv8(BStatusNumeric v){ set(uiAv8,v,null); }

//endregion

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BZone2UiAv.class);

  // Needs a non-null resp and a uiOut with at least eight entries. A shorter array throws
  // ArrayIndexOutOfBoundsException partway through, and the points before it stay updated.
  public void setOutputValue(AsdZone2Response resp)
  {
      // Analog Values from 1 to 8.
      int bit=1;
      // The index ii picks the uiOut entry, the mask bit and the point together, so uiAvN always
      // pairs with uiOut[N-1] and bit N-1. Adding a point means widening the loop, the switch and
      // the mask.
      for(int ii=0; ii<8; ii++){
          switch (ii) {
              // Bit ii of uiBit marks point ii+1 as overridden. For example, uiBit 0x09 overrides
              // uiAv1 and uiAv4 and clears the other six. Bits above the eighth are never read.
              case 0: setUiAv(this.getUiAv1(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 1: setUiAv(this.getUiAv2(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 2: setUiAv(this.getUiAv3(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 3: setUiAv(this.getUiAv4(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 4: setUiAv(this.getUiAv5(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 5: setUiAv(this.getUiAv6(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 6: setUiAv(this.getUiAv7(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
              case 7: setUiAv(this.getUiAv8(), resp.uiOut[ii], (resp.uiBit & bit) != 0); break;
          }
          // Moves the mask to the next point, giving 1, 2, 4 and so on up to 128 over the eight
          // passes.
          bit <<= 1;
      }
  }

  // Changes the existing property value in place instead of installing a new one through the
  // setter.
  private void setUiAv(BStatusNumeric value, float f, boolean overriden)
  {
      value.setValue(f);
      // The overridden flag is written on every call, true or false. A point whose bit drops to
      // zero loses its overridden status on the next response.
      value.setStatusOverridden(overriden);
  }

}
