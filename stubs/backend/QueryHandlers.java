/*
 * Stand-in for the outside server's query area (stock-in/out/move/stock/stock-take reports, operation and vehicle queries, tyre mileage and history, notices), for tests and runs.
 *
 * Everything is computed from the state as the other areas leave it: the reports count the
 * dealer's operation records (State.Oper) of one type per material, filtered by the record's
 * warehouse and location (empty: all) and month (CRADATE yyyyMM); the stock report counts the
 * tyres now in stock; the stock-take report lists the uploaded stock-takes. Logs list the
 * operation records newest first. Notices are listed newest first (RELEASEDATE, then DATA_JID);
 * in the detail, detailflag "up" gives the notice above the given one in that list (the newer
 * one), "down" the one below it (the older one).
 */
package backend;

import backend.StandInBackend.Reply;
import backend.StandInBackend.Request;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

class QueryHandlers {

    static void register(StandInBackend backend) {
        final State state = backend.state();
        backend.route("rfid/search/queryruku.do", r -> summary(state, opers(state, r, "I")));
        backend.route("rfid/search/queryrukudetail.do", r -> detail(opers(state, r, "I")));
        backend.route("rfid/search/querychuku.do", r -> summary(state, opers(state, r, "O")));
        backend.route("rfid/search/querychukudetail.do", r -> detail(opers(state, r, "O")));
        backend.route("rfid/search/queryyiku.do", r -> summary(state, opers(state, r, r.param("inout"))));
        backend.route("rfid/search/queryyikudetail.do", r -> detail(opers(state, r, r.param("inout"))));
        backend.route("rfid/search/querykucun.do", r -> stock(state, r, false));
        backend.route("rfid/search/querykucundetail.do", r -> stock(state, r, true));
        backend.route("rfid/search/querykcpd.do", r -> stockTakes(state, r));
        backend.route("rfid/search/querykcpddetail.do", r -> stockTakeDetail(state, r));
        backend.route("rfid/search/queryoperku.do", r -> operLog(state, r));
        backend.route("rfid/search/querybusdetail.do", r -> buses(state, r));
        backend.route("rfid/search/querybusoperlist.do", r -> busOperList(state, r));
        backend.route("rfid/search/queryltmile.do", r -> mileage(state, r));
        backend.route("rfid/search/querylt.do", r -> tyreHistory(state, r));
        backend.route("rfid/search/queryqmlist.do", r -> periodEnd(state, r));
        backend.route("rfid/web/hankooktirenotice.do", r -> notices(state, r));
        backend.route("rfid/web/hankooktirenoticedetail.do", r -> noticeDetail(state, r));
    }

    private static boolean matches(String filter, String value) {
        return filter.isEmpty() || filter.equals(value);
    }

    /** The dealer's records of one type, by warehouse, location, month and material when sent. */
    private static List<State.Oper> opers(State state, Request r, String operType) {
        List<State.Oper> list = new ArrayList<>();
        for (State.Oper oper : state.operations) {
            if (operType.equals(oper.OPER_TYPE) && r.param("kunnr").equals(oper.KUNNR)
                    && matches(r.param("swhcd"), oper.SWH_CD) && matches(r.param("loctcd"), oper.LOCT_CD)
                    && matches(r.param("matrn"), oper.MATRN) && oper.CRADATE.startsWith(r.param("month"))) {
                list.add(oper);
            }
        }
        return list;
    }

    private static String descr(State state, String matrn) {
        State.Material material = state.material(matrn);
        return material == null ? "" : material.descr;
    }

    /** MATRN, DESCR and the count SL, one row per material. */
    private static Reply summary(State state, List<State.Oper> opers) {
        List<String> matrns = new ArrayList<>();
        for (State.Oper oper : opers) {
            matrns.add(oper.MATRN);
        }
        return Reply.success("", null, countByMatrn(state, matrns));
    }

    private static JsonArray countByMatrn(State state, List<String> matrns) {
        Map<String, Integer> counts = new TreeMap<>();
        for (String matrn : matrns) {
            counts.merge(matrn, 1, Integer::sum);
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Integer> count : counts.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("MATRN", count.getKey());
            row.addProperty("DESCR", descr(state, count.getKey()));
            row.addProperty("SL", count.getValue());
            list.add(row);
        }
        return list;
    }

