/*
 * Holds one decoded Eddystone sighting: the sender's MAC address, its signal values, and whichever
 * of the UID ids, URL or telemetry block the frame carried, with the others left null. Instances
 * are immutable and move between Android components as a Parcelable, so writeToParcel and the
 * CREATOR must write and read the same eight fields in the same order. Equality and hashing use
 * only the address, namespace, instance and url, so sightings that differ only in rssi, calibrated
 * power or telemetry compare equal.
 */
package com.zalvania.sdk.utils;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalvania.sdk.internal.Preconditions;

/**
 * Represents Eddystone frame.
 */
public class Eddystone implements Parcelable {

    /** Eddystone Parcelable creator */
    public static final Creator<Eddystone> CREATOR = new Creator<Eddystone>() {
        @Override
        public Eddystone createFromParcel(Parcel in) {
            // The loader of this Creator's class is passed to readParcelable so the nested
            // EddystoneTelemetry can be created; a null telemetry written by writeToParcel reads
            // back as null.
            ClassLoader loader = getClass().getClassLoader();
            // Reads in exactly the order writeToParcel writes, and readSerializable is used for
            // the Long so that a null telemetryLastSeenMillis survives the round trip.
            return new Eddystone(
                    in.readString(), // macAddress
                    in.readInt(), // calibratedTxPower
                    in.readInt(), // rssi
                    in.readString(), // namespace
                    in.readString(), // instance
                    in.readString(), // url
                    (Long) in.readSerializable(), // telemetryLastSeenMillis
                    (EddystoneTelemetry) in.readParcelable(loader) // telemetry
            );
        }

        @Override
        public Eddystone[] newArray(int size) {
            return new Eddystone[size];
        }
    };

    /** Mac address which sends this package*/
    public final String macAddress;

    /** Broadcasts an estimate RSSI value 1 meter away from Eddystone. */
    public final int calibratedTxPower;

    /** Estimate RSSI value. */
    public final int rssi;

    /** Eddystone-UID namespace. */
    public final String namespace;

    /** Eddystone-UID instance. */
    public final String instance;

    /** Eddystone-URL encoded URL. */
    public final String url;

    /** Last telemetry time in millis. null if not available.  */
    public final Long telemetryLastSeenMillis;

    /** Broadcasted Battery voltage, in millivolts; temperature; pdu count and uptime.  */
    public final EddystoneTelemetry telemetry;

    /** Constructs eddystone frame. */
    public Eddystone(String macAddress, int calibratedTxPower, int rssi, String namespace,
                     String instance, String url, Long telemetryLastSeenMillis, EddystoneTelemetry telemetry) {
        // Only the MAC address is required; equals and hashCode dereference it without a null
        // check and rely on this guard.
        this.macAddress = Preconditions.checkNotNull(macAddress, "macAddress == null");
        this.calibratedTxPower = calibratedTxPower;
        this.rssi = rssi;
        this.namespace = namespace;
        this.instance = instance;
        this.url = url;
        this.telemetryLastSeenMillis = telemetryLastSeenMillis;
        this.telemetry = telemetry;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel out, int flags) {
        out.writeString(macAddress);
        out.writeInt(calibratedTxPower);
        out.writeInt(rssi);
        out.writeString(namespace);
        out.writeString(instance);
        out.writeString(url);
        out.writeSerializable(telemetryLastSeenMillis);
        out.writeParcelable(telemetry, flags);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Eddystone eddystone = (Eddystone) o;

        if (!macAddress.equals(eddystone.macAddress)) return false;
        if (namespace != null ? !namespace.equals(eddystone.namespace) : eddystone.namespace != null)
            return false;
        if (instance != null ? !instance.equals(eddystone.instance) : eddystone.instance != null)
            return false;
        return url != null ? url.equals(eddystone.url) : eddystone.url == null;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, in the same order, so equal frames
        // hash equally; a null optional field contributes 0.
        int result = macAddress.hashCode();
        result = 31 * result + (namespace != null ? namespace.hashCode() : 0);
        result = 31 * result + (instance != null ? instance.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /** @return true if it is not an URL packet. */
    public boolean isUid() {
        // The frame type is decided only by whether url is set, and telemetry frames built by
        // EddystoneUtils.parseEddystone also have a null url.
        return url == null;
    }

    /** @return true if it is an URL packet. */
    public boolean isUrl() {
        return url != null;
    }

    @Override
    public String toString() {
        return "Eddystone{" +
                "macAddress='" + macAddress + '\'' +
                ", calibratedTxPower=" + calibratedTxPower +
                ", rssi=" + rssi +
                ", namespace='" + namespace + '\'' +
                ", instance='" + instance + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
