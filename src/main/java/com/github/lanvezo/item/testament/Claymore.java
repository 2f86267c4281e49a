/*
 * Testament weapon with fixed constructor values and weapon key "claymore"; it adds no behavior of
 * its own.
 */
package com.github.lanvezo.item.testament;

public class Claymore extends TestamentWeaponItem {
    public Claymore() {
        super(6, -2.8F, 550, "tooltip.petalsdereincarnation.testament.claymore");
    }

    @Override
    public String getWeaponKey() { return "claymore"; }
}
