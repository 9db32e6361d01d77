/*
 * Stand-in for the outside server's login and setup area, for tests and runs: mac login, user
 * login, device registration, the dealer list, the code tables, the app version with its file and
 * the log upload.
 *
 * Rules: maclogin answers a device in state "ok" with its session, ERR_100005 for "login" (user
 * and password wanted), ERR_100003 for "disabled" and ERR_100001 for an unknown mac. userlogin with
 * the right password binds the sending mac to that user's device (a record of another user on that
 * mac is dropped) and answers its session. register.do wants a non-empty mac, user and password, a
 * known dealer and the seed's captcha; the user name may not belong to another mac; it creates or
 * replaces the mac's device, in the dealer's menu group (usechk).
 */
package backend;

import backend.StandInBackend.Reply;
import backend.StandInBackend.Request;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

class LoginHandlers {

    static void register(StandInBackend backend) {
        final State state = backend.state();
        backend.route("rfid/login/maclogin.do", r -> macLogin(state, r));
        backend.route("rfid/login/userlogin.do", r -> userLogin(state, r));
        backend.route("rfid/login/register.do", r -> register(state, r));
        backend.route("rfid/syssetting/downloadkunnrdata.do", r -> dealers(state));
        backend.route("rfid/syssetting/downloadcddata.do", r -> codes(state));
        backend.route("general/getappversion.do", r -> appVersion(state));
        backend.route(state.app.filepath, r -> Reply.file("application/vnd.android.package-archive",
                state.app.content.getBytes(StandardCharsets.UTF_8)));
        backend.route("devlog/uploaddevlog.do", r -> uploadLog(state, r));
    }

    /** The entity BaseActivity.saveUserSession stores. */
    private static JsonObject session(State state, State.Device device) {
        State.Dealer dealer = state.dealer(device.kunnr);
        JsonObject entity = new JsonObject();
        entity.addProperty("deviceid", device.deviceid);
        entity.addProperty("devicecd", device.devicecd);
        entity.addProperty("devicemac", device.devicemac);
        entity.addProperty("kunnr", device.kunnr);
        entity.addProperty("kunnrname", dealer == null ? "" : dealer.kunnrName);
        entity.addProperty("kunnralias", dealer == null ? "" : dealer.kunnralias);
        entity.addProperty("devname", device.devname);
        entity.addProperty("usechk", device.usechk);
        return entity;
    }

    private static Reply macLogin(State state, Request r) {
        State.Device device = state.device(r.param("mac"));
        if (device == null) {
            return Reply.failure("ERR_100001", "设备未注册，请先注册！");
        }
        if (State.DISABLED.equals(device.state)) {
            return Reply.failure("ERR_100003", "设备已停用，请重新注册！");
        }
        if (State.LOGIN.equals(device.state)) {
            return Reply.failure("ERR_100005", "请输入用户名和密码登录！");
        }
        return Reply.success("登录成功！", session(state, device), null);
    }

    private static Reply userLogin(State state, Request r) {
        String mac = r.param("mac");
        if (mac.isEmpty()) {
            return Reply.failure(null, "设备号为空！");
        }
        State.Device device = state.deviceOfUser(r.param("devuser"));
        if (device == null || !device.password.equals(r.param("devpwd"))) {
            return Reply.failure(null, "用户名或密码错误！");
        }
        if (State.DISABLED.equals(device.state)) {
            return Reply.failure("ERR_100003", "设备已停用，请重新注册！");
        }
        State.Device other = state.device(mac);
        if (other != null && other != device) {
            state.devices.remove(other);
        }
        device.devicemac = mac;
        device.state = State.OK;
        return Reply.success("登录成功！", session(state, device), null);
    }

