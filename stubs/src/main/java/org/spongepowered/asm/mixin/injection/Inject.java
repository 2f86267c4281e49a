// Stand-in for Mixin's @Inject: the handler is copied into the target and called at each point its @At selects.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface Inject {
    String[] method() default {};
    At[] at();
    boolean cancellable() default false;
}
