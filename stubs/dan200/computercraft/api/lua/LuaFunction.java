// Stand-in for ComputerCraft's @LuaFunction: marks a peripheral method callable from Lua; not the mod.
package dan200.computercraft.api.lua;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LuaFunction {
    /**
     * The mod's annotation also takes method names and an unsafe flag.
     */
    boolean mainThread() default false;
}
