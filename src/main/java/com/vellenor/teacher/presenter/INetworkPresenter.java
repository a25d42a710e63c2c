/*
 * Runs a network check. It resolves three of the targets to IP addresses on a plain thread and
 * pings all five in order on an AsyncTask, passing each result to the view. Targets come from a
 * stored setting, with TARGETS as the fallback. Both background jobs start together, so resolve
 * and ping results reach the view in no fixed order. Each ping result carries the exit status, a
 * message type from 1 to 5 matching the target's position, and the command's full output.
 */
package com.vellenor.teacher.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.vellenor.teacher.R;
import com.vellenor.teacher.base.BasePresenter;
import com.vellenor.teacher.presenter.contract.INetworkContract;
import com.vellenor.teacher.utils.LogUtils;
import com.vellenor.teacher.utils.NetWorkUtils;
import com.vellenor.teacher.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class INetworkPresenter extends BasePresenter<INetworkContract.View> implements INetworkContract.Presenter {
    /** The five ping targets in order; the first, third and fourth are also resolved. */
    private static final String TARGETS = "cloud-school.example,203.0.113.71,pub-files.example,files.example,192.168.105.68";

    public INetworkPresenter(INetworkContract.View view) {
        super(view);
    }

    @Override
    public void startPing() {
        mView.showLoading(Utils.getString(R.string.net_loading));
        // The setting "network_targets" of sp_login_info, by default TARGETS.
        final String[] targets = Utils.getContext().getSharedPreferences("sp_login_info", Context.MODE_PRIVATE)
                .getString("network_targets", TARGETS).split(",");
        //启动线程解析域名
        Thread thread = new Thread() {
            @Override
            public void run() {
                // The setting must hold at least five comma-separated entries, since indexes 0 to
                // 4 are read here and in NetPing. Entries are not trimmed, so a space after a
                // comma stays part of the host name.
                String pubquanlang = NetWorkUtils.parseHostGetIPAddress(targets[2]);
                String quanlang = NetWorkUtils.parseHostGetIPAddress(targets[3]);
                String gaofenyun = NetWorkUtils.parseHostGetIPAddress(targets[0]);
                // These view calls are made from the worker thread, not the UI thread.
                mView.pubquanlang(pubquanlang);
                mView.quanlang(quanlang);
                mView.gaofenyun(gaofenyun);
            }

        };
        thread.start();

        //启动线程ping
        new NetPing().execute(targets);
    }
    /**
     * ping 指定地址，并把结果回传给界面
     */
    public String Ping(String ipAddress, int msgType) {
        Process pro = null;
        try {
            String line = null;
            /**
             * -c 是指ping的次数，这里ping 5次
             * -w 以秒为单位指定超时间隔，这里超时时间为10秒
             */
            pro = Runtime.getRuntime().exec("ping -c 5 -w 10" + " " + ipAddress);

            // waitFor blocks until ping exits, which -w bounds at about ten seconds, and keeps its
            // exit status; 0 means replies were received. Output is read only after the process
            // exits.
            int status = pro.waitFor();
            InputStream inputStream = pro.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            while ((line = in.readLine()) != null) {
                // Each output line ends with CRLF in the collected text.
                stringBuffer.append(line + "\r\n");
            }
            in.close();
            pro.getErrorStream().close();
            // The status chooses only the log level; the view gets the same call either way.
            if (status == 0) {
                //网络畅通
                LogUtils.fileI("ping" + ", ip:" + ipAddress + ",status:" + status + "\n output:" + stringBuffer.toString());
            } else {
                //网络不畅通
                LogUtils.fileE("ping" + ", ip:" + ipAddress + ",status:" + status + "\n output:" + stringBuffer.toString());
            }
            // Only this path calls the view. An IOException or an interruption is logged and
            // returns with no view callback, and the return value is empty in every case.
            mView.onSuccess(status, msgType, stringBuffer.toString());
            return "";
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.fileE("ping" + ",ip:" + ipAddress + " ,error:" + e.getMessage());
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtils.fileE("ping" + ",ip:" + ipAddress + " ,error:" + e.getMessage());
        } finally {
            if (pro != null) {
                // The process is destroyed on every path, including after a normal exit.
                pro.destroy();
            }
        }
        return "";
    }

    /**
     * 在后台依次ping各个地址
     */
    private class NetPing extends AsyncTask<String, String, String> {
        /**
         * The pings run one after another on the task's background thread, so five targets can
         * take around fifty seconds. Message types 1 to 5 follow the order of the targets.
         */
        @Override
        protected String doInBackground(String... params) {
            //主服务器
            Ping(params[0],1);
            //轮询
            Ping(params[1],2);
            //录播
            Ping(params[2],3);
            //文件
            Ping(params[3],4);
            //局域网ip
            Ping(params[4],5);
            // Results reach the view from inside Ping, so the task itself returns only an empty
            // string.
            return "";
        }
    }
}
