/*
 * Stand-in for the outside server's tyre administration area (tread depth history, custom number, scrap and repair, abandoned and spare tyres, factory barcode to RFID), for tests and runs.
 *
 * Rules: every call but the custom-number bind and the factory server's wants a registered mac, and
 * every call on a tyre a known rfid. A tread depth must be a number; it is kept with its time and
 * the history lists the newest first. A custom number may belong to one tyre only. Scrap (oper
 * "cancel") refuses a scrapped or installed tyre and writes an OPER_TYPE 4 record with the reason;
 * restore (oper "back") takes a scrapped tyre back to stock (it still has its location) or out. The
 * sale/scrap registration scraps the same way, and its return for repair sends a scrapped tyre to
 * repair. The tyre lists (whtype 0 abandoned = scrapped, 1 spare) take the dealer's tyres whose
 * last operation falls in the month operdate (yyyyMM, empty: any) and whose barcode holds the one
 * asked for; a spare tyre can be claimed, repaired or scrapped (OPER_TYPE 4). The factory server
 * (under tiresale/) looks up a delivery by barcode and binds a tag (TID and EPC) to it, once.
 */
package backend;

import backend.StandInBackend.Reply;
import backend.StandInBackend.Request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class AdminHandlers {

    static void register(StandInBackend backend) {
        final State state = backend.state();
        backend.route("rfid/oper/searchkunnrtreaddepthlist.do", r -> treadDepths(state, r));
        backend.route("rfid/oper/doupdatekunnrtreaddepth.do", r -> saveTreadDepth(state, r));
        backend.route("rfid/oper/searchrfidtiredetail.do", r -> bindCustomNumber(state, r));
        backend.route("rfid/ltbf/querycancel.do", r -> scrapStatus(state, r));
        backend.route("rfid/ltbf/docancel.do", r -> scrapOrRestore(state, r, false));
        backend.route("rfid/ltsf/querysfregistr.do", r -> scrapStatus(state, r));
        backend.route("rfid/ltsf/dosfregistr.do", r -> scrapOrRestore(state, r, true));
        backend.deviceRoute("rfid/search/searchbytirelist.do", (r, device) -> tyreList(state, r));
        backend.route("rfid/oper/dospareuninstall.do", r -> spareOperation(state, r));
        backend.route("tiresale/rfid/search/querybcmdeliverydetail.do", r -> delivery(state, r));
        backend.route("tiresale/rfid/search/updatebcmrfid.do", r -> bindDelivery(state, r));
    }

    private static Reply treadDepths(State state, Request r) {
        Reply refused = refuse(state, r);
        if (refused != null) {
            return refused;
        }
        JsonArray list = new JsonArray();
        for (State.TreadDepth depth : state.tyre(r.param("rfid")).treaddepths) {
            JsonObject row = new JsonObject();
            row.addProperty("CRADATE", depth.cradate);
            row.addProperty("TREADDEPTH", depth.treaddepth);
            list.add(row);
        }
        JsonArray newestFirst = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            newestFirst.add(list.get(i));
        }
        return Reply.success("", null, newestFirst);
    }

    private static Reply saveTreadDepth(State state, Request r) {
        Reply refused = refuse(state, r);
        if (refused != null) {
            return refused;
        }
        try {
            Double.parseDouble(r.param("treaddepth"));
        } catch (NumberFormatException e) {
            return Reply.failure(null, "花纹深度应为数字！");
        }
        State.TreadDepth depth = new State.TreadDepth();
        depth.cradate = State.now();
        depth.treaddepth = r.param("treaddepth");
        state.tyre(r.param("rfid")).treaddepths.add(depth);
        return Reply.success("保存成功", null, null);
    }

    private static Reply bindCustomNumber(State state, Request r) {
        State.Tyre tyre = state.tyre(r.param("rfid"));
        String number = r.param("customtireno");
        if (tyre == null) {
            return Reply.failure(null, "未找到该轮胎！");
        }
        if (number.isEmpty()) {
            return Reply.failure(null, "请输入自编码！");
        }
        for (State.Tyre other : state.tyres) {
            if (other != tyre && number.equals(other.customTireno)) {
                return Reply.failure(null, "自编码" + number + "已绑定其他轮胎！");
            }
        }
        tyre.customTireno = number;
        return Reply.success("绑定成功", null, null);
    }

    /** tireStatus 1: scrapped (restore, return for repair); 2: not scrapped (scrap, register). */
    private static Reply scrapStatus(State state, Request r) {
        Reply refused = refuse(state, r);
        if (refused != null) {
            return refused;
        }
        State.Tyre tyre = state.tyre(r.param("rfid"));
        JsonObject entity = new JsonObject();
        entity.addProperty("tireStatus", State.SCRAPPED.equals(tyre.status) ? "1" : "2");
        entity.addProperty("barcode", tyre.barcode);
        entity.addProperty("matrn", tyre.matrn);
        entity.addProperty("customTireno", tyre.customTireno == null ? "" : tyre.customTireno);
        return Reply.success("", entity, null);
    }

    /** oper "cancel" scraps; "back" restores (BusZbmBF) or, for the registration (BusWfDj), sends to repair. */
    private static Reply scrapOrRestore(State state, Request r, boolean registration) {
        Reply refused = refuse(state, r);
        if (refused != null) {
            return refused;
        }
        State.Tyre tyre = state.tyre(r.param("rfid"));
        boolean scrapped = State.SCRAPPED.equals(tyre.status);
        if ("cancel".equals(r.param("oper"))) {
            if (scrapped) {
                return Reply.failure(null, "该轮胎已报废！");
            }
            if (State.INSTALLED.equals(tyre.status)) {
                return Reply.failure(null, "该轮胎在车上，请先拆卸！");
            }
            tyre.status = State.SCRAPPED;
            state.record("4", tyre, state.device(r.param("mac")), r.param("reason"));
            return Reply.success(registration ? "登记成功" : "报废成功", null, null);
        }
        if ("back".equals(r.param("oper"))) {
            if (!scrapped) {
                return Reply.failure(null, "该轮胎未报废！");
            }
            if (registration) {
                tyre.status = State.REPAIR;
                return Reply.success("返修成功", null, null);
            }
            tyre.status = tyre.swhcd != null ? State.STOCK : State.OUT;
            return Reply.success("恢复成功", null, null);
        }
        return Reply.failure(null, "未知操作：" + r.param("oper"));
    }

    /** VirtualWarehouseBean rows, moddate being the time of the tyre's last operation. */
    private static Reply tyreList(State state, Request r) {
        String status = "1".equals(r.param("whtype")) ? State.SPARE : State.SCRAPPED;
        JsonArray rows = new JsonArray();
        for (State.Tyre tyre : state.tyres) {
            String moddate = "";
            for (State.Oper oper : state.operations) {
                if (oper.RFID.equals(tyre.rfid) && oper.CRADATE.compareTo(moddate) > 0) {
                    moddate = oper.CRADATE;
                }
            }
            if (status.equals(tyre.status) && r.param("kunnr").equals(tyre.kunnr)
                    && tyre.barcode.contains(r.param("barcode")) && moddate.startsWith(r.param("operdate"))) {
                State.Material material = state.material(tyre.matrn);
                JsonObject row = new JsonObject();
                row.addProperty("barcode", tyre.barcode);
                row.addProperty("descr", material == null ? tyre.matrn : material.descr);
                row.addProperty("matrn", tyre.matrn);
                row.addProperty("moddate", moddate);
                row.addProperty("rfid", tyre.rfid);
                rows.add(row);
            }
        }
        int size = Math.max(1, parse(r.param("pagesize"), 20));
        int from = Math.max(0, (parse(r.param("pagenumber"), 1) - 1) * size);
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        return Reply.success("", null, page);
    }

    private static Reply spareOperation(State state, Request r) {
        Reply refused = refuse(state, r);
        if (refused != null) {
            return refused;
        }
        State.Tyre tyre = state.tyre(r.param("rfid"));
        if (!State.SPARE.equals(tyre.status)) {
            return Reply.failure(null, "该轮胎不是备胎！");
        }
        switch (r.param("opertype")) {
            case "claim":
                tyre.status = State.CLAIMED;
                break;
            case "repair":
                tyre.status = State.REPAIR;
                break;
            case "scrap":
                tyre.status = State.SCRAPPED;
                state.record("4", tyre, state.device(r.param("mac")), "备胎报废");
                break;
            default:
                return Reply.failure(null, "未知操作：" + r.param("opertype"));
        }
        return Reply.success("操作成功", null, null);
    }

    private static Reply delivery(State state, Request r) {
        State.Delivery delivery = delivery(state, r.param("barcode"));
        if (delivery == null) {
            return Reply.failure(null, "条码" + r.param("barcode") + "没有出库信息！");
        }
        return Reply.success("", new Gson().toJsonTree(delivery).getAsJsonObject(), null);
    }

    private static Reply bindDelivery(State state, Request r) {
        State.Delivery delivery = delivery(state, r.param("barcode"));
        String tid = r.param("tid");
        if (delivery == null) {
            return Reply.failure(null, "条码" + r.param("barcode") + "没有出库信息！");
        }
        if (tid.isEmpty() || r.param("epc").isEmpty()) {
            return Reply.failure(null, "请读取RFID！");
        }
        for (State.Delivery other : state.deliveries) {
            if (tid.equals(other.RFID)) {
                return Reply.failure(null, "该RFID已绑定条码" + other.BARCODE + "！");
            }
        }
        if (delivery.RFID != null) {
            return Reply.failure(null, "条码" + delivery.BARCODE + "已绑定RFID！");
        }
        delivery.RFID = tid;
        delivery.EPC = r.param("epc");
        return Reply.success("绑定成功", null, null);
    }

    private static State.Delivery delivery(State state, String barcode) {
        for (State.Delivery delivery : state.deliveries) {
            if (delivery.BARCODE.equals(barcode)) {
                return delivery;
            }
        }
        return null;
    }

    /** The failure for an unregistered mac or an unknown rfid, null when both are fine. */
    private static Reply refuse(State state, Request r) {
        if (state.device(r.param("mac")) == null) {
            return Reply.failure(null, "设备未注册！");
        }
        if (state.tyre(r.param("rfid")) == null) {
            return Reply.failure(null, "未找到该轮胎！");
        }
        return null;
    }

    private static int parse(String number, int otherwise) {
        try {
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
