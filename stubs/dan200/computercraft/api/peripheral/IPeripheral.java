// Stand-in for ComputerCraft's IPeripheral: a peripheral's type and identity; not the mod.
package dan200.computercraft.api.peripheral;

public interface IPeripheral {
    String getType();

    boolean equals(IPeripheral other);
}
