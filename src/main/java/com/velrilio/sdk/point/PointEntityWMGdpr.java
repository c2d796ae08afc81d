/*
 * Adds privacy fields to a report point: each setter stores its string under a fixed key in the
 * inherited ordered field map, which commit then logs.
 */
package com.velrilio.sdk.point;

/**
 * A report point of a privacy setting.
 */
public class PointEntityWMGdpr extends PointEntityWind {
    /**
     * A second call to a setter replaces the earlier value but keeps the key's first position in
     * the map.
     */
    public void setUser_consent(String consent) {
        fields.put("user_consent", consent);
    }

    public void setGdpr_region(String region) {
        fields.put("gdpr_region", region);
    }

    public void setGdpr_dialog_region(String region) {
        fields.put("gdpr_dialog_region", region);
    }

    public void setAge_restricted(String ageRestricted) {
        fields.put("age_restricted", ageRestricted);
    }

    public void setAge(String age) {
        fields.put("age", age);
    }

    public void setIs_unpersonalized(String unpersonalized) {
        fields.put("is_unpersonalized", unpersonalized);
    }

    public void setIs_minor(String minor) {
        fields.put("is_minor", minor);
    }
}
