/*
 * Decodes a reply payload into public fields by reading an AsdInputStream in fixed wire order:
 * two-byte unsigned integers, signed fixed-point values scaled by 1/128, and single bytes. The
 * reads run after super.readResponse(bytes, length), and each field's position depends on every
 * read before it.
 */
package com.torvoto.asd.messages;

public class AsdFlo2Response extends AsdResponse
{
    public void readResponse(byte[] bytes, int length)
    {
        super.readResponse(bytes, length);
        // Read order is the wire layout, so adding, removing or reordering any read shifts every
        // later field.
        responseCode = in.readInt(2);
        zoneTemp = in.readAsdInt();
        ductTemp = in.readAsdInt();
        boxFlow = in.readInt(2);
        damperPosition = in.readAsdInt();
        auxActuator = in.readAsdInt();
        ao = in.readAsdInt();
        coolSetpoint = in.readAsdInt();
        heatSetpoint = in.readAsdInt();
        fanSetpoint = in.readInt(2);
        maxFlow = in.readInt(2);
        minFlow = in.readInt(2);
        flowSetpt = in.readInt(2);
        remoteSetpt = in.readAsdInt();
        overrideTime = in.readAsdInt();
        velocityPressure = in.readAsdInt();
        // The last four fields are one byte each, giving 0 to 255, or -1 once the stream has run
        // out.
        doBit = in.read();
        boxType = in.read();
        controlState = in.read();
        diagnostic = in.read();
    }

    public float zoneTemp;
    public float ductTemp;
    public int boxFlow;
    public float damperPosition;
    public float auxActuator;
    public float ao;
    public float coolSetpoint;
    public float heatSetpoint;
    public int fanSetpoint;
    public int maxFlow;
    public int minFlow;
    public int flowSetpt;
    public float remoteSetpt;
    public float overrideTime;
    public float velocityPressure;
    public int doBit;
    public int boxType;
    public int controlState;
    public int diagnostic;
}
