package com.torrino.sjmsdk.adapter.event;

/**
 * What the SDK reports about one ad: where it is placed, who saw it and the last event.
 */
public abstract class AdEvent {
    public String posId;
    public String adId;
    public String adType;
    public String userId;
    public String nativeId;
    public String adInfo;
    public String event;
    public String eventMsg;

    /**
     * Overwrites the previous event; an AdEvent carries only the latest one.
     */
    public void setEvent(String event, String eventMsg) {
        this.event = event;
        this.eventMsg = eventMsg;
    }

    @Override
    public String toString() {
        // Unset fields print as null, e.g. "event=onSjmAdShow, msg=null, adType=null, posId=p1,
        // adId=a1, ...".
        return "event=" + event + ", msg=" + eventMsg + ", adType=" + adType + ", posId=" + posId
                + ", adId=" + adId + ", userId=" + userId + ", nativeId=" + nativeId + ", adInfo=" + adInfo;
    }
}
