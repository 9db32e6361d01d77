/*
 * Appends lines to per-day, numbered log files under URL.LogPath, named after the device MAC. info
 * finds the first unused file number, then appends to the previous file unless it has reached
 * about 1.9 MB, in which case it starts the unused one. The MAC comes from Constants.MAC when that
 * is set, otherwise from settmac, otherwise from the "ERROR" default. I/O failures are printed
 * rather than thrown.
 */
package com.telnovan.pda.bus.common;

import com.telnovan.pda.bus.http.URL;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

//日志工具
public class HankookLog {

    private static String t_mac = "ERROR";
    public static void settmac(String tempmac){
        // Upper-cases and drops colons, e.g. "aa:bb:cc" becomes "AABBCC"; a null argument throws
        // NullPointerException.
        t_mac  = tempmac.toUpperCase().replace(":","");

    }

    public static void infonull(){
        // With contain2 null, info writes only a blank line.
        info(null,null);
    }




    public static void info(String contain1, String contain2){
        try {
            //判断目录是否存在，不存在创建
            File file = new File(URL.LogPath);
            if (!file.exists()) {
                file.mkdirs();
            }


            String mac = t_mac;
            // Constants.MAC takes precedence over the settmac value and is normalized the same way
            // on every call.
            if(Constants.MAC != null){
                mac = Constants.MAC.toUpperCase().replace(":","");

            }

            // LogPath is joined without a separator, so it must already end with one; the date
            // part makes each day start a new series of files.
            String logfile = URL.LogPath + mac + "_" + getCurrentDate() + "_log";
            Integer logfilenum = 0;


            file = new File(logfile + "_" + logfilenum + ".txt");
            // Stops at the lowest missing index, e.g. with _0 and _1 present it stops at 2.
            while(file.exists()){
                logfilenum = logfilenum + 1;
                file = new File(logfile + "_" + logfilenum + ".txt");
            }

            if (logfilenum == 0) {
                //第一个文件的情况
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                //默认继续写之前的文件
                file = new File(logfile + "_" + (logfilenum-1) + ".txt");
                // 1.048576E06 bytes is one MiB, so the limit is about 1,992,294 bytes; a
                // 2,000,000-byte _1 moves writing to a new _2.
                if ((file.length() / 1.048576E06F) >= 1.9) {
                    //之前的文件达到1.9MB，需要重新生成文件
                    file = new File(logfile + "_" + logfilenum + ".txt");
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }


            FileWriter writer = new FileWriter(file, true);
            PrintWriter out = new PrintWriter(writer);

            //写入文件
            if(contain2 != null){
                // contain1 prints as "null" when it is null; the extra \r comes before println's
                // own line separator.
                out.println(getFormatTime("yyyy/MM/dd HH:mm:ss") + " " + contain1 + " " + contain2 +"\r");
            }
            else{
                out.println("\r");
            }


            out.flush();
            writer.flush();
            out.close();
            writer.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

    }



    /**
     * 根据时间格式返回时间
     *
     * @param format 时间格式
     * @return date
     */
    private static String getFormatTime(String format) {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.getDefault());
        return formatter.format(currentTime);
    }



    /**
     * 获取当前日期
     *
     * @return date
     */
    private static String getCurrentDate() {
        String currDate = getFormatTime("yyyyMMdd");


        return currDate;
    }
}
