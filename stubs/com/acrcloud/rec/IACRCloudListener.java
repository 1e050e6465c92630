// Stand-in for ACRCloud's client listener: receives a recognition's answer and volume changes.
package com.acrcloud.rec;

public interface IACRCloudListener {
    void onResult(ACRCloudResult result);

    void onVolumeChanged(double volume);
}
