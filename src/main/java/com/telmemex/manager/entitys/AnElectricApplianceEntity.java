/*
 * Immutable appliance category. key names a folder of brands under bin, name is the label shown
 * for it, and icon is a drawable resource id.
 */
package com.telmemex.manager.entitys;

public class AnElectricApplianceEntity {
    private final String key;
    private final String name;
    private final int icon;

    public AnElectricApplianceEntity(String key, String name, int icon) {
        this.key = key;
        this.name = name;
        this.icon = icon;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
