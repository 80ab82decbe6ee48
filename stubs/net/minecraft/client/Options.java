// Stand-in for Minecraft's client options: the HUD switch, and a camera setting nothing here reads; not the game.
package net.minecraft.client;

public class Options {
    public boolean hideGui;

    /**
     * Argument ignored, unlike Minecraft.
     */
    public void setCameraType(CameraType cameraType) {
    }
}
