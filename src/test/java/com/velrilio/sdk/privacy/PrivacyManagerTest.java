/*
 * Robolectric tests of PrivacyManager, a singleton that keeps the consent, GDPR region,
 * age-restricted, user age, personalized and adult settings in the preferences from PrefsHelper.
 * It reports settings as points under PointEntityWind.TAG and notifies the adapters in
 * AdapterRegistry. Each setter takes a value and a flag. In these tests only calls with the flag
 * set to true produce points, while values are saved either way. Consent status and GDPR region
 * live in static fields. Before and after each test, reset nulls the instance, zeroes those
 * statics, empties the registry and the log, then builds and inits a fresh instance.
 */
package com.velrilio.sdk.privacy;

import static org.junit.Assert.*;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrilio.sdk.point.PointEntityWind;
import com.velrilio.sdk.util.PrefsHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {
    Context ctx = RuntimeEnvironment.getApplication();
    SharedPreferences prefs = PrefsHelper.getPreferences(ctx);
    /**
     * Reuses the counting adapter from AdapterRegistryTest to observe notifications.
     */
    AdapterRegistryTest.Adapter a = new AdapterRegistryTest.Adapter();
    PrivacyManager pm;

    /**
     * Writes a private static field of PrivacyManager by reflection.
     */
    static void set(String name, Object v) throws Exception {
        Field f = PrivacyManager.class.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, v);
    }

    @Before
    @After
    public void reset() throws Exception {
        set("instance", null);
        set("consentStatus", 0);
        set("gdprRegion", false);
        AdapterRegistry.adapters.clear();
        ShadowLog.reset();
        pm = PrivacyManager.getInstance();
        // init reads the saved settings back from the preferences.
        pm.init(ctx);
    }

    static String points() {
        StringBuilder b = new StringBuilder();
        // One point per line, so a whole ordered sequence can be compared at once.
        for (ShadowLog.LogItem i : ShadowLog.getLogsForTag(PointEntityWind.TAG)) b.append(i.msg).append('\n');
        return b.toString();
    }

    @Test
    public void consentIsKeptReportedAndNotified() {
        AdapterRegistry.adapters.put(1, a);
        // Consent 1 is saved, exposed through the static getter, notified once and reported under
        // category gdpr.
        pm.setConsentStatus(1, true);
        assertEquals(1, prefs.getInt("consent_status", -1));
        assertEquals(1, PrivacyManager.getConsentStatus());
        assertEquals(1, a.notified);
        String p = points();
        assertTrue(p, p.contains("user_consent=1") && p.contains("sub_category=consent, category=gdpr, ac_type=403"));
    }

    @Test
    public void settersKeepReportAndNotifyOnChange() {
        AdapterRegistry.adapters.put(1, a);
        pm.setAgeRestrictedStatus(2, true);
        pm.setAgeRestrictedStatus(2, false);
        pm.setUserAge(20, true);
        pm.setPersonalized(true, true);
        pm.setPersonalized(true, false);
        pm.setAdult(true, true);
        pm.setConsentStatus(0, false);
        assertEquals(2, prefs.getInt("age_restricted_status", -1));
        assertEquals(20, prefs.getInt("user_age", -1));
        assertEquals(20, pm.getUserAge());
        assertTrue(pm.isPersonalized() && pm.isAdult());
        // Two notifications: the age-restricted change from 0 to 2 and the personalized change.
        // The repeats, the user age, the adult setting and consent 0 (already 0) notify nothing.
        assertEquals(2, a.notified);
        // Four points, one for each call whose flag is true. Personalized true is reported as
        // is_unpersonalized=0, and adult true as is_minor=0.
        assertEquals("{age_restricted=2, ac_type=403, sub_category=coppa, category=privacy}\n"
                + "{age=20, ac_type=403, sub_category=age, category=privacy}\n"
                + "{is_unpersonalized=0, ac_type=403, sub_category=personalized, category=privacy}\n"
                + "{is_minor=0, ac_type=403, sub_category=adult, category=privacy}\n", points());
    }

    @Test
    public void adaptersSeeTheNewValuesWhenNotified() {
        List<String> seen = new ArrayList<>();
        AdapterRegistry.adapters.put(1, new AdapterRegistryTest.Adapter() {
            @Override
            public void notifyPrivacyStatusChange() {
                // Reads the current settings from inside the notification.
                seen.add(PrivacyManager.getConsentStatus() + " " + pm.getAgeRestrictedStatus() + " " + pm.isPersonalized());
            }
        });
        pm.setConsentStatus(1, false);
        pm.setAgeRestrictedStatus(2, false);
        pm.setPersonalized(true, false);
        // Each setter stores its value before notifying, so every notification already sees the
        // new value.
        assertEquals(List.of("1 0 false", "1 2 false", "1 2 true"), seen);
    }

    @Test
    public void savedSettingsAreRestoredOnInit() throws Exception {
        // Set with the flag false, yet still saved, as the restore below shows.
        pm.setConsentStatus(1, false);
        pm.setUserAge(20, false);
        pm.setAgeRestrictedStatus(2, false);
        set("consentStatus", 0);
        set("instance", null);
        // The new instance, with the static consent zeroed, can get consent 1, age 20 and
        // age-restricted 2 back only from the preferences.
        PrivacyManager m = PrivacyManager.getInstance();
        m.init(ctx);
        assertEquals(List.of(1, 20, 2), List.of(PrivacyManager.getConsentStatus(), m.getUserAge(), m.getAgeRestrictedStatus()));
    }

    @Test
    public void gdprRegionIsKeptAndDecidesConsent() throws Exception {
        // Outside the GDPR region, consent is allowed even at status 0.
        assertTrue(PrivacyManager.isConsentAllowed());
        pm.setGdprRegion(true);
        // Setting the region logs gdpr_region=1.
        assertTrue(points(), points().contains("gdpr_region=1"));
        set("gdprRegion", false);
        set("instance", null);
        PrivacyManager.getInstance().init(ctx);
        // The region flag is saved and then restored by init.
        assertTrue(prefs.getBoolean("gdpr_region", false) && PrivacyManager.isGdprRegion());
        // Inside the region, consent 0 is not allowed and consent 1 is.
        assertFalse(PrivacyManager.isConsentAllowed());
        pm.setConsentStatus(1, false);
        assertTrue(PrivacyManager.isConsentAllowed());
    }

    @Test
    public void hasConsentChangedComparesWithFirstPersonalized() {
        // With nothing set yet, the result counts as changed. After that, the current personalized
        // value is compared with the first value set, false here, so true differs and false
        // matches.
        assertTrue(pm.hasConsentChanged());
        pm.setPersonalized(false, false);
        assertFalse(pm.hasConsentChanged());
        pm.setPersonalized(true, false);
        assertTrue(pm.hasConsentChanged());
        pm.setPersonalized(false, false);
        assertFalse(pm.hasConsentChanged());
    }
}
