// Stand-in for Minecraft's CommandSourceStack: who runs a command; its permission level is not kept; not the game.
package net.minecraft.commands;

public class CommandSourceStack {
    /**
     * The level is dropped here; the game's source keeps it for permission checks.
     */
    public CommandSourceStack(int permissionLevel) {
    }

    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(permissionLevel);
    }
}
