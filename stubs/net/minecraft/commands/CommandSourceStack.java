// Stand-in for Minecraft's CommandSourceStack: who runs a command and with what permission level; not the game.
package net.minecraft.commands;

public class CommandSourceStack {
    private final int permissionLevel;

    public CommandSourceStack(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public CommandSourceStack withPermission(int permissionLevel) {
        return new CommandSourceStack(permissionLevel);
    }
}
