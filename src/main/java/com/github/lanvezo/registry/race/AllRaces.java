/*
 * Registers thirty-seven race objects into the race registry that TensuraRaces supplies, when the
 * mod event bus fires RegisterEvent, and exposes a matching ResourceLocation constant for each
 * registered name. The names form a plain returner race, nine base races, and complete, high and
 * divine returner variants of those same nine. The constants and the registration calls are kept
 * in step only by hand: each constant's path must equal the string passed to the helper for the
 * same class.
 */
package com.github.lanvezo.registry.race;

import com.github.manasmods.tensura.registry.race.TensuraRaces;
import com.github.lanvezo.race.revenant.ReturnerRace;
import com.github.lanvezo.race.revenant.albert_einstein.AlbertEinsteinRace;
import com.github.lanvezo.race.revenant.albert_einstein.CompleteReturnerAlbertEinstein;
import com.github.lanvezo.race.revenant.albert_einstein.DivineReturnerAlbertEinstein;
import com.github.lanvezo.race.revenant.albert_einstein.HighReturnerAlbertEinstein;
import com.github.lanvezo.race.revenant.alberthamiltonfish.AlbertHamiltonFishRace;
import com.github.lanvezo.race.revenant.alberthamiltonfish.CompleteReturnerAlbertHamiltonFish;
import com.github.lanvezo.race.revenant.alberthamiltonfish.DivineReturnerAlbertHamiltonFish;
import com.github.lanvezo.race.revenant.alberthamiltonfish.HighReturnerAlbertHamiltonFish;
import com.github.lanvezo.race.revenant.charles_darwin.CharlesDarwinRace;
import com.github.lanvezo.race.revenant.charles_darwin.CompleteReturnerCharlesDarwin;
import com.github.lanvezo.race.revenant.charles_darwin.DivineReturnerCharlesDarwin;
import com.github.lanvezo.race.revenant.charles_darwin.HighReturnerCharlesDarwin;
import com.github.lanvezo.race.revenant.hans_ulrich_rudel.CompleteReturnerHansUlrichRudel;
import com.github.lanvezo.race.revenant.hans_ulrich_rudel.DivineReturnerHansUlrichRudel;
import com.github.lanvezo.race.revenant.hans_ulrich_rudel.HansUlrichRudelRace;
import com.github.lanvezo.race.revenant.hans_ulrich_rudel.HighReturnerHansUlrichRudel;
import com.github.lanvezo.race.revenant.hansdriesch.CompleteReturnerHansDriesch;
import com.github.lanvezo.race.revenant.hansdriesch.DivineReturnerHansDriesch;
import com.github.lanvezo.race.revenant.hansdriesch.HansDrieschRace;
import com.github.lanvezo.race.revenant.hansdriesch.HighReturnerHansDriesch;
import com.github.lanvezo.race.revenant.hiroshifunasaka.CompleteReturnerHiroshiFunasaka;
import com.github.lanvezo.race.revenant.hiroshifunasaka.DivineReturnerHiroshiFunasaka;
import com.github.lanvezo.race.revenant.hiroshifunasaka.HighReturnerHiroshiFunasaka;
import com.github.lanvezo.race.revenant.hiroshifunasaka.HiroshiFunasakaRace;
import com.github.lanvezo.race.revenant.ishikawagoemon.CompleteReturnerIshikawaGoemon;
import com.github.lanvezo.race.revenant.ishikawagoemon.DivineReturnerIshikawaGoemon;
import com.github.lanvezo.race.revenant.ishikawagoemon.HighReturnerIshikawaGoemon;
import com.github.lanvezo.race.revenant.ishikawagoemon.IshikawaGoemonRace;
import com.github.lanvezo.race.revenant.jeanhenrifabre.CompleteReturnerJeanHenriFabre;
import com.github.lanvezo.race.revenant.jeanhenrifabre.DivineReturnerJeanHenriFabre;
import com.github.lanvezo.race.revenant.jeanhenrifabre.HighReturnerJeanHenriFabre;
import com.github.lanvezo.race.revenant.jeanhenrifabre.JeanHenriFabreRace;
import com.github.lanvezo.race.revenant.pol_pot.CompleteReturnerPolPot;
import com.github.lanvezo.race.revenant.pol_pot.DivineReturnerPolPot;
import com.github.lanvezo.race.revenant.pol_pot.HighReturnerPolPot;
import com.github.lanvezo.race.revenant.pol_pot.PolPotRace;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.RegisterEvent;

