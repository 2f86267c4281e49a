/*
 * Testament weapon with fixed constructor values and weapon key "longsword"; it adds no behavior
 * of its own.
 */
package com.github.lanvezo.item.testament;

public class LongSword extends TestamentWeaponItem {
    public LongSword() {
        super(4, -2.4F, 400, "tooltip.petalsdereincarnation.testament.longsword");
    }

    @Override
    public String getWeaponKey() { return "longsword"; }
}
