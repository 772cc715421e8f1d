package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdZone2Response;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Component holding eight boolean points. They come from the same uiOut values and uiBit mask that
 * BZone2UiAv reads, with each value reduced to zero versus nonzero.
 */
@NiagaraType
@NiagaraProperties({
  // Each flags value here must match the first argument of the matching newProperty call below,
  // because both describe the same slot.
  @NiagaraProperty(name = "uiDv1", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv2", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv3", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv4", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv5", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv6", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv7", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "uiDv8", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2)
})
public class BZone2UiDv extends BAsdControl
{

//region Property "uiDv1"

  /**
   * Slot for the {@code uiDv1} property.
   * @see #getUiDv1
   * @see #setUiDv1
   */
  public static final Property uiDv1 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv1} property.
   * @see #uiDv1
   */
  public BStatusBoolean getUiDv1() { return (BStatusBoolean)get(uiDv1); }

  /**
   * Set the {@code uiDv1} property.
   * @see #uiDv1
   */
  public void setUiDv1(BStatusBoolean v){ set(uiDv1,v,null); }

//endregion

//region Property "uiDv2"

  /**
   * Slot for the {@code uiDv2} property.
   * @see #getUiDv2
   * @see #setUiDv2
   */
  public static final Property uiDv2 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv2} property.
   * @see #uiDv2
   */
  public BStatusBoolean getUiDv2() { return (BStatusBoolean)get(uiDv2); }

  /**
   * Set the {@code uiDv2} property.
   * @see #uiDv2
   */
  public void setUiDv2(BStatusBoolean v){ set(uiDv2,v,null); }

//endregion

//region Property "uiDv3"

  /**
   * Slot for the {@code uiDv3} property.
   * @see #getUiDv3
   * @see #setUiDv3
   */
  public static final Property uiDv3 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv3} property.
   * @see #uiDv3
   */
  public BStatusBoolean getUiDv3() { return (BStatusBoolean)get(uiDv3); }

  /**
   * Set the {@code uiDv3} property.
   * @see #uiDv3
   */
  public void setUiDv3(BStatusBoolean v){ set(uiDv3,v,null); }

//endregion

//region Property "uiDv4"

  /**
   * Slot for the {@code uiDv4} property.
   * @see #getUiDv4
   * @see #setUiDv4
   */
  public static final Property uiDv4 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv4} property.
   * @see #uiDv4
   */
  public BStatusBoolean getUiDv4() { return (BStatusBoolean)get(uiDv4); }

  /**
   * Set the {@code uiDv4} property.
   * @see #uiDv4
   */
  public void setUiDv4(BStatusBoolean v){ set(uiDv4,v,null); }

//endregion

//region Property "uiDv5"

  /**
   * Slot for the {@code uiDv5} property.
   * @see #getUiDv5
   * @see #setUiDv5
   */
  public static final Property uiDv5 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv5} property.
   * @see #uiDv5
   */
  public BStatusBoolean getUiDv5() { return (BStatusBoolean)get(uiDv5); }

  /**
   * Set the {@code uiDv5} property.
   * @see #uiDv5
   */
  public void setUiDv5(BStatusBoolean v){ set(uiDv5,v,null); }

//endregion

//region Property "uiDv6"

  /**
   * Slot for the {@code uiDv6} property.
   * @see #getUiDv6
   * @see #setUiDv6
   */
  public static final Property uiDv6 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv6} property.
   * @see #uiDv6
   */
  public BStatusBoolean getUiDv6() { return (BStatusBoolean)get(uiDv6); }

  /**
   * Set the {@code uiDv6} property.
   * @see #uiDv6
   */
  public void setUiDv6(BStatusBoolean v){ set(uiDv6,v,null); }

//endregion

//region Property "uiDv7"

  /**
   * Slot for the {@code uiDv7} property.
   * @see #getUiDv7
   * @see #setUiDv7
   */
  public static final Property uiDv7 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv7} property.
   * @see #uiDv7
   */
  public BStatusBoolean getUiDv7() { return (BStatusBoolean)get(uiDv7); }

  /**
   * Set the {@code uiDv7} property.
   * @see #uiDv7
   */
  public void setUiDv7(BStatusBoolean v){ set(uiDv7,v,null); }

//endregion

//region Property "uiDv8"

  /**
   * Slot for the {@code uiDv8} property.
   * @see #getUiDv8
   * @see #setUiDv8
   */
  public static final Property uiDv8 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code uiDv8} property.
   * @see #uiDv8
   */
  public BStatusBoolean getUiDv8() { return (BStatusBoolean)get(uiDv8); }

  /**
   * Set the {@code uiDv8} property.
   * @see #uiDv8
   */
  public void setUiDv8(BStatusBoolean v){ set(uiDv8,v,null); }

//endregion

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BZone2UiDv.class);

  // Needs a non-null rsp and a uiOut with at least eight entries. A shorter array throws partway
  // through, and the earlier points stay already written.
  public void setOutputValue(AsdZone2Response rsp)
  {
      int bit=1;
      // Get the digital value.
      for(int ii=0; ii<8; ii++){
          switch (ii) {
          // Any nonzero uiOut entry gives true, and only exactly zero gives false: 3 gives true, 0
          // gives false. Bit ii of uiBit sets overridden on point ii+1, so uiBit 0x80 overrides
          // only uiDv8.
          case 0: setUiDv(this.getUiDv1(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 1: setUiDv(this.getUiDv2(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 2: setUiDv(this.getUiDv3(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 3: setUiDv(this.getUiDv4(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 4: setUiDv(this.getUiDv5(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 5: setUiDv(this.getUiDv6(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 6: setUiDv(this.getUiDv7(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          case 7: setUiDv(this.getUiDv8(), rsp.uiOut[ii] != 0, (rsp.uiBit & bit) != 0); break;
          }
          // Moves the mask to the next point, from 1 up to 128. Bits above the eighth are never
          // examined.
          bit <<= 1;
      }
  }

  // Changes the existing property value in place instead of installing a new one through the
  // setter.
  private void setUiDv(BStatusBoolean value, boolean b, boolean overriden)
  {
      value.setValue(b);
      // The overridden flag is written on every call, so clearing a bit in uiBit clears the
      // point's overridden status on the next response.
      value.setStatusOverridden(overriden);
  }

}
