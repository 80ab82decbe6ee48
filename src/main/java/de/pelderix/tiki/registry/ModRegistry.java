/*
 * Declares every block, item, block entity type, data component, mob effect, player attachment,
 * entity type, creative tab, condition codec, loot function, loot modifier codec, sound and map
 * decoration of the mod as deferred entries under the "tiki" namespace. Loading the class only
 * builds holders and queues their suppliers. The suppliers run later, when the game fires its
 * registry events, and that happens only for registers hooked onto the mod bus by
 * register(IEventBus), so get() on any holder has to wait until then. A few property presets and
 * factory helpers keep families of entries alike, two static loops expand the bark cloth motifs
 * and surfboard patterns into maps, and the creative tab at the end reads almost all of these
 * holders to list the items.
 */
package de.pelderix.tiki.registry;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.BarTab;
import de.pelderix.tiki.bar.BrewersBowlBlock;
import de.pelderix.tiki.bar.BrewersBowlBlockEntity;
import de.pelderix.tiki.bar.CaskContents;
import de.pelderix.tiki.bar.Cocktail;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.CodexPageItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.bar.KnownDrinks;
import de.pelderix.tiki.bar.OrderBook;
import de.pelderix.tiki.bar.OrderRailBlock;
import de.pelderix.tiki.bar.OrderRailBlockEntity;
import de.pelderix.tiki.bar.RumCaskBlock;
import de.pelderix.tiki.bar.RumCaskBlockEntity;
import de.pelderix.tiki.bar.RumCaskItem;
import de.pelderix.tiki.bar.ServedDrinksBlock;
import de.pelderix.tiki.bar.ServedDrinksBlockEntity;
import de.pelderix.tiki.bar.VesselItem;
import de.pelderix.tiki.bar.VolcanoBowlBlock;
import de.pelderix.tiki.bar.VolcanoBowlBlockEntity;
import de.pelderix.tiki.bar.VolcanoBowlItem;
import de.pelderix.tiki.bar.effect.DriftEffect;
import de.pelderix.tiki.bar.effect.EmberHeartEffect;
import de.pelderix.tiki.bar.effect.HangoverEffect;
import de.pelderix.tiki.bar.effect.InkSightEffect;
import de.pelderix.tiki.bar.effect.IslandTimeEffect;
import de.pelderix.tiki.bar.effect.SeaLegsEffect;
import de.pelderix.tiki.bar.effect.TipsyEffect;
import de.pelderix.tiki.block.TikiTotemBlock;
import de.pelderix.tiki.blockentity.SignpostBlockEntity;
import de.pelderix.tiki.coconut.CarvedFruitBlock;
import de.pelderix.tiki.coconut.CoconutBlock;
import de.pelderix.tiki.coconut.CoconutItem;
import de.pelderix.tiki.coconut.LimeBushBlock;
import de.pelderix.tiki.coconut.PineappleBlock;
import de.pelderix.tiki.coconut.PineappleCropBlock;
import de.pelderix.tiki.config.ConfigCondition;
import de.pelderix.tiki.decor.BarLampBlock;
import de.pelderix.tiki.decor.BarkCloth;
import de.pelderix.tiki.decor.BeadCurtainBlock;
import de.pelderix.tiki.decor.ConchHornItem;
import de.pelderix.tiki.decor.EarthOvenBlock;
import de.pelderix.tiki.decor.EarthOvenBlockEntity;
import de.pelderix.tiki.decor.FeastPlatterBlock;
import de.pelderix.tiki.decor.FireBowlBlock;
import de.pelderix.tiki.decor.FirePitBlock;
import de.pelderix.tiki.decor.FishingNetBlock;
import de.pelderix.tiki.decor.FlamingoBlock;
import de.pelderix.tiki.decor.FlamingoBlockEntity;
import de.pelderix.tiki.decor.FloorDecorBlock;
import de.pelderix.tiki.decor.HangingPlanterBlock;
import de.pelderix.tiki.decor.HangingPlanterBlockEntity;
import de.pelderix.tiki.decor.LashedPostBlock;
import de.pelderix.tiki.decor.LimboBarBlock;
import de.pelderix.tiki.decor.PalmFrondBlock;
import de.pelderix.tiki.decor.RedHibiscusBlock;
import de.pelderix.tiki.decor.ReefGlowBlock;
import de.pelderix.tiki.decor.SandLayerBlock;
import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.decor.ThatchBlock;
import de.pelderix.tiki.decor.ThatchFringeBlock;
import de.pelderix.tiki.decor.ThatchSlabBlock;
import de.pelderix.tiki.decor.ThatchStairsBlock;
import de.pelderix.tiki.decor.TikiDrumBlock;
import de.pelderix.tiki.decor.TikiMaskBlock;
import de.pelderix.tiki.decor.ToyVolcanoBlock;
import de.pelderix.tiki.decor.TropicalFernBlock;
import de.pelderix.tiki.decor.TropicalFlowerBlock;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.decor.UkuleleItem;
import de.pelderix.tiki.decor.WallHungBlock;
import de.pelderix.tiki.decor.WearableItem;
import de.pelderix.tiki.decor.WindChimesBlock;
import de.pelderix.tiki.decor.WovenMatBlock;
import de.pelderix.tiki.decor.YellowHibiscusBlock;
import de.pelderix.tiki.drink.CoconutJuiceItem;
import de.pelderix.tiki.drink.HibiscusTeaItem;
import de.pelderix.tiki.drink.PineappleJuiceItem;
import de.pelderix.tiki.furniture.BambooBedBlock;
import de.pelderix.tiki.furniture.BambooCabinetBlock;
import de.pelderix.tiki.furniture.BambooCabinetBlockEntity;
import de.pelderix.tiki.furniture.BambooChairBlock;
import de.pelderix.tiki.furniture.BambooTableBlock;
import de.pelderix.tiki.furniture.BeachCoolerBlock;
import de.pelderix.tiki.furniture.BeachCoolerBlockEntity;
import de.pelderix.tiki.furniture.BeachTableBlock;
import de.pelderix.tiki.furniture.FountainBlock;
import de.pelderix.tiki.furniture.HammockBlock;
import de.pelderix.tiki.furniture.LogSeatBlock;
import de.pelderix.tiki.furniture.LongSeatBlock;
import de.pelderix.tiki.furniture.SeatEntity;
import de.pelderix.tiki.furniture.TikiBarBlock;
import de.pelderix.tiki.furniture.TikiStoolBlock;
import de.pelderix.tiki.furniture.WaterBasinBlock;
import de.pelderix.tiki.furniture.WaterSpoutBlock;
import de.pelderix.tiki.item.TikiFishingRodItem;
import de.pelderix.tiki.logic.FoodValues;
import de.pelderix.tiki.loot.RandomCodexPageFunction;
import de.pelderix.tiki.loot.ReplaceWithTableModifier;
import de.pelderix.tiki.palm.BoardwalkBlock;
import de.pelderix.tiki.palm.PalmDoorBlock;
import de.pelderix.tiki.palm.PalmFenceBlock;
import de.pelderix.tiki.palm.PalmFenceGateBlock;
import de.pelderix.tiki.palm.PalmLeavesBlock;
import de.pelderix.tiki.palm.PalmLogBlock;
import de.pelderix.tiki.palm.PalmPlanksBlock;
import de.pelderix.tiki.palm.PalmSlabBlock;
import de.pelderix.tiki.palm.PalmStairsBlock;
import de.pelderix.tiki.palm.PalmTrapdoorBlock;
import de.pelderix.tiki.palm.PalmWallBlock;
import de.pelderix.tiki.palm.PalmWoodBlock;
import de.pelderix.tiki.palm.PalmWoodType;
import de.pelderix.tiki.palm.StrippedPalmLogBlock;
import de.pelderix.tiki.palm.StrippedPalmWoodBlock;
import de.pelderix.tiki.palm.TikiLanternBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.palm.TikiStatueBlockEntity;
import de.pelderix.tiki.palm.TikiStatueItem;
import de.pelderix.tiki.palm.TikiTorchBlock;
import de.pelderix.tiki.travel.OutriggerCanoe;
import de.pelderix.tiki.travel.OutriggerCanoeItem;
import de.pelderix.tiki.travel.Surfboard;
import de.pelderix.tiki.travel.SurfboardBlock;
import de.pelderix.tiki.travel.SurfboardItem;
import de.pelderix.tiki.travel.TikiBoatTypes;
import de.pelderix.tiki.treasure.MessageBottleBlock;
import de.pelderix.tiki.treasure.MessageBottleItem;
import de.pelderix.tiki.world.PalmFeatures;

import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.HangingSignItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemNameBlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SignItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.CeilingHangingSignBlock;
import net.minecraft.world.level.block.FlowerPotBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StandingSignBlock;
import net.minecraft.world.level.block.WallHangingSignBlock;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.conditions.ICondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * All deferred registrations of the mod, kept in one class.
 */
public final class ModRegistry {

    /**
     * The class holds only static registrations, and the private constructor keeps it from being
     * instantiated.
     */
    private ModRegistry() {
    }

    /** {@link BlockBehaviour.Properties} preset for the plain wood blocks. */
    private static BlockBehaviour.Properties wood(MapColor color, float hardness, float resistance) {
        // Each call builds a new Properties object, so callers can chain extra settings such as
        // noOcclusion or forceSolidOn without affecting other blocks. The first float is the
        // hardness (mining time) and the second the explosion resistance; palm planks, for
        // example, pass 2.0 and 3.0. ignitedByLava lets nearby lava set the block alight.
        return BlockBehaviour.Properties.of()
                .mapColor(color)
                // wood tones play the bass instrument
                .instrument(NoteBlockInstrument.BASS)
                .strength(hardness, resistance)
                .sound(SoundType.WOOD)
                .ignitedByLava();
    }

    /** Shared properties of the standing, wall and hanging signs. */
    private static BlockBehaviour.Properties signProperties() {
        // A new object comes back on every call, which matters because the wall variants chain
        // lootFrom onto the result; one shared instance would carry that setting into the standing
        // and ceiling signs too. noCollission lets entities walk through the sign, while
        // forceSolidOn keeps it counted as solid for the game's solidity checks. strength(1.0f)
        // sets hardness and resistance both to 1.
        return BlockBehaviour.Properties.of()
                .mapColor(MapColor.WOOD).forceSolidOn()
                .instrument(NoteBlockInstrument.BASS).noCollission()
                .strength(1.0f).ignitedByLava();
    }

    /**
     * BLOCKS and ITEMS are separate registers, so a block and its item may share a name such as
     * "palm_sign". Within one register a repeated name is rejected with an exception when the
     * entry is added, which here means during class initialisation.
     */
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("tiki");
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("tiki");
    /**
     * Block entity types below name their valid block through get() inside the supplier. This
     * works because the game fills the block registry before the block entity type registry.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "tiki");

    // ── data components ──
    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "tiki");
    /**
     * In each component type here, persistent gives the codec used when the stack is saved and
     * networkSynchronized the stream codec used to send it to clients. The component is saved only
     * through the first and synced only through the second.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CaskContents>> CASK_CONTENTS =
            COMPONENTS.registerComponentType("cask_contents",
                    b -> b.persistent(CaskContents.CODEC).networkSynchronized(CaskContents.STREAM_CODEC));
    /**
     * Holds the drink a stack carries, encoded by Drink's own codec pair in the same way as the
     * cask contents above.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Drink>> DRINK =
            COMPONENTS.registerComponentType("drink",
                    b -> b.persistent(Drink.CODEC).networkSynchronized(Drink.STREAM_CODEC));
    /**
     * On load the codec rejects values outside 1 to VolcanoBowlBlockEntity.PUNCH_SERVINGS, so a
     * saved stack cannot decode with zero or negative servings. The network side uses a plain
     * VAR_INT and applies no such range.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SERVINGS =
            COMPONENTS.registerComponentType("servings",
                    b -> b.persistent(Codec.intRange(1, VolcanoBowlBlockEntity.PUNCH_SERVINGS)).networkSynchronized(ByteBufCodecs.VAR_INT));
    /**
     * Only the key into Cocktail.REGISTRY is stored. ResourceKey.codec accepts any well-formed id
     * and does not check that a cocktail with that id exists, so a page naming a removed cocktail
     * still decodes.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<ResourceKey<Cocktail>>> CODEX_PAGE =
            COMPONENTS.registerComponentType("codex_page",
                    b -> b.persistent(ResourceKey.codec(Cocktail.REGISTRY))
                            .networkSynchronized(ResourceKey.streamCodec(Cocktail.REGISTRY)));
    /**
     * Carries an OrderBook on a stack, saved and synced through OrderBook's own codec pair.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<OrderBook>> ORDER_BOOK =
            COMPONENTS.registerComponentType("order_book",
                    b -> b.persistent(OrderBook.CODEC).networkSynchronized(OrderBook.STREAM_CODEC));

    // ── effects ──
    public static final DeferredRegister<MobEffect> EFFECTS = DeferredRegister.create(Registries.MOB_EFFECT, "tiki");
    /**
     * Every effect is exposed as a DeferredHolder, which also implements Holder<MobEffect>, the
     * form effect instances expect. The constructor reference runs once, when the MOB_EFFECT
     * registry fires.
     */
    public static final DeferredHolder<MobEffect, MobEffect> TIPSY = EFFECTS.register("tipsy", TipsyEffect::new);
    /**
     * Registered like the effect above; which effects apply after drinking is decided by code that
     * reads these holders.
     */
    public static final DeferredHolder<MobEffect, MobEffect> HANGOVER = EFFECTS.register("hangover", HangoverEffect::new);
    public static final DeferredHolder<MobEffect, MobEffect> ISLAND_TIME = EFFECTS.register("island_time", IslandTimeEffect::new);
    public static final DeferredHolder<MobEffect, MobEffect> INK_SIGHT = EFFECTS.register("ink_sight", InkSightEffect::new);
    public static final DeferredHolder<MobEffect, MobEffect> SEA_LEGS = EFFECTS.register("sea_legs", SeaLegsEffect::new);
    public static final DeferredHolder<MobEffect, MobEffect> EMBER_HEART = EFFECTS.register("ember_heart", EmberHeartEffect::new);
    /**
     * DRIFT is the last of the seven effects in EFFECTS, all created through no-argument
     * constructors.
     */
    public static final DeferredHolder<MobEffect, MobEffect> DRIFT = EFFECTS.register("drift", DriftEffect::new);

