/*
 * Stand-in for the outside server's bus-tyre area of menu group zero (find the bus, mileage, install, remove, swap, initial install), for tests and runs.
 *
 * Rules: every call needs a registered device (mac); a bus is found by bus_cd, plate or VIN among
 * the device dealer's buses, from buscd, busno, custombusno or customebusno (the first sent). A
 * position is a number from 1 to the bus's tire_quantity; rows give it as TIREPOSITION and its
 * name (the bus model's tirepositions) as POSITIONNAME. searchbusinfo with isInitial 1 takes only a
 * bus marked initial. updatecllc takes a mileage not below the bus's last one and adds the
 * difference to the tyres on the bus. An install puts a known tyre that is neither installed nor
 * scrapped on an empty position, with a tyre number (customtireno or customTireno); the initial
 * install does the same on a bus marked initial and registers an unknown tyre from its EPC. A
 * removal takes the tyre off to spare, scrap or repair by the removal type (label or code); a swap
 * exchanges two positions, one of which may be empty. Each writes its operation records (OPER_TYPE
 * 1, 2, 3, one per tyre) with the bus's mileage at that time.
 */
package backend;

import backend.StandInBackend.Reply;
import backend.StandInBackend.Request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class BusHandlers {

    static void register(StandInBackend backend) {
        final State state = backend.state();
        backend.deviceRoute("rfid/oper/searchbusinfo.do", (r, device) -> searchBus(state, r, device));
        backend.deviceRoute("rfid/oper/updatecllc.do", (r, device) -> updateMileage(state, r, device));
        backend.deviceRoute("rfid/oper/searchbustirelist.do", (r, device) -> busTyres(state, r, device));
        backend.deviceRoute("rfid/oper/querytirelist.do", (r, device) -> busTyres(state, r, device));
        backend.deviceRoute("rfid/oper/searchBusinfoByRfid.do", (r, device) -> tyreNumber(state, r, device));
        backend.deviceRoute("rfid/oper/doinstall.do", (r, device) -> install(state, r, device, false));
        backend.deviceRoute("rfid/oper/doinitialinstall.do", (r, device) -> install(state, r, device, true));
        backend.deviceRoute("rfid/oper/douninstall.do", (r, device) -> uninstall(state, r, device));
        backend.deviceRoute("rfid/oper/doexchange.do", (r, device) -> exchange(state, r, device));
    }

    /** The first non-empty of the named parameters. */
    private static String param(Request r, String... names) {
        for (String name : names) {
            if (!r.param(name).isEmpty()) {
                return r.param(name);
            }
        }
        return "";
    }

    private static State.Bus bus(State state, State.Device device, Request r) {
        State.Bus bus = state.bus(param(r, "buscd", "busno", "custombusno", "customebusno"));
        return bus != null && bus.kunnr.equals(device.kunnr) ? bus : null;
    }

    /** The position as a number from 1 to the bus's tyre count, or 0. */
    private static int position(State.Bus bus, String text) {
        try {
            int position = Integer.parseInt(text.trim());
            return position >= 1 && position <= Integer.parseInt(bus.tire_quantity) ? position : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Reply searchBus(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r);
        if (bus == null) {
            return Reply.failure(null, "未找到该车辆：" + r.param("busno"));
        }
        if ("1".equals(r.param("isInitial")) && !"1".equals(bus.initial)) {
            return Reply.failure(null, "该车辆不是初始安装车辆！");
        }
        return Reply.success("", new Gson().toJsonTree(bus).getAsJsonObject(), null);
    }

    private static Reply updateMileage(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r);
        if (bus == null) {
            return Reply.failure(null, "未找到该车辆！");
        }
        if (!r.param("cllc").matches("\\d+")) {
            return Reply.failure(null, "请输入车辆里程！");
        }
        long last = Long.parseLong(bus.milcage);
        long mileage = Long.parseLong(r.param("cllc"));
        if (mileage < last) {
            return Reply.failure(null, "本次里程不能小于上次里程（" + last + "）！");
        }
        for (State.Tyre tyre : state.installedOn(bus)) {
            tyre.milcage = String.valueOf((tyre.milcage == null ? 0 : Long.parseLong(tyre.milcage)) + mileage - last);
        }
        bus.milcage = String.valueOf(mileage);
        return Reply.success("里程更新成功！", null, null);
    }

    /** The tyres on a bus, all (searchbustirelist) or at the positions of tirepositionlist (querytirelist). */
    private static Reply busTyres(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r);
        if (bus == null) {
            return Reply.failure(null, "未找到该车辆！");
        }
        List<String> wanted = new ArrayList<>();
        for (String position : r.param("tirepositionlist").split(",")) {
            if (!position.trim().isEmpty()) {
                wanted.add(position.trim());
            }
        }
        JsonArray rows = new JsonArray();
        for (int position = 1; position <= Integer.parseInt(bus.tire_quantity); position++) {
            State.Tyre tyre = state.installedAt(bus, String.valueOf(position));
            if (tyre != null && (wanted.isEmpty() || wanted.contains(String.valueOf(position)))) {
                rows.add(row(state, bus, tyre));
            }
        }
        if (!wanted.isEmpty() && rows.size() == 0) {
            return Reply.failure(null, "该位置没有安装轮胎！");
        }
        return Reply.success("", null, rows);
    }

    private static JsonObject row(State state, State.Bus bus, State.Tyre tyre) {
        String installed = "";
        for (State.Oper oper : state.operations) {
            if ("1".equals(oper.OPER_TYPE) && tyre.rfid.equals(oper.RFID)) {
                installed = oper.CRADATE;
            }
        }
        List<String> names = state.tirepositions.get(bus.busmodel);
        int position = Integer.parseInt(tyre.tireposition);
        JsonObject row = new JsonObject();
        row.addProperty("STATUS", "1");
        row.addProperty("RFID", tyre.rfid);
        row.addProperty("EPC", tyre.epc);
        row.addProperty("BARCODE", tyre.barcode);
        row.addProperty("MATRN", tyre.matrn);
        row.addProperty("PRODUCDATE", tyre.producdate);
        row.addProperty("CRADATE", installed);
        row.addProperty("CUSTOMTIRENO", tyre.customTireno);
        row.addProperty("TIREPOSITION", tyre.tireposition);
        row.addProperty("POSITIONNAME", names != null && position <= names.size() ? names.get(position - 1) : tyre.tireposition + "号位");
        row.addProperty("MILCAGE", tyre.milcage);
        row.addProperty("BUS_CD", bus.bus_cd);
        row.addProperty("BUSNO", bus.busno);
        row.addProperty("CUSTOM_BUSNO", bus.custom_busno);
        return row;
    }

    /** The tyre number bound to a tag (entity customTireno). */
    private static Reply tyreNumber(State state, Request r, State.Device device) {
        State.Tyre tyre = state.tyre(r.param("rfid"));
        if (tyre == null) {
            return Reply.failure(null, "未找到该轮胎，请输入轮胎编号！");
        }
        if (tyre.customTireno == null || tyre.customTireno.isEmpty()) {
            return Reply.failure(null, "该轮胎未绑定轮胎编号，请输入！");
        }
        JsonObject entity = new JsonObject();
        entity.addProperty("customTireno", tyre.customTireno);
        entity.addProperty("rfid", tyre.rfid);
        entity.addProperty("barcode", tyre.barcode);
        return Reply.success("", entity, null);
    }

    private static Reply install(State state, Request r, State.Device device, boolean initial) {
        State.Bus bus = bus(state, device, r);
        if (bus == null) {
            return Reply.failure(null, "未找到该车辆！");
        }
        if (initial && !"1".equals(bus.initial)) {
            return Reply.failure(null, "该车辆不是初始安装车辆！");
        }
        int position = position(bus, r.param("tireposition"));
        if (position == 0) {
            return Reply.failure(null, "安装位置错误！");
        }
        if (state.installedAt(bus, String.valueOf(position)) != null) {
            return Reply.failure(null, "该位置已安装轮胎！");
        }
        String tireno = param(r, "customtireno", "customTireno");
        if (tireno.isEmpty()) {
            return Reply.failure(null, "请输入轮胎编号！");
        }
        State.Tyre tyre = state.tyre(r.param("rfid"));
        if (tyre == null && initial && !r.param("rfid").isEmpty() && r.param("epc").length() >= 24) {
            tyre = new State.Tyre();
            tyre.rfid = r.param("rfid");
            tyre.epc = r.param("epc");
            tyre.decodeEpc();
            tyre.kunnr = device.kunnr;
            tyre.swhcd = r.param("swhcd");
            tyre.loctcd = r.param("loctcd");
            tyre.milcage = "0";
            state.tyres.add(tyre);
        }
        if (tyre == null) {
            return Reply.failure(null, "未找到该轮胎，请先入库！");
        }
        if (State.INSTALLED.equals(tyre.status)) {
            State.Bus on = state.bus(tyre.bus_cd);
            return Reply.failure(null, "该轮胎已安装在" + (on == null ? tyre.bus_cd : on.busno) + "的" + tyre.tireposition + "号位！");
        }
        if (State.SCRAPPED.equals(tyre.status)) {
            return Reply.failure(null, "该轮胎已报废！");
        }
        tyre.status = State.INSTALLED;
        tyre.bus_cd = bus.bus_cd;
        tyre.tireposition = String.valueOf(position);
        tyre.customTireno = tireno;
        state.record("1", tyre, device, bus, initial ? "初始安装" : "");
        tyre.swhcd = null;
        tyre.loctcd = null;
        return Reply.success("安装成功！", null, null);
    }

    private static Reply uninstall(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r);
        if (bus == null) {
            return Reply.failure(null, "未找到该车辆！");
        }
        State.Tyre tyre = state.installedAt(bus, String.valueOf(position(bus, r.param("tireposition"))));
        if (tyre == null) {
            return Reply.failure(null, "该位置没有安装轮胎！");
        }
        if (!tyre.rfid.equals(r.param("rfid"))) {
            return Reply.failure(null, "轮胎与安装位置不符！");
        }
        String type = r.param("removetype");
        String status;
        if ("备件".equals(type) || "beijian".equals(type)) {
            status = State.SPARE;
        } else if ("报废".equals(type) || "baofei".equals(type)) {
            status = State.SCRAPPED;
        } else if ("维修".equals(type) || "weixiu".equals(type)) {
            status = State.REPAIR;
        } else {
            return Reply.failure(null, "请选择拆卸类型！");
        }
        state.record("2", tyre, device, bus, (type + " " + r.param("smemo")).trim());
        tyre.status = status;
        tyre.bus_cd = null;
        tyre.tireposition = null;
        return Reply.success("拆卸成功！", null, null);
    }

    private static Reply exchange(State state, Request r, State.Device device) {
        State.Bus bus = bus(state, device, r);
        if (bus == null) {
            return Reply.failure(null, "未找到该车辆！");
        }
        int first = position(bus, r.param("tireposition"));
        int second = position(bus, r.param("tireposition2"));
        if (first == 0 || second == 0 || first == second) {
            return Reply.failure(null, "请选择两个不同的位置！");
        }
        State.Tyre a = state.installedAt(bus, String.valueOf(first));
        State.Tyre b = state.installedAt(bus, String.valueOf(second));
        if (a == null && b == null) {
            return Reply.failure(null, "该位置没有安装轮胎！");
        }
        if (a != null) {
            a.tireposition = String.valueOf(second);
            state.record("3", a, device, bus, first + "号位→" + second + "号位");
        }
        if (b != null) {
            b.tireposition = String.valueOf(first);
            state.record("3", b, device, bus, second + "号位→" + first + "号位");
        }
        return Reply.success("调整成功！", null, null);
    }
}
