/*
 * Binds a proxy point to one slot of a component held by the ASD device, using the link's source
 * name and slot name. Writes copy the outgoing value and status into that slot's existing status
 * object. `updateProxyExt` copies the slot back into a fresh read value. Stopping resets the slot.
 * Subscribing and unsubscribing register and unregister this extension with the network, and
 * starting removes any leftover `link`, `readLink` and `writeLink` slots.
 */
package com.torvoto.asd.point;

import com.torvoto.asd.BAsdDevice;
import com.torvoto.asd.datatype.BAsdLink;
import com.tridium.basicdriver.point.BBasicProxyExt;

import java.util.logging.Level;

import javax.baja.driver.point.BReadWriteMode;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatus;
import javax.baja.status.BStatusBoolean;
import javax.baja.status.BStatusEnum;
import javax.baja.status.BStatusNumeric;
import javax.baja.status.BStatusString;
import javax.baja.status.BStatusValue;
import javax.baja.sys.BComponent;
import javax.baja.sys.BDynamicEnum;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.Lexicon;

/**
 * BAsdControlProxyExt is a proxy extension bound to a slot of a device component.
 */
@NiagaraType
@NiagaraProperty(name = "ord", type = "BAsdLink", defaultValue = "new BAsdLink()", flags = 5)
public class BAsdControlProxyExt extends BAsdProxyExt {

    /**
     * Source names a child of the device and slot names the property on it. `setPointToDefault`,
     * `doWrite` and `getDeviceReadValue` all resolve through this link.
     */
    public static final Property ord = newProperty(5, new BAsdLink(), null);;

    public BAsdLink getOrd() {
        return (BAsdLink) get(ord);
    }

    public void setOrd(BAsdLink v) {
        set(ord, v, null);
    }


