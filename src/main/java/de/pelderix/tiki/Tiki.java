/*
 * Serves as the mod's entry point: the loader builds it with the mod event bus and container, and
 * the constructor registers both config specs, the registries and world generation, and then wires
 * every listener. Mod-bus listeners handle startup work: data generation, the data-pack cocktail
 * registry, extra blocks for vanilla block entity types, bamboo bed homes, potted plants and boat
 * dispensing. Game-bus listeners handle play: ember heart damage, settling each player's bar tab
 * about once a second, periodic pruning on the server tick, and resending known drinks on login
 * and on each advancement. The static helper id builds resource locations in the mod's namespace.
 */
package de.pelderix.tiki;

import com.mojang.logging.LogUtils;

import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.MixerProfiles;
import de.pelderix.tiki.bar.effect.EmberHeartEffect;
import de.pelderix.tiki.compat.Compat;
import de.pelderix.tiki.config.CommonConfig;
import de.pelderix.tiki.config.ServerConfig;
import de.pelderix.tiki.datagen.TikiDataGen;
import de.pelderix.tiki.registry.ModRegistry;
import de.pelderix.tiki.travel.TikiBoatTypes;
import de.pelderix.tiki.world.ModWorldgen;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.world.poi.ExtendPoiTypesEvent;
import net.neoforged.neoforge.event.BlockEntityTypeAddBlocksEvent;

import org.slf4j.Logger;

@Mod(Tiki.MOD_ID)
public final class Tiki {

    public static final String MOD_ID = "tiki";
    public static final Logger LOGGER = LogUtils.getLogger();

    public Tiki(IEventBus modBus, ModContainer container) {
        // Common settings apply on both sides, while server settings load per world;
        // Bartender.viciousAllowed checks isLoaded before reading them.
        container.registerConfig(ModConfig.Type.COMMON, CommonConfig.SPEC);
        container.registerConfig(ModConfig.Type.SERVER, ServerConfig.SPEC);

        ModRegistry.register(modBus);
        ModWorldgen.register(modBus);
        modBus.addListener(TikiDataGen::gather);
        // Adding the fire pit to the campfire block entity type makes campfire block entities
        // valid on it.
        modBus.addListener((BlockEntityTypeAddBlocksEvent e) -> e.modify(BlockEntityType.CAMPFIRE, ModRegistry.FIRE_PIT.get()));
        modBus.addListener(MixerProfiles::register);
        // Cocktails come from data packs and are synced to clients.
        modBus.addListener((net.neoforged.neoforge.registries.DataPackRegistryEvent.NewRegistry e) ->
                e.dataPackRegistry(Cocktail.REGISTRY, Cocktail.CODEC, Cocktail.CODEC));
        // Palm signs use the vanilla sign block entities.
        modBus.addListener(Tiki::addSignBlocks);
        // Bamboo beds count as villager homes.
        modBus.addListener(Tiki::bambooBedsAreHomes);
        // Potted plants and boat dispensing.
        modBus.addListener(Tiki::pottedPlants);

        // Registered on the game bus, not the mod bus, since damage events happen during play.
        NeoForge.EVENT_BUS.addListener(EmberHeartEffect::onIncomingDamage);
        // About once a second on the server, settle the bar tab.
        NeoForge.EVENT_BUS.addListener((net.neoforged.neoforge.event.tick.PlayerTickEvent.Post e) -> {
            // Both conditions are needed: the level check keeps settling on the server, and
            // tickCount % 20 fires once every 20 ticks per player, which is once a second at the
            // normal 20 ticks per second.
            if (!e.getEntity().level().isClientSide
                    && e.getEntity().tickCount % 20 == 0) {
                // The level's game time is passed because each pending bill stores the game time
                // it comes due, and BarTab.dueBy and settled compare bills against that value.
                CocktailItem.settle(e.getEntity(), e.getEntity().level().getGameTime());
            }
        });
        NeoForge.EVENT_BUS.addListener(Tiki::onServerStopping);
        NeoForge.EVENT_BUS.addListener(Tiki::onServerTick);

        // Send the known drinks to the player on login and on advancements.
        modBus.addListener(de.pelderix.tiki.bar.KnownDrinksSync::register);
        NeoForge.EVENT_BUS.addListener((net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedInEvent e) -> {
            // The pattern check leaves out any player that is not a ServerPlayer.
            if (e.getEntity() instanceof net.minecraft.server.level.ServerPlayer sp) {
                de.pelderix.tiki.bar.KnownDrinksSync.send(sp);
            }
        });
        // An earned advancement can change which drinks count as known, so the list is sent again.
        NeoForge.EVENT_BUS.addListener((net.neoforged.neoforge.event.entity.player.AdvancementEvent.AdvancementEarnEvent e) -> {
            if (e.getEntity() instanceof net.minecraft.server.level.ServerPlayer sp) {
                de.pelderix.tiki.bar.KnownDrinksSync.send(sp);
            }
        });
        Compat.init(modBus);
    }

