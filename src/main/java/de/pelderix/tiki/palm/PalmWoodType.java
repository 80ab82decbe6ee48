package de.pelderix.tiki.palm;

import net.minecraft.world.level.block.state.properties.BlockSetType;
import net.minecraft.world.level.block.state.properties.WoodType;

/**
 * The palm wood types for signs, hanging signs and the fence gate, and the block set
 * type the palm door and trapdoor open with. Names carry the mod's namespace, so the
 * sign textures resolve under {@code tiki:entity/signs/}.
 */
public final class PalmWoodType {
    /**
     * One set for both woods: the door, trapdoor and gate classes serve palm and dark palm
     * alike, and the two sound the same.
     */
    static final BlockSetType SET = BlockSetType.register(new BlockSetType("tiki:palm"));

    /**
     * SET is declared above, so it is already registered when these initialisers run; moved below
     * them, they would read null.
     */
    public static final WoodType PALM = WoodType.register(new WoodType("tiki:palm", SET));
    public static final WoodType DARK_PALM = WoodType.register(new WoodType("tiki:dark_palm", SET));

    private PalmWoodType() {
    }
}
