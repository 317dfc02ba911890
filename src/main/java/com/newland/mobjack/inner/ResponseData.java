package com.newland.mobjack.inner;

/**
 * A plain holder for a parsed reply: payload, type, name, length, model, version and serial
 * number. It has only setters, so values can be stored but not read back through this class.
 */
final class ResponseData {
    private byte[] payload;
    private int type;
    private String name;
    private int length;
    private String model;
    private String version;
    private String serialNo;

    public ResponseData() {
    }

    public final void setType(int typeValue) {
        type = typeValue;
    }

    public final void setName(String mName) {
        name = mName;
    }

    public final void setPayload(byte[] byteArray) {
        payload = byteArray;
    }

    public final void setLength(int lengthValue) {
        length = lengthValue;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
