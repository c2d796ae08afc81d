package com.torrino.sjmdsp.core;

/**
 * One ad request; the parser stamps it with the response's trade id.
 */
public class AdRequest {
    /**
     * Null until it is set from a response's trade id.
     */
    public String tradeId;
}
