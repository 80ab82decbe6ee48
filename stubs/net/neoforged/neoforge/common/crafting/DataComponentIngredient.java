// Stand-in for NeoForge's DataComponentIngredient: matches given items carrying a component value; not the game.
package net.neoforged.neoforge.common.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.ItemLike;

public class DataComponentIngredient implements ICustomIngredient {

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

    @Override
    public boolean isSimple() {
        return false;
    }
}
