/* Stand-in for the camera render SDK's thread annotation (not served): marks code that runs on the frame conversion thread. */
package framework.media.camera.render.arch.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface ConvertThread {
}