    // ── attachments ──
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, "tiki");
    /**
     * When a holder has no tab yet, the default supplier hands out BarTab.EMPTY, and serialize
     * makes the tab save along with its holder. BAR_TAB does not call copyOnDeath, unlike
     * KNOWN_DRINKS below, so a player's tab is not carried to the respawned player and starts
     * again from EMPTY.
     */
    public static final Supplier<AttachmentType<BarTab>> BAR_TAB = ATTACHMENTS.register("bar_tab",
            () -> AttachmentType.builder(() -> BarTab.EMPTY).serialize(BarTab.CODEC).build());
    // known drinks survive death
    public static final Supplier<AttachmentType<KnownDrinks>> KNOWN_DRINKS = ATTACHMENTS.register("known_drinks",
            () -> AttachmentType.builder(() -> KnownDrinks.NONE).serialize(KnownDrinks.CODEC).copyOnDeath().build());

    /**
     * Holds the seat and the two vehicles. The seat is built with noSave and noSummon, so it is
     * never written to disk with its chunk and cannot be created with the summon command.
     * passengerAttachments(0.0f) puts the rider at the seat's base, and its 0.25 by 0.125 box
     * keeps it small under the player.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "tiki");
    /**
     * Holds the single creative tab, TIKI_TAB, which is defined at the end of the class.
     */
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "tiki");

    // ── conditions and loot ──
    public static final DeferredRegister<MapCodec<? extends ICondition>> CONDITIONS =
            DeferredRegister.create(NeoForgeRegistries.Keys.CONDITION_CODECS, "tiki");
    /**
     * Registers ConfigCondition's codec under "tiki:config", the type id a conditional data file
     * names to be decoded into that condition.
     */
    public static final DeferredHolder<MapCodec<? extends ICondition>, MapCodec<ConfigCondition>> CONFIG_CONDITION =
            CONDITIONS.register("config", () -> ConfigCondition.CODEC);
    public static final DeferredRegister<LootItemFunctionType<?>> LOOT_FUNCTIONS =
            DeferredRegister.create(Registries.LOOT_FUNCTION_TYPE, "tiki");
    /**
     * Wraps RandomCodexPageFunction.CODEC in a LootItemFunctionType so that loot tables can use
     * the function by the id "tiki:random_codex_page".
     */
    public static final DeferredHolder<LootItemFunctionType<?>, LootItemFunctionType<RandomCodexPageFunction>> RANDOM_CODEX_PAGE =
            LOOT_FUNCTIONS.register("random_codex_page",
                    () -> new LootItemFunctionType<>(RandomCodexPageFunction.CODEC));
    public static final DeferredRegister<MapCodec<? extends IGlobalLootModifier>> LOOT_MODIFIERS =
            DeferredRegister.create(NeoForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS, "tiki");
    /**
     * Global loot modifier files name this codec as "tiki:replace_with_table" to be decoded into a
     * ReplaceWithTableModifier.
     */
    public static final DeferredHolder<MapCodec<? extends IGlobalLootModifier>, MapCodec<ReplaceWithTableModifier>> REPLACE_WITH_TABLE =
            LOOT_MODIFIERS.register("replace_with_table", () -> ReplaceWithTableModifier.CODEC);

    // ── palm wood ──
    public static final DeferredBlock<PalmLogBlock> PALM_LOG =
            BLOCKS.register("palm_log", () -> new PalmLogBlock(wood(MapColor.WOOD, 2.0f, 2.0f)));
    /**
     * registerSimpleBlockItem names the item after the block and gives it default item properties,
     * so it stacks to 64.
     */
    public static final DeferredItem<BlockItem> PALM_LOG_ITEM = ITEMS.registerSimpleBlockItem(PALM_LOG);
    public static final DeferredBlock<PalmPlanksBlock> PALM_PLANKS =
            BLOCKS.register("palm_planks", () -> new PalmPlanksBlock(wood(MapColor.WOOD, 2.0f, 3.0f)));
    /**
     * Planks use resistance 3.0 against the 2.0 of logs and wood; the stairs, slab, fence and
     * boardwalk copy the planks' values.
     */
    public static final DeferredItem<BlockItem> PALM_PLANKS_ITEM = ITEMS.registerSimpleBlockItem(PALM_PLANKS);
    public static final DeferredBlock<PalmWoodBlock> PALM_WOOD =
            BLOCKS.register("palm_wood", () -> new PalmWoodBlock(wood(MapColor.WOOD, 2.0f, 2.0f)));
    public static final DeferredItem<BlockItem> PALM_WOOD_ITEM = ITEMS.registerSimpleBlockItem(PALM_WOOD);
    public static final DeferredBlock<StrippedPalmLogBlock> STRIPPED_PALM_LOG =
            BLOCKS.register("stripped_palm_log", () -> new StrippedPalmLogBlock(wood(MapColor.WOOD, 2.0f, 2.0f)));
    public static final DeferredItem<BlockItem> STRIPPED_PALM_LOG_ITEM = ITEMS.registerSimpleBlockItem(STRIPPED_PALM_LOG);
    public static final DeferredBlock<StrippedPalmWoodBlock> STRIPPED_PALM_WOOD =
            BLOCKS.register("stripped_palm_wood", () -> new StrippedPalmWoodBlock(wood(MapColor.WOOD, 2.0f, 2.0f)));
    public static final DeferredItem<BlockItem> STRIPPED_PALM_WOOD_ITEM = ITEMS.registerSimpleBlockItem(STRIPPED_PALM_WOOD);

    /**
     * Stairs take their textures and behaviour from a base state, so the supplier fetches
     * PALM_PLANKS. This works because planks were added to BLOCKS earlier and the register creates
     * entries in the order they were added. If the planks moved below the stairs, get() would run
     * before planks exist.
     */
    public static final DeferredBlock<PalmStairsBlock> PALM_STAIRS =
            BLOCKS.register("palm_stairs", () -> new PalmStairsBlock(
                    ModRegistry.PALM_PLANKS.get().defaultBlockState(),
                    wood(MapColor.WOOD, 2.0f, 3.0f)));
    public static final DeferredItem<BlockItem> PALM_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(PALM_STAIRS);
    /**
     * The slab carries no base state, so unlike the stairs it has no ordering dependency on the
     * planks.
     */
    public static final DeferredBlock<PalmSlabBlock> PALM_SLAB =
            BLOCKS.register("palm_slab", () -> new PalmSlabBlock(wood(MapColor.WOOD, 2.0f, 3.0f)));
    public static final DeferredItem<BlockItem> PALM_SLAB_ITEM = ITEMS.registerSimpleBlockItem(PALM_SLAB);
    /**
     * forceSolidOn keeps the thin fence counted as solid for solidity checks; the gate and wall
     * below set it too.
     */
    public static final DeferredBlock<PalmFenceBlock> PALM_FENCE =
            BLOCKS.register("palm_fence", () -> new PalmFenceBlock(wood(MapColor.WOOD, 2.0f, 3.0f).forceSolidOn()));
    public static final DeferredItem<BlockItem> PALM_FENCE_ITEM = ITEMS.registerSimpleBlockItem(PALM_FENCE);
    public static final DeferredBlock<PalmFenceGateBlock> PALM_FENCE_GATE =
            BLOCKS.register("palm_fence_gate", () -> new PalmFenceGateBlock(wood(MapColor.WOOD, 2.0f, 3.0f).forceSolidOn()));
    public static final DeferredItem<BlockItem> PALM_FENCE_GATE_ITEM = ITEMS.registerSimpleBlockItem(PALM_FENCE_GATE);
    public static final DeferredBlock<PalmWallBlock> PALM_WALL =
            BLOCKS.register("palm_wall", () -> new PalmWallBlock(wood(MapColor.WOOD, 2.0f, 2.0f).forceSolidOn()));
    public static final DeferredItem<BlockItem> PALM_WALL_ITEM = ITEMS.registerSimpleBlockItem(PALM_WALL);
    /**
     * noOcclusion stops the boardwalk from hiding its neighbours' faces, which a shape smaller
     * than a full cube needs so that no gaps show.
     */
    public static final DeferredBlock<BoardwalkBlock> PALM_BOARDWALK =
            BLOCKS.register("palm_boardwalk", () -> new BoardwalkBlock(wood(MapColor.WOOD, 2.0f, 3.0f).noOcclusion()));
    public static final DeferredItem<BlockItem> PALM_BOARDWALK_ITEM = ITEMS.registerSimpleBlockItem(PALM_BOARDWALK);
    /**
     * ofFullCopy takes every property of the vanilla ladder, so this ladder matches its strength,
     * sound and behaviour with no values set here.
     */
    public static final DeferredBlock<LadderBlock> PALM_LADDER =
            BLOCKS.register("palm_ladder", () -> new LadderBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.LADDER)));
    public static final DeferredItem<BlockItem> PALM_LADDER_ITEM = ITEMS.registerSimpleBlockItem(PALM_LADDER);
    // trapdoors are never a valid spawn spot
    public static final DeferredBlock<PalmTrapdoorBlock> PALM_TRAPDOOR =
            BLOCKS.register("palm_trapdoor", () -> new PalmTrapdoorBlock(
                    wood(MapColor.WOOD, 3.0f, 3.0f).noOcclusion()
                            .isValidSpawn((s, l, p, e) -> Blocks.never(s, l, p, e))));
    /**
     * The trapdoor and door use hardness and resistance 3.0, higher than the rest of the palm set.
     */
    public static final DeferredItem<BlockItem> PALM_TRAPDOOR_ITEM = ITEMS.registerSimpleBlockItem(PALM_TRAPDOOR);
    /**
     * PushReaction.DESTROY makes a piston break the door rather than push it. noOcclusion lets
     * light and neighbouring faces show through the thin panel.
     */
    public static final DeferredBlock<PalmDoorBlock> PALM_DOOR =
            BLOCKS.register("palm_door", () -> new PalmDoorBlock(
                    wood(MapColor.WOOD, 3.0f, 3.0f).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> PALM_DOOR_ITEM = ITEMS.registerSimpleBlockItem(PALM_DOOR);

    // signs / hanging signs: the wall variants drop the standing sign's loot
    public static final DeferredBlock<StandingSignBlock> PALM_SIGN =
            BLOCKS.register("palm_sign", () -> new StandingSignBlock(PalmWoodType.PALM, signProperties()));
    /**
     * lootFrom takes the DeferredBlock as a supplier, so the standing sign's block need not exist
     * while these properties are built; it is resolved later, when loot is looked up.
     */
    public static final DeferredBlock<WallSignBlock> PALM_WALL_SIGN =
            BLOCKS.register("palm_wall_sign", () -> new WallSignBlock(
                    PalmWoodType.PALM, signProperties().lootFrom(ModRegistry.PALM_SIGN)));
    /**
     * SignItem receives both blocks and picks the standing or wall form from the clicked face when
     * the sign is placed. stacksTo(16) matches vanilla signs. Both blocks are fetched inside the
     * supplier, which runs after the block registry has been filled.
     */
    public static final DeferredItem<SignItem> PALM_SIGN_ITEM = ITEMS.register(
            "palm_sign", () -> new SignItem(
                    new Item.Properties().stacksTo(16),
                    ModRegistry.PALM_SIGN.get(),
                    ModRegistry.PALM_WALL_SIGN.get()));

    /**
     * Ceiling form of the hanging sign; its wall twin below takes its loot through lootFrom in the
     * same way as the plain wall sign.
     */
    public static final DeferredBlock<CeilingHangingSignBlock> PALM_HANGING_SIGN =
            BLOCKS.register("palm_hanging_sign", () -> new CeilingHangingSignBlock(PalmWoodType.PALM, signProperties()));
    public static final DeferredBlock<WallHangingSignBlock> PALM_WALL_HANGING_SIGN =
            BLOCKS.register("palm_wall_hanging_sign", () -> new WallHangingSignBlock(
                    PalmWoodType.PALM, signProperties().lootFrom(ModRegistry.PALM_HANGING_SIGN)));
    /**
     * HangingSignItem takes the two blocks before the properties, the reverse of SignItem's
     * argument order above; swapping them would not compile, since the types differ.
     */
    public static final DeferredItem<HangingSignItem> PALM_HANGING_SIGN_ITEM = ITEMS.register(
            "palm_hanging_sign", () -> new HangingSignItem(
                    ModRegistry.PALM_HANGING_SIGN.get(),
                    ModRegistry.PALM_WALL_HANGING_SIGN.get(),
                    new Item.Properties().stacksTo(16)));

    // ── dark palm wood ──
    public static final DeferredBlock<PalmLogBlock> DARK_PALM_LOG =
            BLOCKS.register("dark_palm_log", () -> new PalmLogBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 2.0f)));
    /**
     * Dark palm repeats the palm set with MapColor.TERRACOTTA_BROWN and PalmWoodType.DARK_PALM;
     * each block keeps the same hardness and resistance as its palm twin.
     */
    public static final DeferredItem<BlockItem> DARK_PALM_LOG_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_LOG);
    public static final DeferredBlock<PalmWoodBlock> DARK_PALM_WOOD =
            BLOCKS.register("dark_palm_wood", () -> new PalmWoodBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 2.0f)));
    public static final DeferredItem<BlockItem> DARK_PALM_WOOD_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_WOOD);
    public static final DeferredBlock<StrippedPalmLogBlock> STRIPPED_DARK_PALM_LOG =
            BLOCKS.register("stripped_dark_palm_log", () -> new StrippedPalmLogBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 2.0f)));
    public static final DeferredItem<BlockItem> STRIPPED_DARK_PALM_LOG_ITEM = ITEMS.registerSimpleBlockItem(STRIPPED_DARK_PALM_LOG);
    public static final DeferredBlock<StrippedPalmWoodBlock> STRIPPED_DARK_PALM_WOOD =
            BLOCKS.register("stripped_dark_palm_wood", () -> new StrippedPalmWoodBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 2.0f)));
    public static final DeferredItem<BlockItem> STRIPPED_DARK_PALM_WOOD_ITEM = ITEMS.registerSimpleBlockItem(STRIPPED_DARK_PALM_WOOD);
    public static final DeferredBlock<PalmPlanksBlock> DARK_PALM_PLANKS =
            BLOCKS.register("dark_palm_planks", () -> new PalmPlanksBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 3.0f)));
    public static final DeferredItem<BlockItem> DARK_PALM_PLANKS_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_PLANKS);
    /**
     * As with the palm stairs, the base state comes from DARK_PALM_PLANKS, which must stay earlier
     * in BLOCKS than these stairs.
     */
    public static final DeferredBlock<PalmStairsBlock> DARK_PALM_STAIRS =
            BLOCKS.register("dark_palm_stairs", () -> new PalmStairsBlock(
                    ModRegistry.DARK_PALM_PLANKS.get().defaultBlockState(),
                    wood(MapColor.TERRACOTTA_BROWN, 2.0f, 3.0f)));
    public static final DeferredItem<BlockItem> DARK_PALM_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_STAIRS);
    public static final DeferredBlock<PalmSlabBlock> DARK_PALM_SLAB =
            BLOCKS.register("dark_palm_slab", () -> new PalmSlabBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 3.0f)));
    public static final DeferredItem<BlockItem> DARK_PALM_SLAB_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_SLAB);
    public static final DeferredBlock<PalmFenceBlock> DARK_PALM_FENCE =
            BLOCKS.register("dark_palm_fence", () -> new PalmFenceBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 3.0f).forceSolidOn()));
    public static final DeferredItem<BlockItem> DARK_PALM_FENCE_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_FENCE);
    public static final DeferredBlock<PalmFenceGateBlock> DARK_PALM_FENCE_GATE =
            BLOCKS.register("dark_palm_fence_gate", () -> new PalmFenceGateBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 3.0f).forceSolidOn()));
    public static final DeferredItem<BlockItem> DARK_PALM_FENCE_GATE_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_FENCE_GATE);
    public static final DeferredBlock<PalmWallBlock> DARK_PALM_WALL =
            BLOCKS.register("dark_palm_wall", () -> new PalmWallBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 2.0f).forceSolidOn()));
    public static final DeferredItem<BlockItem> DARK_PALM_WALL_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_WALL);
    public static final DeferredBlock<BoardwalkBlock> DARK_PALM_BOARDWALK =
            BLOCKS.register("dark_palm_boardwalk", () -> new BoardwalkBlock(wood(MapColor.TERRACOTTA_BROWN, 2.0f, 3.0f).noOcclusion()));
    public static final DeferredItem<BlockItem> DARK_PALM_BOARDWALK_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_BOARDWALK);
    public static final DeferredBlock<PalmTrapdoorBlock> DARK_PALM_TRAPDOOR =
            BLOCKS.register("dark_palm_trapdoor", () -> new PalmTrapdoorBlock(
                    wood(MapColor.TERRACOTTA_BROWN, 3.0f, 3.0f).noOcclusion()
                            .isValidSpawn((s, l, p, e) -> Blocks.never(s, l, p, e))));
    public static final DeferredItem<BlockItem> DARK_PALM_TRAPDOOR_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_TRAPDOOR);
    public static final DeferredBlock<PalmDoorBlock> DARK_PALM_DOOR =
            BLOCKS.register("dark_palm_door", () -> new PalmDoorBlock(
                    wood(MapColor.TERRACOTTA_BROWN, 3.0f, 3.0f).noOcclusion().pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> DARK_PALM_DOOR_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_DOOR);

    /**
     * PalmWoodType.DARK_PALM is what separates these signs from the palm signs; properties and
     * loot wiring are identical.
     */
    public static final DeferredBlock<StandingSignBlock> DARK_PALM_SIGN =
            BLOCKS.register("dark_palm_sign", () -> new StandingSignBlock(PalmWoodType.DARK_PALM, signProperties()));
    public static final DeferredBlock<WallSignBlock> DARK_PALM_WALL_SIGN =
            BLOCKS.register("dark_palm_wall_sign", () -> new WallSignBlock(
                    PalmWoodType.DARK_PALM, signProperties().lootFrom(ModRegistry.DARK_PALM_SIGN)));
    public static final DeferredItem<SignItem> DARK_PALM_SIGN_ITEM = ITEMS.register(
            "dark_palm_sign", () -> new SignItem(
                    new Item.Properties().stacksTo(16),
                    ModRegistry.DARK_PALM_SIGN.get(),
                    ModRegistry.DARK_PALM_WALL_SIGN.get()));
    public static final DeferredBlock<CeilingHangingSignBlock> DARK_PALM_HANGING_SIGN =
            BLOCKS.register("dark_palm_hanging_sign", () -> new CeilingHangingSignBlock(PalmWoodType.DARK_PALM, signProperties()));
    public static final DeferredBlock<WallHangingSignBlock> DARK_PALM_WALL_HANGING_SIGN =
            BLOCKS.register("dark_palm_wall_hanging_sign", () -> new WallHangingSignBlock(
                    PalmWoodType.DARK_PALM, signProperties().lootFrom(ModRegistry.DARK_PALM_HANGING_SIGN)));
    public static final DeferredItem<HangingSignItem> DARK_PALM_HANGING_SIGN_ITEM = ITEMS.register(
            "dark_palm_hanging_sign", () -> new HangingSignItem(
                    ModRegistry.DARK_PALM_HANGING_SIGN.get(),
                    ModRegistry.DARK_PALM_WALL_HANGING_SIGN.get(),
                    new Item.Properties().stacksTo(16)));

    /**
     * Built with the two-argument CoconutBlock constructor, which passes PalmFeatures.DARK_PALM,
     * whereas COCONUT_BLOCK below passes only properties.
     */
    public static final DeferredBlock<CoconutBlock> DARK_PALM_NUT =
            BLOCKS.register("dark_palm_nut", () -> new CoconutBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_PURPLE).strength(0.5f).sound(SoundType.WOOD).noOcclusion(),
                    PalmFeatures.DARK_PALM));
    public static final DeferredItem<BlockItem> DARK_PALM_NUT_ITEM = ITEMS.registerSimpleBlockItem(DARK_PALM_NUT);

    // leaves: only ocelots and parrots may spawn on them
    public static final DeferredBlock<PalmLeavesBlock> PALM_LEAVES =
            BLOCKS.register("palm_leaves", () -> new PalmLeavesBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.PLANT)
                            .strength(0.2f)
                            .randomTicks()
                            .sound(SoundType.GRASS)
                            .noOcclusion()
                            .isValidSpawn((s, l, p, e) -> e == EntityType.OCELOT || e == EntityType.PARROT)
                            .isSuffocating((s, l, p) -> false)
                            .isViewBlocking((s, l, p) -> false)
                            .ignitedByLava()
                            .pushReaction(PushReaction.DESTROY)
                            .isRedstoneConductor((s, l, p) -> false)));
    /**
     * In the leaves above, isSuffocating and isViewBlocking both return false, so an entity inside
     * the leaves takes no suffocation damage and gets no view overlay. randomTicks lets the
     * block's own tick code run, and isRedstoneConductor false keeps redstone power from passing
     * through.
     */
    public static final DeferredItem<BlockItem> PALM_LEAVES_ITEM = ITEMS.registerSimpleBlockItem(PALM_LEAVES);

    // ── tiki lights and statue ──
    public static final DeferredBlock<TikiTorchBlock> TIKI_TORCH =
            BLOCKS.register("tiki_torch", () -> new TikiTorchBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .noCollission()
                            .instabreak()
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)
                            .ignitedByLava()
                            .lightLevel(s -> 15)));
    /**
     * The torch above gives light 15 in every state, breaks instantly, has no collision and is
     * destroyed rather than moved by pistons.
     */
    public static final DeferredItem<BlockItem> TIKI_TORCH_ITEM = ITEMS.registerSimpleBlockItem(TIKI_TORCH);

    /**
     * Hardness and resistance are both 2.0. noOcclusion keeps the non-cube statue from hiding
     * adjacent faces.
     */
    public static final DeferredBlock<TikiStatueBlock> TIKI_STATUE =
            BLOCKS.register("tiki_statue", () -> new TikiStatueBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f, 2.0f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)));
    /**
     * TIKI_STATUE is the only valid block passed to the builder, so this block entity type can
     * exist only at a statue. build(null) gives the type no data-fixer entry.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<TikiStatueBlockEntity>> TIKI_STATUE_BE =
            BLOCK_ENTITIES.register("tiki_statue", () -> BlockEntityType.Builder
                    .of(TikiStatueBlockEntity::new, ModRegistry.TIKI_STATUE.get()).build(null));
    /**
     * Registered by hand so that the item is a TikiStatueItem instead of a plain BlockItem. The
     * creative tab also uses this item as its icon.
     */
    public static final DeferredItem<BlockItem> TIKI_STATUE_ITEM = ITEMS.register("tiki_statue",
            () -> new TikiStatueItem(TIKI_STATUE.get(), new Item.Properties()));

    /**
     * Constant light 14, one below the tiki torch. forceSolidOn keeps the lantern counted as solid
     * despite its small shape.
     */
    public static final DeferredBlock<TikiLanternBlock> TIKI_LANTERN =
            BLOCKS.register("tiki_lantern", () -> new TikiLanternBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .forceSolidOn()
                            .strength(1.0f)
                            .sound(SoundType.WOOD)
                            .lightLevel(s -> 14)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> TIKI_LANTERN_ITEM = ITEMS.registerSimpleBlockItem(TIKI_LANTERN);

    // ── furniture ──
    public static final DeferredBlock<BambooTableBlock> BAMBOO_TABLE =
            BLOCKS.register("bamboo_table", () -> new BambooTableBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(2.0f, 3.0f)
                            .sound(SoundType.BAMBOO_WOOD)
                            .noOcclusion()
                            .ignitedByLava()));
    /**
     * The bamboo table uses BAMBOO_WOOD sound and a yellow map colour, and is built from its own
     * properties rather than the wood() preset.
     */
    public static final DeferredItem<BlockItem> BAMBOO_TABLE_ITEM = ITEMS.registerSimpleBlockItem(BAMBOO_TABLE);

    /**
     * Based on the wood() preset with planks' values 2.0 and 3.0; noOcclusion is added because the
     * bar does not fill its cube.
     */
    public static final DeferredBlock<TikiBarBlock> TIKI_BAR =
            BLOCKS.register("tiki_bar", () -> new TikiBarBlock(
                    wood(MapColor.WOOD, 2.0f, 3.0f).noOcclusion()));
    public static final DeferredItem<BlockItem> TIKI_BAR_ITEM = ITEMS.registerSimpleBlockItem(TIKI_BAR);
    public static final DeferredBlock<TikiStoolBlock> TIKI_STOOL =
            BLOCKS.register("tiki_stool", () -> new TikiStoolBlock(
                    wood(MapColor.WOOD, 2.0f, 3.0f).noOcclusion()));
    public static final DeferredItem<BlockItem> TIKI_STOOL_ITEM = ITEMS.registerSimpleBlockItem(TIKI_STOOL);
    /**
     * Shares the bamboo table's exact properties; only the block class differs.
     */
    public static final DeferredBlock<BambooChairBlock> BAMBOO_CHAIR =
            BLOCKS.register("bamboo_chair", () -> new BambooChairBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(2.0f, 3.0f)
                            .sound(SoundType.BAMBOO_WOOD)
                            .noOcclusion()
                            .ignitedByLava()));
    public static final DeferredItem<BlockItem> BAMBOO_CHAIR_ITEM = ITEMS.registerSimpleBlockItem(BAMBOO_CHAIR);

    /**
     * Strength 0.2 and DESTROY on piston push keep the bed as fragile as a vanilla bed.
     */
    public static final DeferredBlock<BambooBedBlock> BAMBOO_BED =
            BLOCKS.register("bamboo_bed", () -> new BambooBedBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.2f)
                            .sound(SoundType.BAMBOO_WOOD)
                            .noOcclusion()
                            .ignitedByLava()
                            .pushReaction(PushReaction.DESTROY)));
    /**
     * Registered by hand rather than through registerSimpleBlockItem so that the stack can be
     * capped at 1.
     */
    public static final DeferredItem<BlockItem> BAMBOO_BED_ITEM = ITEMS.register("bamboo_bed",
            () -> new BlockItem(BAMBOO_BED.get(), new Item.Properties().stacksTo(1)));

    /**
     * PushReaction.BLOCK makes pistons unable to move the signpost at all, unlike the DESTROY used
     * by most decor here.
     */
    public static final DeferredBlock<SignpostBlock> SIGNPOST =
            BLOCKS.register("signpost", () -> new SignpostBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD).strength(2.0f, 2.0f).sound(SoundType.WOOD)
                            .pushReaction(PushReaction.BLOCK)));
    public static final DeferredItem<BlockItem> SIGNPOST_ITEM = ITEMS.registerSimpleBlockItem(SIGNPOST);

    /**
     * Valid only at SIGNPOST; the block entity class comes from the separate blockentity package.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<SignpostBlockEntity>> SIGNPOST_BE =
            BLOCK_ENTITIES.register("signpost", () -> BlockEntityType.Builder
                    .of(SignpostBlockEntity::new, ModRegistry.SIGNPOST.get()).build(null));

    // the invisible entity players ride while sitting
    public static final DeferredHolder<EntityType<?>, EntityType<SeatEntity>> SEAT =
            ENTITIES.register("seat", () -> EntityType.Builder.<SeatEntity>of(SeatEntity::new, MobCategory.MISC)
                    .sized(0.25f, 0.125f)
                    .passengerAttachments(0.0f)
                    .noSave()
                    .noSummon()
                    .clientTrackingRange(10)
                    .build("tiki:seat"));

    // ── bar ──
    public static final DeferredBlock<RumCaskBlock> RUM_CASK =
            BLOCKS.register("rum_cask", () -> new RumCaskBlock(
                    wood(MapColor.WOOD, 2.5f, 2.5f).noOcclusion()));

    /**
     * The cask above uses the wood() preset with 2.5 for both hardness and resistance. Its item is
     * a RumCaskItem instead of a plain BlockItem.
     */
    public static final DeferredItem<RumCaskItem> RUM_CASK_ITEM = ITEMS.register("rum_cask",
            () -> new RumCaskItem(RUM_CASK.get(), new Item.Properties()));

    /**
     * The cask's block entity type is bound only to RUM_CASK.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<RumCaskBlockEntity>> RUM_CASK_BE =
            BLOCK_ENTITIES.register("rum_cask", () -> BlockEntityType.Builder
                    .of(RumCaskBlockEntity::new, ModRegistry.RUM_CASK.get()).build(null));

    // bottled ingredients
    public static final DeferredItem<Item> MOLASSES = bottle("molasses");
    /**
     * bottle() gives each ingredient a plain Item that stacks to 16. The helpers are static
     * methods, so these field initialisers can call them although the methods are declared further
     * down; ITEMS is already set by then because it is declared above.
     */
    public static final DeferredItem<Item> WHITE_RUM = bottle("white_rum");
    public static final DeferredItem<Item> GOLD_RUM = bottle("gold_rum");
    public static final DeferredItem<Item> DARK_RUM = bottle("dark_rum");
    public static final DeferredItem<Item> EMBER_RUM = bottle("ember_rum");
    public static final DeferredItem<Item> MOONWATER = bottle("moonwater");
    public static final DeferredItem<Item> SIMPLE_SYRUP = bottle("simple_syrup");
    public static final DeferredItem<Item> HONEY_MIX = bottle("honey_mix");
    public static final DeferredItem<Item> GRENADINE = bottle("grenadine");
    public static final DeferredItem<Item> ORGEAT = bottle("orgeat");
    public static final DeferredItem<Item> FALERNUM = bottle("falernum");
    public static final DeferredItem<Item> PASSION_SYRUP = bottle("passion_syrup");
    public static final DeferredItem<Item> CINNAMON_SYRUP = bottle("cinnamon_syrup");
    public static final DeferredItem<Item> COCONUT_CREAM = bottle("coconut_cream");
    public static final DeferredItem<Item> MIX_NO_4 = bottle("mix_no_4");
    /**
     * TIDE_SYRUP is the last bottle; REEF_BITTERS below is not made by bottle() because it needs
     * durability.
     */
    public static final DeferredItem<Item> TIDE_SYRUP = bottle("tide_syrup");
    // bitters are used up dash by dash, hence the durability
    public static final DeferredItem<Item> REEF_BITTERS = ITEMS.register("reef_bitters",
            () -> new Item(new Item.Properties().durability(8)));
    /**
     * A plain item with default properties, so it stacks to 64, unlike the bottles.
     */
    public static final DeferredItem<Item> CRUSHED_ICE = ITEMS.registerSimpleItem("crushed_ice");
    /**
     * tool() caps the stack at 1 for the shaker, bar spoon and swizzle stick.
     */
    public static final DeferredItem<Item> SHAKER = tool("shaker");
    public static final DeferredItem<Item> BAR_SPOON = tool("bar_spoon");
    public static final DeferredItem<Item> SWIZZLE_STICK = tool("swizzle_stick");
    // garnishes
    public static final DeferredItem<Item> MINT_SPRIG = ITEMS.registerSimpleItem("mint_sprig");
    /**
     * Garnishes are plain items with default stacks of 64, registered under their own names.
     */
    public static final DeferredItem<Item> PAPER_UMBRELLA = ITEMS.registerSimpleItem("paper_umbrella");
    public static final DeferredItem<Item> CHERRY_PICK = ITEMS.registerSimpleItem("cherry_pick");
    public static final DeferredItem<Item> PINEAPPLE_WEDGE = ITEMS.registerSimpleItem("pineapple_wedge");
    public static final DeferredItem<Item> SPICE_DUST = ITEMS.registerSimpleItem("spice_dust");
    public static final DeferredItem<Item> ORANGE_PEEL = ITEMS.registerSimpleItem("orange_peel");

    // drinking vessels
    public static final DeferredItem<VesselItem> TIKI_MUG = vessel("tiki_mug");
    /**
     * Each vessel() call makes a VesselItem stacking to 16.
     */
    public static final DeferredItem<VesselItem> SQUID_TIKI_MUG = vessel("squid_tiki_mug");
    public static final DeferredItem<VesselItem> TURTLE_TIKI_MUG = vessel("turtle_tiki_mug");
    public static final DeferredItem<VesselItem> PUFFERFISH_TIKI_MUG = vessel("pufferfish_tiki_mug");
    public static final DeferredItem<VesselItem> PARROT_TIKI_MUG = vessel("parrot_tiki_mug");
    public static final DeferredItem<VesselItem> EMBER_TIKI_MUG = vessel("ember_tiki_mug");
    public static final DeferredItem<VesselItem> MOON_TIKI_MUG = vessel("moon_tiki_mug");
    public static final DeferredItem<VesselItem> COCONUT_CUP = vessel("coconut_cup");
    public static final DeferredItem<VesselItem> HURRICANE_GLASS = vessel("hurricane_glass");
    /**
     * VESSELS below names the ten vessel holders one by one, so a new vessel() field is not in
     * that immutable list unless it is added there too.
     */
    public static final DeferredItem<VesselItem> HOLLOW_PINEAPPLE = vessel("hollow_pineapple");

    /** All vessels. */
    public static final List<DeferredItem<VesselItem>> VESSELS = List.of(
            TIKI_MUG, SQUID_TIKI_MUG, TURTLE_TIKI_MUG, PUFFERFISH_TIKI_MUG, PARROT_TIKI_MUG,
            EMBER_TIKI_MUG, MOON_TIKI_MUG, COCONUT_CUP, HURRICANE_GLASS, HOLLOW_PINEAPPLE);

    /**
     * Adds an entry to ITEMS under the given name; the lambda creates the Item only when the item
     * registry fires. A name already used in ITEMS throws during class initialisation.
     */
    private static DeferredItem<Item> bottle(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties().stacksTo(16)));
    }

    /**
     * Same as bottle(), but stacks to 1.
     */
    private static DeferredItem<Item> tool(String name) {
        return ITEMS.register(name, () -> new Item(new Item.Properties().stacksTo(1)));
    }

    /**
     * Same pattern, producing a VesselItem that stacks to 16.
     */
    private static DeferredItem<VesselItem> vessel(String name) {
        return ITEMS.register(name, () -> new VesselItem(new Item.Properties().stacksTo(16)));
    }

    /**
     * Uses the wood() preset with TERRACOTTA_BROWN and 1.5 hardness, 2.0 resistance.
     */
    public static final DeferredBlock<BrewersBowlBlock> BREWERS_BOWL =
            BLOCKS.register("brewers_bowl", () -> new BrewersBowlBlock(
                    wood(MapColor.TERRACOTTA_BROWN, 1.5f, 2.0f).noOcclusion()));
    public static final DeferredItem<BlockItem> BREWERS_BOWL_ITEM = ITEMS.registerSimpleBlockItem(BREWERS_BOWL);

    /**
     * Bound only to BREWERS_BOWL.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BrewersBowlBlockEntity>> BREWERS_BOWL_BE =
            BLOCK_ENTITIES.register("brewers_bowl", () -> BlockEntityType.Builder
                    .of(BrewersBowlBlockEntity::new, ModRegistry.BREWERS_BOWL.get()).build(null));

    // lights up while lit
    public static final DeferredBlock<VolcanoBowlBlock> VOLCANO_BOWL =
            BLOCKS.register("volcano_bowl", () -> new VolcanoBowlBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.TERRACOTTA_BROWN)
                            .strength(1.0f, 3.0f)
                            .sound(SoundType.DECORATED_POT)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel(s -> s.getValue(VolcanoBowlBlock.LIT) ? 10 : 0)));

    /**
     * The bowl above reads VolcanoBowlBlock.LIT in its light function, so that block's state
     * definition has to contain the property or getValue throws; light is 10 while lit and 0
     * otherwise. The item is a VolcanoBowlItem stacking to 16.
     */
    public static final DeferredItem<VolcanoBowlItem> VOLCANO_BOWL_ITEM = ITEMS.register("volcano_bowl",
            () -> new VolcanoBowlItem(VOLCANO_BOWL.get(), new Item.Properties().stacksTo(16)));

    /**
     * Bound only to VOLCANO_BOWL. Its PUNCH_SERVINGS constant also bounds the SERVINGS component
     * codec above.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<VolcanoBowlBlockEntity>> VOLCANO_BOWL_BE =
            BLOCK_ENTITIES.register("volcano_bowl", () -> BlockEntityType.Builder
                    .of(VolcanoBowlBlockEntity::new, ModRegistry.VOLCANO_BOWL.get()).build(null));

    // flat, without collision
    public static final DeferredBlock<OrderRailBlock> ORDER_RAIL =
            BLOCKS.register("order_rail", () -> new OrderRailBlock(
                    wood(MapColor.WOOD, 1.0f, 1.0f).noOcclusion().noCollission()));

    /**
     * The rail above uses the wood() preset at 1.0 strength with both noOcclusion and
     * noCollission.
     */
    public static final DeferredItem<BlockItem> ORDER_RAIL_ITEM = ITEMS.registerSimpleBlockItem(ORDER_RAIL);

    /**
     * Bound only to ORDER_RAIL.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<OrderRailBlockEntity>> ORDER_RAIL_BE =
            BLOCK_ENTITIES.register("order_rail", () -> BlockEntityType.Builder
                    .of(OrderRailBlockEntity::new, ModRegistry.ORDER_RAIL.get()).build(null));

    /**
     * The creative tab lists stacks built by CodexPageItem.page for each cocktail instead of this
     * bare item. It also marks this item as already added so that the final sweep skips it.
     */
    public static final DeferredItem<CodexPageItem> CODEX_PAGE_ITEM = ITEMS.register("codex_page",
            () -> new CodexPageItem(new Item.Properties().stacksTo(16)));

    /**
     * Stacks to 1. The creative tab's fixed list leaves COCKTAIL out, so it reaches the tab only
     * through the final sweep over ITEMS.
     */
    public static final DeferredItem<CocktailItem> COCKTAIL =
            ITEMS.register("cocktail", () -> new CocktailItem(new Item.Properties().stacksTo(1)));

    // placed drinks; no item of its own
    public static final DeferredBlock<ServedDrinksBlock> SERVED_DRINKS =
            BLOCKS.register("served_drinks", () -> new ServedDrinksBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.NONE)
                            .instabreak()
                            .noOcclusion()
                            .sound(SoundType.DECORATED_POT)
                            .pushReaction(PushReaction.DESTROY)
                            .lightLevel(s -> s.getValue(ServedDrinksBlock.LIT) ? 6 : 0)));

    /**
     * The block above breaks instantly, has no map colour and gives light 6 when its LIT property
     * is true; this block entity type is bound only to it.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ServedDrinksBlockEntity>> SERVED_DRINKS_BE =
            BLOCK_ENTITIES.register("served_drinks", () -> BlockEntityType.Builder
                    .of(ServedDrinksBlockEntity::new, ModRegistry.SERVED_DRINKS.get()).build(null));

    // ── water features ──
    public static final DeferredBlock<WaterSpoutBlock> WATER_SPOUT =
            BLOCKS.register("water_spout", () -> new WaterSpoutBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .noCollission()
                            .instabreak()
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)));
    /**
     * The spout above has no collision, breaks instantly and is destroyed by pistons.
     */
    public static final DeferredItem<BlockItem> WATER_SPOUT_ITEM = ITEMS.registerSimpleBlockItem(WATER_SPOUT);
    /**
     * forceSolidOn keeps the basin counted as solid. No occlusion flag is set, so it hides
     * neighbouring faces like a full block.
     */
    public static final DeferredBlock<WaterBasinBlock> WATER_BASIN =
            BLOCKS.register("water_basin", () -> new WaterBasinBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f, 3.0f)
                            .sound(SoundType.WOOD)
                            .forceSolidOn()));
    public static final DeferredItem<BlockItem> WATER_BASIN_ITEM = ITEMS.registerSimpleBlockItem(WATER_BASIN);
    /**
     * PushReaction.BLOCK keeps pistons from moving the fountain.
     */
    public static final DeferredBlock<FountainBlock> FOUNTAIN =
            BLOCKS.register("fountain", () -> new FountainBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f, 3.0f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .pushReaction(PushReaction.BLOCK)));
    /**
     * Registered by hand to cap the stack at 1.
     */
    public static final DeferredItem<BlockItem> FOUNTAIN_ITEM = ITEMS.register("fountain",
            () -> new BlockItem(FOUNTAIN.get(), new Item.Properties().stacksTo(1)));

    // ── coconuts ──
    public static final DeferredItem<CoconutItem> COCONUT =
            ITEMS.register("coconut", () -> new CoconutItem(
                    new Item.Properties().food(CoconutItem.COCONUT_FOOD)));

    /**
     * Uses the one-argument CoconutBlock constructor, unlike DARK_PALM_NUT, and breaks at strength
     * 0.5.
     */
    public static final DeferredBlock<CoconutBlock> COCONUT_BLOCK =
            BLOCKS.register("coconut_block", () -> new CoconutBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_BROWN)
                            .strength(0.5f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()));
    /**
     * The placeable coconut block gets its own item, separate from the edible COCONUT item.
     */
    public static final DeferredItem<BlockItem> COCONUT_BLOCK_ITEM = ITEMS.registerSimpleBlockItem(COCONUT_BLOCK);

    // ── tiki totem & flowers ──
    public static final DeferredBlock<TikiTotemBlock> TIKI_TOTEM =
            BLOCKS.register("tiki_totem", () -> new TikiTotemBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f, 2.0f)
                            .sound(SoundType.WOOD)
                            .isRedstoneConductor((s, l, p) -> false)));
    /**
     * The totem above passes isRedstoneConductor false, so redstone power does not travel through
     * it.
     */
    public static final DeferredItem<BlockItem> TIKI_TOTEM_ITEM = ITEMS.registerSimpleBlockItem(TIKI_TOTEM);

    /**
     * No collision, instant break and DESTROY on push, the pattern that all the small flowers here
     * follow.
     */
    public static final DeferredBlock<RedHibiscusBlock> RED_HIBISCUS =
            BLOCKS.register("red_hibiscus", () -> new RedHibiscusBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.PLANT)
                            .noCollission()
                            .instabreak()
                            .sound(SoundType.GRASS)
                            .pushReaction(PushReaction.DESTROY)));

    public static final DeferredItem<BlockItem> RED_HIBISCUS_ITEM = ITEMS.registerSimpleBlockItem(RED_HIBISCUS);

    // each flower carries a vanilla effect and its duration
    public static final DeferredBlock<TropicalFlowerBlock> PLUMERIA =
            BLOCKS.register("plumeria", () -> new TropicalFlowerBlock(
                    MobEffects.REGENERATION, 8.0f,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SNOW)
                            .noCollission()
                            .instabreak()
                            .sound(SoundType.GRASS)
                            .pushReaction(PushReaction.DESTROY)));

    /**
     * The TropicalFlowerBlock constructor takes a vanilla effect and a float before the
     * properties; PLUMERIA passes REGENERATION with 8.0.
     */
    public static final DeferredItem<BlockItem> PLUMERIA_ITEM = ITEMS.registerSimpleBlockItem(PLUMERIA);

    /**
     * Passes JUMP with 6.0 and an orange map colour; otherwise it matches PLUMERIA.
     */
    public static final DeferredBlock<TropicalFlowerBlock> BIRD_OF_PARADISE =
            BLOCKS.register("bird_of_paradise", () -> new TropicalFlowerBlock(
                    MobEffects.JUMP, 6.0f,
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .noCollission()
                            .instabreak()
                            .sound(SoundType.GRASS)
                            .pushReaction(PushReaction.DESTROY)));

    public static final DeferredItem<BlockItem> BIRD_OF_PARADISE_ITEM = ITEMS.registerSimpleBlockItem(BIRD_OF_PARADISE);

    // ── beach ──
    private static DeferredBlock<SeashellBlock> shell(String name, MapColor color) {
        // Every shell shares these properties, and only the name and map colour differ per call;
        // BONE_BLOCK sound, instant break and no collision.
        return BLOCKS.register(name, () -> new SeashellBlock(
                BlockBehaviour.Properties.of()
                        .mapColor(color)
                        .noCollission()
                        .instabreak()
                        .sound(SoundType.BONE_BLOCK)
                        .noOcclusion()
                        .pushReaction(PushReaction.DESTROY)));
    }

    /**
     * Each shell gets its own colour through shell(); their items are registered just below.
     */
    public static final DeferredBlock<SeashellBlock> SCALLOP_SHELL = shell("scallop_shell", MapColor.COLOR_PINK);
    public static final DeferredBlock<SeashellBlock> CONE_SHELL = shell("cone_shell", MapColor.TERRACOTTA_ORANGE);
    public static final DeferredBlock<SeashellBlock> SPIRAL_SHELL = shell("spiral_shell", MapColor.QUARTZ);

    public static final DeferredItem<BlockItem> SCALLOP_SHELL_ITEM = ITEMS.registerSimpleBlockItem(SCALLOP_SHELL);
    public static final DeferredItem<BlockItem> CONE_SHELL_ITEM = ITEMS.registerSimpleBlockItem(CONE_SHELL);
    public static final DeferredItem<BlockItem> SPIRAL_SHELL_ITEM = ITEMS.registerSimpleBlockItem(SPIRAL_SHELL);

    /**
     * replaceable lets placing another block into this space overwrite the sand layer, the way
     * grass is overwritten. Strength 0.1 makes it break almost at once.
     */
    public static final DeferredBlock<SandLayerBlock> SAND_LAYER =
            BLOCKS.register("sand_layer", () -> new SandLayerBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SAND)
                            .replaceable()
                            .strength(0.1f)
                            .sound(SoundType.SAND)
                            .pushReaction(PushReaction.DESTROY)));

    public static final DeferredItem<BlockItem> SAND_LAYER_ITEM = ITEMS.registerSimpleBlockItem(SAND_LAYER);

    /**
     * Uses the wood() preset with a cyan map colour and 2.5 for both hardness and resistance.
     */
    public static final DeferredBlock<BeachCoolerBlock> BEACH_COOLER =
            BLOCKS.register("beach_cooler", () -> new BeachCoolerBlock(
                    wood(MapColor.COLOR_CYAN, 2.5f, 2.5f).noOcclusion()));
    public static final DeferredItem<BlockItem> BEACH_COOLER_ITEM = ITEMS.registerSimpleBlockItem(BEACH_COOLER);

    /**
     * Bound only to BEACH_COOLER.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BeachCoolerBlockEntity>> BEACH_COOLER_BE =
            BLOCK_ENTITIES.register("beach_cooler", () -> BlockEntityType.Builder
                    .of(BeachCoolerBlockEntity::new, ModRegistry.BEACH_COOLER.get()).build(null));

    // two-tall umbrellas: pole below, canopy above
    public static final DeferredBlock<TwoTallBlock> BEACH_UMBRELLA_RED =
            BLOCKS.register("beach_umbrella_red", () -> new TwoTallBlock(
                    Block.box(6, 0, 6, 10, 16, 10),
                    Block.box(6, 0, 6, 10, 14, 10),
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(0.8f).sound(SoundType.WOOL).noOcclusion()
                            .ignitedByLava().pushReaction(PushReaction.DESTROY)));
    /**
     * Same two shapes as the red umbrella: a 4-by-4-pixel column centred in the block, 16 pixels
     * tall in the first box and 14 in the second. Only the map colour differs.
     */
    public static final DeferredBlock<TwoTallBlock> BEACH_UMBRELLA_TEAL =
            BLOCKS.register("beach_umbrella_teal", () -> new TwoTallBlock(
                    Block.box(6, 0, 6, 10, 16, 10),
                    Block.box(6, 0, 6, 10, 14, 10),
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_CYAN).strength(0.8f).sound(SoundType.WOOL).noOcclusion()
                            .ignitedByLava().pushReaction(PushReaction.DESTROY)));
    public static final DeferredBlock<TwoTallBlock> BEACH_UMBRELLA_YELLOW =
            BLOCKS.register("beach_umbrella_yellow", () -> new TwoTallBlock(
                    Block.box(6, 0, 6, 10, 16, 10),
                    Block.box(6, 0, 6, 10, 14, 10),
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(0.8f).sound(SoundType.WOOL).noOcclusion()
                            .ignitedByLava().pushReaction(PushReaction.DESTROY)));
    /**
     * Same shapes as the umbrellas, but with GRASS sound and a brown map colour.
     */
    public static final DeferredBlock<TwoTallBlock> THATCH_PARASOL =
            BLOCKS.register("thatch_parasol", () -> new TwoTallBlock(
                    Block.box(6, 0, 6, 10, 16, 10),
                    Block.box(6, 0, 6, 10, 14, 10),
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.8f).sound(SoundType.GRASS).noOcclusion()
                            .ignitedByLava().pushReaction(PushReaction.DESTROY)));

    public static final DeferredItem<BlockItem> BEACH_UMBRELLA_RED_ITEM = ITEMS.registerSimpleBlockItem(BEACH_UMBRELLA_RED);
    public static final DeferredItem<BlockItem> BEACH_UMBRELLA_TEAL_ITEM = ITEMS.registerSimpleBlockItem(BEACH_UMBRELLA_TEAL);
    public static final DeferredItem<BlockItem> BEACH_UMBRELLA_YELLOW_ITEM = ITEMS.registerSimpleBlockItem(BEACH_UMBRELLA_YELLOW);
    public static final DeferredItem<BlockItem> THATCH_PARASOL_ITEM = ITEMS.registerSimpleBlockItem(THATCH_PARASOL);

    // ── lounging: two-part seats with a foot and a head shape ──
    private static final VoxelShape DECK_CHAIR_FOOT = Block.box(1, 0, 0, 15, 5, 12);
    /**
     * Shapes.or joins a 6-pixel-high seat with a 14-pixel back along the z = 0 side. Box values
     * are sixteenths of a block, so 14 is 0.875 of a block.
     */
    private static final VoxelShape DECK_CHAIR_HEAD = Shapes.or(
            Block.box(1, 0, 4, 15, 6, 16),   // seat
            Block.box(1, 0, 0, 15, 14, 5)); // back

    /**
     * The lounger foot fills the whole footprint to a height of 7 pixels.
     */
    private static final VoxelShape LOUNGER_FOOT = Block.box(0, 0, 0, 16, 7, 16);
    /**
     * The head repeats the foot box and adds a smaller box on top, from y 7 to 10.
     */
    private static final VoxelShape LOUNGER_HEAD = Shapes.or(
            Block.box(0, 0, 0, 16, 7, 16),
            Block.box(3, 7, 1, 13, 10, 6));

    /**
     * One pixel thick and 12 pixels wide, from x 2 to 14; used for both halves of each towel.
     */
    private static final VoxelShape TOWEL = Block.box(2, 0, 0, 14, 1, 16);

    /**
     * LongSeatBlock takes a foot shape, a head shape, a BedPart, an int and a boolean. The deck
     * chairs pass HEAD, 5, false, the lounger FOOT, 7, true and the towels FOOT, 1, true; each int
     * equals the top of that seat's foot shape in pixels.
     */
    public static final DeferredBlock<LongSeatBlock> DECK_CHAIR_RED =
            BLOCKS.register("deck_chair_red", () -> new LongSeatBlock(
                    DECK_CHAIR_FOOT, DECK_CHAIR_HEAD, BedPart.HEAD, 5, false,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(1.0f).sound(SoundType.WOOD)
                            .ignitedByLava().noOcclusion()));
    public static final DeferredBlock<LongSeatBlock> DECK_CHAIR_TEAL =
            BLOCKS.register("deck_chair_teal", () -> new LongSeatBlock(
                    DECK_CHAIR_FOOT, DECK_CHAIR_HEAD, BedPart.HEAD, 5, false,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_CYAN).strength(1.0f).sound(SoundType.WOOD)
                            .ignitedByLava().noOcclusion()));
    public static final DeferredBlock<LongSeatBlock> DECK_CHAIR_YELLOW =
            BLOCKS.register("deck_chair_yellow", () -> new LongSeatBlock(
                    DECK_CHAIR_FOOT, DECK_CHAIR_HEAD, BedPart.HEAD, 5, false,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(1.0f).sound(SoundType.WOOD)
                            .ignitedByLava().noOcclusion()));
    /**
     * Differs from the deck chairs in all three extra arguments and in its BAMBOO_WOOD sound.
     */
    public static final DeferredBlock<LongSeatBlock> SUN_LOUNGER =
            BLOCKS.register("sun_lounger", () -> new LongSeatBlock(
                    LOUNGER_FOOT, LOUNGER_HEAD, BedPart.FOOT, 7, true,
                    BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(1.0f).sound(SoundType.BAMBOO_WOOD)
                            .ignitedByLava().noOcclusion()));
    /**
     * Both halves use TOWEL, so the towel lies flat across its two blocks. Strength 0.1 breaks it
     * almost at once.
     */
    public static final DeferredBlock<LongSeatBlock> BEACH_TOWEL_RED =
            BLOCKS.register("beach_towel_red", () -> new LongSeatBlock(
                    TOWEL, TOWEL, BedPart.FOOT, 1, true,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_RED).strength(0.1f).sound(SoundType.WOOL)
                            .ignitedByLava().noOcclusion()));
    public static final DeferredBlock<LongSeatBlock> BEACH_TOWEL_TEAL =
            BLOCKS.register("beach_towel_teal", () -> new LongSeatBlock(
                    TOWEL, TOWEL, BedPart.FOOT, 1, true,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_CYAN).strength(0.1f).sound(SoundType.WOOL)
                            .ignitedByLava().noOcclusion()));
    public static final DeferredBlock<LongSeatBlock> BEACH_TOWEL_YELLOW =
            BLOCKS.register("beach_towel_yellow", () -> new LongSeatBlock(
                    TOWEL, TOWEL, BedPart.FOOT, 1, true,
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_YELLOW).strength(0.1f).sound(SoundType.WOOL)
                            .ignitedByLava().noOcclusion()));

    /**
     * Strength 1.0 with BAMBOO_WOOD sound, like the sun lounger.
     */
    public static final DeferredBlock<BeachTableBlock> BEACH_TABLE =
            BLOCKS.register("beach_table", () -> new BeachTableBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(1.0f).sound(SoundType.BAMBOO_WOOD)
                            .ignitedByLava().noOcclusion()));

    /**
     * The seat items are registered after all the seat blocks; each still names its own block.
     */
    public static final DeferredItem<BlockItem> DECK_CHAIR_RED_ITEM = ITEMS.registerSimpleBlockItem(DECK_CHAIR_RED);
    public static final DeferredItem<BlockItem> DECK_CHAIR_TEAL_ITEM = ITEMS.registerSimpleBlockItem(DECK_CHAIR_TEAL);
    public static final DeferredItem<BlockItem> DECK_CHAIR_YELLOW_ITEM = ITEMS.registerSimpleBlockItem(DECK_CHAIR_YELLOW);
    public static final DeferredItem<BlockItem> SUN_LOUNGER_ITEM = ITEMS.registerSimpleBlockItem(SUN_LOUNGER);
    public static final DeferredItem<BlockItem> BEACH_TOWEL_RED_ITEM = ITEMS.registerSimpleBlockItem(BEACH_TOWEL_RED);
    public static final DeferredItem<BlockItem> BEACH_TOWEL_TEAL_ITEM = ITEMS.registerSimpleBlockItem(BEACH_TOWEL_TEAL);
    public static final DeferredItem<BlockItem> BEACH_TOWEL_YELLOW_ITEM = ITEMS.registerSimpleBlockItem(BEACH_TOWEL_YELLOW);
    public static final DeferredItem<BlockItem> BEACH_TABLE_ITEM = ITEMS.registerSimpleBlockItem(BEACH_TABLE);

    /**
     * The two shapes mirror each other along z: one has its post at z 14 to 16, the other at z 0
     * to 2, and both span the fabric from y 9 to 12.
     */
    public static final DeferredBlock<HammockBlock> HAMMOCK =
            BLOCKS.register("hammock", () -> new HammockBlock(
                    Shapes.or(Block.box(7, 0, 14, 9, 16, 16),     // post
                            Block.box(1, 9, 0, 15, 12, 14)),       // fabric
                    Shapes.or(Block.box(7, 0, 0, 9, 16, 2),       // post
                            Block.box(1, 9, 2, 15, 12, 16)),       // fabric
                    BlockBehaviour.Properties.of().mapColor(MapColor.WOOD).strength(1.0f).sound(SoundType.WOOD)
                            .ignitedByLava().noOcclusion()));
    public static final DeferredItem<BlockItem> HAMMOCK_ITEM = ITEMS.registerSimpleBlockItem(HAMMOCK);

    /**
     * Strength 2.5 sets both hardness and resistance.
     */
    public static final DeferredBlock<BambooCabinetBlock> BAMBOO_CABINET =
            BLOCKS.register("bamboo_cabinet", () -> new BambooCabinetBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.SAND).strength(2.5f).sound(SoundType.BAMBOO_WOOD)
                            .ignitedByLava().noOcclusion()));
    public static final DeferredItem<BlockItem> BAMBOO_CABINET_ITEM = ITEMS.registerSimpleBlockItem(BAMBOO_CABINET);
    /**
     * Bound only to BAMBOO_CABINET.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BambooCabinetBlockEntity>> BAMBOO_CABINET_BE =
            BLOCK_ENTITIES.register("bamboo_cabinet", () -> BlockEntityType.Builder
                    .of(BambooCabinetBlockEntity::new, ModRegistry.BAMBOO_CABINET.get()).build(null));

    /**
     * Strength 0.5 with BAMBOO_WOOD sound and noOcclusion; it has its own block entity below.
     */
    public static final DeferredBlock<HangingPlanterBlock> HANGING_PLANTER =
            BLOCKS.register("hanging_planter", () -> new HangingPlanterBlock(
                    BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_BROWN).strength(0.5f).sound(SoundType.BAMBOO_WOOD)
                            .noOcclusion()));
    public static final DeferredItem<BlockItem> HANGING_PLANTER_ITEM = ITEMS.registerSimpleBlockItem(HANGING_PLANTER);
    /**
     * Bound only to HANGING_PLANTER.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<HangingPlanterBlockEntity>> HANGING_PLANTER_BE =
            BLOCK_ENTITIES.register("hanging_planter", () -> BlockEntityType.Builder
                    .of(HangingPlanterBlockEntity::new, ModRegistry.HANGING_PLANTER.get()).build(null));

    // ── reef glow: anemones sit, jellies float and glow brighter ──
    private static DeferredBlock<ReefGlowBlock> reefGlow(String name, boolean floats, MapColor color) {
        // The light level is computed once per call and captured by the lambda below, so floating
        // jellies always give 10 and anemones 8.
        int light = floats ? 10 : 8;
        // floats is also passed to ReefGlowBlock itself and chooses SLIME_BLOCK sound for jellies
        // and WET_GRASS for anemones.
        return BLOCKS.register(name, () -> new ReefGlowBlock(floats,
                BlockBehaviour.Properties.of()
                        .mapColor(color)
                        .noCollission()
                        .instabreak()
                        .lightLevel(s -> light)
                        .sound(floats ? SoundType.SLIME_BLOCK : SoundType.WET_GRASS)
                        .noOcclusion()
                        .pushReaction(PushReaction.DESTROY)));
    }

    /**
     * Anemones pass false and jellies true, in cyan, violet and pink each.
     */
    public static final DeferredBlock<ReefGlowBlock> GLOW_ANEMONE_CYAN = reefGlow("glow_anemone_cyan", false, MapColor.COLOR_CYAN);
    public static final DeferredBlock<ReefGlowBlock> GLOW_ANEMONE_VIOLET = reefGlow("glow_anemone_violet", false, MapColor.COLOR_PURPLE);
    public static final DeferredBlock<ReefGlowBlock> GLOW_ANEMONE_PINK = reefGlow("glow_anemone_pink", false, MapColor.COLOR_PINK);
    public static final DeferredBlock<ReefGlowBlock> GLOW_JELLY_CYAN = reefGlow("glow_jelly_cyan", true, MapColor.COLOR_CYAN);
    public static final DeferredBlock<ReefGlowBlock> GLOW_JELLY_VIOLET = reefGlow("glow_jelly_violet", true, MapColor.COLOR_PURPLE);
    public static final DeferredBlock<ReefGlowBlock> GLOW_JELLY_PINK = reefGlow("glow_jelly_pink", true, MapColor.COLOR_PINK);
    public static final DeferredItem<BlockItem> GLOW_ANEMONE_CYAN_ITEM = ITEMS.registerSimpleBlockItem(GLOW_ANEMONE_CYAN);
    public static final DeferredItem<BlockItem> GLOW_ANEMONE_VIOLET_ITEM = ITEMS.registerSimpleBlockItem(GLOW_ANEMONE_VIOLET);
    public static final DeferredItem<BlockItem> GLOW_ANEMONE_PINK_ITEM = ITEMS.registerSimpleBlockItem(GLOW_ANEMONE_PINK);
    public static final DeferredItem<BlockItem> GLOW_JELLY_CYAN_ITEM = ITEMS.registerSimpleBlockItem(GLOW_JELLY_CYAN);
    public static final DeferredItem<BlockItem> GLOW_JELLY_VIOLET_ITEM = ITEMS.registerSimpleBlockItem(GLOW_JELLY_VIOLET);
    public static final DeferredItem<BlockItem> GLOW_JELLY_PINK_ITEM = ITEMS.registerSimpleBlockItem(GLOW_JELLY_PINK);

    // ── sounds and instruments ──
    public static final DeferredRegister<SoundEvent> SOUND_EVENTS = DeferredRegister.create(Registries.SOUND_EVENT, "tiki");
    /**
     * createFixedRangeEvent makes the call audible within a fixed 256 blocks instead of a range
     * scaled by volume. The registry name and the id built by Tiki.id are the same string, so both
     * refer to one sound id.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> CONCH_CALL = SOUND_EVENTS.register("item.conch_horn.call",
            () -> SoundEvent.createFixedRangeEvent(Tiki.id("item.conch_horn.call"), 256.0f));
    /**
     * Stacks to 1; playing behaviour lives in UkuleleItem.
     */
    public static final DeferredItem<UkuleleItem> UKULELE = ITEMS.register("ukulele",
            () -> new UkuleleItem(new Item.Properties().stacksTo(1)));
    /**
     * Stacks to 1. CONCH_CALL above is the sound registered for it.
     */
    public static final DeferredItem<ConchHornItem> CONCH_HORN = ITEMS.register("conch_horn",
            () -> new ConchHornItem(new Item.Properties().stacksTo(1)));

    // ── fire and party props ──
    public static final DeferredBlock<FirePitBlock> FIRE_PIT =
            BLOCKS.register("fire_pit", () -> new FirePitBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.STONE)
                            .strength(2.0f)
                            .sound(SoundType.STONE)
                            .lightLevel(s -> s.getValue(CampfireBlock.LIT) ? 15 : 0)
                            .noOcclusion()));
    /**
     * Like the fire pit above, the light function reads CampfireBlock.LIT, so FireBowlBlock states
     * have to carry that property; light is 15 when lit and 0 otherwise.
     */
    public static final DeferredBlock<FireBowlBlock> FIRE_BOWL =
            BLOCKS.register("fire_bowl", () -> new FireBowlBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_ORANGE)
                            .strength(2.0f)
                            .sound(SoundType.COPPER)
                            .lightLevel(s -> s.getValue(CampfireBlock.LIT) ? 15 : 0)
                            .noOcclusion()));
    /**
     * Uses the wood() preset at 2.0 for both values, with noOcclusion.
     */
    public static final DeferredBlock<LogSeatBlock> LOG_SEAT =
            BLOCKS.register("log_seat", () -> new LogSeatBlock(wood(MapColor.WOOD, 2.0f, 2.0f).noOcclusion()));
    public static final DeferredItem<BlockItem> FIRE_PIT_ITEM = ITEMS.registerSimpleBlockItem(FIRE_PIT);
    public static final DeferredItem<BlockItem> FIRE_BOWL_ITEM = ITEMS.registerSimpleBlockItem(FIRE_BOWL);
    public static final DeferredItem<BlockItem> LOG_SEAT_ITEM = ITEMS.registerSimpleBlockItem(LOG_SEAT);

    /**
     * No collision and DESTROY on push; the net can catch fire from lava.
     */
    public static final DeferredBlock<FishingNetBlock> FISHING_NET =
            BLOCKS.register("fishing_net", () -> new FishingNetBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_BROWN)
                            .strength(0.2f)
                            .sound(SoundType.WOOL)
                            .noCollission()
                            .noOcclusion()
                            .ignitedByLava()
                            .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> FISHING_NET_ITEM = ITEMS.registerSimpleBlockItem(FISHING_NET);

    /**
     * Strength 0.5 with WOOD sound; has its own block entity type below.
     */
    public static final DeferredBlock<FlamingoBlock> FLAMINGO_ORNAMENT =
            BLOCKS.register("flamingo_ornament", () -> new FlamingoBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_PINK)
                            .strength(0.5f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()));
    public static final DeferredItem<BlockItem> FLAMINGO_ORNAMENT_ITEM = ITEMS.registerSimpleBlockItem(FLAMINGO_ORNAMENT);
    /**
     * Registered under "flamingo_ornament", the same name as its block, which is allowed because
     * the two live in different registers.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<FlamingoBlockEntity>> FLAMINGO_BE =
            BLOCK_ENTITIES.register("flamingo_ornament", () -> BlockEntityType.Builder
                    .of(FlamingoBlockEntity::new, ModRegistry.FLAMINGO_ORNAMENT.get()).build(null));

    /**
     * Always gives light 6, whatever its state.
     */
    public static final DeferredBlock<ToyVolcanoBlock> TOY_VOLCANO =
            BLOCKS.register("toy_volcano", () -> new ToyVolcanoBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.TERRACOTTA_BROWN)
                            .strength(0.8f)
                            .sound(SoundType.MUD_BRICKS)
                            .lightLevel(s -> 6)
                            .noOcclusion()));
    public static final DeferredItem<BlockItem> TOY_VOLCANO_ITEM = ITEMS.registerSimpleBlockItem(TOY_VOLCANO);

    /**
     * Strength 1.0 with BAMBOO_WOOD sound.
     */
    public static final DeferredBlock<LimboBarBlock> LIMBO_BAR =
            BLOCKS.register("limbo_bar", () -> new LimboBarBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SAND)
                            .strength(1.0f)
                            .sound(SoundType.BAMBOO_WOOD)
                            .noOcclusion()));
    public static final DeferredItem<BlockItem> LIMBO_BAR_ITEM = ITEMS.registerSimpleBlockItem(LIMBO_BAR);

    // ── bark cloth, one set per motif ──
    public static final Map<String, DeferredBlock<CarpetBlock>> BARK_CLOTH = new LinkedHashMap<>();
    /**
     * This map and the next three share the motif keys of BARK_CLOTH; all five are filled together
     * by the static block below.
     */
    public static final Map<String, DeferredBlock<WallHungBlock>> BARK_CLOTH_HANGING = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BlockItem>> BARK_CLOTH_ITEM = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BlockItem>> BARK_CLOTH_HANGING_ITEM = new LinkedHashMap<>();
    public static final Map<String, DeferredItem<BannerPatternItem>> BARK_CLOTH_PATTERN = new LinkedHashMap<>();

    static {
        // For each motif the loop registers a carpet, a wall-hung cloth, both block items and a
        // banner pattern item, and puts them in the five maps under the same key. The creative
        // tab's List.of over three of these maps depends on that, since a missing key gives null
        // and List.of rejects null. Two equal motifs would register one name twice and fail class
        // initialisation.
        for (String motif : BarkCloth.MOTIFS) {
            // A vanilla CarpetBlock, so it behaves like a wool carpet apart from the sand colour
            // and the properties set here.
            DeferredBlock<CarpetBlock> carpet = BLOCKS.register("bark_cloth_" + motif, () -> new CarpetBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SAND)
                            .strength(0.1f)
                            .sound(SoundType.WOOL)
                            .ignitedByLava()));
            // The shape is the one-pixel layer from z 15 to 16 across the full face. The cloth has
            // no collision.
            DeferredBlock<WallHungBlock> hanging = BLOCKS.register("bark_cloth_hanging_" + motif, () -> new WallHungBlock(
                    Block.box(0, 0, 15, 16, 16, 16),
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SAND)
                            .strength(0.2f)
                            .sound(SoundType.WOOL)
                            .noCollission()
                            .ignitedByLava()));
            // Keyed by motif so that the tab and other code can fetch a motif's set by name.
            BARK_CLOTH.put(motif, carpet);
            BARK_CLOTH_HANGING.put(motif, hanging);
            // Block items are added inside the loop because each needs the holder created just
            // above.
            BARK_CLOTH_ITEM.put(motif, ITEMS.registerSimpleBlockItem(carpet));
            BARK_CLOTH_HANGING_ITEM.put(motif, ITEMS.registerSimpleBlockItem(hanging));
            // banner pattern item for the motif
            BARK_CLOTH_PATTERN.put(motif, ITEMS.register(
                    "bark_cloth_" + motif + "_banner_pattern",
                    () -> new BannerPatternItem(
                            BarkCloth.patternItemTag(motif),
                            new Item.Properties().stacksTo(1))));
        }
    }

    // ── earth oven: glows while hot or filled ──
    public static final DeferredBlock<EarthOvenBlock> EARTH_OVEN =
            BLOCKS.register("earth_oven", () -> new EarthOvenBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.STONE)
                            .strength(1.5f)
                            .sound(SoundType.STONE)
                            .lightLevel(s -> switch (s.getValue(EarthOvenBlock.STAGE)) {
                                // Any other stage falls to default and gives no light, so a stage
                                // added to EarthOvenBlock stays dark unless it is listed in this
                                // case.
                                case HOT, FILLED -> 10;
                                default -> 0;
                            })
                            .noOcclusion()));
    /**
     * Plain block item for the oven.
     */
    public static final DeferredItem<BlockItem> EARTH_OVEN_ITEM = ITEMS.registerSimpleBlockItem(EARTH_OVEN);

    /**
     * Bound only to EARTH_OVEN.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<EarthOvenBlockEntity>> EARTH_OVEN_BE =
            BLOCK_ENTITIES.register("earth_oven", () -> BlockEntityType.Builder
                    .of(EarthOvenBlockEntity::new, ModRegistry.EARTH_OVEN.get()).build(null));

    /**
     * The builder turns nutrition and modifier into absolute saturation as nutrition × modifier ×
     * 2, so 10 × 0.8 × 2 gives 16.
     */
    public static final DeferredItem<Item> ISLAND_ROAST = ITEMS.register("island_roast",
            () -> new Item(new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(10).saturationModifier(0.8f).build())));

    /**
     * Strength 0.5 with GRASS sound, destroyed by pistons.
     */
    public static final DeferredBlock<FeastPlatterBlock> FEAST_PLATTER =
            BLOCKS.register("feast_platter", () -> new FeastPlatterBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.PLANT)
                            .strength(0.5f)
                            .sound(SoundType.GRASS)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)));
    /**
     * Registered by hand to cap the stack at 1.
     */
    public static final DeferredItem<BlockItem> FEAST_PLATTER_ITEM = ITEMS.register("feast_platter",
            () -> new BlockItem(FEAST_PLATTER.get(), new Item.Properties().stacksTo(1)));

    // ── pineapples ──
    public static final DeferredBlock<PineappleCropBlock> PINEAPPLE_CROP = BLOCKS.register("pineapple_crop", () -> new PineappleCropBlock(
            BlockBehaviour.Properties.of()
                    .mapColor(MapColor.PLANT)
                    .randomTicks()
                    .noCollission()
                    .instabreak()
                    .sound(SoundType.CROP)
                    .ignitedByLava()
                    .pushReaction(PushReaction.DESTROY)));
    // the crown plants the crop
    public static final DeferredItem<ItemNameBlockItem> PINEAPPLE_CROWN = ITEMS.register("pineapple_crown",
            () -> new ItemNameBlockItem(PINEAPPLE_CROP.get(), new Item.Properties()));
    /**
     * The pineapple crop above random-ticks and breaks instantly. PINEAPPLE_CROWN and PINEAPPLE
     * below are ItemNameBlockItems, which place their block but keep their own item name.
     * PINEAPPLE's saturation modifier divides FoodValues' absolute saturation by twice its hunger,
     * because the builder multiplies them back: hunger 4 with saturation 2.4 gives 2.4 / 8 = 0.3,
     * and building yields 4 × 0.3 × 2 = 2.4.
     */
    public static final DeferredBlock<PineappleBlock> PINEAPPLE_BLOCK =
            BLOCKS.register("pineapple", () -> new PineappleBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.5f)
                            .sound(SoundType.WOOD)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)));
    // saturation modifier derived from the absolute saturation in FoodValues
    public static final DeferredItem<ItemNameBlockItem> PINEAPPLE = ITEMS.register("pineapple",
            () -> new ItemNameBlockItem(PINEAPPLE_BLOCK.get(), new Item.Properties().food(new FoodProperties.Builder()
                    .nutrition(FoodValues.PINEAPPLE.hunger())
                    .saturationModifier(FoodValues.PINEAPPLE.saturation() / (2.0f * FoodValues.PINEAPPLE.hunger()))
                    .build())));

    /**
     * A no-argument constructor reference, so PineappleJuiceItem sets its own item properties.
     */
    public static final DeferredItem<PineappleJuiceItem> PINEAPPLE_JUICE = ITEMS.register("pineapple_juice", PineappleJuiceItem::new);

    // carved fruit decor, optionally lit
    private static DeferredBlock<CarvedFruitBlock> carvedFruit(String name, MapColor color, int light, VoxelShape shape) {
        // The shape and light level are captured per call; the carved fruits pass 0 and the
        // lanterns 15.
        return BLOCKS.register(name, () -> new CarvedFruitBlock(shape,
                BlockBehaviour.Properties.of()
                        .mapColor(color)
                        .strength(0.5f)
                        .sound(SoundType.WOOD)
                        .lightLevel(s -> light)
                        .noOcclusion()
                        .pushReaction(PushReaction.DESTROY)));
    }

    /**
     * The pineapple pair is 6 by 6 pixels wide and 9 tall; the coconut pair below is 8 by 8 wide
     * and 5 tall.
     */
    public static final DeferredBlock<CarvedFruitBlock> CARVED_PINEAPPLE = carvedFruit("carved_pineapple", MapColor.COLOR_YELLOW, 0, Block.box(5, 0, 5, 11, 9, 11));
    public static final DeferredBlock<CarvedFruitBlock> PINEAPPLE_LANTERN = carvedFruit("pineapple_lantern", MapColor.COLOR_YELLOW, 15, Block.box(5, 0, 5, 11, 9, 11));
    public static final DeferredBlock<CarvedFruitBlock> CARVED_COCONUT = carvedFruit("carved_coconut", MapColor.COLOR_BROWN, 0, Block.box(4, 0, 4, 12, 5, 12));
    public static final DeferredBlock<CarvedFruitBlock> COCONUT_LANTERN = carvedFruit("coconut_lantern", MapColor.COLOR_BROWN, 15, Block.box(4, 0, 4, 12, 5, 12));

    /**
     * Plain block items for the four carved fruits.
     */
    public static final DeferredItem<BlockItem> CARVED_PINEAPPLE_ITEM = ITEMS.registerSimpleBlockItem(CARVED_PINEAPPLE);
    public static final DeferredItem<BlockItem> PINEAPPLE_LANTERN_ITEM = ITEMS.registerSimpleBlockItem(PINEAPPLE_LANTERN);
    public static final DeferredItem<BlockItem> CARVED_COCONUT_ITEM = ITEMS.registerSimpleBlockItem(CARVED_COCONUT);
    public static final DeferredItem<BlockItem> COCONUT_LANTERN_ITEM = ITEMS.registerSimpleBlockItem(COCONUT_LANTERN);

    // ── treasure: message bottle and its map marker ──
    public static final DeferredRegister<MapDecorationType> MAP_DECORATIONS = DeferredRegister.create(Registries.MAP_DECORATION_TYPE, "tiki");
    /**
     * The arguments follow MapDecorationType's record order: asset id, whether it shows on item
     * frames (false), a map colour, whether it counts as an exploration map element (true) and
     * whether it tracks a count (false).
     */
    public static final DeferredHolder<MapDecorationType, MapDecorationType> TREASURE_MARKER = MAP_DECORATIONS.register("treasure", () -> new MapDecorationType(
            Tiki.id("treasure"), false, 0x2E8A7E, true, false));

    /**
     * GLASS sound, strength 0.3, destroyed by pistons.
     */
    public static final DeferredBlock<MessageBottleBlock> MESSAGE_BOTTLE =
            BLOCKS.register("message_bottle", () -> new MessageBottleBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.NONE)
                            .strength(0.3f)
                            .sound(SoundType.GLASS)
                            .noOcclusion()
                            .pushReaction(PushReaction.DESTROY)));
    /**
     * A MessageBottleItem tied to MESSAGE_BOTTLE, stacking to 16.
     */
    public static final DeferredItem<MessageBottleItem> MESSAGE_IN_A_BOTTLE = ITEMS.register("message_in_a_bottle",
            () -> new MessageBottleItem(MESSAGE_BOTTLE.get(), new Item.Properties().stacksTo(16)));

    // ── boats ──
    public static final DeferredItem<BoatItem> PALM_BOAT =
            ITEMS.register("palm_boat", () -> new BoatItem(false, TikiBoatTypes.PALM.getValue(), new Item.Properties().stacksTo(1)));
    /**
     * true in the first argument selects the chest variant; the palm and dark palm boats pass
     * false.
     */
    public static final DeferredItem<BoatItem> PALM_CHEST_BOAT =
            ITEMS.register("palm_chest_boat", () -> new BoatItem(true, TikiBoatTypes.PALM.getValue(), new Item.Properties().stacksTo(1)));
    /**
     * Same as the palm pair, but with TikiBoatTypes.DARK_PALM.
     */
    public static final DeferredItem<BoatItem> DARK_PALM_BOAT =
            ITEMS.register("dark_palm_boat", () -> new BoatItem(false, TikiBoatTypes.DARK_PALM.getValue(), new Item.Properties().stacksTo(1)));
    public static final DeferredItem<BoatItem> DARK_PALM_CHEST_BOAT =
            ITEMS.register("dark_palm_chest_boat", () -> new BoatItem(true, TikiBoatTypes.DARK_PALM.getValue(), new Item.Properties().stacksTo(1)));

    /**
     * An OutriggerCanoeItem stacking to 1.
     */
    public static final DeferredItem<OutriggerCanoeItem> OUTRIGGER_CANOE = ITEMS.register("outrigger_canoe",
            () -> new OutriggerCanoeItem(new Item.Properties().stacksTo(1)));

    // ── surfboards: one block and item per pattern ──
    public static final Map<String, DeferredBlock<SurfboardBlock>> SURFBOARD = new LinkedHashMap<>();
    /**
     * Both surfboard maps are LinkedHashMaps, so values() yields entries in Surfboard.PATTERNS
     * order, which decides the order of the surfboards in the creative tab.
     */
    public static final Map<String, DeferredItem<SurfboardItem>> SURFBOARD_ITEM = new LinkedHashMap<>();

    static {
        // The index i is the pattern number handed to SurfboardBlock, so the second name in
        // PATTERNS gets 1. Block and item are both named pattern + "_surfboard".
        for (int i = 0; i < Surfboard.PATTERNS.size(); i++) {
            // The lambda cannot capture i, which changes each iteration, so it captures this
            // effectively final copy.
            final int pattern = i;
            String name = Surfboard.PATTERNS.get(i) + "_surfboard";
            // The block holder is also captured by the item supplier below, whose block.get() runs
            // only after the block registry has fired.
            DeferredBlock<SurfboardBlock> block = BLOCKS.register(name, () -> new SurfboardBlock(pattern, BlockBehaviour.Properties.of()
                    .mapColor(MapColor.WOOD).strength(0.8f).sound(SoundType.WOOD)
                    .noOcclusion().pushReaction(PushReaction.DESTROY).ignitedByLava()));
            // Both maps are keyed by the pattern name, not the index.
            SURFBOARD.put(Surfboard.PATTERNS.get(i), block);
            SURFBOARD_ITEM.put(Surfboard.PATTERNS.get(i), ITEMS.register(name,
                    () -> new SurfboardItem(block.get(), new Item.Properties().stacksTo(1))));
        }
    }

    /**
     * Sized 0.75 by 0.5 blocks, with eyes at 0.4.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<Surfboard>> SURFBOARD_ENTITY =
            ENTITIES.register("surfboard", () -> EntityType.Builder.<Surfboard>of(Surfboard::new, MobCategory.MISC)
                    .sized(0.75f, 0.5f)
                    .eyeHeight(0.4f)
                    .clientTrackingRange(10)
                    .build("tiki:surfboard"));
    /**
     * The 1.375 by 0.5625 box is the size of a vanilla boat, and the eye height equals the box
     * height.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<OutriggerCanoe>> OUTRIGGER_CANOE_ENTITY =
            ENTITIES.register("outrigger_canoe", () -> EntityType.Builder.<OutriggerCanoe>of(OutriggerCanoe::new, MobCategory.MISC)
                    .sized(1.375f, 0.5625f)
                    .eyeHeight(0.5625f)
                    .clientTrackingRange(10)
                    .build("tiki:outrigger_canoe"));

    // ── wearables ──
    public static final DeferredItem<WearableItem> SUNGLASSES = ITEMS.register("sunglasses",
            () -> new WearableItem(EquipmentSlot.HEAD, new Item.Properties().stacksTo(1)));
    /**
     * The lei is worn in the CHEST slot; the other three wearables use HEAD.
     */
    public static final DeferredItem<WearableItem> FLOWER_LEI = ITEMS.register("flower_lei",
            () -> new WearableItem(EquipmentSlot.CHEST, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<WearableItem> STRAW_HAT = ITEMS.register("straw_hat",
            () -> new WearableItem(EquipmentSlot.HEAD, new Item.Properties().stacksTo(1)));
    public static final DeferredItem<WearableItem> FLOWER_CROWN = ITEMS.register("flower_crown",
            () -> new WearableItem(EquipmentSlot.HEAD, new Item.Properties().stacksTo(1)));

    // ── idols and masks ──
    public static final DeferredBlock<TwoTallBlock> STONE_TIKI_HEAD =
            BLOCKS.register("stone_tiki_head", () -> new TwoTallBlock(
                    Block.box(1, 0, 1, 15, 16, 15),
                    Block.box(1, 0, 0, 15, 13, 15),
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_BLACK)
                            .requiresCorrectToolForDrops()
                            .strength(2.5f, 6.0f)
                            .sound(SoundType.BASALT)
                            .noOcclusion()
                            .pushReaction(PushReaction.BLOCK)));
    /**
     * The head above drops nothing unless mined with a correct tool, resists explosions at 6.0 and
     * cannot be moved by pistons.
     */
    public static final DeferredItem<BlockItem> STONE_TIKI_HEAD_ITEM = ITEMS.registerSimpleBlockItem(STONE_TIKI_HEAD);

    /**
     * Every mask uses the wood() preset at 1.0 strength, with no collision and no occlusion.
     */
    private static DeferredBlock<TikiMaskBlock> mask(String name) {
        return BLOCKS.register(name, () -> new TikiMaskBlock(
                wood(MapColor.WOOD, 1.0f, 1.0f).noOcclusion().noCollission()));
    }

    /**
     * The three masks differ only in name.
     */
    public static final DeferredBlock<TikiMaskBlock> TIKI_MASK_LOOKOUT = mask("tiki_mask_lookout");
    public static final DeferredBlock<TikiMaskBlock> TIKI_MASK_SLEEPER = mask("tiki_mask_sleeper");
    public static final DeferredBlock<TikiMaskBlock> TIKI_MASK_REVELLER = mask("tiki_mask_reveller");
    public static final DeferredItem<BlockItem> TIKI_MASK_LOOKOUT_ITEM = ITEMS.registerSimpleBlockItem(TIKI_MASK_LOOKOUT);
    public static final DeferredItem<BlockItem> TIKI_MASK_SLEEPER_ITEM = ITEMS.registerSimpleBlockItem(TIKI_MASK_SLEEPER);
    public static final DeferredItem<BlockItem> TIKI_MASK_REVELLER_ITEM = ITEMS.registerSimpleBlockItem(TIKI_MASK_REVELLER);

    /**
     * The shape covers x 2 to 14 and y 3 to 13 against the z = 16 face, 4 pixels deep.
     */
    public static final DeferredBlock<WallHungBlock> FISH_TROPHY_PLAQUE =
            BLOCKS.register("fish_trophy_plaque", () -> new WallHungBlock(
                    Block.box(2, 3, 12, 14, 13, 16),
                    wood(MapColor.WOOD, 1.0f, 1.0f).noOcclusion().noCollission()));
    public static final DeferredItem<BlockItem> FISH_TROPHY_PLAQUE_ITEM = ITEMS.registerSimpleBlockItem(FISH_TROPHY_PLAQUE);
    /**
     * A flat 2-pixel shape with no collision and BONE_BLOCK sound.
     */
    public static final DeferredBlock<FloorDecorBlock> FISH_BONES =
            BLOCKS.register("fish_bones", () -> new FloorDecorBlock(
                    Block.box(5, 0, 2, 10, 2, 15),
                    BlockBehaviour.Properties.of().mapColor(MapColor.TERRACOTTA_WHITE).strength(0.5f)
                            .sound(SoundType.BONE_BLOCK).noOcclusion().noCollission()
                            .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> FISH_BONES_ITEM = ITEMS.registerSimpleBlockItem(FISH_BONES);

    // ── plants ──
    public static final DeferredBlock<YellowHibiscusBlock> YELLOW_HIBISCUS = BLOCKS.register("yellow_hibiscus",
            () -> new YellowHibiscusBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).noCollission()
                    .instabreak().sound(SoundType.GRASS).pushReaction(PushReaction.DESTROY)));
    /**
     * The yellow hibiscus above follows the same plant properties as the red one.
     */
    public static final DeferredItem<BlockItem> YELLOW_HIBISCUS_ITEM = ITEMS.registerSimpleBlockItem(YELLOW_HIBISCUS);
    /**
     * replaceable lets other blocks be placed over the frond, like grass.
     */
    public static final DeferredBlock<PalmFrondBlock> PALM_FROND = BLOCKS.register("palm_frond",
            () -> new PalmFrondBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).replaceable()
                    .noCollission().instabreak().sound(SoundType.GRASS).ignitedByLava()
                    .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> PALM_FROND_ITEM = ITEMS.registerSimpleBlockItem(PALM_FROND);
    /**
     * Same properties as the palm frond.
     */
    public static final DeferredBlock<TropicalFernBlock> TROPICAL_FERN = BLOCKS.register("tropical_fern",
            () -> new TropicalFernBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).replaceable()
                    .noCollission().instabreak().sound(SoundType.GRASS).ignitedByLava()
                    .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> TROPICAL_FERN_ITEM = ITEMS.registerSimpleBlockItem(TROPICAL_FERN);
    /**
     * Unlike the other plants, the bush does not break instantly. It random-ticks and uses the
     * sweet berry bush sound.
     */
    public static final DeferredBlock<LimeBushBlock> LIME_BUSH = BLOCKS.register("lime_bush",
            () -> new LimeBushBlock(BlockBehaviour.Properties.of().mapColor(MapColor.PLANT).randomTicks()
                    .noCollission().sound(SoundType.SWEET_BERRY_BUSH).ignitedByLava()
                    .pushReaction(PushReaction.DESTROY)));
    // the lime plants the bush
    public static final DeferredItem<ItemNameBlockItem> LIME = ITEMS.register("lime",
            () -> new ItemNameBlockItem(LIME_BUSH.get(),
                    new Item.Properties().food(new FoodProperties.Builder()
                            .nutrition(2).saturationModifier(0.1f).build())));
    /**
     * The LIME item above plants the bush and is edible: nutrition 2 with modifier 0.1 gives 2 ×
     * 0.1 × 2 = 0.4 saturation. The lime wheel is a plain, non-food item.
     */
    public static final DeferredItem<Item> LIME_WHEEL = ITEMS.registerSimpleItem("lime_wheel");

    // pots: the empty pot is the vanilla flower pot
    public static final DeferredBlock<FlowerPotBlock> POTTED_RED_HIBISCUS = BLOCKS.register(
            "potted_red_hibiscus",
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, RED_HIBISCUS,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FLOWER_POT)));
    /**
     * Each potted block names the vanilla flower pot as its empty form through a supplier that
     * casts Blocks.FLOWER_POT, and its flower through the flower's DeferredBlock, which is itself
     * a Supplier; ofFullCopy gives every potted variant the vanilla pot's properties.
     */
    public static final DeferredBlock<FlowerPotBlock> POTTED_YELLOW_HIBISCUS = BLOCKS.register(
            "potted_yellow_hibiscus",
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, YELLOW_HIBISCUS,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FLOWER_POT)));
    public static final DeferredBlock<FlowerPotBlock> POTTED_TROPICAL_FERN = BLOCKS.register(
            "potted_tropical_fern",
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, TROPICAL_FERN,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FLOWER_POT)));
    public static final DeferredBlock<FlowerPotBlock> POTTED_PLUMERIA = BLOCKS.register(
            "potted_plumeria",
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, PLUMERIA,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FLOWER_POT)));
    public static final DeferredBlock<FlowerPotBlock> POTTED_BIRD_OF_PARADISE = BLOCKS.register(
            "potted_bird_of_paradise",
            () -> new FlowerPotBlock(() -> (FlowerPotBlock) Blocks.FLOWER_POT, BIRD_OF_PARADISE,
                    BlockBehaviour.Properties.ofFullCopy(Blocks.FLOWER_POT)));

    // ── thatch ──
    public static final DeferredBlock<ThatchBlock> THATCH =
            BLOCKS.register("thatch", () -> new ThatchBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.5f)
                            .sound(SoundType.GRASS)
                            .isRedstoneConductor((s, l, p) -> false)));

    /**
     * The thatch above does not conduct redstone and breaks at 0.5 with GRASS sound.
     */
    public static final DeferredItem<BlockItem> THATCH_ITEM = ITEMS.registerSimpleBlockItem(THATCH);

    /**
     * The base state comes from THATCH, which has to stay earlier in BLOCKS for the same reason as
     * the palm stairs.
     */
    public static final DeferredBlock<ThatchStairsBlock> THATCH_STAIRS =
            BLOCKS.register("thatch_stairs", () -> new ThatchStairsBlock(
                    ModRegistry.THATCH.get().defaultBlockState(),
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.5f)
                            .sound(SoundType.GRASS)));

    public static final DeferredItem<BlockItem> THATCH_STAIRS_ITEM = ITEMS.registerSimpleBlockItem(THATCH_STAIRS);

    /**
     * Same strength and sound as the thatch, without its redstone setting.
     */
    public static final DeferredBlock<ThatchSlabBlock> THATCH_SLAB =
            BLOCKS.register("thatch_slab", () -> new ThatchSlabBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.5f)
                            .sound(SoundType.GRASS)));

    public static final DeferredItem<BlockItem> THATCH_SLAB_ITEM = ITEMS.registerSimpleBlockItem(THATCH_SLAB);

    /**
     * Strength 0.8 with WOOL sound; can be set alight by lava.
     */
    public static final DeferredBlock<WovenMatBlock> WOVEN_PALM_MAT =
            BLOCKS.register("woven_palm_mat", () -> new WovenMatBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SAND)
                            .strength(0.8f)
                            .sound(SoundType.WOOL)
                            .ignitedByLava()));
    public static final DeferredItem<BlockItem> WOVEN_PALM_MAT_ITEM =
            ITEMS.registerSimpleBlockItem(WOVEN_PALM_MAT);

    /**
     * Strength 2.0 with WOOD sound, built without the wood() preset.
     */
    public static final DeferredBlock<LashedPostBlock> LASHED_PALM_POST =
            BLOCKS.register("lashed_palm_post", () -> new LashedPostBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.WOOD)
                            .strength(2.0f)
                            .sound(SoundType.WOOD)
                            .ignitedByLava()));
    public static final DeferredItem<BlockItem> LASHED_PALM_POST_ITEM =
            ITEMS.registerSimpleBlockItem(LASHED_PALM_POST);

    // ── drums in three sizes ──
    public static final DeferredBlock<TikiDrumBlock> SMALL_TIKI_DRUM =
            BLOCKS.register("small_tiki_drum", () -> new TikiDrumBlock(0,
                    wood(MapColor.WOOD, 0.8f, 0.8f).noOcclusion()));
    public static final DeferredItem<BlockItem> SMALL_TIKI_DRUM_ITEM =
            ITEMS.registerSimpleBlockItem(SMALL_TIKI_DRUM);
    /**
     * The first TikiDrumBlock argument is 0 for the small drum, 1 here and 2 for the large one;
     * otherwise the three drums are identical.
     */
    public static final DeferredBlock<TikiDrumBlock> MEDIUM_TIKI_DRUM =
            BLOCKS.register("medium_tiki_drum", () -> new TikiDrumBlock(1,
                    wood(MapColor.WOOD, 0.8f, 0.8f).noOcclusion()));
    public static final DeferredItem<BlockItem> MEDIUM_TIKI_DRUM_ITEM =
            ITEMS.registerSimpleBlockItem(MEDIUM_TIKI_DRUM);
    public static final DeferredBlock<TikiDrumBlock> LARGE_TIKI_DRUM =
            BLOCKS.register("large_tiki_drum", () -> new TikiDrumBlock(2,
                    wood(MapColor.WOOD, 0.8f, 0.8f).noOcclusion()));
    public static final DeferredItem<BlockItem> LARGE_TIKI_DRUM_ITEM =
            ITEMS.registerSimpleBlockItem(LARGE_TIKI_DRUM);

    // ── bead curtains ──
    private static DeferredBlock<BeadCurtainBlock> curtain(String name, MapColor color) {
        // Every curtain has no collision and no occlusion, breaks at 0.2 with BAMBOO sound and is
        // destroyed by pistons; only name and colour vary.
        return BLOCKS.register(name, () -> new BeadCurtainBlock(
                BlockBehaviour.Properties.of()
                        .mapColor(color)
                        .noCollission()
                        .noOcclusion()
                        .strength(0.2f)
                        .sound(SoundType.BAMBOO)
                        .pushReaction(PushReaction.DESTROY)));
    }

    /**
     * Wooden beads use the wood map colour; shell and sea glass follow with SNOW and COLOR_CYAN.
     */
    public static final DeferredBlock<BeadCurtainBlock> WOODEN_BEAD_CURTAIN =
            curtain("wooden_bead_curtain", MapColor.WOOD);
    public static final DeferredItem<BlockItem> WOODEN_BEAD_CURTAIN_ITEM =
            ITEMS.registerSimpleBlockItem(WOODEN_BEAD_CURTAIN);
    public static final DeferredBlock<BeadCurtainBlock> SHELL_BEAD_CURTAIN =
            curtain("shell_bead_curtain", MapColor.SNOW);
    public static final DeferredItem<BlockItem> SHELL_BEAD_CURTAIN_ITEM =
            ITEMS.registerSimpleBlockItem(SHELL_BEAD_CURTAIN);
    public static final DeferredBlock<BeadCurtainBlock> SEA_GLASS_BEAD_CURTAIN =
            curtain("sea_glass_bead_curtain", MapColor.COLOR_CYAN);
    public static final DeferredItem<BlockItem> SEA_GLASS_BEAD_CURTAIN_ITEM =
            ITEMS.registerSimpleBlockItem(SEA_GLASS_BEAD_CURTAIN);

    // ── bar lights ──
    private static DeferredBlock<BarLampBlock> lamp(
            String name, BarLampBlock.Kind kind, MapColor color, SoundType sound, int light) {
        // The kind, colour, sound and light level come from the caller, and the light is constant
        // for the block's life.
        return BLOCKS.register(name, () -> new BarLampBlock(kind,
                BlockBehaviour.Properties.of()
                        .mapColor(color)
                        .strength(0.5f)
                        .sound(sound)
                        .lightLevel(s -> light)
                        .noOcclusion()
                        .pushReaction(PushReaction.DESTROY)));
    }

    /**
     * The pufferfish lamp gives 12, the glass floats 13 and the swag lamp 14.
     */
    public static final DeferredBlock<BarLampBlock> PUFFERFISH_LAMP =
            lamp("pufferfish_lamp", BarLampBlock.Kind.PUFFERFISH, MapColor.COLOR_YELLOW, SoundType.WOOL, 12);
    public static final DeferredItem<BlockItem> PUFFERFISH_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem(PUFFERFISH_LAMP);
    /**
     * Both glass float lights share Kind.GLASS_FLOAT and differ only in colour.
     */
    public static final DeferredBlock<BarLampBlock> GREEN_GLASS_FLOAT_LIGHT =
            lamp("green_glass_float_light", BarLampBlock.Kind.GLASS_FLOAT, MapColor.COLOR_GREEN, SoundType.GLASS, 13);
    public static final DeferredItem<BlockItem> GREEN_GLASS_FLOAT_LIGHT_ITEM =
            ITEMS.registerSimpleBlockItem(GREEN_GLASS_FLOAT_LIGHT);
    public static final DeferredBlock<BarLampBlock> BLUE_GLASS_FLOAT_LIGHT =
            lamp("blue_glass_float_light", BarLampBlock.Kind.GLASS_FLOAT, MapColor.COLOR_LIGHT_BLUE, SoundType.GLASS, 13);
    public static final DeferredItem<BlockItem> BLUE_GLASS_FLOAT_LIGHT_ITEM =
            ITEMS.registerSimpleBlockItem(BLUE_GLASS_FLOAT_LIGHT);
    public static final DeferredBlock<BarLampBlock> RATTAN_SWAG_LAMP =
            lamp("rattan_swag_lamp", BarLampBlock.Kind.SWAG, MapColor.SAND, SoundType.BAMBOO, 14);
    public static final DeferredItem<BlockItem> RATTAN_SWAG_LAMP_ITEM =
            ITEMS.registerSimpleBlockItem(RATTAN_SWAG_LAMP);

    /**
     * No collision, BAMBOO sound, destroyed by pistons.
     */
    public static final DeferredBlock<WindChimesBlock> BAMBOO_WIND_CHIMES =
            BLOCKS.register("bamboo_wind_chimes", () -> new WindChimesBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.SAND)
                            .noCollission()
                            .strength(0.3f)
                            .sound(SoundType.BAMBOO)
                            .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> BAMBOO_WIND_CHIMES_ITEM =
            ITEMS.registerSimpleBlockItem(BAMBOO_WIND_CHIMES);

    /**
     * No collision and no occlusion, so entities pass through the fringe and neighbouring faces
     * stay visible.
     */
    public static final DeferredBlock<ThatchFringeBlock> THATCH_FRINGE =
            BLOCKS.register("thatch_fringe", () -> new ThatchFringeBlock(
                    BlockBehaviour.Properties.of()
                            .mapColor(MapColor.COLOR_YELLOW)
                            .strength(0.2f)
                            .noCollission()
                            .noOcclusion()
                            .sound(SoundType.GRASS)
                            .ignitedByLava()
                            .pushReaction(PushReaction.DESTROY)));
    public static final DeferredItem<BlockItem> THATCH_FRINGE_ITEM =
            ITEMS.registerSimpleBlockItem(THATCH_FRINGE);

    // ── drinks and tools ──
    public static final DeferredItem<CoconutJuiceItem> COCONUT_JUICE = ITEMS.register("coconut_juice", CoconutJuiceItem::new);
    /**
     * Like the other drinks, built by a no-argument constructor that sets its own properties.
     */
    public static final DeferredItem<HibiscusTeaItem> HIBISCUS_TEA = ITEMS.register("hibiscus_tea", HibiscusTeaItem::new);
    /**
     * The fishing rod item likewise takes no properties from here.
     */
    public static final DeferredItem<TikiFishingRodItem> TIKI_FISHING_ROD = ITEMS.register("tiki_fishing_rod", TikiFishingRodItem::new);

    /**
     * The icon supplier is called only when the icon is needed, after items exist. displayItems
     * runs each time the tab's contents are built, so the local set starts empty on every run.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TIKI_TAB = TABS.register("tiki",
            () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.tiki"))
                    .icon(() -> new ItemStack(TIKI_STATUE_ITEM.get()))
                    .displayItems((params, out) -> {
                        // each item is listed once: first in this order, then any
                        // registered item not listed yet
                        Set<Item> added = new HashSet<>();
                        // The explicit type witness lets one List.of hold DeferredItems of
                        // different item types. By the time the tab is built, class initialisation
                        // has finished, so none of these fields is null.
                        for (DeferredItem<?> item : List.<DeferredItem<?>>of(
                                PALM_LOG_ITEM, PALM_WOOD_ITEM, STRIPPED_PALM_LOG_ITEM, STRIPPED_PALM_WOOD_ITEM,
                                PALM_PLANKS_ITEM, PALM_STAIRS_ITEM, PALM_SLAB_ITEM,
                                PALM_FENCE_ITEM, PALM_FENCE_GATE_ITEM, PALM_WALL_ITEM, PALM_BOARDWALK_ITEM,
                                PALM_LADDER_ITEM, PALM_DOOR_ITEM, PALM_TRAPDOOR_ITEM,
                                PALM_SIGN_ITEM, PALM_HANGING_SIGN_ITEM, PALM_BOAT, PALM_CHEST_BOAT,
                                PALM_LEAVES_ITEM,
                                DARK_PALM_LOG_ITEM, DARK_PALM_WOOD_ITEM, STRIPPED_DARK_PALM_LOG_ITEM, STRIPPED_DARK_PALM_WOOD_ITEM,
                                DARK_PALM_PLANKS_ITEM, DARK_PALM_STAIRS_ITEM, DARK_PALM_SLAB_ITEM,
                                DARK_PALM_FENCE_ITEM, DARK_PALM_FENCE_GATE_ITEM, DARK_PALM_WALL_ITEM, DARK_PALM_BOARDWALK_ITEM,
                                DARK_PALM_DOOR_ITEM, DARK_PALM_TRAPDOOR_ITEM,
                                DARK_PALM_SIGN_ITEM, DARK_PALM_HANGING_SIGN_ITEM,
                                DARK_PALM_BOAT, DARK_PALM_CHEST_BOAT, OUTRIGGER_CANOE,
                                DARK_PALM_NUT_ITEM, THATCH_ITEM, THATCH_STAIRS_ITEM, THATCH_SLAB_ITEM, THATCH_FRINGE_ITEM,
                                WOVEN_PALM_MAT_ITEM, LASHED_PALM_POST_ITEM,
                                TIKI_TORCH_ITEM, TIKI_LANTERN_ITEM, TIKI_STATUE_ITEM, TIKI_TOTEM_ITEM,
                                SIGNPOST_ITEM, SMALL_TIKI_DRUM_ITEM, MEDIUM_TIKI_DRUM_ITEM, LARGE_TIKI_DRUM_ITEM,
                                WOODEN_BEAD_CURTAIN_ITEM, SHELL_BEAD_CURTAIN_ITEM, SEA_GLASS_BEAD_CURTAIN_ITEM,
                                PUFFERFISH_LAMP_ITEM, GREEN_GLASS_FLOAT_LIGHT_ITEM, BLUE_GLASS_FLOAT_LIGHT_ITEM,
                                RATTAN_SWAG_LAMP_ITEM, BAMBOO_WIND_CHIMES_ITEM, BAMBOO_TABLE_ITEM, BAMBOO_CHAIR_ITEM, TIKI_BAR_ITEM, TIKI_STOOL_ITEM,
                                RUM_CASK_ITEM, MOLASSES, WHITE_RUM, GOLD_RUM, DARK_RUM, EMBER_RUM, MOONWATER,
                                SIMPLE_SYRUP, HONEY_MIX, GRENADINE, ORGEAT, FALERNUM, PASSION_SYRUP, CINNAMON_SYRUP,
                                COCONUT_CREAM, MIX_NO_4, TIDE_SYRUP, REEF_BITTERS, CRUSHED_ICE, BREWERS_BOWL_ITEM,
                                SHAKER, BAR_SPOON, SWIZZLE_STICK, TIKI_MUG, SQUID_TIKI_MUG, TURTLE_TIKI_MUG,
                                PUFFERFISH_TIKI_MUG, PARROT_TIKI_MUG, EMBER_TIKI_MUG, MOON_TIKI_MUG, COCONUT_CUP,
                                HURRICANE_GLASS, HOLLOW_PINEAPPLE, VOLCANO_BOWL_ITEM,
                                ORDER_RAIL_ITEM, LIME_WHEEL, MINT_SPRIG, PAPER_UMBRELLA, CHERRY_PICK,
                                PINEAPPLE_WEDGE, SPICE_DUST, ORANGE_PEEL,
                                BAMBOO_BED_ITEM, WATER_BASIN_ITEM, WATER_SPOUT_ITEM, FOUNTAIN_ITEM, RED_HIBISCUS_ITEM, YELLOW_HIBISCUS_ITEM, PLUMERIA_ITEM, BIRD_OF_PARADISE_ITEM,
                                SCALLOP_SHELL_ITEM, CONE_SHELL_ITEM, SPIRAL_SHELL_ITEM,
                                SAND_LAYER_ITEM, FISH_TROPHY_PLAQUE_ITEM, FISH_BONES_ITEM,
                                TIKI_MASK_LOOKOUT_ITEM, TIKI_MASK_SLEEPER_ITEM, TIKI_MASK_REVELLER_ITEM,
                                STONE_TIKI_HEAD_ITEM, BEACH_UMBRELLA_RED_ITEM,
                                BEACH_UMBRELLA_TEAL_ITEM, BEACH_UMBRELLA_YELLOW_ITEM, THATCH_PARASOL_ITEM,
                                BEACH_COOLER_ITEM, DECK_CHAIR_RED_ITEM, DECK_CHAIR_TEAL_ITEM,
                                DECK_CHAIR_YELLOW_ITEM, SUN_LOUNGER_ITEM, BEACH_TOWEL_RED_ITEM,
                                BEACH_TOWEL_TEAL_ITEM, BEACH_TOWEL_YELLOW_ITEM, BEACH_TABLE_ITEM, HAMMOCK_ITEM, SUNGLASSES, FLOWER_LEI, STRAW_HAT, FLOWER_CROWN, UKULELE, CONCH_HORN,
                                FIRE_PIT_ITEM, FIRE_BOWL_ITEM, LOG_SEAT_ITEM, FISHING_NET_ITEM, FLAMINGO_ORNAMENT_ITEM,
                                TOY_VOLCANO_ITEM, LIMBO_BAR_ITEM, EARTH_OVEN_ITEM, ISLAND_ROAST, FEAST_PLATTER_ITEM,
                                MESSAGE_IN_A_BOTTLE, PINEAPPLE_CROWN, PINEAPPLE,
                                PINEAPPLE_JUICE,
                                CARVED_PINEAPPLE_ITEM, PINEAPPLE_LANTERN_ITEM, CARVED_COCONUT_ITEM, COCONUT_LANTERN_ITEM,
                                BAMBOO_CABINET_ITEM, HANGING_PLANTER_ITEM,
                                GLOW_ANEMONE_CYAN_ITEM, GLOW_ANEMONE_VIOLET_ITEM, GLOW_ANEMONE_PINK_ITEM,
                                GLOW_JELLY_CYAN_ITEM, GLOW_JELLY_VIOLET_ITEM, GLOW_JELLY_PINK_ITEM,
                                PALM_FROND_ITEM, TROPICAL_FERN_ITEM, LIME,
                                COCONUT, COCONUT_BLOCK_ITEM, COCONUT_JUICE, HIBISCUS_TEA, TIKI_FISHING_ROD)) {
                            // added.add returns false for an item already listed, so a repeated
                            // entry is shown only once.
                            if (added.add(item.get())) {
                                out.accept(item.get());
                            }
                        }
                        // Surfboard items follow the fixed list, in PATTERNS order.
                        for (DeferredItem<SurfboardItem> board : SURFBOARD_ITEM.values()) {
                            if (added.add(board.get())) {
                                out.accept(board.get());
                            }
                        }
                        // Iterates BarkCloth.MOTIFS directly and lists each motif's carpet,
                        // hanging cloth and banner pattern together.
                        for (String m : BarkCloth.MOTIFS) {
                            for (DeferredItem<?> item :
                                    List.of(BARK_CLOTH_ITEM.get(m), BARK_CLOTH_HANGING_ITEM.get(m), BARK_CLOTH_PATTERN.get(m))) {
                                if (added.add(item.get())) {
                                    out.accept(item.get());
                                }
                            }
                        }
                        // the blank codex page is not listed; one filled page per cocktail is, in codex order
                        added.add(CODEX_PAGE_ITEM.get());
                        // If the lookup has no cocktail registry, no pages are added. Otherwise
                        // the cocktails are sorted by codex() ascending, so codex 3 comes before
                        // 7, and each yields a filled page stack.
                        params.holders().lookup(Cocktail.REGISTRY).ifPresent(r ->
                                r.listElements()
                                        .sorted(Comparator.comparingInt(h -> h.value().codex()))
                                        .forEach(h -> out.accept(CodexPageItem.page(h.key()))));
                        // ITEMS.getEntries() covers every item registered here, so anything the
                        // earlier loops skipped still appears at the end; of the items registered
                        // in this class, only COCKTAIL reaches the tab this way.
                        for (var entry : ITEMS.getEntries()) {
                            if (added.add(entry.get())) {
                                out.accept(entry.get());
                            }
                        }
                    })
                    .build());

    /** Registers all deferred registers on the mod bus. */
    public static void register(IEventBus bus) {
        // Each register has to be hooked onto the mod bus once, before the registry events fire.
        // Entries of a register left out here are never created, and get() on their holders fails.
        // The game's own registry order, not the order of these calls, decides when each one
        // fills.
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        COMPONENTS.register(bus);
        EFFECTS.register(bus);
        ATTACHMENTS.register(bus);
        ENTITIES.register(bus);
        TABS.register(bus);
        CONDITIONS.register(bus);
        LOOT_MODIFIERS.register(bus);
        LOOT_FUNCTIONS.register(bus);
        SOUND_EVENTS.register(bus);
        MAP_DECORATIONS.register(bus);
    }
}
