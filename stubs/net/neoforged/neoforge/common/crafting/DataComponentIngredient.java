// Stand-in for NeoForge's DataComponentIngredient: matches given items carrying a component value; not the game.
package net.neoforged.neoforge.common.crafting;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class DataComponentIngredient implements ICustomIngredient {

    // "components" holds the one component this ingredient asks for, by its type's id.
    @SuppressWarnings("unchecked")
    private static final Codec<Pair<DataComponentType<?>, Object>> COMPONENT = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Pair<DataComponentType<?>, Object> input, DynamicOps<T> ops, T prefix) {
            String id = String.valueOf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(input.getFirst()));
            return ((Codec<Object>) input.getFirst().codec()).encodeStart(ops, input.getSecond())
                    .map(v -> ops.createMap(Stream.of(Pair.of(ops.createString(id), v))));
        }

        @Override
        public <T> DataResult<Pair<Pair<DataComponentType<?>, Object>, T>> decode(DynamicOps<T> ops, T input) {
            return ops.getMapValues(input).flatMap(entries -> {
                // Only the first entry of the components map is read: any further entries are
                // ignored, and an empty map throws. NeoForge's ingredient reads a component
                // predicate that may hold any number of components.
                Pair<T, T> e = entries.findFirst().orElseThrow();
                DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(ops.getStringValue(e.getFirst()).getOrThrow()));
                return ((Codec<Object>) type.codec()).parse(ops, e.getSecond()).map(v -> Pair.of(Pair.of(type, v), input));
            });
        }
    };
    /**
     * The items field is a plain list of item ids here, while NeoForge reads a holder set, which
     * may also name an item tag.
     */
    public static final MapCodec<DataComponentIngredient> CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            BuiltInRegistries.ITEM.byNameCodec().listOf().fieldOf("items").forGetter(d -> d.items),
            COMPONENT.fieldOf("components").forGetter(d -> Pair.of(d.type, d.value)),
            Codec.BOOL.optionalFieldOf("strict", false).forGetter(d -> d.strict))
            .apply(i, (items, c, strict) -> new DataComponentIngredient(items, (DataComponentType<Object>) c.getFirst(), c.getSecond(), strict)));

    private final List<Item> items;
    private final DataComponentType<?> type;
    private final Object value;
    private final boolean strict;

    private <T> DataComponentIngredient(List<Item> items, DataComponentType<? super T> type, T value, boolean strict) {
        this.items = items;
        this.type = type;
        this.value = value;
        this.strict = strict;
    }

    /** Strict: the stack's components equal the item's defaults plus this one; else the stack only has to carry it. */
    public static <T> Ingredient of(boolean strict, DataComponentType<? super T> type, T value, ItemLike... items) {
        List<Item> list = Arrays.stream(items).map(ItemLike::asItem).toList();
        return new DataComponentIngredient(list, type, value, strict).toVanilla();
    }

    @Override
    public boolean test(ItemStack stack) {
        if (!items.contains(stack.getItem())) {
            return false;
        }
        if (strict) {
            return ItemStack.isSameItemSameComponents(stack, withComponent(stack.getItem()));
        }
        return Objects.equals(stack.get(type), value);
    }

    @Override
    public Stream<ItemStack> getItems() {
        return items.stream().map(this::withComponent);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ItemStack withComponent(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.set((DataComponentType) type, value);
        return stack;
    }
}
