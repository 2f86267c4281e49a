/*
 * Drives the client side through host commands and checks the text those commands return. It
 * covers the registration summary, which evolution layers appear on the rendered player, which
 * entity types render in view, and the waypoint and evolution screens. Tests set up state with
 * commands such as /skill learn, /press and /click, or by writing straight into a skill's tag.
 * They then compare /render, /screen, /status or chat output against expected substrings and
 * regular expressions. Most tests read screen or render text, so they depend on the exact wording
 * and formatting of that output.
 */
package com.github.lanvezo;

import com.github.lanvezo.entity.skill.TestamentWeaponEntity;
import com.github.lanvezo.registry.entity.PetalsEntityTypes;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

// The client: what the start registers, the body-part layers, the entity renderers, and the waypoint and evolution screens.
class ClientTest extends HostTestBase {
    /**
     * Namespace prefix placed before every mod id used in commands and skill lookups.
     */
    private static final String P = "petalsdereincarnation:";

    /**
     * Throws unless the skill is already learned, so callers run /skill learn first. Tests write
     * into the returned tag directly to fake skill state.
     */
    private CompoundTag tag(String skill) {
        return SkillAPI.getSkillsFrom(player).getSkill(host.skill(P + skill)).orElseThrow().getOrCreateTag();
    }

    /**
     * A layer counts only when its "layer NAME: " entry is present and is not marked "not drawn";
     * a frame with no entry for the layer also counts as not drawn.
     */
    private static boolean drawn(String frame, String layer) {
        return frame.contains("layer " + layer + ": ") && !frame.contains("layer " + layer + ": not drawn");
    }

    @Test
    void startListsTheClientRegistrations() {
        String summary = String.join("\n", Minecraft.m_91087_().hostRegistrationSummary());
        // Each expected count must appear as an exact substring of the joined summary, and a
        // failing check prints the whole summary.
        for (String line : List.of("layer definitions: 6", "entity renderers: 11", "player skin default layers: 6", "player skin slim layers: 6", "screens: 2"))
            assertTrue(summary.contains(line), summary);
    }

    @Test
    void bodyPartEvolutionsDrawTheirLayerOnTheClientPlayerUntilForgotten() {
        // Maps each mob prefix of an evolution skill id to the layer it should make visible. The
        // same six keys feed both the learning loop and the activeEvolutions list.
        Map<String, String> layers = Map.of("bat", "BatWingsLayer", "chicken", "ChickenWingsLayer", "hell_moth", "MothFurLayer",
                "ravager", "GoatHornsLayer", "sissie", "SissieHornLayer", "spider", "SpiderLegsLayer");
        run("/skill learn " + P + "theory_of_evolution");
        ListTag active = new ListTag();
        for (String mob : layers.keySet()) {
            run("/skill learn " + P + mob + "_evolution");
            CompoundTag evo = new CompoundTag();
            evo.m_128359_("entityType", "tensura:" + mob);
            active.add(evo);
        }
        // Each entry carries only an entityType of "tensura:<mob>". The 100-tick wait before
        // rendering gives the sync packets time to arrive.
        tag("theory_of_evolution").m_128365_("activeEvolutions", active);
        String frame = run("/tick 100", "/render");
        layers.values().forEach(layer -> assertTrue(drawn(frame, layer), layer + " in\n" + frame));
        // the flags reached the client's own player copy through the sync packets
        assertNotSame(player, Minecraft.m_91087_().f_91074_);
        assertTrue(Minecraft.m_91087_().f_91074_.getPersistentData().m_128471_("HasGoatHorns"));

        run("/kill me"); // death clears all evolutions, which removes the parts
        String after = run("/render");
        layers.values().forEach(layer -> assertFalse(drawn(after, layer), layer + " in\n" + after));
    }

    @Test
    void everyModEntityTypeDrawsWhenInView() {
        List<String> types = List.of("japanese_rifle_projectile", "japanese_grenade_projectile", "mg34_projectile", "spatial_target_cube",
                "spatial_breath", "javelin_projectile", "tomahawk_projectile", "fire_bolt", "ribaudequin_bolt", "testament_dice");
        // All ten types spawn five blocks ahead of the camera. The testament weapon added below is
        // the eleventh drawn entity, and the extra fire bolt behind the camera is the one counted
        // out of view.
        types.forEach(t -> run("/summon " + P + t + " 0.5 0 5"));
        host.level.m_7967_(new TestamentWeaponEntity(PetalsEntityTypes.TESTAMENT_WEAPON.get(), host.level, 0.5, 0, 4, player.m_20148_(), "tomahawk", 200));
        run("/summon " + P + "fire_bolt 0.5 0 -5"); // behind the camera
        String frame = run("/render");
        // The (?s) flag lets the pattern cross newlines, so each type's "at ...: N vertices" line
        // may appear anywhere in the frame.
        for (String t : types) assertTrue(frame.matches("(?s).*" + P + t + " at [^\\n]*: \\d+ vertices.*"), t + " in\n" + frame);
        assertTrue(frame.contains("[TestamentWeaponRenderer]: 8 vertices (entity_cutout(" + P + "textures/item/testament_tomahawk.png) 8)"), frame);
        assertTrue(frame.contains("entities drawn: 11, out of view: 1"), frame);
    }