    private static JsonObject detailRow(String matrn, String barcode, String cradate) {
        JsonObject row = new JsonObject();
        row.addProperty("MATRN", matrn);
        row.addProperty("BARCODE", barcode);
        row.addProperty("CRADATE", cradate);
        return row;
    }

    /** One row per record: MATRN, BARCODE, CRADATE. */
    private static Reply detail(List<State.Oper> opers) {
        JsonArray list = new JsonArray();
        for (State.Oper oper : opers) {
            list.add(detailRow(oper.MATRN, oper.BARCODE, oper.CRADATE));
        }
        return Reply.success("", null, list);
    }

    /** The dealer's tyres in stock; the detail's CRADATE is the date the tyre came to its place. */
    private static Reply stock(State state, Request r, boolean detail) {
        List<String> matrns = new ArrayList<>();
        JsonArray rows = new JsonArray();
        for (State.Tyre tyre : state.tyres) {
            if (State.STOCK.equals(tyre.status) && r.param("kunnr").equals(tyre.kunnr)
                    && matches(r.param("swhcd"), tyre.swhcd) && matches(r.param("loctcd"), tyre.loctcd)
                    && matches(r.param("matrn"), tyre.matrn)) {
                matrns.add(tyre.matrn);
                String cradate = "";
                for (State.Oper oper : state.operations) {
                    if (oper.RFID.equals(tyre.rfid) && ("I".equals(oper.OPER_TYPE) || "MI".equals(oper.OPER_TYPE))
                            && oper.CRADATE.compareTo(cradate) > 0) {
                        cradate = oper.CRADATE;
                    }
                }
                rows.add(detailRow(tyre.matrn, tyre.barcode, cradate));
            }
        }
        return Reply.success("", null, detail ? rows : countByMatrn(state, matrns));
    }

    /** The dealer's stock-takes of a warehouse in a month: inventoryCd, inventoryDate, storage. */
    private static Reply stockTakes(State state, Request r) {
        JsonArray list = new JsonArray();
        for (State.StockTake take : state.stocktakes) {
            if (r.param("kunnr").equals(take.kunnr) && matches(r.param("swhcd"), take.swhcd)
                    && take.inventoryDate.startsWith(r.param("month"))) {
                JsonObject row = new JsonObject();
                row.addProperty("inventoryCd", take.inventoryCd);
                row.addProperty("inventoryDate", take.inventoryDate);
                row.addProperty("storage", take.rfids.size());
                list.add(row);
            }
        }
        return Reply.success("", null, list);
    }

    /** The counted tyres of one stock-take, lower-case keys: matrn, descr, barcode, cradate. */
    private static Reply stockTakeDetail(State state, Request r) {
        JsonArray list = new JsonArray();
        for (State.StockTake take : state.stocktakes) {
            if (take.inventoryCd.equals(r.param("inventorycd"))) {
                for (String rfid : take.rfids) {
                    State.Tyre tyre = state.tyre(rfid);
                    if (tyre != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("matrn", tyre.matrn);
                        row.addProperty("descr", descr(state, tyre.matrn));
                        row.addProperty("barcode", tyre.barcode);
                        row.addProperty("cradate", take.inventoryDate);
                        list.add(row);
                    }
                }
            }
        }
        return Reply.success("", null, list);
    }

    /** Records newest first, with the keys the log screens read (TIREPOSITION always present). */
    private static Reply log(List<State.Oper> opers) {
        opers.sort(Comparator.comparing((State.Oper oper) -> oper.CRADATE).reversed());
        JsonArray list = new JsonArray();
        Gson gson = new Gson();
        for (State.Oper oper : opers) {
            JsonObject row = gson.toJsonTree(oper).getAsJsonObject();
            if (oper.TIREPOSITION == null) {
                row.addProperty("TIREPOSITION", "");
            }
            list.add(row);
        }
        return Reply.success("", null, list);
    }

    /** The dealer's records by bus (buscd, or busno as plate or VIN), barcode and rfid, each when sent. */
    private static Reply operLog(State state, Request r) {
        String buscd = r.param("buscd");
        if (buscd.isEmpty() && !r.param("busno").isEmpty()) {
            State.Bus bus = state.bus(r.param("busno"));
            buscd = bus == null ? r.param("busno") : bus.bus_cd;
        }
        List<State.Oper> opers = new ArrayList<>();
        for (State.Oper oper : state.operations) {
            if (r.param("kunnr").equals(oper.KUNNR) && matches(buscd, oper.BUS_CD)
                    && matches(r.param("barcode"), oper.BARCODE) && matches(r.param("rfid"), oper.RFID)) {
                opers.add(oper);
            }
        }
        return log(opers);
    }

