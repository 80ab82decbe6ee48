// Stand-in for NeoForge's ItemAbilities: the item abilities the tree names; not the game.
package net.neoforged.neoforge.common;

public final class ItemAbilities {

    public static final ItemAbility SHOVEL_DIG = ItemAbility.get("shovel_dig");

    private ItemAbilities() {
    }
}
