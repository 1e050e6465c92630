package com.ixsavan.song_recognition.settings;

/**
 * Fields here are implicitly public static final compile-time constants.
 */
public interface Setups {
    // ACRCloud setup
    String ACR_HOST = "identify-eu-west-1.acrcloud.com";
    String ACR_ACCESS_KEY = "YOUR_ACR_ACCESS_KEY";
    String ACR_SECRET_KEY = "YOUR_ACR_SECRET_KEY";


    // Music search service, asked for a song's cover
    String SEARCH_URL = "http://api.deezer.com/search?q=";

    // Ads On/Off
    Boolean ADS_ON_OFF = true ;

}
