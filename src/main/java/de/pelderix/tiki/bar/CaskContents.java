package de.pelderix.tiki.bar;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import de.pelderix.tiki.logic.CaskRules;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * What the cask holds. {@code fills} counts the splashes in since it was emptied — the day clock
 * only runs once the cask holds something.
 */
public record CaskContents(int fills, long filledAt) {

    /**
     * Zero fills means empty; filledAt is then ignored by days.
     */
    public static final CaskContents EMPTY = new CaskContents(0, 0L);

    public static final Codec<CaskContents> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.intRange(0, CaskRules.MAX_FILLS).fieldOf("fills").forGetter(CaskContents::fills),
            Codec.LONG.fieldOf("filled_at").forGetter(CaskContents::filledAt)
    ).apply(i, CaskContents::new));

    public static final StreamCodec<ByteBuf, CaskContents> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, CaskContents::fills,
            ByteBufCodecs.VAR_LONG, CaskContents::filledAt,
            CaskContents::new
    );

    public int days(long now) {
        // An empty cask always reports zero days, whatever filledAt holds.
        return fills == 0 ? 0 : CaskRules.days(now, filledAt);
    }
}
