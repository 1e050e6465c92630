// Stand-in for ACRCloud's result: the recognition service's JSON answer.
package com.acrcloud.rec;

public class ACRCloudResult {
    private final String result;

    public ACRCloudResult(String result) {
        this.result = result;
    }

    public String getResult() {
        return result;
    }
}
