// Stand-in for Minecraft's ComponentContents: what a text component says (plain text, translation...); not the game.
package net.minecraft.network.chat;

public interface ComponentContents {
    /** This content as plain text, translated where it is a translation. */
    String text();
}
