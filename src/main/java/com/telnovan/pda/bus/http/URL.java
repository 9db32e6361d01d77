package com.telnovan.pda.bus.http;

import android.os.Build;
import android.os.Environment;

public class URL {
    /**
     * The Build values are read once when the class loads. PHONE_OS, APP_NAME and APP_TYPE are
     * fixed text held in mutable public fields.
     */
    public static String PHONE_OS = "ANDROID";
    /**
     * AppVersion and Mac have no initializer, so they stay null until some code assigns them;
     * nothing in this class does.
     */
    public static String AppVersion;
    public static String Mac;
    public static String ANDROID_DISPLAY = Build.DISPLAY;
    public static String ANDROID_BUILD = Build.DEVICE;
    public static String ANDROID_VERSION = Build.VERSION.RELEASE;
    public static String PHONE_MANUFACTURER = android.os.Build.MANUFACTURER;
    public static String APP_NAME = "BUSRFID";
    public static String APP_TYPE = "PHONE";
    /**
     * Holds the same Build.VERSION.RELEASE value as ANDROID_VERSION.
     */
    public static String PHONE_VERSION_RELEASE = android.os.Build.VERSION.RELEASE;
    /**
     * Public flags with no logic attached here; any class can read or change them, and they are
     * shared by the whole process.
     */
    public static boolean hasC4050UHF = true;
    public static boolean service_status = true;
    public static String PHONE_BRAND = Build.BRAND;

    /**
     * The log directories are fixed at class load: the external storage root from Environment plus
     * a constant subpath. Each ends in a slash so a file name can be appended directly. They are
     * final, and setUrl does not touch them.
     */
    public static final String LogPath = Environment.getExternalStorageDirectory().getPath()
            + "/hankooktire/busrfid/Log/";
    public static final String LogPathBak = Environment
            .getExternalStorageDirectory().getPath()
            + "/hankooktire/busrfid/LogBak/";
    /**
     * These host-and-port strings have no scheme or path, the same form that CONFIGIP, setUrl and
     * getNewServiceUrl use.
     */
    public static String IP_3G = "203.0.113.10:8091";
    public static String IP_WIFI = "203.0.113.20:8091";
    /**
     * CONFIGIP must stay declared above Service_URL, because Java rejects reading a static field
     * by its simple name in an initializer placed before its declaration.
     */
    public static String CONFIGIP = "203.0.113.20:8091";
    public static final String RFID_TAG_E = "E";
    /**
     * This is the same text that Callback compares a reply's status against. Callback uses its own
     * literal, though, so changing this constant alone leaves that check unchanged.
     */
    public static final String RS_Status_Success = "success";

