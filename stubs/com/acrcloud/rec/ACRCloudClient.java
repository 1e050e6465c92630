// Stand-in for ACRCloud's recognition client. There is no microphone and no recognition service here:
// startRecognize hands the listener, on the main thread, the service's JSON answer for what was heard,
// which is the text of the file that the system property acrcloud.answer names, else the service's
// no-result answer.
package com.acrcloud.rec;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ACRCloudClient {
    static final String NO_RESULT = "{\"status\":{\"msg\":\"No result\",\"code\":1001,\"version\":\"1.0\"}}";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ACRCloudConfig config;
    private boolean released;

    public boolean initWithConfig(ACRCloudConfig config) {
        this.config = config;
        return config.acrcloudListener != null && config.context != null;
    }

    public boolean startRecognize() {
        if (released || config == null) return false;
        String file = System.getProperty("acrcloud.answer");
        String answer = NO_RESULT;
        if (file != null) {
            try {
                answer = new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8);
            } catch (IOException e) {
                return false;
            }
        }
        final ACRCloudResult result = new ACRCloudResult(answer);
        handler.post(() -> config.acrcloudListener.onResult(result));
        return true;
    }

    /** Drops an answer not yet handed on. */
    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    public void release() {
        cancel();
        released = true;
    }
}
