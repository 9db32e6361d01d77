/*
 * Stand-in for the outside server's warehouse area (stock-in, stock-out, move, transfer, stock-take, tyre and chip entry, spare labels), for tests and runs.
 *
 * Scanned tags come as rfidlist, comma-joined "TID:EPC" items (the TID may be empty); a tag is a
 * known tyre by its TID, else by its EPC, and an unknown tag with a full EPC (24 characters) is
 * registered as a new tyre under that TID (or its EPC when it has none). Every call needs a
 * registered device (mac), whose dealer and menu group go into the records.
 *
 * Rules: stock-in takes new tyres and tyres that are out, spare or back from repair, into a
 * location of the chosen warehouse (record I); stock-out takes the dealer's tyres in stock out of
 * their location (record O, with the location left); move and transfer take the dealer's tyres in
 * stock that are not at the chosen location there (records MO at the old, MI at the new
 * location); tyre entry takes only new tyres into the warehouse, at the location when one is sent
 * (its screen's location spinner stays empty), record I; chip entry registers only new tyres, as
 * out of stock, with the remark; a stock-take records the counted tyres of a location. Each save names how many it took and skipped, and fails when it took none. The status
 * queries answer one row {MATRN, CFL} per scanned material, CFL as the screen reads it: stock-in
 * and tyre entry count the tags they would skip, stock-out, move and transfer the tags they would
 * take. A spare label (EPC[23] "E") is activated on the dealer's tyre with the label's barcode:
 * the tyre takes the label's TID and EPC.
 */
package backend;

