package com.velrilio.sdk.custom;

import android.content.Context;

import java.util.Map;

/**
 * The base of a custom network adapter that an app supplies.
 */
public abstract class WMCustomAdapterProxy {
    /** Starts the network with its settings (appId, apiKey or the cached map). */
    public abstract void initializeInnerADN(Context context, Map<String, Object> serverExtra);

    /** The privacy settings changed; the adapter passes them on to its network. */
    public abstract void notifyPrivacyStatusChange();
}
