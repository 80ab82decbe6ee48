// Stand-in for Minecraft's CriterionTriggerInstance: the settings of one criterion; not the game.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
