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
 * Component holding the low eight bits of the winDv field of an AsdZone2Response as boolean
 * points.
 */
@NiagaraType
@NiagaraProperties({
  // Each flags value here must match the first argument of the matching newProperty call below,
  // because both describe the same slot.
  @NiagaraProperty(name = "winDv1", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv2", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv3", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv4", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv5", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv6", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv7", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2),
  @NiagaraProperty(name = "winDv8", type = "BStatusBoolean", defaultValue = "new BStatusBoolean()", flags = 2)
})
public class BZone2WinDv extends BAsdControl
{

//region Property "winDv1"

  /**
   * Slot for the {@code winDv1} property.
   * @see #getWinDv1
   * @see #setWinDv1
   */
  public static final Property winDv1 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv1} property.
   * @see #winDv1
   */
  public BStatusBoolean getWinDv1() { return (BStatusBoolean)get(winDv1); }

  /**
   * Set the {@code winDv1} property.
   * @see #winDv1
   */
  public void setWinDv1(BStatusBoolean v){ set(winDv1,v,null); }

//endregion

//region Property "winDv2"

  /**
   * Slot for the {@code winDv2} property.
   * @see #getWinDv2
   * @see #setWinDv2
   */
  public static final Property winDv2 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv2} property.
   * @see #winDv2
   */
  public BStatusBoolean getWinDv2() { return (BStatusBoolean)get(winDv2); }

  /**
   * Set the {@code winDv2} property.
   * @see #winDv2
   */
  public void setWinDv2(BStatusBoolean v){ set(winDv2,v,null); }

//endregion

//region Property "winDv3"

  /**
   * Slot for the {@code winDv3} property.
   * @see #getWinDv3
   * @see #setWinDv3
   */
  public static final Property winDv3 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv3} property.
   * @see #winDv3
   */
  public BStatusBoolean getWinDv3() { return (BStatusBoolean)get(winDv3); }

  /**
   * Set the {@code winDv3} property.
   * @see #winDv3
   */
  public void setWinDv3(BStatusBoolean v){ set(winDv3,v,null); }

//endregion

//region Property "winDv4"

  /**
   * Slot for the {@code winDv4} property.
   * @see #getWinDv4
   * @see #setWinDv4
   */
  public static final Property winDv4 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv4} property.
   * @see #winDv4
   */
  public BStatusBoolean getWinDv4() { return (BStatusBoolean)get(winDv4); }

  /**
   * Set the {@code winDv4} property.
   * @see #winDv4
   */
  public void setWinDv4(BStatusBoolean v){ set(winDv4,v,null); }

//endregion

//region Property "winDv5"

  /**
   * Slot for the {@code winDv5} property.
   * @see #getWinDv5
   * @see #setWinDv5
   */
  public static final Property winDv5 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv5} property.
   * @see #winDv5
   */
  public BStatusBoolean getWinDv5() { return (BStatusBoolean)get(winDv5); }

  /**
   * Set the {@code winDv5} property.
   * @see #winDv5
   */
  public void setWinDv5(BStatusBoolean v){ set(winDv5,v,null); }

//endregion

//region Property "winDv6"

  /**
   * Slot for the {@code winDv6} property.
   * @see #getWinDv6
   * @see #setWinDv6
   */
  public static final Property winDv6 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv6} property.
   * @see #winDv6
   */
  public BStatusBoolean getWinDv6() { return (BStatusBoolean)get(winDv6); }

  /**
   * Set the {@code winDv6} property.
   * @see #winDv6
   */
  public void setWinDv6(BStatusBoolean v){ set(winDv6,v,null); }

//endregion

//region Property "winDv7"

  /**
   * Slot for the {@code winDv7} property.
   * @see #getWinDv7
   * @see #setWinDv7
   */
  public static final Property winDv7 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv7} property.
   * @see #winDv7
   */
  public BStatusBoolean getWinDv7() { return (BStatusBoolean)get(winDv7); }

  /**
   * Set the {@code winDv7} property.
   * @see #winDv7
   */
  public void setWinDv7(BStatusBoolean v){ set(winDv7,v,null); }

//endregion

//region Property "winDv8"

  /**
   * Slot for the {@code winDv8} property.
   * @see #getWinDv8
   * @see #setWinDv8
   */
  public static final Property winDv8 = newProperty(2, new BStatusBoolean(), null);

  /**
   * Get the {@code winDv8} property.
   * @see #winDv8
   */
  public BStatusBoolean getWinDv8() { return (BStatusBoolean)get(winDv8); }

  /**
   * Set the {@code winDv8} property.
   * @see #winDv8
   */
  public void setWinDv8(BStatusBoolean v){ set(winDv8,v,null); }

//endregion

  @Override
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BZone2WinDv.class);

  // Needs a non-null resp. All eight points are written on every call, so a bit that clears in
  // winDv turns its point back to false.
  public void setOutputValue(AsdZone2Response resp)
  {
      // Window Switching.
      int bit=1;
      for(int ii=0; ii<8; ii++){
          // Bit ii drives point ii+1. For example, winDv 0x05 sets winDv1 and winDv3 true and the
          // other six false. Bits above the eighth are never read.
          boolean value = (resp.winDv & bit) != 0;
          switch(ii) {
              // Only the value changes, in place on the existing property. Status is left as it
              // was.
              case 0: this.getWinDv1().setValue(value); break;
              case 1: this.getWinDv2().setValue(value); break;
              case 2: this.getWinDv3().setValue(value); break;
              case 3: this.getWinDv4().setValue(value); break;
              case 4: this.getWinDv5().setValue(value); break;
              case 5: this.getWinDv6().setValue(value); break;
              case 6: this.getWinDv7().setValue(value); break;
              case 7: this.getWinDv8().setValue(value); break;
          }
          // Moves the mask to the next point, giving 1, 2, 4 and so on up to 128 over the eight
          // passes.
          bit <<= 1;
      }
  }
}
