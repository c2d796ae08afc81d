/*
 * Holds the user's privacy settings (GDPR region and consent status, age, age restriction,
 * personalization and adult flags) as a process-wide singleton, persists some of them and forwards
 * changes to ad adapters. init must run first: it stores the application context and loads region,
 * consent, age and age restriction from preferences, while the personalization and adult flags
 * start false on each launch. Setters update the field, notify every adapter in AdapterRegistry
 * when consent, age restriction or personalization actually changed, write any persisted value,
 * and report an analytics point when fromMe is true.
 */
package com.velrilio.sdk.privacy;

import android.content.Context;
import android.content.SharedPreferences;

import com.sigmob.windad.consent.WindAdConsentInformation;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.point.PointEntityWMGdpr;
import com.velrilio.sdk.util.PrefsHelper;

/**
 * 合规信息管理，包括 isPersonalized、isAdult、userAge、ageRestrictedStatus
 * 并通知渠道
 */
public class PrivacyManager {

    private volatile static PrivacyManager instance = null;
    private Context context;
    /**
     * Static, while the other settings are per instance; setters write it through this, which
     * still updates the shared value.
     */
    private static int consentStatus;
    private static boolean gdprRegion;
    private int userAge = 0;  // 0 未设置  大于0 具体年龄
    private int ageRestrictedStatus = 0; //0 默认
    private boolean personalized  = false;
    private boolean adult = false;
    /**
     * First value ever passed to setPersonalized, null until then; hasConsentChanged compares
     * against it.
     */
    private Boolean initialPersonalized = null;

    public static PrivacyManager getInstance() {

        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }

