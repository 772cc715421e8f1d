/*
 * Describes one point found during discovery, holding its point address, an access code, display
 * facets and a description as component properties. Each constructor builds the address from a
 * numeric point type and a point number, then picks facets from that type. The five-argument form
 * also maps a unit or state text to engineering units through two private lookup helpers. The
 * discovery jobs create these entries and add them to their learnedPoints folder under one name
 * per point.
 */
package com.torvoto.n2v2.job;

import com.torvoto.n2v2.datatype.BN2PointAddress;
import com.torvoto.n2v2.enums.BN2PointType;

import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.units.UnitDatabase;

@NiagaraType
@NiagaraProperties({
        @NiagaraProperty(name = "address", type = "BN2PointAddress", defaultValue = "new BN2PointAddress()"),
        @NiagaraProperty(name = "access", type = "int", defaultValue = "0"),
        @NiagaraProperty(name = "facet", type = "BFacets", defaultValue = "BFacets.DEFAULT"),
        @NiagaraProperty(name = "description", type = "String", defaultValue = "")
})
public class BN2LearnPointEntry extends BComponent {
    /*-
       class BN2LearnPointEntry
       {
         properties
         {
           address : BN2PointAddress = BN2PointAddress { }
           access : int = 0
           facet : BFacets = BFacets.DEFAULT
           description : String = ""
         }
       }
     -*/

    /* <editor-fold desc="BN2LearnPointEntry.address property"> */

    /**
     * Slot for the <code>address</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#getAddress
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#setAddress
     */
    public static final Property address = newProperty(0, new BN2PointAddress(), null);

    /**
     * Get the <code>address</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#address
     */
    public BN2PointAddress getAddress() {
        return (BN2PointAddress) get(address);
    }

    /**
     * Set the <code>address</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#address
     */
    public void setAddress(BN2PointAddress v) {
        set(address, v, null);
    }
    /* </editor-fold> */

    /* <editor-fold desc="BN2LearnPointEntry.access property"> */

    /**
     * Slot for the <code>access</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#getAccess
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#setAccess
     */
    public static final Property access = newProperty(0, 0, null);

    /**
     * Get the <code>access</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#access
     */
    public int getAccess() {
        return getInt(access);
    }

    /**
     * Set the <code>access</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#access
     */
    public void setAccess(int v) {
        setInt(access, v, null);
    }
    /* </editor-fold> */

    /* <editor-fold desc="BN2LearnPointEntry.facet property"> */

    /**
     * Slot for the <code>facet</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#getFacet
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#setFacet
     */
    public static final Property facet = newProperty(0, BFacets.DEFAULT, null);

    /**
     * Get the <code>facet</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#facet
     */
    public BFacets getFacet() {
        return (BFacets) get(facet);
    }

    /**
     * Set the <code>facet</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#facet
     */
    public void setFacet(BFacets v) {
        set(facet, v, null);
    }
    /* </editor-fold> */

    /* <editor-fold desc="BN2LearnPointEntry.description property"> */

    /**
     * Slot for the <code>description</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#getDescription
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#setDescription
     */
    public static final Property description = newProperty(0, "", null);

    /**
     * Get the <code>description</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#description
     */
    public String getDescription() {
        return getString(description);
    }

    /**
     * Set the <code>description</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2LearnPointEntry#description
     */
    public void setDescription(String v) {
        setString(description, v, null);
    }
    /* </editor-fold> */