    private static void onServerStopping(net.neoforged.neoforge.event.server.ServerStoppingEvent event) {
    }

    /**
     * Covers the floor and wall forms of both palm woods, for plain and hanging signs, so vanilla
     * sign block entities accept these blocks.
     */
    private static void addSignBlocks(BlockEntityTypeAddBlocksEvent event) {
        event.modify(BlockEntityType.SIGN,
                ModRegistry.PALM_SIGN.get(), ModRegistry.PALM_WALL_SIGN.get(),
                ModRegistry.DARK_PALM_SIGN.get(), ModRegistry.DARK_PALM_WALL_SIGN.get());
        event.modify(BlockEntityType.HANGING_SIGN,
                ModRegistry.PALM_HANGING_SIGN.get(), ModRegistry.PALM_WALL_HANGING_SIGN.get(),
                ModRegistry.DARK_PALM_HANGING_SIGN.get(), ModRegistry.DARK_PALM_WALL_HANGING_SIGN.get());
    }

    private static void onServerTick(net.neoforged.neoforge.event.tick.ServerTickEvent.Post event) {
        // Tick counts 0, 6000, 12000 and so on match, so pruning runs every 6000 ticks, about
        // every five minutes at 20 ticks per second.
        if (event.getServer().getTickCount() % 6000 == 0)
            de.pelderix.tiki.compat.overlapless.OverlaplessBridge.prune(event.getServer());
    }

    /**
     * For example, id("palm_boat") gives tiki:palm_boat.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Every head-half state is kept, whatever its other properties, so a bed is counted as a home
     * only once.
     */
    private static void bambooBedsAreHomes(ExtendPoiTypesEvent e) {
        // Only the head half counts as the home.
        e.addStatesToPoi(PoiTypes.HOME, ModRegistry.BAMBOO_BED.get().getStateDefinition()
                .getPossibleStates().stream()
                .filter(s -> s.getValue(BedBlock.PART) == BedPart.HEAD)
                .collect(Collectors.toUnmodifiableSet()));
    }

    private static void pottedPlants(FMLCommonSetupEvent e) {
        // Common setup runs in parallel, so the changes to the flower pot and the dispenser are
        // queued to run on the main thread.
        e.enqueueWork(() -> {
            // The cast is needed because addPlant is declared on FlowerPotBlock, while the Blocks
            // field is typed as a plain block.
            var pot = (FlowerPotBlock) Blocks.FLOWER_POT;
            pot.addPlant(ModRegistry.RED_HIBISCUS.getId(), ModRegistry.POTTED_RED_HIBISCUS);
            pot.addPlant(ModRegistry.PLUMERIA.getId(), ModRegistry.POTTED_PLUMERIA);
            pot.addPlant(ModRegistry.BIRD_OF_PARADISE.getId(), ModRegistry.POTTED_BIRD_OF_PARADISE);
            pot.addPlant(ModRegistry.YELLOW_HIBISCUS.getId(), ModRegistry.POTTED_YELLOW_HIBISCUS);
            // The boat loop picks the wood from the PALM or DARK_PALM holder and sets the chest
            // flag only for the two chest variants.
            pot.addPlant(ModRegistry.TROPICAL_FERN.getId(), ModRegistry.POTTED_TROPICAL_FERN);
            // Dispensers place the palm boats, with a chest for the chest variants.
            for (var b : List.of(ModRegistry.PALM_BOAT, ModRegistry.PALM_CHEST_BOAT,
                    ModRegistry.DARK_PALM_BOAT, ModRegistry.DARK_PALM_CHEST_BOAT))
                DispenserBlock.registerBehavior(b.get(),
                        new net.minecraft.core.dispenser.BoatDispenseItemBehavior(
                                b == ModRegistry.PALM_BOAT || b == ModRegistry.PALM_CHEST_BOAT
                                        ? TikiBoatTypes.PALM.getValue() : TikiBoatTypes.DARK_PALM.getValue(),
                                b == ModRegistry.PALM_CHEST_BOAT || b == ModRegistry.DARK_PALM_CHEST_BOAT));
        });
    }

}
