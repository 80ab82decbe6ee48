// Stand-in for Minecraft's DyeColor: the sixteen dye colours; not the game.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import net.minecraft.util.StringRepresentable;

public enum DyeColor implements StringRepresentable {
    WHITE("white", 16383998),
    ORANGE("orange", 16351261),
    MAGENTA("magenta", 13061821),
    LIGHT_BLUE("light_blue", 3847130),
    YELLOW("yellow", 16701501),
    LIME("lime", 8439583),
    PINK("pink", 15961002),
    GRAY("gray", 4673362),
    LIGHT_GRAY("light_gray", 10329495),
    CYAN("cyan", 1481884),
    PURPLE("purple", 8991416),
    BLUE("blue", 3949738),
    BROWN("brown", 8606770),
    GREEN("green", 6192150),
    RED("red", 11546150),
    BLACK("black", 1908001);

    public static final Codec<DyeColor> CODEC = StringRepresentable.fromEnum(DyeColor::values);

    private final String name;
    private final int textureDiffuseColor;

    DyeColor(String name, int textureDiffuseColor) {
        this.name = name;
        this.textureDiffuseColor = textureDiffuseColor;
    }

    public int getId() {
        return ordinal();
    }

    public String getName() {
        return name;
    }

    public static DyeColor byId(int id) {
        return id >= 0 && id < values().length ? values()[id] : WHITE;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
