/*
 * Wraps each OkGo request in a progress dialog and turns the server's reply into the caller's
 * result type. onBefore shows the dialog. convertSuccess dismisses it, strips line breaks from a
 * 200 body, parses it as BaseEntity and returns either its entity text or its data list. onError
 * dismisses the dialog again and shows a service message when there is no reply or the reply is
 * not 200. The dialog is created on first use and kept in a field, so one instance serves every
 * request made through the same callback object.
 */
package com.telnovan.pda.bus.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.telnovan.pda.bus.R;
import com.telnovan.pda.bus.dialog.HankookProgressDialog;
import com.telnovan.pda.bus.ui.base.BaseEntity;
import com.telnovan.pda.bus.utils.FastJsonUtil;
import com.telnovan.pda.bus.utils.ToastUtil;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> extends AbsCallback<T> {

    private Context context;
    private HankookProgressDialog loading;

    public Callback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(BaseRequest request) {
        super.onBefore(request);
        if (loading == null) {
            loading = new HankookProgressDialog(context);
        }
        loading.setMessage("");
        loading.show();
    }

    //  重写该方法可以对服务器返回的数据（例如 code码为 200 代表成功）进行一些验证，解密和处理操作
    @Override
    public T convertSuccess(Response response) throws Exception {
        int code = response.code();
        /**
         * 1xx：消息——请求已被服务器接收，继续处理
         *         2xx：成功——请求已成功被服务器接收、理解、并接受
         *         3xx：重定向——需要后续操作才能完成这一请求
         *         4xx：请求错误——请求含有词法错误或者无法被执行
         *         5xx：服务器错误——服务器在处理某个正确请求时发生错误
         */
        loading.dismiss();
        if (code == 200) {
            //获取到返回的数据后可以对数据进行操作,可以返回null,code不会做处理
            String result = StringConvert.create().convertSuccess(response);
            // Carriage returns and line feeds are removed from the whole body, including any
            // inside string values, before it is logged and parsed.
            String s = result.replace("\r", "");
            String s1 = s.replace("\n", "");
            Log.e("convertSuccess: ",s1 );
            BaseEntity entity = FastJsonUtil.json2Bean(s1, BaseEntity.class);
            if (entity.getRs().getStatus().equals("success")) {
                // A non-empty entity string takes precedence. With status "success" and an empty
                // or null entity, the data list is returned instead. Either value is cast to T
                // unchecked, so T has to match the shape the endpoint actually returns.
                if (!TextUtils.isEmpty(entity.getRs().getEntity())) {
                    return (T) entity.getRs().getEntity(); //关键代码 必须转换
                } else {
                    return (T) entity.getRs().getDataList(); //关键代码 必须转换
                }
            } else {
                ToastUtil.showOnUIThread(context, entity.getRs().getErrmsg());
                return null;  // a failure goes to onError, not to onSuccess
            }

        } else {
            return null;
        }
    }

    // no answer, 404 or 5xx (convertSuccess did not run) or a failure status (already shown)
    @Override
    public void onError(Call call, Response response, Exception e) {
        loading.dismiss();
        if (response == null || response.code() != 200) {
            ToastUtil.show(context, context.getString(R.string.service_404));
        }
    }
}
