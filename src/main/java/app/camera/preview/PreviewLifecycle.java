/*
 * The lifecycle callbacks a preview host forwards, together with the node-server access inherited
 * from NodesServerAware. LifecycleDispatcher implements each of them by relaying the call to its
 * nodes.
 */
package app.camera.preview;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.renvozo.library.camera.node.NodesServerAware;

public interface PreviewLifecycle extends NodesServerAware {
    /**
     * @param bundle Bundle 是传递参数的容器,使用Bundle.putXXX方法传递参数，取出使用Bundle.getXXX。(XXX:表示任意类型)
     */
    void onCreate(@Nullable Bundle bundle);

    void onViewCreated(View view, @Nullable Bundle savedInstanceState);

    void onSaveInstanceState(@NonNull Bundle outState);


    void onStop();

    void onStart();

    void onDestroy();

    void onPause();

    void onResume();
}
