package de.pelderix.tiki.datagen;

import de.pelderix.tiki.coconut.PineappleCropBlock;
import de.pelderix.tiki.decor.FishingNetBlock;
import de.pelderix.tiki.decor.LimboBarBlock;
import de.pelderix.tiki.decor.SeashellBlock;
import de.pelderix.tiki.decor.SignpostBlock;
import de.pelderix.tiki.decor.TwoTallBlock;
import de.pelderix.tiki.furniture.TwoLongBlock;
import de.pelderix.tiki.palm.TikiStatueBlock;
import de.pelderix.tiki.registry.ModRegistry;
import java.util.List;
import net.minecraft.advancements.critereon.StatePropertiesPredicate;
import net.minecraft.core.component.DataComponents;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.CopyBlockState;
import net.minecraft.world.level.storage.loot.functions.CopyComponentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemBlockStatePropertyCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;

public final class TikiDataGen {

    static final class Loot extends BlockLootSubProvider {

        @Override
        protected void generate() {
            // === Palm ===
            dropSelf(ModRegistry.PALM_LOG.get());
            dropSelf(ModRegistry.PALM_PLANKS.get());
            dropSelf(ModRegistry.PALM_WOOD.get());
            dropSelf(ModRegistry.STRIPPED_PALM_LOG.get());
            dropSelf(ModRegistry.STRIPPED_PALM_WOOD.get());
            dropSelf(ModRegistry.PALM_STAIRS.get());
            // The slab table drops two items from a double slab and one otherwise.
            this.add(ModRegistry.PALM_SLAB.get(), this.createSlabItemTable(ModRegistry.PALM_SLAB.get()));
            dropSelf(ModRegistry.PALM_FENCE.get());
            dropSelf(ModRegistry.PALM_WALL.get());
            dropSelf(ModRegistry.PALM_BOARDWALK.get());
            dropSelf(ModRegistry.PALM_LADDER.get());
            dropSelf(ModRegistry.WOODEN_BEAD_CURTAIN.get());
            dropSelf(ModRegistry.PUFFERFISH_LAMP.get());
            dropSelf(ModRegistry.BAMBOO_WIND_CHIMES.get());
            dropSelf(ModRegistry.GREEN_GLASS_FLOAT_LIGHT.get());
            dropSelf(ModRegistry.BLUE_GLASS_FLOAT_LIGHT.get());
            dropSelf(ModRegistry.RATTAN_SWAG_LAMP.get());
            dropSelf(ModRegistry.SHELL_BEAD_CURTAIN.get());
            dropSelf(ModRegistry.SEA_GLASS_BEAD_CURTAIN.get());
            dropSelf(ModRegistry.SMALL_TIKI_DRUM.get());
            dropSelf(ModRegistry.MEDIUM_TIKI_DRUM.get());
            dropSelf(ModRegistry.LARGE_TIKI_DRUM.get());
            dropSelf(ModRegistry.DARK_PALM_BOARDWALK.get());
            dropSelf(ModRegistry.PALM_FENCE_GATE.get());
            dropSelf(ModRegistry.PALM_TRAPDOOR.get());
            // The door table drops only from the lower half, so a door yields one item.
            this.add(ModRegistry.PALM_DOOR.get(), this.createDoorTable(ModRegistry.PALM_DOOR.get()));
            // The signpost drops only from its UPPER half, so breaking a two-block signpost yields
            // one item, not two. The block entity's custom name is copied onto the item. The lower
            // half has no drop, so the name has to live on the upper half's block entity.
            this.add(ModRegistry.SIGNPOST.get(), LootTable.lootTable().withPool(this.applyExplosionCondition(
                ModRegistry.SIGNPOST.get(),
                LootPool.lootPool().setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(ModRegistry.SIGNPOST.get())
                        .apply(CopyComponentsFunction.copyComponents(CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(DataComponents.CUSTOM_NAME)))
                    .when(
                        LootItemBlockStatePropertyCondition.hasBlockStateProperties(ModRegistry.SIGNPOST.get())
                            .setProperties(StatePropertiesPredicate.Builder.properties()
                                .hasProperty(SignpostBlock.HALF, DoubleBlockHalf.UPPER))))));
            dropSelf(ModRegistry.PALM_SIGN.get());
            dropSelf(ModRegistry.PALM_HANGING_SIGN.get());

            // === Dark palm ===
            for (var b : List.of(
                ModRegistry.DARK_PALM_LOG,
                ModRegistry.DARK_PALM_WOOD,
                ModRegistry.STRIPPED_DARK_PALM_LOG,
                ModRegistry.STRIPPED_DARK_PALM_WOOD,
                ModRegistry.DARK_PALM_PLANKS,
                ModRegistry.DARK_PALM_STAIRS,
                ModRegistry.DARK_PALM_FENCE,
                ModRegistry.DARK_PALM_FENCE_GATE,
                ModRegistry.DARK_PALM_WALL,
                ModRegistry.DARK_PALM_TRAPDOOR,
                ModRegistry.DARK_PALM_SIGN,
                ModRegistry.DARK_PALM_HANGING_SIGN)) {
                dropSelf(b.get());
            }
            // A nut pile drops the nut item instead of the block.
            this.add(
                ModRegistry.DARK_PALM_NUT.get(),
                pile(ModRegistry.DARK_PALM_NUT.get(), ModRegistry.DARK_PALM_NUT_ITEM.get())
            );
            this.add(ModRegistry.DARK_PALM_SLAB.get(), this.createSlabItemTable(ModRegistry.DARK_PALM_SLAB.get()));
            this.add(ModRegistry.DARK_PALM_DOOR.get(), this.createDoorTable(ModRegistry.DARK_PALM_DOOR.get()));
            dropSelf(ModRegistry.TIKI_TORCH.get());
            // CopyBlockState writes FACE into the item's block-state component, so placing the
            // item again restores that face. Without it, every drop would place with the default
            // face.
            this.add(ModRegistry.TIKI_STATUE.get(),
                // the dropped statue keeps its carved face
                b -> LootTable.lootTable().withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyBlockState.copyState(b)
                            .copy(TikiStatueBlock.FACE))))));
            dropSelf(ModRegistry.TIKI_LANTERN.get());
            dropSelf(ModRegistry.BAMBOO_TABLE.get());
            dropSelf(ModRegistry.BAMBOO_CHAIR.get());
            dropSelf(ModRegistry.TIKI_BAR.get());
            dropSelf(ModRegistry.TIKI_STOOL.get());

            // === Bar: component-carrying receptacles drop with contents ===
            dropSelf(ModRegistry.BREWERS_BOWL.get());
            // Served drinks never drop anything when broken.
            this.add(ModRegistry.SERVED_DRINKS.get(), noDrop());
            // The cask's contents travel with the item through CASK_CONTENTS. Drop it from the
            // include and breaking a full cask loses what was in it.
            this.add(ModRegistry.RUM_CASK.get(), b -> LootTable.lootTable()
                .withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyComponentsFunction.copyComponents(
                                CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(ModRegistry.CASK_CONTENTS.get()))))));
            // DRINK, SERVINGS and MAX_STACK_SIZE are copied together. A filled bowl keeps its
            // drink, how many servings are left, and the stack limit the block entity set. A
            // component the block entity lacks is skipped, so an empty bowl drops as a plain item.
            this.add(ModRegistry.VOLCANO_BOWL.get(), b -> LootTable.lootTable()
                .withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyComponentsFunction.copyComponents(
                                CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(ModRegistry.DRINK.get())
                            .include(ModRegistry.SERVINGS.get())
                            .include(DataComponents.MAX_STACK_SIZE))))));
            // The order book component is copied, so pending orders survive picking up the rail.
            this.add(ModRegistry.ORDER_RAIL.get(), b -> LootTable.lootTable()
                .withPool(applyExplosionCondition(b, LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(b)
                        .apply(CopyComponentsFunction.copyComponents(
                                CopyComponentsFunction.Source.BLOCK_ENTITY)
                            .include(ModRegistry.ORDER_BOOK.get()))))));

            // bamboo bed: only the head half drops the item
            this.add(ModRegistry.BAMBOO_BED.get(),
                b -> createSinglePropConditionTable(b, BedBlock.PART, BedPart.HEAD));

            dropSelf(ModRegistry.FOUNTAIN.get());
            dropSelf(ModRegistry.WATER_SPOUT.get());

            dropSelf(ModRegistry.WATER_BASIN.get());
            dropSelf(ModRegistry.TIKI_TOTEM.get());
            dropSelf(ModRegistry.RED_HIBISCUS.get());
            dropSelf(ModRegistry.PLUMERIA.get());
            dropSelf(ModRegistry.FISH_TROPHY_PLAQUE.get());
            dropSelf(ModRegistry.BEACH_COOLER.get());
            dropSelf(ModRegistry.BAMBOO_CABINET.get());
            dropSelf(ModRegistry.EARTH_OVEN.get());

            // a ripe pineapple crop drops the fruit and one or two crowns
            final var ripe = LootItemBlockStatePropertyCondition
                .hasBlockStateProperties(ModRegistry.PINEAPPLE_CROP.get())
                .setProperties(StatePropertiesPredicate.Builder.properties()
                    .hasProperty(PineappleCropBlock.AGE, 3));
            // Two pools, both gated on AGE 3. The fruit pool has its condition on the pool, so an
            // unripe crop yields no fruit. The crown pool carries its condition only on the count
            // function, so an unripe crop still drops one crown at the default count, and a ripe
            // crop drops 1 to 2.
            this.add(ModRegistry.PINEAPPLE_CROP.get(), LootTable.lootTable()
                .withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModRegistry.PINEAPPLE.get()))
                    .when(ripe))
                .withPool(LootPool.lootPool()
                    .add(LootItem.lootTableItem(ModRegistry.PINEAPPLE_CROWN.get())
                        .apply(SetItemCountFunction
                            .setCount(UniformGenerator.between(1, 2))
                            .when(ripe)))));
            // Breaking a pineapple block gives back the fruit item, not the block.
            this.add(ModRegistry.PINEAPPLE_BLOCK.get(),
                createSingleItemTable(ModRegistry.PINEAPPLE.get()));
            // The bottle block drops the message-in-a-bottle item, not itself.
            this.add(ModRegistry.MESSAGE_BOTTLE.get(),
                createSingleItemTable(ModRegistry.MESSAGE_IN_A_BOTTLE.get()));
            for (final var fruit : List.of(
                ModRegistry.CARVED_PINEAPPLE.get(),
                ModRegistry.PINEAPPLE_LANTERN.get(),
                ModRegistry.CARVED_COCONUT.get(),
                ModRegistry.COCONUT_LANTERN.get())) {
                dropSelf(fruit);
            }

            // The feast platter has no drop.
            this.add(ModRegistry.FEAST_PLATTER.get(), noDrop());

            // bark cloth carpets and their hanging variants
            for (var b : ModRegistry.BARK_CLOTH.values()) {
                dropSelf(b.get());
            }
            for (var b : ModRegistry.BARK_CLOTH_HANGING.values()) {
                dropSelf(b.get());
            }
            dropSelf(ModRegistry.FLAMINGO_ORNAMENT.get());

            dropSelf(ModRegistry.TOY_VOLCANO.get());

            // limbo bar: only the lower half drops the item
            this.add(ModRegistry.LIMBO_BAR.get(), createSinglePropConditionTable(
                ModRegistry.LIMBO_BAR.get(), LimboBarBlock.HALF, DoubleBlockHalf.LOWER));

            // the net drops itself, plus a scallop shell or a glass bottle depending on its decor
            this.add(ModRegistry.FISHING_NET.get(), LootTable.lootTable()
                .withPool(applyExplosionCondition(ModRegistry.FISHING_NET.get(), LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(ModRegistry.FISHING_NET.get()))))
                .withPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(ModRegistry.SCALLOP_SHELL_ITEM.get()))
                    .when(LootItemBlockStatePropertyCondition
                        .hasBlockStateProperties(ModRegistry.FISHING_NET.get())
                        .setProperties(StatePropertiesPredicate.Builder.properties()
                            .hasProperty(FishingNetBlock.DECOR,
                                FishingNetBlock.Decor.SHELLS))))
                .withPool(LootPool.lootPool()
                    .setRolls(ConstantValue.exactly(1))
                    .add(LootItem.lootTableItem(Items.GLASS_BOTTLE))
                    .when(LootItemBlockStatePropertyCondition
                        .hasBlockStateProperties(ModRegistry.FISHING_NET.get())
                        .setProperties(StatePropertiesPredicate.Builder.properties()
                            .hasProperty(FishingNetBlock.DECOR,
                                FishingNetBlock.Decor.FLOATS)))));

            // === Decor ===
            dropSelf(ModRegistry.FIRE_PIT.get());
            dropSelf(ModRegistry.FIRE_BOWL.get());
            dropSelf(ModRegistry.LOG_SEAT.get());
            for (final var b : List.of(
                ModRegistry.GLOW_ANEMONE_CYAN.get(),
                ModRegistry.GLOW_ANEMONE_VIOLET.get(),
                ModRegistry.GLOW_ANEMONE_PINK.get(),
                ModRegistry.GLOW_JELLY_CYAN.get(),
                ModRegistry.GLOW_JELLY_VIOLET.get(),
                ModRegistry.GLOW_JELLY_PINK.get())) {
                dropSelf(b);
            }
            dropSelf(ModRegistry.HANGING_PLANTER.get());
            dropSelf(ModRegistry.BEACH_TABLE.get());

            // long seats: only the foot part drops the item
            for (final var b : List.of(
                ModRegistry.DECK_CHAIR_RED.get(),
                ModRegistry.DECK_CHAIR_TEAL.get(),
                ModRegistry.DECK_CHAIR_YELLOW.get(),
                ModRegistry.SUN_LOUNGER.get(),
                ModRegistry.BEACH_TOWEL_RED.get(),
                ModRegistry.BEACH_TOWEL_TEAL.get(),
                ModRegistry.BEACH_TOWEL_YELLOW.get(),
                ModRegistry.HAMMOCK.get())) {
                // TwoLongBlock reuses BedPart for its PART property. The FOOT half is the one that
                // drops, so each two-block seat yields exactly one item.
                this.add(b,
                    createSinglePropConditionTable(b, TwoLongBlock.PART, BedPart.FOOT));
            }

            // two-tall blocks: only the lower half drops the item
            for (final var b : List.of(
                ModRegistry.BEACH_UMBRELLA_RED.get(),
                ModRegistry.BEACH_UMBRELLA_TEAL.get(),
                ModRegistry.BEACH_UMBRELLA_YELLOW.get(),
                ModRegistry.THATCH_PARASOL.get())) {
                // Only the LOWER half drops, so the two-tall block yields one item however it is
                // broken.
                this.add(b,
                    createSinglePropConditionTable(b, TwoTallBlock.HALF, DoubleBlockHalf.LOWER));
            }
            // Surfboards are a keyed group of two-tall blocks, each gated to its LOWER half like
            // the umbrellas.
            for (var board : ModRegistry.SURFBOARD.values()) {
                this.add(board.get(),
                    createSinglePropConditionTable(
                        board.get(), TwoTallBlock.HALF, DoubleBlockHalf.LOWER));
            }
            // The stone tiki head is treated as two-tall and drops only from its LOWER half.
            this.add(ModRegistry.STONE_TIKI_HEAD.get(),
                createSinglePropConditionTable(
                    ModRegistry.STONE_TIKI_HEAD.get(), TwoTallBlock.HALF, DoubleBlockHalf.LOWER));

            dropSelf(ModRegistry.TIKI_MASK_LOOKOUT.get());
            dropSelf(ModRegistry.TIKI_MASK_SLEEPER.get());
            dropSelf(ModRegistry.TIKI_MASK_REVELLER.get());

            dropSelf(ModRegistry.FISH_BONES.get());

            for (final var shell : List.of(
                ModRegistry.SCALLOP_SHELL.get(),
                ModRegistry.CONE_SHELL.get(),
                ModRegistry.SPIRAL_SHELL.get())) {
                // Drops one item per stacked shell, reading SHELLS up to 4. A block holding three
                // shells returns three items.
                this.add(shell, countedDrop(shell, SeashellBlock.SHELLS, 4));
            }
            // Sand layers reuse the snow LAYERS property, up to 8. A block with five layers drops
            // five.
            this.add(ModRegistry.SAND_LAYER.get(),
                countedDrop(ModRegistry.SAND_LAYER.get(), SnowLayerBlock.LAYERS, 8));

            dropSelf(ModRegistry.BIRD_OF_PARADISE.get());
            // A potted plant drops the pot and the plant separately, not the potted block.
            dropPottedContents(ModRegistry.POTTED_PLUMERIA.get());
            dropPottedContents(ModRegistry.POTTED_BIRD_OF_PARADISE.get());

            dropSelf(ModRegistry.YELLOW_HIBISCUS.get());
            // The frond drops only when cut with shears. Otherwise it yields nothing.
            this.add(ModRegistry.PALM_FROND.get(),
                createShearsOnlyDrop(ModRegistry.PALM_FROND.get()));
            this.add(ModRegistry.TROPICAL_FERN.get(),
                createShearsOnlyDrop(ModRegistry.TROPICAL_FERN.get()));
            // Has its own table from limeBush, not a self-drop.
            this.add(ModRegistry.LIME_BUSH.get(),
                limeBush(ModRegistry.LIME_BUSH.get()));
            dropPottedContents(ModRegistry.POTTED_RED_HIBISCUS.get());
            dropPottedContents(ModRegistry.POTTED_YELLOW_HIBISCUS.get());
            dropPottedContents(ModRegistry.POTTED_TROPICAL_FERN.get());

            // === Thatch ===
            dropSelf(ModRegistry.THATCH.get());
            dropSelf(ModRegistry.THATCH_STAIRS.get());
            dropSelf(ModRegistry.WOVEN_PALM_MAT.get());
            dropSelf(ModRegistry.LASHED_PALM_POST.get());
            dropSelf(ModRegistry.THATCH_FRINGE.get());
            this.add(ModRegistry.THATCH_SLAB.get(),
                this.createSlabItemTable(ModRegistry.THATCH_SLAB.get()));
            // Reuses the mangrove leaves table, so the drops follow vanilla mangrove leaves rather
            // than the sapling-dropping leaves table.
            this.add(ModRegistry.PALM_LEAVES.get(),
                this.createMangroveLeavesDrops(ModRegistry.PALM_LEAVES.get()));
            // Coconut blocks drop coconuts through the same pile table as dark palm nuts.
            this.add(ModRegistry.COCONUT_BLOCK.get(),
                pile(ModRegistry.COCONUT_BLOCK.get(), ModRegistry.COCONUT.get()));
        }

    }
}
