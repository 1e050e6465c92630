// Stand-in for ACRCloud's logger switch: the stand-in client logs nothing.
package com.acrcloud.rec.utils;

public class ACRCloudLogger {
    public static void setLog(boolean enabled) {
    }
}
