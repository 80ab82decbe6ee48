// Stand-in for Minecraft's MenuType: a kind of container menu; not the game.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
}
