/*
 * Gives ASD proxy extensions typed access to their network and device by casting the generic ones
 * inherited from BBasicProxyExt. It also names the device extension type the proxies belong under,
 * and classifies the parent point by the kind of status value it outputs.
 */
package com.torvoto.asd.point;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdNetwork;
import com.tridium.basicdriver.point.BBasicProxyExt;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusNumeric;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdProxyExt is the base of the ASD proxy extensions that live under a device's points
 * (BAsdPointDeviceExt). It gives the typed network and device, and the kind of the parent point.
 */
@NiagaraType
public abstract class BAsdProxyExt extends BBasicProxyExt {

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdProxyExt.class);

    public final BAsdNetwork getAsdNetwork() {
        // Throws ClassCastException if the extension sits under a network that is not a
        // BAsdNetwork. getAsdDevice behaves the same way for its device.
        return (BAsdNetwork)getNetwork();
    }

    public final BAsdDevice getAsdDevice() {
        return (BAsdDevice)getDevice();
    }

    /**
     * Ties these proxies to BAsdPointDeviceExt as the device extension they are placed under.
     */
    public Type getDeviceExtType() {
        return BAsdPointDeviceExt.TYPE;
    }

    /**
     * Decided from the parent point's current out value. A point whose output is neither boolean
     * nor numeric, such as an enum, answers false to both checks.
     */
    public boolean isBoolean() {
        return getParentPoint().getOutStatusValue() instanceof BStatusBoolean;
    }

    public boolean isNumeric() {
        return getParentPoint().getOutStatusValue() instanceof BStatusNumeric;
    }
}
