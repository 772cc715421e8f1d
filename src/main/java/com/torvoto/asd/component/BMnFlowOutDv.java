/*
 * Copies twelve on/off states from a parsed AsdMnfloResponse into this component's BStatusBoolean
 * slots. setOutputValue walks positions 0 to 11 and passes each slot to setDv. setDv takes a
 * position below resp.noOfDo from the digital bit words doBit and doStateBit. A position at or
 * above noOfDo is unpacked from the last analog value instead, and its fault comes from bit 15 of
 * aoStateBit. A faulted slot is written false with the fault status set.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdMnfloResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "occupancy",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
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
      name = "ventilating",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "cooling",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "heating",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "damperClosed",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "damperOpen",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "morningWarmup",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "forceCond",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "diagCond",
      type = "BStatusBoolean",
      defaultValue = "new BStatusBoolean()",
      flags = 2
    )
  })

public class BMnFlowOutDv extends BAsdControl
{

  ///////////////////////////////////////////////////////////////////////////
  // Property Creators
  ///////////////////////////////////////////////////////////////////////////


  public BStatusBoolean getOccupancy() { return (BStatusBoolean) get(occupancy); }

  public void setOccupancy(BStatusBoolean val) { set(occupancy, val, null); }

  // As in the other slots, the getter casts the stored value back, so the slot must keep a
  // BStatusBoolean for setDv to update it in place.
  public static final Property occupancy = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getDo1() { return (BStatusBoolean) get(do1); }

  public void setDo1(BStatusBoolean val) { set(do1, val, null); }

  public static final Property do1 = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getDo2() { return (BStatusBoolean) get(do2); }

  public void setDo2(BStatusBoolean val) { set(do2, val, null); }

  public static final Property do2 = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getDo3() { return (BStatusBoolean) get(do3); }

  public void setDo3(BStatusBoolean val) { set(do3, val, null); }

  public static final Property do3 = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getVentilating() { return (BStatusBoolean) get(ventilating); }

  public void setVentilating(BStatusBoolean val) { set(ventilating, val, null); }

  public static final Property ventilating = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getCooling() { return (BStatusBoolean) get(cooling); }

  public void setCooling(BStatusBoolean val) { set(cooling, val, null); }

  public static final Property cooling = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getHeating() { return (BStatusBoolean) get(heating); }

  public void setHeating(BStatusBoolean val) { set(heating, val, null); }

  public static final Property heating = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getDamperClosed() { return (BStatusBoolean) get(damperClosed); }

  public void setDamperClosed(BStatusBoolean val) { set(damperClosed, val, null); }

  public static final Property damperClosed = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getDamperOpen() { return (BStatusBoolean) get(damperOpen); }

  public void setDamperOpen(BStatusBoolean val) { set(damperOpen, val, null); }

  public static final Property damperOpen = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getMorningWarmup() { return (BStatusBoolean) get(morningWarmup); }

  public void setMorningWarmup(BStatusBoolean val) { set(morningWarmup, val, null); }

  public static final Property morningWarmup = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getForceCond() { return (BStatusBoolean) get(forceCond);}

  public void setForceCond(BStatusBoolean val) { set(forceCond, val, null); }

  public static final Property forceCond = newProperty(2, new BStatusBoolean(), null);

  public BStatusBoolean getDiagCond() { return (BStatusBoolean) get(diagCond); }

  public void setDiagCond(BStatusBoolean val) { set(diagCond, val, null); }

  public static final Property diagCond = newProperty(2, new BStatusBoolean(), null);


  ////////////////////////////////////////////////////////////////
  // Type
  ////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }

  // Sys.loadType resolves the type once per class, and getType returns it for every instance.
  public static final Type TYPE = Sys.loadType(BMnFlowOutDv.class);

  ////////////////////////////////////////////////////////////////
  // Property
  ////////////////////////////////////////////////////////////////

  public void setOutputValue(AsdMnfloResponse resp) {
    // The bound of 12 matches cases 0 to 11. An index with no case would do nothing.
    for (int loop = 0; loop < 12; ++loop) {
      // The case number is the position passed to setDv. It picks the bit in the digital words, or
      // the bit in the packed analog value once it reaches noOfDo.
      switch (loop) {
        case 0:
          setDv(getOccupancy(), resp, loop);
          break;
				case 1:
          setDv(getDo1(), resp, loop);
          break;
				case 2:
          setDv(getDo2(), resp, loop);
          break;
				case 3:
          setDv(getDo3(), resp, loop);
          break;
				case 4:
          setDv(getVentilating(), resp, loop);
          break;
				case 5:
          setDv(getCooling(), resp, loop);
          break;
				case 6:
          setDv(getHeating(), resp, loop);
          break;
				case 7:
          setDv(getDamperClosed(), resp, loop);
          break;
				case 8:
          setDv(getDamperOpen(), resp, loop);
          break;
				case 9:
          setDv(getMorningWarmup(), resp, loop);
          break;
				case 10:
          setDv(getForceCond(), resp, loop);
          break;
				case 11:
          setDv(getDiagCond(), resp, loop);
          break;
				}
			}
		}
  // setDv picks one of two sources by comparing the position with noOfDo. The same position number
  // is then turned into a bit mask for whichever source was chosen.
  private void setDv(BStatusBoolean value, AsdMnfloResponse resp, int loop) {
    boolean fault = false;
    boolean bitValue = false;
    // Positions from noOfDo upward are not in the digital words. They are bits of the final entry
    // in resp.ao.
    if (loop >= resp.noOfDo) {
      // The shift offset of 4 makes position 4 map to bit 0 of the packed value. For example, with
      // noOfDo = 4, position 4 (ventilating) tests mask 1 and position 11 (diagCond) tests mask
      // 128.
      int shift = 1 << (loop - 4); //bit position inside the packed analog value
      // The packed value is the entry at noOfAo - 1, so this branch depends on the response
      // carrying at least one analog value. The float is truncated to int before bits are tested.
      int aoBits = (int) resp.ao[resp.noOfAo - 1]; //getting last index
      final int aoStateMask = 0x8000;
      // One flag, bit 15 (mask 0x8000), covers every bit unpacked from the analog value, so all
      // these positions fault together. Bits 0 to 14 of aoStateBit are the per-position analog
      // flags that BMnFlowOutAv uses.
      if ((resp.aoStateBit & aoStateMask) != 0) { //bit 15
        fault  = true;
      }
      else {
        bitValue = (aoBits & shift) != 0;
      }
    }
		else {
      // For positions below noOfDo, bit n of doStateBit flags position n. For example, doStateBit
      // = 0x0002 faults only do1.
      if ((resp.doStateBit & (1 << loop)) != 0) {
        fault = true;
      }
      else {
        // The state comes from the same bit of doBit. For example, doBit = 0x0021 with no state
        // bits set gives occupancy true, cooling true and the others false.
        bitValue = (resp.doBit & (1 << loop)) != 0;
      }
    }
    // A faulted slot is forced to false, so a stale true does not remain alongside the fault flag.
    if (fault) {
      value.setValue(false);
      value.setStatusFault(true);
    }
    else {
      value.setValue(bitValue);
      value.setStatusFault(false);
    }
  }
}
