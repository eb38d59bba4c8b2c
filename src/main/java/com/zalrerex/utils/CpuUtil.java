/*
 * Reads details for cpu0 from Linux proc and sysfs files. It gets the hardware name from
 * /proc/cpuinfo and reads the current frequency file directly. It gets the maximum and minimum
 * frequencies by running cat on their files. Each method reports "N/A" when reading fails.
 */
package com.zalrerex.utils;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStream;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class CpuUtil {
    /**
     * 获取CPU名字
     *
     * @return
     */
    public static String getCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            // Stops at the first line containing "hardware" in any letter case.
            while (text != null && !text.toLowerCase().contains("hardware")) {
                text = br.readLine();
            }

            // A null text means the file had no such line.
            if (TextUtils.isEmpty(text)) {
                return "N/A";
            }

            // Splits at the first colon followed by whitespace, so "Hardware : XYZ" yields "XYZ".
            // A line without that pattern leaves one element, and array[1] then throws into the
            // catch, which returns "N/A".
            String[] array = text.split(":\\s+", 2);
            return array[1];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "N/A";
    }

    /**
     * 获取当前CPU频率
     *
     * @return
     */
    public static String getCurCpuFreq() {
        String result = "N/A";
        try (FileReader fr = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/scaling_cur_freq");
             BufferedReader br = new BufferedReader(fr)) {
            String text = br.readLine();
            // trim removes the trailing newline. An empty file gives a null line, and the
            // resulting exception falls back to "N/A".
            result = text.trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取CPU支持的最大频率
     *
     * @return
     */
    public static String getMaxCpuFreq() {
        String result = "";
        try {
            String[] cmd = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq"};
            ProcessBuilder p = new ProcessBuilder(cmd);
            Process process = p.start();
            InputStream input = process.getInputStream();
            byte[] bs = new byte[24];
            // The whole 24-byte buffer is appended on each read, so on a first short read the
            // unused bytes stay NUL; the final trim strips them along with the newline.
            while (input.read(bs) != -1) {
                result = result + new String(bs);
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            // A failure to start cat or to read its output returns "N/A" rather than a partial
            // string.
            return "N/A";
        }
        return result.trim();
    }

    /**
     * 获取CPU支持的最小频率
     *
     * @return
     */
    public static String getMinCpuFreq() {
        String result = "";
        try {
            String[] cmd = {"/system/bin/cat",
                    "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq"};
            ProcessBuilder p = new ProcessBuilder(cmd);
            Process process = p.start();

            InputStream input = process.getInputStream();
            byte[] bs = new byte[24];
            // Reads the output the same way as getMaxCpuFreq: the whole buffer goes in each time,
            // and trim removes the NUL padding and newline.
            while (input.read(bs) != -1) {
                result = result + new String(bs);
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "N/A";
        }
        return result.trim();
    }
}
