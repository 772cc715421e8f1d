/*
 * Discovers points on an Open Protocol controller by asking it to start an upload, pulling
 * numbered upload records into a byte buffer, then scanning a region of that buffer for nonzero
 * flag bytes. run resets the buffer and offset, pings the device and reads a controller value used
 * as a back-offset, then calls uploadRecord and updateRecord in that order. The fields uploadData,
 * uploadOffset and version carry data between these steps. Each flagged slot becomes a
 * BN2LearnPointEntry in the learnedPoints folder, and names already present are skipped.
 */
package com.torvoto.n2v2.job;

import com.torvoto.n2v2.BN2Device;
import com.torvoto.n2v2.enums.BN2PointType;
import com.torvoto.n2v2.messages.N2InputStream;
import com.torvoto.n2v2.messages.N2OpenResponse;
import com.torvoto.n2v2.messages.N2OpenStatusRequest;
import com.torvoto.n2v2.messages.N2OpenUploadRecordRequest;
import com.torvoto.n2v2.messages.N2OpenUploadRequest;
import com.torvoto.n2v2.util.N2OpenUploadUtil;
import com.torvoto.n2v2.util.N2Util;

import javax.baja.job.BSimpleJob;
import javax.baja.naming.SlotPath;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BRelTime;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BFolder;

/**
 * BN2OpenLearnPointsJob performs point discovery for Open Protocol devices.
 */
@NiagaraType
@NiagaraProperty(name = "learnedPoints", type = "BFolder", defaultValue = "new BFolder()", flags = 7)
public class BN2OpenLearnPointsJob extends BSimpleJob {

    /* <editor-fold desc="BN2OpenLearnPointsJob.learnedPoints property"> */

    /**
     * Slot for the <code>learnedPoints</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2OpenLearnPointsJob#getLearnedPoints
     * @see com.torvoto.n2v2.job.BN2OpenLearnPointsJob#setLearnedPoints
     */
    public static final Property learnedPoints = newProperty(7, new BFolder(), null);

    /**
     * Get the <code>learnedPoints</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2OpenLearnPointsJob#learnedPoints
     */
    public BFolder getLearnedPoints() {
        return (BFolder) get(learnedPoints);
    }

    /**
     * Set the <code>learnedPoints</code> property.
     *
     * @see com.torvoto.n2v2.job.BN2OpenLearnPointsJob#learnedPoints
     */
    public void setLearnedPoints(BFolder v) {
        set(learnedPoints, v, null);
    }
    /* </editor-fold> */

    /* <editor-fold desc="BN2OpenLearnPointsJob type"> */

    @Override
    public Type getType() {
        return TYPE;
    }

    public static final Type TYPE = Sys.loadType(BN2OpenLearnPointsJob.class);
    /* </editor-fold> */

    public BN2OpenLearnPointsJob() {
        device = null;
    }

    /**
     * Requests are sent to this device's address over its network; the no-argument constructor
     * leaves the device null.
     */
    public BN2OpenLearnPointsJob(BN2Device device) {
        this.device = device;
    }

    /**
     * Run the learning job in order to upload open records from the controller.
     */
    public void run(Context cx) throws Exception {
        // These are reset on every run, so a rerun starts from an empty buffer sized for 300
        // records of 32 bytes each.
        uploadOffset = 0;
        uploadData = new byte[300 * 32];
        device.ping();
        version = getControllerVersion();
        try {

            N2OpenUploadRequest req = new N2OpenUploadRequest(device.getAddress());

            N2OpenResponse res = (N2OpenResponse) device.getN2Network().sendSync(req, TIME_OUT, NO_RETRY);
            // Records are requested only when the reply carries N2 byte 1. updateRecord still runs
            // afterwards, so with nothing uploaded the offset stays 0 and a nonzero version makes
            // the start index negative, which ends the scan.
            if ((res != null) && (!res.isError()) && (res.getN2Byte() == 1))
                uploadRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }
        updateRecord();
    }

