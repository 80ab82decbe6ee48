// Stand-in for Minecraft's LoomMenu: banner, dye and pattern item in, patterned banner out; not the game.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.BannerPatternTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

public class LoomMenu extends AbstractContainerMenu {
    private static final int MAX_LAYERS = 6;

    private final ContainerLevelAccess access;
    private final HolderLookup.RegistryLookup<BannerPattern> patterns;
    private final Slot bannerSlot;
    private final Slot dyeSlot;
    private final Slot patternSlot;
    private final Slot resultSlot;
    private final Container inputContainer = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            super.setChanged();
            slotsChanged(this);
        }
    };
    private final Container outputContainer = new SimpleContainer(1);
    private List<Holder<BannerPattern>> selectablePatterns = List.of();
    private int selectedBannerPatternIndex = -1;

    public LoomMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        // Passes a null menu type, where the game's LoomMenu passes MenuType.LOOM.
        super(null, containerId);
        this.access = access;
        // Plain slots here accept any item, whereas the game's loom slots take only banners, dyes
        // and pattern items. No player inventory slots are added, unlike the game.
        this.bannerSlot = addSlot(new Slot(inputContainer, 0, 13, 26));
        this.dyeSlot = addSlot(new Slot(inputContainer, 1, 33, 26));
        this.patternSlot = addSlot(new Slot(inputContainer, 2, 23, 45));
        // Taking the result here does not use up the banner, dye or pattern inputs, unlike the
        // game's result slot.
        this.resultSlot = addSlot(new Slot(outputContainer, 0, 143, 57));
        this.patterns = inventory.player.level().registryAccess().lookupOrThrow(Registries.BANNER_PATTERN);
    }

    public List<Holder<BannerPattern>> getSelectablePatterns() {
        return selectablePatterns;
    }

    private List<Holder<BannerPattern>> getSelectablePatterns(ItemStack patternStack) {
        if (patternStack.isEmpty()) return tagged(BannerPatternTags.NO_ITEM_REQUIRED);
        return patternStack.getItem() instanceof BannerPatternItem item ? tagged(item.getBannerPattern()) : List.of();
    }

    private List<Holder<BannerPattern>> tagged(TagKey<BannerPattern> tag) {
        return patterns.get(tag).map(HolderSet.Named::stream).map(s -> s.toList()).orElse(List.of());
    }

    private boolean isValidPatternIndex(int index) {
        return index >= 0 && index < selectablePatterns.size();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (!isValidPatternIndex(id)) return false;
        selectedBannerPatternIndex = id;
        setupResultSlot(selectablePatterns.get(id));
        return true;
    }

    @Override
    public void slotsChanged(Container container) {
        ItemStack banner = bannerSlot.getItem();
        ItemStack dye = dyeSlot.getItem();
        ItemStack pattern = patternSlot.getItem();
        if (banner.isEmpty() || dye.isEmpty()) {
            resultSlot.set(ItemStack.EMPTY);
            selectablePatterns = List.of();
            selectedBannerPatternIndex = -1;
            return;
        }
        int selected = selectedBannerPatternIndex;
        boolean tooMany = banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers().size() >= MAX_LAYERS;
        if (tooMany) {
            selectedBannerPatternIndex = -1;
            selectablePatterns = List.of();
        } else {
            Holder<BannerPattern> before = isValidPatternIndex(selected) ? selectablePatterns.get(selected) : null;
            selectablePatterns = getSelectablePatterns(pattern);
            selectedBannerPatternIndex = before == null ? -1 : selectablePatterns.indexOf(before);
        }
        Holder<BannerPattern> chosen = null;
        if (selectablePatterns.size() == 1) {
            selectedBannerPatternIndex = 0;
            chosen = selectablePatterns.get(0);
        } else if (isValidPatternIndex(selectedBannerPatternIndex)) {
            chosen = selectablePatterns.get(selectedBannerPatternIndex);
        }
        if (chosen != null && !tooMany) setupResultSlot(chosen);
        else resultSlot.set(ItemStack.EMPTY);
    }

    private void setupResultSlot(Holder<BannerPattern> pattern) {
        ItemStack banner = bannerSlot.getItem();
        ItemStack dye = dyeSlot.getItem();
        ItemStack out = ItemStack.EMPTY;
        if (!banner.isEmpty() && dye.getItem() instanceof DyeItem dyeItem) {
            out = banner.copyWithCount(1);
            DyeColor color = dyeItem.getDyeColor();
            List<BannerPatternLayers.Layer> layers = new ArrayList<>(
                    out.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers());
            layers.add(new BannerPatternLayers.Layer(pattern, color));
            out.set(DataComponents.BANNER_PATTERNS, new BannerPatternLayers(List.copyOf(layers)));
        }
        if (!ItemStack.matches(out, resultSlot.getItem())) resultSlot.set(out);
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        access.execute((level, pos) -> clearContainer(player, inputContainer));
    }
}