    private static JsonObject busRow(State.Bus bus) {
        JsonObject row = new JsonObject();
        row.addProperty("BUS_CD", bus.bus_cd);
        row.addProperty("BUSNO", bus.busno);
        row.addProperty("CUSTOM_BUSNO", bus.custom_busno);
        row.addProperty("MILCAGE", bus.milcage);
        row.addProperty("TIRE_QUANTITY", bus.tire_quantity);
        return row;
    }

    /** The dealer's buses whose plate or VIN contains busno (all when empty). */
    private static Reply buses(State state, Request r) {
        String busno = r.param("busno");
        JsonArray list = new JsonArray();
        for (State.Bus bus : state.buses) {
            if (r.param("kunnr").equals(bus.kunnr) && (bus.busno.contains(busno) || bus.custom_busno.contains(busno))) {
                list.add(busRow(bus));
            }
        }
        return Reply.success("", null, list);
    }

    /** The dealer's buses with a record between czsj_begin and czsj_end (yyyy-MM-dd, both days included). */
    private static Reply busOperList(State state, Request r) {
        String begin = r.param("czsj_begin").replace("-", "");
        String end = r.param("czsj_end").replace("-", "") + "999999";
        JsonArray list = new JsonArray();
        for (State.Bus bus : state.buses) {
            for (State.Oper oper : state.operations) {
                if (bus.bus_cd.equals(oper.BUS_CD) && r.param("kunnr").equals(oper.KUNNR)
                        && oper.CRADATE.compareTo(begin) >= 0 && oper.CRADATE.compareTo(end) <= 0) {
                    list.add(busRow(bus));
                    break;
                }
            }
        }
        return Reply.success("", null, list);
    }

    /** The dealer's tyres by barcode, or by the TIDs of rfidlist ("tid1,tid2,"). */
    private static List<State.Tyre> tyres(State state, Request r) {
        List<String> rfids = Arrays.asList(r.param("rfidlist").split(","));
        List<State.Tyre> list = new ArrayList<>();
        for (State.Tyre tyre : state.tyres) {
            if (r.param("kunnr").equals(tyre.kunnr)
                    && (r.param("barcode").isEmpty() ? rfids.contains(tyre.rfid) : r.param("barcode").equals(tyre.barcode))) {
                list.add(tyre);
            }
        }
        return list;
    }

    /** BARCODE, MILCAGE, RFID, CUSTOM_TIRENO of each tyre found. */
    private static Reply mileage(State state, Request r) {
        JsonArray list = new JsonArray();
        for (State.Tyre tyre : tyres(state, r)) {
            JsonObject row = new JsonObject();
            row.addProperty("BARCODE", tyre.barcode);
            row.addProperty("MILCAGE", tyre.milcage == null ? "0" : tyre.milcage);
            row.addProperty("RFID", tyre.rfid);
            row.addProperty("CUSTOM_TIRENO", tyre.customTireno);
            list.add(row);
        }
        return Reply.success("", null, list);
    }

    /**
     * The records of one tyre: by barcode, by rfid (TID), or, for a tag without TID, by the
     * barcode in the EPC of the rfidlist entries ("tid:epc").
     */
    private static Reply tyreHistory(State state, Request r) {
        List<String> barcodes = new ArrayList<>();
        if (!r.param("barcode").isEmpty()) {
            barcodes.add(r.param("barcode"));
        } else if (r.param("rfid").isEmpty()) {
            for (String item : r.param("rfidlist").split(",")) {
                String epc = item.substring(item.indexOf(':') + 1);
                if (epc.length() >= 10) {
                    barcodes.add(epc.substring(0, 10));
                }
            }
        }
        List<State.Oper> opers = new ArrayList<>();
        for (State.Oper oper : state.operations) {
            if (r.param("kunnr").equals(oper.KUNNR)
                    && (barcodes.isEmpty() ? r.param("rfid").equals(oper.RFID) : barcodes.contains(oper.BARCODE))) {
                opers.add(oper);
            }
        }
        return log(opers);
    }

