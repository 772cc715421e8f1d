/*
 * Copies fifteen analog readings from a parsed AsdMnfloResponse into this component's
 * BStatusNumeric slots. setOutputValue walks positions 0 to 14 in a fixed order and ties each
 * position to one property. For each one, setAv reads the response's analog count, its
 * per-position fault bit mask and its value array. It then either writes the reported value with
 * the fault status cleared, or writes 0 with the fault status set. Apart from the fields it reads
 * from the response, no state is kept between calls.
 */
package com.torvoto.asd.component;

import com.torvoto.asd.messages.AsdMnfloResponse;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Each property declared here is also created by hand below. The property's case number in
 * setOutputValue's switch, not its place in this list, decides which response value it receives.
 */
@NiagaraType
@NiagaraProperties(
  {
    @NiagaraProperty(
      name = "zoneTemp",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "boxFlow",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "coolOutput",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "heatOutput",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "auxTemp",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "coolSetpt",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "heatSetpt",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "unoccHeatSetpt",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "maxFlow",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "minFlow",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "reheatMinFlow",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "unoccMinFlow",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "flowSetpt",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "velocityPressure",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    ),
    @NiagaraProperty(
      name = "overrideTime",
      type = "BStatusNumeric",
      defaultValue = "new BStatusNumeric()",
      flags = 2
    )
  })

public class BMnFlowOutAv extends BAsdControl
{
///////////////////////////////////////////////////////////////////////////////
// Property Creators
///////////////////////////////////////////////////////////////////////////////


public BStatusNumeric getZoneTemp()                        { return (BStatusNumeric)get(zoneTemp); }
public void setZoneTemp(BStatusNumeric val)                { set(zoneTemp, val, null); }

// Every slot is registered through newProperty with the same flags and a fresh default
// BStatusNumeric. The getters cast the stored value back, so each slot has to keep holding a
// BStatusNumeric.
public static final Property zoneTemp = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getBoxFlow()                        { return (BStatusNumeric)get(boxFlow); }
public void setBoxFlow(BStatusNumeric val)                { set(boxFlow, val, null); }

public static final Property boxFlow = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getCoolOutput()                        { return (BStatusNumeric)get(coolOutput); }
public void setCoolOutput(BStatusNumeric val)                { set(coolOutput, val, null); }

public static final Property coolOutput = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getHeatOutput()                        { return (BStatusNumeric)get(heatOutput); }
public void setHeatOutput(BStatusNumeric val)                { set(heatOutput, val, null); }

public static final Property heatOutput = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getAuxTemp()                        { return (BStatusNumeric)get(auxTemp); }
public void setAuxTemp(BStatusNumeric val)                { set(auxTemp, val, null); }

public static final Property auxTemp = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getCoolSetpt()                        { return (BStatusNumeric)get(coolSetpt);  }
public void setCoolSetpt(BStatusNumeric val)                { set(coolSetpt, val, null);   }

public static final Property coolSetpt = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getHeatSetpt()                        { return (BStatusNumeric)get(heatSetpt);  }
public void setHeatSetpt(BStatusNumeric val)                { set(heatSetpt, val, null);   }

public static final Property heatSetpt = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getUnoccHeatSetpt()                        { return (BStatusNumeric)get(unoccHeatSetpt);  }
public void setUnoccHeatSetpt(BStatusNumeric val)                { set(unoccHeatSetpt, val, null);   }

public static final Property unoccHeatSetpt = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getMaxFlow()                        { return (BStatusNumeric)get(maxFlow);  }
public void setMaxFlow(BStatusNumeric val)                { set(maxFlow, val, null);   }

public static final Property maxFlow = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getMinFlow()                        { return (BStatusNumeric)get(minFlow);  }
public void setMinFlow(BStatusNumeric val)                { set(minFlow, val, null);   }

public static final Property minFlow = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getReheatMinFlow()                        { return (BStatusNumeric)get(reheatMinFlow);  }
public void setReheatMinFlow(BStatusNumeric val)                { set(reheatMinFlow, val, null);   }

public static final Property reheatMinFlow = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getUnoccMinFlow()                        { return (BStatusNumeric)get(unoccMinFlow);  }
public void setUnoccMinFlow(BStatusNumeric val)                { set(unoccMinFlow, val, null);   }

public static final Property unoccMinFlow = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getFlowSetpt()                        { return (BStatusNumeric)get(flowSetpt);  }
public void setFlowSetpt(BStatusNumeric val)                { set(flowSetpt, val, null);   }

public static final Property flowSetpt = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getVelocityPressure()                        { return (BStatusNumeric)get(velocityPressure);  }
public void setVelocityPressure(BStatusNumeric val)                { set(velocityPressure, val, null);   }

public static final Property velocityPressure = newProperty(2, new BStatusNumeric(), null);

public BStatusNumeric getOverrideTime()                        { return (BStatusNumeric)get(overrideTime);  }
public void setOverrideTime(BStatusNumeric val)                { set(overrideTime, val, null);   }

public static final Property overrideTime = newProperty(2, new BStatusNumeric(), null);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

@Override
public Type getType() { return TYPE; }
// Sys.loadType resolves the type once, when the class is loaded, and getType returns that instance
// for every component of this class.
public static final Type TYPE = Sys.loadType(BMnFlowOutAv.class);

////////////////////////////////////////////////////////////////
// Property
////////////////////////////////////////////////////////////////

public void setOutputValue(AsdMnfloResponse resp) {
  // The bound of 15 matches the cases 0 to 14 below. A new slot needs both a higher bound and a
  // new case, because an index with no case falls through the switch and nothing is written.
  for (int index = 0; index < 15; ++index) {
    // The index is the position in the response. For example, index 0 takes resp.ao[0] into
    // zoneTemp, and index 13 takes resp.ao[13] into velocityPressure.
    switch (index) {
      case 0:  setAv(getZoneTemp(), resp, index); break;
      case 1:  setAv(getBoxFlow(), resp, index); break;
      case 2:  setAv(getCoolOutput(), resp, index); break;
      case 3:  setAv(getHeatOutput(), resp, index); break;
      case 4:  setAv(getAuxTemp(), resp, index); break;
      case 5:  setAv(getCoolSetpt(), resp, index); break;
      case 6:  setAv(getHeatSetpt(), resp, index); break;
      case 7:  setAv(getUnoccHeatSetpt(), resp, index); break;
      case 8:  setAv(getMaxFlow(), resp, index); break;
      case 9:  setAv(getMinFlow(), resp, index); break;
      case 10: setAv(getReheatMinFlow(), resp, index); break;
      case 11: setAv(getUnoccMinFlow(), resp, index); break;
      case 12: setAv(getFlowSetpt(), resp, index); break;
      case 13: setAv(getVelocityPressure(), resp, index); break;
      case 14: setAv(getOverrideTime(), resp, index); break;
				}
			}
		}

