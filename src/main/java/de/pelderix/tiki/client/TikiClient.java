/*
 * Sets up the client side of the mod. The constructor registers a client config and its settings
 * screen. It subscribes private static handlers on the mod bus for setup work, renderers, model
 * layers, extra models, lei layers, and block and item tint colours. It subscribes game-bus
 * handlers for the tipsy camera roll and the lying pose. Each handler runs later, when the loader
 * fires its event, so the constructor only wires things and does no rendering work itself. Outside
 * production it also hooks Autorun to client ticks and logout.
 */
package de.pelderix.tiki.client;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.bar.CocktailItem;
import de.pelderix.tiki.bar.Drink;
import de.pelderix.tiki.config.ClientConfig;
import de.pelderix.tiki.logic.TipsyRules;
import de.pelderix.tiki.palm.PalmWoodType;
import de.pelderix.tiki.registry.ModRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BiomeColors;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.entity.ArmorStandRenderer;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.FishingRodItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.GrassColor;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ModelEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;

/**
 * The CLIENT dist means this entry point is only constructed on the physical client, so the
 * client-only renderer and screen classes it references are not loaded on a dedicated server.
 */
@Mod(value = "tiki", dist = Dist.CLIENT)
public final class TikiClient {

    public TikiClient(IEventBus modBus, ModContainer container) {
        container.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        // Supplies the generic configuration screen as the mod's settings screen, so the client
        // config registered above can be edited in game.
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
        modBus.addListener(TikiClient::blockColors);
        modBus.addListener(TikiClient::itemColors);
        modBus.addListener(TikiClient::clientSetup);
        modBus.addListener(TikiClient::registerRenderers);
        modBus.addListener(TikiClient::registerLayers);
        // extra standalone models: cooler lid, worn lei, flamingo and the surfboards
        modBus.addListener(TikiClient::registerAdditionalModels);
        // add the lei layer to player renderers and to armor stands
        modBus.addListener(TikiClient::addLeiLayers);
        // Tipsy: gentle camera sway.
        NeoForge.EVENT_BUS.addListener(TikiClient::tipsySway);
        // LOWEST priority makes LyingPose.before run after any higher-priority listeners of its
        // event. LyingPose.after is registered at the default priority.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, LyingPose::before);
        NeoForge.EVENT_BUS.addListener(LyingPose::after);
        // only do this in development
        if (!FMLEnvironment.production) {
            NeoForge.EVENT_BUS.addListener(Autorun::onClientTick);
            NeoForge.EVENT_BUS.addListener(Autorun::onLoggingOut);
        }
    }

    private static void clientSetup(FMLClientSetupEvent event) {
        // item properties and wood types are registered on the main thread
        event.enqueueWork(() -> ItemProperties.register(
                ModRegistry.COCKTAIL.get(),
                Tiki.id("vessel"),
                (stack, level, entity, seed) -> {
                    // The vessel property is 0 when the stack holds no drink. Otherwise it is the
                    // vessel's position in VESSELS plus one, so the first vessel gives 1 and the
                    // third gives 3. A vessel missing from the list gives indexOf -1 + 1 = 0, the
                    // same as no drink.
                    Drink drink = CocktailItem.drink(stack);
                    if (drink == null) return 0f;
                    return ModRegistry.VESSELS.stream()
                            .map(reg -> reg.get().asItem()).toList().indexOf(drink.vessel()) + 1;
                }));
        // register the palm wood types with the renderer, and the rod's cast property
        event.enqueueWork(() -> {
            // Adds both palm wood types to the sign material sheets, so their signs can find
            // textures when rendered.
            Sheets.addWoodType(PalmWoodType.PALM);
            Sheets.addWoodType(PalmWoodType.DARK_PALM);
            ItemProperties.register(ModRegistry.TIKI_FISHING_ROD.get(),
                    ResourceLocation.withDefaultNamespace("cast"),
                    (stack, level, entity, p) -> {
                        // Item properties can be queried without a holder, for example in a GUI,
                        // so a null entity reports not cast.
                        if (entity == null) return 0.0F;
                        ItemStack main = entity.getMainHandItem();
                        // If the main hand holds any fishing rod, only that exact stack (compared
                        // by reference) can report cast. The offhand stack is considered only when
                        // the main hand holds no rod. Cast is 1 only for a player whose fishing
                        // hook is non-null.
                        if (main.getItem() instanceof FishingRodItem)
                            return main == stack && entity instanceof Player player && player.fishing != null ? 1.0F : 0.0F;
                        ItemStack off = entity.getOffhandItem();
                        return off == stack && entity instanceof Player player && player.fishing != null ? 1.0F : 0.0F;
                    });
        });
    }

    private static void tipsySway(ViewportEvent.ComputeCameraAngles event) {
        LocalPlayer player = Minecraft.getInstance().player;
        // Nothing happens before a player exists or when the sway option is turned off in the
        // client config.
        if (player == null || !ClientConfig.TIPSY_SWAY.get()) return;
        MobEffectInstance tipsy = player.getEffect(ModRegistry.TIPSY);
        if (tipsy == null) return;
        // The amplifier is zero-based, so amplifier 0 is passed as strength 1. Adding the partial
        // tick to tickCount gives a time that advances smoothly between ticks, so the roll changes
        // every frame rather than jumping once per tick. The sway is added to the existing roll,
        // so other roll changes are kept.
        event.setRoll(event.getRoll()
                + TipsyRules.sway(tipsy.getAmplifier() + 1, player.tickCount + (float) event.getPartialTick()));
    }