@Mod.EventBusSubscriber(modid = "petalsdereincarnation", bus = Mod.EventBusSubscriber.Bus.MOD)
public class AllRaces {
    /**
     * Each constant is only a key, built from the mod namespace and a path. Looking one up in the
     * race registry finds an entry only because register below uses the same path; renaming either
     * side alone breaks the lookup.
     */
    public static final ResourceLocation RETURNER = new ResourceLocation("petalsdereincarnation", "returner");
    /**
     * The nine base races, registered right after the plain returner race. Each name here has
     * complete, high and divine counterparts that carry the same suffix after a tier prefix, for
     * example jean_henri_fabre with complete_returner_jean_henri_fabre.
     */
    public static final ResourceLocation JEAN_HENRI_FABRE = new ResourceLocation("petalsdereincarnation", "jean_henri_fabre");
    public static final ResourceLocation ISHIKAWA_GOEMON = new ResourceLocation("petalsdereincarnation", "ishikawa_goemon");
    public static final ResourceLocation HANS_DRIESCH = new ResourceLocation("petalsdereincarnation", "hans_driesch");
    public static final ResourceLocation HIROSHI_FUNASAKA = new ResourceLocation("petalsdereincarnation", "hiroshi_funasaka");
    public static final ResourceLocation ALBERT_HAMILTON_FISH = new ResourceLocation("petalsdereincarnation", "albert_hamilton_fish");
    public static final ResourceLocation HANS_ULRICH_RUDEL = new ResourceLocation("petalsdereincarnation", "hans_ulrich_rudel");
    public static final ResourceLocation ALBERT_EINSTEIN = new ResourceLocation("petalsdereincarnation", "albert_einstein");
    public static final ResourceLocation CHARLES_DARWIN = new ResourceLocation("petalsdereincarnation", "charles_darwin");
    public static final ResourceLocation POL_POT = new ResourceLocation("petalsdereincarnation", "pol_pot");

    /**
     * Complete-tier keys: "complete_returner_" plus a base race's path. Their order differs from
     * the base block, which does not matter because lookups go by name, not position.
     */
    public static final ResourceLocation COMPLETE_RETURNER_HANS_DRIESCH = new ResourceLocation("petalsdereincarnation", "complete_returner_hans_driesch");
    public static final ResourceLocation COMPLETE_RETURNER_ALBERT_HAMILTON_FISH = new ResourceLocation("petalsdereincarnation", "complete_returner_albert_hamilton_fish");
    public static final ResourceLocation COMPLETE_RETURNER_HIROSHI_FUNASAKA = new ResourceLocation("petalsdereincarnation", "complete_returner_hiroshi_funasaka");
    public static final ResourceLocation COMPLETE_RETURNER_ISHIKAWA_GOEMON = new ResourceLocation("petalsdereincarnation", "complete_returner_ishikawa_goemon");
    public static final ResourceLocation COMPLETE_RETURNER_JEAN_HENRI_FABRE = new ResourceLocation("petalsdereincarnation", "complete_returner_jean_henri_fabre");
    public static final ResourceLocation COMPLETE_RETURNER_HANS_ULRICH_RUDEL = new ResourceLocation("petalsdereincarnation", "complete_returner_hans_ulrich_rudel");
    public static final ResourceLocation COMPLETE_RETURNER_ALBERT_EINSTEIN= new ResourceLocation("petalsdereincarnation", "complete_returner_albert_einstein");
    public static final ResourceLocation COMPLETE_RETURNER_CHARLES_DARWIN = new ResourceLocation("petalsdereincarnation", "complete_returner_charles_darwin");
    public static final ResourceLocation COMPLETE_RETURNER_POL_POT = new ResourceLocation("petalsdereincarnation", "complete_returner_pol_pot");