    /**
     * Return the Type.
     */
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BAsdControlProxyExt.class);

    /**
     * Each removal has its own try, so a failure on one slot does not prevent removing the others;
     * all exceptions are discarded.
     */
    public void started() throws Exception {
        try {
            if (get("link") != null) {
                remove("link");
            }
        } catch (Exception e) {
        }
        try {
            if (get("readLink") != null) {
                remove("readLink");
            }
        } catch (Exception e) {
        }
        try {
            if (get("writeLink") != null) {
                remove("writeLink");
            }
        } catch (Exception e) {
        }

    }

    /**
     * Stopping resets the bound slot, which only works while the device still resolves the link's
     * source and slot.
     */
    public void stopped() throws Exception {
        setPointToDefault();
    }

    // when changed
    @Override
    public void changed(Property property, Context context) {
        super.changed(property, context);
        if (!isRunning())
            return;
    }

    @Override
    public void readSubscribed(Context cx) throws Exception {
        // Registration is paired with `unregisterProxyExt` in `readUnsubscribed`.
        if (getAsdNetwork().registerProxyExt(this)) {
            // register proxy ext in network
        }
    }

    @Override
    public void readUnsubscribed(Context cx) throws Exception {
        // unregister proxy ext from network
        getAsdNetwork().unregisterProxyExt(this);
    }

    /**
     * Resolves the component and slot like `doWrite`, reporting `writeFail` and returning if
     * either is missing. Boolean slots become false and numeric slots 32766. The status becomes
     * null for every type, so enum and string slots only get the status change.
     */
    public void setPointToDefault() {
        // get component
        BComponent comp = (BComponent) getAsdDevice().get(getOrd().getSource());
        if (comp == null) {
            writeFail(getLexicon().getText("proxyExt.sourceLinkError"));
            return;
        }

        Property prop = comp.getProperty(getOrd().getSlot());
        if (prop == null) {
            writeFail(getLexicon().getText("proxyExt.slotLinkError"));
            return;
        }

        // If the Value is Boolean...
        if (isBoolean()) {
            ((BStatusBoolean) comp.get(prop)).setValue(false);
        }
        // numeric points get the default value 32766
        else if (isNumeric()) {
            ((BStatusNumeric) comp.get(prop)).setValue((double) 32766);

        }
        // reset the status to null
        ((BStatusValue) comp.get(prop)).setStatus(BStatus.nullStatus);
    }

    /**
     * Acts only when the mode is not readonly. An exception from `doWrite`, such as a failed cast
     * when the slot type differs from the write value, becomes a `writeFail` with the lexicon text
     * and the exception, plus a SEVERE log naming the parent. Always returns false.
     */
    public boolean write(Context cx) throws Exception {
        if (getMode() != BReadWriteMode.readonly) {
            BStatusValue out = getWriteValue();
            try {
                doWrite(out);
            } catch (Exception e) {
                writeFail(lex.getText("postWriteFail") + ": " + e);
                getAsdNetwork().getLogger().log(Level.SEVERE, "Could not post write for " + getParent().getName(), e);
            }
        }

        return false;
    }

    /**
     * Returns without any ok or fail report while unoperational. Otherwise it mutates the slot's
     * existing status object in place. Boolean, numeric and enum values copy both value and
     * status. Any other type, for example a string, leaves the slot untouched yet still reaches
     * `writeOk`.
     */
    public void doWrite(BStatusValue value) {
        // skip writes while unoperational
        if (isUnoperational())
            return;

        BAsdDevice device = (BAsdDevice) getDevice();

        // get component
        BComponent comp = (BComponent) device.get(getOrd().getSource());
        if (comp == null) {
            writeFail(getLexicon().getText("proxyExt.sourceLinkError"));
            return;
        }

        Property prop = comp.getProperty(getOrd().getSlot());
        if (prop == null) {
            writeFail(getLexicon().getText("proxyExt.slotLinkError"));
            return;
        }

        if (value instanceof BStatusBoolean) {
            BStatusBoolean newVal = ((BStatusBoolean) comp.get(prop));
            newVal.setValue(((BStatusBoolean) value).getValue());
            newVal.setStatus(value.getStatus());

        } else if (value instanceof BStatusNumeric) {
            BStatusNumeric newVal = ((BStatusNumeric) comp.get(prop));
            newVal.setValue(((BStatusNumeric) value).getValue());
            newVal.setStatus(value.getStatus());

        } else if (value instanceof BStatusEnum) {
            BStatusEnum newVal = ((BStatusEnum) comp.get(prop));
            newVal.setValue(((BStatusEnum) value).getValue());
            newVal.setStatus(value.getStatus());
        }
        writeOk(value);
    }

    /**
     * Returns the slot's current value, or null after recording `readFail` when the source
     * component is missing. Unlike the write path, no separate slot check is made.
     */
    private BValue getDeviceReadValue() {
        BAsdDevice device = (BAsdDevice) getDevice();

        // get component
        BComponent comp = (BComponent) device.get(getOrd().getSource());
        if (comp == null) {
            readFail(getLexicon().getText("proxyExt.sourceLinkError"));
            return null;
        }
        return comp.get(getOrd().getSlot());
    }

    /**
     * Takes value and status from the device slot for boolean, numeric, enum and string slots. For
     * any other value, including null, `newVal` stays null and is what `readOk` receives.
     * Exceptions are discarded, so the previous read value stays.
     */
    public void updateProxyExt() {
        try {
            BValue rdValue = getDeviceReadValue();
            BStatusValue newVal = null;
            if (rdValue instanceof BStatusBoolean) {
                // Copying `getReadValue()` leaves the current read object unchanged until `readOk`
                // gets the new one. The cast assumes the point's read type matches the slot's
                // type.
                newVal = (BStatusBoolean) getReadValue().newCopy();
                ((BStatusBoolean) newVal).setValue(((BStatusBoolean) rdValue).getValue());
                newVal.setStatus(((BStatusBoolean) rdValue).getStatus());
            } else if (rdValue instanceof BStatusNumeric) {
                newVal = (BStatusNumeric) getReadValue().newCopy();
                ((BStatusNumeric) newVal).setValue(((BStatusNumeric) rdValue).getValue());
                newVal.setStatus(((BStatusNumeric) rdValue).getStatus());
            } else if (rdValue instanceof BStatusEnum) {
                newVal = (BStatusEnum) getReadValue().newCopy();
                ((BStatusEnum) newVal).setValue(BDynamicEnum.make(((BStatusEnum) rdValue).getEnum().getOrdinal()));
                newVal.setStatus(((BStatusEnum) rdValue).getStatus());
            } else if (rdValue instanceof BStatusString) {
                newVal = (BStatusString) getReadValue().newCopy();
                ((BStatusString) newVal).setValue(((BStatusString) rdValue).getValue());
                newVal.setStatus(((BStatusString) rdValue).getStatus());
            }
            readOk(newVal);
        } catch (Exception e) {
        }
    }

    /**
     * Lexicon shared with `BBasicProxyExt`, used here only for the `postWriteFail` text; the link
     * error texts come from `getLexicon()`.
     */
    private static Lexicon lex = Lexicon.make(BBasicProxyExt.class);

}
