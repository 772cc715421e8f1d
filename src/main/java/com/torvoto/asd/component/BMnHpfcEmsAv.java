/*
 * Reads four energy-management setpoints and reports which of them hold the marker value 32766.
 * getEmsAv maps indices 0 to 3 to the cooling, heating, unoccupied cooling and unoccupied heating
 * setpoints and reads each one through AsdUtil.getFloatValue. getEmsAvState calls getEmsAv for
 * each index and packs the positions that returned the marker into a bit mask.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.util.AsdUtil;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

@NiagaraType

@NiagaraProperties(
{
  @NiagaraProperty(
          name = "emsCoolSetpt",
          type = "BStatusNumeric",
          defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
          flags = 64
  ),
  @NiagaraProperty(
          name = "emsHeatSetpt",
          type = "BStatusNumeric",
          defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
          flags = 64
  ),
  @NiagaraProperty(
          name = "emsUnoccCoolSetpt",
          type = "BStatusNumeric",
          defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
          flags = 64
  ),
  @NiagaraProperty(
          name = "emsUnoccHeatSetpt",
          type = "BStatusNumeric",
          defaultValue = "new BStatusNumeric( 0, BStatus.nullStatus )",
          flags = 64
  )
}
)


public class BMnHpfcEmsAv extends BAsdControl
{
//////////////////////////////////////////////////////////////////////////
// Property Creators
//////////////////////////////////////////////////////////////////////////
public BStatusNumeric getEmsCoolSetpt() { return (BStatusNumeric)get(emsCoolSetpt); }
public void setEmsCoolSetpt(BStatusNumeric val) { set(emsCoolSetpt, val, null); }

// Each setpoint starts as 0 with BStatus.nullStatus, not with the no-argument default that the
// output components use.
public static final Property emsCoolSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

public BStatusNumeric getEmsHeatSetpt() { return (BStatusNumeric)get(emsHeatSetpt); }
public void setEmsHeatSetpt(BStatusNumeric val) { set(emsHeatSetpt, val, null); }

public static final Property emsHeatSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

public BStatusNumeric getEmsUnoccCoolSetpt() { return (BStatusNumeric)get(emsUnoccCoolSetpt); }
public void setEmsUnoccCoolSetpt(BStatusNumeric val) { set(emsUnoccCoolSetpt, val, null); }

public static final Property emsUnoccCoolSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

public BStatusNumeric getEmsUnoccHeatSetpt() { return (BStatusNumeric)get(emsUnoccHeatSetpt); }
public void setEmsUnoccHeatSetpt(BStatusNumeric val) { set(emsUnoccHeatSetpt, val, null); }

public static final Property emsUnoccHeatSetpt = newProperty(64, new BStatusNumeric( 0, BStatus.nullStatus ), null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType()                                           { return TYPE;  }
public static final Type TYPE = Sys.loadType(BMnHpfcEmsAv.class);

////////////////////////////////////////////////////////////////
// Method
////////////////////////////////////////////////////////////////

public float getEmsAv(int index) {
    // The index order here is the order that getEmsAvState uses for its bit positions.
    switch (index) {
      case 0: return AsdUtil.getFloatValue(this, emsCoolSetpt);
      case 1: return AsdUtil.getFloatValue(this, emsHeatSetpt);
      case 2: return AsdUtil.getFloatValue(this, emsUnoccCoolSetpt);
      case 3: return AsdUtil.getFloatValue(this, emsUnoccHeatSetpt);
    }
    // fault marker for an unknown index
    return 32766.0F;
  }

  // The result has bit n set when getEmsAv(n) returned the marker, so only bits 0 to 3 can ever be
  // set.
  public int getEmsAvState() {
    int state = 0;
    for (int index = 0; index < 4; ++index) {
      // The test is an exact float comparison against the marker. A setpoint that legitimately
      // holds 32766 sets its bit just as a marker result would.
      if (getEmsAv(index) == 32766.0F) {
        state |=  1 << index;
      }
    }
    // For example, if only the heating and unoccupied heating reads return the marker, bits 1 and
    // 3 are set and the result is 10.
    return state;
}
}
