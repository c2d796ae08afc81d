package com.torrino.sjmsdk.ad;

/**
 * An ad failure: a code and its message, as the plug-in forwards them to Dart.
 */
public class SjmAdError {
    /**
     * Both values are fixed at construction; SjmSplashActivity sends them to Dart as code and
     * message.
     */
    private final int errorCode;
    private final String errorMsg;

    public SjmAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
