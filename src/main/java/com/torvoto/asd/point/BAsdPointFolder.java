package com.torvoto.asd.point;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.BAsdNetwork;

import javax.baja.driver.point.BPointFolder;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAsdPointFolder is a point folder for ASD proxy points
 * (this folder does not do anything besides contain proxy pts)
 */
public class BAsdPointFolder extends BPointFolder {
    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdPointFolder.class);

    
    // we have additional methods, so it is easier
    // to return the typed asd network
    public final BAsdNetwork getAsdNetwork() {
        // The cast throws ClassCastException when the folder sits under a network of another type.
        return (BAsdNetwork)getNetwork();
    }

    // we have additional methods, so it is easier
    // to return the typed asd device
    public final BAsdDevice getAsdDevice() {
        // The cast throws ClassCastException when the folder sits under a device of another type.
        return (BAsdDevice)getDevice();
    } 
}
