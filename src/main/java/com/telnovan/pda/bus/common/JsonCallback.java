/*
 * Turns an HTTP 200 response into a BaseResponseBean for OkGo callbacks. The body is read as text,
 * stripped of line breaks and parsed with Gson, and the fields of its "rs" object are copied into
 * a ResultBean that becomes BaseResponseBean.rs. Other status codes yield null without reading the
 * body. Subclasses are left to handle the converted value.
 */
package com.telnovan.pda.bus.common;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telnovan.pda.bus.bean.BaseResponseBean;
import com.telnovan.pda.bus.bean.ResultBean;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertSuccess(Response response) throws Exception {

        if (response.code() == 200) {
            String sfzjr = StringConvert.create().convertSuccess(response);
            // Every CR and LF is removed before logging and parsing, including any inside JSON
            // string values.
            sfzjr = sfzjr.replace("\r", "");
            sfzjr = sfzjr.replace("\n", "");

            Log.e("sss", sfzjr);
            Gson gson = new Gson();
            JsonObject sGson = gson.fromJson(sfzjr, JsonObject.class);
            // An absent or non-object "rs", or a body that is not JSON, throws here, and the
            // exception leaves convertSuccess.
            JsonObject sSOSFZJR = sGson.get("rs").getAsJsonObject();

            // entity - 包含一个BEAN实体对象 或者 只有字符串数据""
            // dataList - 包含一个BEAN列表 或者 数组数据为[]
            // maxrownumber
            // minrownumber
            // recordcount
            // totalpages
            ResultBean r = new ResultBean();
            if(sSOSFZJR != null){
                // Each key is copied only when it is present and not JSON null, so missing keys
                // keep ResultBean's defaults; entity must be an object and dataList an array for
                // these getAs calls to succeed.
                if(sSOSFZJR.get("entity") != null && !sSOSFZJR.get("entity").isJsonNull())
                {
                    r.entity = sSOSFZJR.get("entity").getAsJsonObject();
                }
                if(sSOSFZJR.get("dataList") != null && !sSOSFZJR.get("dataList").isJsonNull())
                {
                    r.dataList = sSOSFZJR.get("dataList").getAsJsonArray();
                }
                if(sSOSFZJR.get("status") != null && !sSOSFZJR.get("status").isJsonNull())
                {
                    // getAsString also accepts numbers and booleans, e.g. a status of 1 becomes
                    // "1".
                    r.status = sSOSFZJR.get("status").getAsString();
                }
                if(sSOSFZJR.get("msg") != null && !sSOSFZJR.get("msg").isJsonNull())
                {
                    r.msg = sSOSFZJR.get("msg").getAsString();
                }
                if(sSOSFZJR.get("errmsg") != null && !sSOSFZJR.get("errmsg").isJsonNull())
                {
                    r.errmsg = sSOSFZJR.get("errmsg").getAsString();
                }
                if(sSOSFZJR.get("errcode") != null && !sSOSFZJR.get("errcode").isJsonNull())
                {
                    r.errcode = sSOSFZJR.get("errcode").getAsString();
                }

                if(sSOSFZJR.get("maxrownumber") != null && !sSOSFZJR.get("maxrownumber").isJsonNull())
                {
                    // getAsInt accepts numbers and numeric strings such as "12"; other text throws
                    // NumberFormatException.
                    r.maxrownumber = sSOSFZJR.get("maxrownumber").getAsInt();
                }
                if(sSOSFZJR.get("minrownumber") != null && !sSOSFZJR.get("minrownumber").isJsonNull())
                {
                    r.minrownumber = sSOSFZJR.get("minrownumber").getAsInt();
                }
                if(sSOSFZJR.get("recordcount") != null && !sSOSFZJR.get("recordcount").isJsonNull())
                {
                    r.recordcount = sSOSFZJR.get("recordcount").getAsInt();
                }
                if(sSOSFZJR.get("totalpages") != null && !sSOSFZJR.get("totalpages").isJsonNull())
                {
                    r.totalpages = sSOSFZJR.get("totalpages").getAsInt();
                }
            }
            else{
                r.status = "error";
                r.errmsg = "数据访问错误！";
            }

            BaseResponseBean pBaseResponseBean = new BaseResponseBean();
            pBaseResponseBean.rs = r;

            response.close();
            // Unchecked cast: T must be BaseResponseBean or a supertype, or callers fail with
            // ClassCastException when they use the value.
            T data = (T) pBaseResponseBean;
            return data;
        }
        // Any other code returns null, including other 2xx codes such as 204.
        return null;
    }
}