    public static String Service_URL = "http://" + CONFIGIP + "/hankooksale/";
    /**
     * Each endpoint built from Service_URL is computed once here and again in setUrl. A new
     * endpoint must be added in both places, or it keeps pointing at the default host after setUrl
     * runs.
     */
    public static String URL_UPDATEAPK = Service_URL + "general/getappversion.do";
    public static String UpdateAPKURL = Service_URL + "bac/docheckmac";
    public static String URL_LOGIN_Mac = Service_URL + "rfid/login/maclogin.do";
    public static String URL_LOGIN_UserPwd = Service_URL + "rfid/login/userlogin.do";
    public static String URL_LOGIN_Regist = Service_URL + "rfid/login/register.do";
    public static String URL_Setting_UploadLog = Service_URL + "devlog/uploaddevlog.do";//上传日志
    public static String URL_Setting_DowloadData = Service_URL + "rfid/syssetting/downloadcddata.do";//下载数据
    public static String URL_Setting_DownloadKunnr = Service_URL + "rfid/syssetting/downloadkunnrdata.do";//下载供应商/经销商
    public static String URL_Ltrk_Querytireliststatus = Service_URL + "rfid/ltrk/querytireliststatus.do";//入库-查询
    public static String URL_Ltrk_Dorukusave = Service_URL + "rfid/ltrk/dorukusave.do";//入库-保存
    public static String URL_Ltrk_Querytireliststatus_lr = Service_URL + "rfid/ltlr/searchtireliststatus.do ";//录入-查询
    public static String URL_Ltrk_Dorukusave_lr = Service_URL + "rfid/ltlr/dolurusave.do";//录入-保存
    public static String URL_BackUp_Tag = Service_URL + "rfid/ltrk/dosavebackuptag.do";//入库-保存
    public static String URL_Ltck_Querytireliststatus = Service_URL + "rfid/ltck/querytireliststatus.do";//出库-查询
    public static String URL_Ltck_Dochukusave = Service_URL + "rfid/ltck/dochukusave.do";//出库-保存
    public static String URL_Ltyk_Querytireliststatus = Service_URL + "rfid/ltyk/querytireliststatus.do";//移库-查询
    public static String URL_Ltyk_Doyikusave = Service_URL + "rfid/ltyk/doyikusave.do";//移库-保存
    public static String URL_Ltyk_Dodiaobosave = Service_URL + "rfid/ltyk/dodiaobosave.do";//移库-调拨
    public static String URL_Ltpd_Querytireliststatus = Service_URL + "rfid/ltkc/querytireliststatus.do";//盘点-查询
    public static String URL_Ltpd_Dopandiansave = Service_URL + "rfid/ltkc/dokcsave.do";//盘点-保存
    public static String URL_Oper_SearchBusInfo = Service_URL + "rfid/oper/searchbusinfo.do";//查询车辆为安装车辆或者初始化安装车辆（有初始化标记，执行初始化安装）
    public static String URL_Oper_UpdateCllc = Service_URL + "rfid/oper/updatecllc.do";//更新车辆里程
    public static String URL_Oper_SearchBusTireList = Service_URL + "rfid/oper/searchbustirelist.do";//查询车辆轮胎安装情况
    public static String URL_Oper_Install = Service_URL + "rfid/oper/doinstall.do";//安装
    public static String URL_Oper_QueryTireList = Service_URL + "rfid/oper/querytirelist.do";//查询出库、在库、移库时候不可用
    public static String URL_Oper_Uninstall = Service_URL + "rfid/oper/douninstall.do";//拆卸
    public static String URL_Oper_Exchange = Service_URL + "rfid/oper/doexchange.do";//换位
    public static String INITIAL_INSTALL = Service_URL + "rfid/oper/doinitialinstall.do";//初始化安装
    /**
     * The _two fields use the ltoper prefix and the _three fields the vinltoper prefix. This class
     * only builds both sets and chooses neither.
     */
    public static String URL_Oper_SearchBusInfo_two = Service_URL + "rfid/ltoper/querytireinfobyvin.do";
    public static String URL_Oper_Install_two = Service_URL + "rfid/ltoper/dotiresave.do";
    public static String URL_Oper_Uninstall_two = Service_URL + "rfid/ltoper//douninstall.do";
    public static String URL_Oper_QueryTireList_two = Service_URL + "rfid/ltoper/queryvintirelist.do";
    public static String URL_Oper_SearchBusInfo_three = Service_URL + "rfid/vinltoper/querybusinfobyvin.do";//查询vin
    public static String URL_Oper_Install_three = Service_URL + "rfid/vinltoper/dovintiresave.do";//提交安装vin
    public static String URL_Oper_Uninstall_three = Service_URL + "rfid/vinltoper/douninstall.do";//提交拆卸
    public static String URL_Oper_QueryTireList_three = Service_URL + "rfid/vinltoper/queryvintirelist.do";//查询vin轮胎
    public static String URL_Oper_searchbusoperinfo = Service_URL + "rfid/vinltoper/searchbusoperinfo.do";//查询车辆更换备胎的车
    public static String URL_Oper_doupdatetreaddepth = Service_URL + "rfid/vinltoper/doupdatetreaddepth.do";//记录花纹深度
    public static String Update_HW = Service_URL + "rfid/oper/doupdatekunnrtreaddepth.do";//更新首先花纹采集
    public static String GET_HW_HIS = Service_URL + "rfid/oper/searchkunnrtreaddepthlist.do";//查询首先花纹采集



    public static String URL_Search_Querytiremessage = Service_URL + "rfid/search/querytiremessage.do";//终端录入VIN码查询
    public static String URL_Search_Savetiremessage = Service_URL + "rfid/search/savetiremessage.do";//终端录入保存
    public static String URL_Search_Updtiremessage = Service_URL + "rfid/search/updtiremessage.do";//终端录入修改
    public static String URL_INPUT_RFID = Service_URL + "rfid/chipupload/dorfidchipsave.do";//上传录入RFID操作


