// Stand-in for Jade's IPluginConfig: the plugin settings handed to providers; not the mod.
package snownee.jade.api.config;

public interface IPluginConfig {
}
