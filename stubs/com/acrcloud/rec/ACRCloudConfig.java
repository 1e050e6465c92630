// Stand-in for ACRCloud's client configuration: the service, its keys, the listener and the recorder.
package com.acrcloud.rec;

import android.content.Context;

public class ACRCloudConfig {
    public IACRCloudListener acrcloudListener;
    public Context context;
    public String host;
    public String accessKey;
    public String accessSecret;
    public RecorderConfig recorderConfig = new RecorderConfig();

    public static class RecorderConfig {
        public int rate;
        public int channels;
        public boolean isVolumeCallback;
    }
}
