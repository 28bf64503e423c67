/*
 * Forwards each preview lifecycle callback to the node list of the server set through a(g_2).
 * Every callback fetches nodesServer.d() and, for each entry that is an a0, calls one method with
 * the d_2 built by the Builder; other entries are skipped. onCreate calls b, then also dispatches
 * e with the bundle when cameraDevice.c() is true. onViewCreated dispatches e with the bundle,
 * onSaveInstanceState calls a, onStart calls e, onStop f, onPause d, onResume i and onDestroy j.
 * a(g_2) must run before any callback, because nodesServer starts null.
 */
package app.camera.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.library.camera.d_2;
import com.renvozo.library.camera.node.b_2;
import com.renvozo.library.camera.node.g_2;
import com.renvozo.library.camera.node.listener.a0;
import com.renvozo.library.camera.p.i.b0.c_2;

import java.util.ArrayList;

public class LifecycleDispatcher implements b_2,PreviewLifecycle {
    private  d_2 cameraDevice;
    /**
     * Null until a(g_2) runs, and every callback dereferences it.
     */
    private g_2 nodesServer;

    private LifecycleDispatcher(Builder builder){
        this.cameraDevice = builder.cameraDevice;
    }

    private d_2 getCameraDevice() {
        return cameraDevice;
    }
    /**
     * Calls e with the bundle on each a0 entry in list order. It is shared by onCreate and
     * onViewCreated, so a node can receive it from both.
     */
    private void dispatchEvent(@NonNull d_2 cameraDevice, Bundle outState) {
        ArrayList<c_2> cameraNodesLifecycleListeners = nodesServer.d();
        // The size is read once before the loop. Entries added during the loop are not visited,
        // and removals make get throw IndexOutOfBoundsException.
        int size = cameraNodesLifecycleListeners.size();
        for (int i = 0; i < size; i++) {
            c_2 cameraNodesLifecycleListener = cameraNodesLifecycleListeners.get(i);
            if (cameraNodesLifecycleListener instanceof a0) {
                ((a0) cameraNodesLifecycleListener).e(cameraDevice, outState);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        ArrayList<c_2> cameraNodes = nodesServer.d();
        int size = cameraNodes.size();
        for (int i = 0; i < size; i++) {
            c_2 node = cameraNodes.get(i);
            if (node instanceof a0) {
                ((a0) node).b(getCameraDevice(), savedInstanceState);
            }
        }
        // The second dispatch in onCreate depends on c() of the device held here.
        if (cameraDevice.c()) {
            dispatchEvent(cameraDevice, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        dispatchEvent(cameraDevice, savedInstanceState);
    }

    @Override
    public void a(g_2 server) {
        this.nodesServer = server;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        ArrayList<c_2> cameraNodesLifecycleListeners = nodesServer.d();
        int size = cameraNodesLifecycleListeners.size();
        for (int i = 0; i < size; i++) {
            c_2 cameraNodesLifecycleListener = cameraNodesLifecycleListeners.get(i);
            if (cameraNodesLifecycleListener instanceof a0) {
                ((a0) cameraNodesLifecycleListener).a(getCameraDevice(), outState);
            }
        }
    }

    @Override
    public void onStop() {
        ArrayList<c_2> cameraNodes = nodesServer.d();
        int size = cameraNodes.size();
        for (int i = 0; i < size; i++) {
            c_2 node = cameraNodes.get(i);
            if (node instanceof a0) {
                ((a0) node).f(getCameraDevice());
            }
        }
    }

    @Override
    public void onStart() {
        ArrayList<c_2> cameraNodes = nodesServer.d();
        int size = cameraNodes.size();
        for (int i = 0; i < size; i++) {
            c_2 node = cameraNodes.get(i);
            if (node instanceof a0) {
                ((a0) node).e(getCameraDevice());
            }
        }
    }

    @Override
    public g_2 getNodesServer() {
        return nodesServer;
    }

    @Override
    public void onDestroy() {
        ArrayList<c_2> cameraNodes = nodesServer.d();
        int size = cameraNodes.size();
        for (int i = 0; i < size; i++) {
            c_2 node = cameraNodes.get(i);
            if (node instanceof a0) {
                ((a0) node).j(getCameraDevice());
            }
        }
    }

    @Override
    public void onPause() {
        ArrayList<c_2> cameraNodes = nodesServer.d();
        int size = cameraNodes.size();
        for (int i = 0; i < size; i++) {
            c_2 node = cameraNodes.get(i);
            if (node instanceof a0) {
                ((a0) node).d(getCameraDevice());
            }
        }
    }

    @Override
    public void onResume() {
        ArrayList<c_2> cameraNodes = nodesServer.d();
        int size = cameraNodes.size();
        for (int i = 0; i < size; i++) {
            c_2 node = cameraNodes.get(i);
            if (node instanceof a0) {
                ((a0) node).i(getCameraDevice());
            }
        }
    }
    public static class Builder{
        private d_2 cameraDevice;
        /**
         * Each Builder wraps the given object in a new d_2, which build passes to the dispatcher.
         */
        public Builder(Object obj){
            cameraDevice = new d_2
                    (obj);
        }
        public LifecycleDispatcher build(){
            return new LifecycleDispatcher(this);
        }
    }

}