    /**
     * High-tier keys, built the same way with the "high_returner_" prefix. There is one per base
     * race, nine in all.
     */
    public static final ResourceLocation HIGH_RETURNER_HIROSHI_FUNASAKA = new ResourceLocation("petalsdereincarnation", "high_returner_hiroshi_funasaka");
    public static final ResourceLocation HIGH_RETURNER_ISHIKAWA_GOEMON = new ResourceLocation("petalsdereincarnation", "high_returner_ishikawa_goemon");
    public static final ResourceLocation HIGH_RETURNER_HANS_DRIESCH = new ResourceLocation("petalsdereincarnation", "high_returner_hans_driesch");
    public static final ResourceLocation HIGH_RETURNER_JEAN_HENRI_FABRE = new ResourceLocation("petalsdereincarnation", "high_returner_jean_henri_fabre");
    public static final ResourceLocation HIGH_RETURNER_ALBERT_HAMILTON_FISH = new ResourceLocation("petalsdereincarnation", "high_returner_albert_hamilton_fish");
    public static final ResourceLocation HIGH_RETURNER_HANS_ULRICH_RUDEL = new ResourceLocation("petalsdereincarnation", "high_returner_hans_ulrich_rudel");
    public static final ResourceLocation HIGH_RETURNER_ALBERT_EINSTEIN= new ResourceLocation("petalsdereincarnation", "high_returner_albert_einstein");
    public static final ResourceLocation HIGH_RETURNER_CHARLES_DARWIN = new ResourceLocation("petalsdereincarnation", "high_returner_charles_darwin");
    public static final ResourceLocation HIGH_RETURNER_POL_POT = new ResourceLocation("petalsdereincarnation", "high_returner_pol_pot");

    /**
     * Divine-tier keys with the "divine_returner_" prefix, again one for each of the nine base
     * paths.
     */
    public static final ResourceLocation DIVINE_RETURNER_ALBERT_HAMILTON_FISH = new ResourceLocation("petalsdereincarnation", "divine_returner_albert_hamilton_fish");
    public static final ResourceLocation DIVINE_RETURNER_HANS_DRIESCH = new ResourceLocation("petalsdereincarnation", "divine_returner_hans_driesch");
    public static final ResourceLocation DIVINE_RETURNER_HIROSHI_FUNASAKA = new ResourceLocation("petalsdereincarnation", "divine_returner_hiroshi_funasaka");
    public static final ResourceLocation DIVINE_RETURNER_ISHIKAWA_GOEMON = new ResourceLocation("petalsdereincarnation", "divine_returner_ishikawa_goemon");
    public static final ResourceLocation DIVINE_RETURNER_JEAN_HENRI_FABRE = new ResourceLocation("petalsdereincarnation", "divine_returner_jean_henri_fabre");
    public static final ResourceLocation DIVINE_RETURNER_HANS_ULRICH_RUDEL = new ResourceLocation("petalsdereincarnation", "divine_returner_hans_ulrich_rudel");
    public static final ResourceLocation DIVINE_RETURNER_ALBERT_EINSTEIN= new ResourceLocation("petalsdereincarnation", "divine_returner_albert_einstein");
    public static final ResourceLocation DIVINE_RETURNER_CHARLES_DARWIN = new ResourceLocation("petalsdereincarnation", "divine_returner_charles_darwin");
    public static final ResourceLocation DIVINE_RETURNER_POL_POT = new ResourceLocation("petalsdereincarnation", "divine_returner_pol_pot");

