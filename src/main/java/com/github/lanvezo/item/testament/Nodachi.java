/*
 * Testament weapon with damage bonus 10, attack speed -3.8f, durability 600 and key "nodachi".
 */
package com.github.lanvezo.item.testament;

public class Nodachi extends TestamentWeaponItem {
    public Nodachi() {
        super(10, -3.8f, 600, "tooltip.petalsdereincarnation.testament.nodachi");
    }

    @Override
    public String getWeaponKey() { return "nodachi"; }
}
