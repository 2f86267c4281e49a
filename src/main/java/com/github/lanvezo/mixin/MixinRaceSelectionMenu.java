/*
 * Turns a Returner choice in the race selection menu into a random Returner variant. A hook runs
 * inside the menu's race-setting lambda and checks whether the race now stored on the player is
 * the registered Returner race. If it is, the hook picks one of nine variant races. It applies
 * that variant through the menu's own setRace with resetEP true and grantUnique false, then sends
 * the player a gold chat message naming it.
 */
package com.github.lanvezo.mixin;

import com.github.manasmods.tensura.capability.race.ITensuraPlayerCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.menu.RaceSelectionMenu;
import com.github.manasmods.tensura.race.Race;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.lanvezo.registry.race.AllRaces;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to modify the behavior of the RaceSelectionMenu.
 *
 * <br>
 * <b>Injected to:</b><br>
 * - lambda$setRace$2: Replaces the Returner race with a random Returner variant.
 */
@Mixin(RaceSelectionMenu.class)
public abstract class MixinRaceSelectionMenu {

    /**
     * The empty body never runs: Mixin binds this stub to the target's static setRace, so calls
     * from the hook reach the real method.
     */
    @Shadow(remap = false) public static void setRace(Player pPlayer, Race race, boolean resetEP, boolean grantUnique) { }

    /**
     * Shifting one instruction after applySpiritBlessingChance returns means the race comparison
     * reads the race the lambda has already stored on the player.
     */
    @Inject(method = "lambda$setRace$2", at = @At(value = "INVOKE", target = "Lcom/github/manasmods/tensura/menu/RaceSelectionMenu;applySpiritBlessingChance(Lnet/minecraft/world/entity/player/Player;Lcom/github/manasmods/tensura/capability/race/ITensuraPlayerCapability;)V", shift = At.Shift.AFTER, by = 1, remap = false))
    private static void injectAfterRaceSelection(Player pPlayer, Race race, boolean resetEP, boolean grantUnique, ITensuraPlayerCapability cap, CallbackInfo ci) {
        //Is the player selecting Returner?
        if (Objects.equals(TensuraPlayerCapability.getRace(pPlayer), TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.RETURNER))) {
            // Randomly select one of the variants
            Race returnerVariant = randomReturnerRace();
            
            // Set the selected variant
            setRace(pPlayer, returnerVariant, true, false);
            
            // Notify the player
            pPlayer.m_5661_(Component.m_237110_("petalsdereincarnation.race.select_returner", returnerVariant.getName()).m_6270_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)), false);
        }
    }
    
    @Unique
    private static Race randomReturnerRace() {
        // The list is rebuilt from registry lookups on every call, so it is filled only when a
        // player actually picked Returner.
        List<Race> returnerVariants = new ArrayList<>();
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.JEAN_HENRI_FABRE));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.ISHIKAWA_GOEMON));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HIROSHI_FUNASAKA));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HANS_DRIESCH));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.ALBERT_HAMILTON_FISH));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.HANS_ULRICH_RUDEL));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.ALBERT_EINSTEIN));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.CHARLES_DARWIN));
        returnerVariants.add(TensuraRaces.RACE_REGISTRY.get().getValue(AllRaces.POL_POT));

        Random random = new Random();
        // nextInt(size) yields 0 to 8 for nine entries, each equally likely; a draw of 4 selects
        // the fifth variant added above.
        return returnerVariants.get(random.nextInt(returnerVariants.size()));
    }
}