    private static Reply register(State state, Request r) {
        String mac = r.param("mac");
        String user = r.param("devuser");
        String password = r.param("devpwd");
        State.Dealer dealer = state.dealer(r.param("kunnr"));
        if (mac.isEmpty()) {
            return Reply.failure(null, "设备号为空！");
        }
        if (dealer == null) {
            return Reply.failure(null, "请选择代理商！");
        }
        if (!state.captcha.equals(r.param("captcha"))) {
            return Reply.failure(null, "验证码错误！");
        }
        if (user.isEmpty() || password.isEmpty()) {
            return Reply.failure(null, "请输入用户名和密码！");
        }
        State.Device owner = state.deviceOfUser(user);
        if (owner != null && !owner.devicemac.equals(mac)) {
            return Reply.failure(null, "用户名已存在！");
        }
        State.Device device = state.device(mac);
        if (device == null) {
            device = new State.Device();
            device.devicemac = mac;
            device.deviceid = state.newId("D");
            device.devicecd = "RFID" + device.deviceid.substring(1);
            state.devices.add(device);
        }
        device.kunnr = dealer.kunnr;
        device.devname = user;
        device.usechk = dealer.usechk;
        device.user = user;
        device.password = password;
        device.state = State.OK;
        return Reply.success("注册成功！", session(state, device), null);
    }

    private static Reply dealers(State state) {
        JsonArray list = new JsonArray();
        for (State.Dealer dealer : state.dealers) {
            JsonObject row = new JsonObject();
            row.addProperty("kunnr", dealer.kunnr);
            row.addProperty("kunnrName", dealer.kunnrName);
            list.add(row);
        }
        return Reply.success("", null, list);
    }

    /** The shape BaseActivity.updateCodeList reads. */
    private static Reply codes(State state) {
        JsonArray warehouses = new JsonArray();
        JsonArray stock = new JsonArray();
        for (State.Warehouse warehouse : state.warehouses) {
            JsonObject row = new JsonObject();
            row.addProperty("code", warehouse.code);
            row.addProperty("name", warehouse.name);
            warehouses.add(row);
            for (State.Location location : warehouse.locations) {
                JsonObject loc = new JsonObject();
                loc.addProperty("swarehousecode", warehouse.code);
                loc.addProperty("code", location.code);
                loc.addProperty("name", location.name);
                stock.add(loc);
            }
        }
        JsonArray matrn = new JsonArray();
        for (State.Material material : state.materials) {
            JsonObject row = new JsonObject();
            row.addProperty("matrn", material.matrn);
            row.addProperty("descr", material.descr);
            row.addProperty("shortdescr", material.shortdescr);
            matrn.add(row);
        }
        JsonArray positions = new JsonArray();
        for (String busmodel : state.tirepositions.keySet()) {
            int position = 0;
            for (String name : state.tirepositions.get(busmodel)) {
                JsonObject row = new JsonObject();
                row.addProperty("busmodel", busmodel);
                row.addProperty("position", String.valueOf(++position));
                row.addProperty("name", name);
                positions.add(row);
            }
        }
        JsonArray caixie = new JsonArray();
        for (String reason : state.caixie) {
            caixie.add(reason);
        }
        JsonObject entity = new JsonObject();
        entity.add("swarehouse", warehouses);
        entity.add("stock", stock);
        entity.add("matrn", matrn);
        entity.add("tireposition", positions);
        entity.add("caixie", caixie);
        return Reply.success("", entity, null);
    }

    /** UpdateAppUtil reads these four keys; the file is at Service_URL + "/" + appFliepath. */
    private static Reply appVersion(State state) {
        JsonObject entity = new JsonObject();
        entity.addProperty("appVersion", state.app.version);
        entity.addProperty("appFilename", state.app.filename);
        entity.addProperty("appFliepath", state.app.filepath);
        entity.addProperty("appDescr", state.app.descr);
        return Reply.success("", entity, null);
    }

    private static Reply uploadLog(State state, Request r) {
        if (state.device(r.param("mac")) == null) {
            return Reply.failure(null, "设备未注册！");
        }
        int count = 0;
        for (StandInBackend.FilePart part : r.files) {
            if ("logfile".equals(part.name)) {
                State.LogFile log = new State.LogFile();
                log.mac = r.param("mac");
                log.jgdm = r.param("jgdm");
                log.apptype = r.param("apptype");
                log.filename = part.filename;
                log.bytes = part.bytes;
                log.cradate = State.now();
                state.logfiles.add(log);
                count++;
            }
        }
        if (count == 0) {
            return Reply.failure(null, "没有日志文件！");
        }
        return Reply.success("日志上传成功！", null, null);
    }
}
