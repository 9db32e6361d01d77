/*
 * Stand-in for the outside server's data, for tests and runs: the one in-memory state of the
 * stand-in backend, loaded from seed.json (the field names below are the file's keys). Every
 * request is handled while StandInBackend holds this object's monitor, so handlers need no locking
 * of their own; code outside a handler (a test) takes synchronized (state) before it reads or
 * changes the lists. Classes whose fields are upper case (Oper, Notice) serialize with Gson into
 * exactly the keys the app's query screens read.
 */
package backend;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {

    /** Device states: logs in by mac; needs user and password (ERR_100005); disabled, must register again (ERR_100003). */
    public static final String OK = "ok";
    public static final String LOGIN = "login";
    public static final String DISABLED = "disabled";

    /** Tyre states. STOCK has swhcd/loctcd, INSTALLED has bus_cd/tireposition. */
    public static final String STOCK = "stock";
    public static final String OUT = "out";
    public static final String INSTALLED = "installed";
    public static final String SPARE = "spare";
    public static final String SCRAPPED = "scrapped";
    public static final String REPAIR = "repair";
    /** Sent to the maker on a warranty claim (spare tyres). */
    public static final String CLAIMED = "claimed";

    public static class Dealer {
        public String kunnr;
        public String kunnrName;
        public String kunnralias;
        /** Menu group given to a device registered under this dealer. */
        public String usechk;
    }

    /** A registered device; its session also carries its dealer's kunnrname and kunnralias. */
    public static class Device {
        public String devicemac;
        public String deviceid;
        public String devicecd;
        public String kunnr;
        public String devname;
        public String usechk;
        public String user;
        public String password;
        public String state;
    }

    public static class Location {
        public String code;
        public String name;
    }

    public static class Warehouse {
        public String code;
        public String name;
        public List<Location> locations = new ArrayList<>();
    }

    public static class Material {
        public String matrn;
        public String descr;
        public String shortdescr;
    }

    /** Keys as in the app's RfidBusInfoBean (plus AXLETREETIRE), so Gson gives the bus record the app reads. */
    public static class Bus {
        public String bus_cd;
        public String busno;
        public String custom_busno;
        public String busmodel;
        public String AXLETREETIRE;
        public String tire_quantity;
        public String milcage;
        public String kunnr;
        /** "1": marked for initial install. */
        public String initial;
    }

    public static class TreadDepth {
        public String cradate;
        public String treaddepth;
    }

    /** A tyre by its RFID (the tag's TID); barcode, matrn and producdate come from the EPC. */
    public static class Tyre {
        public String rfid;
        public String epc;
        public String barcode;
        public String matrn;
        /** yyyyMMdd */
        public String producdate;
        public String customTireno;
        public String status;
        public String kunnr;
        public String swhcd;
        public String loctcd;
        public String bus_cd;
        public String tireposition;
        public String milcage;
        /** The remark given when the tyre's chip was entered (RFID录入). */
        public String smemo;
        public List<TreadDepth> treaddepths = new ArrayList<>();

        /** EPC layout: [0,10) barcode, [10,17) MATRN, [17,23) production date yyMMdd. */
        public void decodeEpc() {
            barcode = epc.substring(0, 10);
            matrn = epc.substring(10, 17);
            producdate = "20" + epc.substring(17, 23);
        }
    }

    /** One operation; OPER_TYPE 1 install, 2 remove, 3 adjust, 4 scrap, I in, O out, MO move out, MI move in. */
    public static class Oper {
        public String RFID_JID;
        public String OPER_TYPE;
        /** yyyyMMddHHmmss */
        public String CRADATE;
        public String MODDATE;
        public String CRAEMPID;
        public String KUNNR;
        public String RFID;
        public String EPC;
        public String BARCODE;
        public String MATRN;
        public String PRODUCDATE;
        public String CUSTOM_TIRENO;
        public String SWH_CD;
        public String LOCT_CD;
        public String BUS_CD;
        public String BUSNO;
        public String CUSTOM_BUSNO;
        public String TIREPOSITION;
        public String MILCAGE;
        public String SMEMO;
        public String USECHK;
    }

    /** One uploaded stock-take (库存盘点) of a location. */
    public static class StockTake {
        public String inventoryCd;
        /** yyyyMMddHHmmss */
        public String inventoryDate;
        public String kunnr;
        public String swhcd;
        public String loctcd;
        public List<String> rfids = new ArrayList<>();
    }

    /** One tyre check (轮胎检查) of a bus: the tags found at its positions; checked "1" once uploaded. */
    public static class TyreCheck {
        public String bus_cd;
        /** yyyyMMddHHmmss */
        public String cradate;
        public String checked;
        public List<CheckedTyre> tyres = new ArrayList<>();
    }

    public static class CheckedTyre {
        public String tireposition;
        public String rfidtid;
        public String rfidepc;
    }

    public static class Notice {
        public String DATA_JID;
        public String TITLE;
        /** yyyyMMdd */
        public String RELEASEDATE;
        public String MAINCONTENT;
        public String EMPNAME;
    }

    /** A factory delivery of one tyre (the factory server of ScarpActivity); RFID and EPC once a tag is bound to its barcode. */
    public static class Delivery {
        public String BARCODE;
        public String PO_DELIVERY;
        /** yyyyMMdd */
        public String PO_DT;
        public String WO_DT;
        public String MATRN;
        public String BC_FG;
        public String DESCR;
        public String WO_KUNNR;
        public String WI_KUNNR;
        public String WO_DELIVERY;
        public String PO_KUNNR;
        public String RFID;
        public String EPC;
    }

    /** The app version offered by getappversion.do; the file is served at filepath. */
    public static class App {
        public String version;
        public String filename;
        public String filepath;
        public String descr;
        public String content;
    }

    public static class LogFile {
        public String mac;
        public String jgdm;
        public String apptype;
        public String filename;
        public byte[] bytes;
        public String cradate;
    }

    /** The registration code register.do accepts. */
    public String captcha;
    public List<Dealer> dealers = new ArrayList<>();
    public List<Device> devices = new ArrayList<>();
    public List<Warehouse> warehouses = new ArrayList<>();
    public List<Material> materials = new ArrayList<>();
    /** busmodel to the names of positions 1, 2, ... */
    public Map<String, List<String>> tirepositions = new LinkedHashMap<>();
    /** Removal and scrap reasons. */
    public List<String> caixie = new ArrayList<>();
    public List<Bus> buses = new ArrayList<>();
    public List<Tyre> tyres = new ArrayList<>();
    public List<Oper> operations = new ArrayList<>();
    public List<StockTake> stocktakes = new ArrayList<>();
    public List<TyreCheck> tyrechecks = new ArrayList<>();
    public List<Notice> notices = new ArrayList<>();
    public List<Delivery> deliveries = new ArrayList<>();
    public App app;
    public List<LogFile> logfiles = new ArrayList<>();
    private int seq = 100;

    private State() {
    }

    /** A fresh state from seed.json. */
    public static State load() {
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            State state = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), State.class);
            for (Tyre tyre : state.tyres) {
                tyre.decodeEpc();
            }
            for (Oper oper : state.operations) {
                Tyre tyre = state.tyre(oper.RFID);
                oper.EPC = tyre.epc;
                oper.BARCODE = tyre.barcode;
                oper.MATRN = tyre.matrn;
                oper.PRODUCDATE = tyre.producdate;
                oper.MODDATE = oper.CRADATE;
                Bus bus = state.bus(oper.BUS_CD);
                if (bus != null) {
                    oper.BUSNO = bus.busno;
                    oper.CUSTOM_BUSNO = bus.custom_busno;
                }
            }
            return state;
        } catch (IOException e) {
            throw new IllegalStateException("seed.json", e);
        }
    }

    /** Now as yyyyMMddHHmmss. */
    public static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /** A new id: prefix and a four-digit number not used by the seed. */
    public synchronized String newId(String prefix) {
        return String.format("%s%04d", prefix, ++seq);
    }

    public synchronized Device device(String mac) {
        for (Device device : devices) {
            if (device.devicemac.equals(mac)) {
                return device;
            }
        }
        return null;
    }

    public synchronized Device deviceOfUser(String user) {
        for (Device device : devices) {
            if (user.equals(device.user)) {
                return device;
            }
        }
        return null;
    }

    public synchronized Dealer dealer(String kunnr) {
        for (Dealer dealer : dealers) {
            if (dealer.kunnr.equals(kunnr)) {
                return dealer;
            }
        }
        return null;
    }

    public synchronized Material material(String matrn) {
        for (Material material : materials) {
            if (material.matrn.equals(matrn)) {
                return material;
            }
        }
        return null;
    }

    /** A bus by its bus_cd, plate (busno) or VIN (custom_busno). */
    public synchronized Bus bus(String key) {
        for (Bus bus : buses) {
            if (bus.bus_cd.equals(key) || bus.busno.equals(key) || bus.custom_busno.equals(key)) {
                return bus;
            }
        }
        return null;
    }

    /** A tyre by RFID (TID). */
    public synchronized Tyre tyre(String rfid) {
        for (Tyre tyre : tyres) {
            if (tyre.rfid.equals(rfid)) {
                return tyre;
            }
        }
        return null;
    }

    public synchronized Tyre tyreByBarcode(String barcode) {
        for (Tyre tyre : tyres) {
            if (tyre.barcode.equals(barcode)) {
                return tyre;
            }
        }
        return null;
    }

    /** The tyres installed on a bus. */
    public List<Tyre> installedOn(Bus bus) {
        List<Tyre> list = new ArrayList<>();
        for (Tyre tyre : tyres) {
            if (INSTALLED.equals(tyre.status) && bus.bus_cd.equals(tyre.bus_cd)) {
                list.add(tyre);
            }
        }
        return list;
    }

    /** The tyre installed on a bus at a position, or null. */
    public Tyre installedAt(Bus bus, String position) {
        for (Tyre tyre : installedOn(bus)) {
            if (position.equals(tyre.tireposition)) {
                return tyre;
            }
        }
        return null;
    }

    /** Records an operation on a tyre of a bus, with the bus's mileage. */
    public Oper record(String operType, Tyre tyre, Device device, Bus bus, String smemo) {
        Oper oper = record(operType, tyre, device, smemo);
        oper.MILCAGE = bus.milcage;
        return oper;
    }

    /** Records an operation on a tyre as it is now (location, bus, position) and returns it. */
    public synchronized Oper record(String operType, Tyre tyre, Device device, String smemo) {
        Oper oper = new Oper();
        oper.RFID_JID = newId("OP");
        oper.OPER_TYPE = operType;
        oper.CRADATE = now();
        oper.MODDATE = oper.CRADATE;
        oper.CRAEMPID = device == null ? "" : device.devicecd;
        oper.KUNNR = device == null ? tyre.kunnr : device.kunnr;
        oper.USECHK = device == null ? "" : device.usechk;
        oper.RFID = tyre.rfid;
        oper.EPC = tyre.epc;
        oper.BARCODE = tyre.barcode;
        oper.MATRN = tyre.matrn;
        oper.PRODUCDATE = tyre.producdate;
        oper.CUSTOM_TIRENO = tyre.customTireno;
        oper.SWH_CD = tyre.swhcd;
        oper.LOCT_CD = tyre.loctcd;
        oper.TIREPOSITION = tyre.tireposition;
        oper.MILCAGE = tyre.milcage;
        oper.SMEMO = smemo;
        Bus bus = bus(tyre.bus_cd == null ? "" : tyre.bus_cd);
        if (bus != null) {
            oper.BUS_CD = bus.bus_cd;
            oper.BUSNO = bus.busno;
            oper.CUSTOM_BUSNO = bus.custom_busno;
        }
        operations.add(oper);
        return oper;
    }
}
