package de.pelderix.tiki.bar;

import de.pelderix.tiki.logic.MixRules;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Ingredient;

/** The codex's prose: the build as it would stand on a card, and the drink's verdict. */
public final class CodexText {
	private CodexText() {}

	/**
	 * Index 0 is unused and 1 is never printed, since build only names a minimum rum of 2 or more.
	 */
	private static final String[] RUMS = {"", "white", "gold", "dark", "ember"};

	/** Supplies the display names the prose uses. */
	public interface Names {
		String ingredient(Ingredient ingredient);

		String item(net.minecraft.world.item.Item item);

		String effect(ResourceLocation id);
	}

	/** The build, as a card carries it. */
	public static String build(Cocktail c, Names names) {
		List<String> pours = new ArrayList<>();
		for (Cocktail.Pour p : c.pours())
			pours.add(p.parts() + " " + names.ingredient(p.ingredient()));
		StringBuilder out = new StringBuilder(String.join(", ", pours)).append(". ");

		List<String> steps = new ArrayList<>();
		// Zero dashes leave the bitters out entirely rather than printing "0 dashes".
		if (c.dashes() > 0)
			steps.add(c.dashes() + (c.dashes() == 1 ? " dash" : " dashes") + " of reef bitters");
		steps.add(
			switch (c.ice()) {
				case CUBES -> "ice cubes";
				case CRUSHED -> "crushed ice";
				default -> "no ice";
			});
		steps.add(
			switch (c.method()) {
				case SHAKE -> "shaken";
				case STIR -> "stirred";
				case SWIZZLE -> "swizzled";
				default -> "built with no tool, heaviest first";
			});
		// The float comes before the seal because it is listed in pour order.
		c.floatPour().ifPresent(f -> steps.add("a float of " + names.ingredient(f)));
		c.seal().ifPresent(seal -> steps.add("sealed with " + article(names.ingredient(seal))));
		out.append(capital(String.join(", ", steps))).append('.');

		// A minimum of 0 or 1, or one past the table's end, prints no rum line at all.
		if (c.minRum() >= 2 && c.minRum() < RUMS.length)
			out.append(" Rum no younger than ").append(RUMS[c.minRum()]).append('.');

		out.append(" In ").append(vessels(c, names)).append('.');
		return out.toString();
	}

	/** The drink's verdict: effects, Tipsy, and the bill. */
	public static String effects(Cocktail c, Names names) {
		List<String> parts = new ArrayList<>();
		for (Cocktail.Effect e : c.effects())
			// Durations are shown as they come out at quality 100
			parts.add(effect(e, MixRules.duration(e.duration(), 100), names));

		StringBuilder out = new StringBuilder();
		if (!parts.isEmpty())
			out.append(capital(String.join(", ", parts))).append(" (at quality 100). ");
		out.append(c.strength() > 0 ? "Adds " + c.strength() + " to Tipsy." : "Adds nothing to Tipsy.");

		if (c.flags().night())
			out.append(" A night drink: by day its effects are short.");
		if (c.flags().punch())
			out.append(" A punch: served into a volcano bowl, it is four servings.");
		c.bill().ifPresent(bill -> {
			List<String> sting = new ArrayList<>();
			// The bill's effects carry their raw durations, unlike the drink's own, which pass
			// through MixRules.duration at quality 100.
			for (Cocktail.Effect e : bill.effects())
				sting.add(effect(e, e.duration(), names)); // The bill's durations are not scaled by quality
			out.append(" Then, ").append(time(bill.after())).append(" later, the bill: ").append(String.join(", ", sting)).append('.');
		});
		return out.toString();
	}

	/**
	 * An amplifier of 0 prints no numeral, so amplifier 1 reads as "II".
	 */
	private static String effect(Cocktail.Effect e, int ticks, Names names) {
		String name = names.effect(e.id()) + (e.amplifier() > 0 ? " " + roman(e.amplifier() + 1) : "");
		// Instant effects have no duration to show; an id missing from the registry is treated as
		// lasting.
		boolean instant = BuiltInRegistries.MOB_EFFECT.getOptional(e.id()).map(m -> m.isInstantenous()).orElse(false);
		return instant ? name + " at once" : name + " for " + time(ticks);
	}

	private static String roman(int n) {
		return switch (n) {
			case 2 -> "II";
			case 3 -> "III";
			case 4 -> "IV";
			case 5 -> "V";
			// Amplifiers past 4 would fall here and read as I.
			default -> "I"; // amp 0 never asks for a numeral
		};
	}

	/** 6000 → 5:00. */
	public static String time(int ticks) {
		// Rounds to the nearest second at 20 ticks each: 6000 ticks is 300 s, shown as 5:00; 30
		// ticks rounds to 2 s.
		int seconds = Math.round(ticks / 20f);
		return seconds / 60 + ":" + String.format(Locale.ROOT, "%02d", seconds % 60);
	}

	/** Three or more tiki mugs collapse to "any tiki mug". */
	static String vessels(Cocktail c, Names names) {
		List<String> out = new ArrayList<>();
		int mugs = 0;
		for (var h : c.vessels())
			if (BuiltInRegistries.ITEM.getKey(h.value()).getPath().endsWith("tiki_mug"))
				mugs++;
		boolean anyMug = mugs >= 3;
		if (anyMug)
			out.add("any tiki mug");
		for (var h : c.vessels()) {
			// With the collapse on, each individual mug is dropped so it is not named twice.
			if (anyMug && BuiltInRegistries.ITEM.getKey(h.value()).getPath().endsWith("tiki_mug"))
				continue;
			out.add(article(names.item(h.value())));
		}
		// An empty vessel list would fail at the last get, so a cocktail needs at least one vessel.
		if (out.size() == 1)
			return out.get(0);
		// Three options read as "a glass, a bottle or a coconut", with no serial comma.
		return String.join(", ", out.subList(0, out.size() - 1)) + " or " + out.get(out.size() - 1);
	}

	/** "green Mai Tai" becomes "a green Mai Tai". */
	static String article(String noun) {
		// Only the first letter decides "a" or "an", so sound is not considered.
		if (noun.isEmpty() || noun.startsWith("Mix No."))
			return noun; // Proper names take no article
		return (("aeiouAEIOU".indexOf(noun.charAt(0)) >= 0) ? "an " : "a ") + noun;
	}

	private static String capital(String s) {
		return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
