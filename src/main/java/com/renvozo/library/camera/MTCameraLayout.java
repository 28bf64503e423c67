package com.renvozo.library.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvozo.library.camera.node.NodesServer;
import com.renvozo.library.camera.node.NodesServerAware;

/**
 * The camera's container in a screen's layout: the preview surface goes in first, under the
 * screen's own views.
 */
public class MTCameraLayout extends FrameLayout implements NodesServerAware {
    private NodesServer nodesServer;
    private boolean autoCorrectPreviewOrientation = true;

    public MTCameraLayout(Context context) {
        super(context);
    }

    public MTCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addPreviewView(View previewView) {
        addPreviewView(previewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void addPreviewView(View previewView, ViewGroup.LayoutParams params) {
        if (previewView.getParent() == null) {
            addView(previewView, 0, params);
        }
    }

    /**
     * Whether the layout corrects the preview's orientation itself; the preview manager turns it
     * off.
     */
    public void setEnableAutoCorrectPreviewOrientation(boolean enabled) {
        autoCorrectPreviewOrientation = enabled;
    }

    @Override
    public void setNodesServer(NodesServer server) {
        nodesServer = server;
    }

    @Override
    public NodesServer getNodesServer() {
        return nodesServer;
    }
}
