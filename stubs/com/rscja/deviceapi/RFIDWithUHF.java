/*
 * Stand-in for the handheld's UHF RFID reader API (a device library that is not here), written
 * from this project's callers. The tags in the antenna's field come from the system property
 * rscja.uhf.tags: comma-separated TID:EPC pairs, read when an inventory starts. An empty TID reads
 * as the all-zero TID that the callers take for "no TID".
 */
package com.rscja.deviceapi;

import com.rscja.deviceapi.entity.SimpleRFIDEntity;

import java.util.ArrayList;
import java.util.List;

public class RFIDWithUHF {

    public enum BankEnum { RESERVED, UII, TID, USER }

    private static RFIDWithUHF instance;

    /** The tags of the running inventory not yet read from the buffer. */
    private final List<String[]> buffer = new ArrayList<>();

    public static synchronized RFIDWithUHF getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHF();
        }
        return instance;
    }

    public boolean init() {
        return true;
    }

    public boolean free() {
        return true;
    }

    public boolean setPower(int power) {
        return true;
    }

    public synchronized boolean startInventoryTag(int flagAnti, int initQ) {
        buffer.clear();
        buffer.addAll(tagsInField());
        return true;
    }

    /** The next tag of the inventory as {TID, UII, RSSI}; null once all were read. */
    public synchronized String[] readTagFromBuffer() {
        return buffer.isEmpty() ? null : buffer.remove(0);
    }

    public synchronized boolean stopInventory() {
        buffer.clear();
        return true;
    }

    /** The UII of the first tag in the field, null when there is none. */
    public String inventorySingleTag() {
        List<String[]> tags = tagsInField();
        return tags.isEmpty() ? null : tags.get(0)[1];
    }

    /** Drops the 4-hex PC word in front of the EPC. */
    public String convertUiiToEPC(String uii) {
        return uii.substring(4);
    }

    /** The TID of the first tag in the field, null when there is none. */
    public SimpleRFIDEntity readDataWithQT(String accessPwd, BankEnum bank, int ptr, int cnt) {
        List<String[]> tags = tagsInField();
        return tags.isEmpty() ? null : new SimpleRFIDEntity(tags.get(0)[1], tags.get(0)[0], bank.name());
    }

    private static List<String[]> tagsInField() {
        List<String[]> tags = new ArrayList<>();
        for (String pair : System.getProperty("rscja.uhf.tags", "").split(",")) {
            pair = pair.trim();
            if (pair.isEmpty()) {
                continue;
            }
            int colon = pair.indexOf(':');
            String tid = colon < 0 ? "" : pair.substring(0, colon);
            String epc = pair.substring(colon + 1);
            // PC word: the EPC length in 16-bit words in its top five bits (96 bits: 3000)
            String pc = String.format("%04X", (epc.length() / 4) << 11);
            tags.add(new String[]{tid.isEmpty() ? "000000000000000000000000" : tid, pc + epc, "-60.00"});
        }
        return tags;
    }

}
