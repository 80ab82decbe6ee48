package de.pelderix.tiki.loot;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.neoforged.neoforge.common.loot.IGlobalLootModifier;
import net.neoforged.neoforge.common.loot.LootModifier;

/**
 * When its conditions hold, throws away what the table rolled and rolls another table instead; the
 * tiki rod's catches come from its own fishing table this way.
 */
public final class ReplaceWithTableModifier extends LootModifier {

    /**
     * The key under "table" names the loot table to roll, and codecStart supplies the conditions.
     */
    public static final MapCodec<ReplaceWithTableModifier> CODEC = RecordCodecBuilder.mapCodec(i ->
            codecStart(i)
                    .and(ResourceKey.codec(Registries.LOOT_TABLE).fieldOf("table").forGetter(m -> m.table))
                    .apply(i, ReplaceWithTableModifier::new));

    /**
     * The table is looked up only when the modifier applies, so a missing table goes unnoticed
     * until then.
     */
    private final ResourceKey<LootTable> table;

    public ReplaceWithTableModifier(LootItemCondition[] conditions, ResourceKey<LootTable> table) {
        super(conditions);
        this.table = table;
    }

    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // This is a fresh list, so every stack the original roll made is dropped, even when the
        // other table gives nothing. createStackSplitter breaks stacks above their maximum size
        // into several.
        ObjectArrayList<ItemStack> loot = new ObjectArrayList<>();
        // The raw roll applies no loot modifiers, so the other table is not replaced in turn. It
        // shares this context, and with it the tool, luck and random. A table that isn't loaded
        // gives nothing.
        context.getResolver().get(Registries.LOOT_TABLE, table).ifPresent(other ->
                other.value().getRandomItemsRaw(context, LootTable.createStackSplitter(context.getLevel(), loot::add)));
        // An empty list means nothing is caught or dropped at all.
        return loot;
    }

    @Override
    public MapCodec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
