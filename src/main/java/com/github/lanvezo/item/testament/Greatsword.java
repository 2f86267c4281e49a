/*
 * Testament weapon with fixed constructor values and weapon key "greatsword"; it adds no behavior
 * of its own.
 */
package com.github.lanvezo.item.testament;

public class Greatsword extends TestamentWeaponItem {
    public Greatsword() {
        super(8, -3.2F, 600, "tooltip.petalsdereincarnation.testament.greatsword");
    }

    @Override
    public String getWeaponKey() { return "greatsword"; }
}
