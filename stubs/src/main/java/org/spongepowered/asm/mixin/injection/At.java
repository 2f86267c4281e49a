// Stand-in for Mixin's @At: HEAD, TAIL, RETURN or INVOKE (a target method call, shifted BEFORE or AFTER).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
    String target() default "";
    Shift shift() default Shift.NONE;
    int by() default 0;
    boolean remap() default true;

    enum Shift { NONE, BEFORE, AFTER, BY }
}