        return instance;
    }

    public int getUserAge() {
        return userAge;
    }

    public int getAgeRestrictedStatus() {
        return ageRestrictedStatus;
    }

    public boolean isAdult() {
        return adult;
    }

    public boolean isPersonalized() {
        return personalized;
    }

    public boolean hasConsentChanged() {
        // True before any setPersonalized call, and afterwards whenever the current value differs
        // from the first one; for example, true then false gives true, and switching back to true
        // gives false.
        return initialPersonalized == null || initialPersonalized != personalized;
    }

    public static boolean isConsentAllowed() {
        // Outside the GDPR region consent is always allowed; inside it, only a status of 1 allows
        // it.
        return getConsentStatus() == 1 || !isGdprRegion();
    }

    public static int getConsentStatus() {
        return consentStatus;
    }

    public static boolean isGdprRegion() {
        return gdprRegion;
    }

    /**
     * gdpr_dialog_region comes from the consent SDK; any Throwable there is swallowed, and the
     * point is committed without that field.
     */
    public void reportGdprEvent() {
        PointEntityWMGdpr pointEntityWMGdpr = new PointEntityWMGdpr();
        pointEntityWMGdpr.setUser_consent(String.valueOf(getConsentStatus()));
        pointEntityWMGdpr.setGdpr_region(isGdprRegion() ? "1" : "0");

        try {
            pointEntityWMGdpr.setGdpr_dialog_region(WindAdConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() ? "1" : "0");
        } catch (Throwable t) {

        }
        pointEntityWMGdpr.setSub_category("consent");
        pointEntityWMGdpr.setCategory("gdpr");
        pointEntityWMGdpr.setAc_type("403");
        pointEntityWMGdpr.commit();
    }

    /**
     * An exception from one adapter jumps to the catch and ends the loop, so later adapters in the
     * map are not notified of this change.
     */
    private void notifyAdaptersPrivacyChanged() {
        try {
            if (AdapterRegistry.adapters != null && AdapterRegistry.adapters.size() > 0) {

                for (WMCustomAdapterProxy wmCustomAdapterProxy : AdapterRegistry.adapters.values()) {
                    if (wmCustomAdapterProxy != null)
                        wmCustomAdapterProxy.notifyPrivacyStatusChange();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setConsentStatus(int consentStatus, boolean fromMe) {

        // Compared before assignment so that an unchanged value does not notify adapters, and the
        // field is set before notifying so getters called during notification see the new value.
        // The value is persisted even when unchanged.
        boolean changed = this.consentStatus != consentStatus;
        this.consentStatus = consentStatus;
        if(changed)
            notifyAdaptersPrivacyChanged();
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(context).edit();
        editor.putInt("consent_status", this.consentStatus);
        editor.commit();
        if (fromMe) {
            reportGdprEvent();
        }
    }

    public void setAgeRestrictedStatus(int ageRestrictedStatus, boolean fromMe) {

        boolean changed = this.ageRestrictedStatus != ageRestrictedStatus;
        this.ageRestrictedStatus = ageRestrictedStatus;
        if(changed)
            notifyAdaptersPrivacyChanged();
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(context).edit();
        editor.putInt("age_restricted_status", this.ageRestrictedStatus);
        editor.commit();

        if (fromMe) {
            PointEntityWMGdpr pointEntityWMGdpr = new PointEntityWMGdpr();
            pointEntityWMGdpr.setAge_restricted(String.valueOf(ageRestrictedStatus));
            pointEntityWMGdpr.setAc_type("403");
            pointEntityWMGdpr.setSub_category("coppa");
            pointEntityWMGdpr.setCategory("privacy");
            pointEntityWMGdpr.commit();
        }
    }

    /**
     * Age is persisted but, unlike consent and age restriction, never triggers an adapter
     * notification.
     */
    public void setUserAge(int userAge, boolean fromMe) {
        this.userAge = userAge;
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(context).edit();
        editor.putInt("user_age", this.userAge);
        editor.commit();
        if (fromMe) {
            PointEntityWMGdpr pointEntityWMGdpr = new PointEntityWMGdpr();
            pointEntityWMGdpr.setAge(String.valueOf(userAge));
            pointEntityWMGdpr.setAc_type("403");
            pointEntityWMGdpr.setSub_category("age");
            pointEntityWMGdpr.setCategory("privacy");
            pointEntityWMGdpr.commit();
        }
    }

    public void setPersonalized(boolean personalized, boolean fromMe) {

        // Only the first call records the baseline.
        if (this.initialPersonalized == null)
            this.initialPersonalized = personalized;

        boolean changed = this.personalized != personalized;
        this.personalized = personalized;
        if(changed)
            notifyAdaptersPrivacyChanged();
        if (fromMe) {
            PointEntityWMGdpr pointEntityWMGdpr = new PointEntityWMGdpr();
            // Reported inverted: personalized true is sent as "0".
            pointEntityWMGdpr.setIs_unpersonalized(this.personalized?"0":"1");
            pointEntityWMGdpr.setAc_type("403");
            pointEntityWMGdpr.setSub_category("personalized");
            pointEntityWMGdpr.setCategory("privacy");
            pointEntityWMGdpr.commit();
        }
    }

    /**
     * Adult is kept in memory only, is not persisted and does not notify adapters; is_minor is
     * reported inverted, like is_unpersonalized.
     */
    public void setAdult(boolean adult, boolean fromMe) {
        this.adult = adult;
        if (fromMe) {
            PointEntityWMGdpr pointEntityWMGdpr = new PointEntityWMGdpr();
            pointEntityWMGdpr.setIs_minor(this.adult?"0":"1");
            pointEntityWMGdpr.setAc_type("403");
            pointEntityWMGdpr.setSub_category("adult");
            pointEntityWMGdpr.setCategory("privacy");
            pointEntityWMGdpr.commit();
        }
    }

    /**
     * Unlike the other setters this always reports, and it persists the value before updating the
     * field.
     */
    public void setGdprRegion(boolean isGdprRegion) {
        SharedPreferences.Editor editor = PrefsHelper.getPreferences(context).edit();
        editor.putBoolean("gdpr_region", isGdprRegion);
        editor.commit();
        gdprRegion = isGdprRegion;
        reportGdprEvent();
    }

    public void init(Context context) {
        if (context != null) {
            // getApplicationContext binds the singleton to the application rather than the
            // caller's component; the persisting setters and reportGdprEvent use this context, so
            // init must run before them. A null context leaves every field unchanged.
            this.context = context.getApplicationContext();
            SharedPreferences gdprPrefs = PrefsHelper.getPreferences(this.context);
            // Defaults when nothing is stored: not in the region, consent 0, age 0 and restriction
            // 0.
            gdprRegion = gdprPrefs.getBoolean("gdpr_region", false);
            consentStatus = gdprPrefs.getInt("consent_status", 0);
            userAge = gdprPrefs.getInt("user_age", 0);
            ageRestrictedStatus = gdprPrefs.getInt("age_restricted_status", 0);
        }
    }

}