    //终端查询接口_入库明细
    public static String URL_Search_Queryruku = Service_URL + "rfid/search/queryruku.do";
    public static String URL_Search_QueryrukuDetail = Service_URL + "rfid/search/queryrukudetail.do";
    //终端查询接口_出库明细
    public static String URL_Search_QueryChuku = Service_URL + "rfid/search/querychuku.do";
    public static String URL_Search_QueryChukuDetail = Service_URL + "rfid/search/querychukudetail.do";
    //终端查询接口_移库明细
    public static String URL_Search_QueryYiku = Service_URL + "rfid/search/queryyiku.do";
    public static String URL_Search_QueryYikuDetail = Service_URL + "rfid/search/queryyikudetail.do";
    //终端查询接口_操作明细
    public static String URL_Search_QueryOper = Service_URL + "rfid/search/queryoperku.do";
    //终端查询接口_库存明细
    public static String URL_Search_QueryKucun = Service_URL + "rfid/search/querykucun.do";
    public static String URL_Search_QueryKucunDetail = Service_URL + "rfid/search/querykucundetail.do";
    //终端查询接口_盘点明细
    public static String URL_Search_QueryKcpd = Service_URL + "rfid/search/querykcpd.do";
    public static String URL_Search_QueryKcpdDetail = Service_URL + "rfid/search/querykcpddetail.do";
    //终端查询接口_车辆信息
    public static String URL_Search_QueryBusinfo = Service_URL + "rfid/search/querybusdetail.do";
    //终端查询接口_轮胎里程
    public static String URL_Search_QueryLtlc = Service_URL + "rfid/search/queryltmile.do";
    //终端查询接口_轮胎查询
    public static String URL_Search_QueryLtcx = Service_URL + "rfid/search/querylt.do";
    //终端查询接口_全面榜查询
    public static String URL_Search_QueryQmbb = Service_URL + "rfid/search/queryqmlist.do";
    //终端查询接口_车辆操作明细
    public static String URL_Search_QueryBusoper = Service_URL + "rfid/search/querybusoperlist.do";
    //终端查询接口_Hankook Notice
    public static String URL_Search_QueryNotice = Service_URL + "rfid/web/hankooktirenotice.do";
    //终端查询接口_Hankook Notice详细
    public static String URL_Search_QueryNoticeDetail = Service_URL + "rfid/web/hankooktirenoticedetail.do";

    //终端查询接口_轮胎作废明细
    public static String URL_Search_ZbmDetail = Service_URL + "rfid/oper/searchBusinfoByRfid.do";
    public static String URL_Search_ZbmBd = Service_URL + "rfid/oper/searchrfidtiredetail.do";
    public static String URL_Search_ZbmZf = Service_URL + "rfid/ltbf/docancel.do";
    public static String URL_Search_ZbmBfDetail = Service_URL + "rfid/ltbf/querycancel.do";
    //终端查询接口_轮胎售废明细
    public static String URL_Search_ZbmDj = Service_URL + "rfid/ltsf//dosfregistr.do";
    public static String URL_Search_ZbmDjDetail = Service_URL + "rfid/ltsf/querysfregistr.do";

    //终端查询接口_分页显示设置
    public static String URL_Search_QueryPagecontrollist = Service_URL + "rfid/web/pagecontrollist.do";


    public static String URL_TIREGONE=Service_URL + "/rfid/oper/dospareuninstall.do";


    /**
     * URL_Test copies the string URL_LOGIN_Mac holds at this moment; it is not a link to that
     * field. It therefore has to be reassigned whenever URL_LOGIN_Mac is rebuilt.
     */
    public static String URL_Test = URL_LOGIN_Mac;
    //匹配查询
    public static String URL_fictitious_search = Service_URL + "/rfid/search/searchbytirelist.do";

