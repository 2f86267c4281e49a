/*
 * Testament weapon with damage bonus 1, speed -3.0f, durability 600 and key "pavois".
 */
package com.github.lanvezo.item.testament;

public class Pavois extends TestamentWeaponItem {
    public Pavois() {
        super(1, -3.0f, 600, "tooltip.petalsdereincarnation.testament.pavois");
    }

    @Override
    public String getWeaponKey() { return "pavois"; }
}
