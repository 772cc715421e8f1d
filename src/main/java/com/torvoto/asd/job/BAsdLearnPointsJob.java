/*
 * Collects a device's typed status-value properties into learned point entries that are stored in
 * the learnedPoints folder. run walks each BAsdControl child of the device and wraps each frozen
 * BStatusValue property in a BAsdLearnPointEntry. Each entry holds a point name, the owning
 * control's name, the slot name, a type code from getPointType and the slot's facets. It then adds
 * every entry to the folder under its point name. run needs the device passed to the one-argument
 * constructor.
 */
package com.torvoto.asd.job;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BFlow2;
import com.torvoto.asd.BMnFlow;
import com.torvoto.asd.component.BAsdControl;

import java.util.ArrayList;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.Context;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

@NiagaraType
@NiagaraProperty(
  name = "learnedPoints",
  type = "BFolder",
  defaultValue = "new BFolder()",
  flags = 7
)
public class BAsdLearnPointsJob
  extends BSimpleJob
{
  //region Property "learnedPoints"

  /**
   * Slot for the {@code learnedPoints} property.
   * @see #getLearnedPoints
   * @see #setLearnedPoints
   */
  public static final Property learnedPoints = newProperty(7, new BFolder(), null);

  /**
   * Get the {@code learnedPoints} property.
   * @see #learnedPoints
   */
  public BFolder getLearnedPoints() { return (BFolder)get(learnedPoints); }

  /**
   * Set the {@code learnedPoints} property.
   * @see #learnedPoints
   */
  public void setLearnedPoints(BFolder v) { set(learnedPoints, v, null); }

  //endregion

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAsdLearnPointsJob.class);

  final BAsdDevice device;

  public BAsdLearnPointsJob() {
    // With no device, run fails on its first use of the field, and the failure is rethrown.
    device = null;
  }

  public BAsdLearnPointsJob(BAsdDevice device) {
    this.device = device;
  }

  public void run(Context cx) throws Exception {
    try {
      // Flow devices name a point by its slot name alone, while others prefix the control name;
      // for example, control "C1" with slot "speed" gives "C1_speed". So on flow devices, two
      // controls with the same slot name produce the same point name.
      final boolean isFlow =
        device instanceof BFlow2 || device instanceof BMnFlow;

      ArrayList<BAsdLearnPointEntry> entries = new ArrayList<>();
      BAsdControl[] controls = device.getChildren(BAsdControl.class);
      for(int i = 0; i < controls.length; i++) {
        SlotCursor<Property> cursor = controls[i].loadSlots().getProperties();
        while(cursor.nextObject()) {
          Slot slot = cursor.slot();
          // Only frozen slots, those declared on the control's type rather than added at runtime,
          // are learned, and only when their value is a BStatusValue.
          if(cursor.get() instanceof BStatusValue && slot.isFrozen()) {
            entries.add(new BAsdLearnPointEntry(
              isFlow ? slot.getName() : controls[i].getName() + '_' + slot.getName(),
              (BStatusValue)cursor.get(),
              controls[i].getName(),
              slot.getName(),
              getPointType(controls[i], slot),
              slot.getFacets()
            ));
          }
        }
      }
      // Entries are all gathered first and added to the folder afterwards, so a failure while
      // scanning adds none.
      BAsdLearnPointEntry[] entryArray = entries.toArray(new BAsdLearnPointEntry[entries.size()]);
      for(int i = 0; i < entryArray.length; i++) {
        getLearnedPoints().add(entryArray[i].getPntName(), entryArray[i]);
      }
    }
    catch (Exception e) {
      // Failures are printed and rethrown, so the job finishes as failed.
      e.printStackTrace();
      throw e;
    }
  }

  // Even codes are writable (non-transient) slots, odd codes read-only ones
  final static int getPointType(BComponent comp, Slot slot) {
    // A transient slot counts as read-only; for example, a transient BStatusNumeric slot returns
    // 3.
    boolean writable = !Flags.isTransient(comp, slot);
    if(slot.asProperty().getType().equals(BStatusBoolean.TYPE)) {
      return (writable) ? 0 : 1;
    }
    else if(slot.asProperty().getType().equals(BStatusNumeric.TYPE)) {
      return (writable) ? 2 : 3;
    }
    else if(slot.asProperty().getType().equals(BStatusEnum.TYPE)) {
      return (writable) ? 4 : 5;
    }
    else {
      // Type checks are exact matches, so any other status type, including a subclass of the three
      // above, ends up here.
      return (writable) ? 6 : 7;
    }
  }
}
