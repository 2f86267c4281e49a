/*
 * Checks behaviour that the mixins add to races and movement. The returner race draws a lineage at
 * random. The spider, chicken, bat and strider skills change climbing, jumping, falling and lava
 * movement. Movement checks compare a run with the skill against one without it, or a run next to
 * a wall against one away from it, using helpers that press keys, tick and read positions.
 */
package com.github.lanvezo;

import com.github.lanvezo.registry.race.AllRaces;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.race.TensuraRaces;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.TextColor;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.jupiter.api.Assertions.*;

// The mod's five mixins, woven by the stand-in's agent (tests run with -javaagent).
class MixinJobsTest extends HostTestBase {
    /**
     * The nine lineages a returner may become; every drawn race must be one of them.
     */
    private static final List<ResourceLocation> LINEAGES = List.of(AllRaces.JEAN_HENRI_FABRE, AllRaces.ISHIKAWA_GOEMON, AllRaces.HIROSHI_FUNASAKA,
            AllRaces.HANS_DRIESCH, AllRaces.ALBERT_HAMILTON_FISH, AllRaces.HANS_ULRICH_RUDEL, AllRaces.ALBERT_EINSTEIN, AllRaces.CHARLES_DARWIN, AllRaces.POL_POT);

    @Test
    void returnerBecomesOneOfTheNineLineagesWithTheGoldMessage() {
        Set<ResourceLocation> chosen = new HashSet<>();
        ResourceLocation race = null;
        // Twenty draws; each sets the race anew and records the registry key of the result, and
        // race keeps the last one.
        for (int i = 0; i < 20; i++) {
            run("/race petalsdereincarnation:returner");
            chosen.add(race = TensuraRaces.RACE_REGISTRY.get().getKey(TensuraPlayerCapability.getRace(player)));
        }
        assertTrue(LINEAGES.containsAll(chosen), chosen::toString);
        assertTrue(chosen.size() > 1, "the lineage is drawn at random");
        // The last chat message is the lineage announcement and must be gold.
        Component message = player.hostMessages.get(player.hostMessages.size() - 1);
        assertEquals(TextColor.m_131270_(ChatFormatting.GOLD), message.m_7383_().m_131135_());
        assertTrue(run("/status").contains("race: " + race));
    }

    @Test
    void spiderClimbsNextToAWallAndNotAwayFromIt() {
        run("/skill learn petalsdereincarnation:spider_evolution");
        // Builds a stone column at x 1 from y 0 to 7 for the player to climb.
        for (int y = 0; y < 8; y++) run("/setblock 1 " + y + " 0 minecraft:stone");
        assertFalse(player.m_6147_(), "a little short of the wall");
        run("/tp 0.7 0 0.5");
        assertTrue(player.m_6147_());
        assertTrue(highestJump() > 3.0, "climbs the wall");
        run("/tp 5.5 0 5.5");
        assertFalse(player.m_6147_());
        assertTrue(highestJump() < 1.5, "only jumps");
    }

    /**
     * Holds jump for 30 ticks, tracking the highest y reached, then releases the key so it is not
     * still down for the next call.
     */
    private double highestJump() {
        double top = player.m_20186_();
        run("/key jump down");
        for (int i = 0; i < 30; i++) { run("/tick"); top = Math.max(top, player.m_20186_()); }
        run("/key jump up");
        return top;
    }

    @Test
    void chickenDoubleJumpIsReArmedOnLandingAndUsedOnceInTheAir() {
        run("/skill learn petalsdereincarnation:chicken_evolution", "/tick 2");
        assertTrue(player.getPersistentData().m_128471_("ChickenDoubleJumpAvailable"), "landing arms it");
        // Tap, 5 ticks into the air, tap again: the second tap is the double jump and sets
        // vertical speed to exactly 0.6.
        run("/key jump tap", "/tick 5", "/key jump tap");
        assertEquals(0.6, player.m_20184_().f_82480_, 1e-9);
        assertTrue(chat().contains("Double Jump!"));
        // A third tap while still airborne must not lift again.
        run("/tick 2", "/key jump tap");
        assertTrue(player.m_20184_().f_82480_ < 0.6, "used up until landing");
        // 40 ticks to land, and landing sets the flag again.
        run("/tick 40");
        assertTrue(player.m_20096_());
        assertTrue(player.getPersistentData().m_128471_("ChickenDoubleJumpAvailable"), "landing re-arms it");
    }

    @Test
    void batGlideSlowsTheFallWhileJumpIsHeld() {
        run("/skill learn petalsdereincarnation:bat_evolution");
        double freeFall = fallFrom40();
        // Jump stays held for the second fall only.
        run("/key jump down");
        double glide = fallFrom40();
        assertTrue(glide < freeFall * 0.6, glide + " vs " + freeFall);
    }

    /**
     * Teleports to y 40 and sets the motion to Vec3.f_82478_ so each run starts alike, then ticks
     * 20 and returns the distance fallen.
     */
    private double fallFrom40() {
        run("/tp 0.5 40 0.5");
        player.m_20256_(Vec3.f_82478_);
        run("/tick 20");
        return 40 - player.m_20186_();
    }

    @Test
    void striderWalksOnLava() {
        run("/effect minecraft:fire_resistance 60");
        // Eight lava blocks along x at y −1, each over soul sand at y −2.
        for (int x = 0; x < 8; x++) run("/setblock " + x + " -1 0 minecraft:lava", "/setblock " + x + " -2 0 minecraft:soul_sand");
        Vec3 without = wadeThroughLava();
        run("/skill learn petalsdereincarnation:strider_evolution");
        Vec3 with = wadeThroughLava();
        assertTrue(without.f_82480_ < -0.55, "sinks without the skill");
        // With the skill the player stays at exactly y −0.5, the height it was teleported to.
        assertEquals(-0.5, with.f_82480_, 1e-9);
        assertTrue(with.f_82479_ > without.f_82479_ + 0.2, "faster: the travel boost and no soul sand slowdown");
    }

    /**
     * Puts the player in the lava at y −0.5, pushes 0.3 along x, ticks 5 and returns where it
     * ended.
     */
    private Vec3 wadeThroughLava() {
        run("/tp 0.5 -0.5 0.5");
        player.m_20256_(new Vec3(0.3, 0, 0));
        run("/tick 5");
        return player.m_20182_();
    }
}