    /* <editor-fold desc="BN2LearnPointEntry type"> */

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BN2LearnPointEntry.class);
    /* </editor-fold> */

    public BN2LearnPointEntry(int pType, int addr) {
        // The address pairs the point type made from pType with the point number, so pType 3 and
        // addr 5 gives type 3, number 5.
        setAddress(new BN2PointAddress(BN2PointType.make(pType), addr));
        // Types 1, 3 and 5 get numeric facets with two decimal places, types 2, 4 and 7 get
        // boolean facets, and type 6 gets enum facets; any other value keeps BFacets.DEFAULT.
        switch (pType) {
            case 1:
            case 3:
            case 5:
                setFacet(BFacets.makeNumeric(2));
                break;

            case 2:
            case 4:
            case 7:
                setFacet(BFacets.makeBoolean());
                break;

            case 6:
                setFacet(BFacets.makeEnum());
                break;
        }

        // every type except the plain inputs is writable
        switch (pType) {
            // Types 1 and 2 and any unlisted value match no case and keep access 0; pType 4, for
            // example, gets access 1.
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                setAccess(1);
                break;
        }
    }

    // Unlike the two-argument form, access comes from the caller rather than from the type, and
    // the description is stored as given; facets follow the same type table as above.
    public BN2LearnPointEntry(int pType, int addr, int access, String desc) {
        setAddress(new BN2PointAddress(BN2PointType.make(pType), addr));
        setAccess(access);
        setDescription(desc);

        switch (pType) {
            case 1:
            case 3:
            case 5:
                setFacet(BFacets.makeNumeric(2));
                break;

            case 2:
            case 4:
            case 7:
                setFacet(BFacets.makeBoolean());
                break;

            case 6:
                setFacet(BFacets.makeEnum());
                break;
        }
    }

    // Covers the wider range of types 1 to 12 and derives facets from the facets text, so the same
    // type can get different units depending on that text.
    public BN2LearnPointEntry(int pType, int addr, int access, String facets, String desc) {
        setAddress(new BN2PointAddress(BN2PointType.make(pType), addr));
        setAccess(access);
        setDescription(desc);

        // For example, pType 10 with facets "DEG C" gets a celsius numeric facet, while pType 8
        // with "NO" gets a Yes/No boolean facet.
        switch (pType) {
            case 1:
            case 3:
            case 5:
            case 10:
                setFacet(getAnalogEngUnit(facets));
                break;

            case 2:
            case 4:
            case 7:
            case 8:
            case 11:
                setFacet(getDigitalEngUnit(facets));
                break;

            case 6:
            case 12:
                setFacet(BFacets.makeEnum());
                break;

            // Type 9 is split by the description: a description starting with DCO gets boolean
            // facets and any other description gets numeric ones, both built from the same facets
            // text.
            case 9:
                if ((desc.length() > 0) && (desc.startsWith("DCO")))
                    setFacet(getDigitalEngUnit(facets));
                else
                    setFacet(getAnalogEngUnit(facets));
                break;
        }
    }

    // Matches the text exactly, case included. A listed unit gets that unit from the UnitDatabase
    // with two decimals, or zero decimals for MINUTE and HOURS. Any other text, including an empty
    // one, gives a numeric facet with no unit and two decimals.
    private static BFacets getAnalogEngUnit(String s) {
        BFacets f;
        if (s.equals("DEG C"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("celsius"), 2);
        else if (s.equals("DEG F"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("fahrenheit"), 2);
        else if (s.equals("IN WG"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("inches of water"), 2);
        else if (s.equals("CFM"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("cubic feet per minute"), 2);
        else if (s.equals("MINUTE"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("minute"), 0);
        else if (s.equals("HOURS"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("hour"), 0);
        else if (s.equals("%"))
            f = BFacets.makeNumeric(UnitDatabase.getUnit("percent"), 2);
        else
            f = BFacets.makeNumeric(2);
        return f;
    }

    // The text names the false state, and the result pairs it with its true text, so UNOCC gives
    // true Occ and false Unocc; unknown text falls back to On/Off, the same as OFF.
    private static BFacets getDigitalEngUnit(String s) {
        if (s.equals("OFF"))
            return BFacets.makeBoolean("On", "Off");
        else if (s.equals("UNOCC"))
            return BFacets.makeBoolean("Occ", "Unocc");
        else if (s.equals("NO"))
            return BFacets.makeBoolean("Yes", "No");
        else if (s.equals("DISABL"))
            return BFacets.makeBoolean("Enable", "Disable");
        else
            return BFacets.makeBoolean("On", "Off");
    }

    // Leaves every property at its declared default: a new address, access 0, BFacets.DEFAULT and
    // an empty description.
    public BN2LearnPointEntry() {
    }
}
