// Stand-in for Minecraft's MenuType: a kind of container menu; not the game.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Neither is registered or given a menu factory, unlike the game.
     */
    public static final MenuType<ChestMenu> GENERIC_9x1 = new MenuType<>();
    public static final MenuType<ChestMenu> GENERIC_9x3 = new MenuType<>();
}
