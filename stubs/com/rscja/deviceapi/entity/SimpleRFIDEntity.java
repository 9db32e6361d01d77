/*
 * Stand-in for the device API's tag-read result (a device library that is not here), written from
 * this project's only caller, which logs its fields.
 */
package com.rscja.deviceapi.entity;

public class SimpleRFIDEntity {

    private final String id;
    private final String data;
    private final String type;

    /** id: the tag's UII; data: the bank's contents in hex; type: the bank read. */
    public SimpleRFIDEntity(String id, String data, String type) {
        this.id = id;
        this.data = data;
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }

    /** The id's hex digits as bytes. */
    public byte[] getIdBytes() {
        byte[] bytes = new byte[id.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(id.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

}
