/*
 * Testament weapon with fixed constructor values and weapon key "glaive"; it adds no behavior of
 * its own.
 */
package com.github.lanvezo.item.testament;

public class Glaive extends TestamentWeaponItem {
    public Glaive() {
        super(5, -2.6F, 400, "tooltip.petalsdereincarnation.testament.glaive");
    }

    @Override
    public String getWeaponKey() { return "glaive"; }
}
