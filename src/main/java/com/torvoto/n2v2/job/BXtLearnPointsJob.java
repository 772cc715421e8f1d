/*
 * Fills the learnedPoints folder with a fixed table of 48 points without contacting any device.
 * There are eight entries each under the name prefixes AI, XT1_DI, XT2_DI, AO_, XT1_DO and XT2_DO,
 * with point types 1, 2, 2, 3, 4 and 4. Facets and access come from the two-argument
 * BN2LearnPointEntry constructor.
 */
package com.torvoto.n2v2.job;

import javax.baja.job.BSimpleJob;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BXtLearnPointsJob performs point discovery for XT Protocol devices.
 */
@NiagaraType
@NiagaraProperty(name = "learnedPoints", type = "BFolder", defaultValue = "new BFolder()", flags = 7)
public class BXtLearnPointsJob extends BSimpleJob {

    /* <editor-fold desc="BXtLearnPointsJob.learnedPoints property"> */

    /**
     * Slot for the <code>learnedPoints</code> property.
     *
     * @see com.torvoto.n2v2.job.BXtLearnPointsJob#getLearnedPoints
     * @see com.torvoto.n2v2.job.BXtLearnPointsJob#setLearnedPoints
     */
    public static final Property learnedPoints = newProperty(7, new BFolder(), null);

    /**
     * Get the <code>learnedPoints</code> property.
     *
     * @see com.torvoto.n2v2.job.BXtLearnPointsJob#learnedPoints
     */
    public BFolder getLearnedPoints() {
        return (BFolder) get(learnedPoints);
    }

    /**
     * Set the <code>learnedPoints</code> property.
     *
     * @see com.torvoto.n2v2.job.BXtLearnPointsJob#learnedPoints
     */
    public void setLearnedPoints(BFolder v) {
        set(learnedPoints, v, null);
    }
    /* </editor-fold> */

    /* <editor-fold desc="BXtLearnPointsJob type"> */

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BXtLearnPointsJob.class);
    /* </editor-fold> */

    /**
     * Run the learning job.
     *
     * @param cx context
     * @throws Exception
     */
    public void run(Context cx) throws Exception {
        // Any exception thrown while adding ends the remaining additions and is discarded, leaving
        // the entries already added in the folder.
        try {
            for (int loop = 0; loop < 8; loop++) {
                // Names count from 1 and match the point number, so AI1 is type 1, number 1, with
                // two-decimal numeric facets and access 0.
                getLearnedPoints().add("AI" + (loop + 1), new BN2LearnPointEntry(1, loop + 1));
            }

            for (int loop = 0; loop < 8; loop++) {
                getLearnedPoints().add("XT1_DI" + (loop + 1), new BN2LearnPointEntry(2, loop + 1));
            }

            // The XT2 block reuses point type 2 but offsets the number by 8, so XT2_DI1 is number
            // 9 and XT2_DI8 is number 16; XT2_DO below does the same for type 4.
            for (int loop = 0; loop < 8; loop++) {
                getLearnedPoints().add("XT2_DI" + (loop + 1), new BN2LearnPointEntry(2, loop + 1 + 8));
            }

            // Type 3 entries get numeric facets and access 1 from the constructor, and the type 4
            // entries that follow get boolean facets and access 1.
            for (int loop = 0; loop < 8; loop++) {
                getLearnedPoints().add("AO_" + (loop + 1), new BN2LearnPointEntry(3, loop + 1));
            }

            for (int loop = 0; loop < 8; loop++) {
                getLearnedPoints().add("XT1_DO" + (loop + 1), new BN2LearnPointEntry(4, loop + 1));
            }

            for (int loop = 0; loop < 8; loop++) {
                getLearnedPoints().add("XT2_DO" + (loop + 1), new BN2LearnPointEntry(4, loop + 1 + 8));
            }
        } catch (Exception e) {
        }
    }
}
