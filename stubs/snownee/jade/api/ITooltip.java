// Stand-in for Jade's ITooltip: the lines of a tooltip; not the mod.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
