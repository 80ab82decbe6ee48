// Stand-in for ComputerCraft's LuaException: a checked error with a message; not the mod.
package dan200.computercraft.api.lua;

public class LuaException extends Exception {
    public LuaException(String message) {
        super(message);
    }
}
