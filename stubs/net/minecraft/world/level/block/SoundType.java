// Stand-in for Minecraft's SoundType: the vanilla block sound sets, as plain markers (nothing here plays sounds); not the game.
package net.minecraft.world.level.block;

/**
 * Holds no fields, whereas Minecraft's SoundType carries a volume, a pitch and the break, step,
 * place, hit and fall sound events.
 */
public class SoundType {
    public static final SoundType WOOD = new SoundType();
    public static final SoundType GRAVEL = new SoundType();
    public static final SoundType GRASS = new SoundType();
    public static final SoundType STONE = new SoundType();
    public static final SoundType METAL = new SoundType();
    public static final SoundType GLASS = new SoundType();
    public static final SoundType WOOL = new SoundType();
    public static final SoundType SAND = new SoundType();
    public static final SoundType LADDER = new SoundType();
    public static final SoundType SLIME_BLOCK = new SoundType();
    public static final SoundType WET_GRASS = new SoundType();
    public static final SoundType CROP = new SoundType();
    public static final SoundType SWEET_BERRY_BUSH = new SoundType();
    public static final SoundType BAMBOO = new SoundType();
    public static final SoundType BASALT = new SoundType();
    public static final SoundType BONE_BLOCK = new SoundType();
    public static final SoundType COPPER = new SoundType();
    public static final SoundType MUD_BRICKS = new SoundType();
    public static final SoundType DECORATED_POT = new SoundType();
    public static final SoundType HANGING_SIGN = new SoundType();
    public static final SoundType BAMBOO_WOOD = new SoundType();
    public static final SoundType AZALEA_LEAVES = new SoundType();
    public static final SoundType CORAL_BLOCK = new SoundType();
    public static final SoundType SCULK_SENSOR = new SoundType();
    public static final SoundType VINE = new SoundType();
    public static final SoundType MOSS = new SoundType();
    public static final SoundType ROOTED_DIRT = new SoundType();
    public static final SoundType DEEPSLATE = new SoundType();
    public static final SoundType EMPTY = new SoundType();
}
