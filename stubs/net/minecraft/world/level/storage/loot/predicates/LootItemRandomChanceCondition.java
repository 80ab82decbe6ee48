// Stand-in for Minecraft's LootItemRandomChanceCondition: passes with a fixed chance; not the game.
package net.minecraft.world.level.storage.loot.predicates;

import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public record LootItemRandomChanceCondition(NumberProvider chance) implements LootItemCondition {
    @Override
    public boolean test(LootContext context) {
        return context.getRandom().nextFloat() < chance.getFloat(context);
    }

    public static LootItemCondition.Builder randomChance(float chance) {
        LootItemRandomChanceCondition condition = new LootItemRandomChanceCondition(ConstantValue.exactly(chance));
        return () -> condition;
    }
}
