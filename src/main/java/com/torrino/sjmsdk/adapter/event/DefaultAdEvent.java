/*
 * An AdEvent made from just the slot id and ad id; its other fields start as null until they are
 * set.
 */
package com.torrino.sjmsdk.adapter.event;

public class DefaultAdEvent extends AdEvent {
    public DefaultAdEvent(String posId, String adId) {
        this.posId = posId;
        this.adId = adId;
    }
}
