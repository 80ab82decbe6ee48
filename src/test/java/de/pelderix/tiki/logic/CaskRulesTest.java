/*
 * Checks that CaskRules turns elapsed time into whole days and days into ageing tiers, with heat
 * at seven days giving EMBER instead of DARK.
 */
package de.pelderix.tiki.logic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** The rum cask's ageing (J07) rests on these rules. */
class CaskRulesTest {

    @Test
    void wholeDaysPickTheTierAndHeatTurnsDarkIntoEmber() {
        long filled = 1_000;
        // Only whole days count: DAY - 1 after filling is still day 0 and NONE, while exactly DAY
        // is day 1 and WHITE.
        assertEquals(CaskRules.Tier.NONE, CaskRules.tier(CaskRules.days(filled + CaskRules.DAY - 1, filled), false));
        assertEquals(CaskRules.Tier.WHITE, CaskRules.tier(CaskRules.days(filled + CaskRules.DAY, filled), false));
        assertEquals(CaskRules.Tier.GOLD, CaskRules.tier(CaskRules.days(filled + 3 * CaskRules.DAY, filled), true));
        assertEquals(CaskRules.Tier.DARK, CaskRules.tier(CaskRules.days(filled + 7 * CaskRules.DAY, filled), false));
        assertEquals(CaskRules.Tier.EMBER, CaskRules.tier(CaskRules.days(filled + 7 * CaskRules.DAY, filled), true));
        // A clock set backwards ages nothing.
        assertEquals(0, CaskRules.days(filled - CaskRules.DAY, filled));
    }
}
