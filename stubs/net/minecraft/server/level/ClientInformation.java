// Stand-in for Minecraft's ClientInformation: a client's settings sent at login (none are kept here); not the game.
package net.minecraft.server.level;

public record ClientInformation() {
    public static ClientInformation createDefault() {
        return new ClientInformation();
    }
}
