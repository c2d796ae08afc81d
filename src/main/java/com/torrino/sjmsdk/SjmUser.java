package com.torrino.sjmsdk;

/**
 * The player of an H5 content ad: who they are, their points balance and this device's id.
 */
public class SjmUser {
    public final String userID;
    public final String userName;
    public final String userAvatar;
    /**
     * Unlike the other fields it is not final, so the balance can be updated on the same object.
     */
    public int userIntegral;
    public final String deviceId;

    public SjmUser(String userID, String userName, String userAvatar, int userIntegral, String deviceId) {
        this.userID = userID;
        this.userName = userName;
        this.userAvatar = userAvatar;
        this.userIntegral = userIntegral;
        this.deviceId = deviceId;
    }
}
