// Stand-in for Minecraft's Commands: the command dispatcher; there are no commands here, so nothing runs.
package net.minecraft.commands;

public class Commands {
    /**
     * Does nothing here; the game strips a leading slash and runs the command.
     */
    public void performPrefixedCommand(CommandSourceStack source, String command) {
    }
}
