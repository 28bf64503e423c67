/*
 * onSecurityProgramsChanged passes a non-null list of programs and onSecurityUpdate takes none; as
 * a Base it joins NodesServer's camera node list.
 */
package com.renvozo.library.camera.node.listener;

import android.support.annotation.NonNull;

import com.renvozo.library.camera.MTCamera;
import com.renvozo.library.camera.node.listener.types.Base;

import java.util.List;

public abstract interface SecurityListener
  extends Base
{
  public abstract void onSecurityProgramsChanged(@NonNull List<MTCamera.SecurityProgram> programs);
  
  public abstract void onSecurityUpdate();
}
