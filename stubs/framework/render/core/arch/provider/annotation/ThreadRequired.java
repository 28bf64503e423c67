/* Stand-in for the camera render SDK's annotation (not served): the call must come from the camera's own thread. */
package framework.render.core.arch.provider.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ThreadRequired {
}
