/*
 * Stateless static helpers: checking a frame's CRC against the constCRC table, reading numeric
 * control values with 32766 as the fallback for invalid or NaN readings, collecting a control's
 * frozen transient status-value properties, and choosing a network baud rate from the devices
 * present. None of the methods call each other or share state.
 */
package com.torvoto.asd.util;

import com.torvoto.asd.BAsdNetwork;
import com.torvoto.asd.BPem;
import com.torvoto.asd.component.BAsdControl;
import com.torvoto.asd.enums.BAsdBaudRateEnum;
import com.torvoto.asd.job.AsdPointConst;
import com.torvoto.asd.messages.AsdMessage;

import java.util.ArrayList;

import javax.baja.driver.BDevice;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BValue;
import javax.baja.sys.Flags;
import javax.baja.sys.Property;
import javax.baja.sys.Slot;
import javax.baja.sys.SlotCursor;

public class AsdUtil
    implements AsdPointConst
{

    public static boolean verifyCRC(byte bytes[], int len)
    {
        int sum = 0;
        // The running CRC is seeded by folding in 0x7e first. The loop then covers every byte
        // before the last three, so for len 5 it covers bytes 0 and 1.
        int k = (sum >> 8 ^ 0x7e) & 0xff;
        sum = (sum << 8 ^ AsdMessage.constCRC[k]) & 0xffff;
        for(int i = 0; i < len - 3; i++)
        {
            k = (sum >> 8 ^ bytes[i]) & 0xff;
            sum = (sum << 8 ^ AsdMessage.constCRC[k]) & 0xffff;
        }

        int first = sum & 0xff;
        int sec = sum >> 8 & 0xff;
        System.out.println("first := " + Integer.toHexString(first));
        System.out.println("sec   := " + Integer.toHexString(sec));
        // The CRC sits in the second- and third-to-last bytes, low byte first; the final byte is
        // not checked. len must be at least 3, or this index is negative and throws.
        return (bytes[len - 3] & 0xff) == first && (bytes[len - 2] & 0xff) == sec;
    }

    public static float getFloatValue(BAsdControl control, Property fromProp)
    {
        BStatusNumeric val = (BStatusNumeric)control.get(fromProp);
        if(!val.getStatus().isValid())
        {
            // An invalid status also writes 32766 back into the stored value, so the property
            // itself shows the fallback.
            val.setValue(32766D);
            return 32766F;
        }
        float res = (float)val.getValue();
        // A valid status can still hold NaN, which gets the same fallback but leaves the property
        // unchanged.
        if(Float.isNaN(res))
            return 32766F;
        else
            return res;
    }

    public static float getFloatValue(BStatusNumeric value)
    {
        if(value.getStatus().isValid())
            return (float)value.getValue();
        else
            return 32766F;
    }

    public static BStatusValue[] getOutputStateValues(BAsdControl control)
    {
        ArrayList arrayList = new ArrayList();
        SlotCursor slotCursor = control.loadSlots().getProperties();
        do
        {
            if(!slotCursor.nextObject())
                break;
            Slot slot = slotCursor.slot();
            // A property is kept only if it is a status value, its slot is frozen and it is
            // flagged transient on this control. Kept values stay in slot order.
            if((slotCursor.get() instanceof BStatusValue) && slot.isFrozen() && Flags.isTransient(control, slot))
                arrayList.add(slotCursor.get());
        } while(true);
        return (BStatusValue[])arrayList.toArray(new BStatusValue[arrayList.size()]);
    }

    public static BAsdBaudRateEnum checkBaudRate(BAsdNetwork network)
    {
        BAsdBaudRateEnum maxBaudRate = network.getMaxBaudRate();
        BDevice devices[] = network.getDevices();
        // A null or empty device list returns 1200 before the cap below applies.
        if(devices == null || devices.length == 0)
            return BAsdBaudRateEnum.baud1200;
        BAsdBaudRateEnum baudRate = BAsdBaudRateEnum.baud19200;
        // A single BPem device lowers the choice from 19200 to 9600.
        for(int i = 0; i < devices.length; i++)
            if(devices[i] instanceof BPem)
            {
                baudRate = BAsdBaudRateEnum.baud9600;
                break;
            }

        // A choice with a higher ordinal than the network maximum is replaced by that maximum.
        if(baudRate.getOrdinal() > maxBaudRate.getOrdinal())
            baudRate = maxBaudRate;
        return baudRate;
    }
}