    /**
     * Requests records numbered 0 through 300, one per pass, stopping early when a reply's first
     * N2 byte is 1 or when the job is no longer alive.
     */
    private void uploadRecord() {
        int loop = 0;
        boolean done = false;
        do {
            try {
                N2OpenUploadRecordRequest req = new N2OpenUploadRecordRequest(device.getAddress(), loop);
                N2OpenResponse res = (N2OpenResponse) device.getN2Network().sendSync(req, TIME_OUT, NO_RETRY);
                if ((res != null) && (!res.isError())) {
                    N2InputStream in = res.getIn();

                    // The reply is read as a more-data flag, six skipped bytes and a size byte,
                    // followed by size raw bytes that N2Util.convArrayToBytes turns into the bytes
                    // that are stored.
                    int moreData = in.readN2Byte();
                    if (moreData == 1) done = true;
                    in.skip(6L);
                    int size = in.readN2Byte();
                    byte[] buff = new byte[size];
                    in.read(buff, 0, buff.length);
                    byte[] b = N2Util.convArrayToBytes(buff);
                    try {
                        // Bytes are appended at uploadOffset; a copy that does not fit throws and
                        // is ignored, but the offset below still advances by the converted length.
                        System.arraycopy(b, 0, uploadData, uploadOffset, b.length);
                    } catch (Exception e) {
                    }
                    uploadOffset += b.length;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Checked after every request so that a cancelled job stops without sending more.
            if (!isAlive()) break;

            // Progress is the record index out of 300, so loop 150 reports 50.
            int k = (int) ((loop * 100.0) / 300);
            progress(k);
        }
        while ((++loop <= 300) && (!done));
    }

    /**
     * Scans 32 bytes starting version bytes before the end of the uploaded data, covering four
     * point types in turn with eight flag bytes each. With uploadOffset 200 and version 40, type 1
     * reads bytes 160 to 167, type 2 reads 168 to 175, and type 4 reads 184 to 191. A nonzero byte
     * at position n of a block makes point number n+1.
     */
    void updateRecord() {
        int i = uploadOffset - version;
        if (i < 0) return;
        for (int pntType = 1; pntType <= 4; pntType++) {
            for (int pntAddr = 0; pntAddr < 8; pntAddr++) {
                if (uploadData[i + pntAddr] != 0) {
                    N2OpenUploadUtil entry = new N2OpenUploadUtil(pntType, pntAddr + 1);
                    addLearnedPoint(entry);
                }
            }
            i += 8;
        }
    }

    private void addLearnedPoint(N2OpenUploadUtil entry) {
        // The slot name joins the point type's text and the point number, and SlotPath.escape
        // makes the result usable as a slot name.
        String learnName = SlotPath.escape(BN2PointType.make(entry.getPointType()) + ":" + entry.getPointNo());
        // A name that already exists is left as it is, so repeated runs do not add duplicates.
        if (getLearnedPoints().get(learnName) == null) {
            getLearnedPoints().add(learnName, new BN2LearnPointEntry(entry.getPointType(), entry.getPointNo()));
            logMessage("adding point " + learnName);
        }
    }

    /**
     * Sends a status request and passes its N2 byte, as a one-character string, to
     * N2Util.getTails; an error reply, a null reply or an exception yields 0.
     */
    int getControllerVersion() {
        try {
            N2OpenStatusRequest req = new N2OpenStatusRequest(device.getAddress());

            N2OpenResponse res = (N2OpenResponse) device.getN2Network().sendSync(req, TIME_OUT, NO_RETRY);
            if ((res == null) || (res.isError())) {
                return 0;
            } else {
                return N2Util.getTails("" + (char) res.getN2Byte());
            }
        } catch (Exception e) {
        }

        return 0;
    }

    /**
     * Log a message.
     */
    private void logMessage(String message) {
        // The message always goes to the job log, and also to the network logger when a device is
        // set.
        log().message(message);
        if (device != null) {
            device.getN2Network().getLogger().info("Learn Open points Job:" + message);
        }
    }

    int uploadOffset = 0;
    /**
     * Filled by uploadRecord and read by updateRecord; uploadOffset counts the bytes stored so
     * far.
     */
    byte[] uploadData;

    /**
     * Set in run before the upload and used by updateRecord as the distance back from the end of
     * the uploaded data.
     */
    int version = 0;

    final BN2Device device;
    /**
     * Each request waits 500 milliseconds and is sent once, with no retries.
     */
    static final BRelTime TIME_OUT = BRelTime.make(500);
    static final int NO_RETRY = 0;

}