    @Test
    void waypointScreenRegistersTeleportsAndDeletes() {
        String skill = P + "perfect_spatial_transference";
        // Mode 3 with a press opens the waypoint screen, and the typed text becomes the name saved
        // by Register.
        run("/mp 100000", "/skill learn " + skill, "/skill mode " + skill + " 3", "/press " + skill, "/type Home");
        run("/click Register");
        assertTrue(chat().contains("Waypoint registered: Home"));
        run("/tp 20 0 20", "/press " + skill);
        assertTrue(run("/screen").contains("button \"Home\""));
        run("/click Home");
        assertTrue(chat().contains("Teleported to: Home"));
        // Coming back from x 20 to an x of 0.5 shows the player was moved to the spot where Home
        // was saved.
        assertEquals(0.5, player.m_20185_(), 1e-6);
        // The first press opens the screen and X deletes the only waypoint; the second press
        // reopens the screen so /screen can show the empty message.
        run("/press " + skill, "/click X", "/press " + skill);
        assertTrue(run("/screen").contains("No waypoints registered yet."));
        // Starting from no waypoints, six Register attempts are enough to produce the cap message.
        for (int i = 0; i < 6; i++) run("/press " + skill, "/click Register");
        assertTrue(chat().contains("Maximum waypoints reached!"));
    }

    @Test
    void evolutionScreenEvolvesForgetsLocksAndOverloads() {
        String skill = P + "theory_of_evolution";
        run("/skill learn " + skill, "/skill mode " + skill + " 2");
        CompoundTag observations = new CompoundTag();
        // Seventy-five bat observations are written straight into the tag, so the screen offers
        // Evolve without any real observation.
        observations.m_128405_("minecraft:bat", 75);
        tag("theory_of_evolution").m_128365_("observations", observations);
        run("/press " + skill);
        run("/click Evolve");
        assertTrue(chat().contains("Evolved!"));
        assertTrue(drawn(run("/tick 100", "/render"), "BatWingsLayer"));
        // Pressing X on the evolution screen forgets the bat evolution, which removes both the
        // status entry and the wings layer.
        run("/press " + skill, "/click X");
        assertFalse(run("/status").contains("bat_evolution"));
        assertFalse(drawn(run("/render"), "BatWingsLayer"));

        String perfect = P + "perfect_theory_of_evolution";
        run("/skill learn " + perfect, "/skill mode " + perfect + " 2");
        observations.m_128405_("minecraft:chicken", 75);
        tag("perfect_theory_of_evolution").m_128365_("observations", observations);
        // The bat is locked first, so the overload that follows grants the chicken evolution and
        // leaves bat out.
        run("/press " + perfect, "/click lck"); // lock the bat
        run("/press " + perfect);
        run("/click Overload");
        assertTrue(chat().contains("Evolution Overload activated!"));
        String status = run("/status");
        assertTrue(status.contains("chicken_evolution") && !status.contains("bat_evolution"), status);
        // After 3700 ticks the overload is over: the chicken evolution is gone, and the status
        // output holds some minecraft: effect.
        status = run("/tick 3700", "/status");
        assertFalse(status.contains("chicken_evolution"), status);
        assertTrue(chat().contains("Evolution Overload ended") && status.contains("effect minecraft:"), status);
        assertTrue(run("/press " + perfect).contains("on cooldown"), "the overload's end starts the skill's cooldown");
    }

    @Test
    void evolutionScreenOverloadStandsClearOfPrevOnLaterPages() {
        String perfect = P + "perfect_theory_of_evolution";
        run("/skill learn " + perfect, "/skill mode " + perfect + " 2");
        CompoundTag observations = new CompoundTag();
        // Eight observed mobs fill more than one page, and scrolling by -7 moves to a later page
        // where the Prev button appears.
        for (String mob : List.of("bat", "chicken", "cow", "pig", "sheep", "zombie", "spider", "creeper")) observations.m_128405_("minecraft:" + mob, 10);
        tag("perfect_theory_of_evolution").m_128365_("observations", observations);
        String screen = run("/press " + perfect, "/scroll -7");
        Matcher prev = Pattern.compile("button \"\u25c0 Prev\" at \\((\\d+),\\d+\\) (\\d+)x").matcher(screen);
        Matcher overload = Pattern.compile("button \"\u26a1 Overload\" at \\((\\d+),\\d+\\) (\\d+)x").matcher(screen);
        Matcher close = Pattern.compile("button \"Close\" at \\((\\d+),").matcher(screen);
        assertTrue(prev.find() && overload.find() && close.find(), screen);
        int x = Integer.parseInt(overload.group(1));
        // The Overload button must begin at or after the right edge of Prev and end at or before
        // the left edge of Close. For example, with Prev at x 10 and width 60, Overload has to
        // start at x 70 or later.
        assertTrue(x >= Integer.parseInt(prev.group(1)) + Integer.parseInt(prev.group(2))
                && x + Integer.parseInt(overload.group(2)) <= Integer.parseInt(close.group(1)), screen);
    }
}