  // The slot object from the getter is changed in place through setValue and setStatusFault, and
  // no new value is set on the property. A position is faulted for one of two reasons: the
  // response carries too few analog values, or the response marks that position bad.
  private void setAv(BStatusNumeric value, AsdMnfloResponse resp, int index) {
    boolean fault = false;
    // This test runs before any array read, so resp.ao is only read at indices below noOfAo. For
    // example, with noOfAo = 13, indices 13 and 14 (velocityPressure and overrideTime) are faulted
    // without touching the array.
    if (index >= resp.noOfAo) {
      fault = true;
		} else {
      // Bit n of aoStateBit flags position n. For example, aoStateBit = 0x0005 has bits 0 and 2
      // set, so zoneTemp and coolOutput are faulted and the other slots take their values.
      if ((resp.aoStateBit & (1 << index)) != 0) {
        fault = true;
			}
		}
    // A faulted slot gets 0 as well as the fault flag, so the previous reading does not stay in
    // it.
    if (fault) {
      value.setValue(0);
      value.setStatusFault(true);
    }
    else {
      // This write happens only when the position is within noOfAo and its state bit is clear. The
      // fault flag is cleared here, so a slot that was faulted on an earlier response recovers on
      // the next good one.
      value.setValue(resp.ao[index]);
      value.setStatusFault(false);
    }
	}
}
