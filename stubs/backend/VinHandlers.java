/*
 * Stand-in for the outside server's bus-tyre area by VIN (menu groups one and two), tread depth of group one and the tyre check, for tests and runs.
 *
 * Rules: a bus is found by VIN (or plate or bus code) among the sending device's dealer's buses; its
 * tyre map lists the tyres installed on it with lower-case keys. An install wants a scanned tyre
 * known here, not installed or scrapped, and a free position of the bus; it writes OPER_TYPE 1 (and
 * group one's tread depth, when given). A removal wants the tyre that is on that bus at that
 * position; it writes OPER_TYPE 2 with "removetype smemo" and leaves the tyre out of stock. Both
 * records carry the bus's mileage. A tyre check keeps one open check per bus: each tag saved must
 * be a tyre installed on the bus, and the upload closes the check.
 */
package backend;

import backend.StandInBackend.Reply;
import backend.StandInBackend.Request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class VinHandlers {

    static void register(StandInBackend backend) {
        final State state = backend.state();
        // group two
        backend.deviceRoute("rfid/ltoper/querytireinfobyvin.do", (r, device) -> busByVin(state, r, device));
        backend.deviceRoute("rfid/ltoper/dotiresave.do", (r, device) -> install(state, r, device));
        backend.deviceRoute("rfid/ltoper/queryvintirelist.do", (r, device) -> tyreAt(state, r, device));
        backend.deviceRoute("rfid/ltoper/douninstall.do", (r, device) -> uninstall(state, r, device));
        // group one
        backend.deviceRoute("rfid/vinltoper/querybusinfobyvin.do", (r, device) -> busByVin(state, r, device));
        backend.deviceRoute("rfid/vinltoper/dovintiresave.do", (r, device) -> install(state, r, device));
        backend.deviceRoute("rfid/vinltoper/queryvintirelist.do", (r, device) -> tyreAt(state, r, device));
        backend.deviceRoute("rfid/vinltoper/douninstall.do", (r, device) -> uninstall(state, r, device));
        backend.deviceRoute("rfid/vinltoper/searchbusoperinfo.do", (r, device) -> treadDepth(state, r, device));
        backend.deviceRoute("rfid/vinltoper/doupdatetreaddepth.do", (r, device) -> saveTreadDepth(state, r, device));
        // tyre check
        backend.deviceRoute("rfid/search/querytiremessage.do", (r, device) -> checkList(state, r, device));
        backend.deviceRoute("rfid/search/savetiremessage.do", (r, device) -> checkSave(state, r, device));
        backend.deviceRoute("rfid/search/updtiremessage.do", (r, device) -> checkUpload(state, r, device));
    }

    /** The dealer's bus by any of the keys, or null. */
    private static State.Bus bus(State state, State.Device device, String... keys) {
        for (String key : keys) {
            State.Bus bus = key.isEmpty() ? null : state.bus(key);
            if (bus != null && bus.kunnr.equals(device.kunnr)) {
                return bus;
            }
        }
        return null;
    }

    private static Reply busByVin(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r.param("vin").trim());
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        JsonArray list = new JsonArray();
        for (State.Tyre tyre : state.installedOn(bus)) {
            JsonObject row = new JsonObject();
            row.addProperty("status", "1");
            row.addProperty("tireposition", tyre.tireposition);
            row.addProperty("customTireno", tyre.customTireno);
            row.addProperty("barcode", tyre.barcode);
            row.addProperty("rfid", tyre.rfid);
            row.addProperty("matrn", tyre.matrn);
            list.add(row);
        }
        return Reply.success("", new Gson().toJsonTree(bus).getAsJsonObject(), list);
    }

    /** dotiresave (group two) and dovintiresave (group one, with treaddepth). */
    private static Reply install(State state, Request r, State.Device device) {
        // group one names the bus by vin, group two by bus code
        State.Bus bus = r.path.startsWith("rfid/vinltoper/") ? bus(state, device, r.param("vin"))
                : bus(state, device, r.param("buscd"), r.param("custombusno"));
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        String position = r.param("tireposition");
        int number;
        try {
            number = Integer.parseInt(position);
        } catch (NumberFormatException e) {
            number = 0;
        }
        if (number < 1 || number > Integer.parseInt(bus.tire_quantity)) {
            return Reply.failure(null, "安装位置错误！");
        }
        if (r.param("rfid").isEmpty()) {
            return Reply.failure(null, "请先扫描轮胎！");
        }
        State.Tyre tyre = state.tyre(r.param("rfid"));
        if (tyre == null) {
            return Reply.failure(null, "没有该轮胎信息！");
        }
        if (State.INSTALLED.equals(tyre.status)) {
            State.Bus on = state.bus(tyre.bus_cd);
            return Reply.failure(null, "该轮胎已安装在" + (on == null ? tyre.bus_cd : on.custom_busno) + "的" + tyre.tireposition + "号位！");
        }
        if (State.SCRAPPED.equals(tyre.status)) {
            return Reply.failure(null, "该轮胎已报废！");
        }
        if (state.installedAt(bus, position) != null) {
            return Reply.failure(null, position + "号位已安装轮胎！");
        }
        tyre.status = State.INSTALLED;
        tyre.kunnr = device.kunnr;
        tyre.swhcd = null;
        tyre.loctcd = null;
        tyre.bus_cd = bus.bus_cd;
        tyre.tireposition = position;
        if (!r.param("customtireno").isEmpty()) {
            tyre.customTireno = r.param("customtireno");
        }
        State.Oper oper = state.record("1", tyre, device, bus, "");
        String depth = r.param("treaddepth").trim();
        if (!depth.isEmpty()) {
            State.TreadDepth treadDepth = new State.TreadDepth();
            treadDepth.cradate = oper.CRADATE;
            treadDepth.treaddepth = depth;
            tyre.treaddepths.add(treadDepth);
        }
        return Reply.success("安装成功！", null, null);
    }

    /** queryvintirelist: the tyre at tirepositionlist (one position) of the bus, upper-case keys. */
    private static Reply tyreAt(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r.param("buscd"), r.param("custombusno"), r.param("busno"));
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        String position = r.param("tirepositionlist");
        State.Tyre tyre = state.installedAt(bus, position);
        if (tyre == null) {
            return Reply.failure(null, position + "号位没有轮胎！");
        }
        String installed = "";
        for (State.Oper oper : state.operations) {
            if ("1".equals(oper.OPER_TYPE) && tyre.rfid.equals(oper.RFID) && bus.bus_cd.equals(oper.BUS_CD)) {
                installed = oper.CRADATE;
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("STATUS", "1");
        row.addProperty("RFID", tyre.rfid);
        row.addProperty("BARCODE", tyre.barcode);
        row.addProperty("MATRN", tyre.matrn);
        row.addProperty("PRODUCDATE", tyre.producdate);
        row.addProperty("CRADATE", installed);
        row.addProperty("CUSTOMTIRENO", tyre.customTireno);
        List<String> names = state.tirepositions.get(bus.busmodel);
        int index = Integer.parseInt(position) - 1;
        if (names != null && index < names.size()) {
            row.addProperty("POSITIONNAME", names.get(index));
        }
        JsonArray list = new JsonArray();
        list.add(row);
        return Reply.success("", null, list);
    }

    private static Reply uninstall(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r.param("buscd"), r.param("custombusno"), r.param("busno"));
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        State.Tyre tyre = state.installedAt(bus, r.param("tireposition"));
        if (tyre == null || !tyre.rfid.equals(r.param("rfid"))) {
            return Reply.failure(null, "该位置没有此轮胎！");
        }
        state.record("2", tyre, device, bus, (r.param("removetype") + " " + r.param("smemo")).trim());
        tyre.status = State.OUT;
        tyre.bus_cd = null;
        tyre.tireposition = null;
        return Reply.success("拆卸成功！", null, null);
    }

    /** searchbusoperinfo: the tyre's last tread depth and its time ("" when none). */
    private static Reply treadDepth(State state, Request r, State.Device device) {
        State.Tyre tyre = state.tyre(r.param("rfid"));
        if (tyre == null) {
            return Reply.failure(null, "没有该轮胎信息！");
        }
        State.TreadDepth last = tyre.treaddepths.isEmpty() ? null : tyre.treaddepths.get(tyre.treaddepths.size() - 1);
        JsonObject entity = new JsonObject();
        entity.addProperty("rfid", tyre.rfid);
        entity.addProperty("barcode", tyre.barcode);
        entity.addProperty("mr", tyre.matrn);
        entity.addProperty("treaddepth", last == null ? "" : last.treaddepth);
        entity.addProperty("moddate", last == null ? "" : last.cradate);
        return Reply.success("", entity, null);
    }

    private static Reply saveTreadDepth(State state, Request r, State.Device device) {
        State.Tyre tyre = state.tyre(r.param("rfid"));
        if (tyre == null) {
            return Reply.failure(null, "没有该轮胎信息！");
        }
        String depth = r.param("treaddepth").trim();
        if (depth.isEmpty()) {
            return Reply.failure(null, "请输入花纹深度！");
        }
        State.TreadDepth treadDepth = new State.TreadDepth();
        treadDepth.cradate = State.now();
        treadDepth.treaddepth = depth;
        tyre.treaddepths.add(treadDepth);
        return Reply.success("保存成功", null, null);
    }

    private static State.TyreCheck openCheck(State state, State.Bus bus) {
        for (State.TyreCheck check : state.tyrechecks) {
            if (bus.bus_cd.equals(check.bus_cd) && !"1".equals(check.checked)) {
                return check;
            }
        }
        return null;
    }

    /** querytiremessage: entity.installlist.innerList (installed tyres) and entity.scanlist.innerList (tags of the open check). */
    private static Reply checkList(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r.param("buscd"));
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        JsonArray installed = new JsonArray();
        for (State.Tyre tyre : state.installedOn(bus)) {
            JsonObject row = new JsonObject();
            row.addProperty("STATUS", "1");
            row.addProperty("TIREPOSITION", tyre.tireposition);
            row.addProperty("CUSTOM_TIRENO", tyre.customTireno);
            row.addProperty("BARCODE", tyre.barcode);
            row.addProperty("RFID", tyre.rfid);
            installed.add(row);
        }
        JsonArray scanned = new JsonArray();
        State.TyreCheck check = openCheck(state, bus);
        if (check != null) {
            for (State.CheckedTyre tyre : check.tyres) {
                JsonObject row = new JsonObject();
                row.addProperty("TIREPOSITION", tyre.tireposition);
                row.addProperty("RFIDTID", tyre.rfidtid);
                row.addProperty("RFIDEPC", tyre.rfidepc);
                scanned.add(row);
            }
        }
        JsonObject installlist = new JsonObject();
        installlist.add("innerList", installed);
        JsonObject scanlist = new JsonObject();
        scanlist.add("innerList", scanned);
        JsonObject entity = new JsonObject();
        entity.add("installlist", installlist);
        entity.add("scanlist", scanlist);
        return Reply.success("", entity, null);
    }

    /** savetiremessage: rfidlist "TID:EPC,..." of tyres installed on the bus join its open check. */
    private static Reply checkSave(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r.param("buscd"));
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        List<State.CheckedTyre> found = new ArrayList<>();
        for (String tag : r.param("rfidlist").split(",")) {
            if (tag.isEmpty()) {
                continue;
            }
            String tid = tag.substring(0, Math.max(tag.indexOf(':'), 0));
            State.Tyre tyre = state.tyre(tid);
            if (tyre == null || !State.INSTALLED.equals(tyre.status) || !bus.bus_cd.equals(tyre.bus_cd)) {
                return Reply.failure(null, "该轮胎不在此车辆上！");
            }
            State.CheckedTyre checked = new State.CheckedTyre();
            checked.tireposition = tyre.tireposition;
            checked.rfidtid = tid;
            checked.rfidepc = tag.substring(tag.indexOf(':') + 1);
            found.add(checked);
        }
        if (found.isEmpty()) {
            return Reply.failure(null, "没有扫描到轮胎！");
        }
        State.TyreCheck check = openCheck(state, bus);
        if (check == null) {
            check = new State.TyreCheck();
            check.bus_cd = bus.bus_cd;
            check.cradate = State.now();
            check.checked = "0";
            state.tyrechecks.add(check);
        }
        check.tyres.addAll(found);
        return Reply.success("", null, null);
    }

    /** updtiremessage: closes the bus's open check. */
    private static Reply checkUpload(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r.param("buscd"));
        if (bus == null) {
            return Reply.failure(null, "没有该车辆信息！");
        }
        State.TyreCheck check = openCheck(state, bus);
        if (check == null) {
            return Reply.failure(null, "没有检查记录！");
        }
        check.checked = "1";
        return Reply.success("检查上传成功！", null, null);
    }
}
