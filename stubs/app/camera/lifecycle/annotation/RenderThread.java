/* Stand-in for the render SDK's thread annotation: marks code that runs on the render thread. */
package app.camera.lifecycle.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface RenderThread {
}
