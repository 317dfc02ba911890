/*
 * Carries the decoded readings of one Eddystone telemetry frame. It is immutable and travels as a
 * Parcelable nested inside Eddystone, writing and reading its four values in the fixed order int,
 * double, long, long, so the CREATOR and writeToParcel must change together.
 */
package com.zalvania.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

public class EddystoneTelemetry implements Parcelable {

    /** EddystoneTelemetry Parcelable creator */
    public static final Creator<EddystoneTelemetry> CREATOR = new Creator<EddystoneTelemetry>() {
        @Override
        public EddystoneTelemetry createFromParcel(Parcel in) {
            // The argument order follows the constructor, and Java evaluates the reads left to
            // right, which matches the write order.
            return new EddystoneTelemetry(
                    in.readInt(), // batteryVoltage
                    in.readDouble(), // temperature
                    in.readLong(), // packetCounter
                    in.readLong() // uptimeMillis
            );
        }

        @Override
        public EddystoneTelemetry[] newArray(int size) {
            return new EddystoneTelemetry[size];
        }
    };

    /** Battery voltage, in millivolts.  */
    public final int batteryVoltage;

    /** Beacon temperature. */
    public final double temperature;

    /** PDU (Packet Data Unit) count since power-on or reboot. */
    public final long packetCounter;

    /** Time since power-on or reboot, in milliseconds. */
    public final long uptimeMillis;

    /**
     * No range checks are made: EddystoneUtils passes temperature already divided by 256 and
     * uptime already scaled to milliseconds, and negative values are kept as given.
     */
    public EddystoneTelemetry(int batteryVoltage, double temperature, long packetCounter, long uptimeMillis) {
        this.batteryVoltage = batteryVoltage;
        this.temperature = temperature;
        this.packetCounter = packetCounter;
        this.uptimeMillis = uptimeMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batteryVoltage);
        dest.writeDouble(temperature);
        dest.writeLong(packetCounter);
        dest.writeLong(uptimeMillis);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EddystoneTelemetry telemetry = (EddystoneTelemetry) o;

        if (batteryVoltage != telemetry.batteryVoltage) return false;
        // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, which keeps equals
        // consistent with hashCode, since hashCode hashes the raw bits.
        if (Double.compare(telemetry.temperature, temperature) != 0) return false;
        if (packetCounter != telemetry.packetCounter) return false;
        return uptimeMillis == telemetry.uptimeMillis;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = batteryVoltage;
        temp = Double.doubleToLongBits(temperature);
        // Each 64-bit value is folded to 32 bits by XOR of its high and low halves; for example,
        // an uptime of 0x100000001 folds to 0 because both halves are 1.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (packetCounter ^ (packetCounter >>> 32));
        result = 31 * result + (int) (uptimeMillis ^ (uptimeMillis >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "telemetry{" +
                "battery(mV)=" + batteryVoltage +
                ", temp=" + temperature +
                ", counter=" + packetCounter +
                ", uptime(ms)=" + uptimeMillis +
                '}';
    }

}
