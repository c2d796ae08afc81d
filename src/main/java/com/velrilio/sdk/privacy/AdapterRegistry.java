/*
 * Keeps one instance of each ad network adapter, keyed by network id, and starts the adapters from
 * a list of network init entries. Each entry's config comes from a cached preferences string when
 * one parses, otherwise from the entry's app id and key. The adapter class is looked up by id and
 * loaded by reflection, then initialized with that config, told the current privacy status and
 * stored in the static adapters map, after which an init event is reported. PrivacyManager reads
 * the same adapters map to forward later privacy changes.
 */
package com.velrilio.sdk.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.czhj.sdk.common.json.JSONSerializer;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMLogUtil;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.point.PointEntityWind;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdapterRegistry {

    private static AdapterRegistry instance;

    private AdapterRegistry() {

    }

    public static AdapterRegistry getInstance() {
        if (instance == null) {
            // Locks on PrivacyManager.class, the same monitor that PrivacyManager's own
            // getInstance uses.
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new AdapterRegistry();
                }
            }
        }
        return instance;
    }

    public static Map<Integer, Boolean> initFlags = new HashMap<>();
    /**
     * Static and shared with PrivacyManager, which iterates it; initNetworks skips any id already
     * present, so that adapter is never re-initialized with a newer config.
     */
    public static Map<Integer, WMCustomAdapterProxy> adapters = new HashMap<>();

    private List<WMNetworkConfig.WMAdnInit> adnInits;

    public List<WMNetworkConfig.WMAdnInit> getAdnInits() {
        return adnInits;
    }

    /**
     * A null or empty list returns without touching the stored list. Each entry is handled inside
     * its own try, so a missing or failing adapter class is only printed and the loop goes on with
     * the next entry.
     */
    public void initNetworks(final Context context, List<WMNetworkConfig.WMAdnInit> adnInits) {

        if (adnInits != null && adnInits.size() > 0) {
            this.adnInits = adnInits;
            WMLogUtil.d("--------initNetwork---------" + this.adnInits.size());
            for (int index = 0; index < this.adnInits.size(); index++) {
                final WMNetworkConfig.WMAdnInit adnInit = this.adnInits.get(index);
                if (adnInit != null) {
                    final int adnId = adnInit.getAdnId();
                    //增加缓存
                    Map adnConfig = null;
                    // Cached config is stored under the decimal network id; when it parses to a
                    // map, that map fully replaces the entry's appId and apiKey.
                    String cached = com.velrilio.sdk.util.PrefsHelper.getPreferences(context)
                            .getString(String.valueOf(adnId), null);
                    Map map = parseCacheMap(cached);
                    if (map != null) {
                        adnConfig = map;
                        WMLogUtil.d("--------initNetwork---cache------" + adnId + ":" + adnConfig.keySet());
                    } else {
                        adnConfig = new HashMap<String, String>();
                        adnConfig.put("appId", adnInit.getAppId());
                        adnConfig.put("apiKey", adnInit.getAppKey());
                        WMLogUtil.d("--------initNetwork---------" + adnId + ":" + adnConfig.keySet());
                    }

                    WMCustomAdapterProxy proxy = adapters.get(adnId);
                    if (proxy == null) {
                        //指定adapter
                        try {
                            String adapterClassName = com.velrilio.sdk.util.AdapterClassFinder.getAdapterClassName(adnId);
                            if (!TextUtils.isEmpty(adapterClassName)) {
                                Class adapterClass = Class.forName(adapterClassName);
                                //必须继承Base适配器
                                if (adapterClass.getSuperclass() == WMCustomAdapterProxy.class) {
                                    // Reached only when the direct superclass is exactly
                                    // WMCustomAdapterProxy, so a deeper subclass is skipped
                                    // without a log; newInstance needs an accessible no-argument
                                    // constructor.
                                    final WMCustomAdapterProxy adapter = (WMCustomAdapterProxy) adapterClass.newInstance();
                                    final Map finalAdnConfig = adnConfig;
                                    adapter.initializeInnerADN(context, finalAdnConfig);

                                    // Initialization and the privacy notice both finish before the
                                    // adapter enters the map, so PrivacyManager cannot reach it
                                    // until both calls have returned.
                                    adapter.notifyPrivacyStatusChange();

                                    adapters.put(adnId, adapter);
                                    com.velrilio.sdk.util.EventReporter.report("platform_aggre_init", null, null, new com.velrilio.sdk.util.EventReporter.Callback() {
                                        @Override
                                        public void onCreatePoint(Object obj) {
                                            // The point is filled as it is created with the
                                            // channel id, the app id from the config actually used
                                            // (cached or from the entry) and the global custom map
                                            // serialized as JSON; a serialization failure drops
                                            // only custom_info.
                                            if (obj instanceof PointEntityWind) {
                                                PointEntityWind pointEntityWind = (PointEntityWind) obj;
                                                pointEntityWind.setAggr_channel_id(String.valueOf(adnInit.getAdnId()));
                                                pointEntityWind.setAggr_appid((String) finalAdnConfig.get("appId"));
                                                try {
                                                    if (WindMillAd.sharedAds().getCustomMap() != null) {
                                                        String customInfoJson = JSONSerializer.Serialize(WindMillAd.sharedAds().getCustomMap());
                                                        if (!TextUtils.isEmpty(customInfoJson))
                                                            pointEntityWind.setCustom_info(customInfoJson);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });

                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

        }

    }

    /**
     * Reads the Map.toString form: '{appId=1, apiKey=k=v}' gives appId '1' and apiKey 'k=v', since
     * each pair splits only at its first '='. Null, empty or single-character input returns null.
     * A pair without '=' throws inside the loop and the catch returns the pairs read so far, so
     * '{}' yields an empty, non-null map.
     */
    private Map<String, Object> parseCacheMap(String cached) {
        Map<String, Object> map = null;
        try {
            if (!TextUtils.isEmpty(cached)) {
                String body = cached.substring(1, cached.length() - 1);
                String[] pairs = body.split(", ");
                if (pairs.length > 0) {
                    map = new HashMap<>();
                    for (String pair : pairs) {
                        String[] keyValue = pair.split("=", 2);
                        map.put(keyValue[0], keyValue[1]);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }


}
