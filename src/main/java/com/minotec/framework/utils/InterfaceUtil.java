/*
 * Static lookups of what a request reports about the app and device: fixed app markers, the build
 * model, the package version name, telephony and Wi-Fi identifiers, the first local IPv4 address,
 * the host string from resources, and a per-request sequence number. The identifier and network
 * lookups catch every failure and return "" instead of throwing, and the telephony and Wi-Fi ones
 * also map null to "". Callers can therefore join the results without null checks. The only shared
 * state is the sequence counter used by getSeq.
 */
package com.minotec.framework.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.minotec.buybalpay.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/** Device and app identity sent with every main-API request. */
public class InterfaceUtil {

    /**
     * Process-wide and atomic, so calls from several threads never read the same counter value,
     * even within the same millisecond.
     */
    private static final AtomicInteger SEQ_COUNTER = new AtomicInteger();

    public static String getAppType() {
        return "1";
    }

    public static String getAppOs() {
        return "android";
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getAppVersion(Context context) {
        try {
            // Any failure, such as the package not being found, falls through to "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceSN(Context context) {
        return Build.SERIAL;
    }

    /**
     * The annotations only silence lint; at run time a missing permission shows up as an
     * exception, which the catch turns into "".
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getMAC(Context context) {
        try {
            // The service is looked up on the application context, so no activity context is held
            // by it.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wm.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    /** First non-loopback IPv4 address of the device, "" if none. */
    public static String getLocalIpAddress() {
        try {
            // The first match in the order the system lists interfaces and addresses wins, so on a
            // device with several active networks the result follows that order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Request sequence: yyyyMMddHHmmssSSS + 4-digit rolling counter. */
    public static String getSeq() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; Locale.US
        // keeps the digits ASCII.
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        // The mask with Integer.MAX_VALUE keeps the value non-negative after the counter wraps
        // past Integer.MAX_VALUE, and % 10000 keeps four digits. Example: counter value 12345
        // gives suffix "2345", and after wrapping to Integer.MIN_VALUE the mask gives 0, so the
        // suffix is "0000".
        return time + String.format(Locale.US, "%04d", (SEQ_COUNTER.getAndIncrement() & Integer.MAX_VALUE) % 10000);
    }

    public static String getMobileHost(Context context) {
        return context.getString(R.string.mobile_host);
    }
}