    /**
     * Forge posts RegisterEvent once for each registry it is building. The method must stay
     * static, since the class-level subscriber annotation only hooks static handlers.
     */
    @SubscribeEvent
    public static void register(RegisterEvent event) {
        // event.register takes the registry key and runs the lambda only when the event being
        // posted is for that registry. For every other registry it does nothing, so the lambda's
        // registrations happen once, during the race registry's pass. The key comes from the
        // registry that RACE_REGISTRY supplies, so that registry must already exist when this
        // event fires.
        event.register(TensuraRaces.RACE_REGISTRY.get().getRegistryKey(), helper -> {
            // The helper pairs each bare path with the active mod's namespace. So "returner"
            // becomes the same key as RETURNER above. Each call creates a new race instance, and
            // that instance is the one stored in the registry for the name. Names must be unique
            // within this lambda, since two entries cannot share one key.
            helper.register("returner", new ReturnerRace());
            // The base-race block has ten calls, the returner entry plus nine base races. It
            // matches the ten constants declared first above, path for path.
            helper.register("jean_henri_fabre", new JeanHenriFabreRace());
            helper.register("ishikawa_goemon", new IshikawaGoemonRace());
            helper.register("hans_driesch", new HansDrieschRace());
            helper.register("hiroshi_funasaka", new HiroshiFunasakaRace());
            helper.register("albert_hamilton_fish", new AlbertHamiltonFishRace());
            helper.register("hans_ulrich_rudel", new HansUlrichRudelRace());
            helper.register("albert_einstein", new AlbertEinsteinRace());
            helper.register("charles_darwin", new CharlesDarwinRace());
            helper.register("pol_pot", new PolPotRace());

            // Complete-tier registrations: nine calls, each path matching a COMPLETE_RETURNER_
            // constant. When adding a base race, add its entry here and in the high and divine
            // blocks, plus the four matching constants, or lookups by those constants will find
            // nothing.
            helper.register("complete_returner_hans_driesch", new CompleteReturnerHansDriesch());
            helper.register("complete_returner_albert_hamilton_fish", new CompleteReturnerAlbertHamiltonFish());
            helper.register("complete_returner_hiroshi_funasaka", new CompleteReturnerHiroshiFunasaka());
            helper.register("complete_returner_ishikawa_goemon", new CompleteReturnerIshikawaGoemon());
            helper.register("complete_returner_jean_henri_fabre", new CompleteReturnerJeanHenriFabre());
            helper.register("complete_returner_hans_ulrich_rudel", new CompleteReturnerHansUlrichRudel());
            helper.register("complete_returner_albert_einstein", new CompleteReturnerAlbertEinstein());
            helper.register("complete_returner_charles_darwin", new CompleteReturnerCharlesDarwin());
            helper.register("complete_returner_pol_pot", new CompleteReturnerPolPot());

            // High-tier registrations. These nine calls map one to one onto the HIGH_RETURNER_
            // constants, though in a different order from the complete block.
            helper.register("high_returner_hiroshi_funasaka", new HighReturnerHiroshiFunasaka());
            helper.register("high_returner_ishikawa_goemon", new HighReturnerIshikawaGoemon());
            helper.register("high_returner_hans_driesch", new HighReturnerHansDriesch());
            helper.register("high_returner_jean_henri_fabre", new HighReturnerJeanHenriFabre());
            helper.register("high_returner_albert_hamilton_fish", new HighReturnerAlbertHamiltonFish());
            helper.register("high_returner_hans_ulrich_rudel", new HighReturnerHansUlrichRudel());
            helper.register("high_returner_albert_einstein", new HighReturnerAlbertEinstein());
            helper.register("high_returner_charles_darwin", new HighReturnerCharlesDarwin());
            helper.register("high_returner_pol_pot", new HighReturnerPolPot());

            // Divine-tier registrations, the last nine entries. With these the total reaches
            // thirty-seven calls, equal to the thirty-seven constants declared above.
            helper.register("divine_returner_albert_hamilton_fish", new DivineReturnerAlbertHamiltonFish());
            helper.register("divine_returner_hans_driesch", new DivineReturnerHansDriesch());
            helper.register("divine_returner_hiroshi_funasaka", new DivineReturnerHiroshiFunasaka());
            helper.register("divine_returner_ishikawa_goemon", new DivineReturnerIshikawaGoemon());
            helper.register("divine_returner_jean_henri_fabre", new DivineReturnerJeanHenriFabre());
            helper.register("divine_returner_hans_ulrich_rudel", new DivineReturnerHansUlrichRudel());
            helper.register("divine_returner_albert_einstein", new DivineReturnerAlbertEinstein());
            helper.register("divine_returner_charles_darwin", new DivineReturnerCharlesDarwin());
            // Last entry in the race registry's pass. Once the lambda returns, no more races are
            // added to that registry from this class.
            helper.register("divine_returner_pol_pot", new DivineReturnerPolPot());
        });
    }
}
