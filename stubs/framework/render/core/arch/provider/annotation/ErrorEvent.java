/* Stand-in for the camera render SDK's annotation (not served): the call reports an error event of the render pipeline. */
package framework.render.core.arch.provider.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ErrorEvent {
}
