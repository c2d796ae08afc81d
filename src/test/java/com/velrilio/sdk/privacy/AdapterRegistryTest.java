/*
 * Robolectric tests of AdapterRegistry.initNetworks. For each network entry it looks up an adapter
 * class name by the entry's id in AdapterClassFinder and creates that adapter. It then hands the
 * adapter appId and apiKey, notifies it of the privacy status and logs an init point. The nested
 * Adapter records what it is given. The static maps of the registry, the finder and WindMillAd's
 * custom map are shared across tests, so reset clears them and the point log before and after each
 * test.
 */
package com.velrilio.sdk.privacy;

import static org.junit.Assert.*;

import android.content.Context;

import com.velrilio.sdk.WMNetworkConfig.WMAdnInit;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.util.AdapterClassFinder;
import com.velrilio.sdk.util.PrefsHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdapterRegistryTest {
    public static class Adapter extends WMCustomAdapterProxy {
        /**
         * The serverExtra map passed at init; it stays null if init never ran.
         */
        Map<String, Object> map;
        /**
         * Counts how often the adapter was told that the privacy status changed.
         */
        int notified;

        @Override
        public void initializeInnerADN(Context context, Map<String, Object> serverExtra) {
            map = serverExtra;
        }

        @Override
        public void notifyPrivacyStatusChange() {
            notified++;
        }
    }

    /**
     * Extends WMCustomAdapterProxy only indirectly, and the second test shows the registry does
     * not create it.
     */
    public static class Indirect extends Adapter {
    }

    Context ctx = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() {
        AdapterRegistry.adapters.clear();
        AdapterClassFinder.adapterClassNames.clear();
        WindMillAd.sharedAds().getCustomMap().clear();
        ShadowLog.reset();
    }

    static List<ShadowLog.LogItem> points() {
        return ShadowLog.getLogsForTag(PointEntityWind.TAG);
    }

    @Test
    public void initNetworksCreatesInitsAndReportsAdapter() {
        AdapterClassFinder.adapterClassNames.put(7, Adapter.class.getName());
        WindMillAd.sharedAds().getCustomMap().put("k", "v");
        // Id 7 maps to Adapter, so an Adapter is created, given appId and apiKey, notified once
        // and reported.
        AdapterRegistry.getInstance().initNetworks(ctx, Arrays.asList(new WMAdnInit(7, "app", "key")));
        Adapter a = (Adapter) AdapterRegistry.adapters.get(7);
        assertEquals(Map.of("appId", "app", "apiKey", "key"), a.map);
        assertEquals(1, a.notified);
        assertEquals(1, points().size());
        // The custom map goes out as JSON in custom_info.
        assertEquals("{ac_type=platform_aggre_init, aggr_channel_id=7, aggr_appid=app, custom_info={\"k\":\"v\"}}",
                points().get(0).msg);
    }

    @Test
    public void cachedMapIndirectSubclassAndKnownAdnId() {
        // A saved entry under the key "8" overrides the given appId and apiKey. The value is split
        // at its first "=", so apiKey keeps "d=e".
        PrefsHelper.getPreferences(ctx).edit().putString("8", "{appId=c, apiKey=d=e}").commit();
        Adapter known = new Adapter();
        // Id 10 already has an adapter, so that adapter is kept, not initialized again and not
        // reported.
        AdapterRegistry.adapters.put(10, known);
        AdapterClassFinder.adapterClassNames.put(8, Adapter.class.getName());
        AdapterClassFinder.adapterClassNames.put(9, Indirect.class.getName());
        AdapterClassFinder.adapterClassNames.put(10, Adapter.class.getName());
        AdapterRegistry.getInstance().initNetworks(ctx, Arrays.asList(
                new WMAdnInit(8, "a", "k"), new WMAdnInit(9, "a", "k"), new WMAdnInit(10, "a", "k")));
        Adapter a = (Adapter) AdapterRegistry.adapters.get(8);
        assertEquals(Map.of("appId", "c", "apiKey", "d=e"), a.map);
        assertNull(AdapterRegistry.adapters.get(9));
        assertSame(known, AdapterRegistry.adapters.get(10));
        assertNull(known.map);
        // Of the three ids, only 8 produces an init point.
        assertEquals(1, points().size());
        assertTrue(points().get(0).msg.contains("aggr_channel_id=8, aggr_appid=c"));
    }
}
