/*
 * Testament weapon with damage bonus 3, speed -1.8f, durability 300 and key "rapier".
 */
package com.github.lanvezo.item.testament;

public class Rapier extends TestamentWeaponItem {
    public Rapier() {
        super(3, -1.8f, 300, "tooltip.petalsdereincarnation.testament.rapier");
    }

    @Override
    public String getWeaponKey() { return "rapier"; }
}