    private static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        event.registerBlockEntityRenderer(ModRegistry.SIGNPOST_BE.get(), SignpostRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.SERVED_DRINKS_BE.get(), ServedDrinksRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.BREWERS_BOWL_BE.get(), BrewersBowlRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.VOLCANO_BOWL_BE.get(), VolcanoBowlRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.BEACH_COOLER_BE.get(), BeachCoolerRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.HANGING_PLANTER_BE.get(), HangingPlanterRenderer::new);
        event.registerBlockEntityRenderer(ModRegistry.FLAMINGO_BE.get(), FlamingoRenderer::new);
        // The seat entity gets a renderer that draws nothing.
        event.registerEntityRenderer(ModRegistry.SEAT.get(), NoopRenderer::new);
        event.registerEntityRenderer(ModRegistry.OUTRIGGER_CANOE_ENTITY.get(), OutriggerCanoeRenderer::new);
        event.registerEntityRenderer(ModRegistry.SURFBOARD_ENTITY.get(), SurfboardRenderer::new);
    }

    private static void registerLayers(EntityRenderersEvent.RegisterLayerDefinitions event) {
        event.registerLayerDefinition(OutriggerCanoeModel.LAYER, OutriggerCanoeLayer::create);
    }

    private static void registerAdditionalModels(ModelEvent.RegisterAdditional event) {
        event.register(BeachCoolerRenderer.LID);
        event.register(LeiLayer.WORN);
        event.register(FlamingoRenderer.BIRD);
        // Every surfboard model in BOARDS is registered, so each can be looked up as a standalone
        // model later.
        SurfboardRenderer.BOARDS.forEach(event::register);
    }

    private static void addLeiLayers(EntityRenderersEvent.AddLayers event) {
        // Each player skin model has its own renderer, so the lei layer is added to each one that
        // is a PlayerRenderer.
        for (PlayerSkin.Model skin: event.getSkins()) {
            EntityRenderer<?> renderer = event.getSkin(skin);
            if (renderer instanceof PlayerRenderer r) {
                r.addLayer(new LeiLayer<>(r));
            }
        }
        // Armor stands also get the lei layer, but only if their renderer is an
        // ArmorStandRenderer.
        EntityRenderer<?> renderer = event.getRenderer(EntityType.ARMOR_STAND);
        if (renderer instanceof ArmorStandRenderer r) {
            r.addLayer(new LeiLayer<>(r));
        }
    }

    private static void blockColors(RegisterColorHandlersEvent.Block event) {
        // When level or position is null, for example when the block is drawn outside a world, the
        // fixed default foliage colour is used instead of the biome blend.
        event.register((state, level, pos, tint) -> level != null && pos != null
                        ? BiomeColors.getAverageFoliageColor(level, pos)
                        : FoliageColor.getDefaultColor(),
                ModRegistry.PALM_LEAVES.get(), ModRegistry.PALM_FROND.get());
        event.register((state, level, pos, tint) -> level != null && pos != null
                        ? BiomeColors.getAverageGrassColor(level, pos)
                        : GrassColor.getDefaultColor(),
                ModRegistry.TROPICAL_FERN.get(), ModRegistry.POTTED_TROPICAL_FERN.get());
        event.register((state, level, pos, tint) -> level != null && pos != null
                        ? BiomeColors.getAverageWaterColor(level, pos)
                        : 0x3F76E4,
                ModRegistry.WATER_BASIN.get(), ModRegistry.FOUNTAIN.get());
    }

    private static void itemColors(RegisterColorHandlersEvent.Item event) {
        event.register((stack, layer) -> {
                    // A return of -1 (0xFFFFFFFF, opaque white) leaves that texture layer
                    // untinted.
                    if (layer < 0 || layer > 2) return -1; // only layers 0-2 are tinted
                    Drink drink = CocktailItem.drink(stack);
                    if (drink == null) return -1;
                    // The drink's layer colour is RGB, so full alpha is ORed in. A layer colour of
                    // 0x33AA11, for example, becomes 0xFF33AA11.
                    return drink.layer(layer) | 0xFF000000;
        }, ModRegistry.COCKTAIL.get());
        // tintindex 1: canopy → dye colour
        event.register((stack, layer) -> layer == 1
                        ? DyedItemColor.getOrDefault(stack, 0xD8343A) | 0xFF000000
                        : -1,
                ModRegistry.PAPER_UMBRELLA.get());
        // Items have no world position, so the leaf, frond, fern and basin items use fixed colours
        // instead of biome blends.
        event.register((stack, tint) -> FoliageColor.getDefaultColor(), ModRegistry.PALM_LEAVES_ITEM.get(), ModRegistry.PALM_FROND_ITEM.get());
    	event.register((stack, tint) -> GrassColor.getDefaultColor(), ModRegistry.TROPICAL_FERN_ITEM.get());
        event.register((stack, tint) -> 0xFF3F76E4, ModRegistry.WATER_BASIN_ITEM.get());
    }
}