    public static void setUrl(String url) {
        CONFIGIP = url;
        // Service_URL has to be rebuilt before anything else, because the assignments below read
        // its new value.
        Service_URL = "http://" + CONFIGIP + "/hankooksale/";
        // Beyond Service_URL coming first and URL_Test coming after URL_LOGIN_Mac, the order of
        // these assignments does not matter, since each of the others reads only Service_URL.
        URL_UPDATEAPK = Service_URL + "general/getappversion.do";
        UpdateAPKURL = Service_URL + "bac/docheckmac";
        URL_LOGIN_Mac = Service_URL + "rfid/login/maclogin.do";
        URL_LOGIN_UserPwd = Service_URL + "rfid/login/userlogin.do";
        URL_LOGIN_Regist = Service_URL + "rfid/login/register.do";
        URL_Setting_UploadLog = Service_URL + "devlog/uploaddevlog.do";//上传日志
        URL_Setting_DowloadData = Service_URL + "rfid/syssetting/downloadcddata.do";//下载数据
        URL_Setting_DownloadKunnr = Service_URL + "rfid/syssetting/downloadkunnrdata.do";//下载供应商/经销商
        // URL_INPUT_RFID is rebuilt here, earlier than its declaration order, which is fine
        // because it depends on Service_URL alone.
        URL_INPUT_RFID = Service_URL + "rfid/chipupload/dorfidchipsave.do";//上传录入RFID操作
        URL_Ltrk_Querytireliststatus = Service_URL + "rfid/ltrk/querytireliststatus.do";//入库-查询
        URL_Ltrk_Dorukusave = Service_URL + "rfid/ltrk/dorukusave.do";//入库-保存
        URL_Ltrk_Querytireliststatus_lr = Service_URL + "rfid/ltlr/searchtireliststatus.do ";//录入-查询
        URL_Ltrk_Dorukusave_lr = Service_URL + "rfid/ltlr/dolurusave.do";//录入-保存
        URL_BackUp_Tag = Service_URL + "rfid/ltrk/dosavebackuptag.do";//入库-保存
        URL_Ltck_Querytireliststatus = Service_URL + "rfid/ltck/querytireliststatus.do";//出库-查询
        URL_Ltck_Dochukusave = Service_URL + "rfid/ltck/dochukusave.do";//出库-保存
        URL_Ltyk_Querytireliststatus = Service_URL + "rfid/ltyk/querytireliststatus.do";//移库-查询
        URL_Ltyk_Doyikusave = Service_URL + "rfid/ltyk/doyikusave.do";//移库-保存
        URL_Ltyk_Dodiaobosave = Service_URL + "rfid/ltyk/dodiaobosave.do";//移库-调拨
        URL_Ltpd_Querytireliststatus = Service_URL + "rfid/ltkc/querytireliststatus.do";//盘点-查询
        URL_Ltpd_Dopandiansave = Service_URL + "rfid/ltkc/dokcsave.do";//盘点-保存
        GET_HW_HIS = Service_URL + "rfid/oper/searchkunnrtreaddepthlist.do";//查询首先花纹采集
        Update_HW = Service_URL + "rfid/oper/doupdatekunnrtreaddepth.do";//更新首先花纹采集
        INITIAL_INSTALL = Service_URL + "rfid/oper/doinitialinstall.do";//初始化安装
        URL_Oper_SearchBusInfo = Service_URL + "rfid/oper/searchbusinfo.do";//查询车辆为安装车辆或者初始化安装车辆（有初始化标记，执行初始化安装）
        URL_Oper_UpdateCllc = Service_URL + "rfid/oper/updatecllc.do";//更新车辆里程
        URL_Oper_SearchBusTireList = Service_URL + "rfid/oper/searchbustirelist.do";//查询车辆轮胎安装情况
        URL_Oper_Install = Service_URL + "rfid/oper/doinstall.do";//安装
        URL_Oper_QueryTireList = Service_URL + "rfid/oper/querytirelist.do";//查询出库、在库、移库时候不可用
        URL_Oper_Uninstall = Service_URL + "rfid/oper/douninstall.do";//拆卸
        URL_Oper_Exchange = Service_URL + "rfid/oper/doexchange.do";//换位
        URL_Oper_SearchBusInfo_two = Service_URL + "rfid/ltoper/querytireinfobyvin.do";
        URL_Oper_Install_two = Service_URL + "rfid/ltoper/dotiresave.do";
        URL_Oper_Uninstall_two = Service_URL + "rfid/ltoper//douninstall.do";
        URL_Oper_QueryTireList_two = Service_URL + "rfid/ltoper/queryvintirelist.do";
        URL_Oper_SearchBusInfo_three = Service_URL + "rfid/vinltoper/querybusinfobyvin.do";//查询vin
        URL_Oper_Install_three = Service_URL + "rfid/vinltoper/dovintiresave.do";//提交安装vin
        URL_Oper_Uninstall_three = Service_URL + "rfid/vinltoper/douninstall.do";//提交拆卸vin
        URL_Oper_QueryTireList_three = Service_URL + "rfid/vinltoper/queryvintirelist.do";
        URL_Oper_searchbusoperinfo = Service_URL + "rfid/vinltoper/searchbusoperinfo.do";//查询车辆更换备胎的车
        URL_Oper_doupdatetreaddepth = Service_URL + "rfid/vinltoper/doupdatetreaddepth.do";//记录花纹深度

        //终端录入接口_VIN查询轮胎
        URL_Search_Querytiremessage = Service_URL + "rfid/search/querytiremessage.do";
        //终端录入_保存
        URL_Search_Savetiremessage = Service_URL + "rfid/search/savetiremessage.do";
        //终端录入_修改
        URL_Search_Updtiremessage = Service_URL + "rfid/search/updtiremessage.do";



        //终端查询接口_入库明细
        URL_Search_Queryruku = Service_URL + "rfid/search/queryruku.do";
        URL_Search_QueryrukuDetail = Service_URL + "rfid/search/queryrukudetail.do";
        //终端查询接口_出库明细
        URL_Search_QueryChuku = Service_URL + "rfid/search/querychuku.do";
        URL_Search_QueryChukuDetail = Service_URL + "rfid/search/querychukudetail.do";
        //终端查询接口_移库明细
        URL_Search_QueryYiku = Service_URL + "rfid/search/queryyiku.do";
        URL_Search_QueryYikuDetail = Service_URL + "rfid/search/queryyikudetail.do";
        //终端查询接口_操作明细
        URL_Search_QueryOper = Service_URL + "rfid/search/queryoperku.do";
        //终端查询接口_库存明细
        URL_Search_QueryKucun = Service_URL + "rfid/search/querykucun.do";
        URL_Search_QueryKucunDetail = Service_URL + "rfid/search/querykucundetail.do";
        //终端查询接口_盘点明细
        URL_Search_QueryKcpd = Service_URL + "rfid/search/querykcpd.do";
        URL_Search_QueryKcpdDetail = Service_URL + "rfid/search/querykcpddetail.do";
        //终端查询接口_车辆信息
        URL_Search_QueryBusinfo = Service_URL + "rfid/search/querybusdetail.do";
        //终端查询接口_轮胎里程
        URL_Search_QueryLtlc = Service_URL + "rfid/search/queryltmile.do";
        //终端查询接口_轮胎查询
        URL_Search_QueryLtcx = Service_URL + "rfid/search/querylt.do";
        //终端查询接口_全面榜查询
        URL_Search_QueryQmbb = Service_URL + "rfid/search/queryqmlist.do";
        //终端查询接口_车辆操作明细
        URL_Search_QueryBusoper = Service_URL + "rfid/search/querybusoperlist.do";
        //终端查询接口_Hankook Notice
        URL_Search_QueryNotice = Service_URL + "rfid/web/hankooktirenotice.do";
        //终端查询接口_Hankook Notice详细
        URL_Search_QueryNoticeDetail = Service_URL + "rfid/web/hankooktirenoticedetail.do";
        //终端查询接口_轮胎作废明细
        URL_Search_ZbmDetail = Service_URL + "rfid/oper/searchBusinfoByRfid.do";
        URL_Search_ZbmBd = Service_URL + "rfid/oper/searchrfidtiredetail.do";
        URL_Search_ZbmZf = Service_URL + "rfid/ltbf/docancel.do";
        URL_Search_ZbmBfDetail = Service_URL + "rfid/ltbf/querycancel.do";
        //终端查询接口_轮胎售废明细
        URL_Search_ZbmDj = Service_URL + "rfid/ltsf//dosfregistr.do";
        URL_Search_ZbmDjDetail = Service_URL + "rfid/ltsf/querysfregistr.do";

        URL_Search_QueryPagecontrollist = Service_URL + "rfid/web/pagecontrollist.do";

        // This must stay after the URL_LOGIN_Mac assignment. If it ran earlier, URL_Test would
        // keep the login address of the previous host.
        URL_Test = URL_LOGIN_Mac;
        URL_fictitious_search = Service_URL + "/rfid/search/searchbytirelist.do";// 匹配查询
        URL_TIREGONE = Service_URL + "/rfid/oper/dospareuninstall.do";
    }
    public static String getNewServiceUrl(String url){
        return "http://" + url + "/hankooksale/rfid/login/maclogin.do";
    }
}
