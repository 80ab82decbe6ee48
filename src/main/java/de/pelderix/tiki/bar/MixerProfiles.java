/*
 * Defines the numeric taste profile of mixer items and attaches it to items through a synced data
 * map. CODEC reads profiles from data files, and COLOUR turns their '#rrggbb' colours into ints.
 * When two entries target the same item, merge picks one through MixProfile.secondWins. Callers
 * fetch a stack's profile with of and turn it into mix-logic input with Profile.mix, while Builder
 * makes profiles in code. register must be called from the data-map registration event so that
 * TYPE gets registered.
 */
package de.pelderix.tiki.bar;

import com.mojang.datafixers.util.Either;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.Tiki;
import de.pelderix.tiki.logic.MixProfile;

import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.datamaps.AdvancedDataMapType;
import net.neoforged.neoforge.registries.datamaps.DataMapValueRemover;
import net.neoforged.neoforge.registries.datamaps.RegisterDataMapTypesEvent;

/** The drink physics, as data: mixer items get a numeric profile through a data map. */
public final class MixerProfiles {
	private MixerProfiles() {}

	public record Profile(
		int sour,
		int sweet,
		int strong,
		int weak,
		int spice,
		int magic,
		int vicious,
		int colour, // rgb
		int density,
		boolean flammable,
		Optional<ResourceLocation> effect,
		int priority // tie-break when merging entries
	) {
		/** This profile as input to the mix logic. */
		public MixProfile mix() {
			// Passes every taste axis, the colour, density and flammable flag; effect and priority
			// are not handed to the mix logic.
			return new MixProfile(sour, sweet, strong, weak, spice, magic, vicious, colour, density, flammable);
		}
	}

	/**
	 * Each taste axis runs from 0 to 5; only density may go negative, from -5 to 5.
	 */
	private static final Codec<Integer> AXIS = Codec.intRange(0, 5);

	/** "#rrggbb" on disk, one int in memory. */
	public static final Codec<Integer> COLOUR = Codec.STRING.comapFlatMap(s -> {
		// Needs exactly seven characters starting with '#': "#ff8800" parses to 0xff8800, while
		// "ff8800" or "#f80" fail with the same message. Encoding writes only the low 24 bits,
		// zero-padded to six hex digits.
		if (s.length() == 7 && s.charAt(0) == '#') {
			try {
				return DataResult.success(Integer.parseInt(s.substring(1), 16));
			} catch (NumberFormatException e) {
				return DataResult.error(() -> "colour must be #rrggbb: " + s);
			}
		}
		return DataResult.error(() -> "colour must be #rrggbb: " + s);
	}, c -> String.format("#%06x", c & 0xffffff));

	/**
	 * Only colour is required; every other field defaults to 0, false or empty when missing.
	 */
	public static final Codec<Profile> CODEC = RecordCodecBuilder.create(i -> i.group(
		AXIS.optionalFieldOf("sour", 0).forGetter(Profile::sour),
		AXIS.optionalFieldOf("sweet", 0).forGetter(Profile::sweet),
		AXIS.optionalFieldOf("strong", 0).forGetter(Profile::strong),
		AXIS.optionalFieldOf("weak", 0).forGetter(Profile::weak),
		AXIS.optionalFieldOf("spice", 0).forGetter(Profile::spice),
		AXIS.optionalFieldOf("magic", 0).forGetter(Profile::magic),
		AXIS.optionalFieldOf("vicious", 0).forGetter(Profile::vicious),
		COLOUR.fieldOf("colour").forGetter(Profile::colour),
		Codec.intRange(-5, 5).optionalFieldOf("density", 0).forGetter(Profile::density),
		Codec.BOOL.optionalFieldOf("flammable", false).forGetter(Profile::flammable),
		ResourceLocation.CODEC.optionalFieldOf("effect").forGetter(Profile::effect),
		Codec.INT.optionalFieldOf("priority", 0).forGetter(Profile::priority)
	).apply(i, Profile::new));

	/** Conflicting entries are resolved by {@link #merge}. */
	public static final AdvancedDataMapType<Item, Profile, net.neoforged.neoforge.registries.datamaps.DataMapValueRemover.Default<Profile, Item>> TYPE =
		AdvancedDataMapType
			.builder(Tiki.id("mixer_profile"), Registries.ITEM, CODEC)
			.synced(CODEC, false)
			.merger(MixerProfiles::merge)
			.build();

	/** Explicit entries versus tags and priority, decided by the pure logic. */
	private static Profile merge(Registry<Item> registry, Either<TagKey<Item>, ResourceKey<Item>> first, Profile firstValue,
			Either<TagKey<Item>, ResourceKey<Item>> second, Profile secondValue) {
		// A right side of the Either is a direct item key and a left side is a tag, so the flags
		// passed tell the logic whether each entry names the item itself. How explicitness and
		// priority are weighed is decided in secondWins.
		return MixProfile.secondWins(first.right().isPresent(), firstValue.priority(), second.right().isPresent(), secondValue.priority())
			? secondValue
			: firstValue;
	}

	public static void register(RegisterDataMapTypesEvent event) {
		event.register(TYPE);
	}

	/** The stack's profile, if any; empty stacks have none. */
	public static java.util.Optional<Profile> of(net.minecraft.world.item.ItemStack stack) {
		// The data map may hold no entry for an item, so a null lookup becomes an empty Optional.
		return stack.isEmpty() ? java.util.Optional.empty() : java.util.Optional.ofNullable(stack.getItemHolder().getData(TYPE));
	}

	/** Builds a profile in code: {@code profile("#ffffff").sweet(2).build()}. */
	public static Builder profile(String colour) {
		// Drops the first character and parses the rest as hex. Unlike COLOUR, it checks neither
		// length nor '#', and a non-hex string throws NumberFormatException.
		return new Builder(Integer.parseInt(colour.substring(1), 16));
	}

	public static final class Builder {
		/**
		 * Unset fields stay 0, matching the codec's defaults; the builder does not check the
		 * codec's axis or density ranges.
		 */
		private int sour, sweet, strong, weak, spice, magic, vicious, density, priority;
		private final int colour;
		private boolean flammable;
		private ResourceLocation effect;

		private Builder(int colour) {
			this.colour = colour;
		}

		public Builder sour(int v) {
			this.sour = v;
			return this;
		}

		public Builder sweet(int v) {
			this.sweet = v;
			return this;
		}

		public Builder strong(int v) {
			this.strong = v;
			return this;
		}

		public Builder weak(int v) {
			this.weak = v;
			return this;
		}

		public Builder spice(int v) {
			this.spice = v;
			return this;
		}

		public Builder magic(int v) {
			this.magic = v;
			return this;
		}

		public Builder vicious(int v) {
			this.vicious = v;
			return this;
		}

		public Builder density(int v) {
			this.density = v;
			return this;
		}

		public Builder priority(int v) {
			this.priority = v;
			return this;
		}

		public Builder flammable() {
			this.flammable = true;
			return this;
		}

		public Builder effect(String id) {
			this.effect = ResourceLocation.parse(id);
			return this;
		}

		public Profile build() {
			// A null effect becomes an empty Optional, so a profile built without effect matches a
			// decoded one that has no effect field.
			return new Profile(sour, sweet, strong, weak, spice, magic, vicious, colour, density, flammable, Optional.ofNullable(effect), priority);
		}
	}
}
