package com.torvoto.asd.point;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdNetwork;

import javax.baja.driver.point.BPointDeviceExt;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdPointDeviceExt is the descendant of BPointDeviceExt 
 * in the BAsdNetwork tree.
 */
@NiagaraType
public class BAsdPointDeviceExt extends BPointDeviceExt {
    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdPointDeviceExt.class);
    
    // we have additional methods to make it easier
    // to return the typed asd network
    public final BAsdNetwork getAsdNetwork() {
        // The cast throws ClassCastException if the network above this extension is not a
        // BAsdNetwork.
        return (BAsdNetwork)getNetwork();
    }

    // we have additional methods to make it easier
    // to return the typed asd device
    public final BAsdDevice getAsdDevice() {
        return (BAsdDevice)getDevice();
    }    


    /**
     * These types limit the device, folder and proxy extension types this extension works with.
     * BAsdControlProxyExt qualifies as a BAsdProxyExt subclass.
     */
    public Type getDeviceType() {
        return BAsdDevice.TYPE;
    }

    public Type getPointFolderType()  { 
        return BAsdPointFolder.TYPE; 
    }

    public Type getProxyExtType()  { 
        return BAsdProxyExt.TYPE; 
    }

}
