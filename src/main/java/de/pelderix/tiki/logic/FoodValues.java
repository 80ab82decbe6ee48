package de.pelderix.tiki.logic;

/**
 * The hunger and saturation values of the mod's food and drinks.
 *
 * <p>Saturation is stored as points; the modifier follows vanilla's relation
 * {@code saturation = 2 * hunger * modifier}.
 */
public final class FoodValues {
    private FoodValues() {
    }

    /** A food's hunger and the saturation it restores. */
    public record Food(int hunger, float saturation) {
        public Food {
            // Both records reject negative values when constructed, so a bad constant fails as
            // soon as the class loads.
            if (hunger < 0) throw new IllegalArgumentException("hunger must be non-negative");
            if (saturation < 0) throw new IllegalArgumentException("saturation must be non-negative");
        }

        /** The saturation modifier this food restores. */
        public float saturationModifier() {
            return FoodValues.saturationModifier(hunger, saturation);
        }
    }

    /** The modifier for a food, saturation = 2 * hunger * modifier; 0 for no hunger. */
    public static float saturationModifier(int hunger, float saturation) {
        // With zero hunger the modifier is 0, which avoids dividing by zero. For example, coconut
        // is 3.0 / (2 * 4) = 0.375.
        return hunger == 0 ? 0F : saturation / (2F * hunger);
    }

    /**
     * A drink and its optional effect, with duration and amplifier. No effect: null.
     */
    public record Drink(int hunger, float saturation, String effect, int durationTicks,
                        int amplifier) {
        public Drink {
            if (hunger < 0) throw new IllegalArgumentException("hunger must be non-negative");
            if (saturation < 0) throw new IllegalArgumentException("saturation must be non-negative");
            // Duration and amplifier are only checked when an effect is named; with a null effect
            // they are ignored.
            if (effect != null && durationTicks <= 0) {
                throw new IllegalArgumentException("duration must be positive if effect is set");
            }
            if (effect != null && amplifier < 0) {
                throw new IllegalArgumentException("amplifier must be non-negative if effect is set");
            }
        }

        /**
         * A plain drink with no effect; duration and amplifier are 0.
         */
        public Drink(int hunger, float saturation) {
            this(hunger, saturation, null, 0, 0);
        }

        /**
         * An effect at amplifier 0, the lowest level.
         */
        public Drink(int hunger, float saturation, String effect, int durationTicks) {
            this(hunger, saturation, effect, durationTicks, 0);
        }

        /** The saturation modifier this drink restores. */
        public float saturationModifier() {
            return FoodValues.saturationModifier(hunger, saturation);
        }
    }

    // ---- the tiki food line ----

    public static final Food COCONUT = new Food(4, 3.0F);
    public static final Food PINEAPPLE = new Food(4, 2.4F);

    public static final Drink COCONUT_JUICE = new Drink(2, 2.0F);
    /** Hibiscus tea: a short regeneration. */
    public static final Drink HIBISCUS_TEA = new Drink(1, 1.5F, "regeneration", 200);
    public static final Drink PINEAPPLE_JUICE = new Drink(3, 2.4F);
}
