// Stand-in for Minecraft's ComponentSerialization: components as "text" or {"text"|"translate", "with", "extra", "color", "bold", "italic"}; not the game.
package net.minecraft.network.chat;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import com.mojang.serialization.MapLike;
import com.mojang.serialization.RecordBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.contents.PlainTextContents;
import net.minecraft.network.chat.contents.TranslatableContents;

public final class ComponentSerialization {
    public static final Codec<Component> CODEC = new Codec<>() {
        @Override
        public <T> DataResult<T> encode(Component input, DynamicOps<T> ops, T prefix) {
            Style style = input.getStyle();
            if (input.getContents() instanceof PlainTextContents p && style.isEmpty() && input.getSiblings().isEmpty()) {
                return DataResult.success(ops.createString(p.text()));
            }
            RecordBuilder<T> b = ops.mapBuilder();
            if (input.getContents() instanceof TranslatableContents t) {
                b.add("translate", ops.createString(t.getKey()));
                if (t.getFallback() != null) b.add("fallback", ops.createString(t.getFallback()));
                if (t.getArgs().length > 0) {
                    List<T> args = new ArrayList<>();
                    for (Object arg : t.getArgs()) {
                        DataResult<T> r = encodeStart(ops, arg instanceof Component c ? c : Component.literal(String.valueOf(arg)));
                        if (r.isError()) return r;
                        args.add(r.getOrThrow());
                    }
                    b.add("with", ops.createList(args.stream()));
                }
            } else {
                b.add("text", ops.createString(input.getContents().text()));
            }
            if (style.getColor() != null) b.add("color", ops.createString(colorName(style.getColor())));
            if (style.bold() != null) b.add("bold", ops.createBoolean(style.bold()));
            if (style.italic() != null) b.add("italic", ops.createBoolean(style.italic()));
            if (!input.getSiblings().isEmpty()) {
                List<T> extra = new ArrayList<>();
                for (Component c : input.getSiblings()) {
                    DataResult<T> r = encodeStart(ops, c);
                    if (r.isError()) return r;
                    extra.add(r.getOrThrow());
                }
                b.add("extra", ops.createList(extra.stream()));
            }
            return b.build(prefix);
        }

        @Override
        public <T> DataResult<Pair<Component, T>> decode(DynamicOps<T> ops, T input) {
            Optional<String> text = ops.getStringValue(input).result();
            if (text.isPresent()) return DataResult.success(Pair.of(Component.literal(text.get()), input));
            // Only a string or a map is read here, so a list gives an error; the game also reads a
            // list, taking its first entry as the component and appending the rest as siblings.
            return ops.getMap(input).flatMap(map -> read(ops, map)).map(c -> Pair.of(c, input));
        }

        private <T> DataResult<Component> read(DynamicOps<T> ops, MapLike<T> map) {
            MutableComponent c;
            T translate = map.get("translate");
            if (translate != null) {
                Optional<String> key = ops.getStringValue(translate).result();
                if (key.isEmpty()) return DataResult.error(() -> "translate is not a string");
                List<Object> args = new ArrayList<>();
                T with = map.get("with");
                if (with != null) {
                    DataResult<List<Component>> r = listOf().parse(ops, with);
                    if (r.isError()) return DataResult.error(() -> r.error().get().message());
                    args.addAll(r.getOrThrow());
                }
                T fallback = map.get("fallback");
                c = Component.translatableWithFallback(key.get(), fallback == null ? null : ops.getStringValue(fallback).result().orElse(null), args.toArray());
            } else {
                T t = map.get("text");
                if (t == null) return DataResult.error(() -> "Component needs text or translate");
                c = Component.literal(ops.getStringValue(t).result().orElse(""));
            }
            Style style = Style.EMPTY;
            T color = map.get("color");
            if (color != null) style = style.withColor(parseColor(ops.getStringValue(color).result().orElse("")));
            T bold = map.get("bold");
            if (bold != null) style = style.withBold(ops.getBooleanValue(bold).result().orElse(null));
            T italic = map.get("italic");
            if (italic != null) style = style.withItalic(ops.getBooleanValue(italic).result().orElse(null));
            c.setStyle(style);
            T extra = map.get("extra");
            if (extra != null) {
                DataResult<List<Component>> r = listOf().parse(ops, extra);
                if (r.isError()) return DataResult.error(() -> r.error().get().message());
                r.getOrThrow().forEach(c::append);
            }
            return DataResult.success(c);
        }
    };

    private ComponentSerialization() {
    }

    private static String colorName(int rgb) {
        for (ChatFormatting f : ChatFormatting.values()) {
            if (f.getColor() != null && f.getColor() == rgb) return f.getName();
        }
        return String.format("#%06X", rgb & 0xFFFFFF);
    }

    private static Integer parseColor(String name) {
        if (name.startsWith("#")) return Integer.parseInt(name.substring(1), 16);
        ChatFormatting f = ChatFormatting.getByName(name);
        return f == null ? null : f.getColor();
    }
}
