// Stand-in for Minecraft's SetItemDamageFunction: sets a damageable stack's remaining durability fraction; not the game.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;
import net.minecraft.world.level.storage.loot.providers.number.NumberProviders;

public class SetItemDamageFunction extends LootItemConditionalFunction {
    public static final MapCodec<SetItemDamageFunction> CODEC = RecordCodecBuilder.mapCodec(i -> commonFields(i)
            .and(NumberProviders.CODEC.fieldOf("damage").forGetter(f -> f.damage))
            .and(Codec.BOOL.optionalFieldOf("add", false).forGetter(f -> f.add))
            .apply(i, SetItemDamageFunction::new));

    private final NumberProvider damage;
    private final boolean add;

    private SetItemDamageFunction(List<LootItemCondition> predicates, NumberProvider damage, boolean add) {
        super(predicates);
        this.damage = damage;
        this.add = add;
    }

    @Override
    public LootItemFunctionType<SetItemDamageFunction> getType() {
        return LootItemFunctions.SET_DAMAGE;
    }

    // The number is the fraction of durability left, 0..1.
    @Override
    public ItemStack run(ItemStack stack, LootContext context) {
        // A stack that can't be damaged comes back unchanged with nothing logged here; the game
        // also logs a warning naming the stack.
        if (stack.isDamageableItem()) {
            int max = stack.getMaxDamage();
            float left = add ? 1.0F - (float) stack.getDamageValue() / max : 0.0F;
            float fraction = Math.max(0.0F, Math.min(1.0F, left + damage.getFloat(context)));
            stack.setDamageValue((int) Math.floor((1.0F - fraction) * max));
        }
        return stack;
    }

    public static LootItemConditionalFunction.Builder<?> setDamage(NumberProvider damage) {
        return simpleBuilder(c -> new SetItemDamageFunction(c, damage, false));
    }
}
