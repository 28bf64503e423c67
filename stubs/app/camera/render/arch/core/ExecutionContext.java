/* Stand-in for the camera render SDK's execution context (not served): what a pipeline stage runs a frame in; no GL here. */
package app.camera.render.arch.core;

public class ExecutionContext {
}
