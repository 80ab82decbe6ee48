// Stand-in for FML's EnumProxy: adds an enum constant from constructor arguments when first asked for it; not the game.
package net.neoforged.fml.common.asm.enumextension;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class EnumProxy<E extends Enum<E> & IExtensibleEnum> {

    private final Class<E> enumClass;
    private final List<Object> parameters;
    private E value;

    public EnumProxy(Class<E> enumClass, Object... parameters) {
        this.enumClass = enumClass;
        this.parameters = Arrays.asList(parameters);
    }

    /**
     * The added constant, made on first call. Its name comes from the first String argument, the
     * mod-prefixed id ("tiki:palm" gives TIKI_PALM), as enum extensions are named.
     */
    public synchronized E getValue() {
        // The constant is missing from values() until the first call; in FML every extension
        // exists once the enum class loads.
        if (value == null) {
            String id = parameters.stream().filter(String.class::isInstance).map(String.class::cast).findFirst().orElseThrow();
            value = extend(id.replace(':', '_').replace('/', '_').toUpperCase(Locale.ROOT));
        }
        return value;
    }

    // The stand-in has no class transformer, so the constant is made by calling the enum's
    // constructor directly and appending it to the enum's values.
    @SuppressWarnings("unchecked")
    private E extend(String name) {
        try {
            E[] old = enumClass.getEnumConstants();
            MethodHandles.Lookup lookup = MethodHandles.privateLookupIn(enumClass, MethodHandles.lookup());
            E constant = null;
            for (Constructor<?> ctor : enumClass.getDeclaredConstructors()) {
                // The first constructor with the right argument count is used and the argument
                // types are not checked; FML picks the constructor by its descriptor.
                if (ctor.getParameterCount() != parameters.size() + 2) {
                    continue;
                }
                MethodHandle handle = lookup.findConstructor(enumClass, MethodType.methodType(void.class, ctor.getParameterTypes()));
                List<Object> args = new ArrayList<>(List.of(name, old.length));
                args.addAll(parameters);
                constant = (E) handle.invokeWithArguments(args);
                break;
            }
            if (constant == null) {
                throw new IllegalStateException("No constructor of " + enumClass + " takes " + parameters.size() + " arguments");
            }
            E[] values = Arrays.copyOf(old, old.length + 1);
            values[old.length] = constant;
            // sun.misc.Unsafe writes the final $VALUES array; it is called reflectively.
            Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
            Field theUnsafe = unsafeClass.getDeclaredField("theUnsafe");
            theUnsafe.setAccessible(true);
            Object unsafe = theUnsafe.get(null);
            Method put = unsafeClass.getMethod("putObjectVolatile", Object.class, long.class, Object.class);
            Field valuesField = enumClass.getDeclaredField("$VALUES");
            put.invoke(unsafe, unsafeClass.getMethod("staticFieldBase", Field.class).invoke(unsafe, valuesField),
                    unsafeClass.getMethod("staticFieldOffset", Field.class).invoke(unsafe, valuesField), values);
            // Class caches its enum constants; drop the caches so they are read again.
            for (String cache : new String[] {"enumConstants", "enumConstantDirectory"}) {
                Field field = Class.class.getDeclaredField(cache);
                put.invoke(unsafe, enumClass, unsafeClass.getMethod("objectFieldOffset", Field.class).invoke(unsafe, field), null);
            }
            return constant;
        } catch (Throwable e) {
            throw new IllegalStateException("Could not extend " + enumClass.getName() + " with " + name, e);
        }
    }
}