    /**
     * Per material at a warehouse and location in a month: stock at the start QCL, stock-in RKL,
     * stock-out CKL and stock at the end QML, worked back from the tyres in stock now through the
     * in (I, MI) and out (O, MO) records since.
     */
    private static Reply periodEnd(State state, Request r) {
        String month = r.param("month");
        Map<String, int[]> rows = new TreeMap<>();
        for (State.Tyre tyre : state.tyres) {
            if (State.STOCK.equals(tyre.status) && r.param("kunnr").equals(tyre.kunnr)
                    && matches(r.param("swhcd"), tyre.swhcd) && matches(r.param("loctcd"), tyre.loctcd)) {
                int[] row = rows.computeIfAbsent(tyre.matrn, k -> new int[4]);
                row[0]++;
                row[3]++;
            }
        }
        for (State.Oper oper : state.operations) {
            String when = oper.CRADATE.substring(0, 6);
            int in = "I".equals(oper.OPER_TYPE) || "MI".equals(oper.OPER_TYPE) ? 1
                    : "O".equals(oper.OPER_TYPE) || "MO".equals(oper.OPER_TYPE) ? -1 : 0;
            if (in == 0 || when.compareTo(month) < 0 || !r.param("kunnr").equals(oper.KUNNR)
                    || !matches(r.param("swhcd"), oper.SWH_CD) || !matches(r.param("loctcd"), oper.LOCT_CD)) {
                continue;
            }
            int[] row = rows.computeIfAbsent(oper.MATRN, k -> new int[4]);
            row[0] -= in;
            if (when.compareTo(month) > 0) {
                row[3] -= in;
            } else if ("I".equals(oper.OPER_TYPE)) {
                row[1]++;
            } else if ("O".equals(oper.OPER_TYPE)) {
                row[2]++;
            }
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<String, int[]> row : rows.entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("MATRN", row.getKey());
            item.addProperty("QCL", row.getValue()[0]);
            item.addProperty("RKL", row.getValue()[1]);
            item.addProperty("CKL", row.getValue()[2]);
            item.addProperty("QML", row.getValue()[3]);
            list.add(item);
        }
        return Reply.success("", null, list);
    }

    /** All notices, newest first. */
    private static List<State.Notice> sortedNotices(State state) {
        List<State.Notice> notices = new ArrayList<>(state.notices);
        notices.sort(Comparator.comparing((State.Notice notice) -> notice.RELEASEDATE)
                .thenComparing(notice -> notice.DATA_JID).reversed());
        return notices;
    }

    /** Notices released between createdatestart and createdateend (yyyy-MM-dd) whose title contains title, one page. */
    private static Reply notices(State state, Request r) {
        String start = r.param("createdatestart").replace("-", "");
        String end = r.param("createdateend").replace("-", "");
        List<State.Notice> found = new ArrayList<>();
        for (State.Notice notice : sortedNotices(state)) {
            if ((start.isEmpty() || notice.RELEASEDATE.compareTo(start) >= 0)
                    && (end.isEmpty() || notice.RELEASEDATE.compareTo(end) <= 0) && notice.TITLE.contains(r.param("title"))) {
                found.add(notice);
            }
        }
        int size = r.param("pagesize").isEmpty() ? found.size() : Integer.parseInt(r.param("pagesize"));
        int from = r.param("pagenumber").isEmpty() ? 0 : (Integer.parseInt(r.param("pagenumber")) - 1) * size;
        JsonArray list = new JsonArray();
        Gson gson = new Gson();
        for (int i = from; i < found.size() && i < from + size; i++) {
            list.add(gson.toJsonTree(found.get(i)));
        }
        return Reply.success("", null, list);
    }

    /** The notice datajid, or the one above ("up") or below ("down") it in the list. */
    private static Reply noticeDetail(State state, Request r) {
        List<State.Notice> notices = sortedNotices(state);
        int index = -1;
        for (int i = 0; i < notices.size(); i++) {
            if (notices.get(i).DATA_JID.equals(r.param("datajid"))) {
                index = i;
            }
        }
        if (index < 0) {
            return Reply.failure(null, "公告不存在！");
        }
        if ("up".equals(r.param("detailflag"))) {
            index--;
        } else if ("down".equals(r.param("detailflag"))) {
            index++;
        }
        if (index < 0) {
            return Reply.failure(null, "已经是第一条公告！");
        }
        if (index >= notices.size()) {
            return Reply.failure(null, "已经是最后一条公告！");
        }
        return Reply.success("", new Gson().toJsonTree(notices.get(index)).getAsJsonObject(), null);
    }
}