import backend.StandInBackend.Reply;
import backend.StandInBackend.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class WarehouseHandlers {

    /** One rfidlist item. */
    private static class Tag {
        final String tid;
        final String epc;

        Tag(String tid, String epc) {
            this.tid = tid;
            this.epc = epc;
        }

        /** The material as the screens cut it from the EPC, "" for a short EPC. */
        String matrn() {
            return epc.length() >= 24 ? epc.substring(10, 17) : "";
        }
    }

    /** Whether an operation takes a tag; tyre is null for an unknown tag. */
    private interface Rule {
        boolean takes(State.Tyre tyre, Tag tag);
    }

    private interface Action {
        void apply(State.Tyre tyre);
    }

    static void register(StandInBackend backend) {
        final State state = backend.state();
        backend.deviceRoute("rfid/ltrk/querytireliststatus.do", (r, d) -> status(state, r, stockIn(), false));
        backend.deviceRoute("rfid/ltrk/dorukusave.do", (r, d) -> into(state, r, d, stockIn(), "入库", true));
        backend.deviceRoute("rfid/ltlr/searchtireliststatus.do", (r, d) -> status(state, r, newTyre(), false));
        backend.deviceRoute("rfid/ltlr/dolurusave.do", (r, d) -> into(state, r, d, newTyre(), "录入", false));
        backend.deviceRoute("rfid/ltck/querytireliststatus.do", (r, d) -> status(state, r, inStock(d), true));
        backend.deviceRoute("rfid/ltck/dochukusave.do", (r, d) -> stockOut(state, r, d));
        backend.deviceRoute("rfid/ltyk/querytireliststatus.do", (r, d) -> status(state, r, movable(r, d), true));
        backend.deviceRoute("rfid/ltyk/doyikusave.do", (r, d) -> move(state, r, d, "移库"));
        backend.deviceRoute("rfid/ltyk/dodiaobosave.do", (r, d) -> move(state, r, d, "调拨"));
        backend.deviceRoute("rfid/ltkc/dokcsave.do", (r, d) -> stockTake(state, r, d));
        backend.deviceRoute("rfid/chipupload/dorfidchipsave.do", (r, d) -> chips(state, r, d));
        backend.deviceRoute("rfid/ltrk/dosavebackuptag.do", (r, d) -> backupTag(state, r, d));
    }

    /** The distinct items of rfidlist. */
    private static List<Tag> tags(Request r) {
        Set<String> items = new LinkedHashSet<>(Arrays.asList(r.param("rfidlist").split(",")));
        List<Tag> tags = new ArrayList<>();
        for (String item : items) {
            int colon = item.indexOf(':');
            String epc = item.substring(colon + 1).trim();
            if (!epc.isEmpty()) {
                tags.add(new Tag(colon < 0 ? "" : item.substring(0, colon).trim(), epc));
            }
        }
        return tags;
    }

    private static State.Tyre find(State state, Tag tag) {
        State.Tyre tyre = tag.tid.isEmpty() ? null : state.tyre(tag.tid);
        if (tyre == null) {
            for (State.Tyre other : state.tyres) {
                if (other.epc.equals(tag.epc)) {
                    return other;
                }
            }
        }
        return tyre;
    }

    private static State.Tyre enter(State state, Tag tag, State.Device device) {
        State.Tyre tyre = new State.Tyre();
        tyre.rfid = tag.tid.isEmpty() ? tag.epc : tag.tid;
        tyre.epc = tag.epc;
        tyre.decodeEpc();
        tyre.kunnr = device.kunnr;
        state.tyres.add(tyre);
        return tyre;
    }

    /** Whether loct is a location of warehouse swhcd; an empty loct passes when no location is needed. */
    private static boolean isLocation(State state, String swhcd, String loct, boolean needed) {
        for (State.Warehouse warehouse : state.warehouses) {
            if (warehouse.code.equals(swhcd)) {
                for (State.Location location : warehouse.locations) {
                    if (location.code.equals(loct)) {
                        return true;
                    }
                }
                return !needed && loct.isEmpty();
            }
        }
        return false;
    }

    private static Rule newTyre() {
        return (tyre, tag) -> tyre == null && tag.epc.length() >= 24;
    }

    private static Rule stockIn() {
        return (tyre, tag) -> tyre == null ? tag.epc.length() >= 24
                : Arrays.asList(State.OUT, State.SPARE, State.REPAIR).contains(tyre.status);
    }

    private static Rule inStock(State.Device device) {
        return (tyre, tag) -> tyre != null && State.STOCK.equals(tyre.status) && device.kunnr.equals(tyre.kunnr);
    }

    private static Rule movable(Request r, State.Device device) {
        return (tyre, tag) -> inStock(device).takes(tyre, tag)
                && !(r.param("swhcd").equals(tyre.swhcd) && r.param("loct").equals(tyre.loctcd));
    }

    /** One row {MATRN, CFL} per scanned material; CFL counts the tags the rule takes (counted true) or skips. */
    private static Reply status(State state, Request r, Rule rule, boolean counted) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Tag tag : tags(r)) {
            counts.merge(tag.matrn(), rule.takes(find(state, tag), tag) == counted ? 1 : 0, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("MATRN", count.getKey());
            row.addProperty("CFL", count.getValue());
            list.add(row);
        }
        return Reply.success("", null, list);
    }

    /** Applies the action to every tag the rule takes (registering unknown ones) and names the counts. */
    private static Reply save(State state, Request r, State.Device device, Rule rule, Action action, String operation) {
        int taken = 0;
        int skipped = 0;
        for (Tag tag : tags(r)) {
            State.Tyre tyre = find(state, tag);
            if (rule.takes(tyre, tag)) {
                action.apply(tyre == null ? enter(state, tag, device) : tyre);
                taken++;
            } else {
                skipped++;
            }
        }
        if (taken == 0) {
            return Reply.failure(null, "没有可" + operation + "的轮胎！");
        }
        return Reply.success(operation + "成功：" + taken + "条" + (skipped > 0 ? "\n跳过：" + skipped + "条" : ""), null, null);
    }

    /** Stock-in and tyre entry (whose screen may send no location): into the location, record I. */
    private static Reply into(State state, Request r, State.Device device, Rule rule, String operation, boolean located) {
        String swhcd = r.param("swhcd");
        String loct = r.param("loct");
        if (!isLocation(state, swhcd, loct, located)) {
            return Reply.failure(null, "库位不存在！");
        }
        return save(state, r, device, rule, tyre -> {
            tyre.status = State.STOCK;
            tyre.kunnr = device.kunnr;
            tyre.swhcd = swhcd;
            tyre.loctcd = loct;
            tyre.bus_cd = null;
            tyre.tireposition = null;
            state.record("I", tyre, device, null);
        }, operation);
    }

    private static Reply stockOut(State state, Request r, State.Device device) {
        return save(state, r, device, inStock(device), tyre -> {
            state.record("O", tyre, device, null);
            tyre.status = State.OUT;
            tyre.swhcd = null;
            tyre.loctcd = null;
        }, "出库");
    }

    /** Move and transfer: MO at the old location, MI at the new one. */
    private static Reply move(State state, Request r, State.Device device, String operation) {
        String swhcd = r.param("swhcd");
        String loct = r.param("loct");
        if (!isLocation(state, swhcd, loct, true)) {
            return Reply.failure(null, "库位不存在！");
        }
        return save(state, r, device, movable(r, device), tyre -> {
            state.record("MO", tyre, device, null);
            tyre.swhcd = swhcd;
            tyre.loctcd = loct;
            state.record("MI", tyre, device, null);
        }, operation);
    }

    private static Reply stockTake(State state, Request r, State.Device device) {
        if (!isLocation(state, r.param("swhcd"), r.param("loct"), true)) {
            return Reply.failure(null, "库位不存在！");
        }
        State.StockTake take = new State.StockTake();
        take.inventoryCd = state.newId("PD");
        take.inventoryDate = State.now();
        take.kunnr = device.kunnr;
        take.swhcd = r.param("swhcd");
        take.loctcd = r.param("loct");
        for (Tag tag : tags(r)) {
            State.Tyre tyre = find(state, tag);
            take.rfids.add(tyre != null ? tyre.rfid : tag.tid.isEmpty() ? tag.epc : tag.tid);
        }
        state.stocktakes.add(take);
        return Reply.success("盘点上传成功：" + take.rfids.size() + "条", null, null);
    }

    private static Reply chips(State state, Request r, State.Device device) {
        return save(state, r, device, newTyre(), tyre -> {
            tyre.status = State.OUT;
            tyre.smemo = r.param("smemo");
        }, "录入");
    }

    private static Reply backupTag(State state, Request r, State.Device device) {
        Tag tag = new Tag(r.param("rfid"), r.param("epc"));
        if (tag.epc.length() < 24 || !"E".equals(tag.epc.substring(23))) {
            return Reply.failure(null, "该条码不是标准的备用标签！");
        }
        if (find(state, tag) != null) {
            return Reply.failure(null, "该备用标签已启用！");
        }
        State.Tyre tyre = state.tyreByBarcode(tag.epc.substring(0, 10));
        if (tyre == null || !device.kunnr.equals(tyre.kunnr)) {
            return Reply.failure(null, "没有条码为" + tag.epc.substring(0, 10) + "的轮胎！");
        }
        tyre.rfid = tag.tid.isEmpty() ? tag.epc : tag.tid;
        tyre.epc = tag.epc;
        return Reply.success("启用备用标签成功！条码：" + tyre.barcode, null, null);
    }
}
