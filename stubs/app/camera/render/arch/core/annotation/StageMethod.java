/* Stand-in for the camera render SDK's stage annotation (not served): marks the methods the pipeline calls on a stage. */
package app.camera.render.arch.core.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface StageMethod {
}
